/*
 * Chooses which TooltipAnchor constant to use for a tooltip at a map point. When edge checking is
 * off, only the turn direction decides. When it is on, the point and three corners of the visible
 * region are projected to screen pixels, and the point counts as near a side within 40% of the
 * width, or near the top or bottom within 20% of the height. Combinations of edges pick a fixed
 * anchor first, then a single top or bottom edge, and the turn direction decides the rest.
 */
package via.driver.v2.map;

import android.graphics.PointF;

import com.pelvevan.mapprovider.MapProjection;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.ViaVisibleRegion;

import via.driver.v2.model.navigation.InstructionType;

public final class TooltipPositioner {

   public static final TooltipAnchor calculateAnchor(GeoPoint position, MapProjection projection, boolean checkScreenEdges, InstructionType type) {
      boolean rightTurn;
      if (type != InstructionType.RIGHT && type != InstructionType.HARD_RIGHT) {
         rightTurn = false;
      } else {
         rightTurn = true;
      }

      boolean leftTurn;
      if (type != InstructionType.LEFT && type != InstructionType.HARD_LEFT) {
         leftTurn = false;
      } else {
         leftTurn = true;
      }

      TooltipAnchor anchor;
      // A LEFT or HARD_LEFT type gives TR, and every other type, including null, gives TL. The !=
      // comparisons never dereference type, so null is safe here.
      if (!checkScreenEdges) {
         if (leftTurn) {
            anchor = TooltipAnchor.TR;
         } else {
            anchor = TooltipAnchor.TL;
         }

         return anchor;
      } else {
         PointF point = projection.toScreenLocation(position);
         ViaVisibleRegion region = projection.getVisibleRegion();
         PointF farLeft = projection.toScreenLocation(region.getFarLeft());
         region = projection.getVisibleRegion();
         PointF farRight = projection.toScreenLocation(region.getFarRight());
         region = projection.getVisibleRegion();
         PointF nearLeft = projection.toScreenLocation(region.getNearLeft());
         // The width comes from the far corners and the height from the near-left and far-right
         // corners, both truncated to int. Example: width 1000 and height 2000 give offsets 400
         // and 400. With left at 0, a point counts as near the left below x 400, near the right
         // above x 600, near the top below y 400 and near the bottom above y 1600.
         int width = (int)farRight.x - (int)farLeft.x;
         int height = (int)nearLeft.y - (int)farRight.y;
         int horizontalOffset = (int)(width * 0.4F);
         int verticalOffset = (int)((float)height * 0.2F);
         boolean nearBottom = isNearBottom(point.y, nearLeft.y, verticalOffset);
         boolean nearTop = isNearTop(point.y, farRight.y, verticalOffset);
         boolean nearRight = isNearRight(point.x, farRight.x, horizontalOffset);
         boolean nearLeftEdge = isNearLeft(point.x, farLeft.x, horizontalOffset);
         // The corner cases are checked first, and bottom is checked before top. A point near one
         // side only, but not near the top or bottom, skips these cases and falls through to the
         // turn-based branches.
         if (nearBottom && nearRight) {
            anchor = TooltipAnchor.TL;
         } else if (nearBottom && nearLeftEdge) {
            anchor = TooltipAnchor.TR;
         } else if (nearTop && nearRight) {
            anchor = TooltipAnchor.BL;
         } else if (nearTop && nearLeftEdge) {
            anchor = TooltipAnchor.BR;
         } else if (nearTop) {
            if (leftTurn) {
               anchor = TooltipAnchor.BR;
            } else {
               anchor = TooltipAnchor.BL;
            }
         } else if (nearBottom) {
            if (leftTurn) {
               anchor = TooltipAnchor.TR;
            } else {
               anchor = TooltipAnchor.TL;
            }
         } else if (rightTurn) {
            anchor = TooltipAnchor.TL;
         } else if (leftTurn) {
            anchor = TooltipAnchor.TR;
         } else {
            anchor = TooltipAnchor.TL;
         }

         return anchor;
      }
   }

   /**
    * All four helpers use strict comparisons. Screen y grows downward, so bottomY is the larger
    * value, and a point exactly at the offset boundary does not count as near.
    */
   private static final boolean isNearBottom(float y, float bottomY, int offset) {
      return bottomY - offset < y;
   }

   private static final boolean isNearLeft(float x, float leftX, int offset) {
      return x - offset < leftX;
   }

   private static final boolean isNearRight(float x, float rightX, int offset) {
      return x + offset > rightX;
   }

   private static final boolean isNearTop(float y, float topY, int offset) {
      return y - offset < topY;
   }
}
