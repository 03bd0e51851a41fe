/*
 * Wraps a SharedPreferences file so that reads, editor creation and listener changes all go
 * through the shared-preferences executor from CoreServiceLocator. Typed reads fall back to the
 * caller's default when the executor yields null. String and string-set values are passed through
 * EncryptionManager.decrypt when InstabugFeaturesManager.getInstance().b() returns ENABLED, and
 * any value that decrypts to null is kept as stored. Editors are wrapped in a before being
 * returned. Instances come only from the companion's a function, because the constructor is
 * private.
 */
package com.instabug.library.internal.e

import android.content.Context
import android.content.SharedPreferences
import com.instabug.library.Feature
import com.instabug.library.InstabugFeaturesManager
import com.instabug.library.encryption.EncryptionManager
import com.instabug.library.internal.servicelocator.CoreServiceLocator
import java.util.LinkedHashSet

class b private constructor(private val sharedPreferences: SharedPreferences) : SharedPreferences {

    override fun contains(key: String?): Boolean {
        // A null result from executeAndGet is treated as the key being absent.
        return CoreServiceLocator.getSharedPreferencesExecutor().executeAndGet {
            sharedPreferences.contains(key)
        } ?: false
    }

    override fun edit(): SharedPreferences.Editor {
        return CoreServiceLocator.getSharedPreferencesExecutor().executeAndGet {
            com.instabug.library.internal.e.a(sharedPreferences.edit())
        } ?: com.instabug.library.internal.e.a(sharedPreferences.edit())
    }

    override fun getAll(): Map<String, *>? {
        return CoreServiceLocator.getSharedPreferencesExecutor().executeAndGet {
            // Unlike the typed getters there is no fallback here, so a null from the executor
            // reaches the caller.
            sharedPreferences.all
        }
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return CoreServiceLocator.getSharedPreferencesExecutor().executeAndGet {
            sharedPreferences.getBoolean(key, defValue)
        } ?: defValue
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        return CoreServiceLocator.getSharedPreferencesExecutor().executeAndGet {
            sharedPreferences.getFloat(key, defValue)
        } ?: defValue
    }

    override fun getInt(key: String?, defValue: Int): Int {
        return CoreServiceLocator.getSharedPreferencesExecutor().executeAndGet {
            sharedPreferences.getInt(key, defValue)
        } ?: defValue
    }

    override fun getLong(key: String?, defValue: Long): Long {
        return CoreServiceLocator.getSharedPreferencesExecutor().executeAndGet {
            sharedPreferences.getLong(key, defValue)
        } ?: defValue
    }

    override fun getString(key: String?, defValue: String?): String? {
        return CoreServiceLocator.getSharedPreferencesExecutor().executeAndGet {
            // Despite its name, this holds defValue when the key is missing, and that default also
            // goes through decrypt when the state is ENABLED.
            val encrypted = sharedPreferences.getString(key, defValue)

            if (InstabugFeaturesManager.getInstance().b() == Feature.State.ENABLED) {
                // When decrypt returns null, the stored value is returned unchanged rather than
                // lost.
                EncryptionManager.decrypt(encrypted) ?: encrypted
            } else {
                encrypted
            }
        }
    }

    override fun getStringSet(key: String?, defValue: Set<String>?): Set<String>? {
        return CoreServiceLocator.getSharedPreferencesExecutor().executeAndGet {
            val encrypted = sharedPreferences.getStringSet(key, defValue)
            // A new set is built on each call, so the caller gets a copy in the stored set's
            // iteration order rather than the set held by SharedPreferences.
            val decrypted = LinkedHashSet<String>()
            if (InstabugFeaturesManager.getInstance().b() == Feature.State.ENABLED) {
                encrypted?.let { set ->
                    for (element in set) {
                        EncryptionManager.decrypt(element)?.let {
                            decrypted.add(it)
                        } ?: run {
                            decrypted.add(element)
                        }
                    }
                }
                // Example: with the key missing and defValue null, this yields an empty set when
                // the state is ENABLED, but the else branch yields null.
                decrypted
            } else {
                // When the state is not ENABLED, the set from SharedPreferences is returned
                // directly without copying.
                encrypted
            }
        }
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        // The registration is handed to the executor's execute with no result awaited, so whether
        // it has happened when this method returns depends on that executor.
        CoreServiceLocator.getSharedPreferencesExecutor().execute(object : Runnable {
            override fun run() {
                sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
            }
        })
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        CoreServiceLocator.getSharedPreferencesExecutor().execute(object : Runnable {
            override fun run() {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
            }
        })
    }


    companion object a {
        fun a(context: Context, name: String): b {
            // MODE_PRIVATE limits the file to the calling app; the same name opens the same
            // underlying file, but each call creates a separate wrapper.
            val sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            return b(sharedPreferences)
        }
    }
}
