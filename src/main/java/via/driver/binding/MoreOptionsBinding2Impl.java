/*
 * Binds a more-options panel whose only bound behaviour is on the close icon. A full refresh
 * attaches a ClickForwarder to it, and a tap asks the current MoreOptionsViewModel to emit a
 * dismiss. Setting the view model only stores it and sets bit 0x1, which executeBindings never
 * tests, because the tap reads the field at the moment it happens.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.stops.moreoptions.MoreOptionsViewModel;
import via.viavan.driver.R;

public class MoreOptionsBinding2Impl extends MoreOptionsBinding2 implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sLayouts;
    /**
     * mapBindings places the views carrying these ids at indexes 2 and 3 of the 4-slot array that
     * the constructor passes to the superclass.
     */
    private static final SparseIntArray sViews;

    private final View.OnClickListener mCallback1;

    private long mDirtyFlags;

    public MoreOptionsBinding2Impl(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 4, sLayouts, sViews)
        );
    }

    private MoreOptionsBinding2Impl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(
                bindingComponent,
                root,
                0,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (RecyclerView) bindings[3],
                (ConstraintLayout) bindings[0]
        );
        // All bits stay set until invalidateAll below narrows the mask to the full-refresh bit 2.
        this.mDirtyFlags = -1L;
        this.closeIcon.setTag(null);
        this.optionsList.setTag(null);
        this.setRootTag(root);
        // Id 1 comes back as sourceId, which onItemClick does not need because this is its only
        // source.
        this.mCallback1 = new ClickForwarder(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setMoreOptionsState(MoreOptionsViewModel viewModel) {
        this.moreOptionsState = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        MoreOptionsViewModel viewModel = this.moreOptionsState;
        // A tap before setMoreOptionsState is called, or after it is set to null, does nothing.
        if (viewModel != null) {
            viewModel.emitDismiss();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the mask in one locked step keeps bits set by a concurrent setter
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Only invalidateAll sets bit 2, so the listener is attached once per full refresh and not
        // on each state change.
        if ((dirtyFlags & 2L) != 0L) {
            this.closeIcon.setOnClickListener(this.mCallback1);
        }

    }

    static {
        sLayouts = null;
        SparseIntArray viewIds = new SparseIntArray();
        sViews = viewIds;
        viewIds.put(R.id.moreOptions, 2);
        viewIds.put(R.id.moreOptionsRecyclerView, 3);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 286 is reported back as not handled.
        if (286 == variableId) {
            setMoreOptionsState((MoreOptionsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
