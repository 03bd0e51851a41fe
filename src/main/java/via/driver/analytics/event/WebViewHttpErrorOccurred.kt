/*
 * Analytics event recording an HTTP status code, reason text, web page category and URL, all
 * required.
 */
package via.driver.analytics.event

import android.annotation.SuppressLint

@SuppressLint("AnalyticsParamsNotValidated")
data class WebViewHttpErrorOccurred(
        val statusCode: Int,
        val reason: String,
        val webPageCategory: String,
        val url: String
) : BaseAnalyticsEvent()
