/*
 * Builds and sends one analytics event for each played or interrupted sound. logSoundEvent adds
 * either voice parameters (text and utterance id) or beep parameters (the beep type label). It
 * always adds the volume and the voice-guidance setting, then logs the event under the played or
 * interrupted name. Every key and value comes from app string resources.
 */
package via.driver.audio;

import android.content.res.Resources;

import via.driver.general.ViaAppContext;
import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.driver.prefs.SettingsStore;
import via.viavan.driver.R;

public class SoundAnalytics {

    public enum SoundEvent {
        PLAYED,
        INTERRUPTED
    }

    private static void addBeepParams(Resources resources, AnalyticsEvent.AnalyticsParamsBuilder params, SoundAction.SoundActionType type) {
        params.addParam(resources.getString(R.string.a_key_sound_type), resources.getString(R.string.a_val_sound_type_beep));
        params.addParam(resources.getString(R.string.a_key_beep_type), resources.getString(type.analyticsStringId));
    }

    private static void addVolumeParams(Resources resources, AnalyticsEvent.AnalyticsParamsBuilder params, int currentVolume) {
        params.addParam(resources.getString(R.string.a_key_volume_level), String.valueOf(currentVolume));
        // Reports the stored voice-guidance setting, not whether this particular sound was spoken.
        params.addParam(resources.getString(R.string.a_key_voice_guidance), resources.getString(SettingsStore.getInstance().isVoiceGuidanceEnabled() ? R.string.a_val_settings_on : R.string.a_val_settings_off));
    }

    private static void addVoiceParams(Resources resources, AnalyticsEvent.AnalyticsParamsBuilder params, String text, String utteranceId) {
        params.addParam(resources.getString(R.string.a_key_sound_type), resources.getString(R.string.a_val_sound_type_sound));
        params.addParam(resources.getString(R.string.a_key_voice_content), text);
        params.addParam(resources.getString(R.string.a_key_utterance_id), utteranceId);
    }

    /**
     * type is read only for beeps, so voice callers may pass null, as SoundManager's interruption
     * callback does.
     */
    public static void logSoundEvent(SoundEvent event, SoundAction.SoundActionType type, boolean isVoice, String text, String utteranceId, int currentVolume) {
        Resources resources = ViaAppContext.getResources();
        AnalyticsEvent.AnalyticsParamsBuilder params = new AnalyticsEvent.AnalyticsParamsBuilder();
        if (isVoice) {
            addVoiceParams(resources, params, text, utteranceId);
        } else {
            addBeepParams(resources, params, type);
        }
        addVolumeParams(resources, params, currentVolume);
        // Any event other than PLAYED is logged as interrupted.
        int eventId = event == SoundEvent.PLAYED ? R.string.a_event_sound_played : R.string.a_event_sound_interrupted;
        AnalyticsTracker.getInstance().logEvent(eventId, params);
    }
}
