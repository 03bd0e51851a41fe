/*
 * Wraps one private SharedPreferences file with typed getters and setters that subclasses such as
 * SettingsStore build on. Plain setters save with apply, which updates memory at once and writes
 * to disk in the background. The Sync variants use commit, which blocks until the write finishes.
 * Objects are stored as Gson JSON strings and parsed back with either a class or a Type.
 */
package via.driver.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Set;

import via.driver.general.ViaAppContext;
import via.driver.digest.SerializedHasher;

class PrefsStore {

    /**
     * Opened once in the constructor; every read and write in this class goes through this same
     * instance.
     */
    private final SharedPreferences prefs;

    PrefsStore(Context context) {
        prefs = getPreferences(context);
    }

    /**
     * Static, so other code can reach the same file without building a store; the file name must
     * stay fixed, or previously saved values would not be found.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("via.viavan.driver", Context.MODE_PRIVATE);
    }

    /**
     * Returns the editor without saving so the caller chooses apply or commit; a new Gson is built
     * on each call.
     */
    private SharedPreferences.Editor putJson(String key, Object value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, new Gson().toJson(value));
        return edit;
    }

    protected void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    protected float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    protected int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    protected long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    protected Object getObject(String key, Class<?> classOfT) {
        // The stored JSON must fit the fields of classOfT; generic types need getObjectByType
        // instead.
        return new Gson().fromJson(prefs.getString(key, ""), classOfT);
    }

    protected Object getObjectByType(String key, Type type) {
        return new Gson().fromJson(prefs.getString(key, ""), type);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    protected String getStringResource(int stringId) {
        // The text of the resolved resource is used as the key itself, and null is returned when
        // nothing is stored under it.
        return getString(ViaAppContext.getResources().getString(stringId), null);
    }

    protected String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    protected Set<String> getStringSet(String key, Set<String> defaultValues) {
        return prefs.getStringSet(key, defaultValues);
    }

    protected void putObject(String key, Object value) {
        putJson(key, value).apply();
    }

    protected void putObjectSync(String key, Object value) {
        // commit writes synchronously, and its success result is discarded.
        putJson(key, value).commit();
    }

    protected void putStringSync(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    protected void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    protected void putFloat(String key, float value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    protected void putLong(String key, long value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    protected void putSerializable(String key, Serializable value) {
        SharedPreferences.Editor edit = prefs.edit();
        // Stores the string returned by SerializedHasher.sha1Serialized for the value, not the
        // value itself, so nothing here reads it back as an object.
        edit.putString(key, SerializedHasher.sha1Serialized(value));
        edit.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    protected void putStringSet(String key, Set<String> value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putStringSet(key, value);
        edit.apply();
    }
}
