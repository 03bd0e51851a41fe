/*
 * Binds a task label and a task icon inside a ConstraintLayout to two variables, a name string and
 * a count. Each setter stores its value, sets one dirty bit and asks for a rebind. executeBindings
 * later reads and clears the bits under the object lock and pushes only the changed values to the
 * views, while invalidateAll sets a separate bit that forces both views to refresh.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.ui.adapter.BindingAdapters;

public class NextShiftTaskBindingImpl extends NextShiftTaskBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout container;
    /**
     * Bit 0x1 is taskCount, 0x2 is taskName and 0x4 means refresh everything; -1 keeps every bit
     * set until the constructor's invalidateAll narrows it to 4.
     */
    private long dirtyFlags = -1L;

    public NextShiftTaskBindingImpl(
            DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings collects the 3 tagged views of root into an array: index 0 the container, 1
        // the icon, 2 the label, which the private constructor casts in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private NextShiftTaskBindingImpl(
            DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.taskIcon.setTag(null);
        this.taskLabel.setTag(null);
        setRootTag(root);
        // Starts with every view pending, so the first executeBindings fills both views even if no
        // setter was called.
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTaskName(@Nullable String taskName) {
        this.taskName = taskName;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(225);
        super.requestRebind();
    }

    @Override
    public void setTaskCount(@Nullable Integer taskCount) {
        this.taskCount = taskCount;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(229);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means a setter that runs during the view updates
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Integer taskCount = this.taskCount;
        String taskName = this.taskName;
        int taskCountJavaLangObjectNullViewGONETaskCountViewVISIBLE = 0;
        if ((dirtyFlags & 0x5L) != 0) {
            // safeUnbox turns a null count into 0 rather than throwing, and the resulting int goes
            // to the icon adapter; for example flags 0x1 or 0x4 reach here, while flag 0x2 alone
            // skips it.
            taskCountJavaLangObjectNullViewGONETaskCountViewVISIBLE = ViewDataBinding.safeUnbox(taskCount);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.setImageResource(this.taskIcon, taskCountJavaLangObjectNullViewGONETaskCountViewVISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.taskLabel, taskName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (225 == variableId) {
            setTaskName((String) variable);
        } else if (229 == variableId) {
            setTaskCount((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
