/*
 * Backs the driver settings screen. At construction it reads the stored preferences from
 * SettingsStore into private snapshot fields and copies them into LiveData, with some values gated
 * by CityFeatureToggles. The on*Changed handlers change only the LiveData, so the screen shows
 * pending edits. saveSettings then compares each LiveData value with its snapshot, writes the
 * differences back to the store, logs analytics and moves the snapshot forward. Clicks on
 * navigation rows are sent to the view as SettingsOption events, and mapper objects turn enum
 * LiveData into the ids of the selected buttons.
 */
package via.driver.v2.settings

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import java.util.Locale
import via.driver.analytics.event.SwitchServiceButtonTapped
import via.driver.analytics.event.SwitchServiceEventScreen
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.location.AnalyticsEvent
import via.driver.location.AnalyticsTracker
import via.driver.location.LocaleHelper
import via.driver.device.SingleLiveEvent
import via.driver.model.settings.MapNightMode
import via.driver.model.settings.NavigationUnitType
import via.driver.model.settings.TextSize
import via.driver.model.settings.ViewMode
import via.driver.prefs.SettingsStore
import via.driver.v2.analytics.logEvent
import via.viavan.driver.R

class SettingsViewModel(application: Application) : ResourceViewModel(application) {

    /**
     * Read once in the init block from the city's large-font config and never changed afterwards.
     */
    private val largeFontsAvailable: Boolean
    /**
     * Starts false until onShiftChanged is called; publishShiftStatus reads it.
     */
    private var shiftActive = false

    private fun setViewMode(viewMode: ViewMode) {
        this.viewMode.value = viewMode
    }

    private fun setVoiceGuidance(voiceGuidance: Boolean) {
        this.voiceGuidance.value = voiceGuidance
    }

    /**
     * Loads the snapshot fields into the LiveData the screen observes. Some values come from
     * feature toggles rather than the store, and developer mode, HUD and pedal release always
     * start false here. Auto Waze is selected only if the city supports it, so a stored true with
     * the toggle off shows as false.
     */
    private fun applyInitialSettings() {
        setViewMode(viewModeSetting)
        setMapNightMode(mapNightModeSetting)
        setDeveloperMode(false)
        setLockOnNorth(lockOnNorthSetting)
        val isWazeSupported = CityFeatureToggles.isAutoWazeStartEnabled()
        val isWazeSelected = isWazeSupported && autoWazeSetting
        setCarPlayAvailable(isWazeSupported)
        setAutoWaze(isWazeSelected)
        setHudAvailable(false)
        setPedalRelease(false)
        setNavigationUnit(navigationUnitSetting)
        setAdminAvailable(CityFeatureToggles.isAdminSettingsAvailable())
        setLanguageSelectionAvailable(CityFeatureToggles.isApplicationLanguageEnabled())
        // The display name is always in English whatever the app locale, so a German locale shows
        // "German", not "Deutsch".
        setSelectedLanguage(LocaleHelper.currentLocale().getDisplayName(Locale.ENGLISH))
        setTextSize(textSizeSetting)
    }

    /**
     * Runs after applyInitialSettings. Sharing shows as enabled only when sound settings are
     * available for the city and sound is also enabled in the store.
     */
    private fun applyDerivedSettings() {
        val enabled = CityFeatureToggles.isSoundSettingsAvailable()
        setVoiceGuidance(voiceGuidanceSetting)
        setSharingAvailable(CityFeatureToggles.isSoundToggleEnabled())
        setSharingEnabled(enabled && SettingsStore.getInstance().isSoundEnabled)
        setAutoWazeEnabled(sharingSetting)
    }

    /**
     * Emits the negation of shiftActive, so onShiftChanged(true) publishes
     * SwitchServiceData(false).
     */
    private fun publishShiftStatus() {
        shiftState.setValue(SwitchServiceData(!shiftActive))
    }

    private fun setCarPlayAvailable(carPlayAvailable: Boolean) {
        this.carPlayAvailable.value = carPlayAvailable
    }

    private fun setAutoWaze(autoWaze: Boolean) {
        this.autoWaze.value = autoWaze
    }

    private fun setDeveloperMode(developerMode: Boolean) {
        this.developerMode.value = developerMode
    }

    private fun setAdminAvailable(adminAvailable: Boolean) {
        this.adminAvailable.value = adminAvailable
    }

    private fun setLanguageSelectionAvailable(languageSelectionAvailable: Boolean) {
        this.languageSelectionAvailable.value = languageSelectionAvailable
    }

    private fun setLockOnNorth(lockOnNorth: Boolean) {
        this.lockOnNorth.value = lockOnNorth
    }

    private fun setMapNightMode(mapNightMode: MapNightMode) {
        this.mapNightMode.value = mapNightMode
    }

    private fun setNavigationUnit(navigationUnit: NavigationUnitType) {
        this.navigationUnit.value = navigationUnit
    }

    private fun setPedalRelease(pedalRelease: Boolean) {
        this.pedalRelease.value = pedalRelease
    }

    private fun setHudAvailable(hudAvailable: Boolean) {
        this.hudAvailable.value = hudAvailable
    }

    private fun setSelectedLanguage(language: String) {
        selectedLanguage.value = language
    }

    private fun setSharingEnabled(sharingEnabled: Boolean) {
        this.sharingEnabled.value = sharingEnabled
    }

    private fun setAutoWazeEnabled(autoWazeEnabled: Boolean) {
        this.autoWazeEnabled.value = autoWazeEnabled
    }

    private fun setSharingAvailable(sharingAvailable: Boolean) {
        this.sharingAvailable.value = sharingAvailable
    }

    private fun setTextSize(textSize: TextSize) {
        this.textSize.value = textSize
    }

    /**
     * Resolves all three resource ids to strings before logging. For example, turning
     * lock-on-north from off to on logs a_key_settings_previous_state with the text of
     * a_val_settings_unlocked and a_key_settings_new_state with the text of a_val_settings_lock.
     */
    private fun logSettingChange(eventId: Int, previousStateId: Int, newStateId: Int) {
        val params = AnalyticsEvent.AnalyticsParamsBuilder()
        params.put(getString(R.string.a_key_settings_previous_state), getString(previousStateId))
        params.put(getString(R.string.a_key_settings_new_state), getString(newStateId))
        AnalyticsTracker.getInstance().logEvent(eventId, params)
    }

    /**
     * Uses postValue, so it may be called off the main thread; the event reaches observers later
     * on the main thread, not synchronously.
     */
    private fun navigate(screen: SettingsOption) {
        screenEvents.postValue(screen)
    }

    /**
     * Maps the flag to the on/off strings that logSettingChange records as previous and new state.
     */
    private fun toAutoWazeResId(autoWaze: Boolean): Int =
        if (autoWaze) R.string.a_val_settings_on else R.string.a_val_settings_off

    private fun toVoiceGuidanceResId(voiceGuidance: Boolean): Int =
        if (voiceGuidance) R.string.a_val_settings_on else R.string.a_val_settings_off

    /**
     * Unlike the other flag mappers, this one uses lock/unlocked strings rather than on/off.
     */
    private fun toLockOnNorthResId(lockOnNorth: Boolean): Int =
        if (lockOnNorth) R.string.a_val_settings_lock else R.string.a_val_settings_unlocked

    /**
     * The LiveData below must be declared before the Transformations.map properties that read them
     * through the getters. Kotlin runs initializers in declaration order, so reading a field that
     * is not yet initialized would pass null to map.
     */
    private val sharingAvailable = MutableLiveData<Boolean>()
    private val sharingEnabled = MutableLiveData<Boolean>()
    private val autoWazeEnabled = MutableLiveData<Boolean>()
    private val screenEvents = SingleLiveEvent<SettingsOption>()
    private val secondaryScreenEvents = SingleLiveEvent<SettingsOption>()
    private val voiceGuidance = MutableLiveData<Boolean>()
    private val refreshEvent = SingleLiveEvent<Void>()
    private val viewMode = MutableLiveData<ViewMode?>()
    /**
     * Derived LiveData: it updates whenever viewMode is set and holds the id of the matching
     * toggle button.
     */
    private val viewModeResId = Transformations.map(getViewMode(), ViewModeIdMapper)
    private val mapNightMode = MutableLiveData<MapNightMode?>()
    private val mapNightModeResId = Transformations.map(getMapNightMode(), NightModeIdMapper)
    private val developerMode = MutableLiveData<Boolean>()
    private val lockOnNorth = MutableLiveData<Boolean>()
    private val autoWaze = MutableLiveData<Boolean>()
    private val carPlayAvailable = MutableLiveData<Boolean>()
    private val pedalRelease = MutableLiveData<Boolean>()
    private val hudAvailable = MutableLiveData<Boolean>()
    private val navigationUnit = MutableLiveData<NavigationUnitType?>()
    private val navigationUnitResId = Transformations.map(getNavigationUnit(), NavigationUnitIdMapper)
    private val adminAvailable = MutableLiveData<Boolean>()
    private val languageSelectionAvailable = MutableLiveData<Boolean>()
    private val selectedLanguage = MutableLiveData<String>()
    private val shiftState = MutableLiveData<SwitchServiceData>()
    private val textSize = MutableLiveData<TextSize?>()
    private val textSizeResId = Transformations.map(getTextSize(), TextSizeIdMapper)
    private val saveEvent = SingleLiveEvent<Boolean>()
    /**
     * The *Setting fields hold the last value persisted to SettingsStore. saveSettings compares
     * the LiveData with them to decide what changed. They are set in init, which runs after all
     * these initializers.
     */
    private var mapNightModeSetting: MapNightMode
    private var textSizeSetting: TextSize
    private var viewModeSetting: ViewMode
    private var lockOnNorthSetting: Boolean = false
    private var autoWazeSetting: Boolean = false
    private var pedalReleaseSetting: Boolean = false
    private var voiceGuidanceSetting: Boolean = false
    private var navigationUnitSetting: NavigationUnitType
    private var sharingSetting: Boolean = false

    fun getSharingEnabled(): LiveData<Boolean> = sharingEnabled

    fun getAutoWazeEnabled(): LiveData<Boolean> = autoWazeEnabled

    fun getSharingAvailable(): LiveData<Boolean> = sharingAvailable

    fun getShiftState(): LiveData<SwitchServiceData> = shiftState

    fun getRefreshEvent(): SingleLiveEvent<Void> = refreshEvent

    fun getVoiceGuidance(): LiveData<Boolean> = voiceGuidance

    fun getAdminAvailable(): LiveData<Boolean> = adminAvailable

    fun getAutoWaze(): LiveData<Boolean> = autoWaze

    fun getDeveloperMode(): LiveData<Boolean> = developerMode

    fun getLanguageSelectionAvailable(): LiveData<Boolean> = languageSelectionAvailable

    fun getLockOnNorth(): LiveData<Boolean> = lockOnNorth

    fun getPedalRelease(): LiveData<Boolean> = pedalRelease

    fun getHudAvailable(): LiveData<Boolean> = hudAvailable

    /**
     * Plain value, not LiveData, because it is fixed for the life of the view model.
     */
    fun isLargeFontsAvailable(): Boolean = largeFontsAvailable

    /**
     * Like the other on*Changed handlers, this sets the value only when it differs, so observers
     * are not notified again for a repeated tap. Nothing is persisted until saveSettings runs.
     */
    fun onAutoWazeChanged(autoWazeEnabled: Boolean) {
        if (autoWazeEnabled != autoWaze.value) {
            setAutoWaze(autoWazeEnabled)
        }
    }

    fun onLockOnNorthChanged(lockOnNorth: Boolean) {
        if (lockOnNorth != this.lockOnNorth.value) {
            setLockOnNorth(lockOnNorth)
        }
    }

    /**
     * The only change handler that writes to SettingsStore at once. The snapshot
     * mapNightModeSetting is left untouched, so saveSettings still sees the change and logs it.
     */
    fun onMapNightModeChanged(mapNightMode: MapNightMode) {
        if (mapNightMode != this.mapNightMode.value) {
            SettingsStore.getInstance().mapNightMode = mapNightMode
            setMapNightMode(mapNightMode)
        }
    }

    fun onNavigationUnitChanged(navigationUnitType: NavigationUnitType) {
        if (navigationUnitType != navigationUnit.value) {
            setNavigationUnit(navigationUnitType)
        }
    }

    fun onPedalReleaseChanged(releasePedal: Boolean) {
        if (releasePedal != pedalRelease.value) {
            setPedalRelease(releasePedal)
        }
    }

    /**
     * Stores the flag first, because publishShiftStatus reads the field rather than taking a
     * parameter.
     */
    fun onShiftChanged(shiftActive: Boolean) {
        this.shiftActive = shiftActive

        publishShiftStatus()
    }

    fun onSharingEnabledChanged(isSharingEnabled: Boolean) {
        val enabled = CityFeatureToggles.isSoundSettingsAvailable() && isSharingEnabled
        if (enabled != autoWazeEnabled.value) {
            setAutoWazeEnabled(enabled)
            setSharingEnabled(CityFeatureToggles.isSoundSettingsAvailable() && enabled)
        }
    }

    /**
     * Logs before navigating. The screen name is lowercased with Locale.ROOT so the analytics
     * value does not depend on the device language, and the city id is narrowed to Int for the
     * event.
     */
    fun onSwitchServiceTapped() {
        logEvent(this, SwitchServiceButtonTapped(
            SwitchServiceEventScreen.SETTINGS.name.lowercase(Locale.ROOT),
            ViaDriverApp.getConfigManager().cityConfig.realCityId.toInt()
        ))
        navigate(SettingsOption.SwitchService)
    }

    fun onTextSizeChanged(textSize: TextSize) {
        if (textSize != this.textSize.value) {
            setTextSize(textSize)
        }
    }

    fun onViewModeChanged(viewMode: ViewMode) {
        if (viewMode != this.viewMode.value) {
            setViewMode(viewMode)
        }
    }

    fun onVoiceGuidanceChanged(voiceGuidance: Boolean) {
        if (voiceGuidance != this.voiceGuidance.value) {
            setVoiceGuidance(voiceGuidance)
        }
    }

    fun onAdminSettingsClicked() {
        navigate(SettingsOption.AdminSettings)
    }

    fun onCopyrightClicked() {
        navigate(SettingsOption.Copyright)
    }

    fun onDeveloperModeClicked() {
        navigate(SettingsOption.DeveloperMode)
    }

    fun onLanguageSelectionClicked() {
        navigate(SettingsOption.LanguageSelection)
    }

    /** Persists every setting that differs from its stored value and logs the change. */
    fun saveSettings() {
        val settingsStore = SettingsStore.getInstance()
        var mapNightMode1 = this.mapNightMode.value
        // The log call comes before the snapshot update because it needs the old
        // mapNightModeSetting as the previous state.
        if (mapNightMode1 != null && mapNightMode1 != mapNightModeSetting) {
            logSettingChange(
                R.string.a_event_map_style_changed,
                mapNightModeSetting.nightModeStateToResId(),
                mapNightMode1.nightModeStateToResId()
            )
            settingsStore.mapNightMode = mapNightMode1
            mapNightModeSetting = mapNightMode1
        }
        val lockOnNorth = this.lockOnNorth.value
        if (lockOnNorth != null && lockOnNorth != lockOnNorthSetting) {
            settingsStore.isLockOnNorth = lockOnNorth
            logSettingChange(
                R.string.a_event_lock_north_changed,
                toLockOnNorthResId(lockOnNorthSetting),
                toLockOnNorthResId(lockOnNorth)
            )
            lockOnNorthSetting = lockOnNorth
        }
        val autoWaze = this.autoWaze.value
        if (autoWaze != null && autoWaze != autoWazeSetting) {
            logSettingChange(
                R.string.a_event_auto_start_waze_changed,
                toAutoWazeResId(autoWazeSetting),
                toAutoWazeResId(autoWaze)
            )
            settingsStore.isAutoStartWaze = autoWaze
            autoWazeSetting = autoWaze
        }
        val pedalRelease = this.pedalRelease.value
        if (pedalRelease != null && pedalRelease != pedalReleaseSetting) {
            // Pedal release is persisted as isDebugOverride and, unlike most settings here, is not
            // logged to analytics.
            settingsStore.isDebugOverride = pedalRelease
            pedalReleaseSetting = pedalRelease
        }
        var navigationUnit1 = this.navigationUnit.value
        if (navigationUnit1 != null && navigationUnit1 != navigationUnitSetting) {
            settingsStore.setNavigationUnits(navigationUnit1)
            logSettingChange(
                R.string.a_event_navigation_unit_changed,
                navigationUnitSetting.navigationUnitTypeToResId(),
                navigationUnit1.navigationUnitTypeToResId()
            )
            navigationUnitSetting = navigationUnit1
        }
        val voiceGuidance = this.voiceGuidance.value
        if (voiceGuidance != null && voiceGuidance != voiceGuidanceSetting) {
            logSettingChange(
                R.string.a_val_event_voice_guidance_changed,
                toVoiceGuidanceResId(voiceGuidanceSetting),
                toVoiceGuidanceResId(voiceGuidance)
            )
            // After a voice guidance change the audio manager is reinitialized and refreshEvent
            // fires, so observers can react to the new audio setup.
            settingsStore.setVoiceGuidanceEnabled(voiceGuidance)
            ViaDriverApp.getAudioManager().reinitialize()
            voiceGuidanceSetting = voiceGuidance
            refreshEvent.call()
        }
        val sharingEnabled = this.autoWazeEnabled.value
        if (sharingEnabled != null && sharingSetting != sharingEnabled) {
            settingsStore.isSoundEnabled = sharingEnabled
            sharingSetting = sharingEnabled
        }
        val viewMode1 = this.viewMode.value
        if (viewMode1 != null && viewMode1 != viewModeSetting) {
            settingsStore.is3DViewMode = viewMode1 == ViewMode.MODE_3D
            val params = AnalyticsEvent.AnalyticsParamsBuilder()
            params.put(R.string.a_key_2d_3d_start_state, if (viewMode1 ==
                ViewMode.MODE_3D
            ) R.string.a_key_2d else R.string.a_key_3d)
            params.put(R.string.a_key_2d_3d_end_state, if (viewMode1 ==
                ViewMode.MODE_3D
            ) R.string.a_key_3d else R.string.a_key_2d)
            AnalyticsTracker.getInstance().logEvent(R.string.a_event_view_mode_changed, params)
            viewModeSetting = viewMode1
        }

        // A text size change also fires saveEvent with true, which observers of getSaveEvent
        // receive. None of the other settings set it.
        val textSize = this.textSize.value
        if (textSize != null && textSizeSetting != textSize) {
            logSettingChange(
                R.string.a_event_text_size_changed,
                textSizeSetting.textSizeToResId(),
                textSize.textSizeToResId()
            )
            textSizeSetting = textSize
            settingsStore.textSize = textSize
            saveEvent.setValue(true)
        }
    }

    fun getVersionDetails(): String? {
        return getFormattedString(R.string.text_version_details, "9.12.4", 91240000)
    }

    fun getCarPlayAvailable(): LiveData<Boolean> = carPlayAvailable

    fun getSecondaryScreenEvents(): SingleLiveEvent<SettingsOption> = secondaryScreenEvents

    fun getScreenEvents(): SingleLiveEvent<SettingsOption> = screenEvents

    fun getSaveEvent(): LiveData<Boolean> = saveEvent

    fun getSelectedLanguage(): LiveData<String> = selectedLanguage

    fun getMapNightMode(): LiveData<MapNightMode?> = mapNightMode

    fun getMapNightModeResId(): LiveData<Int?> = mapNightModeResId

    fun getNavigationUnit(): LiveData<NavigationUnitType?> = navigationUnit

    fun getNavigationUnitResId(): LiveData<Int?> = navigationUnitResId

    fun getTextSize(): LiveData<TextSize?> = textSize

    fun getTextSizeResId(): LiveData<Int?> = textSizeResId

    fun getViewMode(): LiveData<ViewMode?> = viewMode

    fun getViewModeResId(): LiveData<Int?> = viewModeResId

    /**
     * Each call returns a new SettingsClickable, and each click fires secondaryScreenEvents with
     * no option value.
     */
    fun getDismissAction(): SettingsClickable = SettingsClickable { secondaryScreenEvents.call() }

    /**
     * Maps the night mode to the id of its toggle button, and null to null, so observers of
     * mapNightModeResId can clear the selection. For example, AUTO gives R.id.btnAuto.
     */
    private object NightModeIdMapper : Function<MapNightMode?, Int?> {
        override fun apply(mapNightMode: MapNightMode?): Int? = if (mapNightMode == null)
            null else when (mapNightMode) {
            MapNightMode.DAY -> R.id.btnDay
            MapNightMode.AUTO -> R.id.btnAuto
            MapNightMode.NIGHT -> R.id.btnNight
        }
    }

    /**
     * MILES gives R.id.btnMile and KILOMETERS gives R.id.btnKm. A null unit stays null.
     */
    private object NavigationUnitIdMapper : Function<NavigationUnitType?, Int?> {
        override fun apply(navigationUnitType: NavigationUnitType?): Int? = if (navigationUnitType ==
            null) null else when (navigationUnitType) {
            NavigationUnitType.MILES -> R.id.btnMile
            NavigationUnitType.KILOMETERS -> R.id.btnKm
        }
    }

    /**
     * DEFAULT and UNDEFINED both select the default button, so a stored UNDEFINED size shows as
     * btnDefault.
     */
    private object TextSizeIdMapper : Function<TextSize?, Int?> {
        override fun apply(textSize: TextSize?): Int? = if (textSize == null) null else when
        (textSize) {
            TextSize.DEFAULT, TextSize.UNDEFINED -> R.id.btnDefault
            TextSize.LARGE -> R.id.btnLarge
        }
    }

    /**
     * MODE_2D gives R.id.btn2D and MODE_3D gives R.id.btn3D. A null mode stays null.
     */
    private object ViewModeIdMapper : Function<ViewMode?, Int?> {
        override fun apply(viewMode: ViewMode?): Int? = if (viewMode == null) null else when
        (viewMode) {
            ViewMode.MODE_2D -> R.id.btn2D
            ViewMode.MODE_3D -> R.id.btn3D
        }
    }

    /**
     * This block must stay below every property declaration. It runs after their initializers, and
     * applyInitialSettings writes into those LiveData fields.
     */
    init {
        largeFontsAvailable = ViaDriverApp.getConfigManager().cityConfig.features.largeFonts.displayTextSizeInSettings
        val settingsStore = SettingsStore.getInstance()
        mapNightModeSetting = settingsStore.mapNightMode
        voiceGuidanceSetting = settingsStore.isVoiceGuidanceEnabled()
        sharingSetting = settingsStore.isSoundEnabled
        lockOnNorthSetting = settingsStore.isLockOnNorth
        autoWazeSetting = settingsStore.isAutoStartWaze
        navigationUnitSetting = settingsStore.getNavigationUnits()
        pedalReleaseSetting = settingsStore.isDebugOverride
        // The store keeps only a 3D flag, so false maps to MODE_2D and true to MODE_3D.
        viewModeSetting = if (settingsStore.is3DViewMode) ViewMode.MODE_3D else ViewMode.MODE_2D
        textSizeSetting = settingsStore.getTextSize()
        // Snapshots are filled first, because both apply steps copy from them into the LiveData.
        applyInitialSettings()
        applyDerivedSettings()
    }
}
