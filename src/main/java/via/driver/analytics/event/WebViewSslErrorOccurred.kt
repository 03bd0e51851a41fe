/*
 * Analytics event with an SSL error reason, a web page category and a URL, all non-null.
 */
package via.driver.analytics.event

import android.annotation.SuppressLint

@SuppressLint("AnalyticsParamsNotValidated")
data class WebViewSslErrorOccurred(
        val reason: String,
        val webPageCategory: String,
        val url: String
) : BaseAnalyticsEvent()
