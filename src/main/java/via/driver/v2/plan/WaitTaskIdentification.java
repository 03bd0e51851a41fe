/*
 * Identifies a wait task by a required id and a planned end timestamp stored as a double, as an
 * immutable value.
 */
package via.driver.v2.plan;

import kotlin.jvm.internal.Intrinsics;

public final class WaitTaskIdentification {
    private final String id;
    private final double plannedEndTs;

    public WaitTaskIdentification(String id, double plannedEndTs) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.plannedEndTs = plannedEndTs;
    }

    public final String getId() {
        return this.id;
    }

    public final double getPlannedEndTs() {
        return this.plannedEndTs;
    }

    /**
     * Uses Double.compare rather than ==, so NaN equals NaN and 0.0 differs from -0.0. This
     * matches Double.hashCode, so equal objects hash alike.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof WaitTaskIdentification) {
            WaitTaskIdentification waitTaskIdentification = (WaitTaskIdentification) other;
            if (Intrinsics.areEqual(this.id, waitTaskIdentification.id) && Double.compare(this.plannedEndTs, waitTaskIdentification.plannedEndTs) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: id "a" with plannedEndTs 0.0 gives 97 * 31 + 0 = 3007, because Double.hashCode(0.0)
     * is 0.
     */
    public int hashCode() {
        int result = (this.id != null ? this.id.hashCode() : 0) * 31;
        return result + Double.hashCode(this.plannedEndTs);
    }

    public String toString() {
        return "WaitTaskIdentification(id=" + this.id + ", planedEndTs=" + this.plannedEndTs + ")";
    }
}
