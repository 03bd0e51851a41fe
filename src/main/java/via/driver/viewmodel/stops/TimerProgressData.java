/*
 * Holds a progress value and a play time for a timer animation as a serializable value. Both
 * fields take part in comparing, hashing and printing.
 */
package via.driver.viewmodel.stops;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TimerProgressData implements Serializable {
    private final int timerAnimationCurrentProgress;
    private final long currentTimerAnimationPlayTime;

    public final long getCurrentTimerAnimationPlayTime() {
        return this.currentTimerAnimationPlayTime;
    }

    public final int getTimerAnimationCurrentProgress() {
        return this.timerAnimationCurrentProgress;
    }

    public TimerProgressData(int timerAnimationCurrentProgress, long currentTimerAnimationPlayTime) {
        this.timerAnimationCurrentProgress = timerAnimationCurrentProgress;
        this.currentTimerAnimationPlayTime = currentTimerAnimationPlayTime;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public TimerProgressData(int timerAnimationCurrentProgress, long currentTimerAnimationPlayTime, int mask, DefaultConstructorMarker marker) {
        // The progress default is 1000, not 0, while the play time defaults to 0.
        this((mask & 1) != 0 ? 1000 : timerAnimationCurrentProgress, (mask & 2) != 0 ? 0L : currentTimerAnimationPlayTime);
    }

    public TimerProgressData() {
        // Mask 3 discards the 0 passed for progress, so this gives progress 1000 and play time 0.
        // The result does not equal new TimerProgressData(0, 0L).
        this(0, 0L, 3, (DefaultConstructorMarker)null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TimerProgressData) {
                TimerProgressData data = (TimerProgressData)other;
                // Both values must match exactly, so a default instance and one at progress 999
                // are different.
                if (this.timerAnimationCurrentProgress == data.timerAnimationCurrentProgress && this.currentTimerAnimationPlayTime == data.currentTimerAnimationPlayTime) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Example: progress 1000 and play time 0 give 1000 * 31 + 0 = 31000, since
        // Long.hashCode(0) is 0.
        return this.timerAnimationCurrentProgress * 31 + Long.hashCode(this.currentTimerAnimationPlayTime);
    }

    public String toString() {
        return "TimerProgressData(timerAnimationCurrentProgress=" + this.timerAnimationCurrentProgress + ", currentTimerAnimationPlayTime=" + this.currentTimerAnimationPlayTime + ")";
    }
}
