/*
 * The default volume is 0.7, and 0.3 is the lowest level.
 */
package via.driver.network.response.config.features.sounds;

import via.driver.model.BaseModel;

/**
 * Sound volume levels (0..1).
 */
public class Volume extends BaseModel {
    public double defaultVolumeLevel = 0.7;
    public double minVolumeLevel = 0.3;
}
