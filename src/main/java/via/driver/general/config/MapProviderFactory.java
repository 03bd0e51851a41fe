/*
 * Returns a new MapProvider on each call, chosen by the city's selected maps provider.
 */
package via.driver.general.config;

import com.pelvevan.googlemapprovider.GoogleMapProvider;
import com.pelvevan.mapboxmapprovider.MapboxMapProvider;
import com.pelvevan.mapprovider.MapProvider;

public class MapProviderFactory {

    public static MapProvider create() {

        MapProvider map;

        switch (CityFeatureToggles.getSelectedMapsProvider()) {
            case MAPBOX:
                 map = new MapboxMapProvider();
                 break;
            // Any value other than MAPBOX falls back to Google.
            default:
                map = new GoogleMapProvider();
        }
        return map;
    }
}
