package via.driver.location;

import android.graphics.Color;

import com.pelvevan.mapprovider.GeoCalculator;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.LatLngBounds2;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

import androidx.core.graphics.ColorUtils;

import timber.log.Timber;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.rockets.Zone;
import via.viavan.driver.R;

/**
 * Picks, orders and styles zone pins and overlays for the map. The only instance state is the geo
 * calculator, which is used for bounds checks.
 */
public class ZoneMapHelper {
    private GeoCalculator mapProvider;

    public ZoneMapHelper(GeoCalculator mapProvider) {
        this.mapProvider = mapProvider;
    }

    /**
     * Returns zones in visible bounds ordered by zone range descending
     */
    private List<Zone> sortZonesInArea(List<Zone> zones, LatLngBounds2 bounds) {
        // Null or empty input gives a new empty list, so callers never get null back.
        if (zones == null || zones.isEmpty()) {
            return new ArrayList<>();
        }

        // Keyed by range, so zones sharing a range land in one bucket in input order. Zones whose
        // center is outside the bounds are dropped.
        TreeMap<Double, List<Zone>> sortedMap = new TreeMap<>();

        for (Zone zone : zones) {
            if (isInBounds(bounds, zone.getCenter())) {
                List<Zone> subList = sortedMap.get(zone.getRangeMax()) == null ? new ArrayList<>() : sortedMap.get(zone.getRangeMax());

                subList.add(zone);
                sortedMap.put(zone.getRangeMax(), subList);
            }
        }

        // The descending view puts the largest range first: ranges 3, 7, 3 come out as 7, 3, 3.
        NavigableMap<Double, List<Zone>> desSortedMap = sortedMap.descendingMap();
        List<Zone> visibleZones = new ArrayList<>();

        for (List<Zone> listZones : desSortedMap.values()) {
            visibleZones.addAll(listZones);
        }

        return visibleZones;
    }

    /**
     * Limits the pins shown according to configured max number of highest pins shown
     */
    private List<Zone> limitToMaxPins(List<Zone> zoneList, List<Zone> visibleZones) {
        // A list shorter than the applicable limit passes through unchanged. Limited results are
        // subList views backed by zoneList.
        if (zoneList != null && !zoneList.isEmpty()) {
            // maxNumberOfPinShown is read from numberOfHighestPinsShown, not from the max setting.
            int maxNumberOfPinShown = ViaDriverApp.getConfigManager().getCityConfig().features.map.rockets.rocketRanges.numberOfHighestPinsShown;
            int maxNumberOfHighestPinsShown = ViaDriverApp.getConfigManager().getCityConfig().features.map.rockets.rocketRanges.maxNumberOfHighestPinsShown;

            // The size check must come first, because hasDuplicateRanges throws on a list shorter
            // than the limit. With a max of 4 and a count of 3, ranges 9, 8, 8, 5, 2 keep 4 zones;
            // with all ranges distinct only 3 are kept.
            if (zoneList.size() >= maxNumberOfHighestPinsShown && hasDuplicateRanges(zoneList, maxNumberOfHighestPinsShown)) {
                visibleZones = zoneList.subList(0, maxNumberOfHighestPinsShown);
            }
            else if (zoneList.size() >= maxNumberOfPinShown) {
                visibleZones = zoneList.subList(0, maxNumberOfPinShown);
            }
        }

        return visibleZones;
    }

    /**
     * Checks if given list of zones contains any duplicate ranges in given amount of elements
     */
    public boolean hasDuplicateRanges(List<Zone> zones, int maxElements) {
        // Only neighbours are compared, so duplicates are found only in a list already sorted by
        // range. A maxElements above zones.size() makes subList throw IndexOutOfBoundsException.
        boolean hasDuplicate = false;
        double previousRangeMax = 0;

        for (Zone zone : zones.subList(0, maxElements)) {
            if (zone.getRangeMax() == previousRangeMax) {
                hasDuplicate = true;
                break;
            }
            else {
                previousRangeMax = zone.getRangeMax();
            }
        }

        return hasDuplicate;
    }

    /**
     * Computes the stroke width according to the map's zoom level in the following way:
     *  - Zoom <= 9: min width configured
     *  - Zoom >= 14: max width configured
     *  - Otherwise: start from min width value and increment 20% for every 1.0 increase in the zoom level
     */
    public float zoneStrokeWidth(float zoomLevel) {
        float minWidth = ViaAppContext.getApp().getResources().getDimension(R.dimen.zone_stroke_min_width);
        float maxWidth = ViaAppContext.getApp().getResources().getDimension(R.dimen.zone_stroke_max_width);
        float strokeWidth;

        if (zoomLevel <= 9.0f) {
            strokeWidth = minWidth;
        }
        else if (zoomLevel < 14.0f) {
            int coefficient = 1; //  increase 20% for every 1.0 increase in zoom level

            // Each zoom step adds a fifth of the gap between max and min, so the width reaches max
            // at zoom 14. With min 2 and max 7, zoom 11.5 gives 2 + 1 * 2.5 = 4.5.
            strokeWidth = minWidth + ((maxWidth - minWidth) / 5 * (zoomLevel - 9) * coefficient);
        }
        else {
            strokeWidth = maxWidth;
        }

        Timber.d("Zoom level is %s, stroke width %s", Float.valueOf(zoomLevel), Float.valueOf(strokeWidth));
        return strokeWidth;
    }

    /**
     * Sets the color of the zones, based on setting for using the strength coefficient
     */
    public int zoneColor(boolean useAlphaFromStrengthCoefficient, Zone zone) {
        int strokeColor;

        if (useAlphaFromStrengthCoefficient) {
            // Maps a strength of 0 to 1 onto alpha 0 to 255, truncated, so 0.5 gives 127.
            // setAlphaComponent rejects alpha outside 0..255.
            int alpha = (int)(zone.getStrength() * 255);

            strokeColor = ColorUtils.setAlphaComponent(Color.parseColor(zone.getColorBase()), alpha);
        } else {
            // The coefficient is read as a percentage: 40 becomes alpha 102.
            int alpha = (int)(zone.calculateAlphaCoefficient() * 2.55);

            strokeColor = Color.argb(alpha, 32, 184, 233);
        }

        return strokeColor;
    }

    /**
     * Returns those zones with a multiplier different from 1
     */
    public List<Zone> getZonesWithMultiplier(List<Zone> zones) {
        ArrayList<Zone> zonesWithMultiplier = new ArrayList<>();
        for (Zone zone : zones) {
            // A zone is kept when its multiplier is anything but exactly 1.
            if (zone.getMultiplier() != 1) {
                zonesWithMultiplier.add(zone);
            }
        }
        return zonesWithMultiplier;
    }

    /**
     * Returns a zone list sorted by range, descending and limited to a max number of highest pins shown, as configured
     */
    public List<Zone> getSortedZones(List<Zone> zones) {
        // Sort list by maxRange from Highest to lowest
        TreeMap<Double, List<Zone>> sortedMap = new TreeMap<>();
        // Null zones throw here, unlike getVisibleZones. Every zone is kept regardless of bounds.
        for (Zone zone : zones) {
            List<Zone> subList = sortedMap.get(zone.getRangeMax()) == null ? new ArrayList<>() : sortedMap.get(zone.getRangeMax());
            subList.add(zone);
            sortedMap.put(zone.getRangeMax(), subList);
        }
        NavigableMap<Double, List<Zone>> desSortedMap = sortedMap.descendingMap();
        List<Zone> zoneList = new ArrayList<>();
        for (List<Zone> listZones : desSortedMap.values()) {
            zoneList.addAll(listZones);
        }
        // get limited list
        return limitToMaxPins(zoneList, zoneList);
    }

    /**
     * Returns zones visible at the current bounds ordered by zone range descending, limited to a max number of
     * qty pins
     */
    public List<Zone> getVisibleZones(List<Zone> zones, LatLngBounds2 bounds) {

        // Filter zones available in screen
        List<Zone> visibleZones = sortZonesInArea(zones, bounds);

        return limitToMaxPins(visibleZones, visibleZones);
    }

    public boolean isInBounds(LatLngBounds2 bounds, GeoPoint point){
        return mapProvider.contains2(bounds, point);
    }

    /**
     * All three conditions must hold. From zoom 16 up the overlay is hidden.
     */
    public boolean shouldShowZoneOverlay(float zoomLevel) {
        return ViaAppContext.getAppSettings().getFeatureFlag(R.string.feature_enable_service_zones_display)
                && !ViaDriverApp.getOfflineStore().isLiveTasks()
                && zoomLevel < 16.0f;
    }
}
