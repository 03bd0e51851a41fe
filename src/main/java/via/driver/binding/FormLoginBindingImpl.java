/*
 * Binds a form layout that has no variables and no binding expressions, so its only job is to
 * expose nine mapped views through FormLoginBinding. The constructor maps the views, clears the
 * root's tag and calls invalidateAll. The resulting executeBindings pass only clears the dirty
 * flag, so the pending-bindings state is the only thing that ever changes.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class FormLoginBindingImpl extends FormLoginBinding {
    private final LinearLayout rootLayout;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    public FormLoginBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Nine slots: the root LinearLayout is at 0, and the eight views from the static id table
        // are at 1 to 8.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private FormLoginBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The views go to FormLoginBinding in the order of its constructor's parameters, not in
        // slot order: slot 6 comes first and slot 1 comes last.
        super(bindingComponent, view, 0, (TextView) objArr[6], (Button) objArr[5], (EditText) objArr[4], (LinearLayout) objArr[2], (LinearLayout) objArr[7], (ProgressBar) objArr[8], (TextView) objArr[3], (TextView) objArr[1]);
        // All bits are set until invalidateAll below replaces them with 1.
        this.dirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) objArr[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to apply, a pass only clears the flag, which makes hasPendingBindings
            // false.
            this.dirtyFlags = 0L;
        }
    }

    static {
        // Runs when the class loads, before any constructor hands sViewsWithIds to mapBindings.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.textViewJoinVia, 1);
        sparseIntArray.put(R.id.linearLayoutJoinForm, 2);
        sparseIntArray.put(R.id.textViewInputTitle, 3);
        sparseIntArray.put(R.id.editTextPhoneNumber, 4);
        sparseIntArray.put(R.id.buttonJoin, 5);
        sparseIntArray.put(R.id.buttonCancel, 6);
        sparseIntArray.put(R.id.linearLayoutWelcomeProgressBar, 7);
        sparseIntArray.put(R.id.progressBar, 8);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables declared, every id is rejected.
        return false;
    }
}
