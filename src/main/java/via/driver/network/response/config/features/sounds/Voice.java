package via.driver.network.response.config.features.sounds;

import via.driver.model.BaseModel;

/**
 * defaultVoiceStyle is empty when config gives none. The three flags default to false, so voice
 * settings stay hidden and off unless config enables them.
 */
public class Voice extends BaseModel {


    /**
     * isSoundSettingsAvailable - whether or not to show the voice sound settings on the sounds
     * settings screen.
     */
    public boolean isSoundSettingsAvailable;
    /**
     * defaultToVoiceInstructions - whether or not to set default voice sound.
     */
    public boolean defaultToVoiceInstructions;

    /**
     * shouldForceEnglish - whether to use english instructions by default
     */

    public boolean shouldForceEnglish = false;

    /**
     * defaultVoiceStyle - default voice instruction style.
     */
    public String defaultVoiceStyle = "";

}
