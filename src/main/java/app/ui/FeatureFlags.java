package app.ui;

import android.content.Context;
import android.view.View;

/**
 * A dialog that holds a text input and can hand out the views the soft keyboard works with.
 */
public interface FeatureFlags {

    View getTargetView();

    View getCurrentFocus();

    View getFallbackView();

    /**
     * Provides the context whose input method service is used.
     */
    interface Host {
        Context getContext();
    }
}
