package via.driver.ui.widget;

import android.os.CountDownTimer;
import android.view.View;
import timber.log.Timber;

/**
 * Utility class used for click listener to trigger something after the
 * button is pressed several times in a short period of time.
 *
 */
public abstract class RepeatedClickListener implements View.OnClickListener {
	private int clickCount = 0;
	private CountDownTimer resetTimer;
	private int clickThreshold;

	public RepeatedClickListener(int clickThreshold) {
		this.clickThreshold = clickThreshold;
		// Clicks must reach the threshold within three seconds of the first click; the count then
		// resets to zero.
		resetTimer = new CountDownTimer(3000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				// reset click count
				clickCount = 0;
			}
		};
		clickCount = 0;
	}

	@Override
	public void onClick(View v) {

		// Only the first click of a window starts the timer.
		if (clickCount == 0) {
			resetTimer.start();
		}
		Timber.d("clicks = %d", ++clickCount);
		// Equality, not >=, so this fires once per window even if clicking continues.
		if (clickCount == clickThreshold) {
			onThresholdReached();
		}
	}

	public abstract void onThresholdReached();

}
