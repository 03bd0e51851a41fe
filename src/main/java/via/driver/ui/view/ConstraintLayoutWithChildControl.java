package via.driver.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Root of the country code drop-down; enabling or disabling it does the same to its children.
 */
public class ConstraintLayoutWithChildControl extends ConstraintLayout {

    public ConstraintLayoutWithChildControl(Context context) {
        super(context);
    }

    public ConstraintLayoutWithChildControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}
