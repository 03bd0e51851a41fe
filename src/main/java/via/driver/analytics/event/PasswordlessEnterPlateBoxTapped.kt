/*
 * Analytics event for tapping the passwordless plate entry box; uuid optional.
 */
package via.driver.analytics.event

data class PasswordlessEnterPlateBoxTapped(
    val uuid: String? = null
) : BaseAnalyticsEvent()
