// Stands in for a Leanplum SDK inbox message (not served).
package com.leanplum;

import org.json.JSONObject;

import java.util.Date;

public class LeanplumInboxMessage {
    private final String title;
    private final String subtitle;
    private final JSONObject data;
    private final Date deliveryTimestamp;
    private boolean read;

    public LeanplumInboxMessage(String title, String subtitle, JSONObject data, Date deliveryTimestamp) {
        this.title = title;
        this.subtitle = subtitle;
        this.data = data;
        this.deliveryTimestamp = deliveryTimestamp;
    }

    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public JSONObject getData() { return data; }
    public Date getDeliveryTimestamp() { return deliveryTimestamp; }
    public boolean isRead() { return read; }

    /**
     * Only sets the flag, whereas the SDK's read also runs the message's open action.
     */
    public void read() {
        read = true;
    }
}
