// Stands in for a Leanplum SDK inbox message (not served).
package com.leanplum;

import java.util.Date;

public class LeanplumInboxMessage {
    private final String subtitle;
    private final Date deliveryTimestamp;
    private boolean read;

    public LeanplumInboxMessage(String subtitle, Date deliveryTimestamp) {
        this.subtitle = subtitle;
        this.deliveryTimestamp = deliveryTimestamp;
    }

    public String getSubtitle() { return subtitle; }
    public Date getDeliveryTimestamp() { return deliveryTimestamp; }
    public boolean isRead() { return read; }

    public void read() {
        read = true;
    }
}
