/*
 * Analytics event recording that a Pusher channel subscription ended, with the channel id and the
 * reason.
 */
package via.driver.analytics.event

import com.google.gson.annotations.SerializedName

data class PusherUnSubscribe(
    override val channelId: String,
    val reason: Reason,
) : PusherBaseEvent() {
    enum class Reason {
        /**
         * When Gson serializes a reason, it writes these lowercase names instead of the constant
         * names.
         */
        @SerializedName("shift_end")
        SHIFT_END,

        @SerializedName("reconnection")
        RECONNECTION,
    }
}
