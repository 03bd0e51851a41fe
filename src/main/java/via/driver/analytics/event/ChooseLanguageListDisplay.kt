/*
 * Records that the language list was displayed, with the languages it offered.
 */
package via.driver.analytics.event

data class ChooseLanguageListDisplay(
    val listOfAvailableLanguages: List<String>
) : BaseAnalyticsEvent()
