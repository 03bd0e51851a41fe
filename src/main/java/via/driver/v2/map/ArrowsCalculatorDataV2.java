/*
 * Carries the mutable working state for collecting arrow points. It holds a current point, a
 * running sum, a fixed radius and direction, and a break flag, plus a list of points that starts
 * empty. Callers move the point, change the sum, set shouldBreak and append points through the
 * setters and addArrowPoint. Equality and hashing cover the five scalar fields but not the
 * collected points.
 */
package via.driver.v2.map;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.pelvevan.mapprovider.data.GeoPoint;

import via.driver.model.BaseModel;

public final class ArrowsCalculatorDataV2 extends BaseModel {

    private final List<GeoPoint> arrowPoints;
    private GeoPoint currentPoint;
    private double sum;
    private final int radius;
    private final boolean isForwardDirection;
    private boolean shouldBreak;

    public ArrowsCalculatorDataV2(GeoPoint currentPoint, double sum, int radius, boolean isForwardDirection, boolean shouldBreak) {
        super();
        this.currentPoint = currentPoint;
        this.sum = sum;
        this.radius = radius;
        this.isForwardDirection = isForwardDirection;
        this.shouldBreak = shouldBreak;
        // The list is created empty for each instance and is never passed in, so points can only
        // be added through addArrowPoint or the returned list.
        this.arrowPoints = new ArrayList<>();
    }

    // Bit 0x10 of mask makes shouldBreak default to false.
    public /* synthetic */ ArrowsCalculatorDataV2(GeoPoint currentPoint, double sum, int radius, boolean isForwardDirection,
            boolean shouldBreak, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Only shouldBreak has a default. Bit 0x10 matches its place as the fifth parameter, and
        // the other mask bits are not checked.
        this(currentPoint, sum, radius, isForwardDirection, (mask & 0x10) != 0 ? false : shouldBreak);
    }

    public final GeoPoint getCurrentPoint() {
        return currentPoint;
    }

    public final void setCurrentPoint(GeoPoint currentPoint) {
        this.currentPoint = currentPoint;
    }

    public final List<GeoPoint> getArrowPoints() {
        // Returns the field itself, so changes made through it change this object's points.
        return this.arrowPoints;
    }

    public final int getRadius() {
        return radius;
    }

    public final boolean isForwardDirection() {
        return isForwardDirection;
    }

    public final boolean getShouldBreak() {
        return shouldBreak;
    }

    public final void setShouldBreak(boolean shouldBreak) {
        this.shouldBreak = shouldBreak;
    }

    public final double getSum() {
        return sum;
    }

    public final void setSum(double sum) {
        this.sum = sum;
    }

    public final void addArrowPoint(GeoPoint point) {
        this.arrowPoints.add(point);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ArrowsCalculatorDataV2)) {
            return false;
        }
        ArrowsCalculatorDataV2 other = (ArrowsCalculatorDataV2) o;
        // Leaves arrowPoints out, so two instances with different collected points can still be
        // equal. Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
        return Intrinsics.areEqual(currentPoint, other.currentPoint)
                && Double.compare(sum, other.sum) == 0
                && radius == other.radius
                && isForwardDirection == other.isForwardDirection
                && shouldBreak == other.shouldBreak;
    }

    @Override
    public int hashCode() {
        // Matches the equals fields and leaves out the list. Because currentPoint, sum and
        // shouldBreak are mutable, the hash changes after their setters are called.
        int result = (((currentPoint != null ? currentPoint.hashCode() : 0) * 31 + Double.hashCode(sum)) * 31 + radius) * 31;
        result = (result + (isForwardDirection ? 1 : 0)) * 31;
        return result + (shouldBreak ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ArrowsCalculatorDataV2(currentPoint=" + currentPoint + ", sum=" + sum + ", radius=" + radius
                + ", isForwardDirection=" + isForwardDirection + ", shouldBreak=" + shouldBreak + ")";
    }
}
