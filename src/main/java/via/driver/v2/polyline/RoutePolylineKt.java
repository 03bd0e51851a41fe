/*
 * Turns one RouteViewData into one ViaPolylineOptions, choosing either the main or the border set
 * of style values and copying only the fields that are set. Drawing both lines of one
 * RouteViewData therefore takes two calls, one with each value of isRegularLine.
 */
package via.driver.v2.polyline;

import com.pelvevan.mapprovider.data.ViaPolylineOptions;

import kotlin.jvm.internal.Intrinsics;

import via.driver.location.ResourceUtils;
import via.driver.v2.navigation.RouteViewData;

public final class RoutePolylineKt {
    /**
     * isRegularLine selects the border variant: altId with altColorRes, altWidth, altZIndex and
     * borderLineGroup. Otherwise id and the main values are used. Null values are skipped, leaving
     * ViaPolylineOptions defaults.
     */
    public static final ViaPolylineOptions createPolylineOptions(final RouteViewData routeViewData, final boolean isRegularLine, final boolean isAutoNavLine) {
        Intrinsics.checkNotNullParameter(routeViewData, "routeViewData");
        // On the border variant the key comes from altId, which is nullable; id is always set.
        final ViaPolylineOptions imageOptions = new ViaPolylineOptions((isRegularLine ? routeViewData.getAltId() : routeViewData.getId()));
        // Every line built here is clickable, and this is not taken from RouteViewData.
        imageOptions.setClickable(true);
        // Visibility, points and the start cap apply to both variants alike.
        if (routeViewData.isVisible() != null) {
            imageOptions.setVisible(routeViewData.isVisible());
        }
        if (routeViewData.getPoints() != null) {
            imageOptions.setPoints(routeViewData.getPoints());
        }
        final Integer colorRes = routeViewData.getColorRes();
        final Float width = routeViewData.getWidth();
        final Float zIndex = routeViewData.getZIndex();
        final String lineGroup = routeViewData.getLineGroup();
        // End cap and joint type are skipped only when both flags are true. Example: isRegularLine
        // true with isAutoNavLine false still sets them, while true and true leave the options'
        // defaults.
        if (!isRegularLine || !isAutoNavLine) {
            if (routeViewData.getEndCap() != null) {
                imageOptions.setEndCap(routeViewData.getEndCap());
            }
            if (routeViewData.getJointType() != null) {
                imageOptions.setJointType(routeViewData.getJointType());
            }
        }
        Integer lineColorRes;
        Float lineWidth;
        Float lineZIndex;
        String group;
        if (isRegularLine) {
            lineColorRes = routeViewData.getAltColorRes();
            lineWidth = routeViewData.getAltWidth();
            lineZIndex = routeViewData.getAltZIndex();
            group = routeViewData.getBorderLineGroup();
        }
        else {
            group = lineGroup;
            lineZIndex = zIndex;
            lineWidth = width;
            lineColorRes = colorRes;
        }
        if (routeViewData.getStartCap() != null) {
            imageOptions.setStartCap(routeViewData.getStartCap());
        }
        if (lineWidth != null) {
            imageOptions.setWidth(lineWidth);
        }
        if (lineColorRes != null) {
            // The field holds a resource id, so it is resolved to a color value here before being
            // set.
            imageOptions.setColor(ResourceUtils.getColor(lineColorRes));
        }
        if (lineZIndex != null) {
            imageOptions.setZIndex(lineZIndex);
        }
        if (group != null) {
            // The group becomes the layer id, so main and border lines can be placed on separate
            // layers.
            imageOptions.setLayerId(group);
        }
        Intrinsics.checkNotNullExpressionValue(imageOptions, "viaPolylineOptions");
        return imageOptions;
    }
}
