/*
 * Holds one navigation step: instruction text, a maneuver type parsed from a string, and an exit
 * number kept as text. The nested enum gives each maneuver three drawable icons and a conversion
 * to the newer InstructionType. U-turn and roundabout-exit icons follow localized config, which
 * can override the maneuver's own direction. getTurnVoiceInstruction passes the converted type and
 * exit number to TtsMessages to build the spoken text.
 */
package via.driver.model.route;

import java.io.Serializable;

import via.driver.general.ViaAppContext;
import via.driver.v2.model.navigation.InstructionType;
import via.driver.v2.navigation.TtsMessages;
import via.viavan.driver.R;

public class TurnInstruction implements Serializable {
    /**
     * These constants hold the same values as the config strings matched in the icon lookups
     * below.
     */
    public static final String CLOCKWISE = "clockwise";
    public static final String COUNTER_CLOCKWISE = "counter_clockwise";
    private final String turnInstruction;
    private final String exitNumber;
    private TurnInstructionsTypes turnInstructionType;

    /**
     * Each constant carries a white, a small white and a blue icon. KEEP_STRAIGHT shares
     * STRAIGHT's icons, and EXIT_ROUNDABOUT shares the counter-clockwise circle's.
     */
    public enum TurnInstructionsTypes {
        LEFT(R.drawable.direction_left, R.drawable.direction_left_small, R.drawable.direction_left_bb),
        RIGHT(R.drawable.direction_right, R.drawable.direction_right_small, R.drawable.direction_right_bb),
        STRAIGHT(R.drawable.direction_straight, R.drawable.direction_straight_small, R.drawable.direction_straight_b),
        KEEP_STRAIGHT(R.drawable.direction_straight, R.drawable.direction_straight_small, R.drawable.direction_straight_b),
        SLIGHTLY_LEFT(R.drawable.direction_easy_left, R.drawable.direction_easy_left_small, R.drawable.direction_easy_left_bb),
        SLIGHTLY_RIGHT(R.drawable.direction_easy_right, R.drawable.direction_easy_right_small, R.drawable.direction_easy_right_bb),
        HARD_LEFT(R.drawable.direction_hard_left, R.drawable.direction_hard_left_small, R.drawable.direction_hard_left_bb),
        HARD_RIGHT(R.drawable.direction_hard_right, R.drawable.direction_hard_right_small, R.drawable.direction_hard_right_bb),
        LEFT_U_TURN(R.drawable.direction_uturn_left, R.drawable.direction_uturn_left_small, R.drawable.direction_uuturn_left_bb),
        RIGHT_U_TURN(R.drawable.direction_uturn_right, R.drawable.direction_uturn_right_small, R.drawable.direction_uturn_right_bb),
        EXIT_ROUNDABOUT(R.drawable.direction_roundabout_counter_clockwise, R.drawable.direction_roundabout_counter_clockwise_small, R.drawable.direction_roundabout_counter_clockwise_bb),
        CIRCLE_CLOCKWISE(R.drawable.direction_roundabout_clockwise, R.drawable.direction_roundabout_clockwise_small, R.drawable.direction_round_about_clockwise_bb),
        CIRCLE_COUNTERCLOCKWISE(R.drawable.direction_roundabout_counter_clockwise, R.drawable.direction_roundabout_counter_clockwise_small, R.drawable.direction_roundabout_counter_clockwise_bb),
        STOP(R.drawable.direction_stop, R.drawable.direction_stop_small, R.drawable.direction_stop_bb),
        DEFAULT(R.drawable.image_notification_icon_large, R.drawable.image_notification_icon_small, R.drawable.image_notification_icon_large);

        private int mBlueIcon;
        private int mWhiteIcon;
        private int mWhiteSmallIcon;

        // The localized roundabout direction decides which circle icon is shown.
        private int getExitRoundAboutIcon(boolean isBlueIconEnabled, boolean isNotificationIconEnabled) {
            String roundaboutDirection = ViaAppContext.getAppSettings().getConfigString(R.string.config_localization_roundabout);
            // The "clockwise" and "counter_clockwise" config values pick a circle direction
            // whatever constant made the call.
            switch (roundaboutDirection)
            {
                case "clockwise":
                    return isBlueIconEnabled ? CIRCLE_CLOCKWISE.mBlueIcon : isNotificationIconEnabled ? CIRCLE_CLOCKWISE.mWhiteSmallIcon : CIRCLE_CLOCKWISE.mWhiteIcon;
                case "counter_clockwise":
                    return isBlueIconEnabled ? CIRCLE_COUNTERCLOCKWISE.mBlueIcon : isNotificationIconEnabled ? CIRCLE_COUNTERCLOCKWISE.mWhiteSmallIcon : CIRCLE_COUNTERCLOCKWISE.mWhiteIcon;
                default:
                    // Any other config value falls back on the constant itself, and only
                    // CIRCLE_CLOCKWISE gives the clockwise icon. getIcon calls this only for
                    // EXIT_ROUNDABOUT, so there the fallback is counter-clockwise.
                    switch (this)
                    {
                        case CIRCLE_CLOCKWISE:
                            return isBlueIconEnabled ? CIRCLE_CLOCKWISE.mBlueIcon : isNotificationIconEnabled ? CIRCLE_CLOCKWISE.mWhiteSmallIcon : CIRCLE_CLOCKWISE.mWhiteIcon;
                        default:
                            return isBlueIconEnabled ? CIRCLE_COUNTERCLOCKWISE.mBlueIcon : isNotificationIconEnabled ? CIRCLE_COUNTERCLOCKWISE.mWhiteSmallIcon : CIRCLE_COUNTERCLOCKWISE.mWhiteIcon;
                    }
            }
        }

        // The localized u-turn direction decides which u-turn icon is shown.
        private int getUturnIcon(boolean isBlueIconEnabled, boolean isNotificationIconEnabled) {
            String uTurnDirection = ViaAppContext.getAppSettings().getConfigString(R.string.config_localization_u_turn);
            switch (uTurnDirection) {
                // "clockwise" selects RIGHT_U_TURN icons and "counter_clockwise" selects
                // LEFT_U_TURN icons, even when the other U-turn constant asked.
                case "clockwise":
                    return isBlueIconEnabled ? RIGHT_U_TURN.mBlueIcon : isNotificationIconEnabled ? RIGHT_U_TURN.mWhiteSmallIcon : RIGHT_U_TURN.mWhiteIcon;
                case "counter_clockwise":
                    return isBlueIconEnabled ? LEFT_U_TURN.mBlueIcon : isNotificationIconEnabled ? LEFT_U_TURN.mWhiteSmallIcon : LEFT_U_TURN.mWhiteIcon;
                default:
                    // Without a matching config value the constant keeps its own side: LEFT_U_TURN
                    // gets left icons, and RIGHT_U_TURN gets right icons.
                    return equals(LEFT_U_TURN) ? isBlueIconEnabled ? LEFT_U_TURN.mBlueIcon : isNotificationIconEnabled ? LEFT_U_TURN.mWhiteSmallIcon : LEFT_U_TURN.mWhiteIcon : isBlueIconEnabled ? RIGHT_U_TURN.mBlueIcon : isNotificationIconEnabled ? RIGHT_U_TURN.mWhiteSmallIcon : RIGHT_U_TURN.mWhiteIcon;
            }
        }

        public int getIcon(boolean isBlueIconEnabled, boolean isNotificationIconEnabled) {
            // Blue wins over notification, and notification over plain white: (true, true) gives
            // blue, (false, true) the small white icon, and (false, false) the white one. U-turns
            // and roundabout exits replace this with their config-driven lookups.
            int i = isBlueIconEnabled ? mBlueIcon : isNotificationIconEnabled ? mWhiteSmallIcon : mWhiteIcon;
            switch (this) {
                case LEFT_U_TURN:
                case RIGHT_U_TURN:
                    return getUturnIcon(isBlueIconEnabled, isNotificationIconEnabled);
                case EXIT_ROUNDABOUT:
                    return getExitRoundAboutIcon(isBlueIconEnabled, isNotificationIconEnabled);
                default:
                    return i;
            }
        }

        /**
         * Arguments come in the order white, small white, blue, which differs from the field
         * declaration order.
         */
        TurnInstructionsTypes(int icon, int notificationIcon, int blueIcon) {
            this.mWhiteIcon = icon;
            this.mWhiteSmallIcon = notificationIcon;
            this.mBlueIcon = blueIcon;
        }

        /**
         * STRAIGHT and both CIRCLE constants reach the default branch and return null.
         * EXIT_ROUNDABOUT always maps to the clockwise exit, whatever the roundabout config says.
         */
        public InstructionType toInstructionTypeV2() {
            switch (this) {
                case LEFT:
                    return InstructionType.LEFT;
                case RIGHT:
                    return InstructionType.RIGHT;
                case KEEP_STRAIGHT:
                    return InstructionType.KEEP_STRAIGHT;
                case SLIGHTLY_LEFT:
                    return InstructionType.SLIGHTLY_LEFT;
                case SLIGHTLY_RIGHT:
                    return InstructionType.SLIGHTLY_RIGHT;
                case HARD_LEFT:
                    return InstructionType.HARD_LEFT;
                case HARD_RIGHT:
                    return InstructionType.HARD_RIGHT;
                case LEFT_U_TURN:
                    return InstructionType.LEFT_U_TURN;
                case RIGHT_U_TURN:
                    return InstructionType.RIGHT_U_TURN;
                case EXIT_ROUNDABOUT:
                    return InstructionType.EXIT_CLOCKWISE_ROUNDABOUT;
                case DEFAULT:
                    return InstructionType.DEFAULT;
                case STOP:
                    return InstructionType.STOP;
                default:
                    return null;
            }
        }
    }

    public String getExitNumber() {
        return this.exitNumber;
    }

    public TurnInstruction(String turnInstruction, String turnInstructionType, int exitNumber) {
        this.turnInstruction = turnInstruction;
        try {
            // valueOf throws for both unknown and null names, and the catch turns either into
            // DEFAULT; "LEFT" parses, while "left" becomes DEFAULT.
            this.turnInstructionType = TurnInstructionsTypes.valueOf(turnInstructionType);
        } catch (Exception e) {
            this.turnInstructionType = TurnInstructionsTypes.DEFAULT;
        }
        // Non-positive exit numbers become an empty string: 3 gives "3", and 0 or -1 gives "".
        this.exitNumber = exitNumber > 0 ? String.valueOf(exitNumber) : "";
    }

    public String getInstruction() {
        return this.turnInstruction;
    }

    public TurnInstructionsTypes getTurnInstructionType() {
        return this.turnInstructionType;
    }

    public String getTurnVoiceInstruction(boolean shouldSayTurnOnAllVoiceInstructions) {
        // The type passed on is null for STRAIGHT, CIRCLE_CLOCKWISE and CIRCLE_COUNTERCLOCKWISE,
        // since toInstructionTypeV2 maps none of them.
        return TtsMessages.buildInstructionText(shouldSayTurnOnAllVoiceInstructions, getTurnInstructionType().toInstructionTypeV2(), getExitNumber());
    }

    public boolean isTurnInstructionType() {
        // False for DEFAULT, STRAIGHT and the two circle types; true for every other type,
        // including KEEP_STRAIGHT and STOP.
        switch (this.turnInstructionType) {
            case DEFAULT:
            case STRAIGHT:
            case CIRCLE_CLOCKWISE:
            case CIRCLE_COUNTERCLOCKWISE:
                return false;
            default:
                return true;
        }
    }
}
