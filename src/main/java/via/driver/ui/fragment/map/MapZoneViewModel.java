package via.driver.ui.fragment.map;

import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelvevan.mapprovider.GeoCalculator;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.LatLngBounds2;

import java.util.ArrayList;
import java.util.List;

import via.driver.analytics.event.rockets.RocketRateRangesMapZoneTapped;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.location.AnalyticsTracker;
import via.driver.location.ZoneMapHelper;
import via.driver.map.viewmodel.BaseViewModel;
import via.driver.model.BaseModel;
import via.driver.model.rockets.Zone;
import via.viavan.driver.R;
import timber.log.Timber;

/**
 * This viewModel is for saving and hiding the rockets map zones
 */

public class MapZoneViewModel extends BaseViewModel {
    /**
     * Kept from the last addZones call; hasZonesChanged compares against it, and
     * refreshZoneSelection passes it back when it has to rebuild.
     */
    private boolean showMultipliers;

    //region Data Objects
    public class MarkerEvent extends BaseModel {
        private final MarkerChange type;
        private final List<ZoneMarker> markers;

        MarkerEvent(MarkerChange type, List<ZoneMarker> markers) {
            this.markers = markers;
            this.type = type;
        }

        public List<ZoneMarker> getMarkers() {
            return markers;
        }

        public MarkerChange getType() {
            return type;
        }
    }

    public class PolygonEvent extends BaseModel {
        private final MarkerChange type;
        private boolean featureEnabled;
        private final List<ZonePolygon> polygons;

        PolygonEvent(MarkerChange type, List<ZonePolygon> polygons) {
            this.polygons = polygons;
            this.type = type;
            // Read from the city toggle when the event is built, so each event carries the toggle
            // value from the moment it was made.
            this.featureEnabled = CityFeatureToggles.isRocketRangesEnabled();
        }

        public List<ZonePolygon> getPolygons() {
            return polygons;
        }

        public MarkerChange getType() {
            return type;
        }

        public boolean isFeatureEnabled() {
            return featureEnabled;
        }
    }

    private final MutableLiveData<PolygonEvent> polygonEvents = new MutableLiveData<>();
    private final MutableLiveData<MarkerEvent> markerEvents = new MutableLiveData<>();
    private final MutableLiveData<Void> readyEvents = new MutableLiveData<>();
    private ZoneMapHelper zoneCalculator;
    private List<ZoneMarker> markers = new ArrayList<>();
    private List<ZonePolygon> polygons = new ArrayList<>();
    //Mapped zones and multipliers according to range
    private List<Zone> zones;
    private List<Zone> shownZones = new ArrayList<>();
    private List<Zone> lastZones = new ArrayList<>();
    private boolean visible = true;
    private boolean notified;

    /**
     * Update marker icons and selected zones
     * @param zones Selected zones
     */
    private void updateMarkerSelection(List<Zone> zones) {
        // Ids are compared as strings, formatted by String.valueOf just as
        // ZoneMarker.getZoneIdString formats them.
        List<String> ids = new ArrayList<>();
        for (Zone zone : zones) {
            ids.add(String.valueOf(zone.getZoneId()));
        }

        for (ZoneMarker marker : markers) {
            marker.selected = ids.contains(marker.getZoneIdString());
        }

        // The event carries the live markers list, not a copy, so later changes to that list show
        // through it.
        markerEvents.setValue(new MarkerEvent(MarkerChange.UPDATE, markers));
        // Saved so a later camera move with the same visible zones returns early without another
        // UPDATE event.
        lastZones = zones;
    }

    /**
     * Refresh selected zones according to camera bounds
     * @param zoom map zoom
     * @param bounds Camera bounds
     */
    private void refreshZoneSelection(float zoom, LatLngBounds2 bounds) {

        boolean shouldHideZones = !zoneCalculator.shouldShowZoneOverlay(zoom);

        // If polygons, markers or shown zones are empty, nothing can be reselected, so the zones
        // are rebuilt from the stored mapping instead.
        boolean hasNoData = polygons == null || polygons.isEmpty()
                || markers == null || markers.isEmpty()
                || shownZones == null || shownZones.isEmpty();
        if (hasNoData) {
            reapplyZones(zoom, showMultipliers, bounds);
        }
        else {
            List<Zone> visibleZones = zoneCalculator.getVisibleZones(shownZones, bounds);
            // Returns early when the overlay is hidden at this zoom or the visible set has not
            // changed, so no marker event is sent.
            if (shouldHideZones || hasNoData || visibleZones.equals(lastZones)) {
                return;
            }
            updateMarkerSelection(visibleZones);
        }
    }

    private void updatePolygonMultipliers(float zoom) {
        float multiplier = zoneCalculator.zoneStrokeWidth(zoom);
        for (ZonePolygon polygon : polygons) {
            polygon.multiplier = multiplier;
        }

        polygonEvents.setValue(new PolygonEvent(MarkerChange.UPDATE, polygons));
    }

    /**
     * Clear all markers from the map
     */
    private void clearMarkers() {
        if (markers != null && !markers.isEmpty()) {
            // Copied so the REMOVE event still holds the markers after the field list is cleared.
            markerEvents.setValue(new MarkerEvent(MarkerChange.REMOVE, new ArrayList<>(markers)));
            markers.clear();
        }
    }

    /**
     * Clear all zone polygons from the map
     */
    private void clearPolygons() {
        if (polygons != null && !polygons.isEmpty()) {
            // Copied so the REMOVE event still holds the polygons after the field list is cleared.
            List<ZonePolygon> uselessPolygons = new ArrayList<>();
            uselessPolygons.addAll(polygons);

            polygonEvents.setValue(new PolygonEvent(MarkerChange.REMOVE, uselessPolygons));
            polygons.clear();
        }
    }

    /**
     * Add Data objects to render map zones
     * @param zones All zone mappings of driver
     * @param selectedZones Zone mappings that are active to driver (for show)
     * @param isDarkMode Is map style dark mode
     * @param isNewMap Is new zone map enabled for the city
     */
    private void addMarkers(List<Zone> zones, List<Zone> selectedZones, boolean isDarkMode, boolean isNewMap) {
        for (Zone zone : zones) {
            String markerText = zone.getMarkerText(isNewMap);
            int color = resolveColor(isDarkMode ? R.color.grey_1000 : R.color.white);
            boolean isSelected = selectedZones.contains(zone);

            markers.add(new ZoneMarker(zone, isSelected, isNewMap, isDarkMode, markerText, color));
        }

        markerEvents.setValue(new MarkerEvent(MarkerChange.ADD, markers));

        // The first selection becomes the baseline that refreshZoneSelection and differsFromLast
        // compare against.
        lastZones = selectedZones;
    }

    /**
     * Add Data objects to render map zones
     * @param zones All zone mappings of driver
     * @param selectedZones Zone mappings that are active to driver (for show)
     * @param zoom map zoom
     * @param showMults Should show the zone multipliers
     */
    private void addZones(List<Zone> zones, List<Zone> selectedZones, float zoom, boolean showMults) {
        // Empty or null input adds nothing, so shownZones stays empty and no ADD events are sent.
        if (zones == null || zones.isEmpty()) {
            return;
        }

        boolean isNewMap = CityFeatureToggles.isRocketRangesEnabled();
        // Stored before markers are built so later change checks see the value used for this
        // build.
        this.showMultipliers = showMults;

        addPolygons(zones, isNewMap, zoom);

        addMarkers(zones, selectedZones, showMultipliers, isNewMap);
    }

    /**
     * Add Data objects to render map zone polygons
     * @param zones All zone mappings of driver
     * @param isNewMap Is new zone map enabled for the city
     * @param zoom map zoom
     */
    private void addPolygons(List<Zone> zones, boolean isNewMap, float zoom) {
        float multiplier = zoneCalculator.zoneStrokeWidth(zoom);
        // Color.parseColor throws IllegalArgumentException on a malformed config colour. The
        // string is parsed even when the old map replaces the colour below.
        int strokeColor = Color.parseColor(ViaDriverApp.getConfigManager().getCityConfig().features.map.rockets.rocketRanges.colorBase);
        if (!isNewMap) {
            strokeColor = ContextCompat.getColor(ViaAppContext.getApp(), R.color.blue_main);
        }
        for (Zone zone : zones) {
            int style = zoneCalculator.zoneColor(isNewMap, zone);
            polygons.add(new ZonePolygon(zone, style, visible, multiplier, strokeColor));
        }

        polygonEvents.setValue(new PolygonEvent(MarkerChange.ADD, polygons));

        // Holds every zone passed in, not only the selected ones; isPointInZones and
        // selectZoneById search this list.
        shownZones.addAll(zones);
    }

    private int resolveColor(int color) {
        return ContextCompat.getColor(ViaAppContext.getApp(), color);
    }

    //endregion

    /**
     * Checks if this is the same "zones and multipliers" set that is currently selected. In that case
     * we do not update the map zones.
     * @param zonesAndMultipliers - used to check if it is the same zones selected that is already on the map.
     * @return true if has changed, false otherwise
     */
    private boolean hasZonesChanged(List<Zone> zonesAndMultipliers, boolean showMultipliers) {
        boolean uselessShownZones = shownZones == null || shownZones.isEmpty();
        boolean uselessZones = polygons == null || polygons.isEmpty() || markers == null || markers.isEmpty();
        // Returns false only if the multiplier flag is unchanged and either the list equals the
        // stored zones while polygons and markers exist, or it is empty and nothing is shown. A
        // null list always counts as changed.
        if (zonesAndMultipliers != null && (zonesAndMultipliers.equals(zones) && !uselessZones
                || zonesAndMultipliers.isEmpty() && uselessShownZones)) {
            if (this.showMultipliers == showMultipliers) {
                Timber.d("Same zones and multipliers, no need to update");
                return false;
            }
        }
        return true;
    }

    public MutableLiveData<Void> getReadyEvents() {
        return readyEvents;
    }

    public MutableLiveData<MarkerEvent> getMarkerEvents() {
        return markerEvents;
    }

    public MutableLiveData<PolygonEvent> getPolygonEvents() {
        return polygonEvents;
    }

    public ArrayList<GeoPoint> getOverviewPolygonPoints() {
        ArrayList<GeoPoint> polygonPoints = new ArrayList<>();

        List<Zone> polygonZones = null;

        // The new map takes points in getSortedZones order; the old map keeps the stored order. No
        // zones gives an empty list.
        if (CityFeatureToggles.isRocketRangesEnabled()) {
            if (zones != null && !zones.isEmpty()) {
                polygonZones = zoneCalculator.getSortedZones(zones);
            }
        }
        else {
            polygonZones = zones;
        }

        if (polygonZones != null && !polygonZones.isEmpty()) {
            for (Zone zone : polygonZones) {
                for (GeoPoint point : zone.getLatLngPolygon()) {
                    polygonPoints.add(point);
                }
            }
            Timber.d("[Overview] include zones");
        }

        return polygonPoints;
    }

    boolean hasZones() {
        return zones != null && !zones.isEmpty();
    }

    /**
     * Check if the center of one of the shown zones is inside the camera bounds
     * @param cameraBounds Camera viewport bounds
     * @return True if a zone center is inside the bounds
     */
    boolean isPointInZones(LatLngBounds2 cameraBounds) {
        // Only zone centres are tested, so a zone that overlaps the bounds but has its centre
        // outside does not count.
        if (shownZones != null) {
            for (Zone zone : shownZones) {
                if (zoneCalculator.isInBounds(cameraBounds, zone.getCenter())) {
                    return true;
                }
            }
        }

        return false;
    }

    void onMultiplierChanged(float zoom, LatLngBounds2 visibleMapBounds, boolean showMultipliers) {
        reapplyZones(zoom, showMultipliers, visibleMapBounds);
        // Runs after reapplyZones so the stroke update applies to the polygons just rebuilt.
        if (!CityFeatureToggles.isRocketRangesEnabled()) {
            updatePolygonMultipliers(zoom);
        }
    }

    void onCameraMoved(float zoom, LatLngBounds2 visibleMapBounds) {
        // On the old map the selection does not depend on bounds, so camera moves are ignored.
        if (CityFeatureToggles.isRocketRangesEnabled()) {
            refreshZoneSelection(zoom, visibleMapBounds);
        }
    }

    void reapplyZones(float zoom, boolean showMultipliers, LatLngBounds2 bounds) {
        // Before the first setZones there is nothing to reapply, so nothing happens.
        if (zones != null) {
            setZones(zones, zoom, showMultipliers, bounds);
        }
    }

    /**
     * Show map zones visible/invisible based on zoom level and current map visible area
     *
     * @param zoneMapping Zone mappings of drivers
     * @param zoom Zoom of map
     * @param showMultipliers Do show multipliers
     * @param bounds Map bounds
     */
    void setZones(List<Zone> zoneMapping, float zoom, boolean showMultipliers, LatLngBounds2 bounds) {
        //First null check
        if (zoneMapping == null) {
            return;
        }

        boolean isNewMap = CityFeatureToggles.isRocketRangesEnabled();

        //Checking if we need to hide the zones
        boolean hide = !visible || !zoneCalculator.shouldShowZoneOverlay(zoom);

        // mapping is what gets drawn; the raw zoneMapping is what gets stored and compared.
        List<Zone> mapping = zoneCalculator.getZonesWithMultiplier(zoneMapping);

        List<Zone> selectedZones = mapping;
        boolean hasChanged;
        if (isNewMap) {
            selectedZones = zoneCalculator.getVisibleZones(mapping, bounds);
            // An empty visible selection equals the cleared lastZones, so after a hide it does not
            // trigger a rebuild.
            hasChanged = differsFromLast(selectedZones);
        }
        else {
            // Must run before zones is replaced below, because it compares against the previous
            // mapping.
            hasChanged = hasZonesChanged(zoneMapping, showMultipliers);
        }
        //Saving zones that are currently in use
        zones = zoneMapping;

        //Update State of Zones
        if (hide) {
            //Hides zones
            Timber.d("Hide zones");
            // The mapping is still stored, so showZones or reapplyZones can bring the zones back
            // later.
            clearZones();
        } else if (hasChanged) {
            //Refresh map
            clearZones();
            addZones(mapping, selectedZones, zoom, showMultipliers);
            notifyReadyOnce();
        }
    }

    private void notifyReadyOnce() {
        // readyEvents fires at most once per view model, on the first rebuild that is not hidden.
        if (!notified && shownZones != null) {
            notified = true;
            readyEvents.setValue(null);
        }
    }

    private boolean differsFromLast(List<Zone> selectedZones) {
        return !selectedZones.equals(lastZones);
    }

    private void notifyZoneTapped(Zone zone) {
        AnalyticsTracker.getInstance().track(new RocketRateRangesMapZoneTapped(
                zone.getRangeMin(),
                zone.getRangeMax(),
                zone.getMarkerText(true),
                String.valueOf(zone.getStrength()),
                String.valueOf(zone.getZoneId())));
    }

    /**
     * Sends the current values again so observers that are attached again get the latest state.
     * Like any LiveData.setValue call, this must run on the main thread.
     */
    public void reemitValues() {
        if (polygonEvents.getValue() != null) {
            polygonEvents.setValue(polygonEvents.getValue());
        }

        if (markerEvents.getValue() != null) {
            markerEvents.setValue(markerEvents.getValue());
        }

        if (readyEvents.getValue() != null) {
            readyEvents.setValue(readyEvents.getValue());
        }
    }

    void selectZoneById(String id) {
        if (id == null) {
            return;
        }

        Zone zone = null;

        // Only shown zones are searched; an unknown id changes nothing and is not tracked.
        for (Zone zoneItem : shownZones) {
            if (id.equals(String.valueOf(zoneItem.getZoneId()))) {
                zone = zoneItem;
                break;
            }
        }

        if (zone != null) {
            List<Zone> zones = new ArrayList<>();
            zones.add(zone);
            notifyZoneTapped(zone);
            // The tapped zone becomes the only selected zone until the next change to the visible
            // set replaces it.
            updateMarkerSelection(zones);
        }


    }

    /**
     * Hide current displayed zone markers
     */
    void clearZones() {
        // REMOVE events go out first; shownZones and lastZones are then emptied so the next
        // setZones counts as a change.
        clearPolygons();
        clearMarkers();
        shownZones.clear();
        lastZones.clear();
    }

    public class ZonePolygon {
        private final String zoneId;
        private final Zone zone;
        private int polygonStyle;
        private boolean visible;
        /**
         * Changed in place by updatePolygonMultipliers when the zoom changes on the old map.
         */
        private float multiplier;
        private int color;

        public ZonePolygon(Zone zone, int style, boolean visible, float multiplier, int color) {
            zoneId = String.valueOf(zone.getZoneId());
            this.zone = zone;
            this.polygonStyle = style;
            // Copied from the view model's visibility when the polygon is built; later visibility
            // changes rebuild the polygons rather than change this field.
            this.visible = visible;
            this.multiplier = multiplier;
            this.color = color;
        }

        public int getPolygonStyle() {
            return polygonStyle;
        }

        public String getZoneId() {
            return zoneId;
        }

        public int getColor() {
            return color;
        }

        public float getMultiplier() {
            return multiplier;
        }

        public Zone getZone() {
            return zone;
        }

        public boolean isVisible() {
            return visible;
        }
    }

    public class ZoneMarker {
        Zone zone;
        boolean showText;
        boolean darkMode;
        long zoneId;
        String markerText;
        int color;
        /**
         * Changed in place by updateMarkerSelection; observers read it from the next UPDATE event.
         */
        boolean selected;

        ZoneMarker(Zone zone, boolean isSelected, boolean showText, boolean darkMode, String markerText, int color) {
            this.zoneId = zone.getZoneId();
            this.zone = zone;
            this.showText = showText;
            this.darkMode = darkMode;
            this.markerText = markerText;
            this.color = color;
            this.selected = isSelected;
        }

        public String getZoneIdString() {
            return String.valueOf(zoneId);
        }

        public String getMarkerText() {
            return markerText;
        }

        public int getColor() {
            return color;
        }

        public Zone getZone() {
            return zone;
        }

        public boolean isDarkMode() {
            return darkMode;
        }

        public boolean isShowText() {
            return showText;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    /**
     * Set new zone visibility
     * @param show Should show the zones
     * @param zoom map zoom
     * @param showMultipliers Should show multipliers
     * @param visibleMapBounds Viewport bounds
     */
    void showZones(boolean show, float zoom, boolean showMultipliers, LatLngBounds2 visibleMapBounds) {
        // Set before reapplyZones so the hide check in setZones sees the new value. If no zones
        // are set yet, only the flag changes.
        visible = show;
        reapplyZones(zoom, showMultipliers, visibleMapBounds);
    }

    /**
     * Private constructor: instances come only from Factory.
     */
    private MapZoneViewModel(GeoCalculator mapProvider) {
        this.zoneCalculator = new ZoneMapHelper(mapProvider);
    }

    public static class Factory implements ViewModelProvider.Factory {

        private final GeoCalculator mapProvider;

        public Factory(GeoCalculator mapProvider) {
            this.mapProvider = mapProvider;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is ignored; this factory always builds a MapZoneViewModel, and the cast
            // is unchecked.
            return (T) new MapZoneViewModel(mapProvider);
        }
    }
}
