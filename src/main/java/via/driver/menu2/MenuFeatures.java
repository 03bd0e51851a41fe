/*
 * Holds fourteen feature flags and one rental link string that decide which shared menu entries
 * appear, all set once by the protected constructor and read through final getters that subclasses
 * cannot override. Getter names do not always match the field they return, so the notes at each
 * getter give the mapping to rely on.
 */
package via.driver.menu2;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Menu flags both menus share (FullMenuFeatures, ReducedMenuFeatures add their own).
 */
public abstract class MenuFeatures {
	private final boolean isRateUsVisible;
	private final boolean isDriverNameVisible;
	private final boolean isRentalMenuItemEnabled;
	private final boolean isShiftModeEnabled;
	private final boolean isCustomMenuItemOneEnabled;
	private final boolean isCustomMenuItemTwoEnabled;
	private final boolean isQuickPayEnabled;
	private final boolean isViaCalAvailable;
	private final boolean isShiftPlanEnabled;
	private final boolean isRidePreferencesEnabled;
	private final boolean isIncidentReportEnabled;
	/**
	 * Unlike the flags, this is a string with no null check, so a null passed in is stored and
	 * later returned as is.
	 */
	private final String rentalMenuItemLink;
	private final boolean isManifestTodayAvailable;
	private final boolean isManifestTomorrowAvailable;
	private final boolean isPromoTrackingAvailable;

	/**
	 * Each argument is stored in the field of the same name with no validation, and the marker
	 * parameter is never read.
	 */
	protected MenuFeatures(boolean isRateUsVisible, boolean isDriverNameVisible, boolean isRentalMenuItemEnabled, boolean isShiftModeEnabled, boolean isCustomMenuItemOneEnabled, boolean isCustomMenuItemTwoEnabled, boolean isQuickPayEnabled, boolean isViaCalAvailable, boolean isShiftPlanEnabled, boolean isRidePreferencesEnabled, boolean isIncidentReportEnabled, String rentalMenuItemLink, boolean isManifestTodayAvailable, boolean isManifestTomorrowAvailable, boolean isPromoTrackingAvailable, DefaultConstructorMarker marker) {
		this.isRateUsVisible = isRateUsVisible;
		this.isDriverNameVisible = isDriverNameVisible;
		this.isRentalMenuItemEnabled = isRentalMenuItemEnabled;
		this.isShiftModeEnabled = isShiftModeEnabled;
		this.isCustomMenuItemOneEnabled = isCustomMenuItemOneEnabled;
		this.isCustomMenuItemTwoEnabled = isCustomMenuItemTwoEnabled;
		this.isQuickPayEnabled = isQuickPayEnabled;
		this.isViaCalAvailable = isViaCalAvailable;
		this.isShiftPlanEnabled = isShiftPlanEnabled;
		this.isRidePreferencesEnabled = isRidePreferencesEnabled;
		this.isIncidentReportEnabled = isIncidentReportEnabled;
		this.rentalMenuItemLink = rentalMenuItemLink;
		this.isManifestTodayAvailable = isManifestTodayAvailable;
		this.isManifestTomorrowAvailable = isManifestTomorrowAvailable;
		this.isPromoTrackingAvailable = isPromoTrackingAvailable;
	}

	/**
	 * Returns the rate-us flag; no separate footer flag exists, so turning rate-us off also turns
	 * this off.
	 */
	public final boolean isCompanyFooterEnabled() {
		return this.isRateUsVisible;
	}

	public final boolean isDriverNameEnabled() {
		return this.isDriverNameVisible;
	}

	/**
	 * Returns the rental menu item flag, which is independent of whether a rental link string is
	 * present.
	 */
	public final boolean isRentalEnabled() {
		return this.isRentalMenuItemEnabled;
	}

	/**
	 * Returns the shift-mode flag, so offline logout follows that setting.
	 */
	public final boolean isOfflineLogoutEnabled() {
		return this.isShiftModeEnabled;
	}

	public final boolean isCustomMenuItemOneEnabled() {
		return this.isCustomMenuItemOneEnabled;
	}

	public final boolean isCustomMenuItemTwoEnabled() {
		return this.isCustomMenuItemTwoEnabled;
	}

	public final boolean isQuickPayEnabled() {
		return this.isQuickPayEnabled;
	}

	/**
	 * Returns the ViaCal availability flag.
	 */
	public final boolean isViacalEnabled() {
		return this.isViaCalAvailable;
	}

	public final boolean isShiftPlanEnabled() {
		return this.isShiftPlanEnabled;
	}

	public final boolean isRidePreferencesEnabled() {
		return this.isRidePreferencesEnabled;
	}

	public final boolean isIncidentReportEnabled() {
		return this.isIncidentReportEnabled;
	}

	/**
	 * Returns the rental menu item link string, not an id field, and may be null.
	 */
	public final String getRentalId() {
		return this.rentalMenuItemLink;
	}

	public final boolean isTodayManifestFeatureEnabled() {
		return this.isManifestTodayAvailable;
	}

	public final boolean isTomorrowManifestFeatureEnabled() {
		return this.isManifestTomorrowAvailable;
	}

	public final boolean isPromoTrackingEnabled() {
		return this.isPromoTrackingAvailable;
	}
}
