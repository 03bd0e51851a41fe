/*
 * Turns menu and flow actions into started activities: in-app web views, the legacy or V2 map,
 * auth and launch screens, custom tabs, external apps and browser URLs. Most web openers read the
 * current city config, return quietly on a blank link, send one analytics event and then build the
 * intent through the chain buildWebPageIntent, buildWebPageIntentDefault, buildWebViewParamsIntent
 * and buildWebViewIntent. Each step fills in defaults for the next, and the last step writes every
 * extra. The class keeps no state of its own and reads config, settings and session singletons
 * afresh on each call.
 */
package via.driver.intent;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.StringRes;
import androidx.browser.customtabs.CustomTabsIntent;

import java.io.Serializable;
import java.util.HashMap;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.AnalyticsTracker;
import via.driver.location.ClientUtil;
import via.driver.location.LocaleHelper;
import via.driver.location.ResourceUtils;
import via.driver.location.StringUtils;
import via.driver.model.config.CityConfig;
import via.driver.network.response.config.features.CustomMenuItemOne;
import via.driver.network.response.config.features.CustomMenuItemTwo;
import via.driver.network.response.config.features.IncidentReport;
import via.driver.network.response.config.features.web.BaseWebPage;
import via.driver.prefs.FeatureConfig;
import via.driver.ui.activity.AuthActivity;
import via.driver.ui.activity.LaunchActivity;
import via.driver.ui.activity.WebViewActivity;
import via.driver.ui.activity.map.MapActivity;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.v2.auth.AuthActivityV2;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.shift.ShiftData;
import via.driver.v2.tasks.WalkOnWebViewActivity;
import timber.log.Timber;

public class Navigator {

	/**
	 * The link comes from the manifestToday feature and the display settings from
	 * manifestTodayPage. A blank link opens nothing and tracks nothing.
	 */
	public static void openManifestToday(Context context) {
		openTrackedWebPage(context, getCityConfig().features.manifestToday.getManifestTodayLink(),
			getCityConfig().features.webPages.manifestTodayPage, WebViewActivity.PageCategory.MANIFEST_TODAY,
			via.viavan.driver.R.string.a_val_screen_manifest_today);
	}

	public static void openManifestTomorrow(Context context) {
		openTrackedWebPage(context, getCityConfig().features.manifestTomorrow.getManifestTomorrowLink(),
			getCityConfig().features.webPages.manifestTomorrowPage, WebViewActivity.PageCategory.MANIFEST_TOMORROW,
			via.viavan.driver.R.string.a_val_screen_manifest_tomorrow);
	}

	/**
	 * The V2 map is used only when both the app setting and the city's isV2 flag are on. Otherwise
	 * the legacy map opens with no tab, no data and no auto start.
	 */
	public static void openMainMap(Context context) {
		if (ViaAppContext.getAppSettings().isMapV2Enabled() && ViaDriverApp.getConfigManager().getCityConfig().isV2) {
			Navigator.openMapActivityV2(context, null);
		} else {
			Navigator.openMapActivity(context, null, null, false);
		}
	}

	public static void openMapActivity(Context context, String startupTab, Uri dataReceived, boolean autoStartShift) {
		Intent mapIntent = MapActivity.createIntent(context, startupTab, dataReceived, autoStartShift);
		// NEW_TASK lets this method start the activity from an application or service context as
		// well as from an activity.
		mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(mapIntent);
	}

	public static void openMapActivityV2(Context context, ShiftData dataReceived) {
		Intent intent = MapActivityV2.Companion.createIntent(context, dataReceived);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Unlike the openTrackedWebPage callers, this method has no blank-link check, and the event is
	 * tracked before the intent is built.
	 */
	public static void openPayrollEarnings(Context context, String earningsUrl) {
		AnalyticsTracker.getInstance().track(via.viavan.driver.R.string.a_val_screen_earnings);

		Intent earningsIntent = buildWebPageIntent(context, earningsUrl, null,
				getCityConfig().features.webPages.other, WebViewActivity.PageCategory.PAYROLL_EARNINGS);
		context.startActivity(earningsIntent);
	}

	public static void openPromoTracking(Context context) {
		openTrackedWebPage(context, getCityConfig().features.promoTracking.getPromoTrackingLink(),
			getCityConfig().features.webPages.promoTrackingPage, WebViewActivity.PageCategory.PROMO_TRACKING,
			via.viavan.driver.R.string.a_val_screen_promo_tracking);
	}

	public static void openQuickPay(Context context) {
		openTrackedWebPage(context, getCityConfig().features.quickPay.quickPayLink,
			getCityConfig().features.webPages.quickPayPage, WebViewActivity.PageCategory.QUICK_PAY,
			via.viavan.driver.R.string.a_val_screen_quick_pay);
	}

	/**
	 * The plate number reaches the page only for non-V2 cities, because buildWebViewParamsIntent
	 * drops it otherwise. This is the one opener here that sets camera-only to true.
	 */
	public static void openRentalMenu(Context context, String plateNumber) {
		String rentalLink = getCityConfig().features.rentalMenuItem.getRentalMenuItemLink();

		if (StringUtils.isBlank(rentalLink)) {
			return;
		}

		BaseWebPage webPage = getCityConfig().features.webPages.other;
		AnalyticsTracker.getInstance().track(via.viavan.driver.R.string.a_val_menu_rental);
		Intent intent = Navigator.buildWebViewParamsIntent(context, rentalLink, null, webPage.navigation,
			webPage.getTopBarColor(), false, Integer.MAX_VALUE, plateNumber,
			WebViewActivity.PageCategory.RENTAL, true, null);
		context.startActivity(intent);
	}

	/**
	 * Both checks run before tracking, so an unset shift plan link produces no analytics event.
	 */
	public static void openShiftPlan(Context context) {
		String shiftPlanLink = getCityConfig().features.shiftPlan.getWebPageLink();

		if (StringUtils.isBlank(shiftPlanLink)) {
			return;
		}

		AnalyticsTracker.getInstance().track(via.viavan.driver.R.string.a_val_menu_shiftplan);
		openWebPageWithTopBar(context, shiftPlanLink, WebViewActivity.PageCategory.SHIFT_PLANNING);
	}

	/**
	 * Applies the shared "other" page settings with auto refresh off. Callers must check the link
	 * for blank and track analytics themselves.
	 */
	private static void openWebPageWithTopBar(Context context, String webPageLink, WebViewActivity.PageCategory category) {
		BaseWebPage webPage = getCityConfig().features.webPages.other;
		Intent intent = buildWebPageIntentDefault(context, webPageLink, null, webPage.navigation,
			webPage.getTopBarColor(), false, Integer.MAX_VALUE, category);
		context.startActivity(intent);
	}

	/**
	 * Does the same as openWebPageWithTopBar, written inline with the SUPPORT category.
	 */
	public static void openSupport(Context context) {
		String supportLink = getCityConfig().features.supportMenuItem.getLink();
		if (StringUtils.isBlank(supportLink)) {
			return;
		}

		BaseWebPage web = getCityConfig().features.webPages.other;
		AnalyticsTracker.getInstance().track(via.viavan.driver.R.string.a_val_menu_support);
		Intent intent = buildWebPageIntentDefault(context, supportLink, null, web.navigation, web.getTopBarColor(), false,
				Integer.MAX_VALUE, WebViewActivity.PageCategory.SUPPORT);
		context.startActivity(intent);
	}

	public static void openViaCal(Context context) {
		String viaCalMenuLink = getCityConfig().features.viaCal.getWebPageLink();

		if (StringUtils.isBlank(viaCalMenuLink)) {
			return;
		}

		AnalyticsTracker.getInstance().track(via.viavan.driver.R.string.a_val_menu_viacal);
		openWebPageWithTopBar(context, viaCalMenuLink, WebViewActivity.PageCategory.VIA_CAL);
	}

	/**
	 * Builds a bare intent with only the URL and category extras and no parameter map. It always
	 * targets WebViewActivity, even for ADD_RIDER.
	 */
	public static void openWebView(Context context, String url, WebViewActivity.PageCategory category) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("WebViewActivity.EXTRA_URL_TO_OPEN", url);
		intent.putExtra("WebViewActivity.EXTRA_CATEGORY", category);
		context.startActivity(intent);
	}

	/**
	 * Final step of the builder chain, where all extras are written under the WebViewActivity key
	 * strings. ADD_RIDER goes to WalkOnWebViewActivity, so that activity must read the same keys.
	 * Custom error handling is always on and SSL errors are never ignored.
	 */
	private static Intent buildWebViewIntent(Context context, String url, boolean showNavigation, int toolbarBackgroundColor,
			boolean autoRefresh, int autoRefreshReloadDelay, WebViewActivity.PageCategory category,
			boolean isCameraOnlyAllowed, boolean isExitOnBack, HashMap<String, String> params) {
		Class<?> clazz = (category == WebViewActivity.PageCategory.ADD_RIDER) ? WalkOnWebViewActivity.class : WebViewActivity.class;
		Intent intent = new Intent(context, clazz);
		intent.putExtra("WebViewActivity.EXTRA_URL_TO_OPEN", url);
		intent.putExtra("WebViewActivity.EXTRA_CUSTOM_NAVIGATION_ENABLED", showNavigation);
		intent.putExtra("WebViewActivity.EXTRA_CUSTOM_ERROR_HANDLING", true);
		intent.putExtra("WebViewActivity.EXTRA_IGNORE_SSL_ERROR", false);
		intent.putExtra("WebViewActivity.EXTRA_PARAMS", params);

		intent.putExtra("WebViewActivity.EXTRA_AUTO_REFRESH_ENABLED", autoRefresh);
		intent.putExtra("WebViewActivity.EXTRA_AUTO_REFRESH_DELAY", autoRefreshReloadDelay);
		// A colour of 0 leaves the extra out completely instead of sending 0.
		if (toolbarBackgroundColor != 0) {
			intent.putExtra("WebViewActivity.EXTRA_TOOLBAR_BG_COLOR", toolbarBackgroundColor);
		}

		intent.putExtra("WebViewActivity.EXTRA_IS_ONLY_CAMERA_ALLOWED", isCameraOnlyAllowed);
		intent.putExtra("WebViewActivity.EXTRA_EXIT_ON_BACK", isExitOnBack);
		intent.putExtra("WebViewActivity.EXTRA_CATEGORY", category);
		return intent;
	}

	/**
	 * The blank check comes before tracking, so a page with no link configured creates no
	 * analytics event.
	 */
	private static void openTrackedWebPage(Context context, String webPageLink, BaseWebPage settings,
			WebViewActivity.PageCategory category, @StringRes Integer category_string) {
		if (StringUtils.isBlank(webPageLink)) {
			return;
		}

		AnalyticsTracker.getInstance().track(category_string);

		Intent intent = buildWebPageIntent(context, webPageLink, null, settings, category);
		context.startActivity(intent);
	}

	/**
	 * Opens the URI in a browser custom tab with the main blue toolbar, a share item and no title.
	 */
	public static void openCustomTab(Context c, Uri uri) {
		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

		builder.setToolbarColor(ResourceUtils.getColor(via.viavan.driver.R.color.blue_main));
		builder.addDefaultShareMenuItem();
		builder.setShowTitle(false);

		// Slide animations are set only on devices that FeatureConfig marks as supported, and the
		// others get the default transitions.
		if (FeatureConfig.getInstance().isDeviceSupported()) {
			builder.setStartAnimations(c, via.viavan.driver.R.anim.slide_up, via.viavan.driver.R.anim.slide_down);
			builder.setExitAnimations(c, via.viavan.driver.R.anim.slide_up, via.viavan.driver.R.anim.slide_down);
		}

		builder.build().launchUrl(c, uri);
	}

	/**
	 * The location is passed on as latitude and longitude parameters. ADD_RIDER routes the intent
	 * to WalkOnWebViewActivity with navigation off and no plate number.
	 */
	public static Intent buildAddRiderIntent(Context context, Location location) {
		String url = getCityConfig().features.ride.addRider.getAddWalkOn().getWebPageLink();
		int toolbarColor = getCityConfig().features.webPages.other.getTopBarColor();
		return buildWebViewParamsIntent(context, url, null, false,
				toolbarColor, false, Integer.MAX_VALUE,
				null, WebViewActivity.PageCategory.ADD_RIDER, false, location);
	}

	/**
	 * Reads the config again on each call, so a city change applies to the next navigation.
	 */
	private static CityConfig getCityConfig() {
		return ViaDriverApp.getConfigManager().getCityConfig();
	}

	/**
	 * Builds the standard intent, then reads its parameter map back out, adds report fields and
	 * stores the map again so the extra carries them.
	 */
	public static Intent buildMapIssueReportIntent(Context context, String webPageLink,
			String deeplink, BaseWebPage webPage, String shiftId) {
		Intent intent = buildWebPageIntentDefault(context, webPageLink, deeplink, webPage.navigation,
				webPage.getTopBarColor(), false, Integer.MAX_VALUE, WebViewActivity.PageCategory.MAP_ISSUE_REPORT);

		Serializable serializable = intent.getSerializableExtra("WebViewActivity.EXTRA_PARAMS");
		HashMap<String, String> params;
		if (serializable != null) {
			params = (HashMap<String, String>) serializable;
		} else {
			params = new HashMap<>();
		}

		Location location = ViaDriverApp.getSessionManager().getCurrentLocation();
		if (location != null) {
			// The report coordinates are added only when the session knows a current location, so
			// without one the map has no report_lat or report_lng.
			params.put("report_lat", String.valueOf(location.getLatitude()));
			params.put("report_lng", String.valueOf(location.getLongitude()));
		}

		// Joins the OS name and release with a space.
		String os = ClientUtil.getOsName() + " " + Build.VERSION.RELEASE;
		params.put("phone_os", os);

		// Manufacturer and model are joined with no separator.
		String device_type = Build.MANUFACTURER + Build.MODEL;
		params.put("device_type", device_type);
		params.put("shift_id", shiftId);

		intent.putExtra("WebViewActivity.EXTRA_PARAMS", params);

		return intent;
	}

	/**
	 * Uses the page's navigation and top bar colour with auto refresh off and a delay of
	 * Integer.MAX_VALUE.
	 */
	public static Intent buildWebPageIntent(Context context, String webPageLink, String deeplink, BaseWebPage webPage,
			WebViewActivity.PageCategory category) {
		return buildWebPageIntentDefault(context, webPageLink, deeplink, webPage.navigation, webPage.getTopBarColor(),
			false, Integer.MAX_VALUE, category);
	}

	/**
	 * Builds the query parameter map that each web view gets. It always holds the auth token, API
	 * URL, navigation flag, a fixed buildType of "release", city, van, driver, language, device,
	 * tenant and Cognito flag.
	 */
	private static Intent buildWebViewParamsIntent(Context context, String url, String deeplink, boolean navigation,
			int toolbarColor, boolean refresh, int refreshDelay, String plateNumber, WebViewActivity.PageCategory category,
			boolean isCameraOnlyAllowed, Location location) {
		HashMap<String, String> params = new HashMap<>();
		params.put("token", AuthenticationManager.getInstance().getAuthToken());
		params.put("api_url", FeatureConfig.getInstance().getLiveUrl());
		params.put("navigation", String.valueOf(navigation));
		params.put("buildType", "release");
		params.put("city_id", getCityConfig().getCityId());
		params.put("van_id", ViaAppContext.getAppSettings().getVanIdString());

		// The plate is added only when one is given and the city is not V2.
		if (plateNumber != null) {
			if (!getCityConfig().isV2) {
				params.put("plate_number", plateNumber);
			}
		}
		params.put("driver_id", ViaAppContext.getAppSettings().getDriverId());
		params.put("language", String.valueOf(LocaleHelper.currentLanguageTag()));
		// Latitude and longitude are included only when a location is passed, which among the
		// callers shown happens only for add-rider.
		if (location != null) {
			params.put("latitude", String.valueOf(location.getLatitude()));
			params.put("longitude", String.valueOf(location.getLongitude()));
		}
		params.put("device_id", ClientUtil.getDeviceId());
		params.put("tenant_id", ViaDriverApp.getConfigManager().getCityConfig().base.tenantId);

		params.put("is_cognito", String.valueOf(AuthenticationManager.getInstance().usesCognito()));

		// The deeplink is added only when it is not null.
		if (deeplink != null) {
			params.put("deeplink", deeplink);
		}

		return buildWebViewIntent(context, url, navigation, toolbarColor, refresh, refreshDelay,
				category, isCameraOnlyAllowed, false, params);
	}

	/**
	 * Fills the builder's remaining arguments with no plate, camera-only off and no location.
	 */
	private static Intent buildWebPageIntentDefault(Context context, String webPageLink, String deeplink, boolean navigation,
			int toolBarColor, boolean isAutoRefreshEnabled, Integer autoRefreshReloadDelay,
			WebViewActivity.PageCategory category) {
		return buildWebViewParamsIntent(context, webPageLink, deeplink, navigation, toolBarColor, isAutoRefreshEnabled,
				autoRefreshReloadDelay, null, category, false, null);
	}

	/**
	 * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
	 * entry. That case and any start failure are only logged.
	 */
	private static void launchExternalApp(Context context, String packageName) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (launch != null) {
			try {
				context.startActivity(launch);
			} catch (Exception e) {
				Timber.e("LaunchExternalApp failed: %s", e.getMessage());
			}
		} else {
			Timber.d("LaunchExternalApp failed: packageName Not Found");
		}
	}

	/**
	 * In app mode the custom item's link field is used as a package name, not a URL.
	 */
	public static void openCustomMenuItemOneApp(Context context) {
		CustomMenuItemOne customMenuItemOne = getCityConfig().features.customMenuItemOne;
		String packageName = customMenuItemOne.customMenuItemOneLink;

		launchExternalApp(context, packageName);
	}

	public static void openCustomMenuItemTwoApp(Context context) {
		CustomMenuItemTwo customMenuItemTwo = getCityConfig().features.customMenuItemTwo;
		String packageName = customMenuItemTwo.customMenuItemTwoLink;

		launchExternalApp(context, packageName);
	}

	/**
	 * The URL comes from the app's config string and the display settings from activitiesPage.
	 * There is no blank check and no tracking.
	 */
	public static void openPortal(Context context) {
		String url = ViaAppContext.getAppSettings().getConfigString(via.viavan.driver.R.string.config_driver_portal_url);
		BaseWebPage webPage = getCityConfig().features.webPages.activitiesPage;
		Intent i = buildWebPageIntent(context, url, null, webPage, WebViewActivity.PageCategory.ACTIVITIES);
		context.startActivity(i);
	}

	/**
	 * No NEW_TASK flag is added here, unlike the map openers.
	 */
	public static void openActivity(Context context, Class activity) {
		Intent i = new Intent(context, activity);
		context.startActivity(i);
	}

	/**
	 * Unlike the other openers, this method logs a blank URL instead of returning silently.
	 */
	public static void openAddRide(Context context) {
		String addRideUrl = getCityConfig().features.anonymousRider.anonymousRiderUrl;
		if (StringUtils.isBlank(addRideUrl)) {
			Timber.d("Can't open add a ride webview because anonymousRiderUrl is empty");
		} else {
			AnalyticsTracker.getInstance().track(via.viavan.driver.R.string.a_val_screen_add_a_ride);

			context.startActivity(buildWebPageIntent(context, addRideUrl, null,
				getCityConfig().features.webPages.other, WebViewActivity.PageCategory.ADD_RIDE));
		}
	}

	public static void openAddRiderWithLocation(Context context, Location location) {
		context.startActivity(buildAddRiderIntent(context, location));
	}

	/**
	 * V2 cities get AuthActivityV2's deep link intent, and the others get the legacy AuthActivity.
	 */
	public static void openAuthentication(Context context, String deepLink, Uri uri, boolean isExpired) {
		if (getCityConfig().isV2) {
			context.startActivity(AuthActivityV2.IntentFactory.createDeepLinkIntent(context, deepLink, uri, isExpired));
		} else {
			context.startActivity(AuthActivity.createDeepLinkIntent(context, deepLink, uri, isExpired));
		}
	}

	/**
	 * Chooses between V2 and legacy the same way as openAuthentication, here for auth error
	 * intents.
	 */
	public static void openAuthenticationWithFlag(Context context, boolean isTokenExpired) {
		context.startActivity(getCityConfig().isV2.booleanValue() ?
				AuthActivityV2.IntentFactory.createAuthErrorIntent(context, isTokenExpired) :
				AuthActivity.createAuthErrorIntent(context, isTokenExpired));
	}

	public static void openCustomWebPage(Context context, String pageLink, @StringRes Integer category_string,
			boolean isAutoRefreshEnabled, Integer autoRefreshReloadDelay, boolean openInBrowser) {
		if (StringUtils.isBlank(pageLink)) {
			return;
		}
		// The event is tracked once before the method chooses between the browser and the in-app
		// view.
		AnalyticsTracker.getInstance().track(category_string);
		if (openInBrowser) {
			ExternalIntents.openUrl(context, pageLink);
		} else {
			// Only the in-app path uses the refresh settings; the browser path ignores them.
			BaseWebPage webPage = getCityConfig().features.webPages.other;
			Intent intent = buildWebPageIntentDefault(context, pageLink, null, webPage.navigation,
					webPage.getTopBarColor(), isAutoRefreshEnabled, autoRefreshReloadDelay, WebViewActivity.PageCategory.CUSTOM);
			context.startActivity(intent);
		}
	}

	public static void openCustomMenuOne(Context context) {
		CustomMenuItemOne customMenuOne = getCityConfig().features.customMenuItemOne;
		String webPageLink = customMenuOne.customMenuItemOneLink;
		boolean isAutoRefreshEnabled = customMenuOne.autoRefreshEnabled;
		// The value in seconds is passed on unchanged as the reload delay, so a config of 30
		// becomes an auto refresh delay extra of 30.
		int autoRefreshReloadDelay = customMenuOne.autoRefreshDelayInSeconds;
		boolean openInBrowser = customMenuOne.openInBrowser;
		openCustomWebPage(context, webPageLink, via.viavan.driver.R.string.a_val_menu_custom_one,
			isAutoRefreshEnabled, autoRefreshReloadDelay, openInBrowser);
	}

	public static void openCustomMenuOneOrApp(Context context) {
		// When the toggle says the item has no link, its link field is treated as a package name
		// and an external app is launched.
		if (CityFeatureToggles.isCustomMenuItemOneWithoutLink()) {
			openCustomMenuItemOneApp(context);
		} else {
			openCustomMenuOne(context);
		}
	}

	public static void openCustomMenuTwo(Context context) {
		CustomMenuItemTwo customMenuTwo = getCityConfig().features.customMenuItemTwo;
		String webPageLink = customMenuTwo.customMenuItemTwoLink;
		boolean isAutoRefreshEnabled = customMenuTwo.autoRefreshEnabled;
		int autoRefreshReloadDelay = customMenuTwo.autoRefreshDelayInSeconds;
		boolean openInBrowser = customMenuTwo.openInBrowser;
		openCustomWebPage(context, webPageLink, via.viavan.driver.R.string.a_val_menu_custom_two,
			isAutoRefreshEnabled, autoRefreshReloadDelay, openInBrowser);
	}

	public static void openCustomMenuTwoOrApp(Context context) {
		if (CityFeatureToggles.isCustomMenuItemTwoWithoutLink()) {
			openCustomMenuItemTwoApp(context);
		} else {
			openCustomMenuTwo(context);
		}
	}

	/**
	 * There is no blank check, so any URL given, even an empty one, is opened with the referrals
	 * page settings.
	 */
	public static void openReferral(Context context, String url) {
		AnalyticsTracker.getInstance().track(via.viavan.driver.R.string.a_val_screen_drd_referal);

		context.startActivity(buildWebPageIntent(context, url, null,
			getCityConfig().features.webPages.referralsPage, WebViewActivity.PageCategory.DRD_REFERAL));
	}

	public static void openIncidentReport(Context context, Location location) {
		IncidentReport incidentReport = getCityConfig().features.ride.incidentReport;
		String url = incidentReport.getWebPageLink();

		if (StringUtils.isBlank(url)) {
			return;
		}

		// The form URL gets a fixed usp=pp_url parameter. Then each field is appended under the
		// name set in the config, for example "...?usp=pp_url&<lat name>=40.7&<lng name>=-74.0".
		Uri.Builder builder = Uri.parse(url).buildUpon();

		builder.appendQueryParameter("usp", "pp_url");

		// Each coordinate is appended only when a location exists and its parameter name is
		// configured. A blank name skips just that field.
		if (location != null) {
			if (!StringUtils.isBlank(incidentReport.getLatitudeParamName())) {
				builder.appendQueryParameter(incidentReport.getLatitudeParamName(), String.valueOf(location.getLatitude()));
			}

			if (!StringUtils.isBlank(incidentReport.getLongitudeParamName())) {
				builder.appendQueryParameter(incidentReport.getLongitudeParamName(), String.valueOf(location.getLongitude()));
			}
		}

		if (!StringUtils.isBlank(incidentReport.getDriverIdParamName())) {
			builder.appendQueryParameter(incidentReport.getDriverIdParamName(), ViaAppContext.getAppSettings().getDriverId());
		}

		AnalyticsTracker.getInstance().track(via.viavan.driver.R.string.a_val_menu_incident_report);
		// The finished URL opens outside the app, not in the in-app web view.
		ExternalIntents.openUrl(context, builder.build().toString());
	}

	/**
	 * LaunchActivity's factory builds the intent, and this method adds no flags.
	 */
	public static void openLaunch(Context context, String deeplink, Uri data) {
		context.startActivity(LaunchActivity.IntentFactory.createDeepLinkIntent(context, deeplink, data));
	}

	public static void openLaunchWithFlag(Context context, String deeplink, boolean flag) {
		context.startActivity(LaunchActivity.IntentFactory.createSwitchServiceIntent(context, deeplink, flag));
	}
}
