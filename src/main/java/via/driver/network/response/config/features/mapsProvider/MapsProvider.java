package via.driver.network.response.config.features.mapsProvider;

import via.driver.model.BaseModel;

/**
 * The map provider, and drivers who get Mapbox whatever it is.
 */
public class MapsProvider extends BaseModel {
    public SelectedProvider selectedProvider = SelectedProvider.GOOGLE_MAPS;
    public String enabledDriversMapbox = "";
}
