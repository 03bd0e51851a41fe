/*
 * Shared base for the barcode login screens. It builds a per-fragment BarcodeLoginViewModel tied
 * to the session id and turns each Cognito call state into UI. A SUCCESS that carries a challenge
 * is forwarded to the activity-wide login view model. For a passwordless challenge, it first
 * stores the phone number ending and marks the challenge type. A FAILURE shows an error dialog
 * whose button retries the username login.
 */
package via.driver.ui.fragment.auth;

import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import timber.log.Timber;

import via.driver.location.AuthChallenge;
import via.driver.location.ViewModelFactories;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;

abstract class BarcodeLoginFragment<Binding extends ViewDataBinding> extends UsernameAuthenticationFragment<Binding, BarcodeLoginViewModel> {

    private ViewModel createViewModel() {
        return new BarcodeLoginViewModel(getActivity().getApplication(), new ChooseLoginRepository(), getSessionId());
    }

    @Override
    protected void initViewModel() {
        ViewModelProvider.Factory factory = ViewModelFactories.viewModelFactory(this::createViewModel);
        // ViewModelProviders runs the factory only when this fragment's store has no
        // BarcodeLoginViewModel yet, so the session id is read once for that instance.
        this.loginViewModel = ViewModelProviders.of(this, factory).get(BarcodeLoginViewModel.class);
    }

    @Override
    protected void handleAuthState(CognitoNetworkCallState networkCallState) {

        // HANDLED states were already consumed, so they are dropped before the loading flag is
        // touched.
        if (networkCallState.getState() == NetworkCallState.State.HANDLED) {
            return;
        }

        // PENDING sets the ready flag true and any other state sets it false, before the switch
        // below reacts.
        super.updateLoadingState(networkCallState);

        switch (networkCallState.getState()) {

            case SUCCESS:
                // A SUCCESS without a challenge does nothing beyond the loading update above.
                if (networkCallState.hasChallenge()) {
                    AuthChallenge authChallenge = networkCallState.getChallenge();
                    Timber.d("Driver status returned challenge %s", networkCallState.getChallenge());

                    if (authChallenge.getChallengeType() == AuthChallenge.ChallengeType.PASSWORDLESS) {

                        // For passwordless, save the ending of the phone number
                        String phoneNumberEnding = authChallenge.getChallengeMetaData().get("phone_number_ending");
                        // An empty or missing ending is not stored, so the login password keeps
                        // whatever value it had.
                        if (!TextUtils.isEmpty(phoneNumberEnding)) {
                            authViewModel.setLoginPassword(phoneNumberEnding);
                        }

                        loginViewModel.setChallengeType(AuthChallenge.ChallengeType.PASSWORDLESS);
                    }

                    handleChallenge(authChallenge);
                }
                break;

            case FAILURE:
                showErrorMessage(networkCallState.getNetworkError().getMessage(),
                        (dialog, extraData) -> retryLogin(dialog, extraData));

                // Clears this screen's own loading flag, which is separate from the sign-in
                // model's flag set by updateLoadingState.
                loginViewModel.setLoading(false);
                break;
        }
    }

    private void retryLogin(MaterialDialog dialog, DialogAction extraData) {
        loginViewModel.loginWithUsername();
    }

    void handleChallenge(AuthChallenge authChallenge) {
        sharedViewModel.onAuthChallenge(authChallenge);
    }
}
