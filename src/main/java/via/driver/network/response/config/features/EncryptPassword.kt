/*
 * Wraps a single public-key string setting for the password-encryption feature config.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class EncryptPassword(val publicKeyPemFormat: String = "") : BaseModel()
