/*
 * Drives the multi-step sign-in screens by deciding which AuthScreen comes next. It exposes that
 * choice, per-screen flags, title data and one-shot events as LiveData. Navigation requests go out
 * through screenEvent. showScreen records currentScreen, sets the loading, help and footer flags
 * and builds the title data. onAuthChallenge stores the phone and encryption flags from server
 * challenges and picks the next screen. handleBack maps the recorded screen to its previous step
 * and logs out from some screens. The uuid set by generateUuid tags analytics events for the
 * current attempt.
 */
package via.driver.ui.fragment.auth;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

import org.json.JSONArray;
import org.json.JSONException;

import via.driver.analytics.event.BaseAnalyticsEvent;
import via.driver.analytics.event.LoginTypeChosen;
import via.driver.general.ResourceViewModel;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.location.AuthAttempt;
import via.driver.location.AuthChallenge;
import via.driver.device.SingleLiveEvent;
import via.driver.network.response.config.features.Login;
import via.driver.v2.analytics.ViewModelExtKt;
import via.viavan.driver.R;

public class LoginViewModel extends ResourceViewModel {

    /**
     * One-shot destination requests; navigateTo is the only method that writes to it.
     */
    private final SingleLiveEvent<AuthScreen> screenEvent = new SingleLiveEvent<>();
    private final MutableLiveData<Boolean> loadingVisible = new MutableLiveData<>();
    private final MutableLiveData<Boolean> footerVisible = new MutableLiveData<>();
    private final MutableLiveData<Boolean> helpVisible = new MutableLiveData<>();
    private final SingleLiveEvent<Void> focusEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> closeEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> dismissEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> backEvent = new SingleLiveEvent<>();
    private final MutableLiveData<LoginScreenUiData> screenState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> errorVisible = new MutableLiveData<>();
    private final SingleLiveEvent<Void> submitEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> resendEvent = new SingleLiveEvent<>();
    private final MutableLiveData<Boolean> continueEnabled = new MutableLiveData<>();
    private final SingleLiveEvent<Void> switchEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> messageEvent = new SingleLiveEvent<>();

    /**
     * Null until setCurrentScreen runs. handleBack switches on it, and switching on a null enum
     * throws NullPointerException, so a screen must be shown before back is handled.
     */
    private AuthScreen currentScreen;
    private String uuid = "";
    /**
     * When true, back on the entry screens emits backEvent instead of focusEvent. Those screens
     * are then shown with the first flag on and help off.
     */
    private boolean skipNavigation = false;
    /**
     * Set from the AUTH_TYPE challenge metadata. It decides whether passwordless login goes to
     * PHONE_INPUT or submits directly, and where back from CODE_INPUT leads.
     */
    private boolean phoneInputAllowed;
    /**
     * Set only by a TEMP_PASSWORD challenge and cleared by logout. Back from CODE_INPUT uses it to
     * choose between going back a step and logging out.
     */
    private boolean awaitingCode;
    private boolean shouldEncryptPassword;


    public LoginViewModel(Application application) {
        super(application);
    }

    /**
     * Picks the next screen from the JSON list of allowed auth types. Only PASSWORD goes to
     * CREATE_PASSWORD, and only PASSWORDLESS goes to handlePasswordless. Both, neither, or an
     * empty or unparsable string go to the chooser. Example: ["PASSWORD","PASSWORDLESS"] sets both
     * flags and lands on CHOOSE_LOGIN_METHOD.
     */
    private void handleAuthTypes(String loginMethods) {
        if (TextUtils.isEmpty(loginMethods)) {
            navigateTo(AuthScreen.CHOOSE_LOGIN_METHOD);
            return;
        }

        List<AuthAttempt.AuthMode> authTypes = parseLoginMethods(loginMethods);
        boolean hasPassword = authTypes.contains(AuthAttempt.AuthMode.PASSWORD);
        boolean hasPasswordless = authTypes.contains(AuthAttempt.AuthMode.PASSWORDLESS);

        if (hasPassword && !hasPasswordless) {
            navigateTo(AuthScreen.CREATE_PASSWORD);
        } else if (!hasPassword && hasPasswordless) {
            handlePasswordless();
        } else {
            navigateTo(AuthScreen.CHOOSE_LOGIN_METHOD);
        }
    }

    private void navigateTo(AuthScreen screen) {
        screenEvent.setValue(screen);
    }

    /**
     * Without permission to enter a phone number, the flow skips the phone screen and fires
     * submitEvent instead.
     */
    private void handlePasswordless() {
        if (phoneInputAllowed) {
            navigateTo(AuthScreen.PHONE_INPUT);
        } else {
            submitEvent.call();
        }
    }

    /**
     * Malformed JSON or an unknown type name is logged and yields an empty list, which handleAuthTypes treats as "neither"
     * and sends to the chooser.
     */
    private List<AuthAttempt.AuthMode> parseLoginMethods(String loginMethods) {
        List<AuthAttempt.AuthMode> loginTypes = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(loginMethods);
            for (int i = 0; i < array.length(); i++) {
                AuthAttempt.AuthMode attempt = AuthAttempt.AuthMode.valueOf(array.optString(i));
                loginTypes.add(attempt);
            }
        } catch (JSONException | IllegalArgumentException exception) {
            exception.printStackTrace();
            // Drops any modes parsed before the failing entry, so a partly valid list never
            // reaches the caller.
            loginTypes.clear();
        }
        return loginTypes;
    }

    private void setLoadingVisible(boolean visible) {
        loadingVisible.setValue(visible);
    }

    void onLoadingFlowShown() {
        setLoadingVisible(false);
    }

    /**
     * Every screen change resets continueEnabled to false, so each screen starts with its continue
     * action disabled.
     */
    void setCurrentScreen(AuthScreen current) {
        currentScreen = current;
        disableContinue();
    }

    private void setFooterVisible(boolean visible) {
        footerVisible.setValue(visible);
    }

    private void setHelpVisible(boolean visible) {
        helpVisible.setValue(visible);
    }

    /**
     * Builds fresh title data for the screen, publishes it on screenState and returns the same
     * object so showScreen can test its full title. INITIAL has no case here, so the object it
     * publishes has nothing set by this method.
     */
    private LoginScreenUiData buildScreenState(AuthScreen screen) {
        LoginScreenUiData screenUi = new LoginScreenUiData();
        switch (screen) {

            case PHONE_INPUT:
                screenUi.setTitle(getString(R.string.phone_input_new_title));
                screenUi.setSubTitle(getString(R.string.login_passwordless_phone_new_subtitle));
                screenUi.setHelpVisible(false);
                break;

            case TEMPORARY_PASSWORD:
                screenUi.setTitle(getString(R.string.login_title_login));
                screenUi.setSubTitle(getString(R.string.temp_password_title));
                break;

            case USER_PASSWORD:
                screenUi.setTitle(getString(R.string.login_title_login));
                screenUi.setSubTitle(getString(R.string.login_passwordless_email_password_subtitle_single_line));
                // Help visibility on this screen follows the city's email-login support toggle
                // rather than a fixed value.
                boolean helpVisible = ViaDriverApp.getConfigManager().getCityConfig().features.support.emailLoginSupport.enabled;
                screenUi.setHelpVisible(helpVisible);
                break;

            case BARCODE_SCAN:
                screenUi.setTitle(getString(R.string.login_title_login));
                screenUi.setSubTitle(getString(R.string.login_barcode_subtitle));
                // falls through to USERNAME

            case USERNAME:
                screenUi.setTitle(getString(R.string.sign_in));
                screenUi.setHelpVisible(false);
                break;

            case CODE_INPUT:
                screenUi.setTitle(getString(R.string.code_input_title));
                screenUi.setHelpVisible(false);
                break;

            case CHOOSE_LOGIN_METHOD:
                screenUi.setTitle(getString(R.string.login_title_login));
                screenUi.setSubTitle(getString(R.string.choose_login_type_title));
                screenUi.setHelpVisible(false);
                break;

            case ENTER_PASSWORD:
                screenUi.setTitle(getString(R.string.sign_in));
                screenUi.setSubTitle(getString(R.string.enter_password_title));
                screenUi.setHelpVisible(false);
                break;

            case ENTER_BARCODE_MANUALLY:
                screenUi.setTitle(getString(R.string.login_title_login));
                screenUi.setSubTitle(getString(R.string.barcode_driver_id_input_title));
                break;

            case CREATE_PASSWORD:
                screenUi.setTitle(getString(R.string.create_password_new_title));
                screenUi.setHelpVisible(false);
                break;

            case SET_PLATE:
                screenUi.setTitle(getString(R.string.plate_number_title));
                screenUi.setSubTitle(getString(R.string.login_passwordless_enter_license_number));
                screenUi.setHelpVisible(false);
                break;
        }

        screenState.setValue(screenUi);

        return screenUi;
    }

    private void fireFocusEvent() {
        focusEvent.setValue(null);
    }

    /**
     * Sets all three visibility flags together, so no flag keeps its value from the previous
     * screen.
     */
    private void applyScreenFlags(boolean loading, boolean help, boolean footer) {
        setLoadingVisible(loading);
        setHelpVisible(help);
        setFooterVisible(footer);
    }


    public LiveData<Boolean> getLoadingVisible() {
        return loadingVisible;
    }

    public boolean isAwaitingCode() {
        return awaitingCode;
    }

    /**
     * Signed-in here means the authentication manager reports a V3 login.
     */
    public boolean isCognitoSignedIn() {
        return AuthenticationManager.getInstance().isV3Login();
    }

    /**
     * Both conditions come from the city config: the login method must be V3_PHONE, and selection
     * between V3 methods must be allowed.
     */
    public boolean isPhoneLoginAvailable() {
        return ViaDriverApp.getConfigManager().getCityConfig().features.login.getLoginMethod() == Login.LoginMethod.V3_PHONE
                && ViaDriverApp.getConfigManager().getCityConfig().features.login.getAllowLoginV3MethodSelection();
    }

    /**
     * Adds the current login uuid to the caller's params before tracking, so each event carries
     * the id of the current attempt. The params object is changed in place.
     */
    public void sendAnalyticsEvent(int eventName, AnalyticsEvent.AnalyticsParamsBuilder params) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        params.put(R.string.a_key_login_uuid, uuid);
        tracker.track(eventName, params);
    }

    public void logEvent(BaseAnalyticsEvent event) {
        ViewModelExtKt.logEvent(this, event);
    }

    /**
     * Clears awaitingCode and signs out before requesting the INITIAL screen. switchEvent fires
     * only when navigate is true.
     */
    public void logout(boolean navigate) {
        Timber.tag("CognitoFlow").d("AuthViewModel logout");
        awaitingCode = false;
        AuthenticationManager.getInstance().logout();
        navigateToInitial();
        if (navigate) {
            switchEvent.call();
        }
    }

    void navigateToManualBarcode() {
        navigateTo(AuthScreen.ENTER_BARCODE_MANUALLY);
    }

    public void navigateToCodeInput() {
        navigateTo(AuthScreen.CODE_INPUT);
    }

    public void navigateToInitial() {
        navigateTo(AuthScreen.INITIAL);
    }

    void navigateToSetPlate() {
        navigateTo(AuthScreen.SET_PLATE);
    }

    public void navigateToUsername() {
        navigateTo(AuthScreen.USERNAME);
    }

    public void onBack() {
        handleBack();
    }

    /**
     * Maps the current screen to its back action. Screens without a case, such as INITIAL, do
     * nothing.
     */
    public void handleBack() {
        switch (currentScreen) {

            case ENTER_BARCODE_MANUALLY:
                navigateTo(AuthScreen.BARCODE_SCAN);
                break;

            case BARCODE_SCAN:
            case USER_PASSWORD:
                // With navigation skipped, the host gets a plain back request; otherwise only
                // focusEvent fires.
                if (skipNavigation) {
                    backEvent.call();
                } else {
                    fireFocusEvent();
                }
                break;

            case CREATE_PASSWORD:
                // The target depends on the city's login method. Any method not listed here leaves
                // the screen unchanged.
                switch (ViaDriverApp.getConfigManager().getCityConfig().features.login.getLoginMethod()) {
                    case SCAN_AND_CHOOSE:
                    case USER_INPUT_AND_CHOOSE:
                    case V3_EMAIL:
                        navigateTo(AuthScreen.CHOOSE_LOGIN_METHOD);
                        break;
                    case V3_USERNAME:
                    case V3_PHONE:
                        navigateTo(AuthScreen.USERNAME);
                        break;
                }
                break;

            case TEMPORARY_PASSWORD:
            case SET_PLATE:
            case ENTER_PASSWORD:
            case CHOOSE_LOGIN_METHOD:
                // From these screens, back signs out and returns to INITIAL with a switch event.
                logout(true);
                break;

            case USERNAME:
                // With phone login available, back goes to PHONE_INPUT. Otherwise it behaves like
                // BARCODE_SCAN.
                if (isPhoneLoginAvailable()) {
                    navigateTo(AuthScreen.PHONE_INPUT);
                } else {
                    if (skipNavigation) {
                        backEvent.call();
                    } else {
                        fireFocusEvent();
                    }
                }
                break;

            case PHONE_INPUT:
                if (skipNavigation) {
                    backEvent.call();
                } else {
                    // With Via login or an existing V3 session, back stays here and only fires
                    // focusEvent. Otherwise it goes to the chooser.
                    if (CityFeatureToggles.isViaLoginMethod() || isCognitoSignedIn()) {
                        fireFocusEvent();
                    } else {
                        navigateTo(AuthScreen.CHOOSE_LOGIN_METHOD);
                    }
                }
                break;

            case CODE_INPUT:
                // The checks run in order. The Via login toggle is checked first. Next, a pending
                // temporary-password flow returns to phone input or the chooser. Only if neither
                // applies does back log out.
                if (CityFeatureToggles.isViaLoginMethod()) {
                    navigateTo(AuthScreen.PHONE_INPUT);
                } else if (awaitingCode) {
                    if (phoneInputAllowed) {
                        navigateTo(AuthScreen.PHONE_INPUT);
                    } else {
                        navigateTo(AuthScreen.CHOOSE_LOGIN_METHOD);
                    }
                } else {
                    logout(true);
                }
                break;
        }
    }

    /**
     * Routes each server challenge to its next screen. A challenge type not listed here changes
     * nothing.
     */
    void onAuthChallenge(AuthChallenge challenge) {
        switch (challenge.getChallengeType()) {
            case AUTH_TYPE:
                // Boolean.parseBoolean yields false for a missing key or any text other than
                // "true" (in any case). So absent metadata disables both phone input and password
                // encryption.
                phoneInputAllowed = Boolean.parseBoolean(challenge.getChallengeMetaData().get("should_insert_phone_number"));
                shouldEncryptPassword = Boolean.parseBoolean(challenge.getChallengeMetaData().get("should_encrypt_password"));
                handleAuthTypes(challenge.getChallengeMetaData().get("valid_auth_types"));
                break;

            case PASSWORDLESS:
            case MFA:
            case PROVIDE_ONE_TIME_PASSWORD:
            case ONE_TIME_PASSWORD:
                navigateToCodeInput();
                break;

            case PROVIDE_NEW_PASSWORD:
                // The password policy is stored in the authentication manager before navigating,
                // so it is in place when CREATE_PASSWORD shows.
                String passwordPolicy = challenge.getChallengeMetaData().get("password_policy");
                AuthenticationManager.getInstance().setPasswordRules(passwordPolicy);
                navigateTo(AuthScreen.CREATE_PASSWORD);
                break;

            case PASSWORD:
                // With a V3 session already present, these password challenges only raise the
                // error flag instead of navigating.
                if (isCognitoSignedIn()) {
                    errorVisible.setValue(true);
                } else {
                    shouldEncryptPassword = Boolean.parseBoolean(challenge.getChallengeMetaData().get("should_encrypt_password"));
                    navigateTo(AuthScreen.ENTER_PASSWORD);
                }
                break;

            case TEMP_PASSWORD:
                if (isCognitoSignedIn()) {
                    errorVisible.setValue(true);
                } else {
                    // Marks the temporary-password flow, so back from CODE_INPUT later returns a
                    // step instead of logging out.
                    awaitingCode = true;
                    navigateTo(AuthScreen.TEMPORARY_PASSWORD);
                }
                break;

            case PROVIDE_AUTH_TYPE:
                errorVisible.setValue(true);
                break;
        }
    }

    /**
     * Records the screen, which also disables continue, then sets the three flags and builds the
     * title data. For PHONE_INPUT, USERNAME and the default case, help is always the opposite of
     * the first flag.
     */
    void showScreen(AuthScreen screen) {
        setCurrentScreen(screen);

        switch (screen) {

            case INITIAL:
                applyScreenFlags(false, true, true);
                break;

            case PHONE_INPUT:
                // && binds tighter than ||, so this reads as skipNavigation || (not Via login &&
                // not V3 signed in). Example: skipNavigation false, Via login off and no V3
                // session gives true, so the first flag is on and help is off.
                boolean phoneLoading = skipNavigation || !CityFeatureToggles.isViaLoginMethod() && !isCognitoSignedIn();
                applyScreenFlags(phoneLoading, !phoneLoading, true);
                break;

            case USERNAME:
                boolean usernameLoading = skipNavigation || isPhoneLoginAvailable();
                applyScreenFlags(usernameLoading, !usernameLoading, true);
                break;

            case CHOOSE_LOGIN_METHOD:
            case TEMPORARY_PASSWORD:
            case CODE_INPUT:
            case CREATE_PASSWORD:
            case ENTER_PASSWORD:
            case ENTER_BARCODE_MANUALLY:
                applyScreenFlags(true, false, true);
                break;

            case SET_PLATE:
                // Only SET_PLATE hides the footer.
                applyScreenFlags(true, false, false);
                break;

            default:
                applyScreenFlags(skipNavigation, !skipNavigation, true);
        }

        LoginScreenUiData screenUi = buildScreenState(screen);
        // postValue delivers the full title later on the main thread, not during this call.
        if (screenUi.hasFullTitle()) {
            messageEvent.postValue(screenUi.getFullTitle());
        }
    }

    /**
     * Chooses the entry screen from the authentication manager's login method and requests it. Any
     * method without a case starts on USER_PASSWORD.
     */
    void resolveInitialScreen() {
        AuthScreen screen;

        switch (AuthenticationManager.getInstance().getMethod()) {

            case SCAN_AND_CHOOSE:
                screen = AuthScreen.BARCODE_SCAN;
                break;

            case USER_INPUT_AND_CHOOSE:
            case V3_EMAIL:
                screen = AuthScreen.USERNAME;
                break;

            case V3_USERNAME:
                screen = isPhoneLoginAvailable() ? AuthScreen.PHONE_INPUT : AuthScreen.USERNAME;
                break;

            case COGNITO_PHONE:
            case V3_PHONE:
                screen = AuthScreen.PHONE_INPUT;
                break;

            default:
                screen = AuthScreen.USER_PASSWORD;
                break;
        }

        navigateTo(screen);
    }

    void fireCloseEvent() {
        closeEvent.setValue(null);
    }

    /**
     * Signs out at app level first, then requests the entry screen again.
     */
    public void restartLogin() {
        ViaAppContext.getApp().logout();
        resolveInitialScreen();
    }

    /**
     * Logs the choice in lower case with the uuid. Any mode other than PASSWORDLESS leads to
     * CREATE_PASSWORD.
     */
    public void onLoginTypeChosen(AuthAttempt.AuthMode loginType) {
        logEvent(new LoginTypeChosen(uuid, loginType.name().toLowerCase()));
        if (loginType == AuthAttempt.AuthMode.PASSWORDLESS) {
            handlePasswordless();
        } else {
            navigateTo(AuthScreen.CREATE_PASSWORD);
        }
    }

    void logoutWithEvent() {
        logout(true);
    }

    public void clearError() {
        errorVisible.setValue(false);
    }

    public void navigateToPlateInput() {
        navigateTo(AuthScreen.SET_PLATE);
    }

    void fireDismissEvent() {
        dismissEvent.setValue(null);
    }

    public void setSkipNavigation(boolean skip) {
        skipNavigation = skip;
    }

    public void disableContinue() {
        continueEnabled.setValue(false);
    }

    /**
     * Starts a new attempt id. The same value is also stored as the manager's pending email.
     */
    public void generateUuid() {
        uuid = UUID.randomUUID().toString();
        AuthenticationManager.getInstance().setPendingEmail(uuid);
    }

    public boolean getShouldEncryptPassword() {
        return shouldEncryptPassword;
    }

    public LiveData<Boolean> getContinueEnabled() {
        return continueEnabled;
    }

    /**
     * Changes the subtitle on the object screenState already holds and sets it again so observers
     * are notified, then emits the new full title. Before any screen state exists, it does
     * nothing.
     */
    public void updateMessage(String message) {
        LoginScreenUiData screenUi = screenState.getValue();
        if (screenUi != null) {
            screenUi.setSubTitle(message);
            screenState.setValue(screenUi);
            messageEvent.setValue(screenUi.getFullTitle());
        }
    }

    public String getUuid() {
        return uuid;
    }

    public LiveData<LoginScreenUiData> getScreenState() {
        return screenState;
    }

    public SingleLiveEvent<Void> getSwitchEvent() {
        return switchEvent;
    }

    public SingleLiveEvent<Void> getResendEvent() {
        return resendEvent;
    }

    public SingleLiveEvent<String> getMessageEvent() {
        return messageEvent;
    }

    public LiveData<Void> getDismissEvent() {
        return dismissEvent;
    }

    public MutableLiveData<Boolean> getErrorVisible() {
        return errorVisible;
    }

    public LiveData<Void> getSubmitEvent() {
        return submitEvent;
    }

    public LiveData<Void> getFocusEvent() {
        return focusEvent;
    }

    public SingleLiveEvent<Void> getBackEvent() {
        return backEvent;
    }

    public MutableLiveData<Boolean> getFooterVisible() {
        return footerVisible;
    }

    public MutableLiveData<Boolean> getHelpVisible() {
        return helpVisible;
    }

    public LiveData<Void> getCloseEvent() {
        return closeEvent;
    }
    LiveData<AuthScreen> getScreenEvent() {
        return screenEvent;
    }
}
