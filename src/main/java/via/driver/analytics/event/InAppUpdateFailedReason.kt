/*
 * Enum of in-app update failure reasons, each mapped to a string resource that gives the value
 * sent to analytics.
 */
package via.driver.analytics.event

import via.driver.general.ViaAppContext
import via.viavan.driver.R

/**
 * The resource id stays private, so callers get only the resolved text through analyticsValue.
 */
enum class InAppUpdateFailedReason(private val analyticsStringRes: Int) {
    UNAVAILABLE(R.string.a_value_in_app_update_failed_reason_unavailable),
    USER_CANCELED(R.string.a_value_in_app_update_failed_reason_user_canceled),
    UNKNOWN_DURING_UPDATE(R.string.a_value_in_app_update_failed_reason_unknown_during_update),
    UPDATE_INFO_TASK_FAILED(R.string.a_value_in_app_update_failed_reason_update_info_task_failed);

    /**
     * Looked up on every read, so ViaAppContext.getApp() must already be available.
     */
    val analyticsValue: String
        get() = ViaAppContext.getApp().getString(analyticsStringRes)
}
