/*
 * Inflates the admin settings dialog layout and exposes its phone number field plus a slot for the
 * service settings view model. Callers normally use the one-argument inflate, which passes the
 * default binding component to the deprecated two-argument form. A concrete subclass supplies
 * setViewModel.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.settings.ServiceSettingsViewModel;
import via.viavan.driver.R;

public abstract class AdminSettingsV2DialogBinding extends ViewDataBinding {

  /**
   * Public and final so dialog code can read or prefill the phone number directly after inflation.
   */
  public final EditText phoneNumberInput;

  protected ServiceSettingsViewModel mViewModel;

  protected AdminSettingsV2DialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText phoneNumberInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneNumberInput = phoneNumberInput;
  }

  public abstract void setViewModel(ServiceSettingsViewModel viewModel);

  public static AdminSettingsV2DialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminSettingsV2DialogBinding inflate(LayoutInflater inflater,
      Object component) {
    // The layout is inflated with a null parent and attachToRoot false, so the caller must add the
    // root view to a dialog or container itself.
    return ViewDataBinding.<AdminSettingsV2DialogBinding>inflateInternal(inflater, R.layout.admin_settings_v2_dialog_layout, null, false, component);
  }
}
