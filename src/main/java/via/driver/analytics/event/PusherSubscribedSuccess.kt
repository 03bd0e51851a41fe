/*
 * Analytics event for a successful Pusher subscription; the channel id here cannot be null.
 */
package via.driver.analytics.event

data class PusherSubscribedSuccess(override val channelId: String) : PusherBaseEvent()
