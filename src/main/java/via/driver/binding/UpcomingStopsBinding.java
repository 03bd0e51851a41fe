/*
 * Exposes the upcoming-stops screen's root, stops list, coordinator layout and toolbar, and
 * declares a setter for its view model. It is created through a single-argument inflate, which
 * inflates the layout with no parent and with the default binding component.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import via.driver.v2.stops.UpcomingStopsViewModel;

import via.viavan.driver.R;

public abstract class UpcomingStopsBinding extends ViewDataBinding {

    protected UpcomingStopsViewModel viewModel;

    public final View rootView;

    public final RecyclerView stopsList;

    public final CoordinatorLayout coordinator;

    public final MaterialToolbar toolbar;

    /**
     * The coordinatorLayout argument is stored as coordinator and stopsToolbar1 as toolbar.
     */
    protected UpcomingStopsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View rootView
        , RecyclerView stopsList
        , CoordinatorLayout coordinatorLayout
        , AppBarLayout stopsToolbar
        , MaterialToolbar stopsToolbar1
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
        this.stopsList = stopsList;
        this.coordinator = coordinatorLayout;
        this.toolbar = stopsToolbar1;
    }

    public abstract void setStopsViewModel(UpcomingStopsViewModel viewModel);

    public static UpcomingStopsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UpcomingStopsBinding inflate(LayoutInflater inflater,
            Object component) {
        // With a null parent and attachToParent false, the inflated root comes back unattached,
        // and the caller must add it to a container itself.
        return (UpcomingStopsBinding) inflateInternal(inflater, R.layout.fragment_upcoming_stops, null, false, component);
    }

}
