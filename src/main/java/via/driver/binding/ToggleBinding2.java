/*
 * Abstract data-binding base for a toggle; a subclass applies the checked state through
 * setChecked.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ToggleBinding2 extends ViewDataBinding {

    /**
     * The passed ImageView is not kept, so no view reference is exposed.
     */
    protected ToggleBinding2(Object obj, View view, int index, ImageView imageToggleView) {
        super(obj, view, index);
    }

    protected boolean enabledFlag;

    public abstract void setChecked(boolean checked);

}
