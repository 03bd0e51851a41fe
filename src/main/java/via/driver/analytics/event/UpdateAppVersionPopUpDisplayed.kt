/*
 * Analytics event holding an update pop-up's minimum supported version and pop-up type.
 */
package via.driver.analytics.event

import android.annotation.SuppressLint

@SuppressLint("AnalyticsParamsNotValidated")
data class UpdateAppVersionPopUpDisplayed(val minSupportedVersion: String, val popUpType: String) : BaseAnalyticsEvent()
