/*
 * External navigation settings for the app: auto-start timing and the distance for returning to
 * it.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/** External navigation settings */
public class ExternalNavigation extends BaseModel {
    public boolean wazeEnabled;
    public boolean autoStartEnabled;
    /**
     * An int with no initializer, so auto-start timing is 0 until set; the distance threshold
     * below behaves the same way.
     */
    public int autoStartDurationMilis;
    public int distanceThresholdToReturnToAppInMeters;
    public boolean stopIfDestinationChanged = false;
}
