/*
 * Turns a navigation instruction type into a spoken phrase, reading strings from the localized
 * resources the sound manager provides. Plain turns map to one fixed string each. Roundabout exits
 * combine an optional at-roundabout lead-in with an ordinal exit phrase, and null or unlisted
 * types yield an empty string. The work lives in a companion object, and the static method
 * forwards to it so callers need no reference to the companion.
 */
package via.driver.v2.navigation;

import android.content.res.Resources;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import via.driver.audio.SoundManager;
import via.driver.general.ViaDriverApp;
import via.driver.v2.model.navigation.InstructionType;
import via.viavan.driver.R;

public final class TtsMessages {
    /**
     * Single shared instance; the companion holds no fields.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The result depends only on the three arguments and the current localized resources. The
         * exit number is read only for the two roundabout types, and isAtRoundabout only decides
         * whether the lead-in is spoken.
         */
        public final String buildInstructionText(boolean isAtRoundabout, InstructionType type, String exitNumber) {
            // Resources are fetched on every call, so a change in the sound manager's localization
            // applies to the next instruction.
            SoundManager audioManager = ViaDriverApp.getAudioManager();
            Intrinsics.checkNotNullExpressionValue(audioManager, "ViaDriverApp.getAudioManager()");
            Resources localizedResources = audioManager.getLocalizedResources();
            // Starts empty, so any path that sets nothing, including a null type, returns an empty
            // string rather than null.
            String string = "";
            // Checked first because switching on a null enum throws.
            if (type != null) {
                switch (type) {
                    case LEFT:
                        string = localizedResources.getString(R.string.tts_left);
                        break;
                    case RIGHT:
                        string = localizedResources.getString(R.string.tts_right);
                        break;
                    case KEEP_STRAIGHT:
                        string = localizedResources.getString(R.string.tts_keep_straight);
                        break;
                    // Slight and keep turns share one phrase per side, so SLIGHTLY_LEFT and
                    // KEEP_LEFT speak the same text.
                    case SLIGHTLY_LEFT:
                    case KEEP_LEFT:
                        string = localizedResources.getString(R.string.tts_keep_left);
                        break;
                    case SLIGHTLY_RIGHT:
                    case KEEP_RIGHT:
                        string = localizedResources.getString(R.string.tts_keep_right);
                        break;
                    case HARD_LEFT:
                        string = localizedResources.getString(R.string.tts_sharp_left);
                        break;
                    case HARD_RIGHT:
                        string = localizedResources.getString(R.string.tts_sharp_right);
                        break;
                    // Both U-turn directions speak the same phrase, which names no side.
                    case LEFT_U_TURN:
                    case RIGHT_U_TURN:
                        string = localizedResources.getString(R.string.tts_make_u_turn);
                        break;
                    case EXIT_COUNTERCLOCKWISE_ROUNDABOUT:
                    case EXIT_CLOCKWISE_ROUNDABOUT: {
                        String exitOrdinal;
                        // Only the strings "1" through "9" get an ordinal word. Null, "0", "10" or
                        // any other text gives an empty ordinal, and the exit phrase is still
                        // formatted with it.
                        if (exitNumber != null) {
                            switch (exitNumber) {
                                case "1":
                                    exitOrdinal = localizedResources.getString(R.string.tts_first);
                                    Intrinsics.checkNotNullExpressionValue(exitOrdinal, "res.getString(R.string.tts_first)");
                                    break;
                                case "2":
                                    exitOrdinal = localizedResources.getString(R.string.tts_second);
                                    Intrinsics.checkNotNullExpressionValue(exitOrdinal, "res.getString(R.string.tts_second)");
                                    break;
                                case "3":
                                    exitOrdinal = localizedResources.getString(R.string.tts_third);
                                    Intrinsics.checkNotNullExpressionValue(exitOrdinal, "res.getString(R.string.tts_third)");
                                    break;
                                case "4":
                                    exitOrdinal = localizedResources.getString(R.string.tts_fourth);
                                    Intrinsics.checkNotNullExpressionValue(exitOrdinal, "res.getString(R.string.tts_fourth)");
                                    break;
                                case "5":
                                    exitOrdinal = localizedResources.getString(R.string.tts_fifth);
                                    Intrinsics.checkNotNullExpressionValue(exitOrdinal, "res.getString(R.string.tts_fifth)");
                                    break;
                                case "6":
                                    exitOrdinal = localizedResources.getString(R.string.tts_sixth);
                                    Intrinsics.checkNotNullExpressionValue(exitOrdinal, "res.getString(R.string.tts_sixth)");
                                    break;
                                case "7":
                                    exitOrdinal = localizedResources.getString(R.string.tts_seventh);
                                    Intrinsics.checkNotNullExpressionValue(exitOrdinal, "res.getString(R.string.tts_seventh)");
                                    break;
                                case "8":
                                    exitOrdinal = localizedResources.getString(R.string.tts_eighth);
                                    Intrinsics.checkNotNullExpressionValue(exitOrdinal, "res.getString(R.string.tts_eighth)");
                                    break;
                                case "9":
                                    exitOrdinal = localizedResources.getString(R.string.tts_ninth);
                                    Intrinsics.checkNotNullExpressionValue(exitOrdinal, "res.getString(R.string.tts_ninth)");
                                    break;
                                default:
                                    exitOrdinal = "";
                                    break;
                            }
                        } else {
                            exitOrdinal = "";
                        }
                        // The roundabout prefix is only spoken while the driver is not yet at it
                        if (!isAtRoundabout) {
                            // Example: not at the roundabout with exitNumber "3", the result is
                            // the lead-in plus a space, then the exit format filled with the third
                            // ordinal. At the roundabout this block is skipped and string is still
                            // empty.
                            String string2 = localizedResources.getString(R.string.tts_at_roundabout);
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(string2);
                            stringBuilder.append(" ");
                            string = stringBuilder.toString();
                        }
                        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                        // Filled with the ordinal as its only argument through String.format,
                        // which uses the default locale rather than the localized resources'
                        // locale.
                        String exitFormat = localizedResources.getString(R.string.tts_take_some_exit);
                        Intrinsics.checkNotNullExpressionValue(exitFormat, "res.getString(R.string.tts_take_some_exit)");
                        String exitText = String.format(exitFormat, Arrays.copyOf(new Object[]{exitOrdinal}, 1));
                        Intrinsics.checkNotNullExpressionValue(exitText, "java.lang.String.format(format, *args)");
                        StringBuilder stringBuilder2 = new StringBuilder();
                        // Lead-in first, then the exit text; the lead-in's trailing space
                        // separates the two.
                        stringBuilder2.append(string);
                        stringBuilder2.append(exitText);
                        string = stringBuilder2.toString();
                        break;
                    }
                    case STOP:
                        string = localizedResources.getString(R.string.tts_come_to_stop);
                        break;
                    // Every InstructionType not listed above ends here and leaves the text empty.
                    default:
                        break;
                }
            }
            // An empty result means no phrase was built.
            return string;
        }
    }

    /**
     * Static entry point that forwards to the companion with the same arguments.
     */
    public static final String buildInstructionText(boolean isAtRoundabout, InstructionType type, String exitNumber) {
        return companion.buildInstructionText(isAtRoundabout, type, exitNumber);
    }
}
