package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * When a location counts as off route.
 */
public class Locator extends BaseModel {
    public float minimumSpeedToTriggerOffRouteMeterToSecond = 2;
    public double minimumDistanceDiffToTriggerOffRouteMeters = 30;
}
