/*
 * Binds one support menu row: a SupportItem supplies the icon and title that are shown, and a
 * SupportMenuCallbacks receives the row click. Each setter records which input changed as a bit in
 * mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits under the
 * object lock and updates only the views that the bits cover. Clicks on the root layout go through
 * a ClickForwarder back to onItemClick, which reads the fields at click time, so values changed
 * after binding still take effect.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.clicks.ClickForwarder;
import via.driver.network.response.config.features.SupportItem;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.adapter.SupportMenuCallbacks;
import via.viavan.driver.R;

public class SupportMenuItemBindingImpl extends SupportMenuItemBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps the arrow view id to slot 3 of the bindings array, so mapBindings can find that view
     * even though no expression binds it.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewArrow, 3);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private final View.OnClickListener clickListener;

    /**
     * Bit 1 means the callbacks changed, bit 2 the item, and bit 4 a full rebind. Starting at -1
     * marks every bit pending until the constructor's invalidateAll sets the flags to 4.
     */
    private long mDirtyFlags = -1;

    public SupportMenuItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a four-slot array: slot 0 is the root layout, 1 the icon, 2 the title
        // and 3 the arrow. The private constructor casts them in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SupportMenuItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.iconImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        // setRootTag records this binding on the root view, after the bound views' tags have been
        // cleared.
        setRootTag(root);
        // listeners
        clickListener = new ClickForwarder(this, 1);
        // End of listeners
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the 4 set by invalidateAll, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone rebinds everything, because mask 0x6 in executeBindings includes it and
            // the listener check tests it directly.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setSupportMenuStyle(SupportMenuCallbacks supportMenuStyle) {
        this.supportMenuStyle = supportMenuStyle;
        synchronized (this) {
            // Bit 1 is outside every mask in executeBindings, so a new callbacks object changes
            // only what onItemClick calls; no view is rebound for it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setSupportItem(SupportItem supportItem) {
        this.supportItem = supportItem;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(268);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
            // Both fields are read at click time, so the item passed on is whatever was set last,
            // possibly null. A null callbacks object makes the click do nothing.
            SupportMenuCallbacks supportMenuStyle = this.supportMenuStyle;
            SupportItem supportItem = this.supportItem;
            boolean supportMenuStyleJavaLangObjectNull = false;

            supportMenuStyleJavaLangObjectNull = (supportMenuStyle) != (null);

            if (supportMenuStyleJavaLangObjectNull) {
                supportMenuStyle.supportItemClicked(supportItem);
            }
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock means a setter that runs during binding sets
        // fresh bits, which trigger another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SupportItem supportItem = this.supportItem;
        // Mask 0x6 selects the item bit (2) and the full-rebind bit (4). For example, after
        // invalidateAll the flags are 4, and 4 & 6 = 4, so the icon and title are bound.
        long bindingFlags = dirtyFlags & 0x6L;
        int supportItemIconDrawableId = 0;
        int supportItemTitleStringId;
        // With no item, both resource ids fall back to 0 and are still passed on to the views
        // below.
        if (bindingFlags != 0 && supportItem != null) {
            supportItemTitleStringId = supportItem.titleStringId;
            supportItemIconDrawableId = supportItem.iconDrawableId;
        } else {
            supportItemTitleStringId = 0;
        }
        if (bindingFlags != 0) {
            BindingAdapters.setImageRes(this.iconImage, supportItemIconDrawableId);
            this.titleText.setText(supportItemTitleStringId);
        }
        // The click listener is set only on a full rebind, because clickListener never changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for ids this layout does not own, so the caller can tell that the variable
        // was not used.
        if (21 == variableId) {
            setSupportMenuStyle((SupportMenuCallbacks) variable);
        } else if (268 == variableId) {
            setSupportItem((SupportItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
