/*
 * Enum of triggers for showing the details screen; Gson writes each constant under its annotated
 * lowercase name, not the constant's own name.
 */
package via.driver.v2.analytics.events

import com.google.gson.annotations.SerializedName

enum class DetailsScreenDisplayTrigger {
    @SerializedName("show_tasks")
    SHOW_TASKS,
    @SerializedName("automatic")
    AUTOMATIC,
    @SerializedName("upcoming")
    UPCOMING
}
