/*
 * Holds one immutable proximity reading for a stop point: its id, whether the driver counts as
 * near, which action to take, an optional distance along the route and the GPS accuracy of the
 * fix. All five fields are set once in the constructors, and equals, hashCode and toString each
 * use every field, so two readings with the same values compare equal.
 */
package via.driver.arrival;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * This data class is used for
 * holding data about whether the driver is near stop point and also the stop point id of the location
 */
public final class IsNearStopPointData {

    /**
     * Null when no stop point applies, as with the accuracy-only constructor.
     */
    private final Long stopPointId;
    private final boolean near;
    private final ProximityAction action;
    /**
     * Nullable; the accuracy-only constructor leaves it null.
     */
    private final Float routeDistance;
    private final float gpsAccuracy;

    public final ProximityAction getAction() {
        return this.action;
    }

    public final float getGpsAccuracy() {
        return this.gpsAccuracy;
    }

    public final Float getRouteDistance() {
        return this.routeDistance;
    }

    public final Long getStopPointId() {
        return this.stopPointId;
    }

    public final boolean isNear() {
        return this.near;
    }

    public IsNearStopPointData(
            Long stopPointId,
            boolean isNear,
            ProximityAction action,
            Float routeDistance,
            float gpsAccuracy
    ) {
        super();
        this.stopPointId = stopPointId;
        this.near = isNear;
        this.action = action;
        this.routeDistance = routeDistance;
        this.gpsAccuracy = gpsAccuracy;
    }

    // Applies the default values of the parameters flagged in defaultsMask
    public IsNearStopPointData(Long stopPointId, boolean isNear, ProximityAction action, Float routeDistance, float gpsAccuracy, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 replaces stopPointId with null, bit 4 replaces action with NONE and bit 8 replaces
        // routeDistance with null; isNear and gpsAccuracy are always taken as passed.
        this((defaultsMask & 1) != 0 ? null : stopPointId, isNear, (defaultsMask & 4) != 0 ? ProximityAction.NONE : action, (defaultsMask & 8) != 0 ? null : routeDistance, gpsAccuracy);
    }

    public IsNearStopPointData(float gpsAccuracy) {
        // Mask 9 sets bits 1 and 8, so stopPointId and routeDistance become null, while isNear
        // false and action NONE come from the arguments; the result is a not-near reading that
        // carries only the accuracy.
        this((Long)null, false, ProximityAction.NONE, (Float)null, gpsAccuracy, 9, (DefaultConstructorMarker)null);
    }

    public enum ProximityAction {
        PEEK,
        AUTO_IM_HERE,
        NONE
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof IsNearStopPointData) {
                IsNearStopPointData data = (IsNearStopPointData)other;
                // Float.compare keeps gpsAccuracy consistent with the bit-based hash below: NaN
                // equals NaN, but 0.0 and -0.0 differ.
                if (Intrinsics.areEqual(this.stopPointId, data.stopPointId) && this.near == data.near && Intrinsics.areEqual(this.action, data.action) && Intrinsics.areEqual(this.routeDistance, data.routeDistance) && Float.compare(this.gpsAccuracy, data.gpsAccuracy) == 0) {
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
        int result = this.stopPointId != null ? this.stopPointId.hashCode() : 0;
        result = result * 31 + (this.near ? 1 : 0);
        result = result * 31 + (this.action != null ? this.action.hashCode() : 0);
        result = result * 31 + (this.routeDistance != null ? this.routeDistance.hashCode() : 0);
        return result * 31 + Float.floatToIntBits(this.gpsAccuracy);
    }

    @Override
    public String toString() {
        return "IsNearStopPointData(stopPointId=" + this.stopPointId + ", isNear=" + this.near + ", action=" + this.action + ", routeDistance=" + this.routeDistance + ", gpsAccuracy=" + this.gpsAccuracy + ")";
    }

}
