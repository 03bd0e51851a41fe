/*
 * Value object for a map tooltip that bundles a MapMarker, a street name, a float scale and an int
 * icon value in final fields. Equality, hashing and toString cover all four fields, so equal
 * instances behave the same in sets and as map keys. copy builds a new instance from explicit
 * arguments. copy$default picks, one bit per field, whether each value comes from an existing
 * instance or from the argument.
 */
package via.driver.v2.map;

import com.pelvevan.mapprovider.data.MapMarker;

import kotlin.jvm.internal.Intrinsics;

import via.driver.model.BaseModel;

public final class ToolTipData extends BaseModel {
   private final MapMarker markerOptions;
   private final String streetName;
   private final float scale;
   private final int iconRes;

   public ToolTipData(MapMarker markerOptions, String streetName, float scale, int iconRes) {
      super();
      this.markerOptions = markerOptions;
      this.streetName = streetName;
      this.scale = scale;
      this.iconRes = iconRes;
   }

   public final int getIconRes() {
      return this.iconRes;
   }

   public final MapMarker getMarkerOptions() {
      return this.markerOptions;
   }

   public final String getStreetName() {
      return this.streetName;
   }

   public final float getScale() {
      return this.scale;
   }

   // Copies source, taking each field whose bit is set in mask from source instead of the argument
   public static ToolTipData copy$default(ToolTipData source, MapMarker markerOptions, String streetName, float scale, int iconRes, int mask, Object marker) {
      // Example: a mask of 5 (bits 1 and 4) keeps the source's markerOptions and scale but uses
      // the passed streetName and iconRes. A mask of 0 uses every argument as given.
      if ((mask & 1) != 0) {
         markerOptions = source.markerOptions;
      }

      if ((mask & 2) != 0) {
         streetName = source.streetName;
      }

      if ((mask & 4) != 0) {
         scale = source.scale;
      }

      if ((mask & 8) != 0) {
         iconRes = source.iconRes;
      }

      return source.copy(markerOptions, streetName, scale, iconRes);
   }

   public final ToolTipData copy(MapMarker markerOptions, String streetName, float scale, int iconRes) {
      return new ToolTipData(markerOptions, streetName, scale, iconRes);
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ToolTipData) {
            ToolTipData data = (ToolTipData)other;
            // Float.compare treats two NaN scales as equal and 0.0f as different from -0.0f. This
            // matches the floatToIntBits term in hashCode, so equal objects always hash the same.
            if (!Intrinsics.areEqual(this.markerOptions, data.markerOptions) || !Intrinsics.areEqual(this.streetName, data.streetName) || Float.compare(this.scale, data.scale) != 0 || this.iconRes != data.iconRes) {
               return false;
            }
         } else {
            return false;
         }
      }

      // Reached when other is this very object or all four fields matched.
      return true;
   }

   @Override
   public int hashCode() {
      // Standard 31-multiplier chain in field order, where a null marker or street name adds 0.
      // Example: null marker, null street, scale 0.0f and iconRes 7 hash to 7.
      int streetNameHash = 0;
      MapMarker markerOptions = this.markerOptions;
      int markerOptionsHash;
      if (markerOptions != null) {
         markerOptionsHash = markerOptions.hashCode();
      } else {
         markerOptionsHash = 0;
      }

      int result = markerOptionsHash * 31;
      String streetName = this.streetName;
      if (streetName != null) {
         streetNameHash = streetName.hashCode();
      }

      return ((result + streetNameHash) * 31 + Float.floatToIntBits(this.scale)) * 31 + this.iconRes;
   }

   @Override
   public String toString() {
      return "ToolTipData(markerOptions=" + this.markerOptions + ", streetName=" + this.streetName + ", scale=" + this.scale + ", iconRes=" + this.iconRes + ")";
   }
}
