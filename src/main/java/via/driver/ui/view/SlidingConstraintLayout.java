package via.driver.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Root of the sliding refer-a-driver screen; laid out as a ConstraintLayout.
 */
public class SlidingConstraintLayout extends ConstraintLayout {

    public SlidingConstraintLayout(Context context) {
        super(context);
    }

    public SlidingConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
