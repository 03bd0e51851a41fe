/*
 * Data-binding holder for the line_search_item layout: the static inflate methods build it from
 * that layout, the final fields expose the inflated row's views, and the abstract setters let
 * subclasses bind a fixed line and its bus-route listeners.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.busroute.BusRouteListeners;
import via.driver.v2.model.shift.FixedLineData;
import via.viavan.driver.R;

public abstract class LineSearchItemBinding extends ViewDataBinding {
    public final View rowView;
    public final PlateOptionRowBinding3 plateRow;
    public final LinearLayout rowContainer;
    /**
     * Protected so the implementing subclass can keep the values passed to the setters below.
     */
    protected BusRouteListeners busRouteListeners;
    protected FixedLineData fixedLine;

    protected LineSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View rowView, PlateOptionRowBinding3 plateRow, LinearLayout rowContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rowView = rowView;
        this.plateRow = plateRow;
        this.rowContainer = rowContainer;
    }

    public abstract void setBusRouteListeners(BusRouteListeners busRouteListeners);

    public abstract void setFixedLine(FixedLineData fixedLine);

    public static LineSearchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LineSearchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast succeeds only if the binding inflated for line_search_item is a subclass of
        // this type.
        return (LineSearchItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.line_search_item, root, attachToRoot, component);
    }
}
