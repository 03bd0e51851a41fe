/*
 * Records a language picked from the list, along with every language that was offered.
 */
package via.driver.analytics.event

data class ChooseLanguageFromListTapped(
    val listOfAvailableLanguages: List<String>,
    val chosenLanguage: String
) : BaseAnalyticsEvent()
