/*
 * Ways a task menu can close; Gson writes each constant under its annotated snake-case name, e.g.
 * NO_SHOW as "no_show".
 */
package via.driver.v2.analytics.events

import com.google.gson.annotations.SerializedName

enum class TaskMenuCloseTrigger {
    @SerializedName("grey_area_tap") GREY_AREA_TAP,
    @SerializedName("other_task_menu_opened") OTHER_TASK_MENU_OPENED,
    @SerializedName("no_show") NO_SHOW
}
