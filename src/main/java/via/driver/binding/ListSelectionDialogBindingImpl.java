/*
 * Binds a list-selection dialog's title text and the visibility of its progress bar, which follows
 * mSelectable. The list, done button and divider are only held as fields. setTitle stores the
 * string in mSelectedValue, sets bit 0x1 and requests a rebind. executeBindings copies and clears
 * the flags under the lock, then applies the title under mask 0x5 and the progress bar under mask
 * 0x6.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import via.viavan.driver.R;

public class ListSelectionDialogBindingImpl extends ListSelectionDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression, mapped by id to slots 3 to 5.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.buttonDone, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }

    private long dirtyFlags = -1;
    private final LinearLayout root;

    public ListSelectionDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 root, 1 title, 2 progress bar, 3 list, 4 done button, 5 divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListSelectionDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, since nothing bound here is observable; this is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (View) bindings[5]
                , (ProgressBar) bindings[2]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[1]
        );
        this.root = (LinearLayout) bindings[0];
        // Only slots 0 to 2 carry binding tags to clear; slots 3 to 5 were found by id.
        this.root.setTag(null);
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit. It is part of both apply masks, 0x6 and 0x5, so every
            // bound view refreshes.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTitle(String Title) {
        // The title is stored in selectedValue. Bit 0x1 drives only the title text.
        this.mSelectedValue = Title;
        synchronized (this) {
            // 0x1 falls only within mask 0x5, so a title change leaves the progress bar untouched.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(280);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = this.mSelectedValue;
        boolean selectable = this.mSelectable;
        // mSelectable takes effect only on a pass whose flags include 0x2 or 0x4, for example
        // right after invalidateAll.
        long selectableMask = dirtyFlags & 0x6L;
        int viewSelectableVGONEVISIBLE = 0;

        if (selectableMask != 0) {
            if (selectableMask != 0) {
                dirtyFlags |= selectable ? 0x10L : 0x8L;
            }
            // The progress bar is GONE (8) when selectable is false and VISIBLE otherwise.
            if (!selectable) {
                viewSelectableVGONEVISIBLE = 8;
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            this.progressBar.setVisibility(viewSelectableVGONEVISIBLE);
        }
        // A null value passes through to setText.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 280 is the title's variable id; any other id returns false.
        if (280 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
