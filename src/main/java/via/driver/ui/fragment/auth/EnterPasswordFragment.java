/*
 * Collects a password and hands it to a PasswordLoginViewModel that sends the login request.
 * Response handling is left to the base class's onEnterPasswordResponse. The view model is created
 * inside setupBinding and observed with the view lifecycle. The passwordless view model is set up
 * at the same point so the binding receives it.
 */
package via.driver.ui.fragment.auth;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import via.driver.binding.AuthFormBinding8;
import via.driver.location.ViewModelFactories;
import via.driver.network.CognitoNetworkCallState;
import via.driver.util.ui.KeyboardUtils;
import via.viavan.driver.R;

/**
 * Fragment for the user to enter a password.
 */
public class EnterPasswordFragment extends BaseAuthFragment<AuthFormBinding8> {

    private PasswordLoginViewModel viewModel;

    private final Observer<CognitoNetworkCallState> stateObserver = this::onEnterPasswordResponse;

    /**
     * Receives a new CognitoRequestSender, the shared encryption setting and the session id.
     */
    private ViewModel createViewModel() {
        return new PasswordLoginViewModel(
                new CognitoRequestSender(), sharedViewModel.getShouldEncryptPassword(), getSessionId());
    }

    @Override
    protected void setupBinding() {
        // Must run before the binding calls below, since they read viewModel and
        // passwordlessViewModel.
        setupViewModel();

        binding.setAuthViewModel(viewModel);
        binding.setRegisterViewModel(cognitoViewModel);
        binding.setLoginViewModel(authViewModel);
        binding.setOtpViewModel(passwordlessViewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        KeyboardUtils.bindDoneActionToClick(binding.inputEdit, binding.submitButton);
    }

    private void setupViewModel() {
        viewModel = ViewModelProviders.of(this,
                ViewModelFactories.viewModelFactory(this::createViewModel))
                .get(PasswordLoginViewModel.class);

        // Tied to the view lifecycle, so each recreated view gets one observer and the old one is
        // removed.
        viewModel.getRequestState().observe(getViewLifecycleOwner(), stateObserver);

        initPasswordlessViewModel();
    }

    @Override
    public void onEnterPasswordResponse(final CognitoNetworkCallState networkCallState) {
        super.onEnterPasswordResponse(networkCallState);
    }

    @Override
    void onRetryLoginAction() {
        // A retry shows the connection error state on the view model instead of resending.
        viewModel.showConnectionError();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enter_password;
    }

    @Override
    protected AuthScreen getLoginNavigationTarget() {
        return AuthScreen.ENTER_PASSWORD;
    }

    @Override
    protected Integer getAnalyticsPageKey() {
        return R.string.a_key_enter_password_page;
    }

    @Override
    protected Integer getAnalyticsScreenName() {
        return R.string.a_val_screen_enter_password;
    }
}
