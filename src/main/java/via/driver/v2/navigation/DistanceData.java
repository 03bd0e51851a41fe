/*
 * Mutable pair of optional distances, one along the route and one areal, either of which may be
 * null when unknown. The no-argument constructor goes through the defaults constructor so both
 * start as null, and the setters fill them in later. Equals and hashCode follow whatever values
 * are current.
 */
package via.driver.v2.navigation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import via.driver.model.BaseModel;

public final class DistanceData extends BaseModel {
    private Float routeDistance;
    private Float arealDistance;

    public DistanceData(Float routeDistance, Float arealDistance) {
        this.routeDistance = routeDistance;
        this.arealDistance = arealDistance;
    }

    public final Float getRouteDistance() {
        return this.routeDistance;
    }

    public final Float getArealDistance() {
        return this.arealDistance;
    }

    /**
     * Both distances feed hashCode, so changing one while the instance sits in a hash-based
     * collection leaves it filed under its old hash.
     */
    public final void setRouteDistance(Float routeDistance) {
        this.routeDistance = routeDistance;
    }

    public final void setArealDistance(Float arealDistance) {
        this.arealDistance = arealDistance;
    }

    // Applies the default values for the arguments flagged in defaultsMask.
    public DistanceData(Float routeDistance, Float arealDistance, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 nulls routeDistance and bit 2 nulls arealDistance; the no-argument constructor
        // passes 3, which sets both bits.
        this((defaultsMask & 1) != 0 ? null : routeDistance,
                (defaultsMask & 2) != 0 ? null : arealDistance);
    }

    public DistanceData() {
        this((Float)null, (Float)null, 3, (DefaultConstructorMarker)null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DistanceData) {
                DistanceData data = (DistanceData)other;
                if (Intrinsics.areEqual(this.routeDistance, data.routeDistance) && Intrinsics.areEqual(this.arealDistance, data.arealDistance)) {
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
        Float distance = this.routeDistance;
        int routeHash = distance != null ? distance.hashCode() : 0;
        distance = this.arealDistance;
        int arealHash = distance != null ? distance.hashCode() : 0;
        // A null distance contributes 0, so with both distances null the hash is 0 * 31 + 0 = 0.
        return routeHash * 31 + arealHash;
    }

    @Override
    public String toString() {
        return "DistanceData(routeDistance=" + this.routeDistance + ", arealDistance=" + this.arealDistance + ")";
    }
}
