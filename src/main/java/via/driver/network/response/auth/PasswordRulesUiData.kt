/*
 * UI text for password rules, visible only when the text is non-null and non-empty.
 */
package via.driver.network.response.auth

import via.driver.model.BaseModel

data class PasswordRulesUiData(
    val text : String?
) : BaseModel(){
    fun isVisible() = !text.isNullOrEmpty()
}
