/*
 * Holds the language list built from the city configuration, marks the entry matching the current
 * locale, and relays events to the selection screen. chooseLanguage only publishes the tapped item
 * to selectedLanguage. The screen confirms, then calls clearSelection and, after applying the
 * locale, refreshLanguage to recompute the marks. backPressedEvent and dismissEvent carry the
 * settings close action, and the track methods send analytics events named after the languages.
 */
package via.driver.language

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Locale
import via.driver.analytics.event.ChooseLanguageFromListTapped
import via.driver.analytics.event.ChooseLanguageListDisplay
import via.driver.analytics.event.ChooseLanguageSettingsTapped
import via.driver.analytics.event.LanguagePopUpRestartRequestDisplay
import via.driver.location.LocaleHelper
import via.driver.device.SingleLiveEvent
import via.driver.general.ViaAppContext
import via.driver.general.ViaDriverApp
import via.driver.v2.analytics.logEvent
import via.driver.v2.settings.SettingsClickable

class LanguageViewModel : ViewModel() {
    val backPressedEvent = SingleLiveEvent<Void?>()
    val dismissEvent = SingleLiveEvent<Void?>()
    /**
     * The settings action closes the screen, either by dismissing the dialog or by a back press.
     */
    val settings = SettingsClickable { emitDialogEvent() }
    /**
     * Loaded once per view model. The fragment later sorts this same list in place.
     */
    val languages = loadSupportedLanguages()

    private val selectedLanguageData = MutableLiveData<LanguageItem?>()
    val selectedLanguage: LiveData<LanguageItem?> get() = selectedLanguageData

    /**
     * Set only by markDialogShown and never reset.
     */
    var isDialogShown = false
        private set

    init {
        selectCurrentLanguage()
    }

    fun emitDialogEvent() {
        if (isDialogShown) dismissEvent.setValue(null) else backPressedEvent.setValue(null)
    }

    fun refreshLanguage() {
        selectCurrentLanguage()
    }

    fun chooseLanguage(chosenItem: LanguageItem) {
        // Does not change any isSelected flag. The marks move only when refreshLanguage runs after
        // confirmation.
        applyLanguage(chosenItem)
    }

    fun clearSelection() {
        selectedLanguageData.setValue(null)
    }

    fun markDialogShown() {
        isDialogShown = true
    }

    fun trackListDisplay() {
        logEvent(this, ChooseLanguageListDisplay(languageNames()))
    }

    fun trackLanguageTapped(item: LanguageItem) {
        logEvent(this, ChooseLanguageFromListTapped(languageNames(), item.localeName))
    }

    fun trackRestartRequest(chosenItem: LanguageItem) {
        logEvent(this, LanguagePopUpRestartRequestDisplay(chosenItem.localeName))
    }

    fun trackSettingsTapped(sourceRes: Int) {
        logEvent(
            this,
            ChooseLanguageSettingsTapped(
                ViaAppContext.getResources().getString(sourceRes),
                LocaleHelper.currentLocale().getDisplayName(Locale.ENGLISH),
            )
        )
    }

    private fun languageNames(): List<String> = languages.map { it.localeName }

    private fun selectCurrentLanguage() {
        val currentLocale = LocaleHelper.currentLocale()
        // Clearing first leaves at most one entry marked, or none if neither pass matches.
        languages.forEach { it.isSelected = false }
        // With current locale es-MX, an "es-MX" entry wins. If only "es" is listed, the fallback
        // marks it instead.
        if (!selectExactLanguage(currentLocale)) {
            selectMatchingLanguage(currentLocale)
        }
    }

    private fun selectExactLanguage(locale: Locale): Boolean {
        languages.forEach { item ->
            if (item.locale == locale) {
                item.isSelected = true
                return true
            }
        }
        return false
    }

    private fun selectMatchingLanguage(locale: Locale): Boolean {
        val languageTag = locale.toLanguageTag()
        languages.forEach { item ->
            val itemLanguageTag = item.locale.toLanguageTag()
            // Only country-less entries qualify, so es-MX never marks an "es-AR" entry.
            if (LocaleHelper.isSameLanguage(itemLanguageTag, languageTag) && item.locale.country.isNullOrEmpty()) {
                item.isSelected = true
                return true
            }
        }
        return false
    }

    private fun applyLanguage(chosenItem: LanguageItem) {
        selectedLanguageData.setValue(chosenItem)
    }

    private fun loadSupportedLanguages(): ArrayList<LanguageItem> {
        val cityConfig = ViaDriverApp.getConfigManager().cityConfig
        val supportedLanguages = cityConfig.base.supportedLanguages
        // Keeps the configured order. Locale.forLanguageTag does not throw on a malformed tag and
        // keeps only its well-formed leading part.
        return supportedLanguages.mapTo(arrayListOf()) { LanguageItem(Locale.forLanguageTag(it)) }
    }
}
