// Stand-in for bugstick's Joystick view (library not served): reports touch drags from its centre.
package com.jmedeisis.bugstick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class Joystick extends FrameLayout {

    private JoystickListener listener;

    public Joystick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJoystickListener(JoystickListener listener) {
        this.listener = listener;
    }

    /**
     * Bugstick moves its child stick view with the finger. This moves nothing and only reports to
     * the listener, and leaves touches unconsumed when none is set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onDown();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - getWidth() / 2f;
                float dy = getHeight() / 2f - event.getY();
                float radius = Math.max(1f, Math.min(getWidth(), getHeight()) / 2f);
                listener.onDrag((float) Math.toDegrees(Math.atan2(dy, dx)), Math.min(1f, (float) Math.hypot(dx, dy) / radius));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onUp();
                return true;
        }
        return false;
    }
}
