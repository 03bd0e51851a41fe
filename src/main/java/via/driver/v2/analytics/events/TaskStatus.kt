/*
 * Task outcomes; Gson writes each constant under its annotated name, e.g. COMPLETED as
 * "completed".
 */
package via.driver.v2.analytics.events

import com.google.gson.annotations.SerializedName

enum class TaskStatus {
    @SerializedName("completed") COMPLETED,
    @SerializedName("no_show") NO_SHOW
}
