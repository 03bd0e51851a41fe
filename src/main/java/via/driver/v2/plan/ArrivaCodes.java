/*
 * Holds nine optional codes and references for one route or journey as an immutable value, with
 * equality, hashing and text built from every field. The constructor takes them in a different
 * order from the field declarations, so callers must match the parameter order: product, region
 * code, region number, fare stop, vehicle journey, line, route, published label, external line. No
 * argument is checked for null, and every getter may return null.
 */
package via.driver.v2.plan;

import kotlin.jvm.internal.Intrinsics;
import via.driver.model.BaseModel;

public final class ArrivaCodes extends BaseModel {
    private final String externalLineRef;
    private final String fareStopCode;
    private final String lineRef;
    private final String productCode;
    private final String publishedLineLabel;
    private final String regionCode;
    private final Integer regionNumber;
    private final String routeRef;
    private final String vehicleJourneyRef;

    /**
     * Stores each argument as given, with no validation or conversion, so an empty string and null
     * stay distinct values that compare unequal.
     */
    public ArrivaCodes(String productCode, String regionCode, Integer regionNumber, String fareStopCode, String vehicleJourneyRef, String lineRef, String routeRef, String publishedLineLabel, String externalLineRef) {
        this.productCode = productCode;
        this.regionCode = regionCode;
        this.regionNumber = regionNumber;
        this.fareStopCode = fareStopCode;
        this.vehicleJourneyRef = vehicleJourneyRef;
        this.lineRef = lineRef;
        this.routeRef = routeRef;
        this.publishedLineLabel = publishedLineLabel;
        this.externalLineRef = externalLineRef;
    }

    public final String getExternalLineRef() {
        return this.externalLineRef;
    }

    public final String getFareStopCode() {
        return this.fareStopCode;
    }

    public final String getLineRef() {
        return this.lineRef;
    }

    public final String getProductCode() {
        return this.productCode;
    }

    public final String getPublishedLineLabel() {
        return this.publishedLineLabel;
    }

    public final String getRegionCode() {
        return this.regionCode;
    }

    public final Integer getRegionNumber() {
        return this.regionNumber;
    }

    public final String getRouteRef() {
        return this.routeRef;
    }

    public final String getVehicleJourneyRef() {
        return this.vehicleJourneyRef;
    }

    /**
     * Two instances are equal only when all nine fields match under Kotlin's Intrinsics.areEqual,
     * which treats two nulls as equal and otherwise calls equals on the left value. The chain
     * stops at the first mismatch, and null or any other type yields false.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ArrivaCodes) {
            ArrivaCodes activeRoute = (ArrivaCodes) other;
            if (Intrinsics.areEqual(this.productCode, activeRoute.productCode) && Intrinsics.areEqual(this.regionCode, activeRoute.regionCode) && Intrinsics.areEqual(this.regionNumber, activeRoute.regionNumber) && Intrinsics.areEqual(this.fareStopCode, activeRoute.fareStopCode) && Intrinsics.areEqual(this.vehicleJourneyRef, activeRoute.vehicleJourneyRef) && Intrinsics.areEqual(this.lineRef, activeRoute.lineRef) && Intrinsics.areEqual(this.routeRef, activeRoute.routeRef) && Intrinsics.areEqual(this.publishedLineLabel, activeRoute.publishedLineLabel) && Intrinsics.areEqual(this.externalLineRef, activeRoute.externalLineRef)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Folds the fields in constructor order with the multiply-by-31 scheme, a null field adding 0,
     * so it agrees with equals; int overflow wraps silently. Example: if only externalLineRef is
     * set, to "a", the running value is still 0 after eight steps and the result is
     * "a".hashCode(), 97. If only productCode were "a", its 97 would be multiplied by 31 eight
     * times instead.
     */
    public int hashCode() {
        // Holds the last field's hash and stays 0 when externalLineRef is null.
        int i = 0;
        int result = (this.productCode != null ? this.productCode.hashCode() : 0) * 31;
        result = (result + (this.regionCode != null ? this.regionCode.hashCode() : 0)) * 31;
        result = (result + (this.regionNumber != null ? this.regionNumber.hashCode() : 0)) * 31;
        result = (result + (this.fareStopCode != null ? this.fareStopCode.hashCode() : 0)) * 31;
        result = (result + (this.vehicleJourneyRef != null ? this.vehicleJourneyRef.hashCode() : 0)) * 31;
        result = (result + (this.lineRef != null ? this.lineRef.hashCode() : 0)) * 31;
        result = (result + (this.routeRef != null ? this.routeRef.hashCode() : 0)) * 31;
        result = (result + (this.publishedLineLabel != null ? this.publishedLineLabel.hashCode() : 0)) * 31;
        if (this.externalLineRef != null) {
            i = this.externalLineRef.hashCode();
        }
        return result + i;
    }

    public String toString() {
        return "ArrivaCodes(productCode=" + this.productCode + ", regionCode=" + this.regionCode + ", regionNumber=" + this.regionNumber + ", fareStopCode=" + this.fareStopCode + ", vehicleJourneyRef=" + this.vehicleJourneyRef + ", lineRef=" + this.lineRef + ", routeRef=" + this.routeRef + ", publishedLineLabel=" + this.publishedLineLabel + ", externalLineRef=" + this.externalLineRef + ")";
    }
}
