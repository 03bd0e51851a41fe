package via.driver.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for a badge with a number and a text indicator. A subclass applies smallIcons, which may
 * be null.
 */
public abstract class BadgeNumberTextIndicationBinding extends ViewDataBinding {

    @Nullable
    protected Boolean smallIcons;
    @NonNull
    public final LinearLayout badge;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView secondText;

    protected BadgeNumberTextIndicationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout parent
            , TextView badgeText
            , TextView indicatorText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badge = parent;
        this.text = badgeText;
        this.secondText = indicatorText;
    }


    public abstract void setSmallIcons(@Nullable Boolean SmallIcons);
}
