/*
 * Analytics event reporting a Pusher connection status for a channel whose id may be null.
 */
package via.driver.analytics.event

import com.google.gson.annotations.SerializedName

data class PusherConnectionStateChanged(
    override val channelId: String?,
    val status: PusherConnectionState
) : PusherBaseEvent() {
    /**
     * Gson writes and reads each constant by its lowercase SerializedName value rather than the
     * constant's own name.
     */
    enum class PusherConnectionState {
        @SerializedName("connecting")
        CONNECTING,

        @SerializedName("connected")
        CONNECTED,

        @SerializedName("disconnecting")
        DISCONNECTING,

        @SerializedName("disconnected")
        DISCONNECTED,

        @SerializedName("reconnecting")
        RECONNECTING
    }
}
