/*
 * Menu feature switches for the reduced menu. The same fifteen shared values as FullMenuFeatures
 * go to MenuFeatures, and five booleans are kept in final fields here. As in FullMenuFeatures, a
 * plain constructor stores values as given, and a mask constructor first replaces chosen arguments
 * with the city config, app settings or CityFeatureToggles. There is no no-argument constructor,
 * so every caller supplies all 21 arguments.
 */
package via.driver.menu2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.viavan.driver.R;

public final class ReducedMenuFeatures extends MenuFeatures {
	/**
	 * Argument 16; mask bit 32768 reads the city config's supportMenuItem setting, where
	 * FullMenuFeatures reads an app flag.
	 */
	private final boolean supportMenuItemEnabled;
	/**
	 * Argument 17; mask bit 65536 reads the city config's driverAccount.enabled, where
	 * FullMenuFeatures uses an app flag.
	 */
	private final boolean driverAccountEnabled;
	/**
	 * Argument 18; mask bit 131072 reads CityFeatureToggles.isDropoffAllEnabled().
	 */
	private final boolean dropoffAllEnabled;
	/**
	 * Argument 19; mask bit 262144 reads CityFeatureToggles.isPickupDropoffByIdTypingAllowed().
	 */
	private final boolean pickupDropoffByIdTypingAllowed;
	/**
	 * Argument 21, mask bit 1048576; no field corresponds to argument 20, so field positions jump
	 * from 19 to 21.
	 */
	private final boolean addRiderEnabled;

	public final boolean isSupportMenuItemEnabled() {
		return this.supportMenuItemEnabled;
	}

	public final boolean isDriverAccountEnabled() {
		return this.driverAccountEnabled;
	}

	public final boolean isDropoffAllEnabled() {
		return this.dropoffAllEnabled;
	}

	public final boolean isPickupDropoffByIdTypingAllowed() {
		return this.pickupDropoffByIdTypingAllowed;
	}

	public final boolean isAddRiderEnabled() {
		return this.addRiderEnabled;
	}

	// addWalkOnInMenu is accepted but not stored.
	public ReducedMenuFeatures(boolean isRateUsVisible, boolean isDriverNameVisible, boolean isRentalMenuItemEnabled, boolean isShiftModeEnabled, boolean isCustomMenuItemOneEnabled, boolean isCustomMenuItemTwoEnabled, boolean isQuickPayEnabled, boolean isViaCalAvailable, boolean isShiftPlanEnabled, boolean isRidePreferencesEnabled, boolean isIncidentReportEnabled, String rentalMenuItemLink, boolean isManifestTodayAvailable, boolean isManifestTomorrowAvailable, boolean isPromoTrackingAvailable, boolean supportMenuItemEnabled, boolean driverAccountEnabled, boolean dropoffAllEnabled, boolean pickupDropoffByIdTypingAllowed, boolean addWalkOnInMenu, boolean addRiderEnabled) {
		// Arguments 1 to 15 reach MenuFeatures in the same order as in FullMenuFeatures.
		super(isRateUsVisible, isDriverNameVisible, isRentalMenuItemEnabled, isShiftModeEnabled, isCustomMenuItemOneEnabled, isCustomMenuItemTwoEnabled, isQuickPayEnabled, isViaCalAvailable, isShiftPlanEnabled, isRidePreferencesEnabled, isIncidentReportEnabled, rentalMenuItemLink, isManifestTodayAvailable, isManifestTomorrowAvailable, isPromoTrackingAvailable, (DefaultConstructorMarker) null);
		// Only arguments 16 to 19 and 21 are kept, each returned unchanged by its getter.
		this.supportMenuItemEnabled = supportMenuItemEnabled;
		this.driverAccountEnabled = driverAccountEnabled;
		this.dropoffAllEnabled = dropoffAllEnabled;
		this.pickupDropoffByIdTypingAllowed = pickupDropoffByIdTypingAllowed;
		this.addRiderEnabled = addRiderEnabled;
	}

	// Each bit set in defaultsMask replaces the matching argument with the value from the config or feature toggles.
	public ReducedMenuFeatures(boolean isRateUsVisible, boolean isDriverNameVisible, boolean isRentalMenuItemEnabled,
			boolean isShiftModeEnabled, boolean isCustomMenuItemOneEnabled, boolean isCustomMenuItemTwoEnabled,
			boolean isQuickPayEnabled, boolean isViaCalAvailable, boolean isShiftPlanEnabled,
			boolean isRidePreferencesEnabled, boolean isIncidentReportEnabled, String rentalMenuItemLink,
			boolean isManifestTodayAvailable, boolean isManifestTomorrowAvailable, boolean isPromoTrackingAvailable,
			boolean supportMenuItemEnabled, boolean driverAccountEnabled, boolean dropoffAllEnabled,
			boolean pickupDropoffByIdTypingAllowed, boolean addWalkOnInMenu, boolean addRiderEnabled,
			int defaultsMask, DefaultConstructorMarker marker) {
		// Bits follow parameter order from 1 for rate-us to 1048576 for argument 21, and bits 1 to
		// 16384 read the same sources as FullMenuFeatures. For example, mask 98304 (32768 + 65536)
		// loads support and driver account from the city config and keeps the other nineteen
		// arguments as passed. Setting all 21 bits gives 2097151, and any bit above 1048576
		// matches no argument and changes nothing. Unlike FullMenuFeatures, no lookup here is
		// wrapped in areEqual, so every result is used directly.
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
						? ViaDriverApp.getConfigManager().getCityConfig().features.supportMenuItem.getEnabled()
						: supportMenuItemEnabled,
				(65536 & defaultsMask) != 0
						? ViaDriverApp.getConfigManager().getCityConfig().features.driverAccount.enabled
						: driverAccountEnabled,
				(131072 & defaultsMask) != 0 ? CityFeatureToggles.isDropoffAllEnabled() : dropoffAllEnabled,
				(262144 & defaultsMask) != 0 ? CityFeatureToggles.isPickupDropoffByIdTypingAllowed() : pickupDropoffByIdTypingAllowed,
				(524288 & defaultsMask) != 0
						? ViaDriverApp.getConfigManager().getCityConfig().features.ride.addRider.getAddWalkOn()
								.getEnabledInMenu()
						: addWalkOnInMenu,
				(1048576 & defaultsMask) != 0
						? ViaDriverApp.getConfigManager().getCityConfig().features.ride.addRider.getAddWalkOn()
								.getEnabledInMenu()
						: addRiderEnabled);
	}
}
