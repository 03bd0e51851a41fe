/*
 * Sets the text size of both text views in a badge from one nullable Boolean. setSmallIcons stores
 * the value, marks it dirty and requests a rebind, and invalidateAll marks a full rebind.
 * executeBindings takes and clears the flags, then applies one dimension to both views. No
 * observable field or variable id is handled.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.viavan.driver.R;

/**
 * Binds a ride indication badge with a number and a text: smallIcons picks the smaller text size.
 * Bits: 0x1 smallIcons, 0x2 full rebind.
 */
public class BadgeNumberTextIndicationBindingImpl extends BadgeNumberTextIndicationBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x2 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;

    public BadgeNumberTextIndicationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 the badge layout, 1 text, 2 secondText. No included layouts and no views
        // looked up by id alone.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BadgeNumberTextIndicationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means nothing is observed, so onFieldChange is never relied
        // on.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[2]);
        this.badge.setTag(null);
        this.text.setTag(null);
        this.secondText.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass sets the text size once every view field is assigned.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so smallIcons can only be set through setSmallIcons.
        return false;
    }

    @Override
    public void setSmallIcons(Boolean smallIcons) {
        this.smallIcons = smallIcons;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns a null smallIcons into false, so null picks smedium_text_size. Mask
            // 0x3 runs this on either a smallIcons change or a full rebind.
            float textSize = this.text.getResources().getDimension(ViewDataBinding.safeUnbox(this.smallIcons) ? R.dimen.small_text_size : R.dimen.smedium_text_size);
            TextViewBindingAdapter.setTextSize(this.text, textSize);
            TextViewBindingAdapter.setTextSize(this.secondText, textSize);
        }
    }
}
