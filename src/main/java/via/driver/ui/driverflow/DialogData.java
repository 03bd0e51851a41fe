package via.driver.ui.driverflow;

import h.a.a.f_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable dialog description. The int fields are stored as given. Equality compares all six
 * fields, and the two f_2.m_2 values are compared through their own equals.
 */
public final class DialogData {
    private final boolean cancelable;
    private final int content;
    private final int negativeText;
    private final f_2.m_2 negativeCallback;
    private final int positiveText;
    private final f_2.m_2 positiveCallback;

    public DialogData(int content, boolean cancelable, int positiveText, int negativeText, f_2.m_2 positiveCallback, f_2.m_2 negativeCallback) {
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

    public final f_2.m_2 getNegativeCallback() {
        return this.negativeCallback;
    }

    public final int getNegativeText() {
        return this.negativeText;
    }

    public final f_2.m_2 getPositiveCallback() {
        return this.positiveCallback;
    }

    public final int getPositiveText() {
        return this.positiveText;
    }

    public boolean equals(Object object) {
        if (this != object) {
            boolean z = false;
            if (object instanceof DialogData) {
                DialogData dialogData = (DialogData) object;
                if (this.content == dialogData.content && this.cancelable == dialogData.cancelable && this.positiveText == dialogData.positiveText && this.negativeText == dialogData.negativeText && Intrinsics.areEqual(this.positiveCallback, dialogData.positiveCallback) && Intrinsics.areEqual(this.negativeCallback, dialogData.negativeCallback)) {
                    z = true;
                }
                return z;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hash chains content, cancelable (1 or 0), positiveText, negativeText and both callbacks,
     * with multiplier 31 and null counted as 0. For example, all zero, false and null gives 0. Int
     * overflow wraps, which is harmless for hashing. Keep this in step with equals.
     */
    public int hashCode() {
        int i = this.content * 31;
        int i2 = 0;
        int i3 = this.cancelable ? 1 : 0;
        int i4 = (((((i + i3) * 31) + this.positiveText) * 31) + this.negativeText) * 31;
        f_2.m_2 positive = this.positiveCallback;
        int i5 = (i4 + (positive != null ? positive.hashCode() : 0)) * 31;
        f_2.m_2 negative = this.negativeCallback;
        if (negative != null) {
            i2 = negative.hashCode();
        }
        return i5 + i2;
    }

    public String toString() {
        return "DialogData(content=" + this.content + ", isCancelable=" + this.cancelable + ", positiveText=" + this.positiveText + ", negativeText=" + this.negativeText + ", positiveCallback=" + this.positiveCallback + ", negativeCallback=" + this.negativeCallback + ")";
    }
}
