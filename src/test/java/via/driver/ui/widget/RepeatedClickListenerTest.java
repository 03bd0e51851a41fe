/*
 * Counts onThresholdReached calls of a threshold-three RepeatedClickListener tapped through
 * onClick(null), checking one firing per burst and a fresh count after a pause.
 */
package via.driver.ui.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The launch screen's hidden debug-settings opener: three taps within three seconds, once per window. */
@RunWith(RobolectricTestRunner.class)
public class RepeatedClickListenerTest {

    /**
     * JUnit builds a new instance for each test, so this count starts at zero in each.
     */
    private int reached;

    private final RepeatedClickListener listener = new RepeatedClickListener(3) {
        @Override
        public void onThresholdReached() {
            reached++;
        }
    };

    @Test
    public void thirdTapInWindowFiresOnce() {
        for (int i = 0; i < 5; i++) listener.onClick(null);
        assertEquals(1, reached);
    }

    @Test
    public void tapsSpreadPastWindowStartOver() {
        listener.onClick(null);
        listener.onClick(null);
        // Four seconds pass on the main looper's clock, past the window, so the next tap starts a
        // new count and taps three to five fire once.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        listener.onClick(null);
        assertEquals(0, reached);
        listener.onClick(null);
        listener.onClick(null);
        assertEquals(1, reached);
    }
}
