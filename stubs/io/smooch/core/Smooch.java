// Stand-in for the Smooch (Sunshine Conversations) SDK: no chat service is reachable from here.
package io.smooch.core;

import android.app.Application;

import java.util.Map;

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

    public static Conversation getConversation() {
        // No conversation can exist without the service.
        return null;
    }

    public static void setConversationDelegate(ConversationDelegateAdapter delegate) {
        // No conversation events arrive without the service.
    }

    public static void createConversation(String name, String description, String iconUrl, String avatarUrl,
                                          Map<String, Object> metadata, Map<String, String> fields,
                                          SmoochCallback<Void> callback) {
        fail(callback);
    }

    public static void updateConversationById(String conversationId, String name, String description, String iconUrl,
                                              Map<String, String> fields, SmoochCallback<Void> callback) {
        fail(callback);
    }

    private static void fail(SmoochCallback<Void> callback) {
        if (callback != null) {
            callback.run(new SmoochCallback.Response<>(400, "no chat service", null));
        }
    }
}
