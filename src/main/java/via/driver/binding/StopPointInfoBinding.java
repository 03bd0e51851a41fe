/*
 * Abstract data-binding base for a stop info row, holding the divider, leading and trailing icons
 * and caption text view as final references set once in the constructor.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StopPointInfoBinding extends ViewDataBinding {

    public final View dividerView;

    public final ImageView leadingIcon;

    public final ImageView trailingIcon;

    public final TextView captionView;

    protected StopPointInfoBinding(Object obj, View view, int index,
                                   View dividerView,
                                   ImageView leadingIcon,
                                   ImageView trailingIcon,
                                   TextView captionView) {
        super(obj, view, index);
        this.dividerView = dividerView;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.captionView = captionView;
    }

    /**
     * The caption string is kept for a subclass to use; no setter is declared here and this class
     * never assigns it, so it stays null until a subclass does.
     */
    protected String caption;

}
