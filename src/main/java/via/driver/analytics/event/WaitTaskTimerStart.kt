/*
 * Analytics event with an integer duration; @JvmOverloads lets Java callers omit the trailing ids,
 * which then default to null.
 */
package via.driver.analytics.event

import android.annotation.SuppressLint

@SuppressLint("AnalyticsParamsNotValidated")
data class WaitTaskTimerStart @JvmOverloads constructor(
        val duration: Int,
        val stopId: String? = null,
        val taskId: String? = null
) : BaseAnalyticsEvent()
