/*
 * Enum of triggers for closing the details screen; Gson writes each constant under its annotated
 * lowercase name, not the constant's own name.
 */
package via.driver.v2.analytics.events

import com.google.gson.annotations.SerializedName

enum class DetailsScreenCloseTrigger {
    @SerializedName("close_button")
    CLOSE_BUTTON,
    @SerializedName("stop_completed")
    STOP_COMPLETED,
    @SerializedName("other")
    OTHER
}
