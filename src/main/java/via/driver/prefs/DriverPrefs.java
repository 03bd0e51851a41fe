/*
 * Stores and reads back the driver app's session, login, city-config and feature-flag values in
 * shared preferences, going through the base store's typed helpers. Objects such as the driver
 * account, identity, service polygons and login tags are saved as serialized JSON and read back by
 * class or by generic type. The city config is saved as raw JSON and parsed again on each read.
 * Feature flags and config strings start from a lazily built defaults map, which
 * applyConfigOverrides merges with server values and writes as strings for getFeatureFlag and
 * getConfigString to read. When the loaded city config's isV2 flag is set, several getters read
 * from session storage instead of these keys.
 */
package via.driver.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import logging.core.Logger;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.location.AnalyticsTracker;
import via.driver.location.FileUtils;
import via.driver.location.InstabugHelper;
import via.driver.location.StringUtils;
import via.driver.json.GsonProvider;
import via.driver.model.account.DriverAccount;
import via.driver.model.auth.WhoAmI;
import via.driver.model.config.CityConfig;
import via.driver.model.driver.BreakMessage;
import via.driver.model.driver.EndShiftMessage;
import via.driver.model.location.ServicePolygon;
import via.driver.model.refer.ReferInfo;
import via.driver.model.status.StatusType;
import via.driver.model.van.VanInfo;
import via.driver.network.response.config.CityConfigResponse;
import via.driver.network.response.config.ViaConfigResponse;
import via.driver.viewmodel.SessionStorageKt;
import via.driver.v2.network.account.DriverInfoUiData;
import via.viavan.driver.R;

@SuppressWarnings({"WeakerAccess", "unused"})
public class DriverPrefs extends PrefsStore {

    // Used as the default next-turn display threshold, written as the text of this float: 100 m ×
    // 3.2808399 ft/m ≈ 328.084 ft.
    public static final Float FEET_PER_HUNDRED_METERS = 328.08398F; // 1 meter = 3.2808399 feet

    /*** /!\ Migration is needed when changing key! Migrations are done in {@link #migrateLegacyAccounts()} /!\ ***/
    private static final String PREF_WHO_AM_I = "via.viavan.driver.prefWHO_AM_I";
    private static final String PREF_DRIVER_ACCOUNT = "via.viavan.driver.prefDRIVER_ACCOUNT";

    // Holds the city config as raw JSON text; hasCityConfig checks only for this key, and
    // getCityConfig parses it on every call.
    private static final String PREF_CITY_CONFIG = "via.viavan.driver.prefPREF_CITY_CONFIG";
    private static final String PREF_CITY_CONFIG_FETCH_TIME = "via.viavan.driver.prefPREF_CITY_CONFIG_FETCH_TIME";
    // Marks that the stored city config no longer needs the re-serialization in migrateCityConfig.
    // It is set on the first saveCityConfig and again after a migration, and resetCityConfig never
    // clears it.
    private static final String PREF_CITY_CONFIG_FINISH_MIGRATING = "via.viavan.driver.prefPREF_CITY_CONFIG_FINISH_MIGRATING";
    // Written by saveConfigResponse with a whole ViaConfigResponse, read by getConfigChecksum as a
    // string, and removed by clearSession.
    private static final String PREF_VIA_CONFIG_CHECKSUM = "via.viavan.driver.prefPREF_VIA_CONFIG_CHECKSUM";
    private static final String PREF_IS_IN_MIXED_MODE = "via.viavan.driver.prefPREF_IS_IN_MIXED_MODE";
    private static final String PREF_HAS_MULTIPLE_SHIFT_MODES = "via.viavan.driver.prefPREF_HAS_MULTIPLE_SHIFT_MODES";
    private static final String PREF_IS_MAP_V2_ENABLED = "via.viavan.driver.prefPREF_IS_MAP_V2_ENABLED";
    // Written as a float by saveEvRemainingKm; getEvRemainingKm also accepts a value stored as a
    // long under this key.
    private static final String PREF_EV_REMAINING_KM = "via.viavan.driver.prefPREF_EV_REMAINING_KM";
    private static final String PREF_SHOULD_SHOW_OFFLINE_HINT = "via.viavan.driver.prefPREF_SHOULD_SHOW_OFFLINE_HINT";
    private static final String PREF_SHOULD_SHOW_DRR_HINT = "via.viavan.driver.prefPREF_SHOULD_SHOW_DRR_HINT";
    // The four end-shift and break keys hold server-sent texts; each getter falls back to a
    // localized resource when its key is absent.
    private static final String PREF_END_SHIFT_MESSAGE_NO_RIDES = "via.viavan.driver.prefPREF_END_SHIFT_MESSAGE_NO_RIDES";
    private static final String PREF_END_SHIFT_MESSAGE_WITH_RIDES = "via.viavan.driver.prefPREF_END_SHIFT_MESSAGE_WITH_RIDES";
    private static final String PREF_END_SHIFT_AFTER_BREAK_MAX_TIME = "via.viavan.driver.prefPREF_END_SHIFT_AFTER_BREAK_MAX_TIME";
    private static final String PREF_END_BREAK = "via.viavan.driver.prefPREF_END_BREAK";

    private static final String PREF_APP_MAJOR_VERSION_CODE = "via.viavan.driver.prefPREF_APP_MAJOR_VERSION_CODE";
    private static final String PREF_APP_MINOR_VERSION_CODE = "via.viavan.driver.prefPREF_APP_MINOR_VERSION_CODE";

    private static final String PREF_SAVED_EMAIL = "via.viavan.driver.prefPREF_SAVED_EMAIL";
    private static final String PREF_SAVED_PHONE_NUMBER = "via.viavan.driver.prefPREF_SAVED_PHONE_NUMBER";
    private static final String PREF_SAVED_PLATE_NUMBER = "via.viavan.driver.prefPREF_SAVED_PLATE_NUMBER";
    private static final String PREF_LOGIN_REF_CODE = "via.viavan.driver.prefPREF_LOGIN_REF_CODE";

    // Device-country key; written with the store's sync string put and removed by clearSession.
    private static final String PRED_DEVICE_COUNTRY = "via.viavan.driver.prefPREF_DEVICE_COUNTRY";
    private static final String PREF_LOGIN_DRIVER_TAGS = "via.viavan.driver.prefPREF_LOGIN_DRIVER_TAGS";

    private static final String PREF_CLIENT_SHOULD_BREAK_AFTER_TASKS = "via.viavan.driver.prefPREF_CLIENT_SHOULD_BREAK_AFTER_TASKS";

    private static final String PREF_LOCALE = "via.viavan.driver.prefPREF_LOCALE";
    private static final String PREF_COMPLETED_FIRST_PICKUP_IN_TRIP = "via.viavan.driver.prefPREF_COMPLETED_FIRST_PICKUP_IN_TRIP";
    private static final String PREF_COMPLETED_FIRST_STOP_POINT_IN_SHIFT_WITH_PICKUPS = "via.viavan.driver.prefPREF_COMPLETED_FIRST_STOP_POINT_IN_SHIFT_WITH_PICKUPS";
    // While this is true, the plate in use is kept in PREF_SAVED_PLATE_NUMBER, and
    // getLockedPlateNumber returns it.
    private static final String PREF_IS_PLATE_LOCKED = "via.viavan.driver.prefIS_PLATE_LOCKED";
    private static final String PREF_LAST_USED_USERNAME = "via.viavan.driver.prefLAST_USED_USERNAME";
    private static final String PREF_LAST_INBOX_MSG_TIMESTAMP_SEEN = "via.viavan.driver.prefPREF_LAST_INBOX_MSG_TIMESTAMP_SEEN";
    private static final String PREF_CURRENT_AUTH_TYPE_USED = "via.viavan.driver.prefCURRENT_AUTH_TYPE_USED";
    private static final String PREF_OVERRIDE_AUTH_TYPE = "via.viavan.driver.prefOVERRIDE_AUTH_TYPE";
    private static final String PREF_POLYGON_AREA = "via.viavan.driver.prefPREF_POLYGON_AREA";
    private static final String PREF_VAN_ID = "via.viavan.driver.prefVAN_ID";
    private static final String PREF_VISUAL_VAN_ID = "via.viavan.driver.prefVISUAL_VAN_ID";
    private static final String PREF_PLATE_NUMBER = "via.viavan.driver.prefPLATE_NUMBER";
    private static final String PREF_DRAW_OVERLAY_PERMISSION_ASKED = "via.viavan.driver.prefPREF_DRAW_OVERLAY_PERMISSION_ASKED";
    private static final String PREF_PROMO_DIALOG_SHOWN = "via.viavan.driver.prefPREF_PROMO_DIALOG_SHOWN";
    private static final String PREF_WAIT_WARNING_DISMISSED = "via.viavan.driver.prefPREF_WAIT_WARNING_DISMISSED";

    // Null until the first getConfigDefaults call builds it, after which this one map lives for
    // the instance's lifetime. applyConfigOverrides merges into it in place, so later calls start
    // from the already merged values, not from the original defaults.
    private Map<String, Object> featureOverrides = null;

    // Rewrites the stored account and identity through their copy constructors when each still
    // carries a legacy field. The account is rewritten when its driver info has legacy contact
    // details, and the identity when its legacy account type is non-zero. Missing records and
    // records without those fields are left as they are. Each object is saved back under the same
    // key it was read from.
    public void migrateLegacyAccounts() {
        DriverAccount legacyDriverAccount = (DriverAccount) getObject(PREF_DRIVER_ACCOUNT, DriverAccount.class);
        if (legacyDriverAccount != null && legacyDriverAccount.getDriverInfo() != null && legacyDriverAccount.getDriverInfo().getContactDetailsLegacy() != null) {
            saveDriverAccount(new DriverAccount(legacyDriverAccount));
        }
        WhoAmI legacyWhoAmI = (WhoAmI) getObject(PREF_WHO_AM_I, WhoAmI.class);
        if (legacyWhoAmI != null && legacyWhoAmI.getAccountTypeLegacy() != 0) {
            saveWhoAmI(new WhoAmI(legacyWhoAmI));
        }
    }

    public DriverPrefs(Context context) {
        super(context);
    }

    // Listeners go on the underlying SharedPreferences, so each one registered here should later
    // be passed to unregisterPrefListener.
    public void registerPrefListener(final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPrefs().registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterPrefListener(final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPrefs().unregisterOnSharedPreferenceChangeListener(listener);
    }

    // sets some defaults
    private Map<String, Object> getConfigDefaults() {
        // Builds the map only once. The loaded city config must exist, because its
        // strings.templates are dereferenced for the mode-change texts. The driver's first name is
        // read at build time and stays fixed in those two texts for as long as the map lives.
        if (featureOverrides == null) {
            final CityConfig cityConfig = ViaDriverApp.getConfigManager().getCityConfig();

            // Keys are the text of string resources, resolved now through getResString.
            // getFeatureFlag looks defaults up with the same call, so both sides use the same key
            // text.
            featureOverrides = new HashMap<String, Object>() {{

                // Boolean entries are the only ones getFeatureFlag can use as a fallback; any
                // other value type makes its fallback false.
                put(getResString(R.string.feature_enable_rides_history), true);
                put(getResString(R.string.feature_enable_referring_riders), true);
                put(getResString(R.string.feature_enable_referring_drivers), true);
                put(getResString(R.string.feature_enable_flex_ride_cancel), true);
                put(getResString(R.string.feature_enable_service_zones_display), true);

                put(getResString(R.string.feature_enable_driver_portal), false);
                put(getResString(R.string.feature_enable_volume_control), false);
                put(getResString(R.string.feature_enable_support_menu_item), true);
                put(getResString(R.string.feature_enable_driver_breaks_control), true);
                put(getResString(R.string.feature_enable_driver_inbox_screen), true);
                put(getResString(R.string.feature_enable_flex_offer_long_ride), false);
                put(getResString(R.string.feature_enable_driver_account), false);
                put(getResString(R.string.feature_enable_driver_call_rider), false);
                put(getResString(R.string.feature_enable_driver_toll_indication), true);
                put(getResString(R.string.feature_enable_shift_mode), true);
                put(getResString(R.string.feature_enable_flex_offer_pickup_eta), false);

                // String-valued config defaults. applyConfigOverrides writes them verbatim, and
                // getConfigString reads them back.
                put(getResString(R.string.config_driver_support_url), getResString(R.string.default_config_driver_support_url));
                put(getResString(R.string.config_flex_use_terminal), "off");
                put(getResString(R.string.config_blue_to_flex_text), getFormattedString(R.string.dialog_content_mode_changed_non_flex_to_flex, getDriverFirstName(), cityConfig.strings.templates.flexBrand, cityConfig.strings.templates.brandNameShort));
                put(getResString(R.string.config_flex_to_blue_text), getFormattedString(R.string.dialog_content_mode_changed_flex_to_non_flex, getDriverFirstName(), cityConfig.strings.templates.flexBrand, cityConfig.strings.templates.brandNameShort));
                put(getResString(R.string.config_localization_roundabout), "none");
                put(getResString(R.string.config_localization_u_turn), "none");
                put(getResString(R.string.config_refer_rider_title), getResString(R.string.default_config_refer_rider_title));
                put(getResString(R.string.config_interested_button_text), getResString(R.string.default_config_interested_button_text));
                // Numeric settings are kept as text. The EV threshold's "20" is later parsed with
                // Integer.parseInt by getEvEmergencyThreshold, so an override for it must be plain
                // integer text.
                put(getResString(R.string.config_inbox_message_active_timeframe), "24");
                put(getResString(R.string.config_driver_no_show_msg), getResString(R.string.default_config_driver_no_show_msg));
                put(getResString(R.string.config_driver_contact_email), getResString(R.string.config_default_contact_us_email));
                // Stored as the text form of the float constant, approximately "328.08398".
                put(getResString(R.string.config_driver_next_turn_display_threshold), String.valueOf(FEET_PER_HUNDRED_METERS));
                put(getResString(R.string.config_driver_app_ev_emergency_threshold), "20");
                put(getResString(R.string.config_refer_driver_tracking_page_url), null);

                // Flex-offer dialog, notification and cancel-ride menu texts, each defaulting to a
                // matching localized resource. They follow the same merge-and-write path as the
                // flags above.
                put(getResString(R.string.key_flex_offer_dialog_button_accept), getResString(R.string.default_flex_offer_dialog_button_accept));
                put(getResString(R.string.key_flex_offer_dialog_button_accept_private), getResString(R.string.default_flex_offer_dialog_button_accept_private));
                put(getResString(R.string.key_flex_offer_dialog_button_accept_express), getResString(R.string.default_flex_offer_dialog_button_accept_express));
                put(getResString(R.string.key_flex_offer_dialog_text_accepting_offer), getResString(R.string.default_flex_offer_dialog_text_accepting_offer));
                put(getResString(R.string.key_menu_button_cancel_ride), getResString(R.string.default_menu_button_cancel_ride));
                put(getResString(R.string.key_menu_cancel_ride_dialog_confirmation_title), getResString(R.string.default_menu_cancel_ride_dialog_confirmation_title));
                put(getResString(R.string.key_menu_cancel_ride_dialog_confirmation_content), getResString(R.string.default_menu_cancel_ride_dialog_confirmation_content));
                put(getResString(R.string.key_menu_cancel_ride_dialog_button_cancel), getResString(R.string.default_menu_cancel_ride_dialog_button_cancel));
                put(getResString(R.string.key_menu_cancel_ride_dialog_button_keep_going), getResString(R.string.default_menu_cancel_ride_dialog_button_keep_going));
                put(getResString(R.string.key_menu_cancel_ride_dialog_acknowledged_title), getResString(R.string.default_menu_cancel_ride_dialog_acknowledged_title));
                put(getResString(R.string.key_menu_cancel_ride_dialog_acknowledged_content), getResString(R.string.default_menu_cancel_ride_dialog_acknowledged_content));
                put(getResString(R.string.key_menu_cancel_ride_dialog_acknowledged_button), getResString(R.string.default_menu_cancel_ride_dialog_acknowledged_button));
                put(getResString(R.string.key_flex_offer_dialog_text_offer_accepted), getResString(R.string.default_flex_offer_dialog_text_offer_accepted));
                put(getResString(R.string.key_flex_offer_notification_title), getResString(R.string.default_flex_offer_notification_title));
                put(getResString(R.string.key_flex_offer_notification_private_ride_title), getResString(R.string.default_flex_offer_notification_private_ride_title));
                put(getResString(R.string.key_flex_offer_notification_express_ride_title), getResString(R.string.default_flex_offer_notification_express_ride_title));
            }};
        }
        return featureOverrides;
    }

    // Static so the locale can be read with only a Context, without a DriverPrefs instance. It
    // parses with a plain Gson rather than the GsonProvider instance.
    public static Locale getSavedLocale(Context context) {
        // A missing key is read as an empty string, which Gson parses to null, so callers get null
        // when no locale was saved.
        String json = PrefsStore.getPreferences(context).getString(PREF_LOCALE, "");
        return new Gson().fromJson(json, Locale.class);
    }

    // PREF_SAVED_PLATE_NUMBER backs both getSavedPlateNumber and getLockedPlateNumber, which
    // differ only in the condition that gates the read.
    private void saveLastPlateNumber(String plateNumber) {
        putString(PREF_SAVED_PLATE_NUMBER, plateNumber);
    }

    public void setCompletedFirstPickup(boolean value) {
        putBoolean(PREF_COMPLETED_FIRST_PICKUP_IN_TRIP, value);
    }

    public void setCompletedFirstStopPoint(boolean value) {
        putBoolean(PREF_COMPLETED_FIRST_STOP_POINT_IN_SHIFT_WITH_PICKUPS, value);
    }

    // Resets both first-pickup flags; clearSession removes only the per-trip one and keeps the
    // per-shift stop-point flag.
    public void clearFirstPickupFlags() {
        remove(PREF_COMPLETED_FIRST_PICKUP_IN_TRIP);
        remove(PREF_COMPLETED_FIRST_STOP_POINT_IN_SHIFT_WITH_PICKUPS);
    }

    // Locking copies the current plate, which may be null, into the saved slot. Unlocking removes
    // that slot only when the city does not keep the last used plate, because getSavedPlateNumber
    // reads the same key. For example, unlocking with the keep-plate feature on leaves the plate
    // for the next login form.
    public void setPlateLocked(boolean value) {
        putBoolean(PREF_IS_PLATE_LOCKED, value);
        if (value) {
            saveLastPlateNumber(getPlateNumber());
        } else if (!ViaDriverApp.getConfigManager().getCityConfig().features.login.getSaveLastUsedLicensePlate()) {
            remove(PREF_SAVED_PLATE_NUMBER);
        }
    }

    public void setShouldShowOfflineHint(boolean value) {
        putBoolean(PREF_SHOULD_SHOW_OFFLINE_HINT, value);
    }

    // Defaults to true, so the offline hint shows until it is explicitly turned off.
    public boolean shouldShowOfflineHint() {
        return getBoolean(PREF_SHOULD_SHOW_OFFLINE_HINT, true);
    }

    public void setShouldShowDrrHint(boolean value) {
        putBoolean(PREF_SHOULD_SHOW_DRR_HINT, value);
    }

    public boolean shouldShowDrrHint() {
        return getBoolean(PREF_SHOULD_SHOW_DRR_HINT, false);
    }

    public void setHasMultipleShiftModes(boolean value) {
        putBoolean(PREF_HAS_MULTIPLE_SHIFT_MODES, value);
    }

    public boolean areShiftModesEnabled() {
        return getBoolean(PREF_HAS_MULTIPLE_SHIFT_MODES, false);
    }

    public void saveAppStatus(StatusType appStatus) {
        // Active is stored as the foreground resource value; any other status is stored as its
        // enum name in lower case.
        final String statusValue = appStatus == StatusType.Active ? getResString(R.string.a_value_status_foreground) : appStatus.name().toLowerCase();
        putString(getResString(R.string.pref_app_status), statusValue);
    }

    public String getAppStatus() {
        // Returns the foreground value when no status has been saved yet.
        return getString(getResString(R.string.pref_app_status), getResString(R.string.a_value_status_foreground));
    }

    public void saveLocale(Locale locale) {
        // Written with the store's sync object put. It is read back by getLocale through the
        // store's parser, or by the static getSavedLocale with a plain Gson.
        putObjectSync(PREF_LOCALE, locale);
    }

    public Locale getLocale() {
        return (Locale) getObject(PREF_LOCALE, Locale.class);
    }

    public String[] getSupportedLanguages() {
        // Comes straight from the loaded city config's base section, with nothing cached here.
        return ViaDriverApp.getConfigManager().getCityConfig().base.supportedLanguages;
    }

    public void clearLocale() {
        remove(PREF_LOCALE);
    }

    public void saveCityConfig(JsonObject config) {
        Logger.d("cc_test: saveCityConfig() called with: cityConfigResponse = [" + config + "]");
        // This check has to come before the write below; once PREF_CITY_CONFIG exists,
        // hasCityConfig would always be true.
        if (!hasCityConfig()) {
            putBoolean(PREF_CITY_CONFIG_FINISH_MIGRATING, true); // at first city config, there is no need for migration
        }
        // Records wall-clock epoch milliseconds alongside each save, for getCityConfigFetchTime to
        // read.
        recordCityConfigFetchTime();
        putString(PREF_CITY_CONFIG, config.toString());
    }

    @Nullable
    public Long getCityId() {
        // Returns null when nothing is stored, before asking the config manager. Otherwise the
        // config's id text is parsed as a long, for example "42" → 42L; non-numeric text throws
        // NumberFormatException.
        if (!hasCityConfig()) {
            return null;
        }
        final CityConfig cityConfig = ViaDriverApp.getConfigManager().getCityConfig();
        return cityConfig != null ? Long.valueOf(Long.parseLong(cityConfig.getCityId())) : null;
    }

    @Nullable
    public CityConfigResponse getCityConfig() {
        // Parses with the shared GsonProvider instance on every call, with no caching. A missing
        // key gives null, and malformed JSON makes Gson throw.
        final String cityConfigString = getString(PREF_CITY_CONFIG, null);
        return cityConfigString != null ? GsonProvider.getGson().fromJson(cityConfigString, CityConfigResponse.class) : null;
    }

    // re-serializes a city config that was stored with a plain Gson instance, once
    public String migrateCityConfig() {
        // Expects a stored config. When the flag is already set, the id comes from a normal
        // getCityConfig parse; otherwise the JSON is rewritten once and the id is taken from that
        // parse.
        if (!getBoolean(PREF_CITY_CONFIG_FINISH_MIGRATING, false)) {
            final String cityConfigString = getString(PREF_CITY_CONFIG, null);
            // Reads with a plain Gson and writes back with the shared GsonProvider instance, which
            // is the one getCityConfig parses with.
            final CityConfigResponse cityConfigResponse = new Gson().fromJson(cityConfigString, CityConfigResponse.class);
            final String migratedConfigString = GsonProvider.getGson().toJson(cityConfigResponse);
            putString(PREF_CITY_CONFIG, migratedConfigString);
            Logger.d("Finish CC migration: %s", migratedConfigString);
            // The flag is set only after the rewrite succeeds, so an exception earlier leaves the
            // migration to run again on the next call.
            putBoolean(PREF_CITY_CONFIG_FINISH_MIGRATING, true);
            return cityConfigResponse.cityId;
        }
        return getCityConfig().cityId;
    }

    public boolean hasCityConfig() {
        // Checks only that the key exists; the JSON is not parsed or validated.
        return getPrefs().contains(PREF_CITY_CONFIG);
    }

    public long getCityConfigFetchTime() {
        // Returns 0 when no config has ever been saved or after resetCityConfig.
        return getLong(PREF_CITY_CONFIG_FETCH_TIME, 0);
    }

    private void clearServerUrl() {
        remove(ViaAppContext.getResources().getString(R.string.pref_server_url));
    }

    // Drops the server URL, the config and its fetch time, and deletes cached images. It then
    // rewrites the feature keys from the in-memory defaults. The migration flag stays set, and
    // saveCityConfig would set it again anyway, since hasCityConfig is false afterward.
    public void resetCityConfig() {
        clearServerUrl();
        remove(PREF_CITY_CONFIG);
        remove(PREF_CITY_CONFIG_FETCH_TIME);
        FileUtils.deleteCachedImages();
        // An empty map adds no overrides, so the current contents of the defaults map, including
        // overrides merged earlier, are written back to the prefs.
        applyConfigOverrides(new HashMap<>());
    }

    private void recordCityConfigFetchTime() {
        putLong(PREF_CITY_CONFIG_FETCH_TIME, System.currentTimeMillis());
    }

    public void setInMixedMode(boolean isInMixedMode) {
        putBoolean(PREF_IS_IN_MIXED_MODE, isInMixedMode);
    }

    public boolean isInMixedMode() {
        return getBoolean(PREF_IS_IN_MIXED_MODE, false);
    }

    // Nothing writes this yet, so the city config alone decides (see Navigator.openMainMap).
    public boolean isMapV2Enabled() {
        return getBoolean(PREF_IS_MAP_V2_ENABLED, true);
    }


    public boolean isFlexEnabled() {
        // Answered by the route manager's supplier type, not by any stored value.
        return ViaDriverApp.getRouteManager().isFlexSupplier();
    }

    public void saveEvRemainingKm(float remainingKm) {
        putFloat(PREF_EV_REMAINING_KM, remainingKm);
    }

    private float getEvRemainingKm() {
        // the value may have been stored as a long
        try {
            // SharedPreferences.getFloat throws ClassCastException when the key holds another
            // type, which is how the long case is detected. The Float.MAX_VALUE default keeps a
            // missing reading from ever counting as below the threshold.
            return getFloat(PREF_EV_REMAINING_KM, Float.MAX_VALUE);
        } catch (ClassCastException e) {
            // Long.MAX_VALUE is widened to float here, so it also stays above any int threshold.
            return getLong(PREF_EV_REMAINING_KM, Long.MAX_VALUE);
        }
    }

    public boolean isEvBelowThreshold() {
        // For example, 15.5 km remaining against a threshold of 20 gives true. A threshold of 0
        // never triggers for non-negative readings, and a missing reading never triggers.
        return getEvRemainingKm() < getEvEmergencyThreshold();
    }

    public void clearDeviceCountry() {
        remove(PRED_DEVICE_COUNTRY);
    }

    public void saveDeviceCountry(String country) {
        putStringSync(PRED_DEVICE_COUNTRY, country);
    }

    @Nullable
    public String getDeviceCountry() {
        return getString(PRED_DEVICE_COUNTRY, null);
    }

    public String getLastUsedUsername() {
        return getString(PREF_LAST_USED_USERNAME, null);
    }

    public void saveLastUsedUsername(String lastUsedUsername) {
        putString(PREF_LAST_USED_USERNAME, lastUsedUsername);
    }

    public void clearLastUsedUsername() {
        remove(PREF_LAST_USED_USERNAME);
    }

    public int getAppMinorVersionCode() {
        return getInt(PREF_APP_MINOR_VERSION_CODE, 0);
    }

    public String getAppMajorVersionCode() {
        // The default is the same literal saveAppMajorVersion writes, so a fresh install reads the
        // same value before and after the first save.
        return getString(PREF_APP_MAJOR_VERSION_CODE, "9.12.4");
    }

    public void saveEmail(String email) {
        putString(PREF_SAVED_EMAIL, email);
    }

    public String getSavedEmail() {
        // Returns an empty string, not null, when no email was saved.
        return getString(PREF_SAVED_EMAIL, "");
    }

    // Removes all four server-sent shift and break texts so the getters fall back to their
    // localized defaults; it is called from clearSession.
    private void clearEndShiftMessages() {
        remove(PREF_END_SHIFT_MESSAGE_NO_RIDES);
        remove(PREF_END_SHIFT_MESSAGE_WITH_RIDES);
        remove(PREF_END_SHIFT_AFTER_BREAK_MAX_TIME);
        remove(PREF_END_BREAK);
    }

    // Both message objects must be non-null. Each of the four keys is overwritten from its getter.
    public void saveEndShiftMessages(EndShiftMessage endShiftMessages, BreakMessage breakMessages) {
        putString(PREF_END_SHIFT_MESSAGE_NO_RIDES, endShiftMessages.getEndShiftNoRidesMsg());
        putString(PREF_END_SHIFT_MESSAGE_WITH_RIDES, endShiftMessages.getEndShiftWithRidesMsg());
        putString(PREF_END_SHIFT_AFTER_BREAK_MAX_TIME, breakMessages.getBreakEndedAfterMaxTimeMessage());
        putString(PREF_END_BREAK, breakMessages.getEndBreakMessage());
    }

    public boolean shouldBreakAfterTasks() {
        return getBoolean(PREF_CLIENT_SHOULD_BREAK_AFTER_TASKS, false);
    }

    public void setShouldBreakAfterTasks(boolean value) {
        putBoolean(PREF_CLIENT_SHOULD_BREAK_AFTER_TASKS, value);
    }

    public String getEndShiftNoRidesMessage() {
        // Prefers the server text. Otherwise it formats the flex or non-flex default with the
        // driver's first name, which is empty when no account is stored, and it formats that
        // default on every call.
        return getString(PREF_END_SHIFT_MESSAGE_NO_RIDES, isFlexEnabled() ?
                ViaAppContext.getResources().getString(R.string.shift_dialog_end_shift_no_rides_confirmation_default_content_flex, getDriverFirstName()) :
                ViaAppContext.getResources().getString(R.string.shift_dialog_end_shift_no_rides_confirmation_default_content, getDriverFirstName()));
    }

    public String getEndShiftWithRidesMessage() {
        // The fallback resources here take no format arguments, unlike the other end-shift and
        // break texts.
        return getString(PREF_END_SHIFT_MESSAGE_WITH_RIDES, isFlexEnabled() ?
                ViaAppContext.getResources().getString(R.string.shift_dialog_end_shift_with_rides_confirmation_default_content_flex) :
                ViaAppContext.getResources().getString(R.string.shift_dialog_end_shift_with_rides_confirmation_default_content));
    }

    public String getEndShiftAfterBreakMessage() {
        // The fallback is formatted with the driver's first name, whether or not flex is enabled.
        return getString(PREF_END_SHIFT_AFTER_BREAK_MAX_TIME,
                ViaAppContext.getResources().getString(R.string.shift_dialog_end_shift_auto_confirmation_default_content, getDriverFirstName()));
    }

    public String getEndBreakMessage() {
        return getString(PREF_END_BREAK,
                ViaAppContext.getResources().getString(R.string.break_dialog_end_break_confirmation_default_content, getDriverFirstName()));
    }

    // Overwrites only the end-break text and leaves the other three messages as they are.
    public void saveEndBreakMessage(String endBreakMessage) {
        putString(PREF_END_BREAK, endBreakMessage);
    }

    public void saveAuthTypeUsed(String savedAuthTypeUsed) {
        putString(PREF_CURRENT_AUTH_TYPE_USED, savedAuthTypeUsed);
    }

    public String getAuthTypeUsed() {
        return getString(PREF_CURRENT_AUTH_TYPE_USED, null);
    }

    public void clearAuthTypeUsed() {
        remove(PREF_CURRENT_AUTH_TYPE_USED);
    }

    public String getOverrideAuthType() {
        // This class has no setter for this key; it returns null when nothing else has written it.
        return getString(PREF_OVERRIDE_AUTH_TYPE, null);
    }

    private void clearConfigChecksum() {
        remove(PREF_VIA_CONFIG_CHECKSUM);
    }

    public String getConfigChecksum() {
        return getString(PREF_VIA_CONFIG_CHECKSUM, null);
    }

    public void saveConfigResponse(ViaConfigResponse responseBody) {
        putSerializable(PREF_VIA_CONFIG_CHECKSUM, responseBody);
    }

    public void saveLoginDriverTags(List<String> tags) {
        // The list is serialized as JSON and later read back by generic type.
        putObject(PREF_LOGIN_DRIVER_TAGS, tags);
    }

    @Nullable
    public List<String> getLoginDriverTags() {
        // The anonymous TypeToken subclass captures List<String>, so Gson rebuilds a string list
        // rather than a raw list. The result is null when nothing is stored.
        return (List<String>) getObjectByType(PREF_LOGIN_DRIVER_TAGS, new TypeToken<List<String>>() {
        }.getType());
    }

    public void saveLoginRefCode(String text) {
        putString(PREF_LOGIN_REF_CODE, text);
    }

    // Without the referral code from login there is nothing to put in the invite, so one is requested first.
    public boolean isReferralRequestRequired() {
        return StringUtils.isBlank(getLoginRefCode());
    }

    @Nullable
    public String getLoginRefCode() {
        return getString(PREF_LOGIN_REF_CODE, null);
    }

    public int getEvEmergencyThreshold() {
        // a missing value defaults to 0, which effectively disables it
        String evEmergencyThreshold = getConfigString(R.string.config_driver_app_ev_emergency_threshold);
        // Integer.parseInt throws NumberFormatException on text such as "20.5" or "", so only
        // integer text is accepted.
        return evEmergencyThreshold == null ? 0 : Integer.parseInt(evEmergencyThreshold);
    }

    // Merges the given entries over the cached defaults, with later keys replacing earlier ones.
    // Every merged entry is then written as a string under its key. For example, an override of
    // false for a feature key is stored as "false", and getFeatureFlag then returns
    // Boolean.valueOf("false"), which is false.
    public void applyConfigOverrides(HashMap<String, Object> map) {
        final Map<String, Object> defaults = getConfigDefaults();

        // apply the given overrides on top of the defaults
        for (Map.Entry<String, Object> integerObjectEntry : map.entrySet()) {
            // This mutates the cached featureOverrides map itself, so these overrides persist in
            // memory for later calls.
            defaults.put(integerObjectEntry.getKey(), integerObjectEntry.getValue());
        }


        for (Map.Entry<String, Object> featureFlagEntry : defaults.entrySet()) {
            // Every entry is written on each call, not only the changed ones. String.valueOf turns
            // booleans into "true" or "false" and numbers into their decimal text.
            this.putString(featureFlagEntry.getKey(), String.valueOf(featureFlagEntry.getValue()));
        }
    }

    public String getConfigString(Integer resId) {
        return this.getStringResource(resId);
    }

    private String getFormattedString(Integer resId, Object... formatArgs) {
        // Formats through the application Context, so results follow the app's current resource
        // configuration.
        return ViaAppContext.getApp().getString(resId, formatArgs);
    }

    private String getResString(Integer resId) {
        return ViaAppContext.getApp().getString(resId);
    }

    public Boolean getFeatureFlag(Integer resId) {
        // The default comes only from a Boolean entry in the defaults map. A missing key, or a key
        // holding a string, makes the default false.
        final boolean defaultValue = this.getConfigDefaults().containsKey(getResString(resId)) &&
                this.getConfigDefaults().get(getResString(resId)) instanceof Boolean ?
                (boolean) this.getConfigDefaults().get(getResString(resId)) : false;

        try {
            final String result = this.getStringResource(resId);
            // Boolean.valueOf returns true only for "true" in any case. For example, "TRUE" gives
            // true, while "yes" or "1" give false, and a null read falls back to the default.
            return result == null ? defaultValue : Boolean.valueOf(result);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public String getBlueToFlexText() {
        // Picks the text for the direction of the current mode: blue-to-flex when flex is enabled,
        // flex-to-blue otherwise.
        String blueToFlexText = isFlexEnabled() ? getConfigString(R.string.config_blue_to_flex_text) : getConfigString(R.string.config_flex_to_blue_text);

        // A blank stored text is rebuilt from the resource with the driver's first name and the
        // city's brand templates, the same values used when the defaults map was built.
        if (StringUtils.isBlank(blueToFlexText)) {
            CityConfig cityConfig = ViaDriverApp.getConfigManager().getCityConfig();
            blueToFlexText = isFlexEnabled() ? getFormattedString(R.string.dialog_content_mode_changed_non_flex_to_flex, getDriverFirstName(),  cityConfig.strings.templates.flexBrand, cityConfig.strings.templates.brandNameShort) : getFormattedString(R.string.dialog_content_mode_changed_flex_to_non_flex, getDriverFirstName(), cityConfig.strings.templates.flexBrand, cityConfig.strings.templates.brandNameShort);

        }

        return blueToFlexText;
    }

    public String getDriverFirstName() {
        // Returns an empty string when there is no stored account or no driver info.
        return getDriverAccount() != null && getDriverAccount().getDriverInfo() != null ? getDriverAccount().getDriverInfo().getName().getFirstName() : "";
    }

    public String getDriverId() {
        // V2 cities read the id from session storage. Older ones prefer the account's driver id,
        // then the identity id, and use "0" when neither exists.
        final boolean isV2 = ViaDriverApp.getConfigManager().getCityConfig().isV2;
        if (isV2) {
            DriverInfoUiData driverInfoData = SessionStorageKt.getDriverInfo(ViaAppContext.getApp());
            return driverInfoData != null ? driverInfoData.getId() : "0";
        }

        if (getDriverAccount() != null && getDriverAccount().getDriverInfo() != null) {
            return String.valueOf(getDriverAccount().getDriverInfo().getDriverId());
        } else if (getWhoAmI() != null) {
            return String.valueOf(getWhoAmI().getId());
        } else {
            return "0";
        }
    }

    public WhoAmI getWhoAmI() {
        // Deserialized by class from the stored JSON; this key is also rewritten by
        // migrateLegacyAccounts.
        return (WhoAmI) getObject(PREF_WHO_AM_I, WhoAmI.class);
    }

    public void saveWhoAmI(WhoAmI whoAmI) {
        putObject(PREF_WHO_AM_I, whoAmI);
    }

    public void clearWhoAmI() {
        remove(PREF_WHO_AM_I);
    }

    public String getDriverEmail() {
        final DriverAccount driverAccount = getDriverAccount();
        try {
            return driverAccount != null && driverAccount.getDriverInfo() != null ?
                    driverAccount.getDriverInfo().getContactDetails().getEmail() : "";
        } catch (Exception e) {
            // in case user passed registration but haven't finished it through the web
            return "";
        }
    }

    public DriverAccount getDriverAccount() {
        return (DriverAccount) getObject(PREF_DRIVER_ACCOUNT, DriverAccount.class);
    }

    public void saveDriverAccount(DriverAccount driverAccount) {
        // The whole account is logged through its string form before it is stored.
        Logger.d("Saving driver account: %s", driverAccount);
        putObject(PREF_DRIVER_ACCOUNT, driverAccount);
    }

    public boolean hasDriverAccount() {
        // V2 cities count a driver as present from session storage; the stored account is then
        // ignored.
        if (ViaDriverApp.getConfigManager().getCityConfig().isV2) {
            return SessionStorageKt.getDriverInfo(ViaAppContext.getApp()) != null;
        }

        return getDriverAccount() != null;
    }

    @Nullable
    public List<ServicePolygon> getPolygonAreas() {
        // Read by generic type so the elements come back as ServicePolygon objects; the result is
        // null when nothing is stored.
        return (List<ServicePolygon>) getObjectByType(PREF_POLYGON_AREA, new TypeToken<List<ServicePolygon>>() {
        }.getType());
    }

    public void savePolygonAreas(List<ServicePolygon> polygonAreas) {
        putObject(PREF_POLYGON_AREA, polygonAreas);
    }

    // Writes the van id, visual id and plate. The plate is also copied to the saved slot only when
    // the city keeps the last used plate.
    public void saveVanInfo(VanInfo vanInfo) {
        putLong(PREF_VAN_ID, vanInfo.getVanId());
        putLong(PREF_VISUAL_VAN_ID, vanInfo.getVanVisualId());
        putString(PREF_PLATE_NUMBER, vanInfo.getPlateNumber());

        if (ViaDriverApp.getConfigManager().getCityConfig().features.login.getSaveLastUsedLicensePlate()) {
            saveLastPlateNumber(vanInfo.getPlateNumber());
        }
    }

    public void savePhoneNumber(String phoneNumber) {
        putString(PREF_SAVED_PHONE_NUMBER, phoneNumber);
    }

    public String getSavedPhoneNumber() {
        return getString(PREF_SAVED_PHONE_NUMBER, "");
    }

    public void saveInstalledExternalApps(HashSet<String> installedExternalApps) {
        // The key name comes from a string resource, not from a constant in this class.
        putStringSet(ViaAppContext.getResources().getString(R.string.installed_external_apps_list), installedExternalApps);
    }

    public Set<String> getInstalledExternalApps() {
        // Returns a new empty set when nothing is stored.
        return getStringSet(ViaAppContext.getResources().getString(R.string.installed_external_apps_list), new HashSet<>());
    }

    public long getInstalledExternalAppsTime() {
        return getLong(ViaAppContext.getResources().getString(R.string.installed_external_apps_time), 0);
    }

    public void saveInstalledExternalAppsTime(long currentTime) {
        putLong(ViaAppContext.getResources().getString(R.string.installed_external_apps_time), currentTime);
    }

    @Nullable
    public String getSavedPlateNumber() {
        // The city feature is checked on every read, so a plate saved earlier is hidden while the
        // feature is off.
        if (ViaDriverApp.getConfigManager().getCityConfig().features.login.getSaveLastUsedLicensePlate()) {
            return getString(PREF_SAVED_PLATE_NUMBER, null);
        }

        return null;
    }

    @Nullable
    public String getLockedPlateNumber() {
        // Reads the same slot as getSavedPlateNumber, gated by the lock flag instead of the city
        // feature.
        if (isPlateLocked()) {
            return getString(PREF_SAVED_PLATE_NUMBER, null);
        }

        return null;
    }

    public boolean hasCompletedFirstPickup() {
        return getBoolean(PREF_COMPLETED_FIRST_PICKUP_IN_TRIP, false);
    }

    public boolean hasCompletedFirstStopPoint() {
        return getBoolean(PREF_COMPLETED_FIRST_STOP_POINT_IN_SHIFT_WITH_PICKUPS, false);
    }

    public boolean isPlateLocked() {
        return getBoolean(PREF_IS_PLATE_LOCKED, false);
    }

    public long getVisualVanId() {
        return getLong(PREF_VISUAL_VAN_ID, 0);
    }

    public String getVanIdString() {
        // V2 cities return the session-storage van id, or "" when it is absent. Others return the
        // stored numeric id as text, or "0" when none is stored.
        if (ViaDriverApp.getConfigManager().getCityConfig().isV2) {
            String vanId = SessionStorageKt.getVanId(ViaAppContext.getApp());
            return vanId == null ? "" : vanId;
        }

        return String.valueOf(getLong(PREF_VAN_ID, 0));
    }

    // Clears only the current van's ids and plate; the saved-plate slot and the lock flag stay.
    public void clearVanIds() {
        remove(PREF_VAN_ID);
        remove(PREF_VISUAL_VAN_ID);
        remove(PREF_PLATE_NUMBER);
    }

    public String getPlateNumber() {
        return getString(PREF_PLATE_NUMBER, null);
    }

    public void savePlateNumber(String plateNumber) {
        putString(PREF_PLATE_NUMBER, plateNumber);

        // The same keep-last-plate gate as saveVanInfo, so both save paths fill the saved slot
        // under the same condition.
        if (ViaDriverApp.getConfigManager().getCityConfig().features.login.getSaveLastUsedLicensePlate()) {
            saveLastPlateNumber(plateNumber);
        }
    }

    // Removes session-bound keys first, then logs out of the helper services and the app, and
    // finally clears session storage. The city config, locale, last username, saved email, phone
    // and plate, the lock flag, the hint flags and the inbox timestamp are not removed here.
    public void clearSession() {
        Logger.d("Shared prefs: clear session");
        clearVanIds();
        clearConfigChecksum();
        clearEndShiftMessages();
        clearDeviceCountry();
        clearAuthTypeUsed();
        remove(PREF_DRIVER_ACCOUNT);
        remove(PREF_LOGIN_DRIVER_TAGS);
        remove(PREF_CLIENT_SHOULD_BREAK_AFTER_TASKS);
        remove(PREF_LOGIN_REF_CODE);
        remove(PREF_POLYGON_AREA);
        remove(PREF_COMPLETED_FIRST_PICKUP_IN_TRIP);

        InstabugHelper.logout();
        AnalyticsTracker.getInstance().reset();
        ViaAppContext.getApp().logout();

        SessionStorageKt.clearSession(ViaAppContext.getApp());
    }

    public boolean usesRemainingKmSimulator() {
        // The key is named by a string resource; it defaults to false when unset.
        return getBoolean(getResString(R.string.pref_use_remaining_km_simulator), false);
    }

    public void saveAppMajorVersion() {
        putString(PREF_APP_MAJOR_VERSION_CODE, "9.12.4");
    }

    public void saveAppMinorVersion() {
        // Stores a fixed integer literal, which getAppMinorVersionCode reads back; that getter
        // returns 0 before the first save.
        putInt(PREF_APP_MINOR_VERSION_CODE, 91240000);
    }

    public boolean hasDrawOverlayPermissionAsked() {
        return getBoolean(PREF_DRAW_OVERLAY_PERMISSION_ASKED, false);
    }

    public void setDrawOverlayPermissionAsked(boolean value) {
        putBoolean(PREF_DRAW_OVERLAY_PERMISSION_ASKED, value);
    }

    public boolean isPromoDialogShown() {
        return getBoolean(PREF_PROMO_DIALOG_SHOWN, false);
    }

    public void setPromoDialogShown(boolean value) {
        putBoolean(PREF_PROMO_DIALOG_SHOWN, value);
    }

    // This class has no setter for this key; it reads false until something else writes it.
    public boolean isWaitWarningDismissed() {
        return getBoolean(PREF_WAIT_WARNING_DISMISSED, false);
    }

    public long getLastInboxMsgTimestampSeen() {
        // Returns 0 when no inbox message has been marked as seen, or after
        // clearLastInboxMsgTimestamp.
        return getLong(PREF_LAST_INBOX_MSG_TIMESTAMP_SEEN, 0);
    }

    public void saveLastInboxMsgTimestamp(long timestamp) {
        putLong(PREF_LAST_INBOX_MSG_TIMESTAMP_SEEN, timestamp);
    }

    public void clearLastInboxMsgTimestamp() {
        remove(PREF_LAST_INBOX_MSG_TIMESTAMP_SEEN);
    }

    @Nullable
    public ReferInfo getReferInfo() {
        ReferInfo referInfo;
        try {
            // A missing key is read as an empty string, which Gson parses to null, so the sort is
            // skipped and null is returned.
            String referInfoString = getString("refer_driver_config_json", "");
            referInfo = GsonProvider.getGson().fromJson(referInfoString, ReferInfo.class);
            if (referInfo != null) {
                referInfo.sortCars();
            }
        } catch (JsonSyntaxException e) {
            referInfo = null;
            Logger.e(e, "error getting ReferInfo from prefs");
        }

        return referInfo;
    }
}
