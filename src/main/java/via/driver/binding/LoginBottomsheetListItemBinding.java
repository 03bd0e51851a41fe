/*
 * Holds typed references to the row's four views and the two variables it binds. Subclasses supply
 * the setters; LoginBottomsheetListItemBindingImpl stores each value and schedules a rebind. The
 * static inflate builds a binding with the default component.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

import via.driver.v2.launch.LoginBottomSheetSelectionListener;
import via.driver.v2.launch.SelectionUiData;
import via.viavan.driver.R;

/**
 * Base for login_bottomsheet_list_item: one selectable row of the login bottom sheet.
 */
public abstract class LoginBottomsheetListItemBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView title;
    public final MaterialRadioButton radioButton;
    public final ConstraintLayout itemLayout;

    /**
     * This is the selection data drawn into the row. The implementation renders a null value as
     * unselected with no text.
     */
    protected SelectionUiData launchItem;

    protected LoginBottomSheetSelectionListener launchHandler;

    /**
     * localFieldCount is the number of observable slots the base class tracks. The implementation
     * passes 0 because it observes no LiveData.
     */
    protected LoginBottomsheetListItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView title, MaterialRadioButton radioButton, ConstraintLayout itemLayout) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.radioButton = radioButton;
        this.itemLayout = itemLayout;
    }

    public abstract void setLaunchItem(SelectionUiData launchItem);

    public abstract void setLaunchHandler(LoginBottomSheetSelectionListener launchHandler);

    /**
     * attachToRoot decides whether the inflated row is added to root.
     */
    public static LoginBottomsheetListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<LoginBottomsheetListItemBinding>inflateInternal(inflater, R.layout.login_bottomsheet_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
