/*
 * Base view model for login screens. Subclasses supply the username and default password, and this
 * class turns user actions into Cognito requests on ChooseLoginRepository. Results come back
 * through the repository's Cognito state, which is mirrored into callState and sets the loading
 * flag. Some outcomes are written to callState directly: a DRM id failure, the mock-server short
 * cut, a network error and an invalid scan. Screens therefore observe a single stream. The
 * passwordless path first fetches a DRM id for an email and, if one is found, passes it to
 * onLoginSuccess for the subclass to continue.
 */
package via.driver.ui.fragment.auth;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import via.driver.analytics.event.BaseAnalyticsEvent;
import via.driver.analytics.event.OnDrmIdRequestFailed;
import via.driver.analytics.event.OnDrmIdRequestSucceeded;
import via.driver.general.ResourceViewModel;
import via.driver.general.ViaDriverApp;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.location.AuthAttempt;
import via.driver.location.AuthChallenge;
import via.driver.location.HealthStatus;
import via.driver.location.StringUtils;
import via.driver.device.SingleLiveEvent;
import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;
import via.driver.network.ViaCallback;
import via.driver.network.via.ViaError;
import via.driver.viewmodel.MotionTransition;
import via.driver.v2.analytics.ViewModelExtKt;
import via.driver.v2.debug.mockserver.MockServerUtilsKt;
import via.driver.v2.network.account.GetDriverDrmIdResponse;
import via.viavan.driver.R;

public abstract class AuthViewModel extends ResourceViewModel {

    /**
     * Shared loading flag. onCallState sets it from each repository state, and subclasses set it
     * through setLoading.
     */
    protected final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * A MediatorLiveData, so it can follow the repository and also take direct setValue calls. It
     * is package-private so same-package subclasses can publish their own failures into it.
     */
    MediatorLiveData<CognitoNetworkCallState> callState = new MediatorLiveData<>();
    protected String loginUuid;
    private final ChooseLoginRepository authRepository;
    private final SingleLiveEvent<String> signupLinkEvents = new SingleLiveEvent<>();
    private final MutableLiveData<MotionTransition> navigation = new MutableLiveData<>();
    private final SingleLiveEvent<Void> resetEvents = new SingleLiveEvent<>();

    /**
     * The repository source is registered at construction, so every Cognito state change reaches
     * onCallState for the whole life of this view model. sessionId becomes loginUuid, which is
     * attached to analytics events.
     */
    AuthViewModel(Application namey, ChooseLoginRepository authRepository, String sessionId) {
        super(namey);
        this.authRepository = authRepository;
        callState.addSource(authRepository.getCognitoState(), this::onCallState);
        loginUuid = sessionId;
    }

    /**
     * Forwards the state unchanged and derives loading from it. A PENDING state turns loading on;
     * SUCCESS, FAILURE or any other state turns it off.
     */
    private void onCallState(CognitoNetworkCallState state) {
        callState.setValue(state);
        setLoading(state.getState() == NetworkCallState.State.PENDING);
    }

    protected abstract String getUsername();

    protected abstract String getDefaultPassword();

    boolean isValidEmail(String username) {
        return AuthenticationManager.getInstance().isValidUsername(username);
    }

    /**
     * Hook that fetchDrmId calls with a non-blank DRM id. The default does nothing, so the
     * passwordless flow stops here unless a subclass overrides it.
     */
    protected void onLoginSuccess(String username) {
        //no op
    }

    /**
     * Adds loginUuid to the caller's builder under the login uuid key, which changes that builder,
     * and then logs the event given by its resource id.
     */
    public void addLoginUuid(int a_event_to_track, AnalyticsEvent.AnalyticsParamsBuilder builder) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        builder.putResKey(R.string.a_key_login_uuid, loginUuid);
        tracker.logEvent(a_event_to_track, builder);
    }

    /**
     * Logs the failure event, then publishes a failure state that carries the error. This writes
     * callState directly rather than going through onCallState, so the loading flag is left as it
     * was.
     */
    private void onDrmIdFailed(BaseError networkError) {
        trackEvent(new OnDrmIdRequestFailed(loginUuid));
        callState.setValue(new CognitoNetworkCallState(false, false, networkError));
    }

    public void trackEvent(BaseAnalyticsEvent event) {
        ViewModelExtKt.logEvent(this, event);
    }

    /**
     * With the mock server enabled, publishes a success state (false, true, null) and returns
     * true, which tells callers to skip the real request. Otherwise it changes nothing and returns
     * false.
     */
    public boolean isOfflineBlocked() {
        if (MockServerUtilsKt.isMockEnabled()) {
            callState.setValue(new CognitoNetworkCallState(false, true, null));
            return true;
        }
        return false;
    }

    /**
     * Emits a one-shot reset event. The fragments that observe getResetEvents respond by moving to
     * their password step.
     */
    public void triggerResetSignal() {
        resetEvents.call();
    }

    /**
     * Acts only when the configured link is a web URL. In that case it logs the tap with the phone
     * number page as the current page and emits the link once through signupLinkEvents. An empty
     * or non-URL link is ignored without a trace.
     */
    public void onSignUpTapped() {
        String signupLink = ViaDriverApp.getConfigManager().getCityConfig().features.signup.signupLink;
        if (StringUtils.isWebUrl(signupLink)) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AnalyticsEvent.AnalyticsParamsBuilder builder = new AnalyticsEvent.AnalyticsParamsBuilder();
            builder.putResPair(R.string.a_key_current_page, R.string.a_key_phone_number_page);
            tracker.logEvent(R.string.a_event_passwordless_sign_up_tapped, builder);
            signupLinkEvents.setValue(signupLink);
        }
    }

    /**
     * Publishes a failure state built with the (false, false, true) constructor. The loading flag
     * is not touched.
     */
    void showNetworkError() {
        callState.setValue(new CognitoNetworkCallState(false, false, true));
    }

    /**
     * Reads the city id and tenant id from the current city config and asks the repository for the
     * driver's DRM id. A successful response whose id is blank or null is treated as a failure of
     * type NoConnectionError. The screen then takes the same failure path as for a transport
     * error.
     */
    public void fetchDrmId(String driverEmail) {
        String cityId = ViaDriverApp.getConfigManager().getCityConfig().getCityId();
        String tenantId = ViaDriverApp.getConfigManager().getCityConfig().base.tenantId;
        authRepository.fetchDriverDrmId(cityId, tenantId, driverEmail, new ViaCallback<GetDriverDrmIdResponse>() {
            @Override
            public void onSuccess(GetDriverDrmIdResponse result) {
                if (!StringUtils.isBlankOrNullString(result.getDrmId())) {
                    trackEvent(new OnDrmIdRequestSucceeded(loginUuid, result.getDrmId()));
                    onLoginSuccess(result.getDrmId());
                } else {
                    onDrmIdFailed(new ViaError(ErrorType.NoConnectionError, null));
                }
            }

            @Override
            public void onError(BaseError error) {
                onDrmIdFailed(error);
            }
        });
    }

    public void setLoading(boolean loading) {
        this.loading.setValue(loading);
    }

    /**
     * Publishes a MotionTransition between two constraint-set ids. The fragments pass layout ids
     * such as userPasswordStart to passwordEnd.
     */
    public void navigate(int startId, int endId, boolean animated) {
        navigation.setValue(new MotionTransition(startId, endId, animated));
    }

    public void loginWithUsername() {
        loginWithUsernameValue(getUsername());
    }

    /**
     * Always pairs the given value with the subclass's default password. The result arrives later
     * through the repository's Cognito state, not as a return value.
     */
    public void loginWithUsernameValue(String value) {
        authRepository.loginWithCognito(value, getDefaultPassword());
    }

    /**
     * Answers a PROVIDE_AUTH_TYPE challenge by choosing passwordless authentication with SMS as
     * the delivery medium.
     */
    public void loginPasswordless() {
        AuthAttempt attempt = new AuthAttempt(AuthChallenge.ChallengeType.PROVIDE_AUTH_TYPE);
        attempt.putMetaData("auth_type", AuthAttempt.AuthMode.PASSWORDLESS.name());
        attempt.putMetaData("comm_type", AuthAttempt.DeliveryMedium.SMS.name());
        authRepository.submitChallenge(attempt);
    }

    /**
     * Answers the same PROVIDE_AUTH_TYPE challenge by choosing password authentication, with the
     * password carried in the metadata.
     */
    public void loginWithPassword(String password) {
        AuthAttempt authAttempt = new AuthAttempt(AuthChallenge.ChallengeType.PROVIDE_AUTH_TYPE);
        authAttempt.putMetaData("auth_type", AuthAttempt.AuthMode.PASSWORD.name());
        authAttempt.putMetaData("password", password);
        authRepository.submitChallenge(authAttempt);
    }

    void loginWithSmsMethod(AuthChallenge.ChallengeType challengeType) {
        sendLoginRequest(challengeType, getUsername());
    }

    /**
     * Builds an attempt for the given challenge type with passwordless auth and SMS MFA. It adds
     * the HealthStatus value as imei_hash and the value as phone_number. loginWithSmsMethod calls
     * this with getUsername() as the value.
     */
    void sendLoginRequest(AuthChallenge.ChallengeType challengeType, String value) {
        AuthAttempt authAttempt = new AuthAttempt(challengeType);
        authAttempt.putMetaData("auth_type", AuthAttempt.AuthMode.PASSWORDLESS.name());
        authAttempt.putMetaData("mfa_auth_method", AuthAttempt.DeliveryMedium.SMS.name());
        authAttempt.putMetaData("imei_hash", HealthStatus.getStatus());
        authAttempt.putMetaData("phone_number", value);
        authRepository.submitChallenge(authAttempt);
    }

    public LiveData<CognitoNetworkCallState> getCallState() {
        return callState;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public SingleLiveEvent<Void> getResetEvents() {
        return resetEvents;
    }

    public SingleLiveEvent<String> getSignupLinkEvents() {
        return signupLinkEvents;
    }

    public LiveData<MotionTransition> getNavigation() {
        return navigation;
    }

    public boolean isPasswordless() {
        return AuthenticationManager.getInstance().isV3Login();
    }

    /**
     * Checks emptiness only. A non-empty link that is not a web URL therefore counts as present
     * here, even though onSignUpTapped ignores it.
     */
    public boolean hasSignupLink() {
        return !ViaDriverApp.getConfigManager().getCityConfig().features.signup.signupLink.isEmpty();
    }
}
