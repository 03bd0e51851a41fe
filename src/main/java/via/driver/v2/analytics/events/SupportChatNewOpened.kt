/*
 * Analytics event data class for opening a new support chat with its tag and title, flagging
 * whether an existing chat is still active.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class SupportChatNewOpened(
    val supportTag: String,
    val supportTitle: String,
    val existingChatIsStillActive: Boolean = false
) : BaseAnalyticsEvent()
