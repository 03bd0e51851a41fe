/*
 * Binds a concessions summary layout that has no variables. The constructor casts the close
 * button, title, X button image and recycler view out of five mapped slots and hands them to the
 * base class. executeBindings only clears the dirty flags. This class sets no content or listeners
 * on these views.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.viavan.driver.R;

public class ButtonListBindingImpl extends ButtonListBinding {
    private static final SparseIntArray CONCESSIONS_VIEW_IDS;
    private static final ViewDataBinding.IncludedLayouts SUB_BINDINGS = null;

    static {
        CONCESSIONS_VIEW_IDS = new SparseIntArray();
        // Slot numbers must match the casts in the private constructor: 1 is the ImageView, 2 the
        // title, 3 the RecyclerView and 4 the Button.
        CONCESSIONS_VIEW_IDS.put(R.id.concessionsSummaryXButton, 1);
        CONCESSIONS_VIEW_IDS.put(R.id.concessionsSummaryTitle, 2);
        CONCESSIONS_VIEW_IDS.put(R.id.recyclerViewConcessionsSummary, 3);
        CONCESSIONS_VIEW_IDS.put(R.id.concessionsSummaryCloseButton, 4);
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout root;

    public ButtonListBindingImpl(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 5, SUB_BINDINGS, CONCESSIONS_VIEW_IDS));
    }

    private ButtonListBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(bindingComponent, rootView, 0, (Button) bindings[4], (TextView) bindings[2], (ImageView) bindings[1], (RecyclerView) bindings[3]);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.setRootTag(rootView);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only marks that a pass is due; executeBindings clears the mark without touching any
            // view.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables, every id is rejected.
        return false;
    }
}
