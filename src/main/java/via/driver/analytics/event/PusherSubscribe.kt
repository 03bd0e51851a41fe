/*
 * Analytics event naming a Pusher channel; unlike the base class, the channel id here cannot be
 * null.
 */
package via.driver.analytics.event

data class PusherSubscribe(override val channelId: String) : PusherBaseEvent()
