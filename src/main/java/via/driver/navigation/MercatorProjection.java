/*
 * Converts between latitude/longitude and spherical Mercator meters, using one earth radius for
 * both axes. Latitudes are clamped to ±90 and longitudes wrapped into ±180, both on input to
 * toMercator and on output from fromMercator, so points within those ranges round-trip.
 */
package via.driver.navigation;

import com.pelvevan.mapprovider.data.GeoPoint;

public class MercatorProjection {

    private static double earthRadius = 6378137; // In meters
    private static double earthRadiusX = 6378137; // In meters

    public static double[] toMercator(GeoPoint point){
        double lat = clampLatitude(point.getLatitude());
        double lng = normalizeLongitude(point.getLongitude());

        double x = Math.toRadians(lng) * earthRadiusX;
        double radLat = Math.toRadians(lat);
        double y = earthRadius * Math.log(Math.tan((radLat + Math.PI/2) / 2));

        return new double[]{x, y};
    }

    public static GeoPoint fromMercator(double x, double y){
        double radLat = 2 * Math.atan(Math.exp(y/earthRadius)) - Math.PI/2;
        double radLng = x/earthRadiusX;

        double lat = Math.toDegrees(radLat);
        double lng = Math.toDegrees(radLng);

        lat = clampLatitude(lat);
        lng = normalizeLongitude(lng);

        return new GeoPoint(lat, lng);
    }

    private static double clampLatitude(double value){
        if(value > 90)
            value = 90;

        if(value < -90)
            value = -90;

        return value;
    }

    private static double normalizeLongitude(double value){
        if(value < -180 || value > 180){
            // Out-of-range longitudes wrap around: 190 gives 370 % 360 = 10, then -180 + 10 =
            // -170, and -190 gives -10, then 180 - 10 = 170.
            value = (value + 180) % 360;
            if(value < 0)
                value = 180 + value;
            else
                value = -180 + value;
        }

        return value;
    }

}
