/*
 * Builds the time-to-leave text for two kinds of stop UI data. When the remaining seconds are
 * positive, each overload returns a copy with a true flag and the formatted duration. Otherwise it
 * returns the input unchanged. Both overloads format through formatDuration$default, so the
 * minimum width is 2.
 */
package via.driver.v2.analytics;

import via.driver.viewmodel.stops.WaitTaskNotificationUiData;
import via.driver.v2.stops.timer.StopTimerUiData;

public final class TimeToLeaveKt {

    public static final WaitTaskNotificationUiData getTimeToLeaveFromSecondsTs(WaitTaskNotificationUiData getTimeToLeaveFromSecondsTs, double currentTimeToLeaveInSeconds) {
        // Mask 4 keeps the third field from the copied object, so only the flag and the text
        // change. Zero or negative time returns the same instance.
        return currentTimeToLeaveInSeconds > 0d
                ? WaitTaskNotificationUiData.copy$default(getTimeToLeaveFromSecondsTs, true, formatDuration$default(currentTimeToLeaveInSeconds, 0, 2, null), null, 4, null)
                : getTimeToLeaveFromSecondsTs;
    }

    public static final StopTimerUiData getTimeToLeaveFromSecondsTs(StopTimerUiData getTimeToLeaveFromSecondsTs, double currentTimeToLeaveInSeconds) {
        // Mask 21 (1 + 4 + 16) keeps fields one, three and five from the copied object, so only
        // the second field (true) and the fourth field (the text) change.
        return currentTimeToLeaveInSeconds > 0d
                ? StopTimerUiData.copy$default(getTimeToLeaveFromSecondsTs, null, true, null, formatDuration$default(currentTimeToLeaveInSeconds, 0, 2, null), null, 21, null)
                : getTimeToLeaveFromSecondsTs;
    }

    // Bit 2 of the mask selects the default minimum length of 2.
    public static String formatDuration$default(double seconds, int minimumLength, int mask, Object marker) {
        if ((mask & 2) != 0) {
            minimumLength = 2;
        }
        return formatDuration(seconds, minimumLength);
    }

    // Formats a duration in seconds as minutes:seconds, prefixed by hours once it reaches an hour.
    public static final String formatDuration(double seconds, int minimumLength) {
        // Casting to long drops fractional seconds. For 3725.9 s, minutes is 62 and the seconds
        // part is 5. If addLeadingZero left-pads to the given length, the result is "01:02:05".
        long minutes = (long) (seconds / 60);
        String addLeadingZero = StringPaddingKt.addLeadingZero(String.valueOf((long) (seconds % 60)), 2);
        if (minutes > 0) {
            if (minutes >= 60) {
                return StringPaddingKt.addLeadingZero(String.valueOf(minutes / 60), minimumLength) + ':' + StringPaddingKt.addLeadingZero(String.valueOf(minutes % 60), minimumLength) + ':' + addLeadingZero;
            }
            return StringPaddingKt.addLeadingZero(String.valueOf(minutes), minimumLength) + ':' + addLeadingZero;
        }
        // Under a minute, the minutes part is padding applied to an empty string rather than to
        // "0".
        return StringPaddingKt.addLeadingZero("", minimumLength) + ':' + addLeadingZero;
    }
}
