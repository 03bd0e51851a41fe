/*
 * Tests TooltipPositioner.calculateAnchor against a fake projection where a GeoPoint's latitude is
 * its screen y and its longitude its screen x. Each case passes a point, whether edges count, and
 * a turn type, then checks the returned TooltipAnchor.
 */
package via.driver.v2.map;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import com.pelvevan.mapprovider.MapProjection;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.LatLngBounds2;
import com.pelvevan.mapprovider.data.ViaVisibleRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import via.driver.v2.model.navigation.InstructionType;

/** Next-turn tooltip placement: the bubble turns away from the screen edges and the turn. */
@RunWith(RobolectricTestRunner.class)
public class TooltipPositionerTest {

    /** A 1000 x 2000 screen; a point's latitude is its screen y and its longitude its screen x. */
    private final MapProjection projection = new MapProjection() {
        @Override
        public PointF toScreenLocation(GeoPoint p) {
            // PointF takes x first, so longitude comes before latitude here.
            return new PointF((float) p.getLongitude(), (float) p.getLatitude());
        }

        @Override
        public ViaVisibleRegion getVisibleRegion() {
            // The four corners span latitudes 0 to 2000 and longitudes 0 to 1000, the same screen
            // the projection maps onto.
            return new ViaVisibleRegion(new GeoPoint(0, 0), new GeoPoint(0, 1000), new GeoPoint(2000, 0),
                    new GeoPoint(2000, 1000), new LatLngBounds2());
        }
    };

    /**
     * Takes y before x, matching the GeoPoint argument order.
     */
    private TooltipAnchor anchor(double y, double x, boolean edges, InstructionType type) {
        return TooltipPositioner.calculateAnchor(new GeoPoint(y, x), projection, edges, type);
    }

    @Test
    public void withoutEdgeCheckOnlyLeftTurnsGoRight() {
        assertEquals(TooltipAnchor.TR, anchor(1000, 500, false, InstructionType.HARD_LEFT));
        assertEquals(TooltipAnchor.TL, anchor(1000, 500, false, InstructionType.RIGHT));
    }

    @Test
    public void cornersWinOverEdgesAndEdgesOverTurns() {
        // (1900, 900) is near the bottom-right corner, and TL is expected even for a left turn.
        assertEquals(TooltipAnchor.TL, anchor(1900, 900, true, InstructionType.LEFT));
        assertEquals(TooltipAnchor.BR, anchor(100, 100, true, InstructionType.RIGHT));
        assertEquals(TooltipAnchor.BR, anchor(100, 500, true, InstructionType.LEFT));
        assertEquals(TooltipAnchor.TR, anchor(1000, 500, true, InstructionType.LEFT));
        assertEquals(TooltipAnchor.TL, anchor(1000, 500, true, InstructionType.RIGHT));
    }
}
