/*
 * Enum of ways to hide parts of the future route, each written by Gson under its annotated name.
 */
package via.driver.analytics.event

import com.google.gson.annotations.SerializedName

enum class HideFutureRouteType {
    @SerializedName("min_sp")
    MIN_SP,

    @SerializedName("max_sp")
    MAX_SP,

    @SerializedName("time")
    TIME,

    @SerializedName("hide_terminal")
    HIDE_TERMINAL,

    /**
     * Gson writes this as terminal_to_terminal, which differs from the constant's name.
     */
    @SerializedName("terminal_to_terminal")
    HIDE_AFTER_TERMINAL
}
