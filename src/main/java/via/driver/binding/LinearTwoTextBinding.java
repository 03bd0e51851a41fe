/*
 * Abstract binding holder for a linear layout carrying a title and a subtitle, kept as public
 * final fields set once in the constructor.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LinearTwoTextBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * The first TextView argument becomes titleText and the second becomes subtitleText, so
     * swapping them swaps the labels.
     */
    protected LinearTwoTextBinding(Object obj, View view, int i, ImageView imageView, LinearLayout linearLayout, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.container = linearLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
    }
}
