// Stands in for the Leanplum SDK's inbox callback (not served).
package com.leanplum.callbacks;

public abstract class InboxChangedCallback {
    public abstract void inboxChanged();
}
