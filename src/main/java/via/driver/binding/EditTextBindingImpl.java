/*
 * Binds a text-input layout made of an EditText, a title TextView and a ProgressBar inside a
 * FrameLayout to two boolean variables, inputEnabled and labelVisible. Each setter stores its
 * value, marks its own dirty bit, notifies observers and requests a rebind. executeBindings
 * applies the updates that depend on inputEnabled (EditText enabled state and progress bar
 * visibility) and the one that depends on labelVisible (EditText visibility). Each update runs
 * only when its bit or the full-rebind bit is set. No observable fields are involved, so changes
 * arrive only through the setters or setVariable.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class EditTextBindingImpl extends EditTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only textViewTitle is registered, as slot 3. It has no binding expression.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout container;
    @NonNull
    private final ProgressBar progressBar;
    /**
     * Dirty bits are 0x1 for inputEnabled, 0x2 for labelVisible and 0x4 for a full rebind.
     */
    private long dirtyFlags = -1L;

    public EditTextBindingImpl(
            DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Four slots: 0 container, 1 input field, 2 progress bar, 3 title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EditTextBindingImpl(
            DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings) {
        // The 0 means this layout has no observable local fields.
        super(bindingComponent, root, 0, (EditText) bindings[1], (TextView) bindings[3]);
        inputField.setTag(null);
        container = (FrameLayout) bindings[0];
        container.setTag(null);
        progressBar = (ProgressBar) bindings[2];
        progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewTitle, 3);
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
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLabelVisible(boolean flagA) {
        // In this setter flagA is the label flag. In executeBindings, flagA holds inputEnabled and
        // flagB holds labelVisible.
        this.labelVisible = flagA;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // The same id that setVariable routes to setLabelVisible.
        notifyPropertyChanged(119);
        super.requestRebind();
    }

    @Override
    public void setInputEnabled(boolean flagB) {
        this.inputEnabled = flagB;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // The same id that setVariable routes to setInputEnabled.
        notifyPropertyChanged(150);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The mask is copied and cleared under the lock, so a setter that runs mid-pass
            // triggers another pass.
            this.dirtyFlags = 0;
        }
        boolean flagA = this.inputEnabled;
        boolean flagB = this.labelVisible;
        int flagBViewGONEViewVISIBLE = 0;
        boolean flagAIntInputFieldJavaLangBooleanFalseBooleanInputFieldJavaLangBooleanTrueBoolean = false;
        int flagAViewVISIBLEViewGONE = 0;
        // 0x5 means inputEnabled changed (0x1) or a full rebind is due (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if (flagA) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            flagAIntInputFieldJavaLangBooleanFalseBooleanInputFieldJavaLangBooleanTrueBoolean = !flagA;
            // inputEnabled true gives 0 (View.VISIBLE) for the progress bar, and false gives 8
            // (View.GONE).
            flagAViewVISIBLEViewGONE = flagA ? 0 : 8;
        }
        // 0x6 means labelVisible changed (0x2) or a full rebind is due (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if (flagB) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            flagBViewGONEViewVISIBLE = flagB ? 8 : 0;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            inputField.setEnabled(flagAIntInputFieldJavaLangBooleanFalseBooleanInputFieldJavaLangBooleanTrueBoolean);
            progressBar.setVisibility(flagAViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            inputField.setVisibility(flagBViewGONEViewVISIBLE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (119 == variableId) {
            // The cast unboxes a Boolean. A null variable throws NullPointerException and a
            // non-Boolean throws ClassCastException.
            setLabelVisible((boolean) variable);
        } else if (150 == variableId) {
            setInputEnabled((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
