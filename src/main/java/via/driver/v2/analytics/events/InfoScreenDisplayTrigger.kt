/*
 * Two display triggers that Gson writes as "automatic" and "task_menu" instead of the enum
 * constant names.
 */
package via.driver.v2.analytics.events

import com.google.gson.annotations.SerializedName

enum class InfoScreenDisplayTrigger {
    @SerializedName("automatic")
    AUTOMATIC,

    @SerializedName("task_menu")
    TASK_MENU,
}
