/*
 * Sets the text size of a status label inside a ConstraintLayout from the base class's Boolean
 * status field. Two slots are mapped from binding tags: the container at 0 and the label at 1.
 * invalidateAll sets dirty bit 0x2. When bit 0x1 or 0x2 is pending, executeBindings reads status,
 * unboxes it and applies either the notification or the default text-size dimension. setVariable
 * accepts no id and onFieldChange observes nothing, so only invalidateAll schedules this work.
 */
package via.driver.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class StatusBindingImpl extends StatusBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public StatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private StatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , ((TextView) bindings[1])
            , ((ConstraintLayout) bindings[0])
            );
        this.label.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the first rebind applies a text size from the current status.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean visibleGet = status;
        // status ? @dimen/indication_notification_text_size : @dimen/indication_default_text_size
        float visibleViewDataBindingDimensionIndicationNotificationTextSizeIndicationDefaultTextSize = 0;
        // 0x3 covers bit 0x1 and the full-rebind bit 0x2.
        long statusFlags = dirtyFlags & 0x3L;

        if (statusFlags != 0) {
            // safeUnbox turns a null status into false, so an unset status gives the default text
            // size.
            boolean visibleViaPulseMap = ViewDataBinding.safeUnbox(visibleGet);
            if (statusFlags != 0) {
                if (visibleViaPulseMap) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            // For example, status true selects indication_notification_text_size, and false or
            // null selects indication_default_text_size. getDimension returns a pixel value, which
            // is applied below as the label's size.
            visibleViewDataBindingDimensionIndicationNotificationTextSizeIndicationDefaultTextSize = visibleViaPulseMap
                ? this.label.getResources().getDimension(R.dimen.indication_notification_text_size)
                : this.label.getResources().getDimension(R.dimen.indication_default_text_size);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setTextSize(this.label, visibleViewDataBindingDimensionIndicationNotificationTextSizeIndicationDefaultTextSize);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so status cannot be set through this method.
        return false;
    }
}
