// Stand-in for the Smooch SDK conversation delegate base: subclasses override the events they want.
package io.smooch.core;

public class ConversationDelegateAdapter {
    public void onSmoochHidden() {
    }

    public void onUnreadCountChanged(Conversation conversation, int unreadCount) {
    }
}
