/*
 * Binding base for the route info search layout. inflate reads that layout through the data
 * binding runtime and casts the result. The concrete subclass implements setViewModel to hand a
 * LineSelectionViewModel to the layout's expressions.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;
import via.driver.v2.busroute.LineSelectionViewModel;

public abstract class RouteInfoSearchBinding extends ViewDataBinding {
    /**
     * Meant for the subclass's setViewModel; nothing in this class assigns it.
     */
    protected LineSelectionViewModel viewModel;
    public final SearchFragmentBinding searchFragment;
    public final MotionLayout motionLayout;

    protected RouteInfoSearchBinding(Object bindingComponent, View pRoot, int pLocalFieldCount,
            SearchFragmentBinding searchFragment, MotionLayout motionLayout
    ) {
        super(bindingComponent,pRoot, pLocalFieldCount);
        this.searchFragment = searchFragment;
        this.motionLayout = motionLayout;
    }
    public abstract void setViewModel(LineSelectionViewModel viewModel);
    public static RouteInfoSearchBinding inflate(LayoutInflater inflater) {
        return inflateWithBindingComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RouteInfoSearchBinding inflateWithBindingComponent(LayoutInflater inflater,
            Object bindingComponent) {
        // Passes a null parent with attachToParent false, so the returned root is detached and the
        // caller must add it to a container itself.
        return (RouteInfoSearchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_route_info_search_v2, null, false, bindingComponent);
    }
}
