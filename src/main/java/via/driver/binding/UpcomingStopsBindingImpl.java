/*
 * Keeps the upcoming-stops toolbar in step with an UpcomingStopsViewModel. setStopsViewModel and
 * invalidateAll only set bits in a dirty-flag word and request a rebind. executeBindings later
 * takes and clears those bits, then sets the toolbar's click listener and content description.
 * Toolbar clicks go through a ClickForwarder into onItemClick, which asks whichever view model is
 * current to dismiss. The constructor must end with invalidateAll so that the first pass installs
 * the listener.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.stops.UpcomingStopsViewModel;

import via.viavan.driver.R;

/**
 * Binds the upcoming-stops toolbar to an UpcomingStopsViewModel. Bit 0x1 marks a new view model
 * and 0x2 a full pass.
 */
public class UpcomingStopsBindingImpl extends UpcomingStopsBinding implements ClickForwarder.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // views that have ids but no bound expressions
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    private final View.OnClickListener toolbarClickListener;
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until the first
     * executeBindings clears the word.
     */
    private long mDirtyFlags = -1;

    static {
        // Puts the remaining views at slots 2 to 4 of the bindings array; the constructor casts
        // slot 0 as the coordinator and slot 1 as the toolbar.
        sViewsWithIds.put(R.id.top_bar, 2);
        sViewsWithIds.put(R.id.dashed_line, 3);
        sViewsWithIds.put(R.id.list, 4);
    }

    public UpcomingStopsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills a 5-slot array, whose indices must match the
        // casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private UpcomingStopsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[3]
                , (RecyclerView) bindings[4]
                , (CoordinatorLayout) bindings[0]
                , (AppBarLayout) bindings[2]
                , (MaterialToolbar) bindings[1]);
        // Only the coordinator and toolbar have their tags cleared; the other mapped views are
        // just handed to the superclass.
        this.coordinator.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        toolbarClickListener = new ClickForwarder(this, 1);
        // invalidate target instances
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

    /**
     * Invalidates all binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are replaced by 0x2; the 0x3 mask in
            // executeBindings still covers it, so a full pass also refreshes the title.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every field-change notification is ignored.
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    @SuppressWarnings("unchecked")
    public void setStopsViewModel(@Nullable UpcomingStopsViewModel StopsViewModel) {
        this.viewModel = StopsViewModel;
        synchronized (this) {
            // ORing keeps a pending full-pass bit, so a view model set before the first rebind
            // does not cancel listener installation.
            mDirtyFlags = mDirtyFlags | 0x1L;
        }
        // 286 is the same id that setVariable accepts.
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg) {
        // viewModel
        UpcomingStopsViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click that arrives before any view model is set does nothing.
        if (viewModelJavaLangObjectNull) {
            viewModel.requestDismiss();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change made during this pass
            // sets fresh bits and schedules another rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UpcomingStopsViewModel viewModel = this.viewModel;
        // viewModel.getAccessibleTitle()
        java.lang.String viewModelGetAccessibleTitle = null;

        // Example: after only setStopsViewModel the flags are 0x1, so the title is re-read (0x1 &
        // 0x3 is nonzero) but the listener is not set again (0x1 & 0x2 is zero). A null view model
        // leaves the content description null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelGetAccessibleTitle = viewModel.getAccessibleTitle();
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.toolbar.setOnClickListener(toolbarClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // only on API 4 and above
            if (getBuildSdkInt() >= 4) {
                this.toolbar.setContentDescription(viewModelGetAccessibleTitle);
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding unchanged.
        if (286 == variableId) {
            setStopsViewModel((UpcomingStopsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
