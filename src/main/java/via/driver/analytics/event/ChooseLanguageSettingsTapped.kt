/*
 * Records a tap on the language settings, with its source string and the current language.
 */
package via.driver.analytics.event

data class ChooseLanguageSettingsTapped(
    val source: String,
    val currentLanguage: String
) : BaseAnalyticsEvent()
