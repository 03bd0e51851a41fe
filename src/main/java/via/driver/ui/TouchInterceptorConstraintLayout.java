/*
 * A ConstraintLayout that reports every touch passing through it to an optional listener without
 * consuming the touch.
 */
package via.driver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

public class TouchInterceptorConstraintLayout extends ConstraintLayout {
    private UserInteractionListener userInteractionListener;

    public TouchInterceptorConstraintLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (userInteractionListener != null) {
            userInteractionListener.onUserInteraction();
        }
        // Returning false never takes the gesture from the children, so they still receive each
        // event. The listener fires for every event, not once per gesture.
        return false;
    }

    public void setUserInteractionListener(UserInteractionListener listener) {
        userInteractionListener = listener;
    }

    public interface UserInteractionListener {
        void onUserInteraction();
    }
}
