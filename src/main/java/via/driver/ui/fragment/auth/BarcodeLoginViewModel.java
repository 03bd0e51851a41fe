/*
 * Drives a QR or manual-entry login. An entered value must pass the email check, and it is then
 * turned into a scan key. In passwordless mode it is instead exchanged for a DRM id, which
 * onLoginSuccess uses as the username. continueEnabled is recomputed whenever loading, the email
 * or the typed username changes. Tapping scan checks camera permission, requests it with code 102
 * if missing, and reports the outcome through loginFlowEvents. When city config allows, the last
 * email is prefilled from app settings and saved back to them.
 */
package via.driver.ui.fragment.auth;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import timber.log.Timber;

import via.driver.analytics.event.BarcodeLoginEnterManuallyTapped;
import via.driver.analytics.event.BarcodeLoginIdScanned;
import via.driver.analytics.event.BarcodeLoginScanCodeTapped;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.location.AuthChallenge;
import via.driver.device.PermissionChecker;
import via.driver.device.SingleLiveEvent;
import via.driver.model.error.ErrorType;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.response.config.features.Login;
import via.driver.network.via.ViaError;
import via.viavan.driver.R;

public class BarcodeLoginViewModel extends AuthViewModel {

    private final SingleLiveEvent<Integer> cameraPermissionRequests = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> loginFlowEvents = new SingleLiveEvent<>();
    private final MutableLiveData<String> usernameLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> email = new MutableLiveData<>();
    private final MutableLiveData<Void> enterManuallyEvents = new MutableLiveData<>();
    /**
     * Fed by loading and email as mediator sources. setUsername also recomputes it directly, since
     * usernameInput is a plain field.
     */
    private final MediatorLiveData<Boolean> continueEnabled = new MediatorLiveData<>();
    /**
     * Starts empty, so in passwordless mode input is invalid until setUsername supplies at least
     * one character.
     */
    private String usernameInput = "";
    /**
     * Set only by a valid processBarcode call and returned by getUsername. Before the first valid
     * scan it is null.
     */
    private String scanKey;
    private AuthChallenge.ChallengeType challengeType;

    /**
     * Loading is set to false before the sources are added, so the mediator starts from a defined
     * value. prefillEmail runs last, so a saved email reaches the mediator as soon as it is
     * observed.
     */
    BarcodeLoginViewModel(Application application, ChooseLoginRepository cognitoNetworkService, String sessionId) {
        super(application, cognitoNetworkService, sessionId);
        setLoading(false);
        continueEnabled.addSource(loading, this::onLoadingChanged);
        continueEnabled.addSource(email, this::onEmailChanged);
        prefillEmail();
    }

    private void prefillEmail() {
        if (shouldPrefillEmail()) {
            email.setValue(ViaAppContext.getAppSettings().getSavedEmail());
        }
    }

    /**
     * In password mode this is always true. In passwordless mode it needs at least one typed
     * character: an input of "" gives false and "a" gives true.
     */
    private boolean isInputValid() {
        return !isPasswordless() || isPasswordless() && usernameInput.length() > 0;
    }

    private boolean isLoading() {
        // A null value, as before any setLoading call, counts as not loading.
        return loading.getValue() != null && loading.getValue();
    }

    private boolean hasEmail() {
        return email.getValue() != null && !email.getValue().isEmpty();
    }

    private void onLoadingChanged(Boolean isLoading) {
        updateContinueEnabled();
    }

    private void onEmailChanged(String email) {
        updateContinueEnabled();
    }

    /**
     * Uses postValue, so it can be called off the main thread; observers get the latest value.
     */
    private void onPermissionDenied() {
        loginFlowEvents.postValue(false);
    }

    private void onPermissionGranted() {
        loginFlowEvents.postValue(true);
    }

    private void requestCameraPermission(int requestCode) {
        cameraPermissionRequests.setValue(requestCode);
    }

    /**
     * Prefill needs all three conditions: passwordless mode, email login, and the city's setting
     * to save the last-used email.
     */
    private boolean shouldPrefillEmail() {
        Login login = ViaDriverApp.getConfigManager().getCityConfig().features.login;
        return isPasswordless() && login.isEmailLogin() && login.getSaveLastUsedLoginEmail();
    }

    /**
     * Example: in passwordless mode with input "ab", a non-empty email and loading false, the
     * result is true. Clearing the input, clearing the email, or loading turning true each makes
     * it false.
     */
    private void updateContinueEnabled() {
        this.continueEnabled.setValue(isInputValid() && hasEmail() && !isLoading());
    }

    @Override
    protected String getDefaultPassword() {
        return "DEFAULT_PASSWORD_PLACEHOLDER";
    }

    @Override
    protected void onLoginSuccess(String username) {
        loginWithUsernameValue(username);
    }

    public MutableLiveData<String> getUsernameData() {
        return usernameLiveData;
    }

    LiveData<Void> getEnterManuallyEvents() {
        return enterManuallyEvents;
    }

    public String getUsernameHint() {
        return getString(ViaDriverApp.getConfigManager().getCityConfig().features.login.isEmailLogin() ?
                R.string.login_hint_email : R.string.login_username_hint);
    }

    /**
     * The username field shows in both modes; only the password field depends on passwordless mode.
     */
    public boolean isPasswordVisible() {
        return true;
    }

    public LiveData<Boolean> getContinueEnabled() {
        return continueEnabled;
    }

    public SingleLiveEvent<Integer> getCameraPermissionRequests() {
        return cameraPermissionRequests;
    }

    public SingleLiveEvent<Boolean> getLoginFlowEvents() {
        return loginFlowEvents;
    }

    public MutableLiveData<String> getEmail() {
        return email;
    }

    /**
     * Saves under the same conditions as prefill, so an email is stored only where it would later
     * be prefilled.
     */
    void saveLastEmail() {
        if (shouldPrefillEmail()) {
            ViaAppContext.getAppSettings().saveEmail(email.getValue());
        }
    }

    /**
     * Turns loading on before the mock check. In mock mode isOfflineBlocked has already published
     * success, and the barcode is not processed.
     */
    public void onBarcodeScanned(String result) {
        setLoading(true);
        if (!isOfflineBlocked()) {
            processBarcode(result, true);
        }
    }

    /**
     * enterManually only affects logging and the analytics event; the login path is the same
     * either way.
     */
    void processBarcode(String result, boolean enterManually) {
        // An empty or null result just clears loading and returns. No state is published, so the
        // screen shows no error.
        if (TextUtils.isEmpty(result)) {
            Timber.w("Empty barcode scanned");
            setLoading(false);
            return;
        }

        if (isValidEmail(result)) {
            Timber.d("Barcode scanned: %s ; isManually: %s", result, enterManually);
            trackEvent(new BarcodeLoginIdScanned("QR",
                    enterManually,
                    result,
                    loginUuid));

            scanKey = String.format("%s::%s::%s",
                    AuthenticationManager.getInstance().getMethod().name(),
                    ViaDriverApp.getConfigManager().getCityConfig().base.tenantId,
                    result);
            // In passwordless mode the raw email goes to the DRM lookup. Otherwise
            // loginWithUsername uses the scan key through getUsername.
            if (isPasswordless()) {
                fetchDrmId(result);
            } else {
                loginWithUsername();
            }
        } else {
            // A value that fails the email check publishes an InvalidEmailAddress failure
            // directly. Loading is not reset here.
            callState.setValue(new CognitoNetworkCallState(false,
                            false,
                            new ViaError(ErrorType.InvalidEmailAddress, null)
                    )
            );
        }
    }

    public void onEnterManuallyTapped() {
        trackEvent(new BarcodeLoginEnterManuallyTapped(loginUuid));
        // setValue(null) still notifies observers of a Void LiveData, so each tap counts as an
        // event.
        enterManuallyEvents.setValue(null);
    }

    public void setChallengeType(AuthChallenge.ChallengeType challengeType) {
        this.challengeType = challengeType;
    }

    public void setUsername(String username) {
        this.usernameInput = username;
        updateContinueEnabled();
    }

    /**
     * Reacts only to code 102 with at least one result. An empty grantResults array is ignored and
     * emits no event.
     */
    void onPermissionResult(int requestCode, int[] grantResults) {
        // 102 is the camera permission request code
        if (requestCode == 102 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted();
            } else {
                onPermissionDenied();
            }
        }
    }

    public void onScanCodeTapped() {
        trackEvent(new BarcodeLoginScanCodeTapped(loginUuid));
        // If permission is already granted, the prompt is skipped and true is reported at once.
        if (PermissionChecker.hasCameraPermission(ViaAppContext.getApp())) {
            onPermissionGranted();
        } else {
            requestCameraPermission(102);
        }
    }

    @Override
    public String getUsername() {
        return scanKey;
    }
}
