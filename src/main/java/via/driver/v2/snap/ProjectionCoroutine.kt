/*
 * Projects a fix onto a polyline on Dispatchers.Default and returns the segment's start index with
 * the projected location. A null polyline gives a null index with the fix unchanged, and fewer
 * than two points give null. Otherwise the segment picked by RouteUtils.nearestSegment is looked
 * up in the list.
 */
package via.driver.v2.snap

import android.location.Location
import com.pelvevan.mapprovider.data.GeoPoint
import com.pelvevan.mapprovider.data.MapPosition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import via.driver.navigation.RouteUtils

object ProjectionCoroutine {
    suspend fun getProjection(
        location: Location,
        locations: List<GeoPoint>?,
        liveStopPoints: List<Boolean>,
    ): Pair<Int?, Location>? =
        withContext(Dispatchers.Default) {
            return@withContext if (locations != null) {
                if (locations.size > 1) {
                    // Start and end of the nearest segment, then the projected point on it
                    val segmentWithProjection =
                        RouteUtils.nearestSegment(location, locations, liveStopPoints)
                    // The first two entries from nearestSegment are matched against consecutive
                    // points. The any call stops at the first pair that matches, and if nothing
                    // matches or the third entry is null, result stays null.
                    val start = segmentWithProjection.first()
                    val end = segmentWithProjection[1]
                    var result: Pair<Int?, Location>? = null
                    (0 until locations.lastIndex).any { i ->
                        if (start == locations[i] && end == locations[i + 1] && segmentWithProjection[2] != null) {
                            val bearing = RouteUtils.bearingBetween(locations[i], locations[i + 1])
                            // The projected point takes the segment's bearing, shifted into the
                            // range 0 to 360, so -90 becomes 270.
                            result = Pair(
                                i,
                                RouteUtils.toLocation(
                                    location,
                                    MapPosition(segmentWithProjection[2]!!, bearing.let { b -> if (b < 0) b + 360 else b })
                                )
                            )
                            true
                        } else {
                            false
                        }
                    }
                    result
                } else {
                    null
                }
            } else {
                Pair(null, location)
            }
        }
}
