/*
 * Binds a count, an online flag and a visibility flag to a layout with three views: a title text,
 * a divider and a status group. Each setter stores its value, sets its own dirty bit under the
 * lock, notifies its property id and asks for a rebind. executeBindings then snapshots and clears
 * the bits and updates only the views whose inputs changed. Null inputs are unboxed to 0 or false,
 * so a null count shows "0", a null online flag gives the negative colour, and a null visibility
 * hides the group.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class DriverStatusBinding2Impl extends DriverStatusBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No view is mapped by id here, so none of the three slots comes from an id entry.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public DriverStatusBinding2Impl(DataBindingComponent bindingComponent, View[] views) {
        // This binding covers several root views, so it takes the array of them rather than a
        // single root.
        this(bindingComponent, views, ViewDataBinding.mapBindings(bindingComponent, views, 3, sIncludes,  sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the rebind-everything bit. It is part of each mask in executeBindings, so all
            // three views are refreshed on the next pass.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setIsOnline(Boolean IsOnline) {
        this.mIsOnline = IsOnline;
        synchronized (this) {

            mDirtyFlags |= 0x2L;

        }
        notifyPropertyChanged(144);

        super.requestRebind();
    }
    @Override
    public void setIsVisible(Boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized (this) {

            mDirtyFlags |= 0x4L;

        }
        notifyPropertyChanged(181);

        super.requestRebind();
    }
    @Override
    public void setCount(Integer Count) {
        this.mCount = Count;
        synchronized (this) {

            mDirtyFlags |= 0x1L;

        }
        notifyPropertyChanged(255);

        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Dirty bits: 0x1 count, 0x2 isOnline, 0x4 isVisible, 0x8 rebind everything
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer count = mCount;
        java.lang.Boolean isOnline = mIsOnline;
        java.lang.Boolean isVisible = mIsVisible;

        int statusTextValues = 0;
        int dividerBackgroundtintList = 0;
        int _statusGroupVisibility = 0;

        // 0x9 is the count bit 0x1 plus the full bit 0x8. Example: after setCount(5) the flags are
        // 0x1, so this mask matches and the title later shows "5", while the divider and group are
        // left alone.
        if ((dirtyFlags & 0x9L) != 0) {
            statusTextValues = ViewDataBinding.safeUnbox(count);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            boolean javaLangObjectNull = ViewDataBinding.safeUnbox(isOnline);
            if ((dirtyFlags & 0xaL) != 0) {
                if(javaLangObjectNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            if(javaLangObjectNull) {
                // The tint follows the online flag: true picks the positive colour, and false or
                // null picks the negative one.
                dividerBackgroundtintList = ViewDataBinding.getColorFromResource(this.divider, R.color.variations_positive_500);
            } else {
                dividerBackgroundtintList = ViewDataBinding.getColorFromResource(this.divider, R.color.variations_negative_500);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            boolean javaLangObjectNull = ViewDataBinding.safeUnbox(isVisible);
            if ((dirtyFlags & 0xcL) != 0) {
                if(javaLangObjectNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            // True shows the group. False or null removes it from the layout with GONE rather than
            // INVISIBLE.
            _statusGroupVisibility = javaLangObjectNull ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.titleText.setText(String.valueOf(statusTextValues));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // setBackgroundTintList exists only from API 21, so on older devices the divider keeps
            // its existing tint.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.divider.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(dividerBackgroundtintList));
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.statusGroup.setVisibility(_statusGroupVisibility);
        }
    }

    private DriverStatusBinding2Impl(DataBindingComponent bindingComponent, View[] views, Object[] object) {
        // Slot order differs from the superclass parameters: object[1] is the title, object[0] the
        // divider and object[2] the group. views[0] is passed as the root.
        super(bindingComponent, views[0], 0, (android.widget.TextView) object[1], (android.view.View) object[0], (androidx.constraintlayout.widget.Group) object[2]);

        this.titleText.setTag(null);
        this.divider.setTag(null);
        this.statusGroup.setTag(null);
        this.setRootTag(views);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // These ids match the ones each setter passes to notifyPropertyChanged, and an unknown id
        // returns false. A value of the wrong type throws ClassCastException at the cast.
        if (144 == variableId) {
            setIsOnline((Boolean) variable);
        } else if (181 == variableId) {
            setIsVisible((Boolean) variable);
        } else if (255 == variableId) {
            setCount((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
