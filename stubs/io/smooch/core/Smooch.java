// Stand-in for the Smooch (Sunshine Conversations) SDK: no chat service is reachable from here.
package io.smooch.core;

import android.app.Application;

public final class Smooch {
    private static InitializationStatus status = InitializationStatus.UNKNOWN;

    public static void init(Application application, Settings settings, SmoochCallback<InitializationStatus> callback) {
        // No conversation service can be reached, so initialization always reports an error.
        status = InitializationStatus.ERROR;
        if (callback != null) {
            callback.run(new SmoochCallback.Response<>(400, "no chat service", status));
        }
    }

    public static InitializationStatus getInitializationStatus() {
        return status;
    }

    public static void setFirebaseCloudMessagingToken(String token) {
        // No conversation service to hand the push token to.
    }
}
