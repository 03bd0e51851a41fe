/*
 * Context extensions that keep driver session values in the private SharedPreferences file
 * via.viavan.driver. Every key is prefixed through buildKey, so readers and writers must use the
 * same helper for the keys to match. Objects are stored as Gson JSON strings and parsed back with
 * a class the caller supplies, while strings and booleans are stored directly. Writes use apply,
 * except saveObjectSync, which commits so that the value is written before it returns.
 */
package via.driver.viewmodel

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import via.driver.v2.network.account.DriverInfoUiData

/**
 * Clears the stored session data.
 */
fun Context.clearSession() {
    // Removes the three session keys one at a time, each with its own asynchronous apply; the
    // overlay-permission flag is kept.
    removeKey(this, "DRIVER_INFO")
    removeKey(this, "LAST_USED_LICENSE_PLATE")
    removeKey(this, "VAN_ID")
}

private fun getBooleanPref(context: Context, key: String, def: Boolean = false): Boolean {
    val preferences = context.getSharedPreferences(
        "via.viavan.driver",
        Context.MODE_PRIVATE
    )
    val prefKey = buildKey(context, key)
    return preferences.getBoolean(prefKey, def)
}

/** Retrieves driver info or null if not saved yet. */
fun Context.getDriverInfo(): DriverInfoUiData? {
    // Returns null when nothing is stored, because Gson parses a null JSON string to null; the
    // cast only narrows the Any result.
    return getObjectFromSharedPrefs("DRIVER_INFO", DriverInfoUiData::class.java)?.let { it as DriverInfoUiData }
}

fun Context.getLastUsedLicensePlate(): String? {
    return getStringPref(this, "LAST_USED_LICENSE_PLATE")
}

/**
 * Reads the raw JSON under a key that is already prefixed and lets Gson convert it to clazz; a
 * missing key yields null.
 */
private fun parseObject(preferences: SharedPreferences, prefKey: String, clazz: Class<*>?): Any? {
    val json = preferences.getString(prefKey, null)
    return Gson().fromJson(json, clazz)
}

fun Context.getObjectFromSharedPrefs(key: String, clazz: Class<*>?): Any? {
    val preferences = getSharedPreferences(
        "via.viavan.driver",
        Context.MODE_PRIVATE
    )
    val prefKey = buildKey(this, key)
    return parseObject(preferences, prefKey, clazz)
}

/**
 * For a package named p and the key VAN_ID this yields p.prefVAN_ID, with no dot between pref and
 * the key.
 */
private fun buildKey(context: Context, key: String): String {
    return "${context.packageName}.pref$key"
}

private fun getStringPref(context: Context, key: String): String? {
    val preferences = context.getSharedPreferences(
        "via.viavan.driver",
        Context.MODE_PRIVATE
    )
    val prefKey = buildKey(context, key)
    return preferences.getString(prefKey, null)
}

fun Context.getVanId(): String? {
    return getStringPref(this, "VAN_ID")
}

fun Context.isDrawOverlayPermissionAsked(): Boolean {
    return getBooleanPref(this, "PREF_DRAW_OVERLAY_PERMISSION_ASKED")
}

/**
 * Returns the editor without saving it, so the caller chooses between apply and commit; Gson
 * serialises a null value as the JSON text null.
 */
private fun putJsonEditor(preferences: SharedPreferences, prefKey: String, value: Any?): SharedPreferences.Editor {
    val editor = preferences.edit()
    editor.putString(prefKey, Gson().toJson(value))
    return editor
}

private fun putStringEditor(preferences: SharedPreferences, prefKey: String, value: String?): SharedPreferences.Editor {
    val editor = preferences.edit()
    editor.putString(prefKey, value)
    return editor
}

private fun removeKey(context: Context, key: String) {
    val preferences = context.getSharedPreferences(
        "via.viavan.driver",
        Context.MODE_PRIVATE
    )
    val prefKey = buildKey(context, key)
    preferences.edit().remove(prefKey).apply()
}

private fun putBooleanPref(context: Context, key: String, value: Boolean) {
    val preferences = context.getSharedPreferences(
        "via.viavan.driver",
        Context.MODE_PRIVATE
    )
    val prefKey = buildKey(context, key)
    val editor = preferences.edit()
    editor.putBoolean(prefKey, value)
    editor.apply()
}

/** Saves driver's info synchronously for easy retrieval later. */
fun Context.saveDriverInfo(value: DriverInfoUiData?) {
    saveObjectSync(this, "DRIVER_INFO", value)
}

fun Context.saveLastUsedLicensePlate(value: String?) {
    putStringPref(this, "LAST_USED_LICENSE_PLATE", value)
}

/**
 * Uses commit rather than apply so the write completes synchronously on the calling thread.
 */
private fun saveObjectSync(context: Context, key: String, value: Any?) {
    val preferences = context.getSharedPreferences(
        "via.viavan.driver",
        Context.MODE_PRIVATE
    )
    val prefKey = buildKey(context, key)
    val editor = putJsonEditor(preferences, prefKey, value)
    editor.commit()
}

/**
 * Uses the same JSON encoding as saveObjectSync but writes asynchronously with apply; read the
 * value back with getObjectFromSharedPrefs and the matching class.
 */
fun Context.saveObjectInSharedPrefs(key: String, value: Any?) {
    val preferences = getSharedPreferences(
        "via.viavan.driver",
        Context.MODE_PRIVATE
    )
    val prefKey = buildKey(this, key)
    val editor = putJsonEditor(preferences, prefKey, value)
    editor.apply()
}

private fun putStringPref(
    context: Context,
    key: String,
    value: String?
) {
    val preferences = context.getSharedPreferences(
        "via.viavan.driver",
        Context.MODE_PRIVATE
    )
    val prefKey = buildKey(context, key)
    putStringEditor(preferences, prefKey, value).apply()
}

fun Context.saveVanId(value: String?) {
    putStringPref(this, "VAN_ID", value)
}

fun Context.setDrawOverlayPermissionAsked() {
    putBooleanPref(this, "PREF_DRAW_OVERLAY_PERMISSION_ASKED", true)
}

fun Context.logAllSharedPrefsKeys() {
}
