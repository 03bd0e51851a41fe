// Stand-in for the Lokalise SDK: no translation service is reachable, the app's own strings stay.
package com.lokalise.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Lokalise {
    private static final List<LokaliseCallback> callbacks = new ArrayList<>();
    static boolean initialized;
    static Locale locale;

    public static void init(Context context, String token, String projectId) {
        initialized = true;
    }

    public static void setPreRelease(boolean preRelease) {
    }

    public static void addCallback(LokaliseCallback callback) {
        callbacks.add(callback);
    }

    public static void clearAllCallbacks() {
        callbacks.clear();
    }

    public static void updateTranslations() {
        // There is no bundle to download here: every callback hears that the update failed.
        for (LokaliseCallback callback : new ArrayList<>(callbacks)) {
            callback.onUpdateFailed(LokaliseUpdateError.NETWORK_ERROR);
        }
    }

    public static void setLocale(String language, String country) {
        locale = new Locale(language, country);
    }

    public static void setLocale(String languageTag) {
        locale = Locale.forLanguageTag(languageTag.replace('_', '-'));
    }
}
