/*
 * Pairs each kind of session expiry with the string resources for its dialog's title and content
 * and a name for analytics; NONE uses 0 for both resource ids.
 */
package via.driver.v2.auth

import androidx.annotation.StringRes
import via.viavan.driver.R

enum class SessionExpiryType(@StringRes val titleStringId: Int, @StringRes val contentStringId: Int, val analyticsValue: String) {
    LOGIN_RESTART(R.string.cogntio_session_expired_dialog_title, R.string.cogntio_session_expired_dialog_content, "LOGIN_RESTART"),
    TEMP_PASSWORD_REQUIRED(R.string.cognito_timer_ended_temp_password_required_title, R.string.cognito_timer_ended_temp_password_required_content, "TEMP_PASSWORD_REQUIRED"),
    NONE(0, 0, "NONE")
}
