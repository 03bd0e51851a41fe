/*
 * Analytics event carrying a single uuid string, which may be null.
 */
package via.driver.analytics.event

import android.annotation.SuppressLint

@SuppressLint("AnalyticsParamsNotValidated")
data class UsePasswordButtonTapped(val uuid: String?) : BaseAnalyticsEvent()
