/*
 * Looks up a selectable row once, at construction: a RelativeLayout root holding a radio button
 * and a title. No variable or expression is bound, so setVariable rejects every id and a rebind
 * only clears the dirty flag.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class ListSelectionItemBindingImpl extends ListSelectionItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;


    // fields
    private long mDirtyFlags;


    public ListSelectionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root at 0, radioButton at 1 and textViewTitle at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radioButton, 1);
        sViewsWithIds.put(R.id.textViewTitle, 2);
    }

    private ListSelectionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RadioButton) bindings[1]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[2]
        );
        // Every bit starts set, and invalidateAll then narrows the flags to 1.
        this.mDirtyFlags = -1L;
        // Only the root's tag is cleared. The ID-mapped children keep theirs.
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding pending. executeBindings has no branch for bit 1, so nothing is
            // redrawn.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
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
            // Clears the flag without writing any view.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
