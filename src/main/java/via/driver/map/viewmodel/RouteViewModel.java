/*
 * Keeps four LiveData streams that describe the map's route lines and turn arrows: the passed
 * route, the current route with its border line, the route after the next stop, and the arrows.
 * Each stream carries a ChangeAction paired with its data. A new line or arrow gets random UUIDs
 * on ADD, and UPDATE and REMOVE reuse the published ids so the renderer can match them. A stream
 * whose last action is REMOVE counts as absent in the has* checks. updateRoutes splits the
 * incoming points into lines, while loadRoutes computes arrows with a TurnArrowTask whose callback
 * clears the old arrows and adds the new ones. Zoom and threshold stored by onZoomChanged set
 * stroke widths and decide which arrow is active.
 */
package via.driver.map.viewmodel;

import android.os.AsyncTask;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.pelvevan.mapprovider.GeoCalculator;
import com.pelvevan.mapprovider.data.CustomViaCap;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.LineCap;
import com.pelvevan.mapprovider.data.ViaCap;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.i.change.ChangeAction;
import via.driver.i.change.TurnArrow;
import via.driver.i.change.TurnArrowTask;
import via.driver.theme.ThemeMode;
import via.driver.model.driver.ShiftStatus;
import via.driver.model.route.RoutePoint;
import via.driver.network.response.config.features.mapsProvider.SelectedProvider;
import via.driver.location.ResourceUtils;
import via.driver.prefs.SettingsStore;
import via.driver.v2.navigation.ArrowViewData;
import via.driver.v2.navigation.RouteLayer;
import via.driver.v2.navigation.RouteUiConfig;
import via.driver.v2.navigation.RouteViewData;
import via.viavan.driver.R;

public class RouteViewModel extends BaseViewModel {

    /**
     * Guards reading the ids of the published line and publishing its replacement, so the two
     * steps are not interleaved.
     */
    private final Object lock = new Object();

    private final GeoCalculator mapProvider;
    private final RouteUiConfig settings;

    /**
     * The pending arrow task, or null once its callback has run.
     */
    private TurnArrowTask routeTask;
    private final TurnArrowTask.TurnArrowCallback routeFetchCallback = new RouteFetchCallback();

    private MutableLiveData<Pair<ChangeAction, RouteViewData>> passedRouteData = new MutableLiveData<>();
    private MutableLiveData<Pair<ChangeAction, RouteViewData>> currentRouteData = new MutableLiveData<>();
    private MutableLiveData<Pair<ChangeAction, RouteViewData>> afterNextRouteData = new MutableLiveData<>();
    private MutableLiveData<Pair<ChangeAction, List<ArrowViewData>>> turnsData = new MutableLiveData<>();
    /**
     * Route point id of the first turn point found by the last findTurnPoints run. Only the arrow
     * carrying this id can be active.
     */
    private Long turnPointId;
    /**
     * Last zoom passed to onZoomChanged, 0 until then. It selects narrow or wide stroke widths and
     * is compared with zoomThreshold for arrow activity.
     */
    private float zoom;
    private float zoomThreshold;

    /**
     * Private, so instances come only from RouteViewModelFactory.
     */
    private RouteViewModel(GeoCalculator mapProvider, SelectedProvider provider) {
        this.mapProvider = mapProvider;
        settings = new RouteUiConfig(provider);
    }

    private class RouteFetchCallback implements TurnArrowTask.TurnArrowCallback {

        @Override
        public void onResult(@Nullable List<TurnArrow> routes) {
            // Old arrows are always cleared before new ones are added, so a null result leaves the
            // map with no arrows.
            clearTurns();
            routeTask = null;
            if (routes != null) {
                addTurns(routes);
            }
        }
    }

    private void addTurns(@NonNull List<TurnArrow> turnLegs) {
        setTurns(turnLegs, ChangeAction.ADD);
    }

    private void cancelTask() {
        if (routeTask != null) routeTask.cancel(true);
    }

    /**
     * Rebuilds the published arrows as an UPDATE with their existing ids. This recomputes the
     * active flag and widths from the current turnPointId and zoom.
     */
    private void refreshTurns() {
        if (hasTurns()) {
            setTurns(toTurnLegs(turnsData.getValue().second), ChangeAction.UPDATE);
        }
    }

    private void updateCurrentRoutes(List<RoutePoint> routePoints, @Nullable GeoPoint origin, float zoom) {
        Pair<List<GeoPoint>, List<GeoPoint>> points = findTurnPoints(routePoints, origin, zoom);

        // The first publish, or the first after a REMOVE, is an ADD with fresh ids; later ones are
        // UPDATEs that keep the ids.
        ChangeAction action = !hasCurrentRoute() ? ChangeAction.ADD : ChangeAction.UPDATE;
        updateRouteLines(points.first, points.second, action, zoom);
    }

    private void updateRouteLines(List<GeoPoint> routePoints, List<GeoPoint> routeAfterNextPoints, ChangeAction action, float zoom) {
        synchronized (lock) {
            String currentRouteId = UUID.randomUUID().toString();
            String currentRouteAltId = UUID.randomUUID().toString();
            String afterNextStopRouteId = UUID.randomUUID().toString();
            // UPDATE and REMOVE read ids from both streams. This method always sets the current
            // and after-next streams together, so when one has a value the other does too.
            switch (action) {
                case UPDATE:
                case REMOVE:
                    currentRouteId = currentRouteData.getValue().second.getId();
                    currentRouteAltId = currentRouteData.getValue().second.getAltId();
                    afterNextStopRouteId = afterNextRouteData.getValue().second.getId();
                    break;
            }

            // Only the current route has an alt line. Its width, from getStrokeWidth(true),
            // includes the border gap, and it draws the border color under the main line.
            RouteViewData currentRoute = new RouteViewData(currentRouteId, currentRouteAltId,
                    RouteLayer.CURRENT_ROUTE.getStringValue(), RouteLayer.CURRENT_ROUTE_ALT.getStringValue(),
                    RouteLayer.CURRENT_ROUTE.getFloatValue(), RouteLayer.CURRENT_ROUTE_ALT.getFloatValue(),
                    settings.resolveRouteColor(), settings.resolveRouteCurrentBorderColor(), routePoints, null, new ViaCap(ViaCap.Type.ROUND),
                    LineCap.ROUND, Boolean.TRUE, getStrokeWidth(false), getStrokeWidth(true));
            currentRouteData.setValue(new Pair<>(action, currentRoute));

            RouteViewData afterNextStopRoute = new RouteViewData(afterNextStopRouteId, null, RouteLayer.AFTER_NEXT_STOP_ROUTE.getStringValue(), null,
                    RouteLayer.AFTER_NEXT_STOP_ROUTE.getFloatValue(), null, settings.getRouteAfterNextStopColor(), null, routeAfterNextPoints,
                    null, new ViaCap(ViaCap.Type.ROUND), LineCap.ROUND, Boolean.TRUE, getStrokeWidth(false), null);
            afterNextRouteData.setValue(new Pair<>(action, afterNextStopRoute));
        }
    }

    /**
     * Publishes the passed-route line from the active route plus the driver's location, as ADD the
     * first time and as UPDATE afterwards.
     */
    private void updateAfterNextRoute(@Nullable List<RoutePoint> routePoints, List<RoutePoint> afterNextPoints, @Nullable GeoPoint myLocation) {
        updatePassedRoute(buildLatLngs(routePoints, afterNextPoints, myLocation), !hasPassedRoute() ? ChangeAction.ADD : ChangeAction.UPDATE);
    }

    private void updatePassedRoute(List<GeoPoint> points, ChangeAction action) {
        synchronized (lock) {
            String passedRouteId = UUID.randomUUID().toString();
            switch (action) {
                case UPDATE:
                case REMOVE:
                    passedRouteId = passedRouteData.getValue().second.getId();
                    break;
            }

            // The round ViaCap goes in the first cap slot here, but in the second slot for the
            // current and after-next lines.
            RouteViewData passedRoute = new RouteViewData(passedRouteId, null, RouteLayer.PASSED_ROUTE.getStringValue(), null,
                    RouteLayer.PASSED_ROUTE.getFloatValue(), null, settings.getPassedRouteColor(), null, points,
                    new ViaCap(ViaCap.Type.ROUND), null, LineCap.ROUND, Boolean.TRUE, getStrokeWidth(false), null);

            passedRouteData.setValue(new Pair<>(action, passedRoute));
        }
    }


    private boolean hasTurns() {
        return turnsData.getValue() != null && turnsData.getValue().first != ChangeAction.REMOVE;
    }

    /**
     * Points up to and including the first stop form the current line, which starts at myLatLng
     * when it is known. The rest form the after-next line, which starts at the last point so the
     * two lines join. The first point is skipped unless it is a stop. For example, with location L
     * and points A, B, stop S, C: the loop starts at B, the current line is [L, B, S] and the
     * after-next line is [S, C]. Fewer than two points give two empty lists and leave turnPointId
     * unchanged.
     */
    private Pair<List<GeoPoint>, List<GeoPoint>> findTurnPoints(List<RoutePoint> routePoints, @Nullable GeoPoint myLatLng, float zoom) {
        List<GeoPoint> currentRoutePoints = new ArrayList<>();
        List<GeoPoint> afterNextPoints = new ArrayList<>();

        boolean afterStop = false;

        if (routePoints != null && routePoints.size() > 1) {
            GeoPoint lastPoint = myLatLng;
            if (lastPoint != null) currentRoutePoints.add(lastPoint);
            int i = (routePoints.get(0).getStopPointId() != 0) ? 0 : 1;
            turnPointId = null;
            for (; i < routePoints.size(); i++) {
                // Only the first turn point is recorded. Arrows are refreshed at once so their
                // active flags follow the new id.
                if (turnPointId == null && routePoints.get(i).isTurnPoint()) {
                    turnPointId = routePoints.get(i).getRoutePointId();
                    refreshTurns();
                }

                RoutePoint routePoint = routePoints.get(i);
                GeoPoint latLng = routePoint.getLocality().getLatLng();
                if (!afterStop) {
                    currentRoutePoints.add(latLng);
                } else {
                    if (afterNextPoints.isEmpty() && lastPoint != null)
                        afterNextPoints.add(lastPoint);
                    afterNextPoints.add(latLng);
                }

                afterStop = afterStop || (routePoint.getStopPointId() != 0);
                // A null location is still added to a line, but it never becomes the joining
                // point.
                if (latLng != null) lastPoint = latLng;
            }
        }

        return new Pair<>(currentRoutePoints, afterNextPoints);
    }

    /**
     * Returns an empty list unless the after-next part has at least two points. For example, with
     * 3 active points, 2 after-next points and a known location, the list has 4 points, with the
     * location last.
     */
    private List<GeoPoint> buildLatLngs(List<RoutePoint> routePoints, List<RoutePoint> afterNextPoints, @Nullable GeoPoint myLocation) {
        List<GeoPoint> latLngs = new ArrayList<>();
        if (afterNextPoints != null && afterNextPoints.size() > 1) {
            if (routePoints != null) {
                for (RoutePoint routePoint : routePoints) {
                    latLngs.add(routePoint.getLocality().getLatLng());
                }
            }
            if (myLocation != null) latLngs.add(myLocation);
        }

        return latLngs;
    }

    /**
     * Publishes REMOVE with id-only copies of the current arrows, or an empty list when arrows
     * were never published.
     */
    private void clearTurns() {
        turnsData.setValue(new Pair<>(ChangeAction.REMOVE, buildTurnEntries()));
    }

    private ArrayList<ArrowViewData> buildTurnEntries() {
        ArrayList<ArrowViewData> arrowViewDataItems = new ArrayList<>();

        if (turnsData.getValue() != null)
            for (ArrowViewData arrowViewData : turnsData.getValue().second) {
                arrowViewDataItems.add(new ArrowViewData(new RouteViewData(arrowViewData.getRouteViewData().getId(),
                        arrowViewData.getRouteViewData().getAltId()), arrowViewData.getId()));
            }

        return arrowViewDataItems;
    }

    /**
     * Matches on the arrow's id, which is the route point id of its turn leg, and returns that
     * arrow's line ids. Returns null when no arrow matches.
     */
    private Pair<String, String> findTurnRouteIds(long pointId) {
        if (this.turnsData.getValue() != null) {
            for (ArrowViewData arrowViewData : this.turnsData.getValue().second) {
                if (pointId == arrowViewData.getId())
                    return new Pair<>(arrowViewData.getRouteViewData().getId(), arrowViewData.getRouteViewData().getAltId());
            }
        }

        return null;
    }

    /**
     * Strokes are wide only above zoom 14. At 14.0 they are narrow, and at 14.5 they are wide.
     * Arrows use the arrow border gaps, while getStrokeWidth uses the route-line gaps.
     */
    private float getRoutePadding(boolean includeBorderThickness) {
        boolean isWideStroke = zoom > 14.0F;
        float routeWidth = ResourceUtils.getDimension(
                isWideStroke ? settings.getRouteLineWideWidth() : settings.getRouteLineNarrowWidth());

        if (includeBorderThickness) {
            return routeWidth + ResourceUtils.getDimension(
                    isWideStroke ? settings.getArrowRouteLineWideBorderGap() : settings.getArrowRouteLineNarrowBorderGap());
        } else {
            return routeWidth;
        }
    }

    private float getStrokeWidth(boolean includeBorderThickness) {
        boolean isWideStroke = zoom > 14.0F;
        float routeWidth = ResourceUtils.getDimension(
                isWideStroke ? settings.getRouteLineWideWidth() : settings.getRouteLineNarrowWidth());

        if (includeBorderThickness) {
            return routeWidth + ResourceUtils.getDimension(
                    isWideStroke ? settings.getRouteLineWideBorderGap() : settings.getRouteLineNarrowBorderGap());
        } else {
            return routeWidth;
        }
    }

    /**
     * Rebuilds turn legs from the published arrow data so refreshTurns can republish them without
     * running the task again.
     */
    private List<TurnArrow> toTurnLegs(List<ArrowViewData> dataItems) {
        List<TurnArrow> turnLegs = new ArrayList<>();
        for (ArrowViewData arrowViewData : dataItems) {
            turnLegs.add(new TurnArrow(arrowViewData.getId(), arrowViewData.getRouteViewData().getPoints()));
        }
        return turnLegs;
    }

    private boolean hasAfterNextRoute() {
        return afterNextRouteData.getValue() != null && afterNextRouteData.getValue().first != ChangeAction.REMOVE;
    }

    /**
     * turnPointId is checked for null before the Long is unboxed for the comparison. Arrows are
     * active only at or above the threshold zoom and while the driver is not on break.
     */
    private boolean isTurnActive(long routePointId) {
        return turnPointId != null && turnPointId == routePointId && zoom >= zoomThreshold &&
                !ViaDriverApp.getRouteManager().isOnBreak();
    }

    private boolean hasCurrentRoute() {
        return currentRouteData.getValue() != null && currentRouteData.getValue().first != ChangeAction.REMOVE;
    }

    private boolean hasPassedRoute() {
        return passedRouteData.getValue() != null && passedRouteData.getValue().first != ChangeAction.REMOVE;
    }

    /**
     * A leg with no published arrow is skipped on UPDATE or REMOVE, so those actions never add new
     * arrows.
     */
    private void setTurns(List<TurnArrow> turnLegs, ChangeAction action) {
        List<ArrowViewData> data = new ArrayList<>();
        for (TurnArrow turnLeg : turnLegs) {
            String routeId = UUID.randomUUID().toString();
            String routeIdAlt = UUID.randomUUID().toString();
            Long turnRoutePointId = turnLeg.getRoutePointId();
            switch (action) {
                case UPDATE:
                case REMOVE:
                    Pair<String, String> ids = findTurnRouteIds(turnRoutePointId);
                    if (ids == null) continue;
                    routeId = ids.first;
                    routeIdAlt = ids.second;
                    break;
            }

            // The arrowhead cap uses the larger drawable in 3D view mode and the smaller one
            // otherwise.
            RouteViewData routeViewData = new RouteViewData(routeId, routeIdAlt, RouteLayer.TURNS_ARROWS.getStringValue(),
                    RouteLayer.TURNS_ARROWS_ALT.getStringValue(), RouteLayer.TURNS_ARROWS.getFloatValue(),
                    RouteLayer.TURNS_ARROWS_ALT.getFloatValue(), settings.getArrowColor(),
                    settings.getArrowBorderColor(), turnLeg.getPoints(), new ViaCap(ViaCap.Type.ROUND),
                    new CustomViaCap(ResourceUtils.getMarkerIcon(SettingsStore.getInstance().is3DViewMode() ?
                            R.drawable.ic_arrowhead : R.drawable.ic_arrowhead_smaller)), LineCap.ROUND,
                    isTurnActive(turnRoutePointId), getRoutePadding(false),
                    getRoutePadding(true));

            data.add(new ArrowViewData(routeViewData, turnRoutePointId));
        }
        turnsData.setValue(new Pair<>(action, data));
    }

    /**
     * Re-emits every stream that has a value, unchanged, so observers can redraw.
     */
    public void refreshAll() {
        if (passedRouteData.getValue() != null) passedRouteData.setValue(passedRouteData.getValue());
        if (currentRouteData.getValue() != null) currentRouteData.setValue(currentRouteData.getValue());
        if (afterNextRouteData.getValue() != null) afterNextRouteData.setValue(afterNextRouteData.getValue());
        if (turnsData.getValue() != null) turnsData.setValue(turnsData.getValue());
    }

    public void loadRoutes(@Nullable List<RoutePoint> routePoints) {

        // With the next-turn arrow feature off, arrows are cleared and no task starts. A null
        // route leaves the existing arrows as they are.
        if (!CityFeatureToggles.isNextTurnArrowShown()) {
            clearTurns();
            return;
        }

        if (routePoints == null) {
            return;
        }

        // Any pending task is cancelled before the new one starts. The serial executor runs these
        // tasks one at a time.
        cancelTask();
        routeTask = new TurnArrowTask(mapProvider, routePoints, routeFetchCallback);
        routeTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public void cancelRouteTask() {
        cancelTask();
    }

    /**
     * Rebuilds the lines with their existing ids so colors are resolved again from settings. It
     * does nothing unless both the current and after-next routes are shown.
     */
    public void onThemeChanged(ThemeMode newThemeMode, float currentMapZoom) {
        if (hasCurrentRoute() && hasAfterNextRoute()) {
            updateRouteLines(currentRouteData.getValue().second.getPoints(), afterNextRouteData.getValue().second.getPoints(), ChangeAction.UPDATE, currentMapZoom);
        }
    }

    public void onZoomChanged(float newZoom, float zoomThreshold) {
        // Both values are stored before any rebuild, because the width getters and isTurnActive
        // read the fields rather than parameters.
        zoom = newZoom;
        this.zoomThreshold = zoomThreshold;
        if (hasPassedRoute()) {
            updatePassedRoute(passedRouteData.getValue().second.getPoints(), ChangeAction.UPDATE);
        }
        if (hasCurrentRoute() && hasAfterNextRoute()) {
            updateRouteLines(currentRouteData.getValue().second.getPoints(), afterNextRouteData.getValue().second.getPoints(), ChangeAction.UPDATE, zoomThreshold);
        }
        refreshTurns();
    }

    /**
     * REMOVE payloads carry only ids. The passed and after-next lines have no alt id, so theirs is
     * null.
     */
    public void clearRoutes() {
        if (passedRouteData.getValue() != null) {
            passedRouteData.setValue(new Pair<>(ChangeAction.REMOVE, new RouteViewData(passedRouteData.getValue().second.getId(), null)));
        }
        if (currentRouteData.getValue() != null) {
            currentRouteData.setValue(new Pair<>(ChangeAction.REMOVE, new RouteViewData(currentRouteData.getValue().second.getId(), currentRouteData.getValue().second.getAltId())));
        }
        if (afterNextRouteData.getValue() != null) {
            afterNextRouteData.setValue(new Pair<>(ChangeAction.REMOVE, new RouteViewData(afterNextRouteData.getValue().second.getId(), null)));
        }
        clearTurns();
    }

    /**
     * activeRoute feeds the passed line, and afterStopRoute feeds the current and after-next
     * lines. Routes are cleared instead while the driver is on break or the shift is OFF.
     */
    public void updateRoutes(@Nullable List<RoutePoint> activeRoute, List<RoutePoint> afterStopRoute, @Nullable GeoPoint myLocation, float zoom) {
        // A null shift status does not clear routes. Only being on break or an OFF status does.
        ShiftStatus status = ViaDriverApp.getRouteManager().getShiftStatus().getValue();
        boolean shouldClearRoutes = ViaDriverApp.getRouteManager().isOnBreak() ||
                (status != null && status == ShiftStatus.OFF);
        if (shouldClearRoutes) {
            clearRoutes();
        } else {
            // The current line is built last. findTurnPoints in that step resets turnPointId and
            // refreshes arrows.
            updateAfterNextRoute(activeRoute, afterStopRoute, myLocation);
            updateCurrentRoutes(afterStopRoute, myLocation, zoom);
        }
    }

    /**
     * Routes are cleared only when the flag says the driver was online.
     */
    public void clearIfNeeded(boolean wasDriverOnline) {
        if (wasDriverOnline) {
            clearRoutes();
        }
    }

    public LiveData<Pair<ChangeAction, RouteViewData>> getAfterNextRouteData() {
        return afterNextRouteData;
    }

    public LiveData<Pair<ChangeAction, List<ArrowViewData>>> getTurnsData() {
        return turnsData;
    }

    public LiveData<Pair<ChangeAction, RouteViewData>> getCurrentRouteData() {
        return currentRouteData;
    }

    public LiveData<Pair<ChangeAction, RouteViewData>> getPassedRouteData() {
        return passedRouteData;
    }

    /**
     * Each create call returns a new RouteViewModel built with the stored provider values,
     * whatever class is requested.
     */
    public static class RouteViewModelFactory implements ViewModelProvider.Factory {

        private final GeoCalculator mapProvider;
        private final SelectedProvider provider;

        public RouteViewModelFactory(GeoCalculator mapProvider, SelectedProvider provider) {
            this.mapProvider = mapProvider;
            this.provider = provider;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new RouteViewModel(mapProvider, provider);
        }
    }
}
