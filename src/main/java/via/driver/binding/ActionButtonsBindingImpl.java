/*
 * Data binding for a dialog-style layout with a text view, two dividers, and positive and negative
 * buttons inside a ConstraintLayout root. It binds no variables and observes no fields, so a
 * binding pass only clears the pending flag. The constructor resolves the views into slots and
 * queues the first rebind.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class ActionButtonsBindingImpl extends ActionButtonsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    public ActionButtonsBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings walks the inflated tree into a six-slot array. Slot 0 holds the root, and
        // slots 1 to 5 hold the views whose ids are listed in VIEWS_WITH_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, ActionButtonsBindingImpl.INCLUDES, ActionButtonsBindingImpl.VIEWS_WITH_IDS));
    }

    private ActionButtonsBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The slot indices passed here must match the numbers assigned in the static block, for
        // example the negative button is slot 5.
        super(bindingComponent, root, 0, (View) bindings[4], (View) bindings[2], (Button) bindings[5], (Button) bindings[3], (TextView) bindings[1]);
        // Starts with every bit set so the binding counts as pending until invalidateAll narrows
        // it to the single rebind bit.
        dirtyFlags = -1L;
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag((Object)null);
        setRootTag(root);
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no variables to push into views, so resetting the flags is the whole bind
            // pass.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // The base class was given zero observable fields, so no change notification ever marks
        // this binding dirty.
        return false;
    }

    static {
        INCLUDES = null;
        (VIEWS_WITH_IDS = new SparseIntArray()).put(R.id.customDialogText, 1);
        ActionButtonsBindingImpl.VIEWS_WITH_IDS.put(R.id.customDialogContentDivider, 2);
        ActionButtonsBindingImpl.VIEWS_WITH_IDS.put(R.id.customDialogPositiveButton, 3);
        ActionButtonsBindingImpl.VIEWS_WITH_IDS.put(R.id.customDialogButtonDivider, 4);
        ActionButtonsBindingImpl.VIEWS_WITH_IDS.put(R.id.customDialogNegativeButton, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
