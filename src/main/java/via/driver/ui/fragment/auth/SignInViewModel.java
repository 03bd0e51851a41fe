/*
 * Base view model for the sign-in screens. Subclasses supply what happens on login, on a login
 * state change and on an auth error. This class holds shared LiveData for progress, errors,
 * countdown, permission and banner state. The constructor loads the city name and countdown
 * setting, checks the phone-state permission and starts token verification. A verified token
 * clears the in-progress flag and calls onLoggedIn. A failed one either fires logoutEvent for a
 * linked account or marks the login as failed. cognitoReady mirrors loginInProgress, and a handler
 * created with the view model drives the short countdown; onCleared drops its pending callbacks.
 */
package via.driver.ui.fragment.auth;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Locale;

import timber.log.Timber;

import via.driver.analytics.event.SwitchServiceButtonTapped;
import via.driver.analytics.event.SwitchServiceEventScreen;
import via.driver.general.ResourceViewModel;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigCallback;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.AnalyticsTracker;
import via.driver.location.InstabugHelper;
import via.driver.device.SingleLiveEvent;
import via.driver.model.location.Locality;
import via.driver.model.location.LocationObservation;
import via.driver.network.BaseError;
import via.driver.network.NetworkCallState;
import via.driver.network.response.config.features.Cognito;

public abstract class SignInViewModel extends ResourceViewModel {

    /**
     * Subclasses publish call results here; reportError and reportErrorMessage also write to it.
     */
    protected MediatorLiveData<NetworkCallState> networkCallState = new MediatorLiveData<>();
    protected MutableLiveData<Boolean> busy = new MutableLiveData<>();

    private final SingleLiveEvent<Void> tapEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> retryEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> logoutEvent = new SingleLiveEvent<>();
    private final MutableLiveData<Boolean> sessionExpiring = new MutableLiveData<>();
    private final SingleLiveEvent<Void> clearEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> serviceSwitchEvent = new SingleLiveEvent<>();

    private final MutableLiveData<Boolean> countdownVisible = new MutableLiveData<>();
    private final MutableLiveData<Boolean> bannerVisible = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mfaRequired = new MutableLiveData<>();
    private final MutableLiveData<String> cityName = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loginInProgress = new MutableLiveData<>();
    private final MediatorLiveData<Boolean> cognitoReady = new MediatorLiveData<>();
    private final MutableLiveData<Boolean> permissionNeeded = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loginFailed = new MutableLiveData<>();
    protected final SingleLiveEvent<Void> refreshEvent = new SingleLiveEvent<>();
    /**
     * Repository used by subscribeToUpdates to save the real city; subclasses can reach it as
     * well.
     */
    protected ChooseLoginRepository flowController;
    private boolean longPressEnabled;
    /**
     * Opens the bug report only when Instabug is enabled, and returns false so the long click is
     * not consumed.
     */
    private View.OnLongClickListener longClickListener = view -> {
        if (CityFeatureToggles.isInstabugEnabled())
            InstabugHelper.showBugReport();
        return false;
    };

    protected abstract void onLoggedIn();
    protected abstract void onLoginStateChanged(boolean loginInProgress);
    protected abstract void onAuthError(BaseError error);

    private String loginIdentifier;
    private String loginPassword;
    private boolean tokenVerified;
    private boolean plateVerified;

    private boolean countdownEnabled = false;
    private int switchCount = 0;


    public SignInViewModel(Application application, ChooseLoginRepository flowController) {
        super(application);

        this.flowController = flowController;
        loadCityName();
        // Marked in progress before verifyToken starts, so progress stays shown until a token
        // callback clears it.
        setLoginInProgress(true);
        updateCountdownEnabled();
        checkPhonePermission();
        // Starts from CityFeatureToggles.isApplicationLanguageEnabledFromLogin, not from any
        // session check.
        setSessionExpiring(CityFeatureToggles.isApplicationLanguageEnabledFromLogin());

        AuthenticationManager.getInstance().verifyToken(new TokenListener() {
            @Override
            public void onTokenVerified(String idToken, boolean autoRenewed) {
                setLoginInProgress(false);
                Timber.tag("cognitoFlow").d("logged in. got token");
                onLoggedIn();
            }

            @Override
            public void onTokenError(AuthenticationManager.AuthFailureReason reason) {
                Timber.tag("cognitoFlow").d("logged in. refresh error %s", reason);

                setLoginInProgress(false);
                // A token failure on a linked account fires logoutEvent. Otherwise loginFailed is
                // posted, which may reach observers later rather than at once.
                if (AuthenticationManager.getInstance().checkAccountLinked()) {
                    logoutEvent.call();
                } else {
                    loginFailed.postValue(true);
                }
            }
        });
        // cognitoReady follows every change of the login progress
        cognitoReady.addSource(loginInProgress, this::setCognitoReady);
    }

    private void resetCountdown() {
        countdownVisible.setValue(false);
        clearEvent.setValue(null);
    }


    /**
     * Flags READ_PHONE_STATE as needed only when all three hold: Android 11 (API 30) or later,
     * Cognito auth, and the permission not yet granted. It never sets the flag to false.
     */
    private void checkPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && AuthenticationManager.getInstance().isCognitoAuth() &&
            androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionNeeded.setValue(true);
        }
    }

    private void setSessionExpiring(boolean sessionExpiring) {
        this.sessionExpiring.setValue(sessionExpiring);
    }


    /**
     * Enabled only when the city config shows the timer, its length is above zero and the manager
     * uses Cognito. Example: displayCountdownTimer true with timerLengthInSeconds 0 gives false.
     */
    private void updateCountdownEnabled() {
        Cognito cognito = ViaDriverApp.getConfigManager().getCityConfig().features.login.getCognito();
        countdownEnabled = (cognito.displayCountdownTimer && cognito.timerLengthInSeconds > 0) && AuthenticationManager.getInstance().usesCognito();
    }


    public LiveData<Void> getLogoutEvent() {
        return logoutEvent;
    }

    public LiveData<Boolean> getPermissionNeeded() {
        return permissionNeeded;
    }

    public LiveData<Boolean> getLoginFailed() {
        return loginFailed;
    }

    public LiveData<Boolean> getLoginInProgress() {
        return loginInProgress;
    }

    public LiveData<Boolean> getCountdownVisible() {
        return countdownVisible;
    }
    LiveData<Void> getClearEvent() {
        return clearEvent;
    }

    public LiveData<Boolean> getServiceSwitchEvent() {
        return serviceSwitchEvent;
    }

    public LiveData<Boolean> getBannerVisible() {
        return bannerVisible;
    }

    /**
     * A value never set reads as null and is treated as false.
     */
    public boolean isCognitoReady() {
        return cognitoReady.getValue() != null && cognitoReady.getValue();
    }
    public boolean isMfaRequired() {
        return mfaRequired.getValue() != null && mfaRequired.getValue();
    }

    public boolean isTokenVerified() {
        return tokenVerified;
    }

    /**
     * Publishes a failed call state carrying the error, for observers of getNetworkCallState.
     */
    protected void reportError(BaseError error) {
        networkCallState.setValue(new NetworkCallState(false, false, error));
    }

    /**
     * Shows the message through the app first, then publishes a call state with no error object.
     */
    protected void reportErrorMessage(String message) {
        showMessage(message);
        networkCallState.setValue(new NetworkCallState(false, true));
    }

    public void retry() {
        retryEvent.call();
    }
    public void clearLoginFailed() {
        loginFailed.postValue(false);
    }

    /**
     * Fires tapEvent and returns false, so the click is not treated as consumed.
     */
    public boolean onClickView(View view) {
        tapEvent.call();
        return false;
    }

    protected void showMessage(String message) {
        ViaDriverApp.login(message);
    }

    public void setLoading(Boolean loading) {
        busy.setValue(loading);
    }

    public void resetBusy() {
        busy.setValue(false);
    }

    /**
     * The pre-increment makes the first call set true (1 < 2) and every later call set false (2, 3
     * and so on are not below 2).
     */
    public void incrementSwitchCount() {
        permissionNeeded.setValue(++switchCount < 2);
    }

    public void clearPermissionNeeded() {
        permissionNeeded.setValue(false);
    }

    /**
     * Integer.parseInt throws NumberFormatException if the real city id is not a decimal integer.
     * In that case serviceSwitchEvent is not set.
     */
    public void trackSwitchServiceTapped() {
        AnalyticsTracker.getInstance().trackEvent(new SwitchServiceButtonTapped(
                SwitchServiceEventScreen.LOGIN.name().toLowerCase(Locale.ROOT),
                Integer.parseInt(ViaDriverApp.getConfigManager().getCityConfig().getRealCityId())));
        serviceSwitchEvent.setValue(true);
    }

    /**
     * Saving the real city reports success as onAuthError(null), so subclasses must treat a null
     * error as success.
     */
    protected void subscribeToUpdates() {
        flowController.saveRealCity(new CityConfigCallback() {
            @Override
            public void onSuccess() {
                onAuthError(null);
            }

            @Override
            public void onError(BaseError error) {
                onAuthError(error);
            }
        });
    }

    public void loadCityName() {
        cityName.setValue(ViaDriverApp.getConfigManager().getCityConfig().cityName);
    }

    public LiveData<Boolean> getCognitoReady() {
        return cognitoReady;
    }

    /**
     * Also serves as the mediator's callback for loginInProgress, so each progress value is copied
     * here unchanged.
     */
    public void setCognitoReady(Boolean ready) {
        cognitoReady.setValue(ready);
    }

    /**
     * Shows the countdown, then after 2000 ms hides it and fires clearEvent. Each call queues its
     * own reset, and onCleared removes any that are still pending.
     */
    void startCountdown() {
        countdownVisible.setValue(true);

        SignInViewModel viewModel = this;
        uiHandler.postDelayed(() -> {
            viewModel.resetCountdown();
        }, 2000);
    }

    public void setMfaRequired(boolean required) {
        mfaRequired.setValue(required);
    }

    public void setBannerVisible(boolean visible) {
        bannerVisible.setValue(visible);
    }


    public LiveData<Boolean> getMfaRequired() {
        return mfaRequired;
    }

    public MutableLiveData<Boolean> getSessionExpiring() {
        return sessionExpiring;
    }

    public MutableLiveData<String> getCityName() {
        return cityName;
    }

    void setPlateVerified(boolean plateVerified) {
        this.plateVerified = plateVerified;
    }

    /**
     * Once the plate screen is done, the post-login loading runs again; its success closes the
     * sign-in flow.
     */
    void setLoginComplete(boolean complete) {
        // Only true triggers the hook; false does nothing.
        if (complete) {
            onLoginStateChanged(false);
        }
    }

    void setTokenVerified(boolean tokenVerified) {
        this.tokenVerified = tokenVerified;
    }


    public void setLoginIdentifier(String identifier) {
        this.loginIdentifier = identifier;
    }

    void setLoginPassword(String password) {
        loginPassword = password;
    }

    /**
     * Once cognitoReady has an active observer, each value written here also flows to it through
     * the source added in the constructor.
     */
    protected void setLoginInProgress(boolean showProgress) {
        loginInProgress.setValue(showProgress);
    }

    /**
     * Always returns a one-element list. With no current location, the observation uses a Locality
     * at 0, 0.
     */
    protected ArrayList<LocationObservation> getLocationObservations() {
        LocationObservation observation = new LocationObservation(new Locality(0, 0));
        Location location = ViaDriverApp.getSessionManager().getCurrentLocation();
        if (location != null) {
            observation = new LocationObservation(location);
        }
        ArrayList<LocationObservation> list = new ArrayList<>();
        list.add(observation);
        return list;
    }

    public void setLongPressEnabled(boolean long_press_enabled) {
        longPressEnabled = long_press_enabled;
    }

    public SingleLiveEvent<Void> getRetryEvent() {
        return retryEvent;
    }

    public LiveData<Boolean> getBusy() {
        return busy;
    }

    public boolean getLongPressEnabled() {
        return longPressEnabled;
    }

    public boolean isCountdownEnabled() {
        return countdownEnabled;
    }

    public SingleLiveEvent<Void> getTapEvent() {
        return tapEvent;
    }


    public SingleLiveEvent<Void> getRefreshEvent() {
        return refreshEvent;
    }

    public String getLoginIdentifier() {
        return loginIdentifier;
    }

    String getLoginPassword() {
        return loginPassword;
    }

    LiveData<NetworkCallState> getNetworkCallState() {
        return networkCallState;
    }

    /**
     * Field initializers run before the constructor body, so this exists before any method uses
     * it. new Handler() binds to the looper of the thread that creates the view model.
     */
    private Handler uiHandler = new Handler();

    @Override
    protected void onCleared() {
        super.onCleared();
        // Drops the delayed countdown reset, so it cannot run after the view model is cleared.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    public View.OnLongClickListener getLongClickListener() {
        return longClickListener;
    }
}
