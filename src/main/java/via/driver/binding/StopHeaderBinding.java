/*
 * Abstract data-binding base for a stop header, exposing the included IntValueBinding and the
 * title text view as final references fixed in the constructor.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.util.ui.CapacityTypeTextUiData;

public abstract class StopHeaderBinding extends ViewDataBinding {

    public final IntValueBinding headerView;

    public final TextView titleView;

    protected StopHeaderBinding(Object obj, View view, int index,
                                IntValueBinding headerView,
                                TextView titleView) {
        super(obj, view, index);
        this.headerView = headerView;
        this.titleView = titleView;
    }

    protected CapacityTypeTextUiData item;

    /**
     * A concrete subclass decides how the capacity-type data is applied; the protected item field
     * is available for it to keep that data.
     */
    public abstract void setItem(CapacityTypeTextUiData data);

}
