/*
 * Shows the result of a spontaneous break request, driven by the display LiveData of a
 * SpontaneousBreakViewModel. Bit 1 marks a change in that LiveData's value, reported through
 * onFieldChange. Bit 2 marks a new view model and bit 4 a full pass. On each pass, executeBindings
 * re-registers local field 0 to the current LiveData and reads its value. From that value it
 * derives the root visibility, the title visibility, the message, the icon and the subtitle, then
 * applies all five together.
 */
package via.driver.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.breaks.SpontaneousBreakStatus;
import via.driver.v2.breaks.SpontaneousBreakUiData;
import via.driver.v2.breaks.SpontaneousBreakViewModel;
import via.viavan.driver.R;

public class VehicleBindingImpl extends VehicleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Set to -1 in the constructor, so every bit is pending before invalidateAll narrows it to 4.
     */
    private long dirtyFlags;

    public VehicleBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private VehicleBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 1 is the count of observed local fields, here only the display LiveData. Slots 0 to
        // 3 hold the root, icon, subtitle and title.
        super(bindingComponent, view, 1, (ImageView) objArr[1], (ConstraintLayout) objArr[0], (TextView) objArr[3], (TextView) objArr[2]);
        this.dirtyFlags = -1L;
        this.iconView.setTag(null);
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Only local field 0 is registered, by updateLiveDataRegistration in executeBindings.
        if (i != 0) {
            return false;
        }
        return onChangeViewModelLiveData((LiveData) obj, i2);
    }

    private boolean onChangeViewModelLiveData(LiveData<SpontaneousBreakUiData> liveData, int i) {
        // Only field id 0 marks the data as changed; any other id is ignored.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override // via.driver.binding.VehicleBinding
    public void setVehicle(SpontaneousBreakViewModel spontaneousBreakViewModel) {
        this.mVehicle = spontaneousBreakViewModel;
        synchronized (this) {
            // ORing keeps pending data-change and full-pass bits.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SpontaneousBreakViewModel spontaneousBreakViewModel = this.mVehicle;
        // Mask 7 covers all three bits, so any of them causes every view to be recomputed.
        long j2 = j & 7;
        Drawable drawable = null;
        int i = 0;
        String str;
        int i2;
        int i3;
        if (j2 != 0) {
            LiveData<SpontaneousBreakUiData> liveData;
            if (spontaneousBreakViewModel != null) {
                liveData = spontaneousBreakViewModel.getDisplayData();
            } else {
                liveData = null;
            }
            // Points observation slot 0 at the current view model's LiveData, so later value
            // changes come back through onFieldChange as bit 1.
            updateLiveDataRegistration(0, liveData);
            SpontaneousBreakUiData value = liveData != null ? liveData.getValue() : null;
            boolean z;
            SpontaneousBreakStatus spontaneousBreakStatus;
            // With no value, the card is hidden, the status is null and the message id is 0.
            if (value != null) {
                z = value.isVisible();
                spontaneousBreakStatus = value.getStatus();
                i2 = value.getMessageResId();
            } else {
                spontaneousBreakStatus = null;
                i2 = 0;
                z = false;
            }
            if (j2 != 0) {
                if (z) {
                    j |= 256;
                } else {
                    j |= 128;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so the whole card shows only when the data
            // says it is visible.
            int i4 = z ? 0 : 8;
            int i5;
            if (spontaneousBreakStatus == SpontaneousBreakStatus.FAILURE) {
                i5 = 1;
            } else {
                i5 = 0;
            }
            int i6 = 1;
            if (spontaneousBreakStatus != SpontaneousBreakStatus.SUCCESS) {
                i6 = 0;
            }
            if ((j & 7) != 0) {
                if (i5 != 0) {
                    j |= 1024;
                } else {
                    j |= 512;
                }
            }
            if ((j & 7) != 0) {
                if (i6 != 0) {
                    j |= 16;
                    j |= 64;
                } else {
                    j |= 8;
                    j |= 32;
                }
            }
            // The title shows only on FAILURE. Example: for FAILURE the title is visible, with the
            // cancel icon and the failure subtitle. For SUCCESS the title is gone, with the added
            // icon and the success subtitle. A null status gives no title, the cancel icon and the
            // failure subtitle.
            if (i5 == 0) {
                i = 8;
            }
            drawable = AppCompatResources.getDrawable(this.iconView.getContext(), i6 != 0 ? R.drawable.ic_break_added : R.drawable.ic_break_cancel);
            str = this.subtitleView.getResources().getString(i6 != 0 ? R.string.request_break_success_title : R.string.request_break_failure_title);
            // Swaps the values so that i3 holds the title visibility and i the root visibility
            // used below.
            i3 = i;
            i = i4;
        } else {
            // Nothing is dirty here, so the defaults are never applied; the check below fails as
            // well.
            str = null;
            i3 = 0;
            i2 = 0;
        }
        if ((j & 7) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, drawable);
            this.rootLayout.setVisibility(i);
            this.titleView.setVisibility(i3);
            // Gets the message resource id, which is 0 when there is no data.
            BindingAdapters.setTextRes(this.titleView, i2);
            TextViewBindingAdapter.setText(this.subtitleView, str);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The view model is accepted under the same id 286 passed to notifyPropertyChanged; any
        // other id returns false.
        if (286 == variableId) {
            setVehicle((SpontaneousBreakViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
