/*
 * Maps an SslError's primary error code to a string resource id for use as an analytics reason
 * value, so SSL failures are reported under a fixed set of labels.
 */
package via.driver.analytics.event

import android.net.http.SslError
import androidx.annotation.StringRes
import via.viavan.driver.R

/**
 * The result is a resource id, not text, so callers must resolve it through a Context before
 * sending it.
 */
@StringRes
fun SslError.getPrimaryErrorAnalyticsResId() : Int =
        when (primaryError) {
             // Only primaryError is matched; any code not listed here falls through to the unknown
             // reason.
             SslError.SSL_NOTYETVALID  -> R.string.a_value_web_page_ssl_error_reason_not_yet_valid
             SslError.SSL_EXPIRED      -> R.string.a_value_web_page_ssl_error_reason_expired
             SslError.SSL_IDMISMATCH   -> R.string.a_value_web_page_ssl_error_reason_id_mismatch
             SslError.SSL_UNTRUSTED    -> R.string.a_value_web_page_ssl_error_reason_untrusted
             SslError.SSL_DATE_INVALID -> R.string.a_value_web_page_ssl_error_reason_date_invalid
             SslError.SSL_INVALID      -> R.string.a_value_web_page_ssl_error_reason_invalid
             else -> R.string.a_value_web_page_ssl_error_reason_unknown
        }
