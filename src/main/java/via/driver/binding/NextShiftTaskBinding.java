/*
 * Binds a shift task row made of an icon and a label, with a bindable task name and count set
 * through abstract setters. Callers inflate it through the three-argument overload, which supplies
 * DataBindingUtil's default component and passes everything on to inflateInternal with the
 * next_shift_task_view layout.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public abstract class NextShiftTaskBinding extends ViewDataBinding {

    @NonNull
    public final ImageView taskIcon;

    @NonNull
    public final TextView taskLabel;

    @Bindable
    protected String taskName;

    /**
     * This is a boxed Integer rather than an int, so the count can be null as well as a number.
     */
    @Bindable
    protected Integer taskCount;

    protected NextShiftTaskBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView taskIcon,
                                   TextView taskLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.taskIcon = taskIcon;
        this.taskLabel = taskLabel;
    }

    public abstract void setTaskName(String taskName);
    public abstract void setTaskCount(Integer taskCount);

    @NonNull
    public static NextShiftTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NextShiftTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true and root is non-null, the inflated view is added to root;
        // otherwise root, if given, only supplies layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.next_shift_task_view, root, attachToRoot, component);
    }
}
