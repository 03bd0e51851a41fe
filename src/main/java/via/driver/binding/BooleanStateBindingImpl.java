/*
 * Sets a label's text size from a nullable Boolean flag, inside a LinearLayout container that also
 * holds a badge ImageView mapped by ID. setEnabled stores the flag, sets bit 0x1 and requests a
 * rebind, and invalidateAll sets bit 0x2. executeBindings snapshots and clears these bits under
 * the lock. If either bit is set, it loads one of two dimension resources and applies it to the
 * label.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.viavan.driver.R;

public class BooleanStateBindingImpl extends BooleanStateBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The badge is found by resource ID and placed in slot 2 of the three slots; slots 0 and 1
        // are the container and the label.
        sViewsWithIds.put(R.id.imageViewRideIndicationBadge, 2);
    }

    /**
     * -1 sets every bit, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public BooleanStateBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BooleanStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
        );
        this.container.setTag(null);
        this.label.setTag(null);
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
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setEnabled(Boolean enabled) {
        this.mEnabled = enabled;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 168 is the same ID that setVariable routes to this setter.
        notifyPropertyChanged(168);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean rideIndication = this.mEnabled;
        float badgeTextSize = 0.0F;
        long bindingFlags = dirtyFlags & 0x3L;
        if (bindingFlags != 0) {
            // safeUnbox turns null into false, so an unset flag gets the default size:
            // enabled=null or false gives indication_default_text_size, and true gives the
            // notification size.
            boolean rideIndicationSafeUnbox = ViewDataBinding.safeUnbox(rideIndication);
            if (bindingFlags != 0) {
                dirtyFlags |= rideIndicationSafeUnbox ? 0x8L : 0x4L;
            }
            // a ride indication uses the larger notification text size
            badgeTextSize = this.label.getResources().getDimension(rideIndicationSafeUnbox
                    ? R.dimen.indication_notification_text_size
                    : R.dimen.indication_default_text_size);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setTextSize(this.label, badgeTextSize);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (168 == variableId) {
            // A value that is not a Boolean fails the cast here; any other ID returns false and
            // changes nothing.
            setEnabled((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
