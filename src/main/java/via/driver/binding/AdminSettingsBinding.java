/*
 * Abstract data-binding class for the admin service-settings layout. It holds the back and next
 * icons, two view groups and the title and subtitle texts. It also has a ServiceSettingsViewModel
 * slot that concrete subclasses fill through setViewModel. Instances come from the static inflate
 * methods, which build the layout without attaching it to a parent.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.settings.ServiceSettingsViewModel;
import via.viavan.driver.R;

/**
 * Класс привязки для layout: fragment_admin_settings_v2.xml
 * Используется для привязки элементов интерфейса к данным ViewModel через Data Binding.
 */
public abstract class AdminSettingsBinding extends ViewDataBinding {

    public final ImageView backIcon;

    public final ImageView nextIcon;

    public final Group primaryGroup;

    public final Group secondaryGroup;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Passes the binding component, root view and count of observed local fields to
     * ViewDataBinding, then stores the view references; the title value, hint, subtitle value and
     * footer text views are taken as arguments but not kept in fields.
     */
    protected AdminSettingsBinding(Object bindingComponent, View root, int localFieldCount,
                                   ImageView backIcon,
                                   ImageView nextIcon,
                                   Group primaryGroup,
                                   Group secondaryGroup,
                                   TextView titleText,
                                   TextView titleValueText,
                                   TextView hintText,
                                   TextView subtitleText,
                                   TextView subtitleValueText,
                                   TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.backIcon = backIcon;
        this.nextIcon = nextIcon;
        this.primaryGroup = primaryGroup;
        this.secondaryGroup = secondaryGroup;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /** Текущая ViewModel, связанная с экраном */
    protected ServiceSettingsViewModel viewModel;

    /**
     * Устанавливает ViewModel для привязки к разметке.
     */
    public abstract void setViewModel(ServiceSettingsViewModel viewModel);

    /**
     * Delegates with DataBindingUtil's default binding component, so callers need not supply one.
     */
    public static AdminSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdminSettingsBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with a null parent and attachToParent false, so the caller must add the
        // returned root view to a hierarchy; the cast throws if the generated binding for this
        // layout is not an AdminSettingsBinding.
        return (AdminSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_admin_settings_v2, null, false, bindingComponent);
    }
}
