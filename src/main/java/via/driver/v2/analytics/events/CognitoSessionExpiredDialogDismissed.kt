/*
 * Event with a nullable uuid and a required, non-null dialogType string.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CognitoSessionExpiredDialogDismissed(val uuid: String?, val dialogType: String) : BaseAnalyticsEvent()
