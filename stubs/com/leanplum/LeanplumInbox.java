// Stands in for the Leanplum SDK's message inbox (not served): messages held in memory.
package com.leanplum;

import com.leanplum.callbacks.InboxChangedCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LeanplumInbox {
    private final Map<String, LeanplumInboxMessage> messages = new LinkedHashMap<>();
    private final List<InboxChangedCallback> handlers = new CopyOnWriteArrayList<>();
    private boolean notifying;

    public synchronized int count() {
        return messages.size();
    }

    public synchronized int unreadCount() {
        int unread = 0;
        for (LeanplumInboxMessage message : messages.values()) {
            if (!message.isRead()) unread++;
        }
        return unread;
    }

    public synchronized List<LeanplumInboxMessage> allMessages() {
        return new ArrayList<>(messages.values());
    }

    public synchronized List<String> messagesIds() {
        return new ArrayList<>(messages.keySet());
    }

    public synchronized LeanplumInboxMessage messageForId(String id) {
        return messages.get(id);
    }

    public void addChangedHandler(InboxChangedCallback handler) {
        handlers.add(handler);
    }

    public void removeChangedHandler(InboxChangedCallback handler) {
        handlers.remove(handler);
    }

    /** A message the service delivers to this inbox (a run gives it, as the backend stand-in's setters give data); the handlers are told. */
    public LeanplumInbox addMessage(String id, LeanplumInboxMessage message) {
        synchronized (this) {
            messages.put(id, message);
        }
        downloadMessages();
        return this;
    }

    /** Nothing to fetch without the service: tells the handlers the inbox is current. */
    public void downloadMessages() {
        // a handler that asks for the messages again while being told of them gets no second notice
        if (notifying) return;
        notifying = true;
        try {
            for (InboxChangedCallback handler : handlers) {
                handler.inboxChanged();
            }
        } finally {
            notifying = false;
        }
    }
}
