/*
 * Receives Smooch conversation events, logs them with Timber and passes two of them on to
 * SupportListeners: the support window being hidden and a change in the unread count. Each
 * override first calls the adapter's own method.
 */
package via.driver.v2.support;

import io.smooch.core.Conversation;
import io.smooch.core.ConversationDelegateAdapter;
import timber.log.Timber;

public final class SupportDelegate extends ConversationDelegateAdapter {

    private final SupportListeners listener;

    public SupportDelegate(SupportListeners listener) {
        this.listener = listener;
    }

    @Override
    public void onSmoochHidden() {
        super.onSmoochHidden();
        Timber.d("Support window is hidden");
        listener.notifySmoochHidden();
    }

    @Override
    public void onUnreadCountChanged(Conversation conversation, int unreadCount) {
        super.onUnreadCountChanged(conversation, unreadCount);
        Timber.d("Support unreadCount message count is : " + unreadCount);
        // The unread count is passed on exactly as received.
        listener.notifyUnreadCountChanged(unreadCount);
    }
}
