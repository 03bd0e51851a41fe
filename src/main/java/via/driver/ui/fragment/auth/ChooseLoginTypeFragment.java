/*
 * Shows a login-method choice screen whose submit event starts an SMS login with the AUTH_TYPE
 * challenge, then moves to code input when that request succeeds. The NullAuthViewModel is built
 * through a factory scoped to this fragment, and handleAuthState turns the resulting request
 * states into loading flags, navigation or an error.
 */
package via.driver.ui.fragment.auth;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import via.driver.binding.AuthBinding;
import via.driver.location.AuthChallenge;
import via.driver.location.ViewModelFactories;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;
import via.viavan.driver.R;

public class ChooseLoginTypeFragment
        extends UsernameAuthenticationFragment<AuthBinding, NullAuthViewModel> {

    private ViewModel createViewModel() {
        return new NullAuthViewModel(getActivity().getApplication(),
                new ChooseLoginRepository(), getSessionId());
    }

    /**
     * The Void payload carries nothing, so any submit event triggers the same login call.
     */
    private final Observer<Void> loginTypeObserver = v -> {
        onLoginTypeChosen(v);
    };

    private void onLoginTypeChosen(final Void v) {
        loginViewModel.loginWithSmsMethod(AuthChallenge.ChallengeType.AUTH_TYPE);
    }

    @Override
    protected void setupBinding() {
        binding.setUserInfo(sharedViewModel);
        binding.setAuthActions(loginViewModel);
        binding.setViewModel(cognitoViewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        sharedViewModel.getSubmitEvent().observe(getViewLifecycleOwner(), loginTypeObserver);
    }

    @Override
    protected void initViewModel() {
        // The factory lets the view model receive the application, a ChooseLoginRepository and the
        // session id, which a plain no-argument provider could not pass.
        loginViewModel = ViewModelProviders.of(this,
                ViewModelFactories.viewModelFactory(this::createViewModel))
                .get(NullAuthViewModel.class);
    }

    @Override
    protected void handleAuthState(final CognitoNetworkCallState state) {
        // HANDLED states are skipped entirely, so neither the loading flags nor navigation run
        // again for a state already consumed.
        if (state.getState().equals(NetworkCallState.State.HANDLED)) return;
        super.updateLoadingState(state);
        // Loading is shown only while the request is PENDING. SUCCESS and FAILURE both clear it.
        loginViewModel.setLoading(state.getState().equals(NetworkCallState.State.PENDING));

        // States other than SUCCESS and FAILURE, such as PENDING, only update the loading flags
        // above.
        switch (state.getState()) {
            case SUCCESS:
                sharedViewModel.navigateToCodeInput();
                break;
            case FAILURE:
                showLoginError(state.getNetworkError());
                break;
        }
    }

    @Override
    protected AuthScreen getLoginNavigationTarget() {
        return AuthScreen.CHOOSE_LOGIN_METHOD;
    }

    @Override
    protected Integer getAnalyticsPageKey() {
        return R.string.a_key_choose_login_type_page;
    }

    @Override
    protected Integer getAnalyticsScreenName() {
        return R.string.a_val_screen_choose_login_type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_login_type;
    }
}
