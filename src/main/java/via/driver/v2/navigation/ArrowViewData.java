/*
 * Immutable value that pairs route view data with a numeric id and compares and hashes on both, so
 * two instances with the same route data and id behave as the same key in maps and sets.
 */
package via.driver.v2.navigation;

import kotlin.jvm.internal.Intrinsics;

import via.driver.model.BaseModel;

public final class ArrowViewData extends BaseModel {
    private final RouteViewData routeViewData;
    private final long id;

    public ArrowViewData(RouteViewData routeViewData, long id) {
        super();
        this.routeViewData = routeViewData;
        this.id = id;
    }

    public final RouteViewData getRouteViewData() {
        return this.routeViewData;
    }

    public final long getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ArrowViewData) {
                ArrowViewData data = (ArrowViewData)other;
                // Route data is compared with null-tolerant equals, so two null routes match when
                // their ids agree.
                if (Intrinsics.areEqual(this.routeViewData, data.routeViewData) && this.id == data.id) {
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
        RouteViewData routeViewDataValue = this.routeViewData;
        int routeViewDataHash = routeViewDataValue != null ? routeViewDataValue.hashCode() : 0;
        // A null route contributes 0, so routeViewData null with id 5 hashes to 0 * 31 +
        // Long.hashCode(5) = 5.
        return routeViewDataHash * 31 + Long.hashCode(this.id);
    }

    @Override
    public String toString() {
        return "ArrowViewData(routeViewData=" + this.routeViewData + ", id=" + this.id + ")";
    }
}
