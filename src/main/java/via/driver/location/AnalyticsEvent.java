package via.driver.location;

import android.content.res.Resources;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holder of the parameter builder that the tracker takes with a named event.
 */
public final class AnalyticsEvent {

    private AnalyticsEvent() {
    }

    /**
     * Keys and values are kept as given: a String as it is, an Integer as a string resource id,
     * looked up only when the tracker builds the event. Insertion order is kept; a key given twice
     * keeps the last value.
     */
    public static class AnalyticsParamsBuilder {
        private final Map<Object, Object> params = new LinkedHashMap<>();

        private AnalyticsParamsBuilder set(Object key, Object value) {
            params.put(key, value);
            return this;
        }

        public AnalyticsParamsBuilder put(String key, String value) { return set(key, value); }
        public AnalyticsParamsBuilder put(int keyRes, String value) { return set(keyRes, value); }
        public AnalyticsParamsBuilder put(int keyRes, int valueRes) { return set(keyRes, valueRes); }

        public AnalyticsParamsBuilder add(String key, String value) { return put(key, value); }
        public AnalyticsParamsBuilder add(int keyRes, String value) { return put(keyRes, value); }
        public AnalyticsParamsBuilder addParam(String key, String value) { return put(key, value); }
        public AnalyticsParamsBuilder addParam(int keyRes, String value) { return put(keyRes, value); }
        public AnalyticsParamsBuilder addNamedParam(int keyRes, String value) { return put(keyRes, value); }
        public AnalyticsParamsBuilder putParam(int keyRes, String value) { return put(keyRes, value); }
        public AnalyticsParamsBuilder putString(int keyRes, String value) { return put(keyRes, value); }
        public AnalyticsParamsBuilder putResKey(int keyRes, String value) { return put(keyRes, value); }
        public AnalyticsParamsBuilder putValue(int keyRes, String value) { return put(keyRes, value); }
        public AnalyticsParamsBuilder putRaw(String key, String value) { return put(key, value); }
        public AnalyticsParamsBuilder addRawParam(String key, String value) { return put(key, value); }
        public AnalyticsParamsBuilder putRawParam(String key, String value) { return put(key, value); }
        public AnalyticsParamsBuilder addResourceParam(int keyRes, int valueRes) { return put(keyRes, valueRes); }
        public AnalyticsParamsBuilder addResParam(int keyRes, int valueRes) { return put(keyRes, valueRes); }
        public AnalyticsParamsBuilder putResPair(int keyRes, int valueRes) { return put(keyRes, valueRes); }
        public AnalyticsParamsBuilder putResource(int keyRes, int valueRes) { return put(keyRes, valueRes); }
        public AnalyticsParamsBuilder putStringRes(int keyRes, int valueRes) { return put(keyRes, valueRes); }
        public AnalyticsParamsBuilder putResValue(int keyRes, int valueRes) { return put(keyRes, valueRes); }

        /**
         * The value is a string resource id; -1 (no resource) is sent as the number itself.
         */
        public AnalyticsParamsBuilder putInt(int keyRes, int valueRes) {
            return valueRes == -1 ? put(keyRes, String.valueOf(valueRes)) : put(keyRes, valueRes);
        }

        /**
         * Resource ids are looked up in res; a null value is sent as an empty string.
         */
        public Map<String, String> build(Resources res) {
            Map<String, String> built = new LinkedHashMap<>();
            for (Map.Entry<Object, Object> entry : params.entrySet()) {
                built.put(text(res, entry.getKey()), text(res, entry.getValue()));
            }
            return built;
        }

        private static String text(Resources res, Object keyOrValue) {
            if (keyOrValue instanceof Integer) {
                return res.getString((Integer) keyOrValue);
            }
            return keyOrValue == null ? "" : (String) keyOrValue;
        }
    }
}
