/*
 * Encrypts a text with RSA under a Base64-encoded public key read from the city config, and
 * returns the cipher text as one line of Base64.
 */
package via.driver.location

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import via.driver.general.ViaDriverApp

class PasswordEncryptor {

    companion object {

        // Encrypts with the RSA public key of the city config; an empty string on failure
        fun encrypt(txt: String): String {
            return try {
                val publicKey = ViaDriverApp.getConfigManager().cityConfig.features.login.encryptPassword.publicKeyPemFormat

                val decoded = Base64.decode(publicKey, Base64.DEFAULT)
                val keySpecification = X509EncodedKeySpec(decoded)
                val keys = KeyFactory.getInstance("RSA").generatePublic(keySpecification)
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                cipher.init(Cipher.ENCRYPT_MODE, keys)
                // The text is encoded as UTF-8. PKCS#1 padding caps it at the key size in bytes
                // minus 11, and longer input throws, which yields the empty string.
                val bytes = cipher.doFinal(txt.toByteArray())
                Base64.encodeToString(bytes, Base64.DEFAULT)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }.trim().replace("\n", "")
        }
    }
}
