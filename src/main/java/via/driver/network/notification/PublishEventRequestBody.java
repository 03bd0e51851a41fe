/*
 * Builds the body of a driver emergency alert event. It gets a fresh random event ID, reads the
 * driver ID from app settings and the tenant ID from the city config, and takes a UTC timestamp at
 * construction time.
 */
package via.driver.network.notification;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.network.BaseRequestBodyV1;

public class PublishEventRequestBody extends BaseRequestBodyV1 {

    /**
     * The quotes around T and Z make them literal text; Z matches the UTC time zone set below.
     */
    private final static String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private final static String DRIVER_APP = "DriverApp";
    private final static String DRIVER_EMERGENCY_ALERT = "driver-emergency-alert";

    private String serviceId;
    private String externalEventId;
    private String driverId;
    private DynamicData dynamicData;
    private String eventType;
    private String serviceProvider;
    private String externalTimestamp;

    /**
     * With a null location, dynamicData stays null and no coordinates are set.
     */
    public PublishEventRequestBody(Location loc) {
        super(BaseRequestBodyV1.ExtraReqField.WHO_ASKING);
        serviceId = DRIVER_APP;
        // A new UUID for each instance, so two alerts never share an external event ID.
        externalEventId = UUID.randomUUID().toString();
        driverId = ViaAppContext.getAppSettings().getDriverId();
        if (loc != null) {
            dynamicData = new DynamicData(loc.getLatitude(), loc.getLongitude());
        }
        eventType = DRIVER_EMERGENCY_ALERT;
        // Requires the city config to be loaded when the body is built.
        serviceProvider = ViaDriverApp.getConfigManager().getCityConfig().base.tenantId;
        // A new formatter is made on each build because SimpleDateFormat is not thread-safe; the
        // English locale keeps digits ASCII.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        externalTimestamp = sdf.format(new Date());
    }

    /**
     * Non-static inner class holding latitude and longitude under the short names lat and lng.
     */
    class DynamicData {
        private double lat;
        private double lng;

        public DynamicData(double latitude, double longitude) {
            this.lat = latitude;
            this.lng = longitude;
        }
    }
}
