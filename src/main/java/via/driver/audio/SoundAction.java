/*
 * Describes one sound request: its type, its optional spoken text, whether it should be voiced and
 * whether it has fallen back to a beep. The nested enum ties each kind of sound to a raw audio
 * resource, an analytics label, a beep-only flag and whether a newer sound may cut it off.
 */
package via.driver.audio;

import via.viavan.driver.R;

public class SoundAction {
    private SoundActionType actionType;
    private boolean fallbackMode;
    private String text;
    private boolean voice;

    public enum SoundActionType {
        /**
         * Constructor arguments are beep-only, interruptible, sound resource and analytics label;
         * NEW_PICKUP and PICKUP_CANCELLED are the only types that cannot be interrupted.
         */
        GO(true, true, R.raw.sound_go, R.string.a_val_beep_type_go),
        TURN(false, true, R.raw.sound_turn_soft, R.string.a_val_beep_type_turn),
        TURN_CLOSE(false, true, R.raw.sound_turn, R.string.a_val_beep_type_turn),
        STOP(false, true, R.raw.sound_stop, R.string.a_val_beep_type_stop),
        OFF_ROUTE(true, true, R.raw.sound_offroute_initiated, R.string.a_val_beep_type_offroute),
        UPDATED(true, true, R.raw.sound_changed, R.string.a_val_beep_type_update),
        NEW_PICKUP(false, false, R.raw.sound_changed, R.string.a_val_beep_type_update),
        PICKUP_CANCELLED(false, false, R.raw.sound_changed, R.string.a_val_beep_type_update),
        NEW_SUPPORT_MESSAGE(true, true, R.raw.new_support_message, R.string.a_val_beep_type_new_support_message),
        SUCCESSFUL_SCAN(true, true, R.raw.sound_offroute_initiated, R.string.a_val_beep_type_successful_scan),
        SUB_SERVICE_NOTIFICATION(true, true, R.raw.sound_alert_intensity, R.string.a_val_beep_type_subservice_notification);
        
        public final int analyticsStringId;
        public final boolean isBeepOnly;
        public final boolean isInterruptionAllowed;
        public final int soundRawId;

        SoundActionType(boolean isBeepOnly, boolean isInterruptionAllowed, int soundRawId, int analyticsStringId) {
            this.isBeepOnly = isBeepOnly;
            this.isInterruptionAllowed = isInterruptionAllowed;
            this.soundRawId = soundRawId;
            this.analyticsStringId = analyticsStringId;
        }

        /**
         * These are the sounds SoundManager mutes when the city's navigation-sound toggle is off.
         */
        public boolean isNavigationSound() {
            switch (this) {
                case TURN:
                case TURN_CLOSE:
                case STOP:
                case OFF_ROUTE:
                case UPDATED:
                    return true;
                default:
                    return false;
            }
        }
    }

    SoundAction(SoundActionType actionType, boolean voice, String text) {
        this.text = text;
        // Beep-only types are never voiced, whatever the caller asks; for example, GO with voice
        // set to true still plays as a beep.
        this.voice = !actionType.isBeepOnly && voice;
        this.actionType = actionType;
        this.fallbackMode = false;
    }

    public SoundActionType getActionType() {
        return this.actionType;
    }

    public String getText() {
        return this.text;
    }

    public boolean isVoice() {
        return this.voice;
    }

    public boolean isFallbackMode() {
        return this.fallbackMode;
    }

    /**
     * SoundManager sets this to true when speech fails, so the same action is replayed as a beep.
     */
    public void setFallbackMode(boolean fallbackMode) {
        this.fallbackMode = fallbackMode;
    }

    @Override
    public String toString() {
        return "SoundAction{mText='" + this.text + "', mIsVoice=" + this.voice + ", mSoundActionType=" + this.actionType + ", mIsFallbackMode=" + this.fallbackMode + '}';
    }
}
