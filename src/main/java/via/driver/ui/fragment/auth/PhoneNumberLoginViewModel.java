/*
 * Drives a phone-number login screen. It keeps the entered country code and number and validates
 * the number. When the driver continues, it sends the login down one of three routes, chosen by
 * the passwordless setting and the city's login method. The constructor restores the last used
 * phone from app settings when the city enables that, and getUsername builds the username from the
 * country code and the number with its leading zero removed. Taps and errors go to analytics, and
 * one-shot events ask the screen to go back or open the password flow.
 */
package via.driver.ui.fragment.auth;

import android.app.Application;
import android.util.Patterns;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import timber.log.Timber;

import via.driver.analytics.event.LoginV3MethodSelectionAllowed;
import via.driver.analytics.event.UsePasswordButtonTapped;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.location.AuthChallenge;
import via.driver.location.StringUtils;
import via.driver.device.SingleLiveEvent;
import via.driver.intent.ExternalIntents;
import via.driver.network.BaseError;
import via.viavan.driver.R;

public class PhoneNumberLoginViewModel extends AuthViewModel {

    /**
     * Holds the number without its leading zero when set through parsePhoneNumber. Because it is
     * exposed as mutable, a bound view can write it directly, so getRawPhoneNumber strips a zero
     * again on every read.
     */
    private final MutableLiveData<String> phoneNumber = new MutableLiveData<>();
    private final MutableLiveData<Boolean> phoneValid = new MutableLiveData<>();
    private final SingleLiveEvent<Void> usePasswordEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> goBackEvent = new SingleLiveEvent<>();
    private final MutableLiveData<String> savedPhoneNumber = new MutableLiveData<>();
    private final SingleLiveEvent<Void> signupEvent = new SingleLiveEvent<>();
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> highlighted = new MutableLiveData<>();
    /**
     * Stays null until setCountryCode or a restored saved phone sets it. While it is null the
     * number counts as incomplete, and continuing stops after the analytics event.
     */
    private String countryCode = null;

    PhoneNumberLoginViewModel(Application application, ChooseLoginRepository chooseLoginRepository, String deepLinkCityId) {
        super(application, chooseLoginRepository, deepLinkCityId);
        restoreSavedPhone();
    }

    private String stripLeadingZero(String number) {
        // Removes exactly one zero: "0555" becomes "555" and "00555" becomes "0555". Null passes
        // through.
        if (number != null && number.startsWith("0")) {
            return number.substring(1);
        }
        return number;
    }

    private String getRawPhoneNumber() {
        return stripLeadingZero(getPhoneNumber().getValue());
    }

    private boolean isPhoneNumberComplete() {
        // Only null is rejected; an empty number with a country code set still counts as complete.
        return countryCode != null && getRawPhoneNumber() != null;
    }

    private void openSignupLink(String link) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsEvent.AnalyticsParamsBuilder params = new AnalyticsEvent.AnalyticsParamsBuilder();
        params.putResource(R.string.a_key_current_page, R.string.a_key_phone_number_page);
        tracker.logEventWithParams(R.string.a_event_passwordless_sign_up_tapped, params);
        ExternalIntents.openUrl(getContext(), link);
    }

    private void trackGetCodeTapped() {
        AnalyticsEvent.AnalyticsParamsBuilder params = new AnalyticsEvent.AnalyticsParamsBuilder();
        // The number is logged only when complete, otherwise an empty string, so taps with an
        // incomplete number are still recorded.
        params.put(R.string.a_key_phone_number, isPhoneNumberComplete() ? getFullPhoneNumber() : "");

        addLoginUuid(R.string.a_event_passwordless_get_code_button_tapped, params);
    }

    private boolean restoreSavedPhone() {
        // Restores only when the city's login config enables saving the last phone and a non-blank
        // value is stored.
        if (ViaDriverApp.getConfigManager().getCityConfig().features.login.getSaveLastUsedLoginPhone() && !StringUtils.isBlankOrNullString(ViaAppContext.getAppSettings().getSavedPhoneNumber())) {
            splitSavedPhone(ViaAppContext.getAppSettings().getSavedPhoneNumber());
            return true;
        }
        return false;
    }

    @Override
    protected void onLoginSuccess(String token) {
        loginWithUsernameValue(token);
    }

    public SingleLiveEvent<Void> getSignupEvent() {
        return signupEvent;
    }

    public SingleLiveEvent<Void> getGoBackEvent() {
        return goBackEvent;
    }

    public String stripNonDigits(String number) {
        // Removes every run of non-digit characters, so "+1 (555) 010-2030" becomes "15550102030".
        // A null argument throws.
        return number.replaceAll("\\D+","");
    }

    @Override
    protected String getDefaultPassword() {
        return "YOUR_DEFAULT_PASSWORD";
    }

    @Override
    protected String getUsername() {
        return StringUtils.capitalize(getFullPhoneNumber());
    }

    String getFullPhoneNumber() {
        // Joins the country code and the stripped number with one space, so "+44" and "07700" give
        // "+44 7700". This is the same form that splitSavedPhone parses.
        return String.format("%s%s%s", countryCode, " ", getRawPhoneNumber());
    }

    public LiveData<Boolean> isLoading() {
        return isLoading;
    }

    public SingleLiveEvent<Void> getUsePasswordEvent() {
        return usePasswordEvent;
    }

    public MutableLiveData<String> getPhoneNumber() {
        return phoneNumber;
    }

    public MutableLiveData<Boolean> getPhoneValid() {
        return phoneValid;
    }

    public LiveData<String> getSavedPhoneNumber() {
        return savedPhoneNumber;
    }

    // The layout tints the phone input while it has focus.
    public LiveData<Boolean> getHighlighted() {
        return highlighted;
    }

    void setPhoneFocused(boolean focused) {
        highlighted.setValue(focused);
    }

    void submitPhoneNumber() {
        // Passwordless logins call fetchDrmId with the username. Otherwise, cities not on the Via
        // login method get an SMS challenge, and the rest log in with the username.
        if (isPasswordless()) {
            fetchDrmId(getUsername());
        } else if(!CityFeatureToggles.isViaLoginMethod()){
            loginWithSmsMethod(AuthChallenge.ChallengeType.AUTH_TYPE);
        }  else {
            loginWithUsername();
        }
    }

    public void goBack() {
        goBackEvent.call();
    }

    void trackPhoneError(BaseError error) {
        AnalyticsEvent.AnalyticsParamsBuilder params = new AnalyticsEvent.AnalyticsParamsBuilder();
        params.put(R.string.a_key_error_type, error.getErrorType().toString());
        params.put(R.string.a_key_exception_type, error.getExceptionType());
        params.put(R.string.a_key_phone_number, getFullPhoneNumber());
        addLoginUuid(R.string.a_event_passwordless_submit_phone_error, params);
    }

    public void trackMethodSelection(boolean restrictFellback) {
        if (restrictFellback) {
            trackEvent(new LoginV3MethodSelectionAllowed(loginUuid));
        }
    }

    public void onContinueClicked() {
        if (isOfflineBlocked()) {
            return;
        }

        // Tracking comes before the completeness check, so taps with a missing country code or
        // number are logged too.
        trackGetCodeTapped();
        if (!isPhoneNumberComplete()) {
            Timber.w("Empty code or phone number");
            return;
        }

        setLoading(true);
        submitPhoneNumber();
    }

    public void onSignupClicked() {
        String signupLink = ViaDriverApp.getConfigManager().getCityConfig().features.signup.signupLink;
        if (!StringUtils.isBlank(signupLink)) {
            openSignupLink(signupLink);
        }
    }

    public void onUsePasswordClicked() {
        trackEvent(new UsePasswordButtonTapped(loginUuid));
        usePasswordEvent.call();
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLoadingState(boolean loading) {
        isLoading.setValue(loading);
    }

    void parsePhoneNumber(String rawPhoneNumber) {
        // Validity is judged on the raw input with Android's Patterns.PHONE, before the leading
        // zero is removed. It is published before the number, so observers of the number see
        // matching validity.
        boolean isPhoneValid = Patterns.PHONE.matcher(rawPhoneNumber).matches();
        phoneValid.setValue(isPhoneValid);
        phoneNumber.setValue(stripLeadingZero(rawPhoneNumber));
    }

    // The saved value has the form "<country code> <number>".
    public void splitSavedPhone(String savedPhoneNumber) {
        // The limit of 2 keeps any further spaces inside the number. A value without a space
        // yields one part and is not restored.
        String [] phoneNumberParts = savedPhoneNumber.split(" ", 2);
        if (phoneNumberParts.length < 2) {
            return;
        }
        // savedPhoneNumber receives the first part, the country code, not the number.
        this.savedPhoneNumber.setValue(phoneNumberParts[0]);
        setCountryCode(phoneNumberParts[0]);
        // For "+44 07700 900123" the code is "+44", and the number goes on as "07700 900123",
        // stored as "7700 900123".
        parsePhoneNumber(phoneNumberParts[1]);
    }
}
