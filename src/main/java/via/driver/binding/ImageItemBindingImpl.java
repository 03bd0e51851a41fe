/*
 * Shows one capacity-type indicator made of an icon, an amount text and an included divider
 * binding, all driven by a single CapacityTypeIconUiData variable. setIconData, or setVariable
 * with id 31, stores the data and marks bit 2. invalidateAll marks bit 4 and also invalidates the
 * divider, and a change reported by the divider binding marks bit 1. executeBindings rebuilds the
 * views only when bit 2 or 4 is set, and on every pass it then asks the divider binding to run its
 * own pending bindings.
 */
package via.driver.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.util.ui.CapacityTypeIconUiData;
import via.viavan.driver.R;

public class ImageItemBindingImpl extends ImageItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // The include list has one entry per slot (4); the divider layout included inside the
        // root, slot 0, fills slot 3 and is bound as its own IntValueBinding. No views are looked
        // up by id, so sViewsWithIds stays null.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[]{"ride_indication_divider"},
                new int[]{3},
                new int[]{R.layout.ride_indication_divider});
        sViewsWithIds = null;
    }

    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ImageItemBindingImpl(@NonNull DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ImageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, the divider binding, which reaches onFieldChange as
        // local field 0.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
                , (IntValueBinding) bindings[3]
        );
        this.mDirtyFlags = -1L;
        this.amountText.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the included divider binding to this one as its container.
        this.setContainedBinding(this.valueView);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the divider binding counts as pending here too.
        if (this.valueView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        this.valueView.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                                    Object object,
                                    int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeDivider((IntValueBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDivider(IntValueBinding valueBinding,
                                    int fieldId) {
        // Only fieldId 0 sets bit 1; any other field id returns false and leaves the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.valueView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setIconData(@Nullable CapacityTypeIconUiData value) {
        this.mIconData = value;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;

        }

        int textColor = 0;
        @DrawableRes
        int defaultImage = 0;
        int divider = 0;
        boolean first = false;

        int valueTextVisibility = 0;
        String imageUrl = null;
        Drawable iconViewDrawable = null;
        boolean multiple = false;
        String valueTextAmount = null;
        boolean knownType = false;

        CapacityTypeIconUiData uiData = this.mIconData;
        // Mask 6 covers bit 2 (setIconData) and bit 4 (invalidateAll), so a divider change alone
        // (bit 1) skips this block. With null data the defaults hold: amount 0 gives "0", first
        // false shows the divider, multiple false hides the amount, and knownType false selects
        // the ride_indication_other drawable.
        if ((6L & dirtyFlags) != 0L) {
            int amount = 0;
            if (uiData != null) {
                defaultImage = uiData.getIconRes();
                imageUrl = uiData.getIconUrl();
                first = uiData.isFirst();
                textColor = uiData.getTextColor();
                multiple = uiData.getMultiple();
                knownType = uiData.isKnownType();
                amount = uiData.getAmount();
            }
            if ((6L & dirtyFlags) != 0L) {
                // Bits 8 to 256 record which branch of first, multiple and knownType was taken;
                // the views below use the booleans directly.
                dirtyFlags = first ? dirtyFlags | 256L : dirtyFlags | 128L;
            }
            if ((6L & dirtyFlags) != 0L) {
                dirtyFlags = multiple ? dirtyFlags | 64L : dirtyFlags | 32L;
            }
            if ((6L & dirtyFlags) != 0L) {
                dirtyFlags = knownType ? dirtyFlags | 16L : dirtyFlags | 8L;
            }

            // Example: first true, multiple true, knownType true and amount 3 give a hidden
            // divider, a visible amount text reading "3" and no fallback drawable.
            divider = first ? View.GONE : View.VISIBLE;
            valueTextVisibility = multiple ? View.VISIBLE : View.GONE;

            iconViewDrawable = knownType ? null : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.iconView.getContext(), R.drawable.ride_indication_other);

            valueTextAmount = String.valueOf(amount);

        }
        if ((6L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.amountText, valueTextAmount);
            BindingAdapters.setTextColorRes(this.amountText, textColor);

            this.amountText.setVisibility(valueTextVisibility);

            // The fallback drawable is applied first, and the URL load with defaultImage as
            // placeholder runs after it on the same view.
            ImageViewBindingAdapter.setImageDrawable(this.iconView, iconViewDrawable);

            BindingAdapters.loadImageWithPlaceHolder(this.iconView, imageUrl, defaultImage);

            this.valueView.getRoot().setVisibility(divider);
            // The divider binding receives the text color as its value.
            this.valueView.setValue(textColor);
        }
        // Runs outside the mask check so that divider changes are flushed even when this layout's
        // own views need nothing.
        ViewDataBinding.executeBindingsOn(this.valueView);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (31 == variableId) {
            setIconData((CapacityTypeIconUiData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
