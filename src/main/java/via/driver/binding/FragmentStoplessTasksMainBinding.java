/*
 * Declares the data-binding base for a screen whose root ConstraintLayout holds a
 * CoordinatorLayout and two nested bindings, one for the toolbar and one for the task list. It
 * also carries two nullable view-model variables for binding expressions. Callers obtain an
 * instance through inflate, then pass the view models through the abstract setters that subclasses
 * implement.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;
import via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel;
import via.driver.v2.stoplessTasks.StoplessTasksViewModel;

public abstract class FragmentStoplessTasksMainBinding extends ViewDataBinding {

    /**
     * Set through setStoplessTasks; both view-model fields may stay null until a caller supplies
     * them.
     */
    @Nullable
    protected StoplessTasksViewModel stoplessTasks;

    @Nullable
    protected StoplessTasksDetailsViewModel stoplessTaskItem;

    /**
     * A nested binding object, not a plain view, so its own views and variables are reached
     * through it.
     */
    public final StoplessTaskBinding toolbar;

    public final CoordinatorLayout coordinatorLayout;

    public final AppBarEditBinding taskList;

    public final ConstraintLayout rootLayout;

    /**
     * The first three arguments go straight to ViewDataBinding; the remaining view references are
     * stored once and never reassigned.
     */
    protected FragmentStoplessTasksMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               StoplessTaskBinding toolbar, CoordinatorLayout coordinatorLayout,
                                               ConstraintLayout rootLayout, AppBarEditBinding taskList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.rootLayout = rootLayout;
        this.taskList = taskList;
    }

    public abstract void setStoplessTasks(@Nullable StoplessTasksViewModel stoplessTasks);

    public abstract void setStoplessTaskItem(@Nullable StoplessTasksDetailsViewModel stoplessTaskItem);

    @NonNull
    public static FragmentStoplessTasksMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload with DataBindingUtil's default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentStoplessTasksMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToParent false, so the caller must add the root
        // view to a hierarchy itself.
        return (FragmentStoplessTasksMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_stopless_tasks_main,
                null, false, component);
    }
}
