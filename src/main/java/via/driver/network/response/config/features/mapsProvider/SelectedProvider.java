/*
 * The two map providers; MapsProvider starts with GOOGLE_MAPS unless configured otherwise.
 */
package via.driver.network.response.config.features.mapsProvider;

public enum SelectedProvider {
    GOOGLE_MAPS, MAPBOX
}
