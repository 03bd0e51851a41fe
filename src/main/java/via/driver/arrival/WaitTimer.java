/*
 * Wraps an Android CountDownTimer with one-second ticks and reports the whole seconds left to a
 * Listener. start replaces any running countdown without reporting. cancel stops the countdown and
 * reports onEnd(true), and a natural finish reports onEnd(false).
 */
package via.driver.arrival;

import android.os.CountDownTimer;

import timber.log.Timber;

public class WaitTimer {

    private Listener listener;
    private CountDownTimer timer;

    public interface Listener {
       void onTick(int remainSeconds);
       void onEnd(boolean cancelled);
    }

    public WaitTimer(Listener listener) {
        this.listener = listener;

    }

    // to calculate ms - seconds
    private int toSeconds(long millisUntilFinished) {
        // Truncates, so 2500 ms reports 2 seconds.
        return (int)(millisUntilFinished / 1000);
    }


    // only when finished - call listener: onEnd(false):
    private void onTimerFinished() {
        cancelTimer();
        listener.onEnd(false);
    }

    private void startCountdown(long value) {
        cancelTimer();

        // Always null here after cancelTimer, so each start builds a fresh countdown.
        if(timer == null) {
            timer = new CountDownTimer(value, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Timber.d("Task onTick - %d", millisUntilFinished);
                    int remainingSeconds = toSeconds(millisUntilFinished);
                    listener.onTick(remainingSeconds);
                }

                @Override
                public void onFinish() {
                    Timber.d("Task Timer - onFinish");
                    onTimerFinished();
                }
            };
            timer.start();
        }
    }

    private void cancelTimer() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }



    /**
     * Reports cancelled even when no countdown was running, so observers get CANCELED on every
     * call.
     */
    public void cancel() {
        cancelTimer();
        listener.onEnd(true);
    }

    // init data(timer値）-call count down
    public void start(long timeLeft) {
        // Durations of one second or less, including zero and negatives, skip the countdown and
        // end at once as completed, with no tick.
        if(timeLeft > 1000) {
            Timber.d("init Timer with time to wait %s", timeLeft);
            startCountdown(timeLeft);
        } else {
            onTimerFinished();
        }
    }


}
