/*
 * Value object for an error dialog: the title and message text, a ShiftErrorType that decides
 * whether the dialog blocks, and a mutable handled flag. equals and hashCode cover all four
 * fields. Calling setHandled therefore changes the hash code, so an instance marked handled while
 * inside a hash-based collection is no longer found under its old hash.
 */
package via.driver.v2.shift;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ErrorDialogUiData {
    private final String title;
    private final String message;
    private ShiftErrorType errorType;
    private boolean isHandled;

    // isHandled defaults to false when bit 8 of mask is set
    public ErrorDialogUiData(String title, String message, ShiftErrorType errorType,
                             boolean isHandled, int mask, DefaultConstructorMarker marker) {
        // Only the value-8 bit is read, and the other mask bits change nothing. For example, mask
        // 7 keeps the isHandled that was passed, while mask 8 with isHandled true still stores
        // false.
        this(title, message, errorType, (mask & 8) != 0 ? false : isHandled);
    }

    public ErrorDialogUiData(String title, String message, @NotNull ShiftErrorType errorType,
                             boolean isHandled) {
        this.title = title;
        this.message = message;
        this.errorType = errorType;
        this.isHandled = isHandled;
    }

    public final String getTitle() {
        return title;
    }

    public final String getMessage() {
        return message;
    }

    public final boolean isHandled() {
        return isHandled;
    }

    /**
     * This is the only mutator. title, message and errorType stay fixed after construction.
     */
    public final void setHandled(boolean handled) {
        isHandled = handled;
    }

    /**
     * Only network and generic errors block. A validation error returns false, and so does a null
     * errorType, because instanceof is false for null.
     */
    public final boolean isBlocking() {
        return (errorType instanceof ShiftErrorType.ShiftErrorNetwork)
                || (errorType instanceof ShiftErrorType.ShiftErrorGeneric);
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof ErrorDialogUiData) {
                ErrorDialogUiData that = (ErrorDialogUiData) other;
                if (Intrinsics.areEqual(this.title, that.title) && Intrinsics.areEqual(this.message, that.message)
                        && Intrinsics.areEqual(this.errorType, that.errorType) && this.isHandled == that.isHandled) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the fields as ((title*31 + message)*31 + errorType)*31 + handled, and null strings
     * count as 0. For example, both texts null, errorType hash h and handled true give 31h + 1.
     */
    public int hashCode() {
        String title = this.title;
        int messageHash = 0;
        int result = (title != null ? title.hashCode() : 0) * 31;
        String message = this.message;
        if (message != null) {
            messageHash = message.hashCode();
        }

        result = (result + messageHash) * 31;
        ShiftErrorType errorType = this.errorType;
        result = (result + (errorType != null ? errorType.hashCode() : 0)) * 31;
        int handledHash = this.isHandled ? 1 : 0;

        return result + handledHash;
    }

    @NotNull
    public String toString() {
        return "ErrorDialogUiData(title=" + this.title + ", message=" + this.message + ", errorType=" + this.errorType + ", isHandled=" + this.isHandled + ")";
    }
}
