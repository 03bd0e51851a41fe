/*
 * Shows the developer settings screen, backed by the shared preferences file named in onCreate,
 * and keeps each entry's summary, value or enabled state in step with FeatureConfig and the app
 * settings. onCreate loads the XML screen, reads whether the server URL is locked and whether
 * debug mode is on, wires the click and change handlers, then fills all summaries. While resumed,
 * the fragment listens to the preferences file. It refreshes every summary on each change and
 * resets the main network client when the server URL changes. A custom server preference opens its
 * own dialog instead of the default one.
 */
package via.driver.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.CheckBoxPreference;
import androidx.preference.DialogPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.pavelsikun.seekbarpreference.SeekBarPreferenceCompat;

import java.util.Arrays;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.prefs.FeatureConfig;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.view.CustomServerDialogFragmentCompat;
import via.driver.ui.view.CustomServerPreference;
import via.driver.v2.debug.mockserver.MockServerSettingsFragment;
import via.viavan.driver.R;

public class DebugSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * True when the user is authenticated and the account is linked. While true, the server URL
     * entry stays disabled.
     */
    private boolean urlLocked = false;
    /**
     * Read once from FeatureConfig in onCreate. It enables the mock server entry and, together
     * with urlLocked, the server URL entry.
     */
    private boolean debugEnabled = false;

    /**
     * The preferences are added in onCreate, so nothing is loaded here.
     */
    @Override
    public void onCreatePreferences(Bundle bundle, String s) {

    }

    /**
     * Resets the app, then leaves the screen through the back action. Without an activity nothing
     * happens. It returns true either way, so the click counts as handled.
     */
    private boolean onResetCityClicked(Preference v) {
        if(getActivity() != null) {
            ViaAppContext.getApp().reset();
            getActivity().onBackPressed();
        }

        return true;
    }

    /**
     * Returning true lets the new value be saved. Only the joystick value also triggers
     * logVersionChange.
     */
    private boolean onLocationProviderChanged(Preference preference, Object newValue) {
        if (newValue.equals(getString(R.string.pref_location_provider_joystick_value))) {
            ViaAppContext.getApp().logVersionChange();
        }
        return true;
    }

    private boolean onMockServerClicked(Preference preference) {
        showMockServerDialog();
        return true;
    }

    public static Fragment newInstance(Bundle bundle) {
        DebugSettingsFragment fragment = new DebugSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shown through the activity's fragment manager, with the dialog's class name as its tag.
     */
    private void showMockServerDialog() {

        final FragmentTransaction fragmentTransaction = this.requireActivity().getSupportFragmentManager()
                .beginTransaction();

        DialogFragment dialog = MockServerSettingsFragment.create();
        dialog.show(fragmentTransaction, dialog.getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the preferences from an XML resource
        getPreferenceManager().setSharedPreferencesName("via.viavan.driver");

        // The file name is set just before this call, so these preferences read and write that
        // file rather than the default one.
        addPreferencesFromResource(R.xml.dev_settings_pref_screen);

        // Evaluated once here. A later login or unlink has no effect until the fragment is created
        // again.
        urlLocked = AuthenticationManager.getInstance().isAuthenticated() &&
                AuthenticationManager.getInstance().checkAccountLinked();

        debugEnabled = FeatureConfig.getInstance().isDebugMode();

        this.findPreference(getString(R.string.pref_reset_city_key)).setOnPreferenceClickListener(v -> onResetCityClicked(v));
        // Resets the city config API client and consumes the click.
        this.findPreference(getString(R.string.pref_city_config_dev_api)).setOnPreferenceClickListener(preference -> {
                    ViaDriverApp.getNetworkManager().cityConfig().reset();
                    return true;
                }
        );
        this.findPreference(getString(R.string.pref_location_provider_key)).setOnPreferenceChangeListener((preference, newValue) -> onLocationProviderChanged(preference, newValue));
        Preference mockServerPreference = this.findPreference(getString(R.string.pref_mock_mode_key));
        // The mock server entry may be missing from the XML, so it is wired only when found, and
        // it can be used only in debug mode.
        if (mockServerPreference != null) {
            mockServerPreference.setEnabled(debugEnabled);
            mockServerPreference.setOnPreferenceClickListener(preference -> onMockServerClicked(preference));
        }

        // Runs after all handlers are set, so the screen shows current values from the first
        // display.
        updateSummaries();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so changes are handled only while the screen is
        // in front.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // All summaries are refreshed together, whatever key changed.
        updateSummaries();
        // Only a server URL change also resets the client returned by via().
        if (key.equals(getString(R.string.pref_server_url))) {
            ViaDriverApp.getNetworkManager().via().reset();
        }
    }

    private void updateSummaries() {

        updateServerUrlPref();
        updateGpsIntervalPref();
        updateGpsDistancePref();
        updateLocationProviderPref();
        updateJoystickSpeedPref();
        updateBearingPref();
        updateHbIntervalPref();
        updateNonImportantHbPref();
        updateHighFrequencyHbPref();
        updateCardListDelayPref();
        updateRemainingKmPref();
        updateAllowNoShowPref();
        updateMaxPassedRoutePref();
        updateValidateAnalyticsPref();
        updateCityIdPref();
    }

    /**
     * The checked state is taken from FeatureConfig's offline mode flag. setChecked also stores
     * that value, overwriting what the user had saved.
     */
    private void updateAllowNoShowPref() {
        CheckBoxPreference allowNoShowPref = (CheckBoxPreference) this.findPreference(getString(R.string.pref_allow_no_show_before_timer_ends_key));
        allowNoShowPref.setChecked(FeatureConfig.getInstance().isOfflineModeEnabled());
    }

    /**
     * Both the override checkbox and whether the id field can be edited follow FeatureConfig's
     * heartbeat flag. The id field's summary shows its current text.
     */
    private void updateCityIdPref() {
        CheckBoxPreference overrideUseCityIdPref = (CheckBoxPreference) this.findPreference(getString(R.string.pref_city_id_override_enabled));
        overrideUseCityIdPref.setChecked(FeatureConfig.getInstance().isHeartbeatEnabled());

        EditTextPreference overrideCityIdPref = (EditTextPreference) this.findPreference(getString(R.string.pref_city_id_override));
        if (overrideCityIdPref != null) {
            overrideCityIdPref.setSummary(overrideCityIdPref.getText());
            overrideCityIdPref.setEnabled(FeatureConfig.getInstance().isHeartbeatEnabled());
        }
    }

    /**
     * The summary shows the stored text as it is. An unset value gives a null summary, which shows
     * nothing.
     */
    private void updateCardListDelayPref() {
        EditTextPreference cardListDelayPref = (EditTextPreference) this.findPreference(ViaAppContext.getResources().getString(R.string.pref_card_list_autoclose_delay_key));
        if (cardListDelayPref != null) {
            cardListDelayPref.setSummary(cardListDelayPref.getText());
        }
    }

    private void updateLocationProviderPref() {
        ListPreference locationProviderPref = (ListPreference) this.findPreference(ViaAppContext.getResources().getString(R.string.pref_location_provider_key));
        String currentValue = locationProviderPref.getValue();
        // If the stored value is not in the entry values, indexOf returns -1 and entry 0 is shown.
        // For example, values a and b with stored c show entry 0, so there must be at least one.
        int currentValueNum = Arrays.asList(locationProviderPref.getEntryValues()).indexOf(currentValue);
        if (currentValueNum == -1) {
            locationProviderPref.setSummary(locationProviderPref.getEntries()[0]);
        } else {
            locationProviderPref.setSummary(locationProviderPref.getEntries()[currentValueNum]);
        }
    }

    /**
     * Like the other text entries, the summary mirrors the stored text, and the step is skipped
     * when the key is absent.
     */
    private void updateHbIntervalPref() {
        EditTextPreference serverHbIntervalSecondsPref = (EditTextPreference) this.findPreference(ViaAppContext.getResources().getString(R.string.pref_server_hb_interval_seconds_key));
        if (serverHbIntervalSecondsPref != null) {
            serverHbIntervalSecondsPref.setSummary(serverHbIntervalSecondsPref.getText());
        }
    }

    private void updateHighFrequencyHbPref() {
        EditTextPreference highFrequencyHbIntervalSecondsPref = (EditTextPreference) this.findPreference(ViaAppContext.getResources().getString(R.string.pref_server_high_frequency_hb_interval_seconds_key));
        if (highFrequencyHbIntervalSecondsPref != null) {
            highFrequencyHbIntervalSecondsPref.setSummary(highFrequencyHbIntervalSecondsPref.getText());
        }
    }

    /**
     * An empty or unset entry shows the city config's low-frequency heartbeat interval instead.
     * For example, empty text with a configured 60 gives the summary 60.
     */
    private void updateNonImportantHbPref() {
        EditTextPreference nonImportantHbIntervalSeconds = (EditTextPreference) this.findPreference(ViaAppContext.getResources().getString(R.string.pref_server_non_important_hb_interval_seconds_key));
        if (nonImportantHbIntervalSeconds != null) {
            String defaultValue = String.valueOf(ViaDriverApp.getConfigManager().getCityConfig().features.heartbeat.getLowFrequencyIntervalSeconds());
            nonImportantHbIntervalSeconds.setSummary(!TextUtils.isEmpty(nonImportantHbIntervalSeconds.getText()) ? nonImportantHbIntervalSeconds.getText() : defaultValue);
        }
    }

    /**
     * The summary shows FeatureConfig's live URL rather than the stored text. Editing needs debug
     * mode and no locked account.
     */
    private void updateServerUrlPref() {
        DialogPreference serverUrl = (DialogPreference) this.findPreference(ViaAppContext.getResources().getString(R.string.pref_server_url));
        if (serverUrl != null) {
            serverUrl.setSummary(FeatureConfig.getInstance().getLiveUrl());
            serverUrl.setEnabled(!urlLocked && debugEnabled);
        }
    }

    /**
     * Only a CustomServerPreference gets a custom dialog, built from its key and its current
     * summary. Every other preference falls through to the default handling.
     */
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        DialogFragment dialogFragment = null;
        if (preference instanceof CustomServerPreference) {
            dialogFragment = CustomServerDialogFragmentCompat.newInstance(preference.getKey(), preference.getSummary().toString());
        }

        // If it was one of our custom Preferences, show its dialog...
        if (dialogFragment != null && getFragmentManager() != null) {
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(getFragmentManager(),null);
        }
        // Could not be handled here. Pass up to super.
        else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    /**
     * The GPS distance entry shows its stored text as its summary.
     */
    private void updateGpsDistancePref() {
        EditTextPreference gpsDistancePref = (EditTextPreference) this.findPreference(ViaAppContext.getResources().getString(R.string.pref_gps_update_distance_key));
        if (gpsDistancePref != null) {
            gpsDistancePref.setSummary(gpsDistancePref.getText());
        }
    }

    /**
     * The GPS interval entry shows its stored text as its summary.
     */
    private void updateGpsIntervalPref() {
        EditTextPreference gpsIntervalPref = (EditTextPreference) this.findPreference(ViaAppContext.getResources().getString(R.string.pref_gps_update_interval_key));
        if (gpsIntervalPref != null) {
            gpsIntervalPref.setSummary(gpsIntervalPref.getText());
        }
    }

    /**
     * The checkbox is set from FeatureConfig's premium flag.
     */
    private void updateValidateAnalyticsPref() {
        CheckBoxPreference showPremiumCards = (CheckBoxPreference) this.findPreference(getString(R.string.pref_validate_analytics_key));
        showPremiumCards.setChecked(FeatureConfig.getInstance().isPremiumEnabled());
    }

    /**
     * The bearing seek bar takes its value from FeatureConfig's sample interval.
     */
    private void updateBearingPref() {
        SeekBarPreferenceCompat bearingMaxDeviationPreference = (SeekBarPreferenceCompat) this.findPreference(getString(R.string.pref_bearing_max_deviation_key));
        bearingMaxDeviationPreference.setCurrentValue(FeatureConfig.getInstance().getSampleIntervalSeconds());
    }

    /**
     * The joystick speed bar takes its value from getMaxListItems and can be used only while
     * logging is enabled.
     */
    private void updateJoystickSpeedPref() {
        SeekBarPreferenceCompat joystickSpeedPreference = (SeekBarPreferenceCompat) this.findPreference(getString(R.string.pref_joystick_speed_key));
        joystickSpeedPreference.setCurrentValue(FeatureConfig.getInstance().getMaxListItems());
        joystickSpeedPreference.setEnabled(FeatureConfig.getInstance().isLoggingEnabled());
    }

    /**
     * Unlike most text entries, this one has no null check, so the key must exist in the XML.
     */
    private void updateMaxPassedRoutePref() {
        EditTextPreference maxPassedRoutePref = (EditTextPreference) this.findPreference(ViaAppContext.getResources().getString(R.string.pref_max_passed_route_distance_key));
        maxPassedRoutePref.setSummary(maxPassedRoutePref.getText());
    }

    /**
     * The remaining-km bar takes its value from getDefaultLevel and is enabled only when the app
     * settings use the remaining-km simulator.
     */
    private void updateRemainingKmPref() {
        SeekBarPreferenceCompat customizeRemainingKmPreference = (SeekBarPreferenceCompat) this.findPreference(getString(R.string.pref_remaining_km_key));
        customizeRemainingKmPreference.setCurrentValue(FeatureConfig.getInstance().getDefaultLevel());
        customizeRemainingKmPreference.setEnabled(ViaAppContext.getAppSettings().usesRemainingKmSimulator());
    }
}
