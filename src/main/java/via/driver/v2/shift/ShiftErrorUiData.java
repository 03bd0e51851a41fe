/*
 * Immutable visibility flag and message for showing a shift error, with value equality over both
 * fields. The no-argument form goes through the mask constructor and yields an invisible error
 * with an empty message, never a null one.
 */
package via.driver.v2.shift;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShiftErrorUiData {
    private final boolean isVisible;
    @NotNull
    private final String message;

    public ShiftErrorUiData(boolean isVisible, @NotNull String message) {
        this.isVisible = isVisible;
        this.message = message;
    }

    public final boolean isVisible() {
        return isVisible;
    }

    @NotNull
    public final String getMessage() {
        return message;
    }

    // Fields whose bit is set in mask take their default value
    public ShiftErrorUiData(boolean isVisible, String message, int mask, DefaultConstructorMarker marker) {
        // Bit value 1 forces isVisible to false, and bit value 2 replaces the message with an
        // empty string. Mask 3 from the no-argument constructor therefore turns the null message
        // argument into "".
        this((mask & 1) != 0 ? false : isVisible, (mask & 2) != 0 ? "" : message);
    }

    public ShiftErrorUiData() {
        this(false, null, 3, null);
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof ShiftErrorUiData) {
                ShiftErrorUiData that = (ShiftErrorUiData) other;
                if (this.isVisible == that.isVisible && Intrinsics.areEqual(this.message, that.message)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * The hash is the visible flag (1 or 0) * 31 + the message hash. For example, a visible error
     * with a null message hashes to 31.
     */
    public int hashCode() {
        int visibleHash = this.isVisible ? 1 : 0;
        int messageHash = 0;
        int result = visibleHash * 31;
        String message = this.message;
        if (message != null) {
            messageHash = message.hashCode();
        }

        return result + messageHash;
    }

    @NotNull
    public String toString() {
        return "ShiftErrorUiData(isVisible=" + this.isVisible + ", message=" + this.message + ")";
    }
}
