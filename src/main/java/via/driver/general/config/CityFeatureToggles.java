/*
 * Answers, for the current driver, whether each city-config feature is on, reading the live
 * CityConfig through the config manager on every call so results follow the most recently applied
 * config. Most getters read a single field. Many OR that field with a FeatureFlags constant, so
 * the local flag can switch a feature on but cannot switch it off. Driver-scoped toggles go
 * through isToggleActive or isFeatureEnabledForDriver, which match the stored driver id against
 * comma-separated id lists; tag-scoped ones use matchesDriverTags against the login driver tags.
 * One piece of runtime state, anonymousRiderActive, is set from outside and combined with config
 * in isAnonymousRiderEnabled.
 */
package via.driver.general.config;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.util.List;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.location.PhoneDialer;
import via.driver.location.StringUtils;
import via.driver.model.config.CityConfig;
import via.driver.network.response.config.features.AddRider;
import via.driver.network.response.config.features.AddRiderFlow;
import via.driver.network.response.config.features.AdminSettings;
import via.driver.network.response.config.features.BaseFeatureToggle;
import via.driver.network.response.config.features.DisplayTravelReason;
import via.driver.network.response.config.features.IncidentReport;
import via.driver.network.response.config.features.Login;
import via.driver.network.response.config.features.ManifestToday;
import via.driver.network.response.config.features.ManifestTomorrow;
import via.driver.network.response.config.features.PromoTracking;
import via.driver.network.response.config.features.ReportMapIssue;
import via.driver.network.response.config.features.ShiftPlanningKt;
import via.driver.network.response.config.features.SortTasks;
import via.driver.network.response.config.features.StartShift;
import via.driver.network.response.config.features.UnsuccessfulDropoffReasons;
import via.driver.network.response.config.features.mapsProvider.SelectedProvider;
import via.driver.network.response.config.settings.DeviceModel;
import via.driver.network.response.config.settings.Landscape;
import via.driver.util.ui.ScreenUtils;

/**
 * Static accessors for the feature toggles of the current city config.
 */
public class CityFeatureToggles {

    /**
     * Runtime switch, false until setAnonymousRiderActive is called; isAnonymousRiderEnabled needs
     * both this and the config flag to be true.
     */
    private static boolean anonymousRiderActive;

    public static void setAnonymousRiderActive(boolean anonymousRiderActive) {
        CityFeatureToggles.anonymousRiderActive = anonymousRiderActive;
    }

    /**
     * A driver listed in enabledDriversMapbox gets MAPBOX even when the city selects another
     * provider, but there is no path that moves a driver off MAPBOX. Example: city provider
     * GOOGLE_MAPS and driver "34" in list "12,34" gives MAPBOX.
     */
    public static SelectedProvider getSelectedMapsProvider() {
        SelectedProvider selectedProvider = getCityConfig().features.mapsProvider.selectedProvider;
        if (selectedProvider != SelectedProvider.MAPBOX && isDriverInList(getCityConfig().features.mapsProvider.enabledDriversMapbox)) {
            return SelectedProvider.MAPBOX;
        }

        return selectedProvider;
    }

    public static boolean isDropoffAllEnabled() {
        return getCityConfig().features.dropoffAll.getEnabled();
    }

    /**
     * Enabled alone is not enough: a blank or null manifest link makes the entry unavailable.
     */
    public static boolean isManifestTodayAvailable() {
        ManifestToday manifestToday = getCityConfig().features.manifestToday;
        return manifestToday.getEnabled() && !StringUtils.isBlankOrNullString(manifestToday.getManifestTodayLink());
    }

    public static boolean isManifestTomorrowAvailable() {
        ManifestTomorrow manifestTomorrow = getCityConfig().features.manifestTomorrow;
        return manifestTomorrow.getEnabled() && !StringUtils.isBlankOrNullString(manifestTomorrow.getManifestTomorrowLink());
    }

    /**
     * True only when the item is switched on but its link fails URLUtil.isValidUrl, letting
     * callers handle an enabled entry that has nowhere to go.
     */
    public static boolean isCustomMenuItemOneWithoutLink() {
        return isCustomMenuItemOneEnabled() && !isCustomMenuItemOneLinkValid();
    }

    /**
     * True if either the button or the call path is on; the call path also needs the device to
     * support phone calls.
     */
    public static boolean isEmergencyEnabled() {
        return isEmergencyButtonEnabled() || isEmergencyCallEnabled();
    }

    public static boolean isEmergencyButtonEnabled() {
        return getCityConfig().features.emergencyButton.getEnabled();
    }

    public static boolean isEmergencyCallEnabled() {
        return getCityConfig().features.emergencyButton.getTriggerCall() && PhoneDialer.isPhoneCallSupported();
    }

    public static boolean isDefaultConcessionIconUsed() {
        return getCityConfig().features.concessions.getUseDefaultIconForUnknownConcessions();
    }

    public static boolean isAdvancedAutoImHereEnabled() {
        return getCityConfig().features.ride.autoIMHere.getAdvancedAutoImHere().getEnabled();
    }

    /**
     * Needs both the driver-scoped toggle and a base URL that StringUtils.isWebUrl accepts, so a
     * malformed URL disables rocket ranges.
     */
    public static boolean isRocketRangesEnabled() {
        return isToggleActive(getCityConfig().features.map.rockets.rocketRanges) && StringUtils.isWebUrl(getCityConfig().features.map.rockets.rocketRanges.rocketRangesBaseUrl);
    }

    /**
     * The reduce-prompt option has no effect unless unexpected riders are enabled.
     */
    public static boolean shouldReduceUnexpectedRiderDialog() {
        return isUnexpectedRidersEnabled()
                &&
                getCityConfig().features.ride.performingTasks.getUnexpectedRiders().getUseLogicToReduceDialogPrompt();
    }

    public static boolean shouldAutoCloseRiderNotes() {
        return getCityConfig().features.riderNotes.autoCloseRiderNotes;
    }

    /**
     * Two login methods count as the Via method: VIA and COGNITO_PHONE.
     */
    public static boolean isViaLoginMethod() {
        Login.LoginMethod loginMethod = ViaDriverApp.getConfigManager().getCityConfig().features.login.getLoginMethod();
        return loginMethod.equals(Login.LoginMethod.VIA) || loginMethod.equals(Login.LoginMethod.COGNITO_PHONE);
    }

    public static boolean isSummarizeInPickupsEnabled() {
        return getCityConfig().features.concessions.getSummarySection().summarizeInPickups;
    }

    public static boolean isPromoTrackingAvailable() {
        PromoTracking promoTracking = ViaDriverApp.getConfigManager().getCityConfig().features.promoTracking;
        return promoTracking.getEnabled() && !StringUtils.isBlankOrNullString(promoTracking.getPromoTrackingLink());
    }

    public static boolean isSummarizeInDropoffsEnabled() {
        return getCityConfig().features.concessions.getSummarySection().summarizeInDropoffs;
    }

    public static boolean shouldShowCompletedTasks() {
        return getCityConfig().features.tasksList.getShowCompletedTasks();
    }

    public static boolean shouldShowUnexpectedRideDialog() {
        return isUnexpectedRidersEnabled() && getCityConfig().features.ride.performingTasks.getUnexpectedRiders().getShowUnexpectedRideDialog();
    }

    public static boolean isApplicationLanguageEnabledFromLogin() {
        return getCityConfig().features.applicationLanguage.enabledFromLogin;
    }

    public static boolean isLandscapeEnabled() {
        return isToggleActive(getCityConfig().settings.landscape);
    }

    public static boolean isConcessionsListDisplayed() {
        return getCityConfig().features.riderNotes.displayConcessionsList;
    }

    public static boolean isNavigationInstructionsShown() {
        return getCityConfig().features.map.mapShowNavigationInstructions;
    }

    /**
     * The FeatureFlags constant can force tooltips on regardless of the city value; the same OR
     * pattern is used by the other FeatureFlags checks in this class.
     */
    public static boolean isNextTurnTooltipsShown() {
        return getCityConfig().features.map.mapShowNextTurnTooltips || FeatureFlags.isShowNextTurnTooltipsAvailable;
    }

    /**
     * End-route display depends on bus route selection being enabled first.
     */
    public static boolean isEndRouteShown() {
        return isBusRouteSelectionEnabled() && getCityConfig().features.login.getBusRouteSelection().showEndRoute;
    }

    public static boolean isRouteNumberShown() {
        return isBusRouteSelectionEnabled() && getCityConfig().features.login.getBusRouteSelection().showRouteNumber;
    }

    public static boolean isTrafficIndicationShown() {
        return getCityConfig().features.map.displayUpdatingTrafficIndication || FeatureFlags.isDisplayTrafficIndicatorAvailable;
    }

    /**
     * Null-checks the reasons object, then requires it enabled and its item list non-empty.
     */
    public static boolean hasUnsuccessfulDropoffReasons() {
        UnsuccessfulDropoffReasons unsuccessfulDropoffReasons = getCityConfig().features.ride.noShow.reason.getUnsuccessfulDropoffReasons();
        return unsuccessfulDropoffReasons != null && unsuccessfulDropoffReasons.getEnabled() && !unsuccessfulDropoffReasons.getReasonsItems()
                .isEmpty();
    }

    public static boolean shouldAutoOpenStopPointDetails() {
        return getCityConfig().features.tasksList.getAutoOpenStopPointDetailsAfterAutoImHere();
    }

    public static boolean isApplicationLanguageEnabled() {
        return getCityConfig().features.applicationLanguage.enabled;
    }

    /**
     * Uses useStartShiftV2 as the global switch instead of a plain enabled field, with per-driver
     * lists overriding it.
     */
    public static boolean isStartShiftV2Enabled() {
        StartShift startShift = getCityConfig().features.startShift;
        return
                isFeatureEnabledForDriver(
                        startShift.useStartShiftV2,
                        startShift.enabledDrivers,
                        startShift.disabledDrivers
                );
    }

    public static boolean isAutoStartShiftEnabled() {
        return getCityConfig().features.startShift.autoStartShift.enabled;
    }

    public static boolean isAggregatedInstructionsEnabled() {
        return getCityConfig().features.instructions.enableAggregatedInstructions;
    }

    public static boolean isLicensePlateLockingEnabled() {
        return getCityConfig().features.licensePlateLocking.enabled;
    }

    public static boolean isSwitchCitiesAtLogin() {
        return getCityConfig().features.switchCities.getAvailableAtLoginPage();
    }

    /**
     * Config alone does not enable it; the runtime flag set through setAnonymousRiderActive must
     * also be true.
     */
    public static boolean isAnonymousRiderEnabled() {
        return getCityConfig().features.anonymousRider.enabled && isAnonymousRiderActive();
    }

    public static boolean isFutureRouteHidden() {
        return isToggleActive(getCityConfig().features.hideFutureRoute);
    }

    public static boolean isSwitchCitiesInSettings() {
        return getCityConfig().features.switchCities.getAvailableAtSettings();
    }

    public static boolean isNavigationSoundsEnabled() {
        return getCityConfig().features.sounds.isNavigationSoundsEnabled;
    }

    public static boolean shouldHideAutoPerformTasks() {
        return isAutoPerformRiderTasksEnabled() && getCityConfig().features.ride.autoPerformRiderTasks.getShouldHideTasks();
    }

    public static boolean isTimelinessEnabled() {
        return isToggleActive(getCityConfig().features.timeliness);
    }

    /**
     * Requires the driver-scoped toggle and a channel URL accepted as a web URL.
     */
    public static boolean isPushMessagingAvailable() {
        return isToggleActive(getCityConfig().tools.pushMessagingService) && StringUtils.isWebUrl(getCityConfig().tools.pushMessagingService.getChannelUrl);
    }

    public static boolean isPrepareToLeaveNotificationEnabled() {
        return getCityConfig().features.ride.wait.getPrepareToLeaveNotification().getEnabled();
    }

    /**
     * Returns a boxed Boolean built from a primitive expression, so it is never null. True only
     * for the RIDER_COUNTER flow of an enabled add-rider feature.
     */
    public static Boolean isAddRiderCounterEnabled() {
        AddRider addRider = ViaDriverApp.getConfigManager().getCityConfig().features.ride.addRider;

        return addRider.getEnabled() && addRider.getFlow() == AddRiderFlow.RIDER_COUNTER;
    }

    public static boolean shouldDisplayRiderNotesOnTaskTap() {
        return getCityConfig().features.riderNotes.displayWhenTappingTaskCard;
    }

    /**
     * An enabled travel reason with no known reasons listed is treated as not displayed.
     */
    public static boolean isTravelReasonDisplayed() {
        DisplayTravelReason displayTravelReason = ViaDriverApp.getConfigManager().getCityConfig().features.riderNotes.displayTravelReason;

        return displayTravelReason.getEnabled() && !displayTravelReason.getKnownTravelReasons().isEmpty();
    }

    public static boolean isPostArrivedLocationEnabled() {
        return isToggleActive(getCityConfig().features.riderNotes.postArrivedLocation);
    }

    public static boolean isPreArrivedLocationEnabled() {
        return isToggleActive(getCityConfig().features.riderNotes.preArrivedLocation);
    }

    public static boolean isLicensePlateLockingAdminEnabled() {
        return getCityConfig().features.adminSettings.licensePlateLockingEnabled;
    }

    public static boolean isPhoneNumberLockingEnabled() {
        return getCityConfig().features.adminSettings.phoneNumberLockingEnabled;
    }

    public static boolean isCustomMenuItemTwoWithoutLink() {
        return isCustomMenuItemTwoEnabled() && !isCustomMenuItemTwoLinkValid();
    }

    public static boolean isShiftSwitchPopupEnabled() {
        return getCityConfig().features.inShift.shiftSwitchPopupEnabled || FeatureFlags.isShiftSwitchPopupEnabled;
    }

    /**
     * Live-support availability is folded into the global flag, so when live support is off a
     * driver in enabledDrivers still gets phone support. Example: live support false gives
     * isEnabled false, and driver "7" in "7,9" yields true.
     */
    public static boolean isPhoneCallSupportEnabled() {
        BaseFeatureToggle phoneCallSupport = getCityConfig().features.support.inRideSupport.getPhoneCallSupport();
        return isFeatureEnabledForDriver(
                isLiveSupportAvailable() && phoneCallSupport.enabled,
                phoneCallSupport.enabledDrivers,
                phoneCallSupport.disabledDrivers
        );
    }

    public static boolean isUnexpectedRidersEnabled() {
        return getCityConfig().features.ride.performingTasks.getUnexpectedRiders().getEnabled();
    }

    public static boolean shouldNotifyWhenNextRideChanged() {
        return getCityConfig().features.sounds.shouldNotifyWhenNextRideHasChanged;
    }

    /**
     * A constant plate counts as set only when locking is enabled and the constant is neither null
     * nor empty.
     */
    public static boolean isLicensePlateLockingConstantSet() {
        return isLicensePlateLockingEnabled() && !TextUtils.isEmpty(getCityConfig().features.licensePlateLocking.constantPlateLocking);
    }

    public static boolean shouldAutoOpenMenuWhenNoShowTimerEnds() {
        return getCityConfig().features.ride.noShow.noShowTimer.getAutoOpenMenuWhenTimerEnds();
    }

    public static boolean isRidePreferencesMenuEnabled() {
        return getCityConfig().features.ridePreferences.menuShowRidePreferencesMenuItem || FeatureFlags.showRidePreferencesMenuItem;
    }

    /**
     * Either the global switch or any shared tag between the driver's login tags and the
     * configured shift-plan tags enables it, so tags grant access even when the feature is
     * globally off.
     */
    public static Boolean isShiftPlanEnabled() {
        return ViaDriverApp.getConfigManager().getCityConfig().features.shiftPlan.getEnabled() ||
                matchesDriverTags(ShiftPlanningKt.shiftPlanTagsListToStringList(ViaDriverApp.getConfigManager().getCityConfig().features.shiftPlan.getDriverTags()));
    }

    public static Boolean isForceUpdateEnabled() {
        return ViaDriverApp.getConfigManager()
                .getCityConfig().features.forceUpdate.getAndroid().getEnabled();
    }

    /**
     * Requires GOOGLE_MAPS as the resolved provider, so a driver whom getSelectedMapsProvider
     * moves to MAPBOX never sees the arrow.
     */
    public static boolean isNextTurnArrowShown() {
        return (getCityConfig().features.map.showNextTurnArrowOverlays || FeatureFlags.isShowNextTurnArrowEnabled) &&
                getSelectedMapsProvider() == SelectedProvider.GOOGLE_MAPS;
    }

    public static boolean isPickupDropoffByScanningAllowed() {
        return getCityConfig().features.ride.performingTasks.getQrScanning().getAllowPerformPickupDropoffByScanning();
    }

    public static boolean isSoundSettingsAvailable() {
        return getCityConfig().features.sounds.voice.isSoundSettingsAvailable || FeatureFlags.isSoundSettingsAvailable;
    }

    public static boolean isPickupDropoffByIdTypingAllowed() {
        return getCityConfig().features.ride.performingTasks.getManualIdTyping().getAllowPerformPickupDropoffByIdTyping();
    }

    /**
     * Auto-start needs Waze to be available; either the city value or FeatureFlags can then turn
     * on auto-start.
     */
    public static boolean isAutoWazeStartEnabled() {
        return isWazeAvailable() &&
                (getCityConfig().features.ride.externalNavigation.autoStartEnabled || FeatureFlags.isAutoWazeAvailable);
    }

    public static boolean isLiveSupportAvailable() {
        return getCityConfig().features.support.inRideSupport.getEnabled() || FeatureFlags.isLiveSupportAvailable;
    }

    public static boolean isCallRiderEnabled() {
        return getCityConfig().features.ride.callRider.enabled && PhoneDialer.isPhoneCallSupported();
    }

    public static boolean isLicensePlateAutofillEnabled() {
        return isToggleActive(getCityConfig().features.licensePlateAutofill);
    }

    public static boolean isAutoLogoutEnabled() {
        return getCityConfig().features.autoLogout.getEnabled();
    }

    public static boolean isSortedByRiderFullName() {
        return getCityConfig().features.ride.sortTasks.getSortMethod() == SortTasks.SortTypes.RIDER_FULL_NAME;
    }

    public static boolean isNoShowMultipleRidersPrompt() {
        return getCityConfig().features.ride.noShow.prompt.multipleRiders || FeatureFlags.isNoShowPromptMultipleRiders;
    }

    public static boolean isEventBasedWebViewsEnabled() {
        return isToggleActive(getCityConfig().features.eventBasedWebViews);
    }

    /**
     * Reporting needs both the in-ride support option and Instabug enabled in tools.
     */
    public static boolean isReportAppIssueEnabled() {
        return
                getCityConfig().features.support.inRideSupport.getReportAppIssue()
                        &&
                        isInstabugEnabled();
    }

    public static boolean isInstabugEnabled() {
        return getCityConfig().tools.instabug.enabled;
    }

    /**
     * Driver must be listed in enabledDrivers and at least one admin setting must be available; an
     * empty list denies access to everyone.
     */
    public static boolean isAdminSettingsAvailable() {
        AdminSettings adminSettings = getCityConfig().features.adminSettings;
        return isDriverInList(adminSettings.enabledDrivers) && adminSettings.isAnySettingAvailable();
    }

    public static boolean isInstabugScreenshotTriggerEnabled() {
        return getCityConfig().tools.instabug.screenshotTriggerEnabled;
    }

    public static boolean shouldAddScreenshotToReport() {
        return getCityConfig().tools.instabug.addScreenshotToReport;
    }

    public static boolean isDirectCallEnabled() {
        return getCityConfig().features.ride.callRider.isDirectCall;
    }

    /**
     * Depends only on the screen state reported by ScreenUtils, not on the city config.
     */
    public static boolean isUiPlatformAvailable() {
        return ScreenUtils.isFullScreen();
    }

    /**
     * Checks whether a feature should be enabled based on its global status and driver list filtering.
     *
     * A feature is enabled if:
     * 1. It's globally enabled AND the current driver is not in the disabled drivers list, OR
     * 2. It's globally disabled BUT the current driver is explicitly in the enabled drivers list
     *
     * This allows for both global feature toggling and per-driver overrides.
     *
     * @param isEnabled Whether the feature is globally enabled
     * @param enabledDriversList Comma-separated list of driver IDs for whom this feature should be enabled
     *                          (even if globally disabled). Can be null/empty.
     * @param disabledDriversList Comma-separated list of driver IDs for whom this feature should be disabled
     *                           (even if globally enabled). Can be null/empty.
     * @return true if the feature should be enabled for the current driver, false otherwise
     */
    private static boolean isFeatureEnabledForDriver(boolean isEnabled, String enabledDriversList, String disabledDriversList) {
        // Worked cases: global on, disabled "12,34", driver "34" gives false; global off, enabled
        // "34", driver "34" gives true; global off with a blank enabled list gives false.
        return (isEnabled && !isDriverInList(disabledDriversList))
                || (!isEnabled && isDriverInList(enabledDriversList));
    }

    /**
     * Checks whether the current driver is in a list.
     * The list is a string with comma separated driver numbers (ex. "1233,2345,5644,33").
     */
    private static boolean isDriverInList(String driverList) {
        // A blank or null list matches no driver, so empty override lists leave the global value
        // in force.
        if (StringUtils.isBlankOrNullString(driverList)) {
            return false;
        }

        // Spaces are stripped before splitting, so " 12, 34 " becomes "12,34" and then ["12",
        // "34"]. Matching is exact string equality with the stored driver id.
        driverList = StringUtils.removeWhitespace(driverList);

        String[] drivers = driverList.split(",");

        String driverId = ViaAppContext.getAppSettings().getDriverId();
        for (String driver : drivers) {
            if (driverId.equals(driver)) return true;
        }
        return false;
    }

    public static boolean isAlwaysPeekEnabled() {
        return getCityConfig().features.ride.alwaysPeek;
    }

    public static boolean shouldAutoOpenSummaryAfterImHere() {
        return getCityConfig().features.concessions.getSummarySection().autoOpenSummaryAfterImHere;
    }

    private static boolean isAnonymousRiderActive() {
        return anonymousRiderActive;
    }

    public static boolean isBusRouteSelectionEnabled() {
        return getCityConfig().features.login.getBusRouteSelection().enabled;
    }

    public static boolean isAdvanceDriverCallRiderAvailable() {
        return (getCityConfig().features.ride.callRider.advance.enabled || FeatureFlags.isAdvanceDriverCallRiderEnabled)
                && PhoneDialer.isPhoneCallSupported();
    }

    public static boolean isRouteLineShown() {
        return getCityConfig().features.map.mapShowRouteLine;
    }

    public static boolean isMapZoomControlsShown() {
        return getCityConfig().features.map.showMapZoomControls;
    }

    public static boolean isDynamicMapPaddingEnabled() {
        return isToggleActive(getCityConfig().features.map.dynamicMapPadding);
    }

    public static boolean shouldAutoOpenRiderNotesForDropoff() {
        return getCityConfig().features.riderNotes.autoOpenRiderNotesForDropoff;
    }

    public static boolean shouldAutoOpenRiderNotesForPickup() {
        return getCityConfig().features.riderNotes.autoOpenRiderNotesForPickup;
    }

    /**
     * Forced when the force flag is set, or when device-model forcing is enabled, its device list
     * is non-null and it contains a DeviceModel built from Build.MODEL.
     */
    public static boolean isLandscapeForced() {
        Landscape landscape = getCityConfig().settings.landscape;

        return
                landscape.force
                        ||
                        (landscape.forceLandscapeByDeviceModels.getEnabled()
                                &&
                                landscape.forceLandscapeByDeviceModels.getDevices() != null
                                &&
                                landscape.forceLandscapeByDeviceModels.getDevices().contains(new DeviceModel(Build.MODEL))
                        );
    }

    public static boolean isWazeAvailable() {
        return getCityConfig().features.ride.externalNavigation.wazeEnabled || FeatureFlags.isWazeAvailable;
    }

    public static boolean isPreRideHeadsUpNotificationShown() {
        return getCityConfig().features.ride.nextRideHeadsUp.getShowPreRideHeadsUpNotification();
    }

    public static int getNextRideHeadsUpDisplaySeconds() {
        return getCityConfig().features.ride.nextRideHeadsUp.getNotificationDisplayTimeInSeconds();
    }

    public static Long getPrepareToLeaveNotifyMinutes() {
        return getCityConfig().features.ride.wait.getPrepareToLeaveNotification().getNotifyBeforeInMinutes();
    }

    public static boolean isAutoPerformRiderTasksEnabled() {
        return getCityConfig().features.ride.autoPerformRiderTasks.getEnabled();
    }

    public static int getUnexpectedTaskAutofillPeriodSeconds() {
        return getCityConfig().features.ride.performingTasks.getUnexpectedRiders().getAutofillUnexpectedTaskTypePeriodInSeconds();
    }

    public static boolean isPayrollIndicatorEnabled() {
        return getCityConfig().features.payrollIndicator.enabled || FeatureFlags.isPayrollIndicatorEnabled;
    }

    public static boolean isAutoDriverCallRiderEnabled() {
        return getCityConfig().features.ride.callRider.auto.enabled || FeatureFlags.isAutoDriverCallRiderEnabled;
    }

    static public boolean isNoShowOneRiderPrompt() {
        return getCityConfig().features.ride.noShow.prompt.oneRider || FeatureFlags.isNoShowPromptOneRider;
    }

    /**
     * Same rule as isShiftPlanEnabled, using the viaCal tag list: the global switch or any shared
     * driver tag.
     */
    public static Boolean isViaCalAvailable() {
        return ViaDriverApp.getConfigManager().getCityConfig().features.viaCal.getEnabled() || matchesDriverTags(ShiftPlanningKt.viaCalTagsListToStringList(ViaDriverApp.getConfigManager().getCityConfig().features.viaCal.getDriverTags()));
    }

    /**
     * Returns false when either tag list is null or empty; otherwise it stops at the first login
     * tag found in the configured list. Example: driver tags ["a", "b"] and config tags ["b"] give
     * true.
     */
    private static Boolean matchesDriverTags(List<String> tags) {
        Boolean doesMatch = false;
        List<String> driverTags = ViaAppContext.getAppSettings().getLoginDriverTags();

        if (driverTags != null && !driverTags.isEmpty() && tags != null && !tags.isEmpty()) {

            for (String tag : driverTags) {
                if (tags.contains(tag)) {
                    doesMatch = true;
                    break;
                }
            }

        }

        return doesMatch;
    }

    public static boolean isQuickPayEnabled() {
        return getCityConfig().features.quickPay.enabled || FeatureFlags.isQuickPayEnabled;
    }

    /**
     * Applies the enabled flag and the two driver-id lists of a BaseFeatureToggle through
     * isFeatureEnabledForDriver.
     */
    private static boolean isToggleActive(BaseFeatureToggle baseFeatureToggle) {
        return isFeatureEnabledForDriver(
                baseFeatureToggle.enabled,
                baseFeatureToggle.enabledDrivers,
                baseFeatureToggle.disabledDrivers
        );
    }

    public static boolean isPayrollIndicatorInPreshiftShown() {
        return getCityConfig().features.payrollIndicator.showPayrollInPreshift || FeatureFlags.shouldShowPayrollIndicatorInPreshiftScreen;
    }

    public static boolean isAutoPickupEnabled() {
        return isToggleActive(getCityConfig().features.ride.autoPickup);
    }

    /**
     * Driven only by the local FeatureFlags constant; the city config has no say.
     */
    public static boolean isEasyOfflineAvailable() {
        return FeatureFlags.isEasyOfflineAvailable;
    }

    public static boolean isAutoImHereEnabled() {
        return isToggleActive(getCityConfig().features.ride.autoIMHere);
    }

    public static boolean isNoShowRepromptEnabled() {
        return getCityConfig().features.ride.noShow.prompt.reprompt.enabledReprompt || FeatureFlags.isNoShowPromptEnabledReprompt;
    }

    public static boolean isRemoteStringsEnabled() {
        return getCityConfig().strings.remote.enabled;
    }

    /**
     * Requires the driver-scoped reason toggle and at least one reason item.
     */
    public static boolean hasNoShowReasons() {
        return
                isToggleActive(getCityConfig().features.ride.noShow.reason)
                        && !getCityConfig().features.ride.noShow.reason.getReasonsItems().isEmpty();
    }

    public static boolean isWebOffersEnabled() {
        return isToggleActive(getCityConfig().features.webOffers);
    }

    /**
     * When the sound toggle is disabled the default is always on; only an enabled toggle lets the
     * configured default value apply.
     */
    public static boolean isSoundToggleDefaultOn() {
        return isSoundToggleEnabled() ? getCityConfig().features.sounds.soundToggleDefaultValue : true;
    }

    public static Boolean isIncidentReportEnabled() {
        IncidentReport incidentReport = ViaDriverApp.getConfigManager().getCityConfig().features.ride.incidentReport;
        return incidentReport.getEnabled() && !StringUtils.isBlankOrNullString(incidentReport.getWebPageLink());
    }

    public static boolean isVanPositioningEnabled() {
        return isToggleActive(getCityConfig().features.ride.vanPositioning);
    }

    public static boolean isSoundToggleEnabled() {
        return getCityConfig().features.sounds.isToggleEnabled;
    }

    public static boolean isPreshiftSupportEnabled() {
        return isToggleActive(getCityConfig().features.support.inRideSupport.getPreshiftSupport());
    }

    public static boolean isStopRelatedSoundsEnabled() {
        return getCityConfig().features.sounds.isStopRelatedSoundsEnabled;
    }

    /**
     * Language can be chosen if either the login-page option or the general application-language
     * option is on.
     */
    public static boolean isLanguageSelectable() {
        return isApplicationLanguageEnabledFromLogin() || isApplicationLanguageEnabled();
    }

    public static boolean isCallRiderAvailableOnDropoff() {
        return getCityConfig().features.ride.callRider.isAvailableOnDropoff;
    }

    /**
     * URL presence and live support are folded into the global flag, so a driver in enabledDrivers
     * passes even without a webview URL or live support.
     */
    public static boolean isReportMapIssueEnabled() {
        ReportMapIssue reportMapIssue = getCityConfig().features.support.inRideSupport.getReportMapIssue();

        return
                isFeatureEnabledForDriver(
                        isLiveSupportAvailable() && reportMapIssue.enabled && !StringUtils.isBlankOrNullString(reportMapIssue.getWebviewUrl()),
                        reportMapIssue.enabledDrivers,
                        reportMapIssue.disabledDrivers);
    }

    public static boolean isCustomMenuItemOneEnabled() {
        return getCityConfig().features.customMenuItemOne.enabled;
    }

    public static boolean isCustomMenuItemTwoEnabled() {
        return getCityConfig().features.customMenuItemTwo.enabled;
    }

    private static boolean isCustomMenuItemOneLinkValid() {
        return URLUtil.isValidUrl(getCityConfig().features.customMenuItemOne.customMenuItemOneLink);
    }

    private static boolean isCustomMenuItemTwoLinkValid() {
        return URLUtil.isValidUrl(getCityConfig().features.customMenuItemTwo.customMenuItemTwoLink);
    }

    public static boolean isReblazeEnabled() {
        return getCityConfig().tools.reblaze.enabled;
    }

    /**
     * Logging is a driver-scoped tools toggle, evaluated with the same enabled and driver-list
     * rules as features.
     */
    public static boolean isLogsEnabled() {
        BaseFeatureToggle logs = ViaDriverApp.getConfigManager().getCityConfig().tools.logs;
        return isFeatureEnabledForDriver(
                logs.enabled,
                logs.enabledDrivers,
                logs.disabledDrivers
        );
    }

    /**
     * Looks the config up through the manager on every call instead of caching it, since
     * clearCityConfig and loadCityConfig replace the manager's instance.
     */
    private static CityConfig getCityConfig() {
        return ViaDriverApp.getConfigManager().getCityConfig();
    }

}
