/*
 * Builds, on an AsyncTask background thread, one arrow polyline for each turn point in a route and
 * hands the list to a callback on the main thread. For each turn point, buildArrow walks backward
 * and then forward through the neighbouring route points, adding up segment lengths until the
 * configured edge length is reached or another turn point is met. A TurnWalkState carries the
 * current point, the running distance, the collected points and a done flag through processPoint,
 * applyCandidate and addEdge. The backward points are reversed, so each arrow runs tail, turn,
 * head in route order.
 */
package via.driver.i.change;

import android.os.AsyncTask;

import com.pelvevan.mapprovider.GeoCalculator;
import com.pelvevan.mapprovider.data.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import via.driver.general.ViaDriverApp;
import via.driver.model.route.RoutePoint;

public class TurnArrowTask extends AsyncTask<Void, Void, List<TurnArrow>> {

    private final List<RoutePoint> points;
    private final TurnArrowCallback callback;
    private final GeoCalculator distanceCalculator;

    /**
     * State for one walk in one direction; arrowPoints is the same list the walk method returns,
     * so every addPoint call lands directly in the result.
     */
    private static class TurnWalkState {
        private final boolean forward;
        private final double maxDistance;
        private GeoPoint current;
        private double distance;
        private List<GeoPoint> arrowPoints;
        private boolean done = false;

        void addPoint(GeoPoint p) { arrowPoints.add(p); }
        GeoPoint getCurrent() { return current; }
        List<GeoPoint> getArrowPoints() { return arrowPoints; }
        double getMaxDistance() { return maxDistance; }
        double getDistance() { return distance; }
        boolean isForward() { return forward; }

        void setCurrent(GeoPoint p) { current = p; }
        void setDone(boolean done) { this.done = done; }
        void setDistance(double d) { distance = d; }
        boolean isDone() { return done; }

        private TurnWalkState(GeoPoint current, double distance, List<GeoPoint> arrowPoints, double maxDistance, boolean forward) {
            this.forward = forward;
            this.maxDistance = maxDistance;
            this.current = current;
            this.distance = distance;
            this.arrowPoints = arrowPoints;
        }
    }

    public TurnArrowTask(GeoCalculator calculator, List<RoutePoint> points, TurnArrowCallback callback) {
        this.points = points;
        this.callback = callback;
        this.distanceCalculator = calculator;
    }

    /**
     * Takes the whole segment; reaching another turn point ends the walk with that turn point
     * included, so an arrow never runs past the next turn.
     */
    private void applyCandidate(TurnWalkState state, RoutePoint p, GeoPoint next, double newDist) {
        state.setDistance(newDist);
        state.addPoint(next);
        state.setCurrent(next);
        if (p.isTurnPoint()) {
            state.setDone(true);
        }
    }

    /**
     * The distance arguments are swapped when walking backward, so each segment is always measured
     * from the earlier route point to the later one. Example: edge length 30, distance so far 20,
     * segment 15 gives 35, which is not below 30, so the edge is clipped in addEdge.
     */
    private void processPoint(List<RoutePoint> points, TurnWalkState state, int index) {
        RoutePoint p = points.get(index);
        GeoPoint next = p.getLocality().getLatLng();
        double dist;
        if (state.isForward()) {
            dist = distanceCalculator.distance(state.getCurrent(), next);
        } else {
            dist = distanceCalculator.distance(next, state.getCurrent());
        }
        double newDist = state.getDistance() + dist;
        if (newDist < state.getMaxDistance()) {
            applyCandidate(state, p, next, newDist);
        } else {
            addEdge(state, next, newDist);
        }
    }

    /**
     * Places the end point exactly at the edge length and ends the walk. With max 30, distance 20
     * and newDist 35, the forward case puts the point 10 m from current toward next. The backward
     * case puts it 5 m from next toward current, which is the same spot measured from the far end.
     */
    private void addEdge(TurnWalkState state, GeoPoint next, double newDist) {
        double remainingDist = state.getMaxDistance() - state.getDistance();
        GeoPoint src, dest;
        src = state.getCurrent();
        dest = next;
        if (!state.isForward()) {
            remainingDist = newDist - state.getMaxDistance();
            src = next;
            dest = state.getCurrent();
        }
        GeoPoint arrowHead = distanceCalculator.pointTowards(src, dest, remainingDist);
        state.addPoint(arrowHead);
        state.setDone(true);
    }

    private TurnArrow buildArrow(List<RoutePoint> points, RoutePoint point) {
        // indexOf matches by equals, so if equal route points appear more than once, the walk
        // starts from the first one.
        int index = points.indexOf(point);
        if (index == -1) {
            return null;
        }
        // Copies the turn point's coordinates into a new GeoPoint, which becomes the start of both
        // walks.
        GeoPoint current = new GeoPoint(point.getLocality().getLatLng().getLatitude(), point.getLocality().getLatLng().getLongitude());
        List<GeoPoint> arrowPoints = new ArrayList<>();
        arrowPoints.addAll(walkBackward(current, points, index - 1, ViaDriverApp.getConfigManager().getCityConfig().features.map.mapNextTurnArrowEdgeLengthMeters));
        // The turn point sits between the reversed backward points and the forward points.
        arrowPoints.add(current);
        arrowPoints.addAll(walkForward(current, points, index + 1, ViaDriverApp.getConfigManager().getCityConfig().features.map.mapNextTurnArrowEdgeLengthMeters));
        return new TurnArrow(point.getRoutePointId(), arrowPoints);
    }

    private List<GeoPoint> walkForward(GeoPoint current, List<RoutePoint> points, int index, double edgeLength) {
        ArrayList<GeoPoint> arrowPoints = new ArrayList<>();
        // A turn point at the end of the list gets no forward part. If the list ends before the
        // edge length is reached, the arrow is simply shorter.
        if (index >= points.size()) {
            return arrowPoints;
        }
        TurnWalkState state = new TurnWalkState(current, 0, arrowPoints, edgeLength, true);
        for (int i = index; i < points.size(); i++) {
            processPoint(points, state, i);
            if (state.isDone()) {
                break;
            }
        }
        return arrowPoints;
    }

    private List<GeoPoint> walkBackward(GeoPoint current, List<RoutePoint> points, int index, double edgeLength) {
        ArrayList<GeoPoint> arrowPoints = new ArrayList<>();
        if (index < 0) {
            return arrowPoints;
        }
        TurnWalkState state = new TurnWalkState(current, 0, arrowPoints, edgeLength, false);
        for (int i = index; i >= 0; i--) {
            processPoint(points, state, i);
            if (state.isDone()) {
                break;
            }
        }
        // The backward walk collects points from the turn outward, so reversing the list puts them
        // in route order.
        Collections.reverse(state.getArrowPoints());
        return arrowPoints;
    }

    @Override
    protected List<TurnArrow> doInBackground(Void... voids) {
        // Iterates a snapshot copy of the route points rather than the list passed in.
        List<RoutePoint> points = new ArrayList<>(this.points);
        List<TurnArrow> result = new ArrayList<>();
        if (points.isEmpty()) {
            // An empty route yields null, not an empty list, so the callback must handle null.
            return null;
        }
        for (RoutePoint point : points) {
            if (point.isTurnPoint()) {
                TurnArrow arrow = buildArrow(points, point);
                if (arrow == null) {
                    // If any single arrow fails, all arrows are discarded and null is returned.
                    return null;
                }
                result.add(arrow);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<TurnArrow> result) {
        // AsyncTask runs onPostExecute on the main thread, so the callback receives null or the
        // list there.
        callback.onResult(result);
    }

    public interface TurnArrowCallback {
        void onResult(List<TurnArrow> arrows);
    }
}
