/*
 * Immutable title data made of a text, a clickable flag and an integer colour. The flag also picks
 * the font: clickable titles get the sans-serif-medium family and the rest plain sans-serif.
 * Equality and hash cover all three fields.
 */
package via.driver.v2.stoplessTasks;

import android.graphics.Typeface;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class StoplessTasksTitleUiData {
    public StoplessTasksTitleUiData(String title, boolean isClickable, int textColor) {
        super();
        // The title must be non-null, while the colour is stored as given with no range check.
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.isClickable = isClickable;
        this.textColor = textColor;
    }

    /**
     * Creates a new Typeface on every call; the style is Typeface.NORMAL, so weight comes from the
     * family name alone.
     */
    public final Typeface getTypeface() {
        Typeface typeface;
        // The two branches cover both flag values, so one of the two families is always returned.
        if (this.isClickable) {
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            // Throws if the platform returns null, rather than handing a null typeface on to a
            // view.
            Intrinsics.checkNotNullExpressionValue(typeface, "Typeface.create(\"sans-se\u2026medium\", Typeface.NORMAL)");
        } else {
            if (this.isClickable) {
                throw new NoWhenBranchMatchedException();
            }

            typeface = Typeface.create("sans-serif", Typeface.NORMAL);
            Intrinsics.checkNotNullExpressionValue(typeface, "Typeface.create(\"sans-serif\", Typeface.NORMAL)");
        }

        return typeface;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isClickable() {
        return this.isClickable;
    }

    @Override
    public String toString() {
        return "StoplessTasksTitleUiData(title=" + this.title + ", isClickable=" + this.isClickable + ", textColor=" + this.textColor + ")";
    }

    @Override
    public int hashCode() {
        String title = this.title;
        int result = (title != null ? title.hashCode() : 0) * 31;
        int clickable = this.isClickable ? 1 : 0;
        // Example: a title hash h, clickable true and colour c give (h*31 + 1)*31 + c, with int
        // overflow wrapping silently.
        return (result + clickable) * 31 + this.textColor;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof StoplessTasksTitleUiData) {
                StoplessTasksTitleUiData that = (StoplessTasksTitleUiData) other;
                // Compares the title by value and the flag and colour with ==, the same fields
                // hashCode uses.
                if (Intrinsics.areEqual(this.title, that.title) && this.isClickable == that.isClickable && this.textColor == that.textColor) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    private final String title;
    private final boolean isClickable;
    private final int textColor;
}
