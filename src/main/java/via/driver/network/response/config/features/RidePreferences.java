package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * Shows the ride preferences menu item.
 */
public class RidePreferences extends BaseModel {
    public boolean menuShowRidePreferencesMenuItem;
}
