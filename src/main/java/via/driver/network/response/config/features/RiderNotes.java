/*
 * Rider-notes settings: toggles before and after arrival, auto open and close, and display
 * options.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class RiderNotes extends BaseModel {
    public BaseFeatureToggle preArrivedLocation = new BaseFeatureToggle();
    public BaseFeatureToggle postArrivedLocation = new BaseFeatureToggle();
    public boolean autoOpenRiderNotesForPickup;
    public boolean autoOpenRiderNotesForDropoff;
    public boolean autoCloseRiderNotes = true;
    /**
     * Notes close automatically by default, after 120 seconds.
     */
    public int delayToCloseRiderNotesInSeconds = 120;
    /**
     * The only section here left null by default, so a missing value produces null rather than a
     * default instance.
     */
    public DisplayTravelReason displayTravelReason;
    public boolean displayConcessionsList;
    public boolean displayWhenTappingTaskCard;
}
