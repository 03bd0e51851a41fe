/*
 * Minimum counts a password must meet, each defaulting to 0, so an omitted rule always passes.
 * validatePassword stores the failures from PasswordValidator, and isPasswordValid and
 * getUnValidRulesStringRes then read them.
 */
package via.driver.network.response.auth

import via.driver.model.BaseModel

data class PasswordRules(val minCharactersRequired: Int = 0,
                         val minLettersRequired: Int = 0,
                         val minDigitsRequired: Int = 0,
                         val minUppercaseRequired: Int = 0,
                         val minSpecialCharactersRequired: Int = 0,
) : BaseModel(){

    /**
     * Stays empty until validatePassword runs, so isPasswordValid returns true before any check.
     */
    private var unValidRulesStringRes: List<UnValidRules> = emptyList()

    fun getUnValidRulesStringRes(): List<UnValidRules> = unValidRulesStringRes

    fun validatePassword(password: String) {
        unValidRulesStringRes = PasswordValidator.getPasswordRulesValidation(
            password, this)
    }

    fun isPasswordValid(): Boolean = unValidRulesStringRes.isEmpty()

}
