/*
 * Binds two booleans onto a card: one shows or hides the category icon container, the other picks
 * the body text color from one of two color resources. Each setter stores its value, ORs a bit
 * into mDirtyFlags under the object lock, notifies its property id and requests a rebind.
 * executeBindings takes and clears those bits in one step and writes only the views whose bit, or
 * the full-rebind bit, is set. setVariable routes ids 58 and 83 to the two setters.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

/**
 * No LiveData is observed. Bits: 1 showCategoryIcon, 4 active, 8 full rebind. Bits 16 to 128
 * record which branch ran.
 */
public class CardLayoutBindingImpl extends CardLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sLayouts;
    private static final SparseIntArray sViews;

    private long mDirtyFlags;

    public CardLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots; the casts in the private constructor must use the same indices as this
        // array.
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 8, sLayouts, sViews)
        );
    }

    private CardLayoutBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The 0 is the count of observed local fields, so onFieldChange never has anything to
        // track.
        super(
                bindingComponent,
                root,
                0,
                (CardView) bindings[0],
                (ImageView) bindings[4],
                (RelativeLayout) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[7],
                (TextView) bindings[1],
                (TextView) bindings[5],
                (TextView) bindings[6]
        );
        this.mDirtyFlags = -1L;
        this.cardView.setTag(null);
        this.contentLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.setRootTag(root);
        // Replaces the all-ones start value with bit 8 alone, so the first executeBindings writes
        // both the icon container and the body color.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops pending setter and branch bits; bit 8 is in both
            // masks 9 and 0xc, so both views are rewritten.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setShowIcon(boolean showCategoryIcon) {
        this.highlighted = showCategoryIcon;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setShowBadge(boolean active) {
        this.showBadge = active;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(83);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setter called during this pass leaves
            // its bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        boolean showCategoryIcon = this.highlighted;
        boolean active = this.showBadge;
        // 9 is bits 1 and 8: icon visibility is recomputed when showCategoryIcon changes or on a
        // full rebind.
        long iconFlags = dirtyFlags & 9L;
        int bodyColor = 0;
        int iconVisibility;
        if (iconFlags != 0L) {
            if (iconFlags != 0L) {
                // Example: setShowIcon(true) alone gives flags 1, and 1 & 9 = 1, so bit 128 is
                // recorded and iconVisibility is 0, VISIBLE.
                dirtyFlags |= showCategoryIcon ? 128L : 64L;
            }
            if (!showCategoryIcon) {
                // GONE, so the icon container takes no space.
                iconVisibility = 8;
            } else {
                iconVisibility = 0;
            }
        } else {
            // This value is never applied, since the setVisibility call below is guarded by the
            // same mask.
            iconVisibility = 0;
        }

        // 0xc is bits 4 and 8: the body color depends only on active.
        long colorFlags = dirtyFlags & 0xcL;
        if (colorFlags != 0L) {
            if (colorFlags != 0L) {
                dirtyFlags |= active ? 32L : 16L;
            }
            TextView bodyView;
            int colorRes;
            if (active) {
                bodyView = this.subtitleText;
                colorRes = R.color.blue_text_menu;
            } else {
                bodyView = this.subtitleText;
                colorRes = R.color.blue_expired;
            }
            // The color resource is resolved through the body view.
            bodyColor = ViewDataBinding.getColorFromResource(bodyView, colorRes);
        }

        if ((dirtyFlags & 9L) != 0L) {
            this.contentLayout.setVisibility(iconVisibility);
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            // Example: setShowBadge(false) alone gives flags 4; 4 & 0xc is nonzero so blue_expired
            // is applied, while 4 & 9 is 0 so the icon container keeps its visibility.
            this.subtitleText.setTextColor(bodyColor);
        }

    }

    static {
        sLayouts = null;
        SparseIntArray viewIds = new SparseIntArray();
        sViews = viewIds;
        // Indices 3 to 7 are found by view id and 0 to 2 by tag, 8 views in all.
        viewIds.put(R.id.layoutCategoryIcon, 3);
        viewIds.put(R.id.imageViewCategoryIcon, 4);
        viewIds.put(R.id.textViewMsgTime, 5);
        viewIds.put(R.id.textViewMsgTitle, 6);
        viewIds.put(R.id.textViewMsgBody, 7);
    }

    @Override
    public void setHighlighted(boolean expanded) {

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each matched id needs a non-null Boolean, because the (boolean) cast unboxes it; any
        // other id returns false and changes nothing.
        if (58 == variableId) {
            setShowIcon((boolean) variable);
        } else if (83 == variableId) {
            setShowBadge((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
