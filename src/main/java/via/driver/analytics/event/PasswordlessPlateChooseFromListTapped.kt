/*
 * Analytics event for tapping choose-from-list in the passwordless plate flow.
 */
package via.driver.analytics.event

data class PasswordlessPlateChooseFromListTapped(
    val uuid: String?
) : BaseAnalyticsEvent()
