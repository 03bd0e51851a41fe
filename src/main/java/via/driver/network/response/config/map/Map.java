/*
 * Collects map settings into nested groups, and every group is created with the object. Code can
 * therefore read deep paths such as rockets.rocketRanges without null checks unless a group is
 * replaced. Top-level fields cover the route line and turn hints; Settings holds zoom and 3D tilt;
 * Rockets holds zone display and rate buckets. The remaining groups cover van queues, GPS, user
 * view, styles and snapping.
 */
package via.driver.network.response.config.map;

import java.util.ArrayList;
import java.util.List;

import via.driver.model.BaseModel;
import via.driver.network.response.config.features.BaseFeatureToggle;

/**
 * Map options: route line and turn hints, zoom and tilt, rocket zones, van queues, GPS, style and
 * snapping.
 */
public class Map extends BaseModel {

    /**
     * This is the only top-level flag that starts on; the other map flags stay false until
     * configured.
     */
    public boolean mapShowRouteLine = true;
    public boolean showNextTurnArrowOverlays;
    public boolean mapShowNextTurnTooltips;
    public int mapShowNextTurnTooltipsDistance = 200;
    public float mapNextTurnArrowEdgeLengthMeters = 20;
    public boolean mapShowNavigationInstructions;
    public boolean showMapZoomControls;
    public boolean showCurrentStreetTooltips;
    public boolean displayUpdatingTrafficIndication;
    /**
     * A toggle for all drivers or for listed ones, off by default like every BaseFeatureToggle.
     */
    public BaseFeatureToggle dynamicMapPadding = new BaseFeatureToggle();
    public Settings settings = new Settings();
    public Rockets rockets = new Rockets();
    public VanQueues vanQueues = new VanQueues();
    public GpsSettings gpsSettings = new GpsSettings();
    public UserSettings userSettings = new UserSettings();
    public Style style = new Style();
    public Snapping snapping = new Snapping();

    public static class Settings extends BaseModel {
        public Zoom zoom = new Zoom();
        public View3d view_3d = new View3d();
    }

    public static class View3d extends BaseModel {
        public float tiltAngle = 45;
    }

    public static class Rockets extends BaseModel {
        public float defaultZoomLevel = 12;
        public boolean centerMapOnVan;
        public RocketRanges rocketRanges = new RocketRanges();
        public Visibility visibility = new Visibility();
        /**
         * Starts empty, so no rate bucket applies until the config supplies some.
         */
        public List<Bucket> rateBuckets = new ArrayList<>();
    }

    /**
     * Adds the rocket ranges service and pin limits to the per-driver toggle, and like every
     * toggle it starts disabled.
     */
    public static class RocketRanges extends BaseFeatureToggle {
        public String rocketRangesBaseUrl = "";
        /**
         * A #RRGGBB colour string.
         */
        public String colorBase = "#FF5722";
        public int numberOfHighestPinsShown = 3;
        public int maxNumberOfHighestPinsShown = 5;
    }

    public static class Visibility extends BaseModel {
        public boolean whenBothShiftModesAvailable;
    }

    public static class VanQueues extends BaseModel {
        public boolean enabled;
        public boolean isWazeSupported;
    }

    public static class GpsSettings extends BaseModel {
        public float lowGpsAccuracyThreshold = 50;
        public boolean hasLowGpsMode;
        public float animatedLocationUpdateThreshold = 30;
    }

    public static class UserSettings extends BaseModel {
        public String defaultView = "";
        public boolean default_2dLockOnNorth;
    }

    public static class Style extends BaseModel {
        public Heatmaps heatmaps = new Heatmaps();
        public GoogleMaps googleMaps = new GoogleMaps();
    }

    public static class Heatmaps extends BaseModel {
        /**
         * A fraction, 0.6 by default, unlike Bucket.opacity, which is an int.
         */
        public float opacity = 0.6f;
    }

    public static class GoogleMaps extends BaseModel {
        public String dayMode = "";
        public String nightMode = "";
    }
}
