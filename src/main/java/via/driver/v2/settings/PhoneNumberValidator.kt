/*
 * Returns true only when libphonenumber parses the input and judges the result a valid number; a
 * parse failure is logged and yields false.
 */
package via.driver.v2.settings

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import timber.log.Timber

internal object PhoneNumberValidator : (String) -> Boolean {
    override fun invoke(input: String): Boolean {
        var isValid = false
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        try {
            // With a null default region, only numbers written in international form with a
            // leading plus and country code can parse.
            val phoneNumber = phoneNumberUtil.parse(input, null)
            isValid = phoneNumberUtil.isValidNumber(phoneNumber)
        } catch (e: NumberParseException) {
            Timber.e(e, "showEditValueDialog")
        }
        return isValid
    }
}
