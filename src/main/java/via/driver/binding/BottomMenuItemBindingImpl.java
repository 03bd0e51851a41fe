/*
 * Binds one bottom-menu row. The item's label goes into the title text, the enabled field sets its
 * boldness, and the selected and showDivider fields decide the divider's visibility and whether
 * the row is clickable. Values are read from fields inherited from BottomMenuItemBinding.
 * mDirtyFlags is private and only invalidateAll (bit 0x10) or the all-bits initial value set it
 * here, and every mask tested in executeBindings contains 0x10.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.model.BottomMenuListItem;
import via.driver.ui.adapter.BindingAdapters;
import via.viavan.driver.R;

public class BottomMenuItemBindingImpl extends BottomMenuItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The icon is found by resource ID and placed in slot 3; slots 0 to 2 are the root, the
        // title and the divider.
        sViewsWithIds.put(R.id.imageViewIcon, 3);
    }

    private final View divider;

    /**
     * -1 sets every bit, so the first executeBindings writes all views and hasPendingBindings is
     * true until then.
     */
    private long mDirtyFlags = -1;

    public BottomMenuItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BottomMenuItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
        );
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BottomMenuListItem bottomMenuItem = this.item;
        String bottomMenuItemLabel = null;
        boolean selected = this.selected;
        boolean dividerShown = this.showDivider;
        boolean bold = this.enabled;
        // A null item leaves the label null, and setText then applies that null to the title.
        if ((dirtyFlags & 0x11L) != 0 && bottomMenuItem != null) {
            bottomMenuItemLabel = bottomMenuItem.getLabel();
        }
        long stateFlags = dirtyFlags & 0x16L;
        boolean notSelected;
        if (stateFlags != 0) {
            if (stateFlags != 0) {
                dirtyFlags |= selected ? 0x400L : 0x200L;
            }
            notSelected = !selected;
            if ((dirtyFlags & 0x16L) != 0) {
                if (notSelected) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            notSelected = false;
        }
        // When not selected, bits 0x200 and 0x40 are both set, so clickability becomes the inverse
        // of showDivider; when selected, 0x40 is absent and it starts as false.
        boolean rootLayoutClickable = (dirtyFlags & 0x240L) != 0 && (dirtyFlags & 0x40L) != 0 ? !dividerShown : false;
        long dividerFlags = dirtyFlags & 0x16L;
        int dividerVisibility;
        if (dividerFlags != 0) {
            // the item is clickable only when it is neither selected nor disabled
            if (!notSelected) {
                rootLayoutClickable = false;
            }
            if (selected) {
                // A selected row always shows its divider. Example: selected=false with
                // showDivider=false gives divider GONE and a clickable row; selected=true gives
                // VISIBLE and not clickable, whatever showDivider is.
                dividerShown = true;
            }
            if (dividerFlags != 0) {
                dirtyFlags |= dividerShown ? 0x100L : 0x80L;
            }
            dividerVisibility = !dividerShown ? View.GONE : View.VISIBLE;
        } else {
            dividerVisibility = 0;
            rootLayoutClickable = false;
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.divider.setVisibility(dividerVisibility);
            this.rootLayout.setClickable(rootLayoutClickable);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, bottomMenuItemLabel);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.setBold(this.titleText, bold);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ID is accepted; every call returns false, so layout variables cannot be set
        // through this method.
        return false;
    }
}
