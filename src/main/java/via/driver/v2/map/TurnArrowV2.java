/*
 * Value object for a turn arrow drawn on a map, holding a route id, a list of GeoPoints and two
 * polyline id strings. Equality and hashing cover all four fields, and the list is compared with
 * its own equals. The masked constructor can replace either polyline id with a fresh random UUID
 * string. Two arrows built that way from the same route and points are therefore unequal, unless
 * the caller passes fixed ids.
 */
package via.driver.v2.map;

import java.util.List;
import java.util.UUID;

import com.pelvevan.mapprovider.data.GeoPoint;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import via.driver.model.BaseModel;

public final class TurnArrowV2 extends BaseModel {
   private final String polylineAltId;
   private final String polylineId;
   private final String routeId;
   private final List<GeoPoint> latLngs;

   // Bits 4 and 8 of mask replace polylineId and polylineAltId with random UUIDs
   public TurnArrowV2(String routeId, List latLngs, String polylineId, String polylineAltId, int mask, DefaultConstructorMarker marker) {
      // Example: mask 12 replaces both ids, while mask 4 generates only polylineId and keeps the
      // passed polylineAltId. Bits 1 and 2 are not read.
      this(routeId, latLngs,
            (mask & 4) != 0 ? UUID.randomUUID().toString() : polylineId,
            (mask & 8) != 0 ? UUID.randomUUID().toString() : polylineAltId);
   }

   public final List<GeoPoint> getLatLngs() {
      return this.latLngs;
   }

   public final String getPolylineAltId() {
      return this.polylineAltId;
   }

   public final String getPolylineId() {
      return this.polylineId;
   }

   public final String getRouteId() {
      return this.routeId;
   }

   public TurnArrowV2(String routeId, List<? extends GeoPoint> latLngs, String polylineId, String polylineAltId) {
      super();
      this.routeId = routeId;
      // The caller's list reference is stored as is, and the cast only narrows its static type.
      // Later changes to that list through the caller's reference will change what equals and
      // hashCode report.
      this.latLngs = (List<GeoPoint>) latLngs;
      this.polylineId = polylineId;
      this.polylineAltId = polylineAltId;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof TurnArrowV2) {
            TurnArrowV2 arrow = (TurnArrowV2)other;
            if (!Intrinsics.areEqual(this.routeId, arrow.routeId) || !Intrinsics.areEqual(this.latLngs, arrow.latLngs) || !Intrinsics.areEqual(this.polylineId, arrow.polylineId) || !Intrinsics.areEqual(this.polylineAltId, arrow.polylineAltId)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      String routeId = this.routeId;
      // 31-multiplier chain in field order, where each null field adds 0. An arrow with all four
      // fields null hashes to 0.
      int result = (routeId != null ? routeId.hashCode() : 0) * 31;
      List<GeoPoint> latLngs = this.latLngs;
      result = (result + (latLngs != null ? latLngs.hashCode() : 0)) * 31;
      String polylineId = this.polylineId;
      result = (result + (polylineId != null ? polylineId.hashCode() : 0)) * 31;
      String polylineAltId = this.polylineAltId;
      return result + (polylineAltId != null ? polylineAltId.hashCode() : 0);
   }

   @Override
   public String toString() {
      return "TurnArrowV2(routeId=" + this.routeId + ", latLngs=" + this.latLngs + ", polylineId=" + this.polylineId + ", polylineAltId=" + this.polylineAltId + ")";
   }
}
