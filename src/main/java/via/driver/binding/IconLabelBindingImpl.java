/*
 * Binds a layout that shows or hides two views from one boolean, expanded. Setting it through
 * setExpanded or setVariable sets bit 0x1 and requests a rebind, and executeBindings then makes
 * radarLayout and closeText VISIBLE when expanded is true and GONE when it is false. Bit 0x2 marks
 * a full invalidation, so the first pass after construction applies the current value of expanded
 * even if the setter was never called.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class IconLabelBindingImpl extends IconLabelBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    // views
    private final LinearLayout rootLayout;
    private final RelativeLayout radarLayout;
    private final TextView closeText;
    // bit set of pending updates
    private long dirtyFlags = -1;

    static {
        // These two views carry ids instead of binding tags, so they are found by id into slots 3
        // and 4 and handed to the superclass.
        viewsWithIds.put(R.id.imageViewFindingMoreRidesSpinningRadar, 3);
        viewsWithIds.put(R.id.textViewFindingRidesClose, 4);
    }

    public IconLabelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root LinearLayout, 1 is radarLayout, 2 is closeText, and 3 and 4
        // come from viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private IconLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.radarLayout = (RelativeLayout) bindings[1];
        this.radarLayout.setTag(null);
        this.closeText = (TextView) bindings[2];
        this.closeText.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone still matches the 0x3 mask in executeBindings, so a full invalidation
            // reapplies visibility even without the setter bit.
            this.dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * OR-ing bit 0x1 keeps any pending full invalidation; 113 is the same id that setVariable
     * accepts.
     */
    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(113);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean className = false;

        // The field is read at execution time, so several setter calls before one pass apply only
        // the last value.
        className = this.expanded;

        int radarLayoutEVisibilityTextViewBindingX = 0;

        // The cast happens before the mask, and bits 0 and 1 survive it. Example: after
        // invalidateAll, the flags are 0x2 and give 2, so visibility is computed.
        int dirtyFlags63and0x3 = (int) dirtyFlags & 0x3;
        if (dirtyFlags63and0x3 != 0) {

            // Bits 0x8 and 0x4 record the chosen branch on the local flags copy only.
            if ((dirtyFlags & 0x3L) != 0) {
                if (className) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }



            // read (className) ? (View.VISIBLE) : (View.GONE)
            radarLayoutEVisibilityTextViewBindingX = (className) ? View.VISIBLE : View.GONE;
        }

        // Both views get the same value: true makes each VISIBLE, and false makes each GONE, so it
        // no longer takes layout space.
        if ((dirtyFlags & 0x3L) != 0) {

            this.radarLayout.setVisibility(radarLayoutEVisibilityTextViewBindingX);
            this.closeText.setVisibility(radarLayoutEVisibilityTextViewBindingX);
        }
    }

    /**
     * Only id 113 is handled. The cast to boolean unboxes, so null throws NullPointerException and
     * a non-Boolean value throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (113 == variableId) {
            setExpanded((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
