/*
 * Draws polylines with the Mapbox annotation plugin, keeping one LineManager per layer ID and,
 * inside it, the created lines keyed by polyline ID. addPolyline draws at once when the map has a
 * style and otherwise queues the options in pendingPolylines, which onStyleLoaded later drains
 * under lock. updatePolyline edits a known line in place and falls back to addPolyline for an
 * unknown layer or ID. removePolyline drops the ID from the queue and deletes its line from the
 * first group that holds it, and onDestroy passes teardown to every group's LineManager.
 */
package com.pelvevan.mapboxmapprovider;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.annotation.Line;
import com.mapbox.mapboxsdk.plugins.annotation.LineManager;
import com.mapbox.mapboxsdk.plugins.annotation.LineOptions;
import com.pelvevan.mapprovider.PolylineManager;
import com.pelvevan.mapprovider.data.CapStyle;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.ViaPolylineOptions;
import com.pelvevan.mapprovider.data.LineCap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kotlin.NoWhenBranchMatchedException;

/**
 * Uses [LineManager] to render polylines on the [mapView].
 *
 * @param utils for translate [GeoPoint] to [LatLng].
 * @param mapView for initing [LineManager].
 */
public final class MapboxPolylineProvider extends PolylineManager<MapboxMap, CoordinateConverter>
    implements Style.OnStyleLoaded
{
    /**
     * Needed only to construct each group's LineManager.
     */
    private final MapView mapView;
    /**
     * Guards pendingPolylines in addPolyline, removePolyline and onStyleLoaded.
     */
    private final Object lock = new Object();
    /**
     * Keyed by layer ID; each group's LineManager is built with that same ID, so all lines of one
     * layer share a manager.
     */
    private final  Map<String, MapboxPolylineGroup> groups = new LinkedHashMap<>();
    // Polylines are added once the map has a style.
    // Until this time, add polylines to pending. When the style loaded event fires, these pending items
    // will be added to its groups.
    private List<ViaPolylineOptions> pendingPolylines = new ArrayList<>();

    private void addPolyline(ViaPolylineOptions polyline, Style style)
    {
        // A missing group gets a fresh LineManager built on the given style; the group is stored
        // in groups at the end of this method.
        MapboxPolylineGroup group = groups.get(polyline.getLayerId());
        if (group == null)
        {
            LineManager routeLineManager =
                    new LineManager(mapView, map, style, polyline.getLayerId());
            Map<String, MapboxPolyline> polylines = new LinkedHashMap<>();
            group = new MapboxPolylineGroup(routeLineManager, polylines);
        }

        LineManager lineManger = group.getLineManager();

        // Deleting the old Line first means re-adding an ID replaces its line instead of drawing a
        // second one.
        MapboxPolyline existingPolyline = group.getPolylines().get(polyline.getId());
        if (existingPolyline != null)
        {
            lineManger.delete(existingPolyline.getLine());
        }

        List<LatLng> points;
        List<GeoPoint> gptTemp=polyline.getPoints();
        if (gptTemp!=null)
        {
            // When the options carry no points, the line is created with an empty coordinate list.
            points = calculator.convertAll(gptTemp);
        } else
        {
            points=new ArrayList<LatLng>();
        }

        LineOptions lineOptions = new LineOptions();

        // Visibility is expressed as opacity (1 shown, 0 hidden), so a hidden line stays in the
        // manager and can be shown again by updatePolyline.
        lineOptions = lineOptions
                .withLatLngs(points)
                .withLineOpacity(polyline.isVisible() ? 1f : 0f)
                .withLineWidth(polyline.getWidth());

        LineCap join=polyline.getJointType();
        if (join!=null)
        {
            // Only ROUND converts; any other join makes toLineJoin throw before the line is
            // created.
            lineOptions.withLineJoin( toLineJoin(join) );
        }

        Line line = lineManger.create(lineOptions);

        final Integer fillColor = polyline.getColor();
        if (fillColor!=null) {
            // The colour is set on the created Line, so the lineManger.update call below is what
            // applies it.
            line.setLineColor(fillColor);
        }

        CapStyle cap=polyline.getCap();
        if (cap!=null) {
            String joint=toLineCap(cap);
            if (joint != null)
            {
                // The cap is set on the LineManager, so it affects every line in this group, not
                // just this one.
                lineManger.setLineCap(joint);
            }
        }

        lineManger.update(line);
        group.getPolylines().put(polyline.getId(), new MapboxPolyline(line, polyline));

        groups.put(polyline.getLayerId(), group);
    }

    /** Map cap data to that of mapbox.*/
    private String toLineCap(CapStyle cap)
    {
        // ROUND maps to "round"; every other kind gives null, and addPolyline then leaves the
        // manager's cap as it was.
        switch(cap.getKind())
        {
            case ROUND:
                return "round";
            default:
                return null;
        }
    }

    /** Map LineCap data to that of mapbox.*/
    private String toLineJoin(LineCap join)
    {
        // ROUND maps to "round"; any other value throws NoWhenBranchMatchedException.
        switch(join)
        {
            case ROUND:
                return "round";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public MapboxPolylineProvider(MapboxMap mMap, CoordinateConverter utils, MapView mapView)
    {
        super(mMap, utils);
        this.mapView=mapView;
    }

    @Override
    public void clearPolylines()
    {

    }

    @Override
    public void addPolyline(ViaPolylineOptions polyline)
    {
        Style style = map.getStyle();
        if (style == null)
        {
            // Queued options are drawn by onStyleLoaded; two queued entries with the same ID are
            // drawn in order, the later replacing the earlier.
            synchronized (lock)
            { pendingPolylines.add(polyline); }
            return;
        }
        addPolyline(polyline, style);
    }

    @Override
    public void removePolyline(String id)
    {
        // Rebuilding the queue without this ID keeps a polyline removed before the style loads
        // from being drawn later.
        synchronized (lock)
        { pendingPolylines = new ArrayList<>(
                pendingPolylines.stream().filter((v)-> !id.equals(v.getId())).collect(Collectors.toList())
        ); }

        Iterator<MapboxPolylineGroup> it = groups.values().iterator();

        MapboxPolylineGroup group = null;
        // Stops at the first group holding the ID, so an ID used under two layer IDs is removed
        // from only one of them.
        while(it.hasNext())
        {
            MapboxPolylineGroup g = it.next();
            if(g.getPolylines().containsKey(id))
            {
                group = g;
                break;
            }
        }

        if (group != null)
        {
            LineManager lineManger = group.getLineManager();
            if (lineManger != null)
            {
                // The entry leaves the group's map before its Line is deleted from the manager.
                MapboxPolyline polyline = group.getPolylines().remove(id);
                if (polyline != null) { lineManger.delete(polyline.getLine()); }
            }
        }
    }

    @Override
    public void updatePolyline(ViaPolylineOptions polyline)
    {
        // The line is updated in place only when both its layer ID and its ID are already known.
        // Otherwise this falls back to addPolyline, which also queues the options when there is no
        // style.
        MapboxPolylineGroup group = groups.get(polyline.getLayerId());
        if (group != null)
        {
            MapboxPolyline existingPolyline = group.getPolylines().get(polyline.getId());
            if (existingPolyline != null)
            {
                LineManager lineManger = group.getLineManager();

                // The live Line is looked up in the manager by its annotation ID; if the manager
                // no longer has it, no properties change but the new options are still stored
                // below.
                Line line = group.getLineManager().getAnnotations().get(existingPolyline.getLine().getId());
                if (line != null) {
                    line.setLineOpacity(polyline.isVisible() ? 1f : 0f);
                    line.setLineWidth(polyline.getWidth());

                    List<GeoPoint> gpoints=polyline.getPoints();
                    if (gpoints!=null)
                    {
                        // Null points keep the line's current coordinates.
                        line.setLatLngs( calculator.convertAll(gpoints) );
                    }

                    final Integer fillColor = polyline.getColor();
                    if (fillColor != null) {
                        line.setLineColor(fillColor);
                    }

                    LineCap join = polyline.getJointType();
                    if (join != null)
                    {
                        // The join is updated here, but a changed cap is not applied by this path.
                        line.setLineJoin(toLineJoin(join));
                    }
                    lineManger.update(line);
                }

                existingPolyline.setOptions(polyline);
            } else {
                // Known layer but unknown ID: drawn as a new line in that layer's group.
                addPolyline(polyline);
            }
        } else {
            // Unknown layer: addPolyline creates the group, or queues the options when there is no
            // style yet.
            addPolyline(polyline);
        }
    }

    @Override
    public void onDestroy()
    {
        for (MapboxPolylineGroup group : groups.values())
        {
            // Each group owns its LineManager, so each one is destroyed here.
            group.getLineManager().onDestroy();
        }
    }

    @Override
    public void onStyleLoaded(Style style) {
        // The queue is drained and cleared under the same lock that addPolyline and removePolyline use
        // for it.
        synchronized (lock) {
            for (ViaPolylineOptions polyline : pendingPolylines) {
                // Drawing happens inside the lock; the style-taking addPolyline does not take the
                // lock itself.
                addPolyline(polyline, style);
            }
            // Clearing after the loop keeps later style loads from drawing the same options again.
            pendingPolylines.clear();
        }
    }

    /**
     * Pairs a drawn Line with the options last applied to it; equality and hash use both.
     */
    private final static class MapboxPolyline
    {
        private final Line line;
        private ViaPolylineOptions options;

        public MapboxPolyline(Line line, ViaPolylineOptions options)
        {
            this.line = line;
            this.options = options;
        }

        public Line getLine() {
            return line;
        }

        public void setOptions(ViaPolylineOptions options) {
            this.options = options;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MapboxPolyline)) return false;
            MapboxPolyline other = (MapboxPolyline) o;
            return Objects.equals(line, other.line) && Objects.equals(options, other.options);
        }

        @Override
        public int hashCode() {
            int result = line != null ? line.hashCode() : 0;
            return 31 * result + (options != null ? options.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "MapboxPolyline(line=" + line + ", options=" + options + ")";
        }

    }

    /**
     * Groups the lines drawn under one layer ID with the LineManager that owns them.
     */
    private final static class MapboxPolylineGroup
    {
        private final LineManager lineManager;
        private Map<String, MapboxPolyline> polylines;

        public MapboxPolylineGroup(LineManager lineManager, Map<String, MapboxPolyline> polylines)
        {
            this.lineManager = lineManager;
            this.polylines = polylines;
        }

        public LineManager getLineManager()
        {
            return lineManager;
        }

        public Map<String, MapboxPolyline> getPolylines()
        {
            return polylines;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (!(o instanceof MapboxPolylineGroup)) return false;
            MapboxPolylineGroup other = (MapboxPolylineGroup) o;
            return Objects.equals(lineManager, other.lineManager) && Objects.equals(polylines, other.polylines);
        }

        @Override
        public int hashCode()
        {
            int result = lineManager != null ? lineManager.hashCode() : 0;
            return 31 * result + (polylines != null ? polylines.hashCode() : 0);
        }

        @Override
        public String toString()
        {
            return "MapboxPolylineGroup(lineManager=" + lineManager + ", polylines=" + polylines + ")";
        }

    }
}
