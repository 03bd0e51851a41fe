/*
 * Analytics event with the same nullable stop and task ids as WaitTaskEnded.
 */
package via.driver.analytics.event

import android.annotation.SuppressLint

@SuppressLint("AnalyticsParamsNotValidated")
data class WaitTaskEndedDialogDisplay(
        val stopId: String?,
        val taskId: String?
) : BaseAnalyticsEvent()
