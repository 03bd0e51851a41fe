package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * Choosing a bus route (line) at login, and the beep when none is chosen.
 */
public class BusRouteSelection extends BaseModel {
    public boolean enabled;
    public boolean showEndRoute;
    public boolean showRouteNumber;
    public BeepNoRouteSelected beepNoRouteSelected = new BeepNoRouteSelected();
}
