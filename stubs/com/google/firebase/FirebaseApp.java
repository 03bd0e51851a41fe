// Stand-in for Firebase core (not served): named app instances holding their options and components.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    private static final Map<String, FirebaseApp> apps = new HashMap<>();
    private final String name;
    private final FirebaseOptions options;
    private final FirebaseMessaging messaging;

    private FirebaseApp(String name, FirebaseOptions options) {
        this.name = name;
        this.options = options;
        this.messaging = new FirebaseMessaging(options);
    }

    public static synchronized FirebaseApp getInstance(String name) {
        FirebaseApp app = apps.get(name);
        if (app == null) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        }
        return app;
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        if (apps.containsKey(name)) {
            throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
        }
        FirebaseApp app = new FirebaseApp(name, options);
        apps.put(name, app);
        return app;
    }

    /**
     * Firebase makes later calls on a deleted app throw. Here delete only frees the name, and the
     * instance and its messaging keep working.
     */
    public void delete() {
        synchronized (FirebaseApp.class) {
            apps.remove(name);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> component) {
        if (component == FirebaseMessaging.class) {
            return (T) messaging;
        }
        throw new IllegalArgumentException("no component " + component.getName());
    }
}
