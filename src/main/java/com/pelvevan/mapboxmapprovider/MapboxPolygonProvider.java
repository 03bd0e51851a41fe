package com.pelvevan.mapboxmapprovider;

import android.graphics.PointF;
import android.graphics.RectF;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;
import com.pelvevan.mapprovider.PolygonManager;
import com.pelvevan.mapprovider.TextCallback;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.ViaPolygonOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Manages mapbox polygons using [FillLayer] and [LineLayer] on a [GeoJsonSource]
 *
 * @param coordinateConverter for translate [GeoPoint] to [LatLng].
 */
public final class MapboxPolygonProvider extends PolygonManager<MapboxMap, CoordinateConverter>
    implements
        Style.OnStyleLoaded
{

    /** An object to allow synchronized access to operations that mutate [polygons]. */
    private final Object lock = new Object();
    /**
     * A hash-map, which associates the polygon ID with polygon details, including the IDs of
     * its [FillLayer] and [LineLayer].
     */
    private Map<String, MapboxPolygon> polygons = new LinkedHashMap<>();

    /**
     * Adds a polygon [options] to the [style].
     */
    private void addPolygon(Style style, ViaPolygonOptions options)
    {
        // Reusing the stored entry keeps the fill and line layer IDs stable, so an update restyles
        // the same layers instead of adding new ones. addPolygon and updatePolygon both arrive here,
        // so adding an existing ID acts as an update.
        String id = options.getId();
        MapboxPolygon polygon = polygons.get(id);

        if (polygon == null) polygon = new MapboxPolygon(options, null, null);

        // The source is keyed by the polygon ID itself, so each polygon has one source. Only a
        // GeoJsonSource already in the style is reused; otherwise a new object is built here.
        Source s = style.getSource(id);
        GeoJsonSource source = (s instanceof GeoJsonSource) ? (GeoJsonSource) s : null;

        if (source == null) source = new GeoJsonSource(id);
        // Geometry is set whether the source is new or already attached, so an attached source
        // redraws in place.
        updateSourceGeometry(source, options);

        String fillId = polygon.getFillLayerId();
        // Random UUIDs keep layer IDs unique within the style, independent of the polygon ID.
        if (fillId == null) fillId = UUID.randomUUID().toString();

        String lineId = polygon.getLineLayerId();
        if (lineId == null) lineId = UUID.randomUUID().toString();

        Layer fillLayer = style.getLayer(fillId);
        FillLayer fill = (fillLayer instanceof FillLayer) ? (FillLayer) fillLayer : null;

        if (fill == null) fill = new FillLayer(fillId, id);

        Layer lineLayer = style.getLayer(lineId);
        LineLayer line = (lineLayer instanceof LineLayer) ? (LineLayer) lineLayer : null;

        if (line == null) line = new LineLayer(lineId, id);

        // Styling is set before attaching. For layers already in the style, the same call restyles
        // them in place.
        applyLayerStyle(fill, line, options);

        polygon.setFillLayerId(fillId);
        polygon.setLineLayerId(lineId);
        polygon.setOptions(options);

        // Stored with its layer IDs so removePolygon, the click query and onStyleLoaded can find
        // the layers again.
        polygons.put(id, polygon);
        // Attaching comes last and only adds what the style lacks, so calling addPolygon again for
        // the same ID does not duplicate the source or the layers.
        addStyleLayers(style, source, fill, line, options.getLayerId());
    }

    private void showPolygon(ViaPolygonOptions options)
    {
        Style style = map.getStyle();
        if (style != null) addPolygon(style, options);
        else
        {
            map.getStyle((Style.OnStyleLoaded) s -> {
                addPolygon(s, options);
            });
        }
    }

    /**
     * Adds the [source], [fillLayer] and [lineLayer] to the [style] where they are missing.
     *
     * This operation is synchronized on [lock].
     */
    private void addStyleLayers(
        Style style,
        GeoJsonSource source,
        FillLayer fillLayer,
        LineLayer lineLayer,
        String belowLayerId)
    {
        // The lock keeps each existence check together with the add that follows it.
        synchronized (lock)
        {
            // add source
            if (style.getSource(source.getId()) == null)
            {
                style.addSource(source);
            }

            // add fill layer
            if (style.getLayer(fillLayer.getId()) == null)
            {
                // Both layers go directly below belowLayerId. The fill is inserted first, so the
                // line layer, inserted below the same layer afterwards, ends up above the fill and
                // the stroke draws over it.
                if (belowLayerId != null) style.addLayerBelow(fillLayer, belowLayerId);
                else style.addLayer(fillLayer);
            }

            // add line layer
            if(style.getLayer(lineLayer.getId()) == null)
            {
                if (belowLayerId != null) style.addLayerBelow(lineLayer, belowLayerId);
                else style.addLayer(lineLayer);
            }
        }
    }

    private void removePolygon(Style style, String id)
    {
        MapboxPolygon polygon;
        // The lock is held only for the map read and the map removal, not for the style calls.
        synchronized (lock) { polygon = polygons.get(id); }
        if (polygon != null)
        {
            String fillLayerId = polygon.getFillLayerId();
            if (fillLayerId != null) style.removeLayer(fillLayerId);

            String lineLayerId = polygon.getLineLayerId();
            if (lineLayerId != null) style.removeLayer(lineLayerId);

            style.removeSource(id);

            synchronized (lock) { polygons.remove(id); }
        }
    }

    /**
     * Applies the polygon points and holes from [options] to [source].
     */
    private void updateSourceGeometry(GeoJsonSource source, ViaPolygonOptions options)
    {
        List<Point> points;
        List<GeoPoint> gptTemp;
        gptTemp=options.getPoints();
        if (gptTemp!=null)
        {
            // The first point is appended again to close the ring, as GeoJSON polygon rings must
            // end where they start; for example, A, B, C becomes A, B, C, A. toPoints returns a
            // new mutable list, so this append does not touch the options.
            points=toPoints(gptTemp);

        // Close off the ring
        if (!points.isEmpty()) points.add(points.get(0));
        } else {
            points=new ArrayList<Point>();
        }

        LineString outer = LineString.fromLngLats(points);

        // Polygon can support just an outer loop geometry
        List<LineString> inner = null;
        // Each hole is closed the same way as the outer ring.
        Iterable<List<GeoPoint>> holes = options.getHoles();
        if (holes!=null)
        {
            inner=new ArrayList<>();
            for (List<GeoPoint> hole : holes)
            {
                List<Point> ring = toPoints(hole);
                if (!ring.isEmpty()) ring.add(ring.get(0));
                inner.add(LineString.fromLngLats(ring));
            }
        }

        // The feature is always a Polygon. Holes, when given, become its inner rings.
        if (inner!=null)
        {
            source.setGeoJson(Feature.fromGeometry(Polygon.fromOuterInner(outer,inner)));
        } else {
            source.setGeoJson(Feature.fromGeometry(Polygon.fromLngLats(Collections.singletonList(points))));
        }
    }

    /**
     * Applies the polygon style from [options] to [fillLayer] and [lineLayer].
     */
    private void applyLayerStyle(
        FillLayer fillLayer,
        LineLayer lineLayer,
        ViaPolygonOptions options)
    {
        Integer fillColor = options.getFillColor();
        // A missing colour becomes 0, which as an ARGB int is fully transparent black.
        if (fillColor == null) fillColor = 0;
        PropertyValue<?>[] fillProperties=
            {
                    PropertyFactory.
                            fillColor(fillColor),
                    PropertyFactory.
                            visibility(options.isVisible() ?
                                    Property.VISIBLE : Property.NONE)
            };
        fillLayer.setProperties(fillProperties);

        Integer strokeColor = options.getStrokeColor();
        // A missing stroke colour gets the same transparent default.
        if (strokeColor == null) strokeColor = 0;
        PropertyValue<?>[] lineProperties=
            {
                    PropertyFactory.
                            lineColor(strokeColor),
                    PropertyFactory.lineWidth(options.getStrokeWidth()),
                    PropertyFactory.
                            visibility(options.isVisible() ?
                                    Property.VISIBLE : Property.NONE)
            };
        lineLayer.setProperties(lineProperties);
    }

    /**
     * Builds GeoJSON points in longitude, latitude order, keeping the input order.
     */
    private List<Point> toPoints(List<GeoPoint> latLngs)
    {
        List<Point> p=new ArrayList<>();
        for (GeoPoint g : latLngs)
        {
            p.add(
                Point.fromLngLat(g.getLongitude(),g.getLatitude())
            );
        }
        return p;
    }

    public MapboxPolygonProvider(MapboxMap mapboxMap, CoordinateConverter coordinateConverter)
    {
        super(mapboxMap, coordinateConverter);
    }

    @Override
    public void clearPolygons()
    {

    }

    @Override
    public void addPolygon(ViaPolygonOptions viaMapPolygonOptions)
    {
        showPolygon(viaMapPolygonOptions);
    }

    @Override
    public void removePolygon(String id)
    {
        Style style = map.getStyle();
        if (style != null)
        {
            removePolygon(style, id);
        } else
        {
            map.getStyle((s) -> {
                removePolygon(s, id);
            });
        }
    }

    @Override
    public void setLayerLoadListener(TextCallback listener) {
        map.addOnMapClickListener(new MapboxMap.OnMapClickListener()
        {
            @Override
            public boolean onMapClick(LatLng latLng) {
                // The tap is converted to screen pixels so the hit box has a fixed on-screen size
                // at any zoom.
                PointF pointF = map.getProjection().toScreenLocation(latLng);

                // A 20 by 20 pixel box centred on the tap. For example, a tap at (100, 200)
                // queries (90, 190) to (110, 210).
                RectF rectF = new RectF(
                        pointF.x - 10,
                        pointF.y - 10,
                        pointF.x + 10,
                        pointF.y + 10
                );

                // iterate over all polygons and ask mapbox which features are below this rectF
                for (MapboxPolygon polygon : polygons.values())
                {
                    // Only the fill layer is queried, so a hit means the box overlaps the rendered
                    // fill.
                    List<Feature> features = map
                            .queryRenderedFeatures(rectF, polygon.getFillLayerId());

                    if ( !features.isEmpty() )
                    {
                        // Every polygon under the box reports its ID, so overlapping polygons each
                        // produce a callback.
                        listener.onResult(polygon.getOptions().getId());
                    }
                }

                // Returning false leaves the click unconsumed, so other click listeners still
                // receive it.
                return false;
            }
        });
    }

    @Override
    public void updatePolygon(ViaPolygonOptions polygonOptions)
    {
        showPolygon(polygonOptions);
    }

    @Override
    public void onStyleLoaded(Style style)
    {
        // A snapshot is taken under lock, so the loop does not iterate polygons while other calls
        // change it.
        ArrayList<MapboxPolygon> renderTargets = null;

        synchronized (lock)
        {
            renderTargets = new ArrayList<>(polygons.values());
        }

        // when a new style and all its sources/layers are destroyed,
        // this method re-attaches all current polygons embedded in the map
        for (MapboxPolygon polygon : renderTargets)
        {
            // Stored layer IDs are reused, so the rebuilt layers keep the same IDs in the new
            // style.
            addPolygon(style, polygon.getOptions());
        }
    }

    /**
     * Consists of
     * 1) [[ViaPolygonOptions]], 2) a [fillLayerId] which identifies the mapbox implementation [FillLayer]
     * and 3) a [lineLayerId] which identifies the mapbox implementation [LineLayer].
     */
    public final static class MapboxPolygon
    {
        /**
         * Platform agnostic polygon details including:
         *
         * 1. [ViaPolygonOptions.fillColor]
         * 2. [ViaPolygonOptions.holes] list of [GeoPoint] to define holes
         * 3. [ViaPolygonOptions.id] is the established ID of this polygon
         * 4. [ViaPolygonOptions.points] list of [GeoPoint] to define the main shape
         * 5. [ViaPolygonOptions.belowLayerId] refers to an implementation layer to render this polygon below
         * 6. [ViaPolygonOptions.strokeColor] and [ViaPolygonOptions.strokeWidth] define the stroke around the [ViaPolygonOptions.fillColor]
         */
        private ViaPolygonOptions options;
        /**
         * Null until addPolygon assigns a generated ID. The same holds for lineLayerId.
         */
        private String fillLayerId;
        private String lineLayerId;


        /** Holds the [options] and the IDs of the [FillLayer] and [LineLayer] that render them. */
        public MapboxPolygon(ViaPolygonOptions options, String fillLayerId, String lineLayerId)
        {
            this.options = options;
            this.fillLayerId = fillLayerId;
            this.lineLayerId = lineLayerId;
        }

        public String getFillLayerId()
        {
            return fillLayerId;
        }

        public String getLineLayerId()
        {
            return lineLayerId;
        }

        public ViaPolygonOptions getOptions()
        {
            return options;
        }

        public void setFillLayerId(String fillLayerId)
        {
            this.fillLayerId = fillLayerId;
        }

        public void setLineLayerId(String lineLayerId)
        {
            this.lineLayerId = lineLayerId;
        }

        public void setOptions(ViaPolygonOptions options)
        {
            this.options = options;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (!(o instanceof MapboxPolygon)) return false;
            MapboxPolygon other = (MapboxPolygon) o;
            return Objects.equals(options, other.options)
                    && Objects.equals(fillLayerId, other.fillLayerId)
                    && Objects.equals(lineLayerId, other.lineLayerId);
        }

        @Override
        public int hashCode()
        {
            int result = options != null ? options.hashCode() : 0;
            result = 31 * result + (fillLayerId != null ? fillLayerId.hashCode() : 0);
            result = 31 * result + (lineLayerId != null ? lineLayerId.hashCode() : 0);
            return result;
        }

        @Override
        public String toString()
        {
            return "MapboxPolygon(options=" + options + ", fillLayerId=" + fillLayerId + ", lineLayerId=" + lineLayerId + ")";
        }
    }
}
