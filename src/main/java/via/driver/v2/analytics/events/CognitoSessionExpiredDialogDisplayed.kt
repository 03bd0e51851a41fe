/*
 * Same field shape as the dismissed event: nullable uuid, non-null dialogType.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CognitoSessionExpiredDialogDisplayed(val uuid: String?, val dialogType: String) : BaseAnalyticsEvent()
