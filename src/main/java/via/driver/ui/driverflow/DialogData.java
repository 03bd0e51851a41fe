/*
 * Bundles what a MaterialDialog needs: content and button text as ints, a cancelable flag, and one
 * callback for each button.
 */
package via.driver.ui.driverflow;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable dialog description. The int fields are stored as given. Equality compares all six
 * fields, and the two MaterialDialog.SingleButtonCallback values are compared through their own equals.
 */
public final class DialogData {
    /**
     * No getter returns this flag. It is used only by equals, hashCode and toString.
     */
    private final boolean cancelable;
    private final int content;
    private final int negativeText;
    private final MaterialDialog.SingleButtonCallback negativeCallback;
    private final int positiveText;
    private final MaterialDialog.SingleButtonCallback positiveCallback;

    public DialogData(int content, boolean cancelable, int positiveText, int negativeText, MaterialDialog.SingleButtonCallback positiveCallback, MaterialDialog.SingleButtonCallback negativeCallback) {
        this.content = content;
        this.cancelable = cancelable;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.positiveCallback = positiveCallback;
        this.negativeCallback = negativeCallback;
    }

    public final int getContent() {
        return this.content;
    }

    public final MaterialDialog.SingleButtonCallback getNegativeCallback() {
        return this.negativeCallback;
    }

    public final int getNegativeText() {
        return this.negativeText;
    }

    public final MaterialDialog.SingleButtonCallback getPositiveCallback() {
        return this.positiveCallback;
    }

    public final int getPositiveText() {
        return this.positiveText;
    }

    public boolean equals(Object object) {
        if (this != object) {
            boolean isEqual = false;
            if (object instanceof DialogData) {
                DialogData dialogData = (DialogData) object;
                // The four primitive fields are compared first with ==. The callbacks are compared
                // last, so a mismatch in any int or the flag skips the callback calls.
                if (this.content == dialogData.content && this.cancelable == dialogData.cancelable && this.positiveText == dialogData.positiveText && this.negativeText == dialogData.negativeText && Intrinsics.areEqual(this.positiveCallback, dialogData.positiveCallback) && Intrinsics.areEqual(this.negativeCallback, dialogData.negativeCallback)) {
                    isEqual = true;
                }
                return isEqual;
            }
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Uses a multiply-by-31 chain over content, cancelable as 1 or 0, positiveText,
        // negativeText and the two callbacks, with 0 for a null callback. For example, content 1,
        // cancelable true, texts 2 and 3 and null callbacks give 955327*31 = 29615137. Overflow
        // wraps silently.
        int hashCode = this.content * 31;
        int negativeHash = 0;
        int cancelableHash = this.cancelable ? 1 : 0;
        int hashCode2 = (((((hashCode + cancelableHash) * 31) + this.positiveText) * 31) + this.negativeText) * 31;
        MaterialDialog.SingleButtonCallback positive = this.positiveCallback;
        int hashCode3 = (hashCode2 + (positive != null ? positive.hashCode() : 0)) * 31;
        MaterialDialog.SingleButtonCallback negative = this.negativeCallback;
        if (negative != null) {
            negativeHash = negative.hashCode();
        }
        return hashCode3 + negativeHash;
    }

    public String toString() {
        // The cancelable field is labelled isCancelable here.
        return "DialogData(content=" + this.content + ", isCancelable=" + this.cancelable + ", positiveText=" + this.positiveText + ", negativeText=" + this.negativeText + ", positiveCallback=" + this.positiveCallback + ", negativeCallback=" + this.negativeCallback + ")";
    }
}
