/*
 * Pairs the drawing options for a main polyline with optional options for its border line and a
 * ChangeAction status, whose constants include ADD, UPDATE and REMOVE. The two options are final,
 * while the status can be replaced through setStatus. Equality and hashing cover all three values,
 * so a status change alters both results.
 */
package via.driver.v2.polyline;

import com.pelvevan.mapprovider.data.ViaPolylineOptions;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import via.driver.i.change.ChangeAction;

public final class PolylineUiData {
    /**
     * Required; the constructor rejects null.
     */
    private final ViaPolylineOptions polylineOptions;
    /**
     * May be null, for example when the mask constructor leaves it out.
     */
    private final ViaPolylineOptions altPolylineOptions;
    /**
     * Mutable but never null, because both the constructor and setStatus reject null.
     */
    private ChangeAction status;

    public PolylineUiData(ViaPolylineOptions polylineOptions, ViaPolylineOptions altPolylineOptions, ChangeAction status) {
        Intrinsics.checkNotNullParameter(polylineOptions, "polylineOptions");
        Intrinsics.checkNotNullParameter(status, "status");
        this.polylineOptions = polylineOptions;
        this.altPolylineOptions = altPolylineOptions;
        this.status = status;
    }

    public final ViaPolylineOptions getAltPolylineOptions() {
        return this.altPolylineOptions;
    }

    public final ViaPolylineOptions getPolylineOptions() {
        return this.polylineOptions;
    }

    public final ChangeAction getStatus() {
        return this.status;
    }

    public final void setStatus(ChangeAction status) {
        // <set-?> is the parameter label that appears in Kotlin's exception message.
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    // Default-arguments constructor: bit 2 of the mask leaves altPolylineOptions null.
    public PolylineUiData(ViaPolylineOptions polylineOptions, ViaPolylineOptions altPolylineOptions, ChangeAction status, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 gives a null altPolylineOptions whatever was passed, and mask 0 keeps
        // the passed value. polylineOptions and status pass through either way and are still
        // checked for null.
        this(polylineOptions, (mask & 2) != 0 ? null : altPolylineOptions, status);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof PolylineUiData)) {
                return false;
            }

            PolylineUiData that = (PolylineUiData) other;
            if (!Intrinsics.areEqual(this.polylineOptions, that.polylineOptions) || !Intrinsics.areEqual(this.altPolylineOptions, that.altPolylineOptions) || !Intrinsics
                    .areEqual(this.status, that.status)) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        ViaPolylineOptions options = this.polylineOptions;
        // Computes (h(options)*31 + h(alt))*31 + h(status), with a null counting as 0.
        int statusHash = 0;
        int fieldHash;
        if (options != null) {
            fieldHash = options.hashCode();
        } else {
            fieldHash = 0;
        }

        int result = fieldHash * 31;
        options = this.altPolylineOptions;
        if (options != null) {
            fieldHash = options.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        ChangeAction currentStatus = this.status;
        if (currentStatus != null) {
            statusHash = currentStatus.hashCode();
        }

        return result + statusHash;
    }

    public String toString() {
        return "PolylineUiData(polylineOptions=" + this.polylineOptions + ", altPolylineOptions=" + this.altPolylineOptions + ", status=" + this.status + ")";
    }


}
