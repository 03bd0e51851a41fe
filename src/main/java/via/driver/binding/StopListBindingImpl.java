/*
 * Binds a layout that declares no variables: mapBindings finds the root ConstraintLayout, the
 * recycler view and the container view, and the superclass receives the latter two. Since no
 * expression is bound, a rebind only clears the dirty bit that invalidateAll sets, and setVariable
 * rejects every id.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.viewmodel.UntouchableRecyclerView;
import via.viavan.driver.R;

public class StopListBindingImpl extends StopListBinding {

    private final ConstraintLayout rootLayout;
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private long dirtyFlags;

    public StopListBindingImpl(final DataBindingComponent bindingComponent, View root) {
        // Index 0 holds the root, which needs no entry in VIEWS_WITH_IDS; the table maps the two
        // ids to slots 1 and 2, so 3 slots are needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private StopListBindingImpl(DataBindingComponent bindingComponent, View root, final Object[] bindings) {
        super(bindingComponent, root, 0
                , (UntouchableRecyclerView) bindings[1]
                , (View) bindings[2]
        );
        // All bits start set; invalidateAll at the end replaces them with the single bit 1 and
        // schedules a rebind, which resets them to 0.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.recyclerViewRideIndications, 1);
        VIEWS_WITH_IDS.put(R.id.rideIndicationsContainer, 2);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
