/*
 * Immutable carrier of three values, a shouldPerform flag, an optional analytics distance and an
 * isPreventedByEarliness flag, with value-based equals, hashCode and toString over all three.
 * Unlike several neighbouring models it does not extend BaseModel.
 */
package via.driver.v2.navigation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AutoImHereData {
    private final boolean shouldPerform;
    /**
     * Boxed so that a missing distance can be null, which is the value the defaults constructor
     * supplies when bit 2 is set.
     */
    private final Float analyticsDistance;
    private final boolean isPreventedByEarliness;

    public AutoImHereData(boolean shouldPerform, Float analyticsDistance, boolean isPreventedByEarliness) {
        this.shouldPerform = shouldPerform;
        this.analyticsDistance = analyticsDistance;
        this.isPreventedByEarliness = isPreventedByEarliness;
    }

    public final boolean getShouldPerform() {
        return this.shouldPerform;
    }

    public final Float getAnalyticsDistance() {
        return this.analyticsDistance;
    }

    public final boolean isPreventedByEarliness() {
        return this.isPreventedByEarliness;
    }

    // Applies the default values for the arguments flagged in defaultsMask.
    public AutoImHereData(boolean shouldPerform, Float analyticsDistance, boolean isPreventedByEarliness, int defaultsMask, DefaultConstructorMarker marker) {
        // shouldPerform is always taken as passed; bit 2 clears the distance to null and bit 4
        // forces isPreventedByEarliness to false, so mask 6 with shouldPerform true gives (true,
        // null, false).
        this(shouldPerform,
                (defaultsMask & 2) != 0 ? null : analyticsDistance,
                (defaultsMask & 4) != 0 ? false : isPreventedByEarliness);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AutoImHereData) {
                AutoImHereData data = (AutoImHereData)other;
                // The distance is compared through Float.equals by way of Intrinsics.areEqual, so
                // two NaN distances count as equal while 0.0f and -0.0f do not.
                if (this.shouldPerform == data.shouldPerform && Intrinsics.areEqual(this.analyticsDistance, data.analyticsDistance) && this.isPreventedByEarliness == data.isPreventedByEarliness) {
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
        int result = (this.shouldPerform ? 1 : 0) * 31;
        Float distance = this.analyticsDistance;
        result = (result + (distance != null ? distance.hashCode() : 0)) * 31;
        return result + (this.isPreventedByEarliness ? 1 : 0);
    }

    @Override
    public String toString() {
        return "AutoImHereData(shouldPerform=" + this.shouldPerform + ", analyticsDistance=" + this.analyticsDistance + ", isPreventedByEarliness=" + this.isPreventedByEarliness + ")";
    }
}
