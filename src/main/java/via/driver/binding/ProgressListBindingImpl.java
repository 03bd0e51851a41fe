/*
 * Binds a ride-history list layout that has no variables. The constructor finds the title, the
 * empty-state text, the recycler, the loader row and the progress bar by id and hands them to the
 * base class. The binding's only state is a dirty-flag word: invalidateAll marks it and requests a
 * rebind, and executeBindings just clears it. So hasPendingBindings turns false after the first
 * pass, and binding never changes a view.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.viavan.driver.R;

public class ProgressListBindingImpl extends ProgressListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is the root and the
     * constructor reads slots 1 to 5 by these numbers, so the table and the casts must change
     * together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.textViewRidesHistoryTitle, 1);
        sViewsWithIds.put(R.id.textViewNoRidesToday, 2);
        sViewsWithIds.put(R.id.recyclerViewRideHistory, 3);
        sViewsWithIds.put(R.id.linearLayoutRideHistoryLoader, 4);
        sViewsWithIds.put(R.id.progressBarRideHistory, 5);
    }

    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending from construction until
     * executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    public ProgressListBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private ProgressListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (LinearLayout) bindings[4]
                , (ProgressBar) bindings[5]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
