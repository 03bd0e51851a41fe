/*
 * Draws Google Maps polylines from ViaPolylineOptions and keeps one drawn Polyline per options id,
 * so later updates, removals and clears can find it. addPolyline converts points through the
 * inherited calculator, maps caps and the joint type to Google values, and stores the Polyline
 * returned by the map. Adding under an id that is already held first removes the old line from the
 * map, so no earlier line is left drawn without an entry. updatePolyline edits the stored Polyline
 * in place, and it calls addPolyline when the id is unknown.
 */
package com.pelvevan.googlemapprovider

import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Cap
import com.google.android.gms.maps.model.CustomCap
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.pelvevan.mapprovider.PolylineManager
import com.pelvevan.mapprovider.data.CustomViaCap
import com.pelvevan.mapprovider.data.ViaPolylineOptions
import com.pelvevan.mapprovider.data.LineCap
import com.pelvevan.mapprovider.data.ViaCap

class GooglePolylineProvider(
    map: GoogleMap,
    utils: GoogleMapUtils
) :
    PolylineManager<GoogleMap, GoogleMapUtils>(map, utils) {

    override fun onDestroy() {
    }

    /**
     * Holds one drawn polyline per ViaPolylineOptions id, so a repeated id replaces the earlier entry.
     */
    private val polylines: MutableMap<String, Polyline> = mutableMapOf()

    private fun toBitmapDescriptor(bitmap: Bitmap): BitmapDescriptor {
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * A ROUND cap becomes a RoundCap, and a CUSTOM cap becomes a CustomCap built from its bitmap.
     * A CUSTOM cap that is not a CustomViaCap makes the cast throw ClassCastException, and any
     * other type throws NoWhenBranchMatchedException.
     */
    private fun toPolylineCap(viaCap: ViaCap): Cap {
        return when (viaCap.type) {
            ViaCap.Type.ROUND -> RoundCap()
            ViaCap.Type.CUSTOM -> CustomCap(
                toBitmapDescriptor((viaCap as CustomViaCap).bitMap)
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * LineCap.ROUND is the only value that is mapped; any other value throws
     * NoWhenBranchMatchedException.
     */
    private fun toJointType(lineCap: LineCap): Int {
        return when (lineCap) {
            // Google Maps round joint type
            LineCap.ROUND -> 2
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun addPolyline(viaPolylineOptions: ViaPolylineOptions) {
        // The old line must leave the map before its entry is overwritten below, or it would stay
        // visible with no handle left to remove it.
        polylines[viaPolylineOptions.id]?.remove()
        val polylineOptions = PolylineOptions().apply {
            // Null points give an empty list, so the line is still added, just with no vertices.
            addAll(viaPolylineOptions.points?.let { calculator.convertAll(it) }.orEmpty())
            width(viaPolylineOptions.width)
            zIndex(viaPolylineOptions.zIndex)
            geodesic(viaPolylineOptions.isGeodesic)
            visible(viaPolylineOptions.isVisible)
            clickable(viaPolylineOptions.isClickable)
            // Color, caps and joint type are set only when non-null; otherwise the Google defaults
            // stay.
            viaPolylineOptions.color?.let { color(it) }
            viaPolylineOptions.startCap?.let { startCap(toPolylineCap(it)) }
            viaPolylineOptions.endCap?.let { endCap(toPolylineCap(it)) }
            viaPolylineOptions.jointType?.let { jointType(toJointType(it)) }
        }

        polylines[viaPolylineOptions.id] = map.addPolyline(polylineOptions)
    }

    override fun clearPolylines() {
        // Each line is removed from the map before the registry is emptied, since clearing first
        // would lose the handles.
        polylines.values.forEach { it.remove() }
        polylines.clear()
    }

    override fun removePolyline(id: String) {
        // An unknown id makes remove return null, so nothing happens.
        polylines.remove(id)?.remove()
    }

    /**
     * An unknown id falls back to addPolyline. Otherwise geodesic, visible, width and zIndex are
     * applied on every call, while null points, color, caps or joint type are skipped rather than
     * cleared.
     */
    override fun updatePolyline(options: ViaPolylineOptions) {
        val polyline = polylines[options.id]

        if (polyline == null) {
            addPolyline(options)
            return
        }
        polyline.apply {
            isGeodesic = options.isGeodesic
            isVisible = options.isVisible
            width = options.width
            zIndex = options.zIndex

            options.points?.let {
                setPoints(calculator.convertAll(it))
            }
            options.color?.let { color = it }
            options.startCap?.let { startCap = toPolylineCap(it) }
            options.endCap?.let { endCap = toPolylineCap(it) }
            options.jointType?.let { jointType = toJointType(it) }
        }
    }
}
