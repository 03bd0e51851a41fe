/*
 * Data-class event carrying a support tag and title, both non-null strings.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class ExistingChatOpened(
   val supportTag: String,
   val supportTitle: String,
) : BaseAnalyticsEvent()
