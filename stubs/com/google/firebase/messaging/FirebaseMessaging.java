// Stand-in for Firebase Cloud Messaging (not served): no FCM server here, so each app gets a locally made registration token.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseOptions;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging defaultInstance;
    private final String token;

    public FirebaseMessaging(FirebaseOptions options) {
        String appId = options != null && options.getApplicationId() != null ? options.getApplicationId() : "default";
        token = appId + ":" + UUID.randomUUID();
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (defaultInstance == null) {
            defaultInstance = new FirebaseMessaging(null);
        }
        return defaultInstance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
