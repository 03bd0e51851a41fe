/*
 * Holds the arrow icon, container and RecyclerView of an expandable list. It declares an abstract
 * setExpanded taking the boolean expanded state, next to the protected mExpanded field. The
 * constructor forwards its first three arguments to ViewDataBinding and picks the stored views out
 * by position.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ExpandableListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    protected boolean mExpanded;

    public abstract void setExpanded(boolean z);

    /**
     * arrowIcon comes from the second ImageView argument, not the first, so a caller must not swap
     * the two.
     */
    protected ExpandableListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, RelativeLayout relativeLayout, RecyclerView recyclerView2, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowIcon = imageView2;
        this.container = linearLayout;
        this.recyclerView = recyclerView2;
    }
}
