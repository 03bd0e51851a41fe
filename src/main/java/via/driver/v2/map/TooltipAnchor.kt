/*
 * Pairs each constant with day and night tooltip backgrounds and a MapMarker anchor. In each pair
 * the anchor's horizontal side is opposite the drawable's side, and the bottom drawables take TOP
 * anchors.
 */
package via.driver.v2.map

import com.pelvevan.mapprovider.data.MapMarker
import via.viavan.driver.R

enum class TooltipAnchor(
    val bgDayRes: Int,
    val bgNightRes: Int,
    val anchor: MapMarker.MarkerAnchor
) {
    TR(
        R.drawable.tooltip_right_day_v2,
        R.drawable.tooltip_right_night_v2,
        MapMarker.MarkerAnchor.BOTTOM_LEFT
    ),
    TL(
        R.drawable.tooltip_left_day_v2,
        R.drawable.tooltip_left_night_v2,
        MapMarker.MarkerAnchor.BOTTOM_RIGHT
    ),
    BR(
        R.drawable.tooltip_right_bottom_day_v2,
        R.drawable.tooltip_right_bottom_night_v2,
        MapMarker.MarkerAnchor.TOP_LEFT
    ),
    BL(
        R.drawable.tooltip_left_bottom_day_v2,
        R.drawable.tooltip_left_bottom_night_v2,
        MapMarker.MarkerAnchor.TOP_RIGHT
    )
}
