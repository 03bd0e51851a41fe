/*
 * Pairs a string resource id for a snackbar action button with the callback to run on tap.
 * showScanSnackbar reads both when it adds the action. Equality and hashing combine the id with
 * the callback object's own equals and hashCode.
 */
package via.driver.viewmodel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import via.driver.model.BaseModel;

public final class SnackBarActionButtonData extends BaseModel {
    private final int buttonTextResId;
    private final Function0<Unit> onClick;

    public SnackBarActionButtonData(int buttonTextResId, Function0<Unit> onClick) {
        // A null callback throws here, at construction, rather than later on tap.
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.buttonTextResId = buttonTextResId;
        this.onClick = onClick;
    }

    public final int getButtonTextResId() {
        return this.buttonTextResId;
    }

    public final Function0<Unit> getOnClick() {
        return this.onClick;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SnackBarActionButtonData) {
                SnackBarActionButtonData snackBarActionButtonData = (SnackBarActionButtonData) obj;
                // Callbacks compare with their own equals, so two instances with the same text but
                // distinct callback objects match only if those objects report equal.
                if (this.buttonTextResId == snackBarActionButtonData.buttonTextResId && Intrinsics.areEqual(this.onClick, snackBarActionButtonData.onClick)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = this.buttonTextResId * 31;
        Function0<Unit> onClick = this.onClick;
        return i + (onClick != null ? onClick.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SnackBarActionButtonData(buttonTextResId=" + this.buttonTextResId + ", onClick=" + this.onClick + ")";
    }
}
