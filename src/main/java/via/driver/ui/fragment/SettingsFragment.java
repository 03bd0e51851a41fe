/*
 * Shows the driver's settings screen. Each option is read from SettingsStore into a field when the
 * views are set up, changed in memory by selector buttons and switches, and written back in
 * onDestroyView only where it differs from the stored value. Selector groups get their first
 * choice by a programmatic click on the button for the stored value, which runs the same handler
 * as a user tap. Most handlers also send an analytics event with the previous and new state.
 * Between onStart and onStop the fragment is registered on the app bus, so an AuthEvent reruns the
 * sound-settings setup.
 */
package via.driver.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import via.driver.analytics.event.SwitchServiceButtonTapped;
import via.driver.analytics.event.SwitchServiceEventScreen;
import via.driver.binding.SettingsFragmentBinding;
import via.driver.bus.event.auth.AuthEvent;
import via.driver.bus.event.dispatch.DispatchAckEvent;
import via.driver.bus.event.dispatch.DispatchEvent;
import via.driver.general.ViaDriverApp;
import via.driver.general.ViaAppContext;
import via.driver.general.config.CityFeatureToggles;
import via.driver.language.LanguageSelectionFragmentV1;
import via.driver.language.LanguageViewModel;
import via.driver.model.settings.MapNightMode;
import via.driver.model.settings.NavigationUnitType;
import via.driver.model.settings.ViewMode;
import via.driver.prefs.SettingsStore;
import via.driver.settings.fragment.AdminSettingsFragment;
import via.driver.switchService.SwitchServiceSelectionFragment;
import via.driver.ui.activity.DebugSettingsActivity;
import via.driver.ui.driverflow.SettingsViewModel;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.location.LocaleHelper;
import via.driver.location.ResourceUtils;
import via.driver.intent.HeartbeatController;
import via.driver.intent.Navigator;
import via.driver.v2.settings.CopyrightFragment;
import via.viavan.driver.R;

/**
 * The fields below hold the screen's pending values. Handlers only change these fields, and
 * nothing reaches SettingsStore until onDestroyView compares each field against the store.
 */
public class SettingsFragment extends BaseFragment<SettingsFragmentBinding> {

    /**
     * Starts null and is filled by setupViewMode before any handler reads it. The click handlers
     * call viewModeStateToResId on it, so it must be set before they run.
     */
    private ViewMode viewMode;
    private MapNightMode mapNightMode;
    private boolean lockNorth;
    private boolean autoStartWaze;
    /**
     * trafficEnabled is loaded from the store in setupAllSettings, whether or not sound settings
     * are available.
     */
    private boolean trafficEnabled = true;
    /**
     * Overwritten from the store by setupMapLabels, so the true default only lasts until
     * setupViews runs.
     */
    private boolean mapLabelsEnabled = true;
    private NavigationUnitType navigationUnit;
    /**
     * Loaded from the store in setupAllSettings, whether or not voice guidance is available.
     */
    private boolean voiceGuidance;
    /**
     * Both view models come from the host activity's ViewModelProviders scope, so other fragments
     * of the same activity get the same instances.
     */
    private LanguageViewModel languageViewModel;
    private SettingsViewModel soundViewModel;

    public static Fragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    protected Integer getToolbarId() {
        // This string resource id is also sent as the source screen in onLanguageClicked.
        return R.string.a_val_screen_settings;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languageViewModel = ViewModelProviders.of(getActivity()).get(LanguageViewModel.class);
        soundViewModel = ViewModelProviders.of(getActivity()).get(SettingsViewModel.class);
    }

    // Persists every setting that was changed on this screen.
    @Override
    public void onDestroyView() {
        SettingsStore settings = SettingsStore.getInstance();
        // True only when the chosen mode and the stored 3D flag disagree. For example, with the
        // stored flag at 3D and viewMode at MODE_2D, the second clause holds, so the flag is set
        // to false and a DispatchAckEvent is posted. If viewMode is still null, both clauses are
        // false and nothing is written.
        boolean switch2d3d = (viewMode == ViewMode.MODE_3D && !SettingsStore.getInstance().is3DViewMode()) ||
                (viewMode == ViewMode.MODE_2D && SettingsStore.getInstance().is3DViewMode());
        if (switch2d3d) {
            SettingsStore.getInstance().set3DViewMode(viewMode == ViewMode.MODE_3D);
            ViaAppContext.getAppAdapter().post(new DispatchAckEvent());
        }
        if (mapNightMode != settings.getMapNightMode()) {
            settings.setMapNightMode(mapNightMode);
            // The image cache refresh runs after the new night mode is stored, so it sees the
            // updated setting.
            ViaDriverApp.getImageCache().refresh();
        }
        if (lockNorth != settings.isLockOnNorth()) {
            settings.setLockOnNorth(lockNorth);
        }
        if (navigationUnit != settings.getNavigationUnits()) {
            settings.setNavigationUnits(navigationUnit);
            // A unit change is posted as a sticky DispatchEvent, unlike the plain post used for a
            // view-mode change.
            ViaAppContext.getAppAdapter().postSticky(new DispatchEvent());
        }
        if (voiceGuidance != settings.isVoiceGuidanceEnabled()) {
            // Voice guidance is not written to the store here. The change goes through
            // soundViewModel.updateSetting instead.
            soundViewModel.updateSetting(voiceGuidance);
        }
        if (autoStartWaze != settings.isAutoStartWaze()) {
            settings.setAutoStartWaze(autoStartWaze);
        }
        if (mapLabelsEnabled != settings.isMapLabelsEnabled()) {
            settings.setMapLabelsEnabled(mapLabelsEnabled);
        }
        // The traffic switch is persisted as the store's sound-enabled flag, and it is compared
        // against that same flag.
        if (trafficEnabled != settings.isSoundEnabled()) {
            settings.setSoundEnabled(trafficEnabled);
        }

        super.onDestroyView();
    }

    /**
     * Any AuthEvent delivered while the fragment is registered rebuilds the sound section, because
     * sound-settings availability is read again from CityFeatureToggles. Events posted while the
     * fragment is stopped are not received here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoundSettingsAvailabilityChange(AuthEvent ignore) {
        refreshSoundSettings();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister call in onStop, so bus events reach this
        // fragment only while it is started.
        ViaAppContext.getAppAdapter().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ViaAppContext.getAppAdapter().unregister(this);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // This must run before refreshSoundSettings, because it loads trafficEnabled and
        // voiceGuidance, which refreshSoundSettings copies into the switches.
        setupAllSettings();
        refreshSoundSettings();

        binding.settingsIcon.setOnClickListener(this::onBackClicked);
    }

    private void setupAllSettings() {
        // These two are read here rather than in setupTraffic or setupVoiceGuidance, since those
        // only run when sound settings are available. Without this, the field defaults would
        // differ from the store when the feature is off. For example, voiceGuidance would stay
        // false while the store holds true, and onDestroyView would then write the default back.
        trafficEnabled = SettingsStore.getInstance().isSoundEnabled();
        voiceGuidance = SettingsStore.getInstance().isVoiceGuidanceEnabled();
        // setupViewMode must run before setupLockNorth, because setupLockNorth reads viewMode to
        // decide whether to hide the lock-north row.
        setupViewMode();
        setupMapNightMode();
        setupLockNorth();
        setupAutoStartWaze();
        setupMapLabels();
        setupNavigationUnits();
        setupAdminButton();
        setupLanguage();
        setupSwitchService();
    }

    private void refreshSoundSettings() {
        // When the feature is off, both sound switches are left untouched. The expanded flag then
        // comes out false whatever the stored sound flag is.
        boolean isFeatureEnabled = CityFeatureToggles.isSoundSettingsAvailable();
        if (isFeatureEnabled) {
            setupVoiceGuidance();
        }
        binding.setIsSelected(CityFeatureToggles.isSoundSettingsAvailable());
        // The expanded state here follows the stored sound flag. After a toggle, onTrafficChanged
        // recomputes it from the in-memory trafficEnabled.
        binding.setIsExpanded(isFeatureEnabled && SettingsStore.getInstance().isSoundEnabled());
        if (CityFeatureToggles.isSoundSettingsAvailable()) {
            setupTraffic();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    private void setupViewMode() {
        View.OnClickListener listener = this::onViewModeClicked;
        binding.settingsTextFive.setOnClickListener(listener);
        binding.settingsTextFour.setOnClickListener(listener);

        // viewMode is assigned before the programmatic click, so inside onViewModeClicked the old
        // and new state ids match and no analytics event is sent for the initial selection.
        viewMode = SettingsStore.getInstance().is3DViewMode() ? ViewMode.MODE_3D : ViewMode.MODE_2D;

        switch (viewMode) {
            case MODE_3D:
                // callOnClick runs onViewModeClicked, which styles the pair of buttons and sets
                // the lock-north row visibility for the stored mode.
                binding.settingsTextFive.callOnClick();
                break;
            case MODE_2D:
                binding.settingsTextFour.callOnClick();
                break;
            default:
        }
    }

    private void setupMapNightMode() {
        View.OnClickListener listener = this::onMapNightModeClicked;
        binding.settingsTextEight.setOnClickListener(listener);
        binding.settingsTextSeven.setOnClickListener(listener);
        binding.settingsTextThirteen.setOnClickListener(listener);

        // As with view mode, the field is set before the click, so the handler styles the three
        // buttons without tracking a change.
        mapNightMode = SettingsStore.getInstance().getMapNightMode();

        switch (mapNightMode) {
            case AUTO:
                binding.settingsTextSeven.callOnClick();
                break;
            case DAY:
                binding.settingsTextEight.callOnClick();
                break;
            case NIGHT:
                binding.settingsTextThirteen.callOnClick();
                break;
            default:
        }

        binding.setIsVisible(false);
        binding.settingsRootRelative.setOnClickListener(this::onDebugClicked);

        binding.settingsRoot.setOnClickListener(this::onCopyrightClicked);
        binding.settingsTextThree.setText(getString(R.string.text_version_details, "9.12.4", Integer.valueOf(91240000)));
    }

    private void setupLockNorth() {
        lockNorth = SettingsStore.getInstance().isLockOnNorth();
        binding.settingsSwitchOne.setChecked(lockNorth);
        // This applies the same rule onViewModeClicked uses: the lock-north row is hidden in 3D
        // mode.
        if (viewMode == ViewMode.MODE_3D) {
            binding.settingsItemFour.setVisibility(View.GONE);
        }

        // The listener is attached after setChecked, so loading the stored value does not fire
        // onLockNorthChanged or send an analytics event.
        binding.settingsSwitchOne.setOnCheckedChangeListener(this::onLockNorthChanged);
    }

    private void setupAutoStartWaze() {
        binding.setIsEnabled(CityFeatureToggles.isAutoWazeStartEnabled());
        // When the city toggle is off, the field is forced to false whatever the store holds. For
        // example, with the toggle off and the stored value true, onDestroyView sees false != true
        // and stores false.
        autoStartWaze = CityFeatureToggles.isAutoWazeStartEnabled() && SettingsStore.getInstance().isAutoStartWaze();
        binding.settingsActive.setChecked(autoStartWaze);
        binding.settingsActive.setOnCheckedChangeListener(this::onAutoStartWazeChanged);
    }

    private void setupSwitchService() {
        boolean isInShift = ViaDriverApp.getRouteManager().isShiftActive();
        // The footer text depends on whether a shift is active, and the switch-service row is
        // marked inactive while a shift is active.
        int footerTextId = isInShift ? R.string.switch_service_disabled_footer_in_shift : R.string.switch_service_disabled_footer_off_shift;
        binding.setIsActive(!isInShift);
        binding.setIsEditable(CityFeatureToggles.isSwitchCitiesInSettings());
        binding.setTitle(getString(footerTextId));
        binding.settingsTextOne.setText(ViaDriverApp.getConfigManager().getCityConfig().cityName);
        binding.settingsItemSix.setOnClickListener(this::onSwitchServiceClicked);
    }

    private void setupLanguage() {
        boolean isFeatureEnabled = CityFeatureToggles.isApplicationLanguageEnabled();
        binding.setIsValid(isFeatureEnabled);
        // The language row gets a click listener only when the feature is enabled. The current
        // locale's name is shown in English.
        if (isFeatureEnabled) {
            binding.settingsItemOne.setOnClickListener(this::onLanguageClicked);
            binding.settingsTitle.setText(LocaleHelper.currentLocale().getDisplayName(Locale.ENGLISH));
        }
    }

    private void setupMapLabels() {
        binding.setIsChecked(false);
        mapLabelsEnabled = SettingsStore.getInstance().isMapLabelsEnabled();
        // The listener is set after the initial check state, so loading the stored value triggers
        // no handler.
        binding.settingsSwitchTwo.setChecked(mapLabelsEnabled);
        binding.settingsSwitchTwo.setOnCheckedChangeListener(this::onMapLabelsChanged);
    }

    private void setupNavigationUnits() {
        View.OnClickListener listener = this::onNavigationUnitClicked;
        binding.settingsTextTwelve.setOnClickListener(listener);
        binding.settingsTextTen.setOnClickListener(listener);

        navigationUnit = SettingsStore.getInstance().getNavigationUnits();

        // The field is set before the click, so onNavigationUnitClicked only styles the buttons
        // and tracks nothing.
        switch (navigationUnit) {
            case KILOMETERS:
                binding.settingsTextTen.callOnClick();
                break;
            case MILES:
                binding.settingsTextTwelve.callOnClick();
                break;
            default:
        }
    }


    private void setupTraffic() {
        // setupTraffic can run again on each AuthEvent. CompoundButton only notifies its listener
        // when the checked state actually changes, so setting the same value again is silent.
        binding.settingsSwitchThree.setChecked(trafficEnabled);
        binding.settingsSwitchThree.setOnCheckedChangeListener(this::onTrafficChanged);
    }

    private void setupVoiceGuidance() {
        binding.settingsSwitchFour.setChecked(voiceGuidance);
        binding.settingsSwitchFour.setOnCheckedChangeListener(this::onVoiceGuidanceChanged);
        // The description text is chosen from the loaded value so that it matches the switch
        // before any tap.
        binding.settingsTextSixteen.setText(voiceGuidance ? R.string.settings_text_voice_guidance_on_description
                : R.string.settings_text_voice_guidance_off_description);
    }

    /**
     * These four helpers map a boolean field to the on/off or lock/unlocked string resource that
     * trackSettingChange resolves for analytics.
     */
    private Integer autoStartWazeStateResId() {
        return autoStartWaze ? R.string.a_val_settings_on : R.string.a_val_settings_off;
    }

    private Integer lockNorthStateResId() {
        return lockNorth ? R.string.a_val_settings_lock : R.string.a_val_settings_unlocked;
    }

    private Integer mapLabelsStateResId() {
        return mapLabelsEnabled ? R.string.a_val_settings_on : R.string.a_val_settings_off;
    }

    private Integer voiceGuidanceStateResId() {
        return voiceGuidance ? R.string.a_val_settings_on : R.string.a_val_settings_off;
    }

    // Changing the background resource resets the padding, so it is restored afterwards.
    private void styleModeButton(boolean selected, TextView textView) {
        final int paddingLeft = textView.getPaddingLeft(), paddingTop = textView.getPaddingTop();
        final int paddingRight = textView.getPaddingRight(), paddingBottom = textView.getPaddingBottom();
        textView.setBackgroundResource(selected ? R.drawable.mode_switch_selected_bg : R.drawable.mode_switch_bg);
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // A selected button gets the blue text color and the configured elevation in pixels. An
        // unselected one gets faded white text and zero elevation.
        textView.setTextColor(ResourceUtils.getColor(selected ? R.color.blue_main : R.color.white_alpha50));
        textView.setElevation(selected ? ViaAppContext.getResources().getDimensionPixelOffset(R.dimen.settings_mode_selected_elevation_size) : 0);
    }

    /**
     * All three arguments are string resource ids. The two states are resolved with getString and
     * added under the previous-state and new-state keys, so passing a plain number instead of a
     * resource id would fail to resolve.
     */
    private void trackSettingChange(Integer settingEvent, Integer oldState, Integer newState) {
        AnalyticsEvent.AnalyticsParamsBuilder analyticsParamsBuilder = new AnalyticsEvent.AnalyticsParamsBuilder();
        analyticsParamsBuilder.addParam(getString(R.string.a_key_settings_previous_state), getString(oldState));
        analyticsParamsBuilder.addParam(getString(R.string.a_key_settings_new_state), getString(newState));
        AnalyticsTracker.getInstance().trackEvent(settingEvent, analyticsParamsBuilder);
    }

    private void onViewModeClicked(View view) {
        // The old state is captured before the switch. A view id that matches neither case leaves
        // viewMode unchanged, so no event is sent.
        final Integer oldState = viewMode.viewModeStateToResId();
        switch (view.getId()) {
            case R.id.textView2d:
                viewMode = ViewMode.MODE_2D;
                styleModeButton(false, binding.settingsTextFive);
                styleModeButton(true, binding.settingsTextFour);
                break;
            case R.id.textView3d:
                viewMode = ViewMode.MODE_3D;
                styleModeButton(true, binding.settingsTextFive);
                styleModeButton(false, binding.settingsTextFour);
                break;
            default:
        }

        // The lock-north row is visible only in 2D. This covers both the initial programmatic
        // click and user taps.
        if (viewMode == ViewMode.MODE_2D) {
            binding.settingsItemFour.setVisibility(View.VISIBLE);
        } else {
            binding.settingsItemFour.setVisibility(View.GONE);
        }

        if (!oldState.equals(viewMode.viewModeStateToResId())) {
            final AnalyticsEvent.AnalyticsParamsBuilder paramsBuilder = new AnalyticsEvent.AnalyticsParamsBuilder();
            // With only two modes, the start state is the opposite of the new mode. For example, a
            // switch to MODE_3D records start 2d and end 3d.
            paramsBuilder.addResourceParam(R.string.a_key_2d_3d_start_state, viewMode == ViewMode.MODE_3D ? R.string.a_key_2d : R.string.a_key_3d);
            paramsBuilder.addResourceParam(R.string.a_key_2d_3d_end_state, viewMode == ViewMode.MODE_3D ? R.string.a_key_3d : R.string.a_key_2d);
            AnalyticsTracker.getInstance().trackEvent(R.string.a_event_view_mode_changed, paramsBuilder);
        }
    }

    private void onMapNightModeClicked(View view) {
        final Integer oldState = mapNightMode.nightModeStateToResId();
        // Each case restyles all three buttons, so exactly one ends up selected for the three
        // recognised ids.
        switch (view.getId()) {
            case R.id.textViewAuto:
                mapNightMode = MapNightMode.AUTO;
                styleModeButton(false, binding.settingsTextEight);
                styleModeButton(true, binding.settingsTextSeven);
                styleModeButton(false, binding.settingsTextThirteen);
                break;
            case R.id.textViewDay:
                mapNightMode = MapNightMode.DAY;
                styleModeButton(true, binding.settingsTextEight);
                styleModeButton(false, binding.settingsTextThirteen);
                styleModeButton(false, binding.settingsTextSeven);
                break;
            case R.id.textViewNight:
                mapNightMode = MapNightMode.NIGHT;
                styleModeButton(false, binding.settingsTextEight);
                styleModeButton(true, binding.settingsTextThirteen);
                styleModeButton(false, binding.settingsTextSeven);
                break;
            default:
        }
        // Comparing resource ids means a tap on the already selected button sends no event.
        if (!oldState.equals(mapNightMode.nightModeStateToResId())) {
            trackSettingChange(R.string.a_event_map_style_changed, oldState, mapNightMode.nightModeStateToResId());
        }
    }

    private void onLockNorthChanged(CompoundButton buttonView, boolean isChecked) {
        // Since CompoundButton only calls this listener on a real change, the old and new states
        // passed to the tracker differ.
        final Integer oldState = lockNorthStateResId();
        lockNorth = isChecked;
        trackSettingChange(R.string.a_event_lock_north_changed, oldState, lockNorthStateResId());
    }

    private void onAutoStartWazeChanged(CompoundButton buttonView, boolean isChecked) {
        final Integer oldState = autoStartWazeStateResId();
        autoStartWaze = isChecked;
        trackSettingChange(R.string.a_event_auto_start_waze_changed, oldState, autoStartWazeStateResId());
    }

    private void onMapLabelsChanged(CompoundButton buttonView, boolean isChecked) {
        final Integer oldState = mapLabelsStateResId();
        // Only the pending field changes here. The store is updated in onDestroyView.
        mapLabelsEnabled = isChecked;
    }

    private void onTrafficChanged(CompoundButton buttonView, boolean isChecked) {
        // Setting the same checked value again does not re-enter this listener. The sound section
        // expands only while the feature is available and the new value is on.
        trafficEnabled = isChecked;
        binding.settingsSwitchThree.setChecked(trafficEnabled);
        binding.setIsExpanded(CityFeatureToggles.isSoundSettingsAvailable() && trafficEnabled);
    }

    private void onVoiceGuidanceChanged(CompoundButton buttonView, boolean isChecked) {
        final Integer oldState = voiceGuidanceStateResId();
        voiceGuidance = isChecked;
        // The description is updated right away from isChecked, matching what setupVoiceGuidance
        // shows on load.
        binding.settingsTextSixteen.setText(isChecked ? R.string.settings_text_voice_guidance_on_description
                : R.string.settings_text_voice_guidance_off_description);
        trackSettingChange(R.string.a_val_event_voice_guidance_changed, oldState, voiceGuidanceStateResId());
    }

    private void onNavigationUnitClicked(View view) {
        final Integer oldState = navigationUnit.navigationUnitTypeToResId();
        switch (view.getId()) {
            case R.id.textViewKm:
                navigationUnit = NavigationUnitType.KILOMETERS;
                styleModeButton(false, binding.settingsTextTwelve);
                styleModeButton(true, binding.settingsTextTen);
                break;
            case R.id.textViewMile:
                navigationUnit = NavigationUnitType.MILES;
                styleModeButton(true, binding.settingsTextTwelve);
                styleModeButton(false, binding.settingsTextTen);
                break;
            default:
        }
        // As with the other selectors, the event is sent only when the unit's resource id actually
        // changes.
        if (!oldState.equals(navigationUnit.navigationUnitTypeToResId())) {
            trackSettingChange(R.string.a_event_navigation_unit_changed, oldState, navigationUnit.navigationUnitTypeToResId());
        }
    }

    private void onBackClicked(View view) {
        // getActivity returns null once the fragment is detached, so a late click does nothing.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void onDebugClicked(View view) {
        // The heartbeat service is stopped before the debug activity opens, and then the host
        // activity is finished.
        HeartbeatController.stopHeartbeatService(getActivity());
        Navigator.openActivity(getActivity(), DebugSettingsActivity.class);
        getActivity().finish();
    }

    private void onCopyrightClicked(View view) {
        replaceFragment(CopyrightFragment.newInstance(), true);
    }

    private void onSwitchServiceClicked(View view) {
        AnalyticsTracker.getInstance()
                .track(new SwitchServiceButtonTapped(SwitchServiceEventScreen.SETTINGS.name().toLowerCase(Locale.ROOT),
                        Integer.parseInt(ViaDriverApp.getConfigManager().getCityConfig().getRealCityId())));
        replaceFragment(SwitchServiceSelectionFragment.newInstance(), true);
    }

    private void onLanguageClicked(View view) {
        // The toolbar string id is passed as the screen the language option was tapped from.
        languageViewModel.trackSettingsTapped(getToolbarId());
        replaceFragment(LanguageSelectionFragmentV1.newInstance(), true);
    }

    private void onAdminClicked(View view) {
        replaceFragment(AdminSettingsFragment.newInstance(), true);
    }

    private void setupAdminButton() {
        boolean isEnabled = CityFeatureToggles.isAdminSettingsAvailable();
        // The click listener is attached whatever the toggle's value; the toggle only feeds the
        // binding's loading flag.
        binding.setIsLoading(isEnabled);
        binding.settingsItemThree.setOnClickListener(this::onAdminClicked);
    }
}
