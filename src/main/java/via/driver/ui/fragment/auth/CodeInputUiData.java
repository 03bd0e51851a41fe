/*
 * Mutable holder for the text typed into a code field and whether its timer is running, with
 * equality, hashing and string form based on both values.
 */
package via.driver.ui.fragment.auth;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CodeInputUiData {

    private String text;
    private boolean isTimerRunning;

    public CodeInputUiData(String text, boolean isTimerRunning) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.isTimerRunning = isTimerRunning;
    }

    public final String getText() { return this.text; }

    public final boolean isTimerRunning() { return this.isTimerRunning; }

    /**
     * Rejects null, so text stays non-null through both constructors and this setter.
     */
    public final void setText(String text) { Intrinsics.checkNotNullParameter(text, "<set-?>"); this.text = text; }

    public final void setTimerRunning(boolean isTimerRunning) { this.isTimerRunning = isTimerRunning; }

    // Bits set in mask mark arguments that take their default value.
    public CodeInputUiData(String text, boolean isTimerRunning, int mask, DefaultConstructorMarker marker) {
        // Bit 1 gives an empty text and bit 2 a running timer. The no-argument constructor uses
        // mask 3, so a fresh instance is empty with its timer running even though false is passed.
        this((mask & 1) != 0 ? "" : text, (mask & 2) != 0 ? true : isTimerRunning);
    }

    public CodeInputUiData() {
        this(null, false, 3, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CodeInputUiData)) {
            return false;
        }
        CodeInputUiData other = (CodeInputUiData) o;
        return Intrinsics.areEqual(text, other.text) && isTimerRunning == other.isTimerRunning;
    }

    @Override
    public int hashCode() {
        int result = (text != null ? text.hashCode() : 0) * 31;
        // Computed as 31 * hash(text), plus 1 when the timer runs. For the default instance that
        // is 31 * 0 + 1 = 1.
        return result + (isTimerRunning ? 1 : 0);
    }

    @Override
    public String toString() {
        return "CodeInputUiData(text=" + text + ", isTimerRunning=" + isTimerRunning + ")";
    }
}
