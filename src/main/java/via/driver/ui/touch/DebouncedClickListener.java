package via.driver.ui.touch;

import android.view.View;

/**
 *
 * custom wrapper class for OnClickListener to prevent view from getting clicked too rapidly
 * pass a String unique to the view you are listening to, and a reference to the onClickListener as usual
 *
 * view will now not handle the clicks if they are faster than the interval checked in ClickThrottle
 *
 */

public class DebouncedClickListener implements View.OnClickListener {

    /**
     * Throttle key; listeners built with the same key share one 250 ms window in ClickThrottle.
     */
    private String key;
    private View.OnClickListener listener;

    public DebouncedClickListener(String key, View.OnClickListener listener) {
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A refused click is dropped, not queued; the wrapped listener never sees it.
        if (ClickThrottle.allowClick(key))
            listener.onClick(v);
    }
}
