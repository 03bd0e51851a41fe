/*
 * Describes the login feature settings, giving each field a default for when it is absent. Every
 * read of loginMethod parses the raw method string into LoginMethod. isEmailLogin decides on email
 * login from that string, the parsed method, usernameInputTypes and allowLoginV3MethodSelection.
 */
package via.driver.network.response.config.features

import logging.core.Logger
import via.driver.model.BaseModel

class Login(
    val method: String? = LoginMethod.COGNITO_PHONE.name,
    val assets: Assets = Assets(),
    val phoneNumbers: PhoneNumbers = PhoneNumbers(),
    val cognito: Cognito = Cognito(),
    val barcodeLogin: BarcodeLogin = BarcodeLogin(),
    val busRouteSelection : BusRouteSelection = BusRouteSelection(),
    val saveLastUsedLoginPhone: Boolean = false,
    val saveLastUsedLoginEmail: Boolean = false,
    val saveLastUsedLicensePlate: Boolean = false,
    val encryptPassword: EncryptPassword = EncryptPassword(),
    val allowLoginV3MethodSelection: Boolean = true,
    private val usernameInputTypes: UserNameInputTypes? = UserNameInputTypes.EMAIL
) : BaseModel() {

    enum class UserNameInputTypes {
        EMAIL,
        ID,
        USERNAME
    }

    enum class LoginMethod {
        VIA,
        COGNITO_PHONE,
        SCAN_AND_CHOOSE,
        USER_INPUT_AND_CHOOSE,
        V3_PHONE,
        V3_USERNAME,
        V3_EMAIL
    }

    // Falls back to COGNITO_PHONE when the configured method is missing or unknown
    val loginMethod: LoginMethod
        get() = try {
            // A null method becomes an empty string first. valueOf is case-sensitive, so any name
            // that does not exactly match a constant throws into the catch.
            LoginMethod.valueOf(method.orEmpty())
        } catch (e: Exception) {
            Logger.d("Couldn't parse login method - using default")
            LoginMethod.COGNITO_PHONE
        }

    fun isEmailLogin(): Boolean {
        return method == LoginMethod.V3_EMAIL.name || isLoginV3Email()
    }

    private fun isLoginV3Email(): Boolean {
        // && binds before ||, so V3_PHONE counts only when selection is allowed. For example,
        // V3_USERNAME with a null input type gives true, and V3_PHONE with selection off gives
        // false.
        return (usernameInputTypes == null || usernameInputTypes == UserNameInputTypes.EMAIL) && (loginMethod == LoginMethod.V3_USERNAME || (loginMethod == LoginMethod.V3_PHONE) && allowLoginV3MethodSelection)
    }
}
