/*
 * Menu feature switches for the full menu: fifteen shared values go up to MenuFeatures, and
 * fourteen booleans are kept in final fields here. The plain constructor stores every value as
 * given. The mask constructor replaces chosen arguments with the city config, app feature flags or
 * CityFeatureToggles, then delegates to the plain one. The no-argument constructor sets every mask
 * bit, so all values come from those sources. Getters only return the stored fields, so a changed
 * setting shows up only in a newly built instance.
 */
package via.driver.menu2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.viavan.driver.R;

public final class FullMenuFeatures extends MenuFeatures {
	/**
	 * Field order differs from constructor order, and mask bits follow the constructor, so each
	 * field below notes its argument position and bit. This one is argument 17, bit 65536, read
	 * from the city config's ride break task.
	 */
	private final boolean allowDriverToEndBreak;
	/**
	 * Argument 19, mask bit 262144.
	 */
	private final boolean driverTaskEnabled;
	/**
	 * Argument 27; mask bit 67108864 reads CityFeatureToggles.isAnonymousRiderEnabled().
	 */
	private final boolean anonymousRiderEnabled;
	/**
	 * Argument 16, the first stored in this class rather than the base; mask bit 32768 reads the
	 * driver breaks control app flag.
	 */
	private final boolean driverBreaksControlEnabled;
	/**
	 * Argument 29, the last, taken from the city config's ride section when its bit is set.
	 */
	private final boolean allowCancelPuOnBlueMode;
	/**
	 * Argument 20; mask bit 524288 reads the driver account app flag.
	 */
	private final boolean driverAccountEnabled;
	/**
	 * Argument 26; mask bit 33554432 reads the rides history app flag.
	 */
	private final boolean ridesHistoryEnabled;
	/**
	 * Argument 22; mask bit 2097152 reads the driver inbox screen app flag.
	 */
	private final boolean driverInboxEnabled;
	/**
	 * Argument 28; mask bit 134217728 reads the flex ride cancel app flag.
	 */
	private final boolean flexRideCancelEnabled;
	/**
	 * Argument 23; mask bit 4194304 reads the driver portal app flag.
	 */
	private final boolean driverPortalEnabled;
	/**
	 * Argument 24; mask bit 8388608 reads the referring drivers app flag.
	 */
	private final boolean referringDriversEnabled;
	/**
	 * Argument 25; mask bit 16777216 reads the referring riders app flag.
	 */
	private final boolean referringRidersEnabled;
	/**
	 * Argument 18; mask bit 131072 reads CityFeatureToggles.isBusRouteSelectionEnabled().
	 */
	private final boolean busRouteSelectionEnabled;
	/**
	 * Argument 21; mask bit 1048576 reads an app flag, while ReducedMenuFeatures fills its own
	 * support value from the city config.
	 */
	private final boolean supportMenuItemEnabled;

	public final boolean isDriverBreaksControlEnabled() {
		return this.driverBreaksControlEnabled;
	}

	public final boolean isAllowCancelPuOnBlueMode() {
		return this.allowCancelPuOnBlueMode;
	}

	public final boolean isAllowDriverToEndBreak() {
		return this.allowDriverToEndBreak;
	}

	public final boolean isBusRouteSelectionEnabled() {
		return this.busRouteSelectionEnabled;
	}

	public final boolean isDriverTaskEnabled() {
		return this.driverTaskEnabled;
	}

	public final boolean isDriverAccountEnabled() {
		return this.driverAccountEnabled;
	}

	public final boolean isDriverInboxEnabled() {
		return this.driverInboxEnabled;
	}

	public final boolean isDriverPortalEnabled() {
		return this.driverPortalEnabled;
	}

	public final boolean isReferringDriversEnabled() {
		return this.referringDriversEnabled;
	}

	public final boolean isReferringRidersEnabled() {
		return this.referringRidersEnabled;
	}

	public final boolean isRidesHistoryEnabled() {
		return this.ridesHistoryEnabled;
	}

	public final boolean isSupportMenuItemEnabled() {
		return this.supportMenuItemEnabled;
	}

	public final boolean isAnonymousRiderEnabled() {
		return this.anonymousRiderEnabled;
	}

	public final boolean isFlexRideCancelEnabled() {
		return this.flexRideCancelEnabled;
	}

	/**
	 * Builds an instance entirely from the settings that are current at construction.
	 */
	public FullMenuFeatures() {
		// 536870911 is 2^29 − 1, which sets all 29 bits from 1 to 268435456, so every argument is
		// replaced by its looked-up value and the literal falses and null passed here have no
		// effect on the result.
		this(false, false, false, false, false, false, false, false, false, false, false, (String) null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false,
		   false, false, 536870911, (DefaultConstructorMarker) null);
   }

	/**
	 * Performs no lookup, so it needs neither the config manager nor the app settings; every
	 * value, including a null rentalMenuItemLink, is kept as passed.
	 */
	public FullMenuFeatures(boolean isRateUsVisible, boolean isDriverNameVisible, boolean isRentalMenuItemEnabled, boolean isShiftModeEnabled, boolean isCustomMenuItemOneEnabled, boolean isCustomMenuItemTwoEnabled, boolean isQuickPayEnabled, boolean isViaCalAvailable, boolean isShiftPlanEnabled, boolean isRidePreferencesEnabled, boolean isIncidentReportEnabled, String rentalMenuItemLink, boolean isManifestTodayAvailable, boolean isManifestTomorrowAvailable, boolean isPromoTrackingAvailable, boolean driverBreaksControlEnabled, boolean allowDriverToEndBreak, boolean busRouteSelectionEnabled, boolean driverTaskEnabled, boolean driverAccountEnabled, boolean supportMenuItemEnabled, boolean driverInboxEnabled, boolean driverPortalEnabled, boolean referringDriversEnabled, boolean referringRidersEnabled, boolean ridesHistoryEnabled, boolean anonymousRiderEnabled, boolean flexRideCancelEnabled, boolean allowCancelPuOnBlueMode) {
		// Arguments 1 to 15 go to MenuFeatures in the same order; ReducedMenuFeatures passes the
		// same prefix, so both classes share mask bits 1 to 16384.
		super(isRateUsVisible, isDriverNameVisible, isRentalMenuItemEnabled, isShiftModeEnabled, isCustomMenuItemOneEnabled, isCustomMenuItemTwoEnabled, isQuickPayEnabled, isViaCalAvailable, isShiftPlanEnabled, isRidePreferencesEnabled, isIncidentReportEnabled, rentalMenuItemLink, isManifestTodayAvailable, isManifestTomorrowAvailable, isPromoTrackingAvailable, (DefaultConstructorMarker) null);
		// Assignments run in constructor order, arguments 16 to 29, not in field declaration
		// order.
		this.driverBreaksControlEnabled = driverBreaksControlEnabled;
		this.allowDriverToEndBreak = allowDriverToEndBreak;
		this.busRouteSelectionEnabled = busRouteSelectionEnabled;
		this.driverTaskEnabled = driverTaskEnabled;
		this.driverAccountEnabled = driverAccountEnabled;
		this.supportMenuItemEnabled = supportMenuItemEnabled;
		this.driverInboxEnabled = driverInboxEnabled;
		this.driverPortalEnabled = driverPortalEnabled;
		this.referringDriversEnabled = referringDriversEnabled;
		this.referringRidersEnabled = referringRidersEnabled;
		this.ridesHistoryEnabled = ridesHistoryEnabled;
		this.anonymousRiderEnabled = anonymousRiderEnabled;
		this.flexRideCancelEnabled = flexRideCancelEnabled;
		this.allowCancelPuOnBlueMode = allowCancelPuOnBlueMode;
	}

	// Each bit set in defaultsMask replaces the matching argument with the value from the config or feature toggles.
	public FullMenuFeatures(boolean isRateUsVisible, boolean isDriverNameVisible, boolean isRentalMenuItemEnabled,
			boolean isShiftModeEnabled, boolean isCustomMenuItemOneEnabled, boolean isCustomMenuItemTwoEnabled,
			boolean isQuickPayEnabled, boolean isViaCalAvailable, boolean isShiftPlanEnabled,
			boolean isRidePreferencesEnabled, boolean isIncidentReportEnabled, String rentalMenuItemLink,
			boolean isManifestTodayAvailable, boolean isManifestTomorrowAvailable, boolean isPromoTrackingAvailable,
			boolean driverBreaksControlEnabled, boolean allowDriverToEndBreak, boolean busRouteSelectionEnabled,
			boolean driverTaskEnabled, boolean driverAccountEnabled, boolean supportMenuItemEnabled,
			boolean driverInboxEnabled, boolean driverPortalEnabled, boolean referringDriversEnabled,
			boolean referringRidersEnabled, boolean ridesHistoryEnabled, boolean anonymousRiderEnabled,
			boolean flexRideCancelEnabled, boolean allowCancelPuOnBlueMode, int defaultsMask,
			DefaultConstructorMarker marker) {
		// Bit 2^n selects argument n + 1, in declaration order, from bit 1 up to bit 268435456 for
		// allowCancelPuOnBlueMode. For example, mask 3 loads rate-us and driver-name visibility
		// from the city config and keeps the other 27 arguments as passed. Each set bit calls
		// ViaDriverApp.getConfigManager() or ViaAppContext.getAppSettings() at construction time, so those must be
		// available; the values are not refreshed afterwards. Bit 262144 fills driverTaskEnabled
		// from CityFeatureToggles.isRouteNumberShown(). The areEqual(..., true) wrappers yield
		// true only when the setting returns true; any other result, including null, gives false.
		// Shift mode and flex ride cancel use the setting's result directly. Adding a constructor
		// parameter shifts the bit positions of all later arguments, and callers' masks must
		// change with them.
		this((defaultsMask & 1) != 0 ? ViaDriverApp.getConfigManager().getCityConfig().features.menu.isRateUsVisible() : isRateUsVisible,
				(defaultsMask & 2) != 0 ? ViaDriverApp.getConfigManager().getCityConfig().features.menu.isDriverNameVisible()
						: isDriverNameVisible,
				(defaultsMask & 4) != 0 ? ViaDriverApp.getConfigManager().getCityConfig().features.rentalMenuItem.getEnabled()
						: isRentalMenuItemEnabled,
				(defaultsMask & 8) != 0 ? ViaAppContext.getAppSettings().getFeatureFlag(R.string.feature_enable_shift_mode) : isShiftModeEnabled,
				(defaultsMask & 16) != 0 ? CityFeatureToggles.isCustomMenuItemOneEnabled() : isCustomMenuItemOneEnabled,
				(defaultsMask & 32) != 0 ? CityFeatureToggles.isCustomMenuItemTwoEnabled() : isCustomMenuItemTwoEnabled,
				(defaultsMask & 64) != 0 ? CityFeatureToggles.isQuickPayEnabled() : isQuickPayEnabled,
				(defaultsMask & 128) != 0 ? CityFeatureToggles.isViaCalAvailable() : isViaCalAvailable,
				(defaultsMask & 256) != 0 ? CityFeatureToggles.isShiftPlanEnabled() : isShiftPlanEnabled,
				(defaultsMask & 512) != 0 ? CityFeatureToggles.isRidePreferencesMenuEnabled() : isRidePreferencesEnabled,
				(defaultsMask & 1024) != 0 ? CityFeatureToggles.isIncidentReportEnabled() : isIncidentReportEnabled,
				(defaultsMask & 2048) != 0
						? ViaDriverApp.getConfigManager().getCityConfig().features.rentalMenuItem
								.getRentalMenuItemLink()
						: rentalMenuItemLink,
				(defaultsMask & 4096) != 0 ? CityFeatureToggles.isManifestTodayAvailable() : isManifestTodayAvailable,
				(defaultsMask & 8192) != 0 ? CityFeatureToggles.isManifestTomorrowAvailable() : isManifestTomorrowAvailable,
				(defaultsMask & 16384) != 0 ? CityFeatureToggles.isPromoTrackingAvailable() : isPromoTrackingAvailable,
				(defaultsMask & 32768) != 0
						? Intrinsics.areEqual(ViaAppContext.getAppSettings().getFeatureFlag(R.string.feature_enable_driver_breaks_control), true)
						: driverBreaksControlEnabled,
				(65536 & defaultsMask) != 0
						? ViaDriverApp.getConfigManager().getCityConfig().features.ride.breakTask.getAllowDriverToEndBreak()
						: allowDriverToEndBreak,
				(131072 & defaultsMask) != 0 ? CityFeatureToggles.isBusRouteSelectionEnabled() : busRouteSelectionEnabled,
				(262144 & defaultsMask) != 0 ? CityFeatureToggles.isRouteNumberShown() : driverTaskEnabled,
				(524288 & defaultsMask) != 0
						? Intrinsics.areEqual(ViaAppContext.getAppSettings().getFeatureFlag(R.string.feature_enable_driver_account), true)
						: driverAccountEnabled,
				(1048576 & defaultsMask) != 0
						? Intrinsics.areEqual(ViaAppContext.getAppSettings().getFeatureFlag(R.string.feature_enable_support_menu_item), true)
						: supportMenuItemEnabled,
				(2097152 & defaultsMask) != 0
						? Intrinsics.areEqual(ViaAppContext.getAppSettings().getFeatureFlag(R.string.feature_enable_driver_inbox_screen), true)
						: driverInboxEnabled,
				(4194304 & defaultsMask) != 0
						? Intrinsics.areEqual(ViaAppContext.getAppSettings().getFeatureFlag(R.string.feature_enable_driver_portal), true)
						: driverPortalEnabled,
				(8388608 & defaultsMask) != 0
						? Intrinsics.areEqual(ViaAppContext.getAppSettings().getFeatureFlag(R.string.feature_enable_referring_drivers), true)
						: referringDriversEnabled,
				(16777216 & defaultsMask) != 0
						? Intrinsics.areEqual(ViaAppContext.getAppSettings().getFeatureFlag(R.string.feature_enable_referring_riders), true)
						: referringRidersEnabled,
				(33554432 & defaultsMask) != 0
						? Intrinsics.areEqual(ViaAppContext.getAppSettings().getFeatureFlag(R.string.feature_enable_rides_history), true)
						: ridesHistoryEnabled,
				(67108864 & defaultsMask) != 0 ? CityFeatureToggles.isAnonymousRiderEnabled() : anonymousRiderEnabled,
				(134217728 & defaultsMask) != 0
						? ViaAppContext.getAppSettings().getFeatureFlag(R.string.feature_enable_flex_ride_cancel)
						: flexRideCancelEnabled,
				(defaultsMask & 268435456) != 0 ? ViaDriverApp.getConfigManager().getCityConfig().features.ride.allowCancelPuOnBlueMode : allowCancelPuOnBlueMode);
	}
}
