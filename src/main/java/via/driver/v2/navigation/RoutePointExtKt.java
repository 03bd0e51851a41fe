/*
 * Extension helpers over RoutePoint. One tests whether the point's type is STOP, and the other
 * copies its location's latitude and longitude into a map-library GeoPoint.
 */
package via.driver.v2.navigation;

import com.pelvevan.mapprovider.data.GeoPoint;

import kotlin.jvm.internal.Intrinsics;

import via.driver.v2.model.navigation.PointType;
import via.driver.v2.model.navigation.RoutePoint;

public final class RoutePointExtKt {
    public static final boolean isStopPoint(RoutePoint routePoint) {
        // Throws on a null receiver before its type is read.
        Intrinsics.checkNotNullParameter(routePoint, "$this$isStopPoint");
        return routePoint.getPointType() == PointType.STOP;
    }

    public static final GeoPoint toViaLatLng(RoutePoint routePoint) {
        Intrinsics.checkNotNullParameter(routePoint, "$this$toViaLatLng");
        return new GeoPoint(routePoint.getLocation().getLat(), routePoint.getLocation().getLng());
    }
}
