/*
 * Models a map zone made of a polygon of points, zone and city ids, a rate multiplier, and range,
 * strength and color values. The multiplier picks a rate bucket from the current city config, and
 * that bucket's opacity becomes the zone's alpha. The multiplier and the ranges also build the
 * marker text. Geometry work is handed to Polygon. The range values and color are set together
 * through setRockerRangesParams, and the multiplier is set separately.
 */
package via.driver.model.rockets;

import com.pelvevan.mapprovider.data.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.BaseModel;
import via.driver.model.location.Locality;
import via.driver.network.response.config.map.Bucket;
import via.viavan.driver.R;

public class Zone extends BaseModel {
    public static final double DEFAULT_MULTIPLIER_VALUE = 1.0;
    private List<Locality> polygon;
    private String zoneName;
    private long zoneId;
    private long cityId;
    private double multiplier;

    private double rangeMin;
    private double rangeMax;
    private double strength;
    private String colorBase;

    public Zone() {
//        do nothing
    }

    /**
     * Copies only the polygon, the name and both ids. Multiplier, ranges and strength stay at 0.0
     * and colorBase stays null, and the polygon list is shared with the source rather than copied.
     */
    public Zone(Zone source) {
        polygon = source.getPolygon();
        zoneName = source.getZoneName();
        zoneId = source.getZoneId();
        cityId = source.getCityId();
    }

    /**
     * The alpha is the opacity of whichever bucket getBucket picks for the current multiplier.
     */
    public int calculateAlphaCoefficient() {
        return getBucket().opacity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Zone zone = (Zone) o;
        // All nine fields take part. The doubles go through Double.compare, so NaN equals NaN and
        // 0.0 differs from -0.0, which agrees with the boxed values that hashCode hashes.
        return zoneId == zone.zoneId &&
                cityId == zone.cityId &&
                Double.compare(zone.multiplier, multiplier) == 0 &&
                Double.compare(zone.rangeMin, rangeMin) == 0 &&
                Double.compare(zone.rangeMax, rangeMax) == 0 &&
                Double.compare(zone.strength, strength) == 0 &&
                Objects.equals(polygon, zone.polygon) &&
                Objects.equals(zoneName, zone.zoneName) &&
                Objects.equals(colorBase, zone.colorBase);
    }

    public Bucket getBucket() {
        // Buckets are scanned in config order, and the first whose upTo is at least the multiplier
        // wins. For example, with upTo values 1.5 then 2.0, a multiplier of 1.2 takes the first
        // bucket and 1.8 the second. The buckets must be in ascending order for this to pick the
        // tightest one.
        for (Bucket bucket : ViaDriverApp.getConfigManager().getCityConfig().features.map.rockets.rateBuckets) {
            if (getMultiplier() <= bucket.upTo) {
                return bucket;
            }
        }
        // A multiplier above every upTo falls back to the last bucket; with the buckets above,
        // 3.0 gets the 2.0 bucket.
        List<Bucket> buckets = ViaDriverApp.getConfigManager().getCityConfig().features.map.rockets.rateBuckets;
        // This needs at least one configured bucket, because the last element is read directly.
        return buckets.get(buckets.size() - 1);
    }

    public GeoPoint getCenter() {
        // An empty polygon list still reaches Polygon, which returns null for it.
        if (polygon != null) {
            Polygon polygonRecord = new Polygon(polygon);
            return polygonRecord.getCenter();
        } else {
            return null;
        }
    }


    public long getCityId() {
        return cityId;
    }

    public String getColorBase() {
        return colorBase;
    }

    public List<GeoPoint> getLatLngPolygon() {
        // A null polygon yields a fresh empty list rather than null, so callers can iterate the
        // result directly.
        if (polygon != null) {
            Polygon polygonRecord = new Polygon(polygon);
            return polygonRecord.getLatLngPolygon();
        } else
            return new ArrayList<>();
    }

    public String getMarkerText(boolean shouldShowRange) {
        if (shouldShowRange) {
            // This is an exact double comparison. Equal bounds such as 2.0 and 2.0 use the up-to
            // form with rangeMax, and any difference shows both bounds.
            if (rangeMin != rangeMax) {
                return ViaAppContext.getResources().getString(R.string.rocket_range_format, rangeMin, rangeMax);
            } else {
                return ViaAppContext.getResources().getString(R.string.rocket_up_to, rangeMax);
            }
        } else {
            // The multiplier is passed as text through String.valueOf, so 1.5 becomes "1.5".
            return ViaAppContext.getResources().getString(R.string.map_rockets_rate, String.valueOf(getMultiplier()));
        }
    }

    public double getMultiplier() {
        return multiplier;
    }

    public List<Locality> getPolygon() {
        return polygon;
    }

    public double getRangeMax() {
        return rangeMax;
    }

    public double getRangeMin() {
        return rangeMin;
    }

    public double getStrength() {
        return strength;
    }

    public long getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    @Override
    public int hashCode() {
        return Objects.hash(polygon, zoneName, zoneId, cityId, multiplier, rangeMin, rangeMax, strength, colorBase);
    }

    public void setMultiplier(double multiplier) {
        this.multiplier = multiplier;
    }

    /**
     * The four values are assigned together, so a zone gets its range bounds, strength and color
     * in one step.
     */
    public void setRockerRangesParams(double rangeMin, double rangeMax, double strength, String colorBase) {
        this.rangeMin = rangeMin;
        this.rangeMax = rangeMax;
        this.strength = strength;
        this.colorBase = colorBase;
    }
}
