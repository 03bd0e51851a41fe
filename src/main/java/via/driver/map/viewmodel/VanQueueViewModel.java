/*
 * Turns the van-queue list from each updateQueues call into map change sets: a terminal pin marker
 * and a set of area polygons per queue name, each tagged ADD, UPDATE or REMOVE. The previous list
 * is kept to detect which queues changed, vanished or became invalid. Changed entries are replaced
 * in two name-keyed maps, whose value views are then published through LiveData. Entries are never
 * deleted from the maps, only re-tagged as REMOVE, so observers receive every queue seen so far.
 * Pin models depend on the day or night theme and on Waze availability, and openWaze sends a Waze
 * link through a single-shot event, with analytics logged for pin builds and Waze taps.
 */
package via.driver.map.viewmodel;

import android.location.Location;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.ViaPolygonOptions;
import com.pelvevan.mapprovider.data.MapMarker;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.i.change.ChangeAction;
import via.driver.theme.ThemeMode;
import via.driver.model.BaseModel;
import via.driver.model.location.ServicePolygon;
import via.driver.model.queue.PlaceInQueue;
import via.driver.model.queue.QueueArea;
import via.driver.model.queue.QueueInfo;
import via.driver.model.queue.QueueType;
import via.driver.model.queue.VanQueue;
import via.driver.location.AnalyticsEvent.AnalyticsParamsBuilder;
import via.driver.location.AnalyticsTracker;
import via.driver.location.ResourceUtils;
import via.driver.intent.ExternalIntents;
import via.driver.device.SingleLiveEvent;
import via.viavan.driver.R;

public class VanQueueViewModel extends BaseViewModel {

    /**
     * Holds the list from the previous updateQueues call, which every change check compares
     * against; it is swapped only after publishing.
     */
    private List<VanQueue> vanQueues = new ArrayList<>();

    /**
     * Keyed by queue name; a REMOVE entry keeps its marker so observers can take it off the map,
     * and no code deletes keys.
     */
    private final HashMap<String, QueueMarker> queueMarkers = new HashMap<>();
    /**
     * Receives the map's values() view, so the published collection reflects later puts into
     * queueMarkers.
     */
    private final MutableLiveData<Collection<QueueMarker>> queueMarkersLive = new MutableLiveData<>();

    private final Map<String, QueuePolygons> queuePolygonsMap = new HashMap<>();
    private final MutableLiveData<Collection<QueuePolygons>> queuePolygonsLive = new MutableLiveData<>();

    /**
     * Carries Waze links for the view to open.
     */
    private final SingleLiveEvent<String> urlEvent = new SingleLiveEvent<>();

    /**
     * Logs a Waze tap with the queue name and type, the queue size, and both the van's and the
     * queue's coordinates.
     */
    private void trackWazeTapped(String queueName, QueueType queueType, int vanQueueSize, GeoPoint currentLocation,
                                 GeoPoint waitingLocation) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsParamsBuilder params = new AnalyticsParamsBuilder();
        fillParams(params, queueName, queueType);
        params.put(R.string.a_key_queue_size, String.valueOf(vanQueueSize));
        params.put(R.string.a_key_current_van_location_lat, String.valueOf(currentLocation.getLatitude()));
        params.put(R.string.a_key_current_van_location_lng, String.valueOf(currentLocation.getLongitude()));
        params.put(R.string.a_key_van_queue_location_lat, String.valueOf(waitingLocation.getLatitude()));
        params.put(R.string.a_key_van_queue_location_lng, String.valueOf(waitingLocation.getLongitude()));
        tracker.track(R.string.a_event_queue_pin_waze_tapped, params);
    }

    /**
     * The pin is rebuilt when the queue is new, the previous copy had no info, the info differs,
     * or the place in queue differs in either direction; the two place checks together also catch
     * one side being null. A queue with no marker entry yet is rebuilt even if unchanged.
     */
    private void updateMarker(VanQueue queue) {
        String queueName = queue.getQueueName();
        PlaceInQueue place = queue.getPlaceInQueue();
        VanQueue existingQueue = findQueueByName(queueName);
        boolean changed = existingQueue == null
                || existingQueue.getQueueInfo() == null
                || !existingQueue.getQueueInfo().equals(queue.getQueueInfo())
                || (existingQueue.getPlaceInQueue() != null && !existingQueue.getPlaceInQueue().equals(place))
                || (place != null && !place.equals(existingQueue.getPlaceInQueue()));

        if (changed || (queueMarkers.get(queueName) == null)) {
            hideMarker(queueName);
            // A pin is built only while the van has no place in this queue; otherwise the old
            // marker stays marked REMOVE. When a pin is built, its ADD entry overwrites the REMOVE
            // one under the same key, and its id, the queue name, matches the earlier marker.
            if (place == null) {
                MapMarker newMarker = createTerminalMarker(queueName, queue.getQueueInfo());
                queueMarkers.put(queueName, new QueueMarker(ChangeAction.ADD, newMarker, buildQueueModel(queue.getQueueInfo(), null)));
            }
        }
    }

    /**
     * Polygons are rebuilt when the queue is new, had no area before, has a different area, or has
     * no polygon entry yet; the ADD entry put here replaces hidePolygon's REMOVE entry under the
     * same key.
     */
    private void updatePolygons(QueueArea area) {
        String queueName = area.getQueueName();
        VanQueue existingQueue = findQueueByName(queueName);
        boolean changed = existingQueue == null
                || existingQueue.getQueueArea() == null
                || !existingQueue.getQueueArea().equals(area);

        if (changed || (queuePolygonsMap.get(queueName) == null)) {
            hidePolygon(queueName);
            List<ViaPolygonOptions> polygons = new ArrayList<>();
            for (ServicePolygon polygon : area.getPolygons()) {
                polygons.add(createPolygon(polygon));
            }
            queuePolygonsMap.put(queueName, new QueuePolygons(ChangeAction.ADD, polygons));
        }
    }

    /**
     * An area needs a queue name and at least one polygon; otherwise updateQueues removes the
     * queue.
     */
    private boolean isAreaValid(QueueArea area) {
        return area != null
                && area.getPolygons() != null
                && !area.getPolygons().isEmpty()
                && area.getQueueName() != null;
    }

    /**
     * Every field the pin uses must be present; createTerminalMarker relies on the terminal check.
     */
    private boolean isInfoValid(QueueInfo queueInfo) {
        return queueInfo != null
                && queueInfo.getQueueName() != null
                && queueInfo.getTerminal() != null
                && queueInfo.getLengthDescription() != null
                && queueInfo.getLengthDescriptionSubtitle() != null;
    }

    /**
     * A missing queue type is reported with the unknown-type string resource.
     */
    private AnalyticsParamsBuilder fillParams(AnalyticsParamsBuilder builder, String queueName, QueueType queueType) {
        builder.put(R.string.a_key_queue_name, queueName);
        builder.put(R.string.a_key_queue_type, queueType == null ?
                ViaAppContext.getResources().getString(R.string.a_value_van_queue_type_unknown) :
                queueType.getAnalyticsValue());
        return builder;
    }

    /**
     * A non-null nightOverride decides day or night. With null, the image cache's theme LiveData
     * is read, and anything but NIGHT, including no value, means day. The pin icon has four
     * variants, by theme and by whether a Waze button is shown, and the type icon is null when the
     * queue has no type. Each call also logs a queue-pin-updated event, so every pin build and
     * theme change is tracked.
     */
    private VanQueueViewModel.QueuePinModel buildQueueModel(QueueInfo queueInfo, Boolean nightOverride) {
        boolean showWazeButton = isWazeEnabled();

        boolean nightMode = nightOverride != null
                ? nightOverride
                : ViaDriverApp.getImageCache().getThemeMode().getValue() != null
                && ViaDriverApp.getImageCache().getThemeMode().getValue() == ThemeMode.NIGHT;

        int pinIconRes;
        int textColor;
        if (nightMode) {
            textColor = R.color.van_queue_marker_night_text_color;
            pinIconRes = showWazeButton ? R.drawable.van_queue_pin_night_with_waze : R.drawable.van_queue_pin_night;
        } else {
            textColor = R.color.van_queue_marker_day_text_color;
            pinIconRes = showWazeButton ? R.drawable.van_queue_pin_day_with_waze : R.drawable.van_queue_pin_day;
        }

        QueueType queueType = queueInfo.getQueueType();
        Integer typeIcon = queueType != null ?
                Integer.valueOf(nightMode ? queueType.pinIconNight : queueType.pinIconDay) :
                null;

        trackQueueUpdated(queueInfo.getQueueName(), queueType, queueInfo.getLength(), showWazeButton);

        // The same color resource is used for both the text and the label.
        return new QueuePinModel(
                pinIconRes,
                textColor,
                textColor,
                typeIcon,
                queueInfo.getLengthDescription(),
                queueInfo.getLengthDescriptionSubtitle());
    }

    /**
     * The marker id is the queue name, so a queue's pin keeps one id across rebuilds; the marker
     * is anchored at its bottom edge and is not clickable.
     */
    private MapMarker createTerminalMarker(String queueName, QueueInfo queueInfo) {
        MapMarker terminal = new MapMarker(queueName);
        terminal.setPosition(queueInfo.getTerminal().getLatLng());
        terminal.setClickable(false);
        terminal.setLayerId("via_layer_8");
        terminal.setAnchor(MapMarker.MarkerAnchor.BOTTOM);
        return terminal;
    }

    /**
     * Each polygon gets a new random id, so a rebuilt area yields polygons distinct from earlier
     * ones.
     */
    private ViaPolygonOptions createPolygon(ServicePolygon servicePolygon) {
        ViaPolygonOptions polygon = new ViaPolygonOptions(generateId());
        polygon.setPoints(servicePolygon.getLatLngPolygon());
        polygon.setFillColor(ResourceUtils.getColor(R.color.blue_main_alpha20));
        polygon.setStrokeWidth(ResourceUtils.getDimension(R.dimen.van_polygon_stroke_width));
        polygon.setLayerId("via_layer_0");
        polygon.setStrokeColor(ResourceUtils.getColor(R.color.blue_main));
        return polygon;
    }

    /**
     * Linear search of the previous list; returns null when the name is absent.
     */
    private VanQueue findQueueByName(String queueName) {
        for (VanQueue vanQueue : vanQueues) {
            if (vanQueue.getQueueName().equals(queueName)) {
                return vanQueue;
            }
        }
        return null;
    }

    /**
     * Returns the first queue in the previous list whose terminal coordinates equal location,
     * relying on GeoPoint equality; null if none matches.
     */
    private VanQueue findQueueByLocation(GeoPoint location) {
        for (VanQueue vanQueue : vanQueues) {
            QueueInfo queueInfo = vanQueue.getQueueInfo();
            // queues with incomplete info are kept in the list as well
            if (queueInfo != null && queueInfo.getTerminal() != null
                    && queueInfo.getTerminal().getLatLng().equals(location)) {
                return vanQueue;
            }
        }
        return null;
    }

    private String generateId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Requires both the city config flag and an installed Waze app.
     */
    private boolean isWazeEnabled() {
        return ViaDriverApp.getConfigManager().getCityConfig().features.map.vanQueues.isWazeSupported && ExternalIntents.isWazeInstalled();
    }

    //Live data stuff

    private void publishAll() {
        publishMarkers();
        publishPolygons();
    }

    private void publishMarkers() {
        // Nothing is published before the first entry exists; since keys are never removed, every
        // call after that publishes.
        if (!queueMarkers.isEmpty()) {
            queueMarkersLive.setValue(queueMarkers.values());
        }
    }

    private void publishPolygons() {
        if (!queuePolygonsMap.isEmpty()) {
            queuePolygonsLive.setValue(queuePolygonsMap.values());
        }
    }

    /**
     * Re-tags an existing entry as REMOVE with the same marker and no pin model; an unknown name
     * is ignored.
     */
    private void hideMarker(String queueName) {
        QueueMarker markerToHide = queueMarkers.get(queueName);
        if (markerToHide != null) {
            queueMarkers.put(queueName, new QueueMarker(ChangeAction.REMOVE, markerToHide.marker));
        }
    }

    private void hidePolygon(String queueName) {
        QueuePolygons polygonsToHide = queuePolygonsMap.get(queueName);
        if (polygonsToHide != null) {
            queuePolygonsMap.put(queueName, new QueuePolygons(ChangeAction.REMOVE, polygonsToHide.polygons));
        }
    }

    /**
     * Acts only on names present in the previous list, so an invalid queue that was never shown
     * adds no entries.
     */
    private void removeQueue(String queueName) {
        VanQueue existingQueue = findQueueByName(queueName);
        if (existingQueue != null) {
            hidePolygon(queueName);
            hideMarker(queueName);
        }
    }

    private void trackQueueUpdated(String queueName, QueueType queueType, int queueSize, boolean isWazeAvailable) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsParamsBuilder params = new AnalyticsParamsBuilder();
        fillParams(params, queueName, queueType);
        params.put(R.string.a_key_is_waze_available, String.valueOf(isWazeAvailable));
        params.put(R.string.a_key_queue_size, String.valueOf(queueSize));
        tracker.track(R.string.a_event_queue_pin_updated, params);
    }

    /**
     * First re-tags as REMOVE each previous queue whose name is missing from the new list. Then
     * each new queue is processed: a valid area updates the polygons and then the pin, or hides
     * the pin if the info is incomplete, while an invalid area removes the queue. Example:
     * previous A and B, new B and C gives REMOVE for A, a rebuild of B only if it differs, and ADD
     * entries for C.
     */
    public void updateQueues(List<VanQueue> updatedQueues) {
        for (VanQueue oldQueue : vanQueues) {
            boolean present = false;
            for (VanQueue newQueue : updatedQueues) {
                if (oldQueue.getQueueName().equals(newQueue.getQueueName())) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                removeQueue(oldQueue.getQueueName());
            }
        }
        for (VanQueue vanQueue : updatedQueues) {
            if (isAreaValid(vanQueue.getQueueArea())) {
                updatePolygons(vanQueue.getQueueArea());
                if (isInfoValid(vanQueue.getQueueInfo())) {
                    updateMarker(vanQueue);
                } else {
                    hideMarker(vanQueue.getQueueName());
                }
            } else {
                removeQueue(vanQueue.getQueueName());
            }
        }
        // The list is replaced only after publishing, since the update steps above compare each
        // queue with its previous copy via findQueueByName.
        publishAll();
        vanQueues = updatedQueues;
    }

    /**
     * Does nothing when Waze is unavailable or the queue has no marker entry; postValue lets the
     * link reach observers on the main thread.
     */
    public void openWaze(String queueName) {
        if (!isWazeEnabled()) {
            return;
        }
        QueueMarker queueMarker = queueMarkers.get(queueName);
        if (queueMarker != null) {
            GeoPoint latLng = queueMarker.marker.getPosition();
            urlEvent.postValue(String.format("https://waze.com/ul?ll=%s,%s",
                    latLng.getLatitude(), latLng.getLongitude()));

            // The queue is found again by the marker's coordinates; the tap is tracked only if one
            // matches and the device's current location is known.
            VanQueue vanQueue = findQueueByLocation(latLng);
            Location myLocation = ViaDriverApp.getSessionManager().getCurrentLocation();

            if (vanQueue != null && myLocation != null) {
                GeoPoint currentLocation = new GeoPoint(myLocation);
                trackWazeTapped(vanQueue.getQueueName(), vanQueue.getQueueType(), vanQueue.getQueueInfo().getLength(),
                        currentLocation, latLng);
            }
        }
    }

    /**
     * Rebuilds the pin model with the given theme for each entry whose queue is in the current
     * list with info and area; REMOVE entries are skipped. Replacing the value of an existing key
     * is not a structural change to the HashMap, so it does not disturb the entrySet iteration.
     */
    public void onThemeChanged(ThemeMode theme) {
        for (Map.Entry<String, QueueMarker> entry : queueMarkers.entrySet()) {
            VanQueue vanQueue = findQueueByName(entry.getKey());
            if (vanQueue != null) {
                if (vanQueue.getQueueInfo() != null && vanQueue.getQueueArea() != null
                        && entry.getValue().getAction() != ChangeAction.REMOVE) {
                    queueMarkers.put(entry.getKey(), new QueueMarker(ChangeAction.UPDATE, entry.getValue().marker,
                            buildQueueModel(vanQueue.getQueueInfo(), theme == ThemeMode.NIGHT)));
                }
            }
        }
        publishMarkers();
    }

    public LiveData<Collection<QueueMarker>> getMarkers() {
        return queueMarkersLive;
    }

    public SingleLiveEvent<String> getUrlEvent() {
        return urlEvent;
    }

    public LiveData<Collection<QueuePolygons>> getPolygons() {
        return queuePolygonsLive;
    }

    /**
     * Re-sets the current values so observers receive them again; nothing is sent if nothing was
     * ever published.
     */
    public void republish() {
        if (queueMarkersLive.getValue() != null) {
            queueMarkersLive.setValue(queueMarkersLive.getValue());
        }
        if (queuePolygonsLive.getValue() != null) {
            queuePolygonsLive.setValue(queuePolygonsLive.getValue());
        }
    }

    /**
     * Display data for a pin: drawable and color resource ids plus the queue-length texts.
     */
    public static class QueuePinModel extends BaseModel {
        private final int pinIcon;
        private final int textColor;
        private final int labelColor;
        /**
         * Null when the queue has no type.
         */
        private final Integer typeIcon;
        private final String lengthDescription;
        private final String lengthSubtitle;

        QueuePinModel(int pinIcon, int textColor, int labelColor, Integer typeIcon, String lengthDescription,
                      String lengthSubtitle) {
            this.pinIcon = pinIcon;
            this.textColor = textColor;
            this.labelColor = labelColor;
            this.typeIcon = typeIcon;
            this.lengthDescription = lengthDescription;
            this.lengthSubtitle = lengthSubtitle;
        }

        public int getPinIcon() {
            return pinIcon;
        }

        public String getLengthSubtitle() {
            return lengthSubtitle;
        }

        public int getLabelColor() {
            return labelColor;
        }

        public String getLengthDescription() {
            return lengthDescription;
        }

        public int getTextColor() {
            return textColor;
        }

        public Integer getTypeIcon() {
            return typeIcon;
        }
    }

    /**
     * One pending map change for a queue's pin; the two-argument constructor leaves the pin model
     * null and is used for REMOVE entries.
     */
    public static class QueueMarker {
        private final ChangeAction action;
        private final MapMarker marker;
        private final QueuePinModel pinModel;

        QueueMarker(ChangeAction action, MapMarker marker) {
            this.action = action;
            this.marker = marker;
            this.pinModel = null;
        }

        public QueuePinModel getPinModel() {
            return pinModel;
        }

        public MapMarker getMarker() {
            return marker;
        }

        public ChangeAction getAction() {
            return action;
        }

        QueueMarker(ChangeAction action, MapMarker marker, QueuePinModel pinModel) {
            this.action = action;
            this.marker = marker;
            this.pinModel = pinModel;
        }
    }

    /**
     * One pending map change for all polygons of a queue's area.
     */
    public static class QueuePolygons extends BaseModel {
        private final ChangeAction action;
        private final List<ViaPolygonOptions> polygons;

        QueuePolygons(ChangeAction action, List<ViaPolygonOptions> polygons) {
            this.action = action;
            this.polygons = polygons;
        }

        public List<ViaPolygonOptions> getPolygons() {
            return polygons;
        }

        public ChangeAction getAction() {
            return action;
        }
    }
}
