/*
 * Immutable-field holder that carries everything needed to draw one route line and its border: two
 * keys, a group, zIndex, color resource and width for each variant, plus points, caps, joint type
 * and visibility that both variants share. It is built once and read through getters, and
 * createPolylineOptions reads it to build one ViaPolylineOptions per variant. Equality, hashing
 * and toString cover all fifteen fields, so two instances holding the same values compare equal
 * whatever their identity.
 */
package via.driver.v2.navigation;

import java.util.List;
import java.util.Objects;

import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.LineCap;
import com.pelvevan.mapprovider.data.ViaCap;
import kotlin.jvm.internal.Intrinsics;
import via.driver.model.BaseModel;

/**
 * Describes a polyline to draw: the main line under 'id' and an alternate (border) line under 'altId',
 * each with its own group, zIndex, color and width.
 */
public final class RouteViewData extends BaseModel {
    /**
     * Key of the main line, and the only field checked for null, so every instance has one.
     */
    private final String id;
    /**
     * Key of the border line; may be null, and createPolylineOptions uses it as the options key
     * when it builds the border variant.
     */
    private final String altId;
    private final String lineGroup;
    private final String borderLineGroup;
    /**
     * Draw order of the main line; altZIndex below is the border's. A null leaves the options' own
     * value.
     */
    private final Float zIndex;
    private final Float altZIndex;
    /**
     * A color resource id, not a color value; createPolylineOptions turns it into a color through
     * ResourceUtils.getColor.
     */
    private final Integer colorRes;
    /**
     * Border color resource id; it is exposed as getAltColorRes and printed as altColorRes, so
     * this field name appears nowhere outside the class.
     */
    private final Integer altColorRes2;
    /**
     * Shared by both variants. The caller's list reference is stored, not a copy, so later changes
     * to that list show through getPoints and affect equals and hashCode.
     */
    private final java.util.List<GeoPoint> points;
    private final ViaCap startCap;
    private final ViaCap endCap;
    private final LineCap jointType;
    /**
     * Boxed so that null can mean not set, which is different from false.
     */
    private final Boolean isVisible;
    private final Float width;
    private final Float altWidth;

    /**
     * @param id Identification key for this polyline.
     * @param altId Identification key for border polyline.
     * @param points Corner points of the polyline.
     * @param colorRes Color of polyline of id.
     */
    public RouteViewData(String id, String altId, String lineGroup, String borderLineGroup, Float zIndex, Float altZIndex,
                         Integer colorRes, Integer altColorRes, java.util.List<? extends GeoPoint> points, ViaCap startCap,
                         ViaCap endCap, LineCap jointType, Boolean isVisible, Float width, Float altWidth) {
        // Any style field may be null. createPolylineOptions skips null fields, so the
        // ViaPolylineOptions keeps its own default for each of them.
        super();
        // Rejects a null id with Kotlin's null-parameter exception before any field is assigned.
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.altId = altId;
        this.lineGroup = lineGroup;
        this.borderLineGroup = borderLineGroup;
        this.zIndex = zIndex;
        this.altZIndex = altZIndex;
        this.colorRes = colorRes;
        this.altColorRes2 = altColorRes;
        // Narrows the wildcard type without copying; reading elements through getPoints only takes
        // GeoPoints out, which the wildcard type already allows.
        this.points = (java.util.List<GeoPoint>) points;
        this.startCap = startCap;
        this.endCap = endCap;
        this.jointType = jointType;
        this.isVisible = isVisible;
        this.width = width;
        this.altWidth = altWidth;
    }

    /**
     * Returns the value passed as altColorRes to the constructor.
     */
    public final Integer getAltColorRes() {
        return this.altColorRes2;
    }

    public final String getAltId() {
        return this.altId;
    }

    public final Float getAltWidth() {
        return this.altWidth;
    }

    public final Float getAltZIndex() {
        return this.altZIndex;
    }

    public final String getBorderLineGroup() {
        return this.borderLineGroup;
    }

    public final Integer getColorRes() {
        return this.colorRes;
    }

    public final ViaCap getEndCap() {
        return this.endCap;
    }

    public final String getId() {
        return this.id;
    }

    public final LineCap getJointType() {
        return this.jointType;
    }

    public final String getLineGroup() {
        return this.lineGroup;
    }

    public final List<GeoPoint> getPoints() {
        return this.points;
    }

    public final ViaCap getStartCap() {
        return this.startCap;
    }

    public final Float getWidth() {
        return this.width;
    }

    public final Float getZIndex() {
        return this.zIndex;
    }

    public final Boolean isVisible() {
        return this.isVisible;
    }

    /**
     * Builds a line with only its two keys. The other thirteen fields are null, so the line is
     * drawn with ViaPolylineOptions defaults.
     */
    public RouteViewData(String id, String altId) {
        this(id, altId, null, null, null, null, null, null, null, null, null, null, null, null, null);
        Intrinsics.checkNotNullParameter(id, "id");
    }

    @Override
    public boolean equals(Object other) {
        // The same reference short-circuits to true without checking any field.
        if (this != other) {
            if ((other instanceof RouteViewData)) {
                RouteViewData that = (RouteViewData)other;
                // Intrinsics.areEqual is a null-safe equals, so two nulls match and one null does
                // not. Points are compared with List.equals, so two different list objects holding
                // the same points in the same order count as equal.
                if (!Intrinsics.areEqual(this.id, that.id) || !Intrinsics.areEqual(this.altId, that.altId) || !Intrinsics.areEqual(this.lineGroup, that.lineGroup) || !Intrinsics.areEqual(this.borderLineGroup, that.borderLineGroup) || !Intrinsics.areEqual(this.zIndex, that.zIndex) || !Intrinsics.areEqual(this.altZIndex, that.altZIndex) || !Intrinsics.areEqual(this.colorRes, that.colorRes) || !Intrinsics.areEqual(this.altColorRes2, that.altColorRes2) || !Intrinsics.areEqual(this.points, that.points) || !Intrinsics.areEqual(this.startCap, that.startCap) || !Intrinsics.areEqual(this.endCap, that.endCap) || !Intrinsics.areEqual(this.jointType, that.jointType) || !Intrinsics.areEqual(this.isVisible, that.isVisible) || !Intrinsics.areEqual(this.width, that.width) || !Intrinsics.areEqual(this.altWidth, that.altWidth)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses the 31-multiplier hash over all fifteen fields in declaration order, with a null
        // field counting as 0, and adds the last field, altWidth, without a final multiply.
        // Example: with only id set, the result is id.hashCode() times 31 to the fourteenth power,
        // in overflowing int arithmetic.
        int altWidthHash = 0;
        String id = this.id;
        int idHash = id != null ? Objects.hashCode(id) : 0;
        int result = idHash * 31;
        String altId = this.altId;
        result = (result + (altId != null ? Objects.hashCode(altId) : 0)) * 31;
        String lineGroup = this.lineGroup;
        result = (result + (lineGroup != null ? Objects.hashCode(lineGroup) : 0)) * 31;
        String borderLineGroup = this.borderLineGroup;
        result = (result + (borderLineGroup != null ? Objects.hashCode(borderLineGroup) : 0)) * 31;
        Float zIndex = this.zIndex;
        result = (result + (zIndex != null ? Objects.hashCode(zIndex) : 0)) * 31;
        Float altZIndex = this.altZIndex;
        result = (result + (altZIndex != null ? Objects.hashCode(altZIndex) : 0)) * 31;
        Integer colorRes = this.colorRes;
        result = (result + (colorRes != null ? Objects.hashCode(colorRes) : 0)) * 31;
        Integer altColorRes2 = this.altColorRes2;
        result = (result + (altColorRes2 != null ? Objects.hashCode(altColorRes2) : 0)) * 31;
        java.util.List<GeoPoint> list = this.points;
        result = (result + (list != null ? Objects.hashCode(list) : 0)) * 31;
        ViaCap startCap = this.startCap;
        result = (result + (startCap != null ? Objects.hashCode(startCap) : 0)) * 31;
        ViaCap endCap = this.endCap;
        result = (result + (endCap != null ? Objects.hashCode(endCap) : 0)) * 31;
        LineCap lineCap = this.jointType;
        result = (result + (lineCap != null ? Objects.hashCode(lineCap) : 0)) * 31;
        Boolean visible = this.isVisible;
        result = (result + (visible != null ? Objects.hashCode(visible) : 0)) * 31;
        Float width = this.width;
        result = (result + (width != null ? Objects.hashCode(width) : 0)) * 31;
        Float altWidth = this.altWidth;
        if (altWidth != null) {
            altWidthHash = Objects.hashCode(altWidth);
        }
        return result + altWidthHash;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order and labels the alternate color altColorRes,
        // matching its getter.
        StringBuilder sb = new StringBuilder();
        sb.append("RouteViewData(id=");
        sb.append(this.id);
        sb.append(", altId=");
        sb.append(this.altId);
        sb.append(", lineGroup=");
        sb.append(this.lineGroup);
        sb.append(", borderLineGroup=");
        sb.append(this.borderLineGroup);
        sb.append(", zIndex=");
        sb.append(this.zIndex);
        sb.append(", altZIndex=");
        sb.append(this.altZIndex);
        sb.append(", colorRes=");
        sb.append(this.colorRes);
        sb.append(", altColorRes=");
        sb.append(this.altColorRes2);
        sb.append(", points=");
        sb.append(this.points);
        sb.append(", startCap=");
        sb.append(this.startCap);
        sb.append(", endCap=");
        sb.append(this.endCap);
        sb.append(", jointType=");
        sb.append(this.jointType);
        sb.append(", isVisible=");
        sb.append(this.isVisible);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", altWidth=");
        sb.append(this.altWidth);
        sb.append(")");
        return sb.toString();
    }

}
