/*
 * Base for Pusher analytics events: each subclass supplies a channel id, and isInShift is read
 * from the route manager once, when each event is constructed.
 */
package via.driver.analytics.event

import via.driver.general.ViaDriverApp

abstract class PusherBaseEvent : BaseAnalyticsEvent() {
    abstract val channelId: String?
    val isInShift: Boolean = ViaDriverApp.getRouteManager().isShiftActive()
}
