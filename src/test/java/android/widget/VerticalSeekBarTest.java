/*
 * Drives a VerticalSeekBar with synthetic touches under Robolectric and records each listener
 * callback as a string. One assertion then checks the order of start, progress and stop, and
 * whether each progress came from the user or from code.
 */
package android.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The map's vertical speed pedal: the bottom end is 0, the top end the max, and a drag reports as the user's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerticalSeekBarTest {

    /**
     * The listener and the assertions share this record; JUnit builds a new test instance per
     * test, so it starts empty.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void dragUpReportsUserProgressFromTheBottom() {
        VerticalSeekBar bar = new VerticalSeekBar(RuntimeEnvironment.getApplication());
        // With no padding the track spans the full 400 px height, so progress is a plain fraction
        // of y.
        bar.setPadding(0, 0, 0, 0);
        bar.setMax(100);
        bar.layout(0, 0, 40, 400);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                calls.add(progress + (fromUser ? " user" : " code"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                calls.add("start");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                calls.add("stop");
            }
        });
        // y 390 is 10 px above the 400 px bottom, 2.5 % of the height of a 100 max bar, reported
        // as "3 user".
        touch(bar, MotionEvent.ACTION_DOWN, 390);
        // y 100 leaves 300 of 400 px below, so progress 75.
        touch(bar, MotionEvent.ACTION_MOVE, 100);
        // y -50 lies above the top, so progress clamps at the max of 100 before the stop callback.
        touch(bar, MotionEvent.ACTION_UP, -50);
        // A programmatic change still reaches onProgressChanged, but with fromUser false.
        bar.setProgress(10);
        assertEquals(List.of("start", "3 user", "75 user", "100 user", "stop", "10 code"), calls);
        assertEquals(10, bar.getProgress());
    }

    /**
     * Down time and event time are both now, and x 20 is mid-width of the 40 px bar; the event is
     * recycled back to the pool obtain drew it from.
     */
    private static void touch(VerticalSeekBar bar, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 20, y, 0);
        bar.onTouchEvent(event);
        event.recycle();
    }
}
