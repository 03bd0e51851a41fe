package via.driver.network.response.config.features.sounds;

import via.driver.model.BaseModel;

/**
 * Every sound flag here defaults to true, so sounds stay on unless config turns them off. The
 * volume, trigger and voice sections start as new instances.
 */
public class Sounds extends BaseModel {

    /**
     * isToggleEnabled -  boolean setting to turn on/off the sounds toggle button
     */
    public boolean isToggleEnabled = true;
    /**
     * soundToggleDefaultValue -  boolean setting to set the toggle value
     * ON or OFF
     */
    public boolean soundToggleDefaultValue = true;

    /**
     * isStopRelatedSoundsEnabled - boolean setting, whether the app can play specific sounds
     * related to Stop-Point functionality.
     */
    public boolean isStopRelatedSoundsEnabled = true;


    /**
     * isNavigationSoundsEnabled - boolean setting, whether the app can play specific sounds
     * related to Navigation functionality.
     */

    public boolean isNavigationSoundsEnabled = true;

    public Volume volume = new Volume();

    public Trigger trigger = new Trigger();

    public Voice voice = new Voice();

    /**
     * Whether to notify the driver when the next ride has changed
     */
    public boolean shouldNotifyWhenNextRideHasChanged = true;

}
