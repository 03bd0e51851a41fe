/*
 * Binds a dialog layout to two variables, a stop view model and wait-task data, and sends its
 * confirm-button taps back into the view model. Each setter stores its value, ORs in a dirty bit
 * and requests a rebind. executeBindings later takes a snapshot of the bits under the object lock
 * and clears them. It attaches the click listener only on a full invalidation. The ClickForwarder
 * built in the constructor calls onItemClick, which reads both variables as they are at tap time
 * rather than as they were when bound.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.viewmodel.stops.UpcomingStopsViewModel;
import via.driver.viewmodel.stops.WaitTaskData;
import via.viavan.driver.R;

public class EndWaitTaskDialogBindingImpl extends EndWaitTaskDialogBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener mClickListener;
    /**
     * Bit 0x1 marks the stop item changed, 0x2 the stop actions and 0x4 a full invalidation; every
     * read and write happens while synchronized on this.
     */
    private long mDirtyFlags;

    static {
        includedLayouts = null;
        // Maps the ids of views that have no bound expression to fixed slots 2 to 4 of the array
        // that mapBindings fills.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.imageViewIcon, 2);
        viewsWithIds.put(R.id.textViewTitle, 3);
        viewsWithIds.put(R.id.textViewContent, 4);
    }

    public EndWaitTaskDialogBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // The array has five slots: the root at 0, the confirm button at 1 and the three id-mapped
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them, so the next executeBindings sees only bit
            // 0x4, which is the only bit it tests.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int mLocalFieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void setStopItem(final UpcomingStopsViewModel stopItem) {
        this.mStopItem = stopItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 286 and 288 are the same variable ids that setVariable dispatches on.
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public void setStopActions(final WaitTaskData stopActions) {
        this.mStopActions = stopActions;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int i, final View view) {
        final WaitTaskData stopActions = this.mStopActions;
        final UpcomingStopsViewModel stopItem = this.mStopItem;
        // A null stop item turns the tap into a no-op, while a null stopActions is still passed
        // through to onGoNowTapped.
        final boolean b = stopItem != null;
        if (b) {
            stopItem.onGoNowTapped(stopActions);
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bits 0x1 and 0x2 are cleared here without updating any view, because the variables are
        // read only later in onItemClick.
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            this.confirmButton.setOnClickListener(this.mClickListener);
        }
    }

    private EndWaitTaskDialogBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 0, (ImageView) array[2], (MaterialButton) array[1], (TextView) array[4], (TextView) array[3]);
        // -1 marks every bit dirty until invalidateAll below replaces it with 0x4.
        this.mDirtyFlags = -1L;
        (this.rootLayout = (ConstraintLayout) array[0]).setTag(null);
        this.confirmButton.setTag(null);
        this.setRootTag(view);
        // Must be assigned before invalidateAll, since the bind that attaches the listener reads
        // this field; the 1 comes back as onItemClick's first argument, which is ignored.
        this.mClickListener = new ClickForwarder(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for an unknown id so the caller knows the variable does not belong to this
        // layout.
        if (286 == variableId) {
            setStopItem((UpcomingStopsViewModel) variable);
        } else if (288 == variableId) {
            setStopActions((WaitTaskData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
