/*
 * Holds final references to an info card's views: left and right icons, five text views and two
 * dividers. It declares no variables or setters, so the binding only exposes these views. The
 * constructor forwards its first three arguments to ViewDataBinding and assigns the rest by
 * position.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InfoCardBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final View footerDivider;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;

    /**
     * Views are matched by position: textView through textView5 become titleText, subtitleText,
     * valueText, noteText and hintText. Then view becomes divider and view2 footerDivider. A
     * caller that reorders same-typed arguments would still compile but show text in the wrong
     * place.
     */
    protected InfoCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, ImageView imageView2, RelativeLayout relativeLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, View view, View view2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = imageView;
        this.rightIcon = imageView2;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.valueText = textView3;
        this.noteText = textView4;
        this.hintText = textView5;
        this.divider = view;
        this.footerDivider = view2;
    }
}
