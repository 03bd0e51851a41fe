// Stands in for Instabug's EncryptionManager (not served): it holds no key, so nothing decrypts.
package com.instabug.library.encryption;

public class EncryptionManager {
    /** Null when the value cannot be decrypted; without a key, that is every value. */
    public static String decrypt(String value) {
        return null;
    }
}
