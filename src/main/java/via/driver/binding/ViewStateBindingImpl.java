/*
 * Drives three views from three boxed values. Each setter stores its value, raises its own dirty
 * bit and requests a rebind. executeBindings turns the bits it finds into a label text, a divider
 * tint colour and a group visibility. Each bit shares a mask only with the full-refresh bit and
 * the view it feeds, so one setter call rewrites only its own view. The dirty bits, held under the
 * instance lock, are the only state that the setters and the rebind pass share.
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
 * Binds count to label, isActive to divider tint and isEnabled to group visibility. Dirty bits:
 * 0x1 count, 0x2 active, 0x4 enabled, 0x8 full refresh.
 */
public class ViewStateBindingImpl extends ViewStateBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so hasPendingBindings reports work even before invalidateAll runs
     * in the constructor.
     */
    private long mDirtyFlags = -1L;
    public ViewStateBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View[] root) {
        // The root comes as an array of views, and super receives root[0] as the root. Three
        // binding slots are mapped from the array, with no id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewStateBindingImpl(DataBindingComponent bindingComponent, View[] root, java.lang.Object[] bindings) {
        super(bindingComponent, root[0], 0
            , (View) bindings[0]
            , (TextView) bindings[1]
            , (Group) bindings[2]
            );
        this.divider.setTag(null);
        this.label.setTag(null);
        this.group.setTag(null);
        // setRootTag takes the whole view array and tags every root view in it with this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting 0x8 alone refreshes everything, because every mask in executeBindings
            // includes it (0x9, 0xa, 0xc).
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable values are registered, so there is no local field id to handle.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public void setIsActive(@Nullable Boolean ActiveItems) {

        this.isActive = ActiveItems;
        synchronized(this) {
            mDirtyFlags = mDirtyFlags | 0x2L;
        }
        // setVariable routes this id to setIsActive. In the same way 181 goes to setIsEnabled and
        // 255 to setCount below.
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    public void setIsEnabled(@Nullable Boolean canStart) {

        this.isEnabled = canStart;
        synchronized(this) {
            mDirtyFlags = mDirtyFlags | 0x4L;
        }
        notifyPropertyChanged(181);
        super.requestRebind();
    }

    @Override
    public void setCount(@Nullable Integer idleTime) {

        this.count = idleTime;
        synchronized(this) {
            mDirtyFlags = mDirtyFlags | 0x1L;
        }
        notifyPropertyChanged(255);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setter that runs during this pass sets
            // its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer idleTime = this.count;
        java.lang.Boolean ActiveItems = this.isActive;
        java.lang.Boolean canStart = this.isEnabled;

        int idleTimeGetSafe = 0;
        // Example: after only setIsActive(true) the snapshot is 0x2. 0x2 & 0x9 is 0, so the label
        // keeps its text. 0x2 & 0xa is non-zero, so the divider gets the positive colour. 0x2 &
        // 0xc is 0, so the group is left as it was.
        if ((dirtyFlags & 0x9L) != 0) {
                // A null count becomes 0.
                idleTimeGetSafe = ViewDataBinding.safeUnbox(idleTime);
        }
        long dirtyFlagsPartialEnabled_1_0 = dirtyFlags & 0xaL;
        boolean ActiveItemsGetSafe = false;
        int ActiveItemsViaDriverR_colorVariations_positive_500ActiveItemsViaDriverR_colorVariations_negative_500 = 0;
        if (dirtyFlagsPartialEnabled_1_0 != 0) {
            // A null isActive counts as false, so the divider gets the negative colour.
            ActiveItemsGetSafe = ViewDataBinding.safeUnbox(ActiveItems);
            if (dirtyFlagsPartialEnabled_1_0 != 0) {
                if(ActiveItemsGetSafe) {
                        // Bits 0x80 and 0x40 here, and 0x20 and 0x10 below, only record the branch
                        // taken, and no later mask tests them.
                        dirtyFlags |= 0x80L;
                } else {
                        dirtyFlags |= 0x40L;
                }
            }
            // Both colour resources are resolved through the divider view's context.
            ActiveItemsViaDriverR_colorVariations_positive_500ActiveItemsViaDriverR_colorVariations_negative_500 = ActiveItemsGetSafe ? ViewDataBinding.getColorFromResource(this.divider, R.color.variations_positive_500) : ViewDataBinding.getColorFromResource(this.divider, R.color.variations_negative_500);
        }
        long dirtyFlagsPartialEnabled_1 = dirtyFlags & 0xcL;
        boolean canStartGetSafe = false;
        int canStartActiveItemsGetSafeViewVISIBLEViewGONE = 0;
        if (dirtyFlagsPartialEnabled_1 != 0) {
            // A null isEnabled counts as false, which hides the group.
            canStartGetSafe = ViewDataBinding.safeUnbox(canStart);
            if (dirtyFlagsPartialEnabled_1 != 0) {
                if(canStartGetSafe) {
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x10L;
                }
            }
            canStartActiveItemsGetSafeViewVISIBLEViewGONE = canStartGetSafe ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 21
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.divider.setBackgroundTintList(Converters.convertColorToColorStateList(ActiveItemsViaDriverR_colorVariations_positive_500ActiveItemsViaDriverR_colorVariations_negative_500));
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Example: a count of 12 is shown as "12".
            this.label.setText(String.valueOf(idleTimeGetSafe));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.group.setVisibility(canStartActiveItemsGetSafeViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each id is cast to its setter's boxed type. An unknown id returns false and changes
        // nothing.
        if (144 == variableId) {
            setIsActive((Boolean) variable);
        } else if (181 == variableId) {
            setIsEnabled((Boolean) variable);
        } else if (255 == variableId) {
            setCount((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
