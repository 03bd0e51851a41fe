/*
 * Binds three nullable variables to three views: count sets labelText's text through the int
 * setText overload, showDetails picks a positive or negative tint for dividerView, and showBadge
 * shows or hides contentGroup. Each setter stores its value, sets its own dirty bit under the
 * object lock, reports the property id and requests a rebind. executeBindings takes and clears the
 * flags in one locked step, computes only the values whose bit or the full-invalidation bit is
 * set, and writes only those views.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import via.viavan.driver.R;

/**
 * Binds a layout with several root views, and roots[0] becomes the binding root. Dirty bits: 0x1
 * count, 0x2 showDetails, 0x4 showBadge, 0x8 full invalidation.
 */
public class StatusGroupBindingImpl extends StatusGroupBinding {
    /**
     * With no included layouts and no id-only views, mapBindings finds each view by its binding
     * tag.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * All bits start set until the constructor's invalidateAll narrows them to 8.
     */
    private long mDirtyFlags = -1L;

    public StatusGroupBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Three slots are mapped across all roots: 0 is the divider, 1 the label text and 2 the
        // group.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }

    private StatusGroupBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots, @NonNull Object[] variables) {
        // 0 observed local fields, so onFieldChange always returns false.
        super(bindingComponent, roots[0], 0, (View) variables[0], (TextView) variables[1], (Group) variables[2]);
        this.dividerView.setTag((Object)null);
        this.labelText.setTag((Object)null);
        this.contentGroup.setTag((Object)null);
        // Passing the whole array ties the binding to every root, not only roots[0].
        this.setRootTag(roots);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is in every mask below, so this alone refreshes all three views.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        return false;
    }

    @Override
    public void setCount(@Nullable Integer count) {
        // The value is stored before the bit is set, so any pass that sees the bit also sees the
        // new value.
        this.mCount = count;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // 255 is the same id that setVariable routes to this setter.
        this.notifyPropertyChanged(255);
        super.requestRebind();
    }

    @Override
    public void setShowDetails(@Nullable Boolean showDetails) {
        this.mShowDetails = showDetails;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    public void setShowBadge(@Nullable Boolean showBadge) {
        this.mShowBadge = showBadge;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(181);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // A setter that runs after this point sets its bit again and schedules another pass.
            this.mDirtyFlags = 0L;
        }

        Integer count = this.mCount;
        Boolean showDetails = this.mShowDetails;
        Boolean showBadge = this.mShowBadge;
        // 0 is View.VISIBLE, which stays when showBadge is true.
        int groupVisibility = 0;
        // count is unboxed only when its bit or full invalidation is set.
        int labelTextRes = (dirtyFlags & 0x9L) != 0L ? ViewDataBinding.safeUnbox(count) : 0;

        // 0xA = 2 | 8: showDetails or full invalidation.
        long detailsFlags = dirtyFlags & 0xAL;
        int tintColor;
        if (detailsFlags != 0L) {
            // A null showDetails unboxes to false and selects the negative color.
            boolean details = ViewDataBinding.safeUnbox(showDetails);
            if (detailsFlags != 0L) {
                dirtyFlags |= details ? 128L : 64L;
            }

            View tintedView;
            int colorRes;
            if (details) {
                tintedView = this.dividerView;
                colorRes = R.color.variations_positive_500;
            } else {
                tintedView = this.dividerView;
                colorRes = R.color.variations_negative_500;
            }

            // The color id is resolved against the divider's own context.
            tintColor = ViewDataBinding.getColorFromResource(tintedView, colorRes);
        } else {
            tintColor = 0;
        }

        // 0xC = 4 | 8: showBadge or full invalidation.
        long badgeFlags = dirtyFlags & 0xCL;
        if (badgeFlags != 0L) {
            // A null or false showBadge hides the whole group, and the group's visibility applies
            // to the views it references.
            boolean badge = ViewDataBinding.safeUnbox(showBadge);
            if (badgeFlags != 0L) {
                dirtyFlags |= badge ? 32L : 16L;
            }

            if (!badge) {
                // 8 is View.GONE. Example: setShowBadge(false) sets bit 4, and 4 & 0xC is nonzero,
                // so the group gets 8.
                groupVisibility = 8;
            }
        }

        // setBackgroundTintList exists only from API 21, so older devices keep the untinted
        // divider.
        if ((dirtyFlags & 0xAL) != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.dividerView.setBackgroundTintList(Converters.convertColorToColorStateList(tintColor));
        }

        // 0x9 = 1 | 8: count or full invalidation, the same mask that unboxed the count.
        if ((dirtyFlags & 0x9L) != 0L) {
            this.labelText.setText(labelTextRes);
        }

        if ((dirtyFlags & 0xCL) != 0L) {
            this.contentGroup.setVisibility(groupVisibility);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false and stores nothing; a value of the wrong type fails at the
        // cast.
        boolean variableSet = true;
        if (255 == variableId) {
            setCount((Integer) variable);
        } else if (144 == variableId) {
            setShowDetails((Boolean) variable);
        } else if (181 == variableId) {
            setShowBadge((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
