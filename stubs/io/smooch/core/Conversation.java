// Stand-in for the Smooch SDK conversation: the fields the app reads of the current chat.
package io.smooch.core;

public interface Conversation {
    String getId();

    String getDisplayName();

    int getUnreadCount();
}
