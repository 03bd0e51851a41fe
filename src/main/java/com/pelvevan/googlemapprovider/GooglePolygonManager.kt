/*
 * Keeps Google Maps polygons under string ids so they can be added, updated, removed and cleared
 * by id, and reports the id of a clicked polygon to a listener. Outer points and holes go through
 * the inherited calculator, and a missing fill or stroke color becomes 0. updatePolygon changes a
 * tracked polygon in place and otherwise builds a new one through addPolygon.
 */
package com.pelvevan.googlemapprovider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.pelvevan.mapprovider.PolygonManager;
import com.pelvevan.mapprovider.TextCallback;
import com.pelvevan.mapprovider.data.ViaPolygonOptions;

internal class GooglePolygonManager(
        map: GoogleMap, utils: GoogleMapUtils
) : PolygonManager<GoogleMap, GoogleMapUtils>(map, utils) {

    private val polygons = mutableMapOf<String, Polygon>()

    override fun removePolygon(layerId: String) {
        // The entry is taken out of the map and its polygon removed from the map view; an unknown
        // id does nothing.
        polygons.remove(layerId)?.remove()
    }

    override fun clearPolygons() {
        polygons.values.forEach { it.remove() }
        polygons.clear()
    }

    override fun setLayerLoadListener(listener: TextCallback) {
        // Replaces any earlier polygon click listener and scans the entries to find the id of the
        // clicked polygon.
        map.setOnPolygonClickListener {
            for (entry in polygons) {
                if (it == entry.value) {
                    listener.onResult(entry.key)
                    break
                }
            }
        }
    }

    override fun addPolygon(viaMapPolygonOptions: ViaPolygonOptions) {
        val polygon = polygons[viaMapPolygonOptions.id]
        // The old polygon under this id is removed from the map view before its entry is
        // overwritten below.
        polygon?.remove()
        val polygonOptions = PolygonOptions().also {
            it.addAll(viaMapPolygonOptions.points?.map { viaPoint ->
                calculator.convert(viaPoint)
            })
            it.visible(viaMapPolygonOptions.isVisible)
            // A null color becomes 0, which as an ARGB int is fully transparent.
            it.fillColor(viaMapPolygonOptions.fillColor?.let { fillColor -> fillColor } ?: 0)
            it.strokeColor(viaMapPolygonOptions.strokeColor?.let { strokeColor -> strokeColor } ?: 0)
            it.strokeWidth(viaMapPolygonOptions.strokeWidth)
            it.zIndex(viaMapPolygonOptions.zIndex)
            it.geodesic(viaMapPolygonOptions.isGeodesic)
            viaMapPolygonOptions.holes?.forEach { hole ->
                val holePoints = hole.map { viaPoint -> calculator.convert(viaPoint) }
                it.addHole(holePoints)
            }
        }
        val layer = map.addPolygon(polygonOptions)
        polygons[viaMapPolygonOptions.id] = layer
    }

    override fun updatePolygon(polygonOptions: ViaPolygonOptions) {
        // An unknown id falls back to addPolygon.
        polygons[polygonOptions.id]?.let {
            it.setPoints(polygonOptions.points?.map { viaPoint ->
                calculator.convert(viaPoint)
            })
            it.setVisible(polygonOptions.isVisible)
            it.setZIndex(polygonOptions.zIndex)
            it.setFillColor(polygonOptions.fillColor?.let { viaMapColor -> viaMapColor } ?: 0)
            it.setStrokeColor(polygonOptions.strokeColor?.let { viaStrokeColor -> viaStrokeColor } ?: 0)
            // Null holes leave the current holes in place, while an empty list clears them.
            polygonOptions.holes?.let { viaHoles ->
                val holes = viaHoles.map { viaHole ->
                    viaHole.map { viaPoint ->
                        calculator.convert(viaPoint)
                    }
                }
                it.setHoles(holes)
            }
        } ?: run {
            addPolygon(polygonOptions)
        }
    }
}
