/*
 * Holds the views of one row in a selectable list: a radio button, its label text and the
 * surrounding layout. It declares no variables or setters, so the label and checked state are set
 * directly on the public fields after inflating.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public abstract class ListSelectionItemBinding extends ViewDataBinding {
    public static ListSelectionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListSelectionItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With a null parent, the layout params declared on the row's root are ignored until the
        // caller adds the view to a container.
        return (ListSelectionItemBinding)inflateInternal(inflater, R.layout.view_list_selection_item, null, false, bindingComponent);
    }

    protected ListSelectionItemBinding(Object bindingComponent, View view, int localFieldCount,
                                       RadioButton radioButton, RelativeLayout itemLayout, TextView labelText) {
        super(bindingComponent, view, localFieldCount);
        this.radioButton = radioButton;
        this.itemLayout = itemLayout;
        this.labelText = labelText;
    }
    public final RadioButton radioButton;
    public final RelativeLayout itemLayout;
    public final TextView labelText;
}
