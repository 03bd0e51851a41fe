/*
 * Binds a list of validator errors and an action button to a ValidatorErrorViewModel. Static
 * inflate methods build the binding from the fragment_validator_error_list layout.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.eventValidator.ValidatorErrorViewModel;
import via.viavan.driver.R;

public abstract class ValidatorErrorListBinding extends ViewDataBinding {

  public final MaterialButton button;

  public final RecyclerView errorList;

  protected ValidatorErrorViewModel viewModel;

  protected ValidatorErrorListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      MaterialButton button, RecyclerView errorList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.errorList = errorList;
  }

  public abstract void setViewModel(ValidatorErrorViewModel viewModel);

  public static ValidatorErrorListBinding inflate(LayoutInflater inflater) {
    // Uses the default binding component, so callers need only an inflater.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ValidatorErrorListBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // container itself. The cast holds only if that layout maps to this binding class.
    return (ValidatorErrorListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_validator_error_list, null, false, component);
  }
}
