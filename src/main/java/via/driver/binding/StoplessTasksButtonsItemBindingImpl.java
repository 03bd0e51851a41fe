/*
 * Binds one action button for a stopless task list item. Its text, icon and visibility come from a
 * ButtonsDataItem, and its click goes through a ClickForwarder to onItemClick and then to an
 * AddRiderClickHandler. Bit 1 marks a new click handler, bit 2 a new item and bit 4 a full
 * invalidation. executeBindings redraws the button for bits 2 or 4 and attaches the listener only
 * for bit 4. The handler is read at click time, so changing only the handler updates no views.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.stoplessTasks.AddRiderClickHandler;
import via.driver.v2.stoplessTasks.StoplessTaskItem;

public class StoplessTasksButtonsItemBindingImpl extends StoplessTasksButtonsItemBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final FrameLayout frameLayout;

    private final View.OnClickListener clickListener;

    /**
     * -1 sets every bit until the constructor's invalidateAll narrows the value to 4.
     */
    private long mDirtyFlags = -1;

    public StoplessTasksButtonsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: slot 0 is the root FrameLayout and slot 1 the action button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private StoplessTasksButtonsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[1]
        );
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickForwarder(this, 1);
        // End of listeners
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is inside both masks in executeBindings, so a full invalidation both redraws
            // the button and attaches the listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setStoplessTaskState(AddRiderClickHandler stoplessTaskState) {
        this.stoplessTaskState = stoplessTaskState;
        synchronized (this) {
            // Bit 1 is outside the 0x6 mask, so a new handler takes effect on the next click
            // without a redraw.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setStoplessTask(StoplessTaskItem.ButtonsDataItem stoplessTask) {
        this.stoplessTask = stoplessTask;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
            // The only listener is created with id 1, so sourceId is not checked; when no handler
            // is set the click is dropped.
            AddRiderClickHandler stoplessTaskState = this.stoplessTaskState;
            boolean stoplessTaskStateJavaLangObjectNull = false;

            stoplessTaskStateJavaLangObjectNull = (stoplessTaskState) != (null);
            if (stoplessTaskStateJavaLangObjectNull) {
                stoplessTaskState.performAddRiderClick();
            }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StoplessTaskItem.ButtonsDataItem stoplessTask = this.stoplessTask;
        // Non-zero when the item changed or the whole binding was invalidated.
        long bindingFlags = dirtyFlags & 0x6L;
        Integer stoplessTaskButtonIcon = null;
        String stoplessTaskButtonText = null;
        int actionButtonVisibility = View.VISIBLE;
        int actionButtonIcon;
        if (bindingFlags != 0) {
            boolean stoplessTaskVisible;
            if (stoplessTask != null) {
                stoplessTaskButtonText = stoplessTask.getButtonText();
                stoplessTaskVisible = stoplessTask.isVisible();
                stoplessTaskButtonIcon = stoplessTask.getButtonIcon();
            } else {
                // A null item hides the button and leaves its text and icon null.
                stoplessTaskVisible = false;
            }
            if (bindingFlags != 0) {
                dirtyFlags |= stoplessTaskVisible ? 0x10L : 0x8L;
            }
            if (!stoplessTaskVisible) {
                actionButtonVisibility = View.GONE;
            }
            // safeUnbox turns a null icon into 0. For example, a visible item with text but a null
            // icon gives VISIBLE, that text and icon 0, while a null item gives GONE, null text
            // and icon 0.
            actionButtonIcon = ViewDataBinding.safeUnbox(stoplessTaskButtonIcon);
        } else {
            // No item data is read here, and the 0x6 check below skips every use of the icon.
            actionButtonIcon = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full invalidation; item or handler changes leave the listener in
            // place.
            this.actionButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, stoplessTaskButtonText);
            this.actionButton.setVisibility(actionButtonVisibility);
            BindingAdapters.setIcon(this.actionButton, actionButtonIcon);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 21 and 31 match the ids the two setters notify; any other id returns false.
        if (21 == variableId) {
            setStoplessTaskState((AddRiderClickHandler) variable);
        } else if (31 == variableId) {
            setStoplessTask((StoplessTaskItem.ButtonsDataItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
