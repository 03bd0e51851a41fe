/*
 * Binds a scanning snackbar item layout by exposing its icon, background, close button, title and
 * message views, and declares setters for a listener object, a data object and a message resource
 * id. Callers create it with the three-argument inflate, which supplies the default binding
 * component and hands off to the overload that inflates the layout and casts the result.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.qrScanning.ScanningSnackbarData;
import via.driver.v2.qrScanning.ScanningSnackbarListeners;

import via.viavan.driver.R;

public abstract class ScanningSnackbarItemBinding extends ViewDataBinding {

    public final ImageView iconView;

    public final View backgroundView;

    public final ImageView closeButton;

    public final TextView titleText;

    public final TextView messageText;

    protected ScanningSnackbarListeners scanResult;

    protected ScanningSnackbarData scanState;

    /**
     * A boxed Integer, so it stays null until a resource id is bound.
     */
    protected Integer messageResId;

    /**
     * The icon, root, title and message arguments are stored as iconView, backgroundView,
     * titleText and messageText.
     */
    protected ScanningSnackbarItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , View root
        , ImageView closeButton
        , TextView title
        , TextView message
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = icon;
        this.backgroundView = root;
        this.closeButton = closeButton;
        this.titleText = title;
        this.messageText = message;
    }

    public abstract void setScanResult(ScanningSnackbarListeners scanResult);

    public abstract void setScanStateModel(ScanningSnackbarData scanState);

    public abstract void setMessageResIdValue(Integer messageResId);

    public static ScanningSnackbarItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScanningSnackbarItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent, Object component) {
        // inflateInternal is typed to return the base ViewDataBinding, so this cast relies on the
        // named layout being bound to this class.
        return (ScanningSnackbarItemBinding) inflateInternal(inflater, R.layout.internal_scanning_snackbar_item_layout, parent, attachToParent, component);
    }

}
