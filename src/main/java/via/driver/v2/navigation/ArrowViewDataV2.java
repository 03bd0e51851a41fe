/*
 * Value object for an arrow drawn as a main and an alternate polyline, identified by a string id
 * and tagged with a change action. All four fields, including the non-final status, take part in
 * equals, hashCode and toString, so the status counts toward identity like the rest.
 */
package via.driver.v2.navigation;

import com.pelvevan.mapprovider.data.ViaPolylineOptions;

import kotlin.jvm.internal.Intrinsics;

import via.driver.i.change.ChangeAction;
import via.driver.model.BaseModel;

public final class ArrowViewDataV2 extends BaseModel {
    private final ViaPolylineOptions polylineLine;
    private final ViaPolylineOptions altPolylineLine;
    private final String id;
    /**
     * Part of equality and hashing like the polylines and id, so two arrows with the same lines
     * and id but different actions are unequal.
     */
    private ChangeAction status;

    public ArrowViewDataV2(ViaPolylineOptions polylineLine, ViaPolylineOptions altPolylineLine, String id, ChangeAction status) {
        super();
        this.polylineLine = polylineLine;
        this.altPolylineLine = altPolylineLine;
        this.id = id;
        this.status = status;
    }

    public final ViaPolylineOptions getPolylineLine() {
        return this.polylineLine;
    }

    public final ViaPolylineOptions getAltPolylineLine() {
        return this.altPolylineLine;
    }

    public final String getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ArrowViewDataV2) {
                ArrowViewDataV2 data = (ArrowViewDataV2)other;
                // Each field is compared with null-tolerant equals, so a null polyline, id or
                // status matches only another null in the same position.
                if (Intrinsics.areEqual(this.polylineLine, data.polylineLine) && Intrinsics.areEqual(this.altPolylineLine, data.altPolylineLine) && Intrinsics.areEqual(this.id, data.id) && Intrinsics.areEqual(this.status, data.status)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        ViaPolylineOptions line = this.polylineLine;
        int polylineHash = line != null ? line.hashCode() : 0;
        line = this.altPolylineLine;
        int altPolylineHash = line != null ? line.hashCode() : 0;
        String idValue = this.id;
        int idHash = idValue != null ? idValue.hashCode() : 0;
        ChangeAction statusValue = this.status;
        // Equivalent to folding the polyline, alternate polyline, id and status in that order with
        // multiplier 31; with every field null the hash is 0.
        return ((altPolylineHash + polylineHash * 31) * 31 + idHash) * 31 + (statusValue != null ? statusValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ArrowViewDataV2(polylineLine=" + this.polylineLine + ", altPolylineLine=" + this.altPolylineLine + ", id=" + this.id + ", status=" + this.status + ")";
    }
}
