/*
 * Holds direct references to a progress row's views (three icons, a progress bar, and the title,
 * subtitle and value texts) so callers can update them without looking each view up.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressRowBinding extends ViewDataBinding {

    public final ImageView iconLeft;

    public final ImageView iconCenter;

    public final ImageView iconRight;

    public final ProgressBar progressBar;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView valueText;




    /**
     * The progress container view is accepted but not stored, so only its child views can be
     * reached through this binding.
     */
    protected ProgressRowBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconLeft, ImageView iconCenter, ImageView iconRight, ProgressBar progressBar, RelativeLayout progressContainer, TextView titleText, TextView subtitleText, TextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconLeft = iconLeft;
        this.iconCenter = iconCenter;
        this.iconRight = iconRight;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }



}
