/*
 * Runs the launch screen: it turns permission, location, city lookup and token results into
 * LiveData for the title, subtitle and button, the city pick list, error dialogs and one-shot
 * navigation events. The constructor makes stateLiveData observe the CityLookupViewModel's city
 * list and city config, so city results go to onCitiesLoaded and config results to onCityResolved.
 * A resolved config leads through checkLocationPermission and startDriverFlow to the
 * LokaliseManager listener and token verification, which posts tokenRefreshed. Locations enter
 * through onLocationUpdate and handleLocation, which opens the saved city or searches near the
 * coordinates. One shared Handler rotates subtitles every two seconds until its callbacks are
 * cleared.
 */
package via.driver.ui.driverflow;

import android.location.Location;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.afollestad.materialdialogs.DialogAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import via.driver.analytics.event.SwitchServiceButtonTapped;
import via.driver.analytics.event.SwitchServiceEventScreen;
import via.driver.analytics.event.SwitchServiceWarningPopupSwitchServiceTapped;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.general.localization.LokaliseManager;
import via.driver.model.location.Locality;
import via.driver.network.response.City;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.CityLookupViewModel;
import via.driver.ui.fragment.auth.TokenListener;
import via.driver.ui.widget.RepeatedClickListener;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.location.StringUtils;
import via.driver.device.SingleLiveEvent;
import via.driver.navigation.RouteUtils;
import via.driver.v2.analytics.data.InShiftAnalyticsData;
import via.driver.v2.analytics.ViewModelExtKt;
import via.driver.v2.launch.CitySelectionUiData;
import via.driver.viewmodel.LocaleContextWrapper;
import via.viavan.driver.R;

public class LaunchViewModel extends ViewModel {

    /**
     * Both strings are formatted once, when the class is loaded, with the app name substituted; a
     * later change of the app's language does not refresh them.
     */
    private static final String WELCOME_TITLE = ViaAppContext.getResources().getString(R.string.welcome_title,
                                                                                       ViaAppContext.getResources()
                                                                                                    .getString(R.string.string_app_name));
    private static final String LAUNCH_SUBTITLE = ViaAppContext.getResources()
                                                               .getString(R.string.launch_screen_subtitle_driver_needs_your_location,
                                                                          ViaAppContext.getResources().getString(R.string.string_app_name));

    /**
     * Two seconds, read only by scheduleMinimumDelay as the shortest time the loading indicator
     * stays up; the rotator uses its own literal 2000.
     */
    private final long subtitleIntervalMillis = TimeUnit.SECONDS.toMillis(2);
    // Shows the subtitles in a loop
    private final Runnable subtitleRotator = new Runnable() {
        // Steps the index and wraps it. With three subtitles it goes -1 to 0, 1, 2, then back to
        // 0, and each tick reloads the array from resources.
        @Override public void run() {
            final String[] subtitles = ViaAppContext.getResources().getStringArray(R.array.launch_screen_subtitles);
            if (subtitleIndex >= subtitles.length - 1) {
                subtitleIndex = 0;
            }
            else {
                subtitleIndex++;
            }

            showTitleAndSubtitle(ViaAppContext.getResources().getString(R.string.launch_screen_title_hold_tight), subtitles[subtitleIndex], true);
            // Reposting itself keeps the loop going until the handler's callbacks are removed.
            handler.postDelayed(subtitleRotator, 2000);
        }
    };

    /**
     * Starts at -1 so that the first tick shows entry 0.
     */
    private int subtitleIndex = -1;

    /**
     * Shared by the subtitle loop, so removeCallbacksAndMessages(null) on it also stops the
     * rotation. scheduleMinimumDelay posts on a separate Handler that these clears do not touch.
     */
    private Handler handler = new Handler();
    /**
     * Written by every showLaunchState call. onPermissionDenied reads it to choose between asking
     * again and opening the permissions settings page.
     */
    private boolean allowLocationRequest = true;
    /**
     * Cached by onActivityStart and read by checkLocationPermission when emergency calls are
     * enabled.
     */
    private boolean hasPhoneCallPermission = false;

    /**
     * Kept for retries: onLocationRetry and retryWithLocation(null) search again with it.
     */
    private Location lastLocation = null;
    /**
     * The city picked in the list. toCityItems, selectCity and clearCitySelection change it, and
     * confirmSelectedCity opens it.
     */
    private CitySelectionUiData selectedCity = null;
    /**
     * Holds the screen content and is also the mediator for both lookup sources. MediatorLiveData
     * observes its sources only while it has an active observer, so city results are handled only
     * while the view observes getStateLiveData.
     */
    private MediatorLiveData<DialogContent> stateLiveData = new MediatorLiveData<>();
    private SingleLiveEvent<OpenSettingData> navigationEvents = new SingleLiveEvent<>();
    /**
     * Carries permission request codes to the view; checkLocationPermission posts 106.
     */
    private SingleLiveEvent<Integer> intEvents = new SingleLiveEvent();
    private SingleLiveEvent<Void> permissionRequestEvents = new SingleLiveEvent<>();
    /**
     * Posted with null once token handling ends, which tells the view the launch can go on.
     */
    private MutableLiveData<Void> tokenRefreshed = new MutableLiveData<Void>();
    private final MutableLiveData<List<CitySelectionUiData>> cityList = new MutableLiveData<>();
    private final SingleLiveEvent<Void> cityPickEvents = new SingleLiveEvent<>();
    private final MutableLiveData<Boolean> cityPreselected = new MutableLiveData<>();
    private final SingleLiveEvent<Void> openAppEvents = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> signupLinkEvents = new SingleLiveEvent<>();
    private final MutableLiveData<Boolean> progressVisible = new MutableLiveData<>();
    private final MutableLiveData<String> cityNameLiveData = new MutableLiveData<>();
    private final SingleLiveEvent<Void> settingsEvents = new SingleLiveEvent();
    private final MutableLiveData<Boolean> canSwitchService = new MutableLiveData<>();
    private final SingleLiveEvent<Void> retryEvents = new SingleLiveEvent();
    private final SingleLiveEvent<DialogData> errorDialogEvents = new SingleLiveEvent<>();
    private final MutableLiveData<Boolean> serviceSwitchVisible = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingVisible = new MutableLiveData<>();
    private final MutableLiveData<Boolean> buttonEnabled = new MutableLiveData<>();
    /**
     * Lets onLocationUpdate handle only the first fix; onPermissionDenied resets it before asking
     * again.
     */
    public boolean locationHandled = false;

    /**
     * Set by confirmSelectedCity so that the next onResume leaves the screen content as it is,
     * just once.
     */
    private boolean switchedService = false;
    /**
     * Set by startLaunchTimer; scheduleMinimumDelay measures elapsed time from it.
     */
    private long lastStartTime = 0L;
    /**
     * True while a city search comes from the switch-service path. notifySwitchServiceWarning logs
     * only then; plain location searches, the long click and a city lookup error clear it.
     */
    private boolean serviceSwitchPending;
    private final CityLookupViewModel authController;
    /**
     * Set by launchSwitchService and cleared by onSkipLocation; proceedLaunch uses it to choose
     * between the switch-service state and a retry event.
     */
    private boolean pendingLaunch = false;

    /**
     * Restarts the city search with no location; returns false, so the long click is not consumed.
     */
    private View.OnLongClickListener longClickListener = view -> onSwitchLongClick(view);
    /**
     * Second button of the network error dialog, which opens the global settings page.
     */
    private com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback errorRetryListener = (dialog, which) -> onGlobalSettingsRequested(dialog, which);

    /**
     * Built with 3 as its threshold; onThresholdReached posts the developer settings page.
     */
    private RepeatedClickListener debugClickCounter = new RepeatedClickListener(3) {
        @Override
        public void onThresholdReached() {
            Timber.d("Debug Settings click goal reached");
            navigationEvents.postValue(new OpenSettingData(SettingsPage.DEV_SETTINGS, null));
        }
    };

    /**
     * Order: preselection is cleared and the switch row shown, the two lookup sources are
     * attached, then startLaunchTimer hides the progress and switch rows, records the start time
     * and shows the loading indicator.
     */
    public LaunchViewModel(CityLookupViewModel authLookupViewModel) {
        this.authController = authLookupViewModel;
        cityPreselected.setValue(Boolean.FALSE);
        serviceSwitchVisible.setValue(Boolean.TRUE);
        setupDefaults();

        stateLiveData.addSource(authController.getCities(), citiesData -> onCitiesLoaded(citiesData));
        stateLiveData.addSource(authController.getCityConfig(), cityConfigData -> onCityResolved(cityConfigData));
        startLaunchTimer();
    }

    /**
     * The started flag drives both the rotation and the isProgress value that ends up in
     * buttonEnabled. When true, the welcome text is posted first and replaced when the rotator's
     * first tick runs.
     */
    private void showDefaultState(boolean started) {
        toggleSubtitleRotation(started);
        showTitleAndSubtitle(WELCOME_TITLE, LAUNCH_SUBTITLE, started);
    }

    public boolean isSwitchServiceEnabled() {
        return false;
    }

    /**
     * When enabling, the rotator is removed before it is posted, so only one loop runs. Disabling
     * clears every callback and message on this handler, not only the rotator.
     */
    private void toggleSubtitleRotation(boolean enable) {
        if (enable) {
            handler.removeCallbacks(subtitleRotator);
            handler.post(subtitleRotator);
        }
        else {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void setupDefaults() {

    }

    /**
     * A driver who already has an account goes straight to the permission check and the launch
     * flow. Anyone else gets the minimum loading delay and a prompt whose button depends on
     * location state.
     */
    public void onActivityStart(boolean writeExternalStoragePermissionGranted,
                                 boolean locationPermissionGranted,
                                 boolean phoneCallPermissionGranted) {

        Timber.d("onActivityStart() called with: hasExternalStoragePermission = [" + writeExternalStoragePermissionGranted + "], hasLocationPermission " +
                          "= [" + locationPermissionGranted + "], hasPhoneCallPermission = [" + phoneCallPermissionGranted + "]");

        serviceSwitchVisible.setValue(Boolean.TRUE);
        this.hasPhoneCallPermission = phoneCallPermissionGranted;
        boolean loggedIn = ViaAppContext.getAppSettings().hasDriverAccount();
        if (loggedIn) {
            checkLocationPermission();
        }
        else {
            if (!ViaAppContext.getAppSettings().hasDriverAccount()) {
                scheduleMinimumDelay();
            }
            boolean locationServicesEnabled = RouteUtils.isLocationServiceEnabled(ViaAppContext.getApp());
            showPermissionState(locationServicesEnabled, locationPermissionGranted);
        }
    }

    /**
     * With started false nothing changes.
     */
    public void retryLaunch(boolean started){
        if(started){
            showDefaultState(true);
        }
    }

    /**
     * Shows "allow" when location services are on or the permission is granted, and "open
     * settings" only when both are off. For example, services off with permission granted still
     * gives "allow".
     */
    private void showPermissionState(final boolean isLocationServiceEnabled, boolean hasLocationPermission) {
        final String buttonText;
        if (isLocationServiceEnabled || hasLocationPermission) {
            buttonText = ViaAppContext.getResources().getString(R.string.launch_screen_button_allow_locations);
        }
        else {
            buttonText = ViaAppContext.getResources().getString(R.string.launch_screen_button_open_settings);
        }
        showLaunchState(WELCOME_TITLE, LAUNCH_SUBTITLE, buttonText, true, false);
    }

    /**
     * buttonEnabled takes the isProgress value and is written only when it is unset or differs,
     * which avoids needless observer updates. postValue hands the content to the main thread; when
     * several posts arrive before dispatch, only the last is delivered.
     */
    private void showLaunchState(String title, String subtitle, String button, boolean allowLocation, boolean isProgress) {
        if (buttonEnabled.getValue() == null || (buttonEnabled.getValue() != null && buttonEnabled.getValue() != isProgress)) {
            buttonEnabled.setValue(isProgress);
        }
        allowLocationRequest = allowLocation;
        stateLiveData.postValue(new DialogContent(title, subtitle, button));
    }

    private void postIntEvent(int requestCode) {
        intEvents.setValue(requestCode);
    }

    /**
     * An empty result array returns early. Code 106 resumes the launch without reading the
     * individual grant values, and any other code is ignored.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (grantResults.length == 0) {
            Timber.w("Launch flow: permission result empty array");
            return;
        }
        switch (requestCode) {
            // Request code posted by checkLocationPermission()
            case 106:
                continueLaunch();
                break;

        }
    }

    private void continueLaunch() {
        startDriverFlow();
    }

    /**
     * When the emergency call toggle is on and phone permission is missing, it posts code 106 and
     * stops; onRequestPermissionsResult resumes on that code. In every other case it goes on to
     * startDriverFlow.
     */
    private void checkLocationPermission() {
        // Phone call permission is checked first when emergency calls are enabled
        if (CityFeatureToggles.isEmergencyCallEnabled()) {
            if (hasPhoneCallPermission) {
                continueLaunch();
            }
            else {
                postIntEvent(106);
            }
            return;
        }
        startDriverFlow();
    }

    private void resetRideState() {
        openAppEvents.call();
    }

    /**
     * ensureLoggedIn runs first, so a session tied to an unsupported saved locale is cleared
     * before the token is checked. Clearing the handler stops the subtitle loop, and the flow goes
     * on only when LokaliseManager calls the listener.
     */
    private void startDriverFlow() {
        ensureLoggedIn();
        handler.removeCallbacksAndMessages(null);
        final LokaliseManager loc = LokaliseManager.getInstance();
        loc.setListener(() -> onPermissionsGranted(loc));
    }

    /**
     * The listener is cleared before verification, so one setListener leads to one token check.
     */
    private void onPermissionsGranted(LokaliseManager loc) {
        loc.clearListener();
        registerTokenListener();
    }

    /**
     * Both outcomes end in onTokenVerified2, except that a token error with service switching
     * available goes to proceedLaunch.
     */
    private void registerTokenListener() {
        AuthenticationManager.getInstance().verifyToken(new TokenListener() {
            @Override
            public void onTokenError(AuthenticationManager.AuthFailureReason reason) {
                onTokenError2();
            }

            @Override
            public void onTokenVerified(String token, boolean unauthorized) {
                onTokenVerified2();
            }
        });
    }

    /**
     * If the saved locale is not supported, the session and whoami data are cleared, which forces
     * a fresh login.
     */
    private void ensureLoggedIn() {
        boolean forceRelogin = !LocaleContextWrapper.Companion.isSavedLocaleSupported();
        if (forceRelogin) {
            ViaAppContext.getAppSettings().clearSession();
            ViaAppContext.getAppSettings().clearWhoAmI();
        }
    }

    /**
     * On error, rotation stops, the switch flag resets and a network dialog offers a retry with
     * lastLocation. With one city it opens that city directly, with several it raises the pick
     * event and publishes the list, and an empty list changes nothing.
     */
    private void onCitiesLoaded(CityLookupViewModel.CitiesData citiesData) {
        if (citiesData.getError() != null) {
            showDefaultState(false);
            serviceSwitchPending = false;
            showNetworkError(this::onLocationRetry);
        }
        else {
            List<City> cities = citiesData.getCities();
            if (!cities.isEmpty()) {
                if (cities.size() == 1) {
                    final City city = cities.get(0);
                    String cityId = city.getCityId();
                    openCity(cityId);
                }
                else {
                    List<CitySelectionUiData> cityItems = toCityItems(cities);
                    cityPickEvents.call();
                    cityList.postValue(cityItems);
                }
            }
        }
    }

    /**
     * On error, the dialog's retry loads the config again for the same city id; on success the
     * permission check starts.
     */
    private void onCityResolved(CityLookupViewModel.CityConfigData cityConfigData) {
        if (cityConfigData.isError()) {
            showNetworkError((dialog, which) -> onServiceSelectedFromCity(cityConfigData, dialog, which));
        }
        else {
            checkLocationPermission();
        }
    }

    /**
     * Marks the entry whose id matches the saved real city id as preselected and keeps it as
     * selectedCity. A null saved id matches nothing, and if several entries match, the last one
     * wins.
     */
    private List<CitySelectionUiData> toCityItems(List<City> cities) {
        final List<CitySelectionUiData> cityItems = new ArrayList<>();
        String savedCityId = ViaDriverApp.getConfigManager().getCityConfig().getRealCityId();
        for (City city : cities) {
            String cityId = city.getCityId();
            boolean savedCity = cityId.equals(savedCityId);
            CitySelectionUiData cityItem = new CitySelectionUiData(city.getName(), cityId, savedCity);
            if (savedCity) {
                cityPreselected.setValue(Boolean.TRUE);
                selectedCity = cityItem; //preselect
            }
            cityItems.add(cityItem);
        }
        return cityItems;
    }

    public LiveData<Void> getTokenRefreshed() {
        return tokenRefreshed;
    }

    /**
     * The sign-in fragment is used only when isServiceSwitchAvailable is true.
     */
    public int getStartDestination() {
        return isServiceSwitchAvailable() ? R.id.launchSignInFragment : R.id.launchFragment;
    }

    public LiveData<List<CitySelectionUiData>> getCityList() {
        return cityList;
    }

    private void setAnalyticsLocation(Location lastLocation) {
        InShiftAnalyticsData.INSTANCE.setLocation(lastLocation);
    }

    /**
     * The same location is also handed to the in-shift analytics data.
     */
    public void setLastLocation(Location lastLocation) {
        setAnalyticsLocation(lastLocation);
        this.lastLocation = lastLocation;
    }

    public boolean hasLastLocation() {
        return lastLocation != null;
    }

    public SingleLiveEvent<OpenSettingData> getNavigationEvents() {
        return navigationEvents;
    }

    public SingleLiveEvent<Integer> getIntEvents() {
        return intEvents;
    }

    public SingleLiveEvent<Void> getOpenAppEvents() {
        return openAppEvents;
    }

    /**
     * Needs both a saved driver account and a non-empty signup link in the city config.
     */
    public boolean isServiceSwitchAvailable() {
        boolean saved = ViaAppContext.getAppSettings().hasDriverAccount();
        return saved && hasSignupLink();
    }

    public boolean hasSignupLink() {
        return !ViaDriverApp.getConfigManager().getCityConfig().features.signup.signupLink.isEmpty();
    }

    /**
     * With service switching available, a token error goes to proceedLaunch; otherwise it is
     * handled as if the token were verified.
     */
    public void onTokenError2() {
        if (isServiceSwitchAvailable()) {
            proceedLaunch();
        }
        else {
            onTokenVerified2();
        }
    }

    /**
     * Posting null still notifies observers, because the value counts as set.
     */
    private void onTokenVerified2() {
        tokenRefreshed.postValue(null);
        setupDefaults();
    }

    public LiveData<Boolean> getCanSwitchService() {
        return canSwitchService;
    }

    public RepeatedClickListener getDebugClickCounter() {
        return debugClickCounter;
    }

    public View.OnLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public LiveData<DialogContent> getStateLiveData() {
        return stateLiveData;
    }

    public SingleLiveEvent<Void> getPermissionRequestEvents() {
        return permissionRequestEvents;
    }

    /**
     * cityList must already hold a list, or requireNonNull throws. Only the first flagged entry is
     * cleared, and it is changed in place, so cityList observers are not notified.
     */
    public void clearCitySelection() {
        cityPreselected.setValue(Boolean.FALSE);

        selectedCity = null;
        final List<CitySelectionUiData> cityItems = cityList.getValue();
        Objects.requireNonNull(cityItems);
        for (CitySelectionUiData cityItem : cityItems) {
            if (cityItem.isCitySelected() || cityItem.isSelected()) {
                cityItem.setCitySelected(false);
                cityItem.setSelected(false);
                break;
            }
        }
    }

    public SingleLiveEvent<Void> getCityPickEvents() {
        return cityPickEvents;
    }

    public LiveData<Boolean> getCityPreselected() {
        return cityPreselected;
    }

    public SingleLiveEvent<String> getSignupLinkEvents() {
        return signupLinkEvents;
    }

    public MutableLiveData<Boolean> getProgressVisible() {
        return progressVisible;
    }

    public SingleLiveEvent<Void> getRetryEvents() {
        return retryEvents;
    }

    public MutableLiveData<String> getCityNameLiveData() {
        return cityNameLiveData;
    }

    public LiveData<DialogData> getErrorDialogEvents() {
        return errorDialogEvents;
    }

    public LiveData<Boolean> getButtonEnabled() {
        return buttonEnabled;
    }

    public LiveData<Boolean> getServiceSwitchVisible() {
        return serviceSwitchVisible;
    }

    public LiveData<Boolean> getLoadingVisible() {
        return loadingVisible;
    }

    /**
     * Returns false, so the long click is not consumed.
     */
    public boolean onDebugLongClick(View view) {
        settingsEvents.call();
        return false;
    }

    /**
     * Only a link that StringUtils treats as a web URL is tracked and sent to the view; any other
     * link is ignored.
     */
    public void onSignUpClicked() {
        final String link = ViaDriverApp.getConfigManager().getCityConfig().features.signup.signupLink;
        boolean webUrl = StringUtils.isWebUrl(link);
        if (webUrl) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AnalyticsEvent.AnalyticsParamsBuilder params = new AnalyticsEvent.AnalyticsParamsBuilder();
            params.addResourceParam(R.string.a_key_current_page, R.string.a_key_phone_number_page);
            tracker.trackEvent(R.string.a_event_passwordless_sign_up_tapped, params);
            signupLinkEvents.setValue(link);
        }
    }

    public void setLocationHandled(boolean locationHandled) {
        this.locationHandled = locationHandled;
    }

    /**
     * Starts the minimum loading delay, then either shows the switch-service state or asks the
     * view to retry.
     */
    public void proceedLaunch() {
        scheduleMinimumDelay();
        if (pendingLaunch) {
            launchSwitchService();
        }
        else {
            retryEvents.call();
        }
    }

    public void onRetryClicked() {
        onTokenVerified2();
    }

    public void launchSwitchService() {
        pendingLaunch = true;
        showSwitchServiceState();
    }

    /**
     * The subtitle is cleared, the analytics event is logged with the parsed city id, and a search
     * starts from lastLocation. A city id that fails to parse is only logged and does not stop the
     * search.
     */
    public void onSwitchServiceTapped() {
        showTitleAndSubtitle(WELCOME_TITLE, "", true);
        try {
            String cityId = ViaDriverApp.getConfigManager().getCityConfig().getRealCityId();
            ViewModelExtKt.logEvent(this, new SwitchServiceButtonTapped(SwitchServiceEventScreen.LAUNCH.name()
                                                                                                        .toLowerCase(), Integer.parseInt(cityId)));
        } catch (Exception e) {
            Timber.e("Failed to parse city id after switch service");
        }
        retryWithLocation(null);
    }

    /**
     * A null argument falls back to lastLocation; if both are null, the search runs with no
     * locality.
     */
    public void retryWithLocation(Location location) {
        serviceSwitchPending = true;
        Location last = lastLocation;
        notifyLocationChanged(location == null ? last : location);
    }

    /**
     * Builds a new list in which entries whose selected flag stays the same are reused and those
     * that change are copied with the new flag. For example, with A selected and B and C not,
     * selecting C copies A and C and reuses B. Setting the new list notifies observers.
     */
    public void selectCity(CitySelectionUiData cityItem) {
        selectedCity = cityItem;
        List<CitySelectionUiData> cityItems = new ArrayList<>();
        final List<CitySelectionUiData> savedCityItems = cityList.getValue();
        Objects.requireNonNull(savedCityItems);
        for (CitySelectionUiData savedCityItem : savedCityItems) {
            boolean selected = savedCityItem.getCityId().equals(cityItem.getCityId());
            if (savedCityItem.isSelected() == selected) {
                cityItems.add(savedCityItem);
            }
            else {
                CitySelectionUiData itemCopy = new CitySelectionUiData(savedCityItem.getCityName(), savedCityItem.getCityId(), selected);
                cityItems.add(itemCopy);
                cityPreselected.setValue(Boolean.TRUE);
            }
        }
        cityList.setValue(cityItems);
    }

    /**
     * Applies the stored selection again to the current list.
     */
    public void reselectCity() {
        if (selectedCity != null) {
            selectCity(selectedCity);
        }
    }

    private void showSwitchServiceState() {
        loadCityName();
        setProgressVisible(true);
        updateSwitchVisibility(true);
        showTitleAndSubtitle(WELCOME_TITLE, "", false);
    }

    /**
     * Hides loading after whatever is left of two seconds since startLaunchTimer. Started 500 ms
     * ago gives a 1500 ms delay; past two seconds the delay is zero or negative and the hide runs
     * at once.
     */
    private void scheduleMinimumDelay() {
        long delta = System.currentTimeMillis() - lastStartTime;
        long duration = subtitleIntervalMillis - delta;
        new Handler().postDelayed(() -> hideLoadingIndicator(), duration);
    }

    private void setProgressVisible(boolean visible) {
        progressVisible.setValue(visible);
    }

    public void loadCityName() {
        cityNameLiveData.setValue(ViaDriverApp.getConfigManager().getCityConfig().cityName);
    }

    private void hideLoading() {
        setProgressVisible(false);
        updateSwitchVisibility(false);
    }

    /**
     * The switch row shows only when requested and the switch-cities-at-login toggle is on.
     */
    public void updateSwitchVisibility(boolean show) {
        canSwitchService.setValue(show && CityFeatureToggles.isSwitchCitiesAtLogin());
    }

    private void onGlobalSettingsRequested(com.afollestad.materialdialogs.MaterialDialog dialog, DialogAction which) {
        navigationEvents.postValue(new OpenSettingData(SettingsPage.GLOBAL_SETTINGS, null));
    }

    private void onLocationRetry(com.afollestad.materialdialogs.MaterialDialog dialog, DialogAction which) {
        notifyLocationChanged(lastLocation);
    }

    private void onServiceSelectedFromCity(CityLookupViewModel.CityConfigData cityConfigData, com.afollestad.materialdialogs.MaterialDialog dialog, DialogAction which) {
        openCity(cityConfigData.getCityId());
    }

    /**
     * The retry button runs the given listener, and the second button opens the global settings
     * page.
     */
    private void showNetworkError(com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback retryListener) {
        errorDialogEvents.postValue(new DialogData(R.string.launch_screen_try_again_network_error, false, R.string.dialog_button_retry,
                                           R.string.settings_text_title, retryListener, errorRetryListener));
    }

    /**
     * Logs the analytics event only during a switch-service flow.
     */
    private void notifySwitchServiceWarning(CitySelectionUiData cityItem) {
        if (serviceSwitchPending) {
            int cityId = Integer.parseInt(cityItem.getCityId());
            ViewModelExtKt.logEvent(this, new SwitchServiceWarningPopupSwitchServiceTapped(SwitchServiceEventScreen.LOGIN.name()
                                                                                                                         .toLowerCase(Locale.ROOT), cityId));
        }
    }

    /**
     * Releases services only when a driver account exists; notifyLocationChanged releases them
     * without that check.
     */
    private void stopDriverService() {
        if (ViaAppContext.getAppSettings().hasDriverAccount()) {
            ViaAppContext.getApp().releaseServices();
        }
    }

    private void hideLoadingIndicator() {
        loadingVisible.setValue(Boolean.FALSE);
    }

    private void startLaunchTimer() {
        hideLoading();
        lastStartTime = System.currentTimeMillis();
        loadingVisible.setValue(Boolean.TRUE);
    }

    /**
     * Right after confirmSelectedCity, one resume is skipped so that the city loading state stays.
     * Otherwise the rotator is stopped and the welcome text is shown with isProgress false.
     */
    public void onResume() {
        if (switchedService) {
            switchedService = false;
        }
        else {
            if (handler != null && subtitleRotator != null) {
                handler.removeCallbacks(subtitleRotator);
            }
            showTitleAndSubtitle(WELCOME_TITLE, LAUNCH_SUBTITLE, false);
        }
    }

    /**
     * Keeps the current button text and falls back to "allow" when no content exists yet. A value
     * posted but not yet dispatched is not visible to getValue here.
     */
    private void showTitleAndSubtitle(String title, String subtitle, boolean isProgress) {
        String button;
        if (stateLiveData.getValue() != null) {
            button = stateLiveData.getValue().getButtonText();
        }
        else {
            button = ViaAppContext.getResources().getString(R.string.launch_screen_button_allow_locations);
        }
        showLaunchState(title, subtitle, button, true, isProgress);
    }

    private boolean onSwitchLongClick(View view) {
        serviceSwitchPending = false;
        notifyLocationChanged(null);
        return false;
    }

    /**
     * With openSettings true, the button says "open settings" and allowLocationRequest becomes
     * false, so a later onPermissionDenied opens the permissions page instead of asking again.
     */
    public void showLocationError(boolean openSettings) {
        showDefaultState(false);
        final String subtitle;
        final String button;
        boolean enabled = true;
        if (openSettings) {
            subtitle = ViaAppContext.getResources().getString(R.string.launch_screen_subtitle_driver_uh_oh);
            button = ViaAppContext.getResources().getString(R.string.launch_screen_button_open_settings);
            enabled = false;
        }
        else {
            subtitle = ViaAppContext.getResources().getString(R.string.launch_screen_subtitle_driver_needs_your_location,
                                                              ViaAppContext.getResources().getString(R.string.string_app_name));
            button = ViaAppContext.getResources().getString(R.string.launch_screen_button_allow_locations);
        }
        final String title = ViaAppContext.getResources().getString(R.string.launch_screen_title_uh_oh);
        showLaunchState(title, subtitle, button, enabled, false);
    }

    /**
     * Leaves the pending switch-service launch and returns to the static welcome text.
     */
    public void onSkipLocation() {
        setProgressVisible(false);
        updateSwitchVisibility(false);
        pendingLaunch = false;
        showTitleAndSubtitle(WELCOME_TITLE, LAUNCH_SUBTITLE, false);
    }

    /**
     * Resets locationHandled before asking again, so the next fix is processed.
     */
    public void onPermissionDenied() {
        if (allowLocationRequest) {
            setLocationHandled(false);
            permissionRequestEvents.call();
        }
        else {
            navigationEvents.postValue(new OpenSettingData(SettingsPage.PERMISSIONS_SETTINGS, null));
        }
    }

    /**
     * Releases services, starts the rotation and asks for cities near the location; a null
     * location becomes a null locality.
     */
    private void notifyLocationChanged(Location location) {
        ViaAppContext.getApp().releaseServices();
        showDefaultState(true);
        Locality locality;
        if (location != null) {
            locality = new Locality(location.getLatitude(), location.getLongitude());
        }
        else {
            locality = null;
        }
        authController.findCities(locality);
    }

    /**
     * A saved city id takes priority over the coordinates. lastLocation is updated in both
     * branches.
     */
    public void handleLocation(Location location) {
        final Long savedCityId = ViaAppContext.getAppSettings().getCityId();
        if (savedCityId != null) {
            String cityId = String.valueOf(savedCityId);
            openCity(cityId);
        }
        else {
            serviceSwitchPending = false;
            notifyLocationChanged(location);
        }
        lastLocation = location;
    }

    public void openCity(String cityId) {
        showDefaultState(true);
        authController.loadCityConfig(cityId);
    }

    /**
     * Only the first update after locationHandled was reset is processed.
     */
    public void onLocationUpdate(Location location) {
        if (!locationHandled) {
            handleLocation(location);
            setLocationHandled(true);
        }
    }

    /**
     * Stops the subtitle loop so that it does not keep reposting once the view model is gone.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Does nothing with no selection. Otherwise it logs analytics, releases services, loads the
     * chosen city, marks switchedService for the next onResume and hides the switch row, in that
     * order.
     */
    public void confirmSelectedCity() {
        if (selectedCity != null) {
            notifySwitchServiceWarning(selectedCity);
            stopDriverService();
            Timber.d("Service area selected : %s", selectedCity.toString());
            openCity(selectedCity.getCityId());
            switchedService = true;
            serviceSwitchVisible.setValue(Boolean.FALSE);
            // closes the city sheet, whose dismissal clears selectedCity and resumes with switchedService
            resetRideState();
        }
    }

}
