/*
 * Keeps the driver's app settings in the shared preferences file, one key per setting, through
 * PrefsStore helpers. When nothing is stored, most getters fall back to a city config value or a
 * city feature toggle. That fallback is evaluated on every read, so an unset setting follows
 * config changes while a stored one does not. Auto start and voice guidance return false whenever
 * their toggle is off, regardless of the stored value, and text size can be derived from the
 * device font scale when the user has not chosen one.
 */
package via.driver.prefs;

import android.content.Context;
import android.provider.Settings;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.LocaleHelper;
import via.driver.model.settings.MapNightMode;
import via.driver.model.settings.NavigationUnitType;
import via.driver.model.settings.TextSize;
import via.driver.model.settings.ViewMode;
import via.driver.network.response.config.features.BarcodeLogin;
import via.driver.network.response.config.features.LargeFonts;
import timber.log.Timber;

public class SettingsStore extends PrefsStore {

    /**
     * Null until the first getInstance call builds it from ViaAppContext.getApp.
     */
    private static SettingsStore instance;

    private SettingsStore(Context context) {
        super(context);
    }

    private boolean isDefaultSoundEnabled() {
        // Supplies the default for isSoundEnabled when the user has never set sound.
        return CityFeatureToggles.isSoundToggleDefaultOn();
    }

    public static SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore(ViaAppContext.getApp());
        }

        return instance;
    }

    public int getBarcodeCameraType(int defaultValue) {
        // Uses the same key that setBarcodeCameraType writes, and the caller supplies the
        // fallback.
        return getInt("via.viavan.driver.prefPREF_LOGIN_BARCODE_SCANNING_CAMERA_TYPE", defaultValue);
    }

    public MapNightMode getMapNightMode() {
        // The stored number goes to MapNightMode.findByMode unchanged, and 1 is used when nothing
        // was set.
        int nightMode = getInt("via.viavan.driver.prefPREF_SETTINGS_MAP_NIGHT_MODE", 1);
        return MapNightMode.findByMode(nightMode);
    }

    public NavigationUnitType getNavigationUnits() {
        // The default unit depends on locale: kilometers when LocaleHelper.isUnsupportedCountry is
        // true, miles otherwise; a stored choice overrides both.
        NavigationUnitType defaultNavUnitType = LocaleHelper.isUnsupportedCountry() ? NavigationUnitType.KILOMETERS : NavigationUnitType.MILES;
        int navUnits = getInt("via.viavan.driver.prefPREF_SETTINGS_NAVIGATION_UNITS", defaultNavUnitType.getUnitType());
        return NavigationUnitType.findByType(navUnits);
    }

    public BarcodeLogin.CAMERA_TYPE getPhoneScanningCameraType() {
        // The config's QR scanning camera type, as an enum constant name, is the fallback when the
        // user never chose one.
        String qrScanningCameraType = ViaDriverApp.getConfigManager().getCityConfig().features.ride.performingTasks.getQrScanning().getCameraType().name();
        String phoneScanningType = getString("via.viavan.driver.prefPREF_PHONE_SCANNING_CAMERA_TYPE", qrScanningCameraType);
        // valueOf throws IllegalArgumentException if the stored text is not an exact constant
        // name, which is why the setter stores type.name().
        return BarcodeLogin.CAMERA_TYPE.valueOf(phoneScanningType);
    }

    public TextSize getTextSize() {
        // The size of UNDEFINED marks that nothing is stored; any explicit user choice skips the
        // device-based calculation below.
        TextSize defaultTextSize = TextSize.Companion.findBySize(getInt("via.viavan.driver.prefPREF_SETTINGS_TEXT_SIZE", TextSize.UNDEFINED.getSize()));
        LargeFonts largeFonts = ViaDriverApp.getConfigManager().getCityConfig().features.largeFonts;

        if (defaultTextSize == TextSize.UNDEFINED && largeFonts.getOptimizeDeviceFontSizeSetting()) {

            float deviceFontSize;

            try {
                // FONT_SCALE is the system font multiplier; when the device has no such entry, the
                // DEFAULT scale is used instead.
                deviceFontSize = Settings.System.getFloat(ViaAppContext.getApp().getContentResolver(), Settings.System.FONT_SCALE);
            } catch (Settings.SettingNotFoundException e) {
                deviceFontSize = TextSize.DEFAULT.getScale();
                Timber.d("No font scale on the device, using default value = %s", TextSize.DEFAULT.getScale());
            }

            defaultTextSize = TextSize.Companion.findTextSizeBasedOnFontScale(deviceFontSize);

            // The config default size acts as a floor for the size derived from the device.
            TextSize configDefaultTextSize = TextSize.Companion.findByFontSize(largeFonts.getDefaultSize());

            // The larger getSize wins and a tie keeps the config default; the result is not
            // stored, so it is recomputed on each call.
            defaultTextSize = defaultTextSize.getSize() > configDefaultTextSize.getSize() ? defaultTextSize : configDefaultTextSize;
        }

        return defaultTextSize;
    }

    public boolean is3DViewMode() {
        // The config default applies only until set3DViewMode writes a value.
        boolean is3DViewModeFromConfig = ViewMode.getViewModeByStringMode(ViaDriverApp.getConfigManager().getCityConfig().features.map.userSettings.defaultView) == ViewMode.MODE_3D;
        return getBoolean("via.viavan.driver.pref3D_VIEW_MODE", is3DViewModeFromConfig);
    }

    public boolean isAutoStartWaze() {
        // Both conditions must hold; the stored value defaults to true, so with the toggle on and
        // nothing saved this returns true.
        return CityFeatureToggles.isAutoWazeStartEnabled() && getBoolean("via.viavan.driver.prefPREF_SETTINGS_AUTO_START_WAZE", true);
    }

    public boolean isDebugOverride() {
        return false;
    }

    public void setDebugOverride(boolean isEnabled) {
        putBoolean("via.viavan.driver.prefPREF_SETTINGS_RELEASE_PEDAL", isEnabled);
    }

    public boolean isLockOnNorth() {
        // The config's 2D lock-on-north default applies until setLockOnNorth stores a value.
        return getBoolean("via.viavan.driver.prefPREF_SETTINGS_LOCK_ON_NORTH", ViaDriverApp.getConfigManager().getCityConfig().features.map.userSettings.default_2dLockOnNorth);
    }

    public boolean isMapLabelsEnabled() {
        return getBoolean("via.viavan.driver.prefPREF_SETTINGS_MAP_LABELS", true);
    }

    public boolean isSoundEnabled() {
        return getBoolean("via.viavan.driver.prefPREF_SOUND_ENABLED_FT", isDefaultSoundEnabled());

    }

    public boolean isVoiceGuidanceEnabled() {
        // When sound settings are unavailable, the stored choice is ignored and guidance is off.
        if (CityFeatureToggles.isSoundSettingsAvailable()) {
            return getBoolean("via.viavan.driver.prefPREF_SETTINGS_VOICE_GUIDANCE", ViaDriverApp.getConfigManager().getCityConfig().features.sounds.voice.defaultToVoiceInstructions);
        } else {
            return false;
        }
    }

    public void set3DViewMode(boolean is3D) {
        putBoolean("via.viavan.driver.pref3D_VIEW_MODE", is3D);
    }

    public void setAutoStartWaze(boolean autoStartWaze) {
        putBoolean("via.viavan.driver.prefPREF_SETTINGS_AUTO_START_WAZE", autoStartWaze);
    }

    public void setReleasePedal(boolean releaseAfterArriving) {
        putBoolean("via.viavan.driver.prefPREF_SETTINGS_RELEASE_PEDAL", releaseAfterArriving);
    }

    public void setLockOnNorth(boolean lockOnNorth) {
        putBoolean("via.viavan.driver.prefPREF_SETTINGS_LOCK_ON_NORTH", lockOnNorth);
    }

    public String getAdminPhoneNumber() {
        return getString("via.viavan.driver.prefPREF_ADMIN_SETTINGS_PHONE_NUMBER", null);
    }

    public void setAdminPhoneNumber(String phoneNumber) {
        // SharedPreferences treats a null string as a removal, so passing null clears the key and
        // getAdminPhoneNumber then returns null.
        putString("via.viavan.driver.prefPREF_ADMIN_SETTINGS_PHONE_NUMBER", phoneNumber);
    }

    public void setBarcodeCameraType(int type) {
        putInt("via.viavan.driver.prefPREF_LOGIN_BARCODE_SCANNING_CAMERA_TYPE", type);
    }

    public void setMapNightMode(MapNightMode mode) {
        // Stores the int from getMode, the same number that getMapNightMode later passes to
        // findByMode.
        putInt("via.viavan.driver.prefPREF_SETTINGS_MAP_NIGHT_MODE", mode.getMode());
    }

    public void setNavigationUnits(NavigationUnitType type) {
        putInt("via.viavan.driver.prefPREF_SETTINGS_NAVIGATION_UNITS", type.getUnitType());
    }

    public void setPhoneScanningCameraType(BarcodeLogin.CAMERA_TYPE type) {
        putString("via.viavan.driver.prefPREF_PHONE_SCANNING_CAMERA_TYPE", type.name());
    }

    public void setMapLabelsEnabled(boolean isEnabled) {
        putBoolean("via.viavan.driver.prefPREF_SETTINGS_MAP_LABELS", isEnabled);
    }

    public void setSoundEnabled(boolean isEnabled) {
        putBoolean("via.viavan.driver.prefPREF_SOUND_ENABLED_FT", isEnabled);
    }

    public void setTextSize(TextSize size) {
        // Storing any size other than UNDEFINED fixes it and turns off the device font-scale
        // derivation in getTextSize.
        putInt("via.viavan.driver.prefPREF_SETTINGS_TEXT_SIZE", size.getSize());
    }

    public void setVoiceGuidanceEnabled(boolean isEnabled) {
        putBoolean("via.viavan.driver.prefPREF_SETTINGS_VOICE_GUIDANCE", isEnabled);
    }
}
