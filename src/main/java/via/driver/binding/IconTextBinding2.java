/*
 * Holds references to an icon image and to title and subtitle texts inside a bound view. They are
 * set once at construction and exposed as final fields.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding2 extends ViewDataBinding {

    public final ImageView iconView;
    public final TextView titleText;
    public final TextView subtitleText;


    /**
     * Subclasses pass in views already located under root. Because the fields are final, these
     * references cannot change after construction.
     */
    protected IconTextBinding2(Object bindingComponent, View root, int localFieldCount
        , ImageView iconView
        , TextView titleText
        , TextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
