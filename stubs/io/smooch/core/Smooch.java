// Stand-in for the Smooch (Sunshine Conversations) SDK: no chat service is reachable from here, so it initialises with the
// integration id it is given and keeps the driver's conversation in memory; io.smooch.ui.ConversationActivity shows it.
package io.smooch.core;

import android.app.Application;

import java.util.Map;

/**
 * Initialises at once, without the service, to SUCCESS for any non-empty integration id and
 * INVALID_ID otherwise, calling back with 200 or 400. createConversation needs SUCCESS and
 * replaces the in-memory conversation (ids conversation-1, conversation-2…), and
 * updateConversationById renames only that one. The push token and delegate are dropped, so unread
 * counts stay 0.
 */
public final class Smooch {
    private static InitializationStatus status = InitializationStatus.UNKNOWN;
    private static StandInConversation conversation;
    private static int created;

    public static void init(Application application, Settings settings, SmoochCallback<InitializationStatus> callback) {
        boolean valid = settings != null && settings.getIntegrationId() != null && !settings.getIntegrationId().isEmpty();
        status = valid ? InitializationStatus.SUCCESS : InitializationStatus.INVALID_ID;
        if (callback != null) {
            callback.run(new SmoochCallback.Response<>(valid ? 200 : 400, valid ? null : "no integration id", status));
        }
    }

    public static InitializationStatus getInitializationStatus() {
        return status;
    }

    public static void setFirebaseCloudMessagingToken(String token) {
        // No conversation service to hand the push token to.
    }

    public static Conversation getConversation() {
        return conversation;
    }

    public static void setConversationDelegate(ConversationDelegateAdapter delegate) {
        // No conversation events arrive without the service.
    }

    public static void createConversation(String name, String description, String iconUrl, String avatarUrl,
                                          Map<String, Object> metadata, Map<String, String> fields,
                                          SmoochCallback<Void> callback) {
        if (status != InitializationStatus.SUCCESS) {
            fail(callback);
            return;
        }
        conversation = new StandInConversation("conversation-" + (++created), name);
        succeed(callback);
    }

    public static void updateConversationById(String conversationId, String name, String description, String iconUrl,
                                              Map<String, String> fields, SmoochCallback<Void> callback) {
        if (conversation == null || !conversation.id.equals(conversationId)) {
            fail(callback);
            return;
        }
        conversation.displayName = name;
        succeed(callback);
    }

    private static void succeed(SmoochCallback<Void> callback) {
        if (callback != null) {
            callback.run(new SmoochCallback.Response<>(200, null, null));
        }
    }

    private static void fail(SmoochCallback<Void> callback) {
        if (callback != null) {
            callback.run(new SmoochCallback.Response<>(400, "no chat service", null));
        }
    }

    private static class StandInConversation implements Conversation {
        final String id;
        String displayName;

        StandInConversation(String id, String displayName) {
            this.id = id;
            this.displayName = displayName;
        }

        public String getId() {
            return id;
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getUnreadCount() {
            return 0;
        }
    }
}
