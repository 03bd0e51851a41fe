/*
 * Computes MD5 digests of text and formats bytes as lowercase hex for request signing in this
 * package. Both blank input and a missing MD5 algorithm give an empty byte array instead of an
 * exception.
 */
package via.driver.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

class Md5Util {

    static byte[] md5(String text) {
        if (!hasText(text)) {
            return new byte[0];
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes without an argument uses the platform default charset, so non-ASCII text is
            // hashed in that encoding.
            digest.update(text.getBytes());
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            return new byte[0];
        }
    }

    private static boolean hasText(String text) {
        return text != null && text.trim().length() > 0;
    }

    static String toHex(final byte[] md5) {
        final StringBuilder builder = new StringBuilder(md5.length * 2);

        for (final byte b : md5) {
            // Masking yields 0 to 255 and %02x pads to two digits, so byte -16 becomes f0; a
            // 16-byte digest gives 32 characters.
            builder.append(String.format(Locale.US, "%02x", b & 0xFF));
        }

        return builder.toString();
    }
}
