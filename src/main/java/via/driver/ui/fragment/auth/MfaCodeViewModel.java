/*
 * Drives the MFA code screen. Code answers, resend requests and alternate-delivery requests go out
 * as AuthAttempt objects through AuthStateHolder, and the holder's login, change and refresh
 * states are mirrored into this class's own LiveData for the view. A CountDownTimer, sized from
 * the city config, shows a wait message and then a support prompt; once it is idle, the view can
 * trigger a retry. The challenge type of each request depends on the via login toggle, the V3
 * login flag and the chosen code option. A separate Retrofit client posts support requests and
 * reports them in supportState.
 */
package via.driver.ui.fragment.auth;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import via.driver.general.ResourceViewModel;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.location.AuthAttempt;
import via.driver.location.AuthChallenge.ChallengeType;
import via.driver.location.HealthStatus;
import via.driver.location.StringUtils;
import via.driver.device.SingleLiveEvent;
import via.driver.json.GsonProvider;
import via.driver.model.error.ErrorType;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;
import via.driver.network.via.ViaError;
import via.viavan.driver.R;

public class MfaCodeViewModel extends ResourceViewModel {
    /**
     * verifyState, smsState and emailState mirror the holder's login, change and refresh states
     * respectively, and the post methods can also overwrite them locally.
     */
    private final MediatorLiveData<CognitoNetworkCallState> verifyState = new MediatorLiveData<>();
    private final MediatorLiveData<CognitoNetworkCallState> smsState = new MediatorLiveData<>();
    private final MediatorLiveData<CognitoNetworkCallState> emailState = new MediatorLiveData<>();
    /**
     * A single mutable object reused for every timer update and re-posted to timerInfoState; its
     * running flag also gates retryTimerIfIdle.
     */
    private CodeInputUiData timerInfo;
    private final MutableLiveData<Boolean> resendEnabled = new MutableLiveData<>();
    private final MutableLiveData<CodeInputUiData> timerInfoState = new MutableLiveData<>();

    private final SingleLiveEvent<BottomSheetCodeOptions.SupportOption> codeOptionEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> retryEvent = new SingleLiveEvent<>();
    private final MutableLiveData<Integer> remainingSeconds = new MutableLiveData<>();
    private MutableLiveData<NetworkCallState> supportState;
    private String uuid;
    private CountDownTimer timer;
    private long waitMillis;
    /**
     * The chosen delivery option. It changes only in selectCodeOption and resetCodeOption, and it
     * decides the challenge type in sendCodeViaCognito and the answer in sendCustomMfaOption.
     */
    private BottomSheetCodeOptions.SupportOption codeOption = BottomSheetCodeOptions.SupportOption.NONE;
    private AuthStateHolder authFlow;
    /**
     * Created on the first support request and reused after that.
     */
    private CodeSupportApi api;
    /**
     * The last username a code was sent to, compared by isNewTarget.
     */
    private String lastTarget;

    public MfaCodeViewModel(Application application, AuthStateHolder statesProvider, String uuid) {
        super(application);
        this.authFlow = statesProvider;
        this.uuid = uuid;

        timerInfo = new CodeInputUiData();
        // The config wait time is in seconds; for example, 30 gives 30000 ms and an initial text
        // of 30.
        waitMillis = 1000L * ViaDriverApp.getConfigManager().getCityConfig().features.login.getCognito().mfaCodeWaitTime;
        updateTimerText(waitMillis / 1000);
        // The timer must exist before startTimer runs; it is built once here and restarted later
        // by resendCode.
        createTimer();
        setRemainingSeconds(0);
        setResendEnabled(false);
        startTimer();

        // While observed, each mediator re-emits whatever the holder posts to its source.
        verifyState.addSource(statesProvider.getLoginState(), this::postVerifyState);
        smsState.addSource(statesProvider.getChangeState(), this::postSmsState);
        emailState.addSource(statesProvider.getRefreshState(), this::postEmailState);
    }

    private boolean isCognitoFlow() {
        // Reads the V3 login flag; submitCode, selectCodeOption and resendCode branch on it.
        return AuthenticationManager.getInstance().isV3Login();
    }

    private void postVerifyState(CognitoNetworkCallState networkCallState) {
        verifyState.setValue(networkCallState);
    }

    private void postSmsState(CognitoNetworkCallState networkCallState) {
        smsState.setValue(networkCallState);
    }

    private void postEmailState(CognitoNetworkCallState networkCallState) {
        emailState.setValue(networkCallState);
    }

    private void onTimerFinished() {
        // Runs from onFinish: replaces the countdown text with the support title and marks the
        // timer idle, which lets retryTimerIfIdle fire.
        trackEvent(R.string.a_event_alternate_code_options_timer_finished);
        cancelTimer();
        String finishText = getString(R.string.code_options_support_title);
        timerInfo.setText(finishText);
        timerInfo.setTimerRunning(false);
        timerInfoState.setValue(timerInfo);
    }

    private void postSmsPending() {
        smsState.setValue(new CognitoNetworkCallState(false, false, true));
    }

    private void postEmailPending() {
        emailState.setValue(new CognitoNetworkCallState(false, false, true));
    }

    private void sendCodeViaCognito(String code, String username) {
        // With the via toggle on and SEND_CODE_BY_EMAIL chosen, callType becomes 1 and the type is
        // CUSTOM_MFA_CODE; with NONE the type is MFA; with the toggle off it is always
        // ONE_TIME_PASSWORD.
        int callType = 0;
        if (codeOption == BottomSheetCodeOptions.SupportOption.SEND_CODE_BY_PHONE_CALL ||
                codeOption == BottomSheetCodeOptions.SupportOption.SEND_CODE_BY_EMAIL) {
            callType = 1;
        }

        ChallengeType type;

        if (!CityFeatureToggles.isViaLoginMethod()) {
            type = ChallengeType.ONE_TIME_PASSWORD;
        } else {
            type = callType != 0 ? ChallengeType.CUSTOM_MFA_CODE : ChallengeType.MFA;
        }

        AuthAttempt authAttempt = new AuthAttempt(type);
        authAttempt.putMetaData("auth_type", AuthAttempt.AuthMode.PASSWORDLESS.name());
        authAttempt.putMetaData("one_time_password", code);

        // Phone metadata is added only when a username is known, and it is converted to a dialable
        // number first.
        if (username != null) {
            authAttempt.putMetaData("phone_number", StringUtils.toDialableNumber(username));
        }

        authFlow.change(authAttempt);
    }

    private void sendOtpCode(String code) {
        // Used on the V3 path: only the code is sent, with no auth type or phone metadata.
        AuthAttempt attempt = new AuthAttempt(ChallengeType.PROVIDE_ONE_TIME_PASSWORD);
        attempt.putMetaData("one_time_password", code);
        authFlow.change(attempt);
    }

    private void startTimer() {
        trackEvent(R.string.a_event_alternate_code_options_timer_displayed);
        // CountDownTimer.start restarts from the full wait, so resendCode can call this again
        // after an earlier run.
        timer.start();
    }

    private void cancelTimer() {
        timer.cancel();
    }

    private void updateTimerText(long millisInFuture) {
        String text = getFormattedString(R.string.wait_for_code, millisInFuture);
        timerInfo.setText(text);
        timerInfo.setTimerRunning(true);
        timerInfoState.setValue(timerInfo);
    }

    private void createTimer() {
        // Ticks once a second for waitMillis.
        timer = new CountDownTimer(waitMillis, 1000L) {
            @Override
            public void onFinish() {
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks at or below one second are skipped, so the text stays at 1 until onFinish.
                // With integer division, a tick at 1500 ms shows 1, and a tick at 900 ms changes
                // nothing.
                if (millisUntilFinished > 1000) {
                    Long time = millisUntilFinished / 1000;
                    updateTimerText(time);
                }
            }
        };
    }

    private AuthAttempt buildProvideAuthTypeRequest(AuthAttempt.DeliveryMedium medium) {
        // Used on the V3 path: sends the delivery medium as comm_type, with no phone or health
        // metadata.
        AuthAttempt authAttempt = new AuthAttempt(ChallengeType.PROVIDE_AUTH_TYPE);
        authAttempt.putMetaData("auth_type", AuthAttempt.AuthMode.PASSWORDLESS.name());
        authAttempt.putMetaData("comm_type", medium.name());
        return authAttempt;
    }

    private AuthAttempt buildAuthTypeRequest(AuthAttempt.DeliveryMedium medium, String username, boolean isV3Flow) {
        // Used on the non-V3 path: the type is AUTH_TYPE when isV3Flow is set, otherwise
        // PASSWORDLESS. The medium goes under mfa_auth_method, together with the health status and
        // phone metadata.
        ChallengeType type = isV3Flow ? ChallengeType.AUTH_TYPE : ChallengeType.PASSWORDLESS;
        AuthAttempt authAttempt = new AuthAttempt(type);
        authAttempt.putMetaData("auth_type", AuthAttempt.AuthMode.PASSWORDLESS.name());
        authAttempt.putMetaData("mfa_auth_method", medium.name());
        authAttempt.putMetaData("imei_hash", HealthStatus.getStatus());

        if(username != null) {
            authAttempt.putMetaData("phone_number", StringUtils.toDialableNumber(username));
        }
        return authAttempt;
    }

    private AuthAttempt buildPhoneCallRequest() {
        return buildProvideAuthTypeRequest(AuthAttempt.DeliveryMedium.PHONE_CALL);
    }

    private AuthAttempt buildSmsRequest() {
        return buildProvideAuthTypeRequest(AuthAttempt.DeliveryMedium.SMS);
    }

    public LiveData<CodeInputUiData> getTimerInfo() {
        return timerInfoState;
    }

    public boolean isNewTarget(String username) {
        // Null-safe: a null last target and a null username count as the same, but the first
        // non-null username counts as new.
        return !Objects.equals(lastTarget, username);
    }

    public void trackEvent(int eventId) {
        trackEventWithParams(eventId, new AnalyticsEvent.AnalyticsParamsBuilder());
    }

    public void trackEventWithParams(int eventId, AnalyticsEvent.AnalyticsParamsBuilder params) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // Every event from this screen carries the same login uuid.
        params.putString(R.string.a_key_login_uuid, uuid);
        tracker.logEvent(eventId, params);
    }

    public void setCodeOption(BottomSheetCodeOptions.SupportOption codeOption) {
        // Only publishes the choice as a one-shot event; the codeOption field used for sending is
        // set by selectCodeOption.
        codeOptionEvent.setValue(codeOption);
    }

    public void setLastTarget(String lastTarget) {
        this.lastTarget = lastTarget;
    }

    public void setRemainingSeconds(int remainingSeconds) {
        this.remainingSeconds.setValue(remainingSeconds);
    }

    public void retryTimerIfIdle() {
        // Fires only after the countdown has finished; calls made while it is running do nothing.
        if (!timerInfo.isTimerRunning()) {
            retryEvent.call();
        }
    }

    public void sendSupportRequest() {
        String supportUrl = ViaDriverApp.getConfigManager().getCityConfig().features.login.getCognito().codeRequestSupportUrl;

        // The base URL comes from the config's support URL on first use only; the path is read
        // again on every call.
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(StringUtils.getUrlOrigin(supportUrl))
                    .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                    .build().create(CodeSupportApi.class);
        }

        // supportState stays null until the first request, so getSupportState returns null before
        // then. It holds the request as under way until its answer.
        if (supportState == null) {
            supportState = new MutableLiveData<>();
        }
        supportState.setValue(new NetworkCallState(true, false));

        CodeSupportRequest requestBody = new CodeSupportRequest();
        // Retrofit delivers these callbacks on the Android main thread, so setValue is allowed
        // inside them.
        api.postRequest(StringUtils.getUrlPath(supportUrl), requestBody)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        // Network and conversion failures become a BadGatewayError that carries
                        // the throwable's message.
                        supportState.setValue(new NetworkCallState(false, false, new ViaError(ErrorType.BadGatewayError, throwable.getMessage())));
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A non-2xx response still completes the call; it is reported as not
                        // successful, with no error object.
                        supportState.setValue(new NetworkCallState(false, response.isSuccessful()));
                    }
                });
    }

    void selectCodeOption(BottomSheetCodeOptions.SupportOption itemOptionType, String username, boolean isV3Flow) {
        // With the via toggle on, the holder refreshes and the option is kept for later. Otherwise
        // a phone-call delivery request is sent at once, in the V3 or legacy form.
        this.codeOption = itemOptionType;
        if (CityFeatureToggles.isViaLoginMethod()) {
            authFlow.refresh();
        } else {
            AuthAttempt authAttempt = isCognitoFlow() ? buildPhoneCallRequest() : buildAuthTypeRequest(AuthAttempt.DeliveryMedium.PHONE_CALL, username, isV3Flow);
            authFlow.change(authAttempt);
        }
    }

    void resendCode(String username, boolean isV3Flow) {
        trackEvent(R.string.a_event_passwordless_resend_code_button_tapped);
        // The timer restarts before the request, whichever branch runs.
        startTimer();
        if (CityFeatureToggles.isViaLoginMethod()) {
            AuthenticationManager.getInstance().getCognitoAuth().cancelPendingAuth();
        } else {
            AuthAttempt authAttempt = isCognitoFlow() ? buildSmsRequest() : buildAuthTypeRequest(AuthAttempt.DeliveryMedium.SMS, username, isV3Flow);
            // Set before change, so the flag is already in place when the request goes out.
            AuthenticationManager.getInstance().setResendingCode(true);
            authFlow.change(authAttempt);
        }
    }

    void resetCodeOption() {
        codeOption = BottomSheetCodeOptions.SupportOption.NONE;
    }

    public void resetAllStates() {
        // Overwrites all three mirrored states without removing their sources, so the next holder
        // update replaces them again.
        postVerifyPending();
        postSmsPending();
        postEmailPending();
    }

    void postSupportState() {
        // supportState is created only by sendSupportRequest, so this must follow at least one
        // support request.
        supportState.setValue(new CognitoNetworkCallState(false, false, true));
    }

    void postVerifyPending() {
        verifyState.setValue(new CognitoNetworkCallState(false, false,true));
    }

    void sendCustomMfaOption() {
        AuthAttempt authAttempt = new AuthAttempt(ChallengeType.CUSTOM_MFA_OPTION);
        // Sends the name of the current option as the answer; if no option was selected, that is
        // NONE.
        authAttempt.setAnswer(codeOption.toString());
        authFlow.change(authAttempt);
    }

    public void setResendEnabled(boolean isEnabled) {
        resendEnabled.setValue(isEnabled);
    }

    void submitCode(String code, String username) {
        // The V3 flag selects a bare code answer; otherwise sendCodeViaCognito adds the type, auth
        // mode and phone.
        if (isCognitoFlow()) {
            sendOtpCode(code);
        } else {
            sendCodeViaCognito(code, username);
        }
    }

    @Override
    protected void onCleared() {
        // Cancels the timer so it stops firing once the ViewModel is cleared.
        cancelTimer();
        super.onCleared();
    }

    LiveData<CognitoNetworkCallState> getEmailState() {
        return emailState;
    }

    public SingleLiveEvent<BottomSheetCodeOptions.SupportOption> getCodeOptionEvent() {
        return codeOptionEvent;
    }

    LiveData<CognitoNetworkCallState> getSmsState() {
        return smsState;
    }

    public LiveData<Integer> getRemainingSeconds() {
        return remainingSeconds;
    }

    public LiveData<Boolean> getResendEnabled() {
        return resendEnabled;
    }

    public SingleLiveEvent<Void> getRetryEvent() {
        return retryEvent;
    }

    public MutableLiveData<NetworkCallState> getSupportState() {
        return supportState;
    }

    LiveData<CognitoNetworkCallState> getVerifyState() {
        return verifyState;
    }
}
