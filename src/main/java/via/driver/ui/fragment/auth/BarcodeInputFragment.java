/*
 * Manual driver ID entry screen of the barcode login flow. It binds the login, auth-state and
 * countdown view models to its layout and reports itself as the ENTER_BARCODE_MANUALLY screen; the
 * Cognito result handling comes from its parent class.
 */
package via.driver.ui.fragment.auth;

import via.driver.binding.FragmentBarcodeInputBinding;
import via.driver.util.ui.KeyboardUtils;
import via.viavan.driver.R;

public class BarcodeInputFragment extends BarcodeLoginFragment<FragmentBarcodeInputBinding> {

    @Override
    protected void setupBinding() {
        binding.setAuthFragmentViewModel(loginViewModel);
        binding.setAuthStateViewModel(authViewModel);
        binding.setAuthViewModel(cognitoViewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Pressing the keyboard's done action clicks the action button, so the field can be
        // submitted without a separate tap.
        KeyboardUtils.bindDoneActionToClick(binding.inputField, binding.actionButton);
    }

    @Override
    protected AuthScreen getLoginNavigationTarget() {
        return AuthScreen.ENTER_BARCODE_MANUALLY;
    }

    @Override
    protected Integer getAnalyticsPageKey() { return R.string.a_key_driver_id_input_page; }

    @Override
    protected Integer getAnalyticsScreenName() {
        return R.string.a_val_screen_driver_id_input;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_barcode_input;
    }
}
