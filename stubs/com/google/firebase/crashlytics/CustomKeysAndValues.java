// Stand-in for Firebase Crashlytics custom keys.
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

public class CustomKeysAndValues {
    final Map<String, Object> keys;

    CustomKeysAndValues(Map<String, Object> keys) {
        this.keys = keys;
    }

    /**
     * Crashlytics' builder also takes int, long, float and double values. This one has only string
     * and boolean puts.
     */
    public static class Builder {
        private final Map<String, Object> keys = new HashMap<>();

        public Builder putString(String key, String value) {
            keys.put(key, value);
            return this;
        }

        public Builder putBoolean(String key, boolean value) {
            keys.put(key, value);
            return this;
        }

        public CustomKeysAndValues build() {
            return new CustomKeysAndValues(new HashMap<>(keys));
        }
    }
}
