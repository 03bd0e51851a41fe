/*
 * Backs an update prompt screen: it keeps the close and update buttons, an icon, and the title and
 * message texts, and declares a setter for a ForceUpdateViewModel. Inflation takes two steps:
 * resolve the default binding component, then inflate fragment_in_app_update without a parent.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.forceupdate.ForceUpdateViewModel;
import via.viavan.driver.R;

public abstract class InAppUpdateFragmentBinding extends ViewDataBinding {
    public final MaterialButton closeButton;
    public final ImageView icon;
    public final TextView messageText;
    public final TextView titleText;
    public final MaterialButton updateButton;

    protected ForceUpdateViewModel mViewModel;

    /**
     * subTitle becomes messageText and title becomes titleText. The three ImageView arguments
     * (headerIcon, icon, logoImage) share a type, so a positional mix-up still compiles but binds
     * the wrong image.
     */
    protected InAppUpdateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView headerIcon, MaterialButton closeButton, ImageView icon, MaterialButton updateButton,
            ImageView logoImage, TextView title, TextView subTitle, Guideline guideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.icon = icon;
        this.updateButton = updateButton;
        this.messageText = subTitle;
        this.titleText = title;
    }

    public abstract void setViewModel(ForceUpdateViewModel viewModel);

    public static InAppUpdateFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InAppUpdateFragmentBinding inflate(LayoutInflater inflater,
            Object _bindingComponent) {
        // The root comes back unattached, and the caller adds it to the view hierarchy.
        return ViewDataBinding.<InAppUpdateFragmentBinding>inflateInternal(inflater, R.layout.fragment_in_app_update, null, false, _bindingComponent);
    }
}
