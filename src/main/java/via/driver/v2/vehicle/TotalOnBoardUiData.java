/*
 * Immutable title, details text and expanded flag for a total-on-board panel, with value equality
 * over all three. hasDetails reports whether there is any details text. copy and copyDefault
 * produce updated versions, for example the same texts with isExpanded flipped.
 */
package via.driver.v2.vehicle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TotalOnBoardUiData {

    private final String details;
    private final String title;

    private final boolean isExpanded;

    public TotalOnBoardUiData(@NotNull String title, @NotNull String details, boolean isExpanded) {
        this.title = title;
        this.details = details;
        this.isExpanded = isExpanded;
    }

    // isExpanded defaults to false when bit 4 of mask is set
    public TotalOnBoardUiData(String title, String details, boolean isExpanded, int mask, DefaultConstructorMarker marker) {
        // Only bit value 4 is read, so title and details are always taken from the arguments,
        // whatever bits 1 and 2 are.
        this(title, details, (mask & 4) != 0 ? false : isExpanded);
    }


    public boolean hasDetails() {
        // True for any non-empty details, including text that is only whitespace. For example, " "
        // has length 1 and counts as details.
        return this.details.length() > 0;
    }

    @NotNull
    public String getDetails() {
        return this.details;
    }

    @NotNull
    public String getTitle() {
        return this.title;
    }

    public boolean isExpanded() {
        return this.isExpanded;
    }

    // Fields whose bit is set in mask are taken from data instead of the arguments
    public static TotalOnBoardUiData copyDefault(TotalOnBoardUiData data, String title, String details, boolean isExpanded, int mask, Object marker) {
        // Bit values 1, 2 and 4 take title, details and isExpanded from data. For example, mask 3
        // keeps both texts and uses the isExpanded that was passed, which is how the expanded
        // state is toggled without touching the texts.
        if ((mask & 1) != 0) {
            title = data.title;
        }

        if ((mask & 2) != 0) {
            details = data.details;
        }

        if ((mask & 4) != 0) {
            isExpanded = data.isExpanded;
        }

        // Always returns a new instance, so the source object is never changed.
        return data.copy(title, details, isExpanded);
    }

    @NotNull
    public final TotalOnBoardUiData copy(@NotNull String title, @NotNull String details, boolean isExpanded) {
        return new TotalOnBoardUiData(title, details, isExpanded);
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof TotalOnBoardUiData) {
                TotalOnBoardUiData that = (TotalOnBoardUiData) other;
                if (Intrinsics.areEqual(this.title, that.title) && Intrinsics.areEqual(this.details, that.details) && this.isExpanded == that.isExpanded) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the fields as (title*31 + details)*31 + expanded, with nulls as 0. For example, text
     * hashes a and b with expanded true give 961a + 31b + 1.
     */
    public int hashCode() {
        String title = this.title;
        int detailsHash = 0;
        int result = (title != null ? title.hashCode() : 0) * 31;
        String details = this.details;
        if (details != null) {
            detailsHash = details.hashCode();
        }

        result = (result + detailsHash) * 31;
        int expandedHash = this.isExpanded ? 1 : 0;

        return result + expandedHash;
    }

    @NotNull
    public String toString() {
        return "TotalOnBoardUiData(title=" + this.title + ", details=" + this.details + ", isExpanded=" + this.isExpanded + ")";
    }
}
