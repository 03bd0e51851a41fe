/*
 * Binding base for the task info screen. It exposes the layout's views as final fields, which the
 * constructor fills once. Two abstract setters are left for the concrete subclass, which pushes a
 * TaskInfoViewModel and TaskClickListeners into the layout. Callers get an instance through
 * inflate, which reads the fragment_task_info layout with the default binding component and
 * returns it detached from any parent.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import via.viavan.driver.R;
import via.driver.v2.tasks.TaskClickListeners;
import via.driver.v2.tasks.TaskInfoViewModel;

public abstract class TaskInfoBinding2 extends ViewDataBinding {
    /**
     * This class assigns neither variable; only the subclass setters can fill them, so they can
     * still be null right after inflation.
     */
    protected TaskInfoViewModel taskInfoViewModel;
    protected TaskClickListeners taskClickListeners;
    public final ImageView backIcon;
    public final RideStopsBinding rideStops;
    public final View divider;
    public final ImageView infoIcon;
    public final TaskStopBinding2 stopItem;
    public final View footer;
    public final TextView titleText;
    public final AbstractTaskStopBinding taskStop;
    public final MaterialButton actionButton;
    public final ConstraintLayout contentLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;
    public final UntouchableListBinding list;
    public final TextView subtitleText;
    public final ImageView closeIcon;

    protected TaskInfoBinding2(Object bindingComponent, View pRoot, int pLocalFieldCount, ImageView backIcon,
            RideStopsBinding rideStops, View divider, ImageView infoIcon, TaskStopBinding2 stopItem,
            View footer, TextView titleText, AbstractTaskStopBinding taskStop,
            MaterialButton actionButton, ConstraintLayout contentLayout,
            CoordinatorLayout coordinatorLayout, RecyclerView recyclerView,
            MaterialToolbar toolbar, UntouchableListBinding list, TextView subtitleText,
            ImageView closeIcon, AppBarLayout appBarLayout
    ) {
        // The base class gets the root view and the local field count, which the data binding
        // runtime uses to track observable fields before the view references below are stored.
        super(bindingComponent,pRoot, pLocalFieldCount);
        this.backIcon = backIcon;
        this.rideStops = rideStops;
        this.divider = divider;
        this.infoIcon = infoIcon;
        this.stopItem = stopItem;
        this.footer = footer;
        this.titleText = titleText;
        this.taskStop = taskStop;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.list = list;
        this.subtitleText = subtitleText;
        this.closeIcon = closeIcon;
    }
    /**
     * Abstract so that each concrete binding decides how the listeners reach the layout
     * expressions.
     */
    public abstract void setTaskClickListeners(TaskClickListeners taskClickListeners);

    public abstract void setTaskInfoViewModel(TaskInfoViewModel taskInfoViewModel);
    /**
     * Convenience entry point that uses DataBindingUtil.getDefaultComponent, so callers without a
     * custom component never touch the deprecated overload.
     */
    public static TaskInfoBinding2 inflate(LayoutInflater inflater) {
        return inflateWithBindingComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TaskInfoBinding2 inflateWithBindingComponent(LayoutInflater inflater,
            Object bindingComponent) {
        // The cast holds because inflateInternal returns the binding generated for
        // fragment_task_info. A null parent with attachToParent false leaves attaching the root to
        // the caller.
        return (TaskInfoBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_task_info, null, false, bindingComponent);
    }
}
