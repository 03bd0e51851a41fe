/*
 * Turns a route response's visible stops into map markers and publishes them through one LiveData
 * as ArrowChange batches tagged ADD or REMOVE. showRoute first publishes a REMOVE of the last
 * published batch and then builds and publishes a fresh ADD batch, so observers drop the old
 * markers before drawing new ones. refreshMarkers reruns the same path from the route held in the
 * offline store. Each stop yields a faint circle marker at one position shared by every stop, plus
 * a pin at the stop itself whose icon depends on the stop's tasks.
 */
package via.driver.map.viewmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.MapMarker;
import com.pelvevan.mapprovider.data.MapMarker.MarkerAnchor;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import via.driver.binding.LinearTwoTextBinding;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.i.change.ArrowChange;
import via.driver.i.change.ChangeAction;
import via.driver.location.ResourceUtils;
import via.driver.location.StringUtils;
import via.driver.model.route.RoutePoint;
import via.driver.model.route.StopLocation;
import via.driver.model.route.StopPoint;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.RiderTask;
import via.driver.model.task.TaskStatus;
import via.driver.network.response.RouteResponse;
import via.driver.ui.map.utils.MapViewUtils;
import via.driver.util.ui.DriverImageUtils;
import via.viavan.driver.R;
import timber.log.Timber;

public class MarkerViewModel extends BaseViewModel {

    /**
     * Holds the last published batch; removeMarkers and republishMarkers both read it back, so it
     * must always hold the markers that observers currently show.
     */
    private MutableLiveData<ArrowChange> markers = new MutableLiveData<>();

    /**
     * Shifts the marker diagonally until its position no longer matches any of the already created markers.
     */
    private boolean avoidOverlap(MapMarker marker, List<MapMarker> createdMarkers) {
        // Positions are compared with GeoPoint.equals against every marker built so far, including
        // the circle markers. For example, a pin at (32.0, 34.8) that matches one moves to
        // (31.99994, 34.79994). The scan then restarts, so a pin can move several steps until it
        // is clear of every earlier marker.
        for (MapMarker createdMarker : createdMarkers) {
            if (createdMarker.getPosition().equals(marker.getPosition())) {
                GeoPoint position = marker.getPosition();
                marker.setPosition(new GeoPoint(position.getLatitude() - 0.00006f,
                        position.getLongitude() - 0.00006f));
                return avoidOverlap(marker, createdMarkers);
            }
        }

        return false;
    }

    /**
     * Every marker gets a new random UUID, so markers from one build never share ids with those of
     * a later build. All markers go to the same layer id.
     */
    private MapMarker createMarker(GeoPoint position, String tag, MarkerAnchor anchor, int icon) {
        MapMarker marker = new MapMarker(newMarkerId());
        marker.setPosition(position);
        marker.setTag(tag);
        marker.setLayerId("via_layer_8");
        marker.setAnchor(anchor);

        // Passing -1 leaves the icon unset so the caller can choose it later, as the terminal
        // branch of buildMarkers does.
        if (icon != -1) marker.setIcon(ResourceUtils.getMarkerIcon(icon));
        return marker;
    }

    private String newMarkerId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Walks route points in route order and returns the location of the first point that belongs
     * to a remaining stop. A stop is passed over only when it is reported arrived and is a
     * terminal point while other stops remain. Returns null when no route point matches, and
     * buildMarkers then uses a stop's own location.
     */
    private GeoPoint findStopLatLng(List<RoutePoint> routePoints, List<StopPoint> remainingStops) {
        for (RoutePoint point : routePoints) {
            if (point.getStopPointId() != 0) {
                for (StopPoint stop : remainingStops) {
                    if (point.getStopPointId() == stop.getStopPointId()) {
                        if (!stop.isReportedArrived() || !stop.isTerminalPoint() || remainingStops.size() == 1) {
                            return point.getLocality().getLatLng();
                        }
                    }
                }
            }
        }
        return null;
    }

    private int pickupOrDropoffIcon(RiderTask riderTask) {
        return DriverImageUtils.getMapMarkerRes(riderTask instanceof PickUpTask);
    }

    /**
     * The circle position is computed once, before the loop, and every circle marker of every stop
     * shares it. Only the pins sit at each stop's own location.
     */
    private void buildMarkers(List<RoutePoint> routePoints, List<StopPoint> remainingStops) {
        List<MapMarker> newMarkers = new ArrayList<>();
        GeoPoint position = findStopLatLng(routePoints, remainingStops);
        for (StopPoint stop : remainingStops) {
            StopLocation location = stop.getStopLocation();
            GeoPoint stopLatLng = location.getLocality().getLatLng();
            boolean hasPickUps = stop.hasPickUps();
            boolean hasDropOffs = stop.hasDropOffs();
            boolean hasBreak = stop.hasBreakTask();

            // This fallback runs at most once: after the first stop, position is non-null for the
            // rest of the loop. If no route point matched, every circle marker sits on the first
            // stop.
            if (position == null) {
                position = stopLatLng;
            }

            if (hasPickUps || hasDropOffs) {
                for (RiderTask task : stop.getRiderTasks()) {
                    // Only LIVE tasks get markers, so a stop whose tasks are all in other states
                    // adds nothing, even though it has pickups or drop-offs.
                    if (task.getStatus() == TaskStatus.LIVE) {
                        boolean isPickUp = task instanceof PickUpTask;
                        boolean isDropOff = task instanceof DropOffTask;

                        MapMarker taskCircleMarker = createMarker(position, "TASK_CIRCLE_MARKER",
                                MarkerAnchor.CENTER, R.drawable.pickup_dropoff_location);
                        taskCircleMarker.setAlpha(0.1F);
                        newMarkers.add(taskCircleMarker);

                        MapMarker taskMarker = createMarker(stopLatLng, "TASK_MARKER", MarkerAnchor.BOTTOM,
                                pickupOrDropoffIcon(task));
                        taskMarker.setAlpha(0.2F);
                        // The circle just added can share the pin's location, for example when the
                        // first stop used the fallback. In that case the pin is shifted one step
                        // down and left so it does not sit on the circle.
                        avoidOverlap(taskMarker, newMarkers);
                        newMarkers.add(taskMarker);
                    }
                }
            } else if (hasBreak) {
                MapMarker taskCircleMarker = createMarker(position, "TASK_CIRCLE_MARKER",
                        MarkerAnchor.CENTER, R.drawable.pickup_dropoff_location);
                taskCircleMarker.setAlpha(0.1F);
                newMarkers.add(taskCircleMarker);

                MapMarker taskMarker = createMarker(stopLatLng, "TASK_MARKER", MarkerAnchor.BOTTOM,
                        R.drawable.ic_break_stop);
                taskMarker.setAlpha(0.2F);
                newMarkers.add(taskMarker);
            } else {
                MapMarker terminalCircleMarker = createMarker(position, "TERMINAL_CIRCLE_MARKER",
                        MarkerAnchor.CENTER, R.drawable.pickup_dropoff_location);
                terminalCircleMarker.setVisible(true);

                MapMarker terminalMarker = createMarker(stopLatLng, "TERMINAL_MARKER", MarkerAnchor.BOTTOM, -1);
                // The terminal bubble is used only when flex is enabled and the config value is
                // anything other than "off". Otherwise the pin falls back to a charging icon or
                // the plain terminal icon.
                boolean useTerminal = !ViaAppContext.getAppSettings().getConfigString(R.string.config_flex_use_terminal).equals("off");
                if (ViaAppContext.getAppSettings().isFlexEnabled() && useTerminal) {
                    LayoutInflater inflater = (LayoutInflater) ViaAppContext.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearTwoTextBinding popupBinding = DataBindingUtil.inflate(inflater, R.layout.view_terminal_popup, null, false);
                    popupBinding.container.setVisibility(View.VISIBLE);
                    popupBinding.subtitleText.setText(ViaAppContext.getResources().getString(R.string.map_text_terminal_marker_bubble));
                    String headline = location.getIntersectionDescription();
                    // A blank intersection description is replaced by the sub-address as the
                    // bubble title.
                    if (StringUtils.isBlank(headline)) {
                        headline = location.getSubAddress();
                    }

                    popupBinding.titleText.setText(headline);
                    terminalCircleMarker.setIcon(ResourceUtils.getMarkerIcon(R.drawable.dot_flex_terminal_icon));
                    // The inflated bubble layout is rendered into the pin's icon.
                    terminalMarker.setIcon(MapViewUtils.createIcon(popupBinding.getRoot()));
                } else if (stop.isChargingTerminal()) {
                    // A charging terminal shows the critical pin when the EV is below its
                    // threshold, and the normal charging pin otherwise.
                    terminalMarker.setIcon(ResourceUtils.getMarkerIcon(ViaAppContext.getAppSettings().isEvBelowThreshold() ? R.drawable.criticalcharging_pin : R.drawable.charging_pin));
                } else {
                    terminalMarker.setIcon(ResourceUtils.getMarkerIcon(R.drawable.terminal_marker));
                }

                newMarkers.add(terminalCircleMarker);
                newMarkers.add(terminalMarker);
            }
        }

        ArrowChange change = new ArrowChange(newMarkers, ChangeAction.ADD);
        markers.setValue(change);
    }

    public LiveData<ArrowChange> getMarkers() {
        return markers;
    }

    /**
     * Re-emits the same batch unchanged so that newly attached or redrawn observers get the
     * markers again. It does nothing before the first publish.
     */
    public void republishMarkers() {
        if (markers.getValue() != null) {
            markers.setValue(markers.getValue());
        }
    }

    public void showRoute(RouteResponse routeResponse) {
        List<RoutePoint> routePoints = routeResponse.getRoutes();
        List<StopPoint> visibleStopPoints = routeResponse.getMapVisibleStops();
        Timber.i("Removing all markers");
        removeMarkers();
        buildMarkers(routePoints, visibleStopPoints);
    }

    public void refreshMarkers() {
        RouteResponse routeResponse = ViaDriverApp.getOfflineStore().getRoute();
        if (routeResponse != null) showRoute(routeResponse);
    }

    /**
     * Wraps the markers of the last published change into a REMOVE change, keeping their ids so
     * observers can find them on the map.
     */
    public void removeMarkers() {
        if (markers.getValue() != null) {
            ArrowChange change = new ArrowChange(markers.getValue().getArrows(), ChangeAction.REMOVE);
            markers.setValue(change);
        }
    }
}
