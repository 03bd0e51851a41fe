/*
 * Holds the state of a license plate entry screen. When the view is created it picks how the plate
 * is obtained: from a deep link, from a city-wide constant, from a locked plate in settings, by
 * starting a scan, or by copying the saved plate and moving on at once. The screen observes the
 * LiveData fields. Setting goButtonEnabled to true is what starts plate verification, so automatic
 * submits, retries and taps share one path. Taps, automatic submits and logout requests are
 * reported to analytics.
 */
package via.driver.ui.fragment.auth;

import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import via.driver.analytics.event.AutoSubmitReason;
import via.driver.analytics.event.PasswordlessPlateAutoSubmit;
import via.driver.analytics.event.PasswordlessPlateChooseFromListTapped;
import via.driver.analytics.event.PasswordlessPlateGoButtonTapped;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.location.StringUtils;
import via.driver.device.SingleLiveEvent;
import via.driver.model.auth.Plate;
import via.driver.v2.analytics.ViewModelExtKt;
import via.viavan.driver.R;

public class PlateEntryViewModel extends ViewModel {

    /**
     * Also written by the view through getPlateTextLiveData, so it holds whatever was typed,
     * deep-linked or auto-submitted last.
     */
    private MutableLiveData<String> plateText = new MutableLiveData<>();
    private MutableLiveData<Boolean> goButtonEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> lockedPlateFlag = new MutableLiveData<>();
    /**
     * Set through setPlate when a concrete Plate is chosen. While it is set, the Go event logs it
     * instead of the typed text.
     */
    private Plate plate;

    /**
     * Starts as false, so the unboxing of its value in onViewCreated never meets null.
     */
    private MutableLiveData<Boolean> scanning = new MutableLiveData<>(false);
    private MutableLiveData<Boolean> logoutVisible = new MutableLiveData<>();
    private final String deepLinkCityId;
    private final MutableLiveData<Boolean> plateValid = new MutableLiveData<>();
    private final MutableLiveData<Boolean> helpVisible = new MutableLiveData<>();
    private final MutableLiveData<Boolean> modeSwitchVisibility = new MutableLiveData<>();
    private final MutableLiveData<Integer> placeholderRes = new MutableLiveData<>();
    private final SingleLiveEvent<Void> chooseFromListEvent = new SingleLiveEvent<>();
    /**
     * This is a plain LiveData rather than a SingleLiveEvent, and here only the constructor sets
     * it to false. Once navigation fires, an observer that re-attaches sees true again.
     */
    private final MutableLiveData<Boolean> navigateEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public PlateEntryViewModel(String deepLinkCityId) {
        this.deepLinkCityId = deepLinkCityId;
        placeholderRes.setValue(R.string.passwordless_enter_license_number_placeholder);
        navigateEvent.setValue(false);
    }

    private void autoSubmitPlate(String plate, AutoSubmitReason autoSubmitReason) {
        // The event is logged before the state changes, recording the plate and why it was
        // submitted without a tap.
        AnalyticsTracker.getInstance().logEvent(new PasswordlessPlateAutoSubmit(plate, autoSubmitReason, deepLinkCityId));

        plateText.setValue(plate);
        // Enabling Go sets off verification of the plate, as in retryConnection.
        goButtonEnabled.setValue(true);
    }

    private boolean handleDeepLink(Bundle args) {
        // A null bundle or a missing KEY_DEEP_LINK_URI entry means there is no deep link.
        Uri deeplinkUri = args == null ? null : (Uri) args.get("KEY_DEEP_LINK_URI");
        if (deeplinkUri == null) {
            return false;
        }
        String deeplinkPlateText = deeplinkUri.getQueryParameter("plate");

        // A link without a non-blank plate parameter returns false, letting onViewCreated fall
        // through to its other branches.
        if (!StringUtils.isBlank(deeplinkPlateText)) {
            plateText.setValue(deeplinkPlateText);
            return true;
        }

        return false;
    }

    private String getPlateText() {
        return getPlateTextLiveData().getValue();
    }

    private boolean isPlateLockingEnabled() {
        // Needs both the city toggle and the locked flag stored in app settings.
        return CityFeatureToggles.isLicensePlateLockingEnabled() && ViaAppContext.getAppSettings().isPlateLocked();
    }

    public void onViewCreated(Bundle extras) {
        // A deep-linked plate only fills the field. Go is not enabled, and none of the branches
        // below run.
        if (handleDeepLink(extras)) {
            return;
        }

        // Branches are tried in this order: a city-wide constant plate, then a locked plate, then
        // an existing plate, then autofill scanning, and finally the saved plate with immediate
        // navigation.
        if (CityFeatureToggles.isLicensePlateLockingConstantSet()) {
            autoSubmitPlate(ViaDriverApp.getConfigManager().getCityConfig().features.licensePlateLocking.constantPlateLocking, AutoSubmitReason.CONSTANT);
        } else if (isPlateLockingEnabled()) {
            autoSubmitPlate(ViaAppContext.getAppSettings().getLockedPlateNumber(), AutoSubmitReason.LOCKED);
        } else if ((ViaAppContext.getAppSettings().getPlateNumber()) != null) {
            // With a plate already in settings, the screen only clears the locked flag and waits
            // for input.
            lockedPlateFlag.setValue(false);
        } else if (CityFeatureToggles.isLicensePlateAutofillEnabled()) {
            if (!scanning.getValue()) {
                // Start scanning automatically
                scanning.setValue(true);
            }
        } else {
            // Copies the saved plate into the field and navigates straight on without enabling Go.
            plateText.setValue(ViaAppContext.getAppSettings().getSavedPlateNumber());
            navigateNext();
        }
    }

    void resetGoButton() {
        // Uses postValue, so it can be called off the main thread. The change lands later on the
        // main thread, after any setValue made in between.
        goButtonEnabled.postValue(false);
    }

    /**
     * Go is enabled again, so its observer repeats the plate verification.
     */
    void retryConnection() {
        goButtonEnabled.setValue(true);
    }

    /**
     * The plate list came back, so the scan that requested it is over.
     */
    void onPlateListLoaded() {
        scanning.setValue(false);
    }

    void setLoading(boolean isLoading) {
        loading.setValue(isLoading);
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public void setPlaceholder(Integer placeholder) {
        placeholderRes.setValue(placeholder);
    }

    public void setHelpVisible(boolean isVisible) {
        helpVisible.setValue(isVisible);
    }

    public void setModeSwitchVisible(boolean isVisible) {
        modeSwitchVisibility.setValue(isVisible);
    }

    public void onGoButtonClicked() {
        PasswordlessPlateGoButtonTapped event;
        if (this.plate != null) {
            event = new PasswordlessPlateGoButtonTapped(this.plate, deepLinkCityId);
        } else {
            // Without a chosen Plate the typed text is logged, or an empty string when nothing was
            // typed.
            event = new PasswordlessPlateGoButtonTapped(getPlateText() != null ? getPlateText() : "", deepLinkCityId);
        }
        AnalyticsTracker.getInstance().logEvent(event);
        // The tap itself only enables Go; observers of getGoEnabled do the rest.
        goButtonEnabled.setValue(true);
    }

    void setPlate(Plate plate) {
        this.plate = plate;
    }

    public void navigateNext() {
        navigateEvent.setValue(true);
    }

    LiveData<Boolean> getScanning() {
        return scanning;
    }

    public LiveData<Integer> getPlaceholder() {
        return placeholderRes;
    }

    public LiveData<Boolean> getHelpVisible() {
        return helpVisible;
    }

    public LiveData<Boolean> getModeSwitchVisible() {
        return modeSwitchVisibility;
    }

    public LiveData<Boolean> getPlateValid() {
        return plateValid;
    }

    LiveData<Boolean> getLogoutVisible() {
        return logoutVisible;
    }

    public SingleLiveEvent<Void> getChooseFromListEvent() {
        return chooseFromListEvent;
    }

    public LiveData<Boolean> getNavigateEvent() {
        return navigateEvent;
    }

    public MutableLiveData<String> getPlateTextLiveData() {
        return plateText;
    }

    LiveData<Boolean> getLockedFlag() {
        return lockedPlateFlag;
    }

    LiveData<Boolean> getGoEnabled() {
        return goButtonEnabled;
    }

    public boolean isScanEnabled() {
        return CityFeatureToggles.isLicensePlateAutofillEnabled();
    }

    public boolean isModeSwitchButtonVisible() {
        return ViaDriverApp.getConfigManager().getCityConfig().features.licensePlateAutofill.modeSwitchButtonVisible;
    }

    public void onChooseFromListClicked() {
        ViewModelExtKt.logEvent(this, new PasswordlessPlateChooseFromListTapped(deepLinkCityId));
        chooseFromListEvent.call();
    }

    public void onLogoutClicked() {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsEvent.AnalyticsParamsBuilder params = new AnalyticsEvent.AnalyticsParamsBuilder();
        params.put(R.string.a_key_common_city_id, ViaDriverApp.getConfigManager().getCityConfig().getCityId());
        params.putResource(R.string.a_key_current_page, R.string.a_val_screen_enter_plate);
        params.put(R.string.a_key_common_driver_id, ViaAppContext.getAppSettings().getDriverId());
        tracker.logEventWithParams(R.string.a_event_passwordless_log_out_tapped, params);

        // Only makes logout visible after logging; hideLogout clears it again.
        logoutVisible.setValue(true);
    }

    public void hideLogout() {
        logoutVisible.setValue(false);
    }

    public void setPlateValid(String plateValue) {
        // Blank input marks the plate invalid; anything else counts as valid.
        this.plateValid.setValue(!StringUtils.isBlank(plateValue));
    }
}
