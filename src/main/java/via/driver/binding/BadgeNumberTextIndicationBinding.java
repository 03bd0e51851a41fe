package via.driver.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for a badge with a number and a text indicator. A subclass applies visible, which may
 * be null.
 */
public abstract class BadgeNumberTextIndicationBinding extends ViewDataBinding {

    @Nullable
    protected Boolean visible;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView badgeText;
    @NonNull
    public final TextView indicatorText;

    protected BadgeNumberTextIndicationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout parent
            , TextView badgeText
            , TextView indicatorText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = parent;
        this.badgeText = badgeText;
        this.indicatorText = indicatorText;
    }


    public abstract void setVisible(@Nullable Boolean Visible);
}
