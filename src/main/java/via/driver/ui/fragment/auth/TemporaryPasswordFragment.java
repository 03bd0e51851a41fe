/*
 * Handles entering a temporary password during Cognito login. A fragment-scoped view model owns
 * the submit call and reports its states to onTemporaryPasswordResult. That method sets the submit
 * flag and loading state, forwards any auth challenge to sharedViewModel, and shows failures with
 * a dismiss action that posts a timeout error. setupBinding attaches a countdown view model only
 * when the city config enables a timer of positive length and the login uses Cognito. Otherwise
 * the countdown view model stays null and the binding receives null.
 */
package via.driver.ui.fragment.auth;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import timber.log.Timber;

import via.driver.binding.PasswordInputBinding;
import via.driver.general.ViaDriverApp;
import via.driver.location.ViewModelFactories;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;
import via.driver.network.response.config.features.Cognito;
import via.driver.util.ui.KeyboardUtils;
import via.driver.v2.auth.CognitoTimerViewModel;
import via.viavan.driver.R;

/**
 * Fragment containing the temporary password input view.
 */
public class TemporaryPasswordFragment extends BaseAuthFragment<PasswordInputBinding> {

    private TemporaryPasswordViewModel temporaryPasswordViewModel;
    private CognitoTimerViewModel countdownViewModel;

    private final Observer<CognitoNetworkCallState> stateObserver = authState -> onTemporaryPasswordResult(authState);

    private void initCognitoViewModel() {
        Cognito cognitoConfig = ViaDriverApp.getConfigManager().getCityConfig().features.login.getCognito();
        // Both conditions are needed: a timer length of 0 seconds counts as disabled even when
        // displayCountdownTimer is set.
        boolean displayCountdownTimer = cognitoConfig.displayCountdownTimer && cognitoConfig.timerLengthInSeconds > 0L;
        if (displayCountdownTimer && AuthenticationManager.getInstance().usesCognito()) {
            ViewModelProvider.Factory factory = ViewModelFactories.viewModelFactory(this::createCountdownFactory);
            // Activity-scoped, so the login uuid is read from sharedViewModel only when the
            // instance is first created.
            countdownViewModel = ViewModelProviders.of(requireActivity(), factory).get(CognitoTimerViewModel.class);
        }
    }

    private ViewModel createCountdownFactory() {
        return new CognitoTimerViewModel(sharedViewModel.getUuid());
    }

    private void onDismissError(MaterialDialog dialog, DialogAction button) {
        temporaryPasswordViewModel.postTimeoutError();
    }

    private void onTemporaryPasswordResult(CognitoNetworkCallState authState) {
        // HANDLED states are skipped before logging or any UI update.
        if (authState.getState() == NetworkCallState.State.HANDLED) {
            return;
        }

        Timber.d("onTemporaryPasswordResponse with state: %s", authState.getState());

        boolean pending = authState.getState() == NetworkCallState.State.PENDING;
        // Passes true only while the call is PENDING and false for every other state.
        temporaryPasswordViewModel.setSubmitEnabled(pending);

        super.updateLoadingState(authState);

        switch (authState.getState()) {
            case SUCCESS:
                // If the timer exists, it is marked expired on every success, whether or not a
                // challenge came back.
                if (authState.hasChallenge()) {
                    Timber.d("Temp password returned challenge %s", authState.getChallenge());
                    sharedViewModel.onAuthChallenge(authState.getChallenge());
                }
                if (countdownViewModel != null) {
                    countdownViewModel.markSessionExpired();
                }
                break;

            case FAILURE:
                // Dismissing the error posts a timeout error through the view model.
                showErrorMessage(authState.getNetworkError().getMessage(), this::onDismissError);
                break;
        }
    }

    private ViewModel createAuthViewModel() {
        // A new CognitoCallStateSource is built for each view model instance, and that instance is
        // scoped to this fragment's store.
        return new TemporaryPasswordViewModel(new CognitoCallStateSource(), getSessionId());
    }

    @Override
    protected void setupBinding() {
        // Runs first so countdownViewModel is assigned before it is bound; when the timer is off,
        // setAuthHandler receives null.
        initCognitoViewModel();

        binding.setPasswordState(temporaryPasswordViewModel);
        binding.setAuthHandler(countdownViewModel);
        binding.setLoginState(authViewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        KeyboardUtils.bindDoneActionToClick(binding.inputEdit, binding.submitButton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModelProvider.Factory factory = ViewModelFactories.viewModelFactory(this::createAuthViewModel);
        temporaryPasswordViewModel = ViewModelProviders.of(this, factory).get(TemporaryPasswordViewModel.class);
        // Observed in onCreate with the fragment lifecycle, so the observer stays registered
        // across view recreation until the fragment is destroyed.
        temporaryPasswordViewModel.getCallState().observe(this, stateObserver);
    }

    @Override
    protected AuthScreen getLoginNavigationTarget() {
        return AuthScreen.TEMPORARY_PASSWORD;
    }

    @Override
    protected Integer getAnalyticsPageKey() {
        return R.string.a_key_temporary_password_page;
    }

    @Override
    protected Integer getAnalyticsScreenName() {
        return R.string.a_val_screen_temporary_password;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_temporary_password;
    }
}
