/*
 * Displays one task item. setTask, or setVariable with id 274, stores the task and marks it dirty,
 * while invalidateAll marks a full rebind, and both request a rebind that later runs
 * executeBindings. That pass copies and clears the flags under the lock, reads the title, content
 * and icon URL from the task, and pushes them to the two text views and the image loader. The
 * setters and the binding pass share the flag field, so each read or write of it is synchronized.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.tasks.TaskInfoBasicItemUiData;

/**
 * Binds one TaskInfoBasicItemUiData to title, icon and caption. Bit 0x1 comes from setTask and bit
 * 0x2 from a full invalidate.
 */
public class ItemTaskBindingImpl extends ItemTaskBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    private long dirtyFlags;

    public ItemTaskBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Four slots, all found by layout tags, since there are no includes and no views found by
        // id alone.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, ItemTaskBindingImpl.INCLUDES, ItemTaskBindingImpl.VIEWS_WITH_IDS));
    }

    private ItemTaskBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots are passed in the superclass parameter order rather than in index order, and each
        // cast assumes that view type sits at that tagged slot.
        super(bindingComponent, root, 0, (TextView) bindings[3], (ImageView) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[2]);
        // Overwritten by invalidateAll at the end of the constructor.
        dirtyFlags = -1L;
        ((TextView)this.titleView).setTag((Object)null);
        ((ImageView)this.iconView).setTag((Object)null);
        ((ConstraintLayout)this.container).setTag((Object)null);
        ((TextView)this.captionView).setTag((Object)null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public void setTask(@Nullable final TaskInfoBasicItemUiData task) {
        this.mTask = task;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // 274 is the same id that setVariable matches, so observers of this binding hear the
        // change before the rebind runs.
        this.notifyPropertyChanged(274);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final TaskInfoBasicItemUiData task = this.mTask;
        // Either bit triggers a bind. A null task clears both texts and passes a null URL to
        // loadImage.
        long n = (dirtyFlags2 & 0x3L);
        String title = null;
        String caption = null;
        String iconUrl = null;
        // The getters are called only when a bind is due; otherwise all three locals stay null and
        // go unused.
        if ((n != 0L) && task != null) {
            title = task.getTitle();
            caption = task.getContent();
            iconUrl = task.getIconUrl();
        }
        if (n != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
            BindingAdapters.loadImage(this.iconView, iconUrl);
            TextViewBindingAdapter.setText(this.captionView, caption);
        }
    }

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller learns this binding has no such variable, and
        // a value of the wrong type for 274 fails at the cast.
        if (274 == variableId) {
            setTask((TaskInfoBasicItemUiData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
