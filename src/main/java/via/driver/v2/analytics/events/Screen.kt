/*
 * Screen identifiers that Gson writes using each constant's SerializedName value instead of the
 * constant's own name.
 */
package via.driver.v2.analytics.events

import com.google.gson.annotations.SerializedName

enum class Screen {
  @SerializedName("stop_details")
  STOP_POINT_DETAILS,

  @SerializedName("task_info")
  TASK_INFO,

  @SerializedName("stopless_tasks_details")
  STOPLESS_TASKS_DETAILS
}
