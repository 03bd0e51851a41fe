/*
 * Binding base for the barcode login screen, with continue and manual-entry buttons and a divider
 * view. A loading flag and a BarcodeLoginViewModel are each pushed in through their own abstract
 * setter.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.ui.fragment.auth.BarcodeLoginViewModel;

public abstract class LoginBarcodeBinding extends ViewDataBinding {

  public final MaterialButton continueButton;

  public final View dividerView;

  public final MaterialButton enterManuallyButton;

  /**
   * A plain boolean that stays false until setLoading is called. It is kept apart from the view
   * model, so the loading state can change without replacing the model.
   */
  protected boolean mLoading;

  protected BarcodeLoginViewModel mViewModel;

  protected LoginBarcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton continueButton, View dividerView, MaterialButton enterManuallyButton,
      TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueButton;
    this.dividerView = dividerView;
    this.enterManuallyButton = enterManuallyButton;
  }

  public abstract void setLoading(boolean loading);

  public abstract void setViewModel(BarcodeLoginViewModel viewModel);
}
