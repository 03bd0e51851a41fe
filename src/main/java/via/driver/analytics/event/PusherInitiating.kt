package via.driver.analytics.event


/**
 * Sent before any channel is known.
 */
class PusherInitiating : PusherBaseEvent() {
    override val channelId: String? = null
}
