/*
 * Wraps an optional styled message for a notification label. The message field is transient, so
 * default serialization skips it. Instead, writeObject writes the message as an HTML string and
 * readObject parses that string back. Only the styling that survives the HTML conversion is kept
 * after a round trip.
 */
package via.driver.v2.stops.label;

import android.text.Html;
import android.text.Spanned;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NotificationUiData implements Serializable {
    public final Spanned getMessage() {
        return message;
    }

    public final boolean hasMessage() {
        return message != null;
    }

    public NotificationUiData(Spanned message) {
        this.message = message;
    }

    public NotificationUiData(Spanned message, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 of defaultsMask replaces the message with null; the marker is not read.
        this((defaultsMask & 1) != 0 ? null : message);
    }

    public NotificationUiData() {
        // Yields a null message, so hasMessage returns false.
        this(null, 1, null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NotificationUiData) {
                NotificationUiData data = (NotificationUiData) other;
                if (Objects.equals(this.message, data.message)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        Spanned message = this.message;
        return message != null ? message.hashCode() : 0;
    }

    public String toString() {
        return "NotificationUiData(message=" + message + ")";
    }

    private transient Spanned message;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // The HTML string must follow defaultWriteObject because readObject reads it at that same
        // position. A null message is written as null and read back as null.
        out.writeObject(message != null ? Html.toHtml(message) : null);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String html = (String) in.readObject();
        message = html != null ? Html.fromHtml(html) : null;
    }

}
