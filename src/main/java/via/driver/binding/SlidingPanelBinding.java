/*
 * Typed view holder for a sliding panel layout. The constructor stores selected views in public
 * final fields. A protected sliding flag is left for a concrete subclass to set through
 * setSliding.
 */
package via.driver.binding;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.ui.view.SlidingConstraintLayout;

public abstract class SlidingPanelBinding extends ViewDataBinding {
    /**
     * Protected so that the concrete subclass implementing setSliding can store and read it.
     */
    protected boolean sliding;
    public final Button backButton;
    public final HorizontalScrollView scrollView;
    public final ImageView leftIcon;
    public final LinearLayout firstRowLayout;
    public final LinearLayout secondRowLayout;
    public final RelativeLayout containerLayout;
    public final SlidingConstraintLayout slidingLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView firstInfoText;
    public final TextView secondInfoText;

    public abstract void setSliding(boolean sliding);

    /**
     * Parameters arrive grouped by view type, and not every one becomes a field. Of the two
     * ImageViews, only the first is kept, as leftIcon. Of the three RelativeLayouts, only the
     * third becomes containerLayout.
     */
    protected SlidingPanelBinding(Object obj, View view, int i, Button button, HorizontalScrollView horizontalScrollView, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, LinearLayout linearLayout2, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, SlidingConstraintLayout slidingConstraintLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, i);
        this.backButton = button;
        this.scrollView = horizontalScrollView;
        this.leftIcon = imageView;
        this.firstRowLayout = linearLayout;
        this.secondRowLayout = linearLayout2;
        this.containerLayout = relativeLayout3;
        this.slidingLayout = slidingConstraintLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.firstInfoText = textView3;
        this.secondInfoText = textView4;
    }
}
