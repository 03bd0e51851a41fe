/*
 * Immutable snapshot of the off-route state: whether the driver is off route, whether the location
 * is unsnapped, which alert text to show, and free-form details, with value equality over all four
 * fields.
 */
package via.driver.navigation.offroute;

import java.util.Objects;

import via.driver.model.BaseModel;

/**
 * This class works as a snapshot of the combination of the current off route status and the text to display.
 */
public class OffRouteStatus extends BaseModel {
    private boolean offRoute;
    private boolean unsnapped;
    private OffRouteTextType textType;
    private String details;

    public OffRouteStatus(boolean offRoute, boolean unsnapped, OffRouteTextType textType, String details) {
        this.offRoute = offRoute;
        this.unsnapped = unsnapped;
        this.textType = textType;
        this.details = details;
    }

    public OffRouteTextType getTextType() {
        return textType;
    }

    public boolean isOffRoute() {
        return offRoute;
    }

    public boolean isUnsnapped() {
        return unsnapped;
    }

    /**
     * Only the exact OffRouteStatus class can match, so a subclass instance is never equal to one;
     * details goes through Objects.equals, so two null details count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        // compare by value - here all fields matter
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (OffRouteStatus.class != obj.getClass()) {
            return false;
        }
        OffRouteStatus other = (OffRouteStatus) obj;
        return (offRoute == other.offRoute)
                && (unsnapped == other.unsnapped)
                && (textType == other.textType)
                && (Objects.equals(details, other.details));
    }

    /**
     * Hashes only offRoute and textType, a subset of what equals compares, so equal snapshots
     * still hash alike; snapshots that differ only in unsnapped or details share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(offRoute, textType);
    }
}
