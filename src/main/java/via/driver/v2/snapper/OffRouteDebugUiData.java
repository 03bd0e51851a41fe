/*
 * Immutable pair of the debug text for snapping and a flag for whether the off-route debug view
 * should show, with value equality over both fields.
 */
package via.driver.v2.snapper;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class OffRouteDebugUiData {

    @NotNull
    private final String snapText;
    private final boolean isDebugViewVisible;

    /**
     * A null snapText throws here, so the stored text is never null.
     */
    public OffRouteDebugUiData(@NotNull String snapText, boolean isDebugViewVisible) {
        Intrinsics.checkNotNullParameter(snapText, "snapText");
        this.snapText = snapText;
        this.isDebugViewVisible = isDebugViewVisible;
    }

    @NotNull
    public final String getSnapText() {
        return this.snapText;
    }

    public final boolean isDebugViewVisible() {
        return this.isDebugViewVisible;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OffRouteDebugUiData) {
                OffRouteDebugUiData data = (OffRouteDebugUiData) other;
                // Two instances are equal only when the text matches exactly and the visibility
                // flag matches.
                if (Intrinsics.areEqual(this.snapText, data.snapText) && this.isDebugViewVisible == data.isDebugViewVisible) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Text hash times 31 plus 1 when visible, otherwise plus 0. For example, a text with hash
        // 10 and a visible flag gives 311.
        String text = this.snapText;
        int textHash;
        if (text != null) {
            textHash = text.hashCode();
        } else {
            textHash = 0;
        }

        int result = textHash * 31;
        int visible = this.isDebugViewVisible ? 1 : 0;

        return result + visible;
    }

    @NotNull
    @Override
    public String toString() {
        // Lists both fields, in declaration order.
        return "OffRouteDebugUiData(snapText=" + this.snapText + ", isDebugViewVisible=" + this.isDebugViewVisible + ")";
    }
}
