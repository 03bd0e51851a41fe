/*
 * Analytics event that records the chosen language when the restart request pop-up shows.
 */
package via.driver.analytics.event

data class LanguagePopUpRestartRequestDisplay(val chosenLanguage: String) : BaseAnalyticsEvent()
