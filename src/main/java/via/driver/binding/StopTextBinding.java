/*
 * Abstract data-binding base that exposes a single AppCompatTextView as its only public view
 * reference.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class StopTextBinding extends ViewDataBinding {

    public final AppCompatTextView textView;

    /**
     * The two ImageView arguments are accepted but not stored, so only textView can be reached
     * through this binding.
     */
    protected StopTextBinding(Object obj, View view, int index,
                              ImageView leadingIcon,
                              ImageView trailingIcon,
                              AppCompatTextView textView) {
        super(obj, view, index);
        this.textView = textView;
    }

}
