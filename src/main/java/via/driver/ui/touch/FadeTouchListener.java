/*
 * Dims a touched view to 75% opacity and restores it, each change animated over 200 ms, with
 * isNormal tracking which state the view is in. A press fades it out; while it is faded, a
 * release, a cancel, or a move whose raw point leaves the view's on-screen bounds fades it back.
 * Returning false leaves the event unconsumed, so clicks still work.
 */
package via.driver.ui.touch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 *
 * OnTouchListener used to fade out any View onTouch, and fadeIn on touch release
 *
 */


public class FadeTouchListener implements View.OnTouchListener {

    private boolean isNormal = true;

    private void fadeOut(View v) {
        v.animate()
                .alpha(.75f)
                .setDuration(200)
                .start();
        isNormal = false;
    }

    private void fadeIn(View v) {
        v.animate()
                .alpha(1f)
                .setDuration(200)
                .start();
        isNormal = true;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isNormal) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                fadeOut(v);
            }
        }
        else {
            if (MotionEvent.ACTION_MOVE == event.getAction()) {
                final float x = event.getRawX();
                final float y = event.getRawY();

                final int[] coords = new int[2];
                v.getLocationOnScreen(coords);
                final int coordX = coords[0];
                final int coordY = coords[1];

                // Bounds are strict, so a point exactly on an edge counts as outside; after this
                // fade-in, later moves are ignored until the next press.
                final boolean inside = (x > coordX && x < coordX + v.getWidth() && y > coordY && y < coordY + v.getHeight());
                if(!inside)
                    fadeIn(v);
            }
            else {
                if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
                    fadeIn(v);
                }
            }
        }
        return false;
    }
}
