/*
 * A LinearLayoutManager that catches IndexOutOfBoundsException thrown while laying out children,
 * and turns off predictive item animations.
 */
package via.driver.ui.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.core.Logger;
import via.driver.general.ViaAppContext;

public class WrappedLinearLayoutManager extends LinearLayoutManager {

    public WrappedLinearLayoutManager(Context context) {
        super(context);
    }

    public WrappedLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Index errors during layout are logged and reported instead of crashing the app
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        }
        catch (IndexOutOfBoundsException e) {
            Logger.e(e);
            // The report wraps the original exception in a new one whose message is prefixed with
            // "layout error: ". The layout pass then returns without rethrowing.
            ViaAppContext.getApp().reportException(new Exception("layout error: " + e.getMessage(), e));
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the pre-layout pass that predictive item
        // animations use.
        return false;
    }

}
