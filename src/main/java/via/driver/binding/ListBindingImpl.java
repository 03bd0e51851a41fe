/*
 * Binds a heads-up notification layout to a NextRideHeadsUpViewModel, driving the provider icon,
 * the status text size and the visibility of the indications list. The view model's heads-up
 * LiveData is observed in field slot 0. setViewModel, invalidateAll and changes to that LiveData
 * each set a dirty bit and request a rebind. executeBindings then takes and clears the flags under
 * the lock. It reads the LiveData's current NextRideNotificationData and applies all three views
 * together whenever any of the low three bits is set.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import via.driver.map.viewmodel.NextRideHeadsUpViewModel;
import via.driver.map.viewmodel.NextRideNotificationData;
import via.driver.ui.adapter.BindingAdapters;
import via.viavan.driver.R;

/**
 * Binds the heads-up view model's notification data to the message text size, the icon and the
 * indications list visibility.
 */
public class ListBindingImpl extends ListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    public ListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 root ConstraintLayout, 1 icon, 2 status text, 3 RecyclerView. With no
        // includes and no id map, every slot is found through its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields, which is the heads-up LiveData registered into slot
        // 0 by executeBindings.
        super(bindingComponent, root, 1, (RecyclerView)bindings[3], (TextView)bindings[2], (ImageView)bindings[1]);
        // Starts with every bit set until invalidateAll narrows it to 4.
        this.mDirtyFlags = -1L;
        // Clearing each binding tag marks the view as already bound.
        this.recyclerView.setTag((Object)null);
        this.mboundView0 = (ConstraintLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.statusText.setTag((Object)null);
        this.iconView.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 4 is the full-rebind bit. It lies inside the mask 7, so the next pass re-reads the
            // view model and applies every view.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the heads-up LiveData, is observed; any other slot is ignored.
        if (localFieldId != 0) {
            return false;
        } else {
            return this.onChangeRideIndications((LiveData<NextRideNotificationData>)object, fieldId);
        }
    }

    private boolean onChangeRideIndications(LiveData<NextRideNotificationData> LiveData, int fieldId) {
        // LiveData updates are reported with field id 0. Bit 0x1 then makes the next pass read the
        // new value.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setViewModel(NextRideHeadsUpViewModel HeadsUpViewModel) {
        this.mViewModel = HeadsUpViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass fetch the LiveData from the new view model and
            // re-register slot 0.
            this.mDirtyFlags |= 2L;
        }

        // 286 is the same variable id that setVariable routes to this setter.
        this.notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits for
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        float messageTextResourcesGetDimensionHeadsUpNotificationMessageTextSizeHeadsUpNotificationNoIndicationsMessageTextSize = 0.0F;
        NextRideHeadsUpViewModel NextRideHeadsUpViewModel = this.mViewModel;
        LiveData LiveData = null;
        List List = null;
        NextRideNotificationData NextRideNotificationData;
        int SizeListIsNullSize;
        boolean HasIndications;
        int iconViewResourceId;
        // Bits 0x1 (data changed), 0x2 (new view model) and 0x4 (full rebind) all recompute every
        // value at once.
        if ((dirtyFlags & 7L) != 0L) {
            if (NextRideHeadsUpViewModel != null) {
                LiveData = NextRideHeadsUpViewModel.getHeadsUpDataLiveData();
            }

            // Re-registers on every pass, so replacing the view model moves observation to the new
            // LiveData. A null LiveData leaves nothing observed. LiveData is observed only while a
            // LifecycleOwner is set on the binding.
            this.updateLiveDataRegistration(0, LiveData);
            if (LiveData != null) {
                NextRideNotificationData = (NextRideNotificationData)LiveData.getValue();
            } else {
                NextRideNotificationData = null;
            }

            if (NextRideNotificationData != null) {
                List = NextRideNotificationData.getRideIndications();
                iconViewResourceId = NextRideNotificationData.getRideProviderIcon();
            } else {
                // With no data the icon resource is 0, and that value is still handed to
                // setImageResource below.
                iconViewResourceId = 0;
            }

            if (List != null) {
                SizeListIsNullSize = List.size();
            } else {
                SizeListIsNullSize = 0;
            }

            // A null view model, null data or null list all count as size 0, meaning no
            // indications.
            HasIndications = SizeListIsNullSize > 0;
            if ((dirtyFlags & 7L) != 0L) {
                if (HasIndications) {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32L;
                }
            }

            // The larger or smaller text size depends only on whether the list is empty.
            if (HasIndications) {
                messageTextResourcesGetDimensionHeadsUpNotificationMessageTextSizeHeadsUpNotificationNoIndicationsMessageTextSize = this.statusText.getResources().getDimension(R.dimen.heads_up_notification_message_text_size);
            } else {
                messageTextResourcesGetDimensionHeadsUpNotificationMessageTextSizeHeadsUpNotificationNoIndicationsMessageTextSize = this.statusText.getResources().getDimension(R.dimen.heads_up_notification_no_indications_message_text_size);
            }

            // The size variable is reused as the list visibility. For example, 3 indications give
            // 0 (VISIBLE), and 0 or a null list gives 8 (GONE).
            if (HasIndications) {
                SizeListIsNullSize = 0;
            } else {
                SizeListIsNullSize = 8;
            }
        } else {
            // These defaults are never applied, because the apply block below tests the same mask
            // 7.
            iconViewResourceId = 0;
            SizeListIsNullSize = 0;
        }

        if ((dirtyFlags & 7L) != 0L) {
            this.recyclerView.setVisibility(SizeListIsNullSize);
            TextViewBindingAdapter.setTextSize(this.statusText, messageTextResourcesGetDimensionHeadsUpNotificationMessageTextSizeHeadsUpNotificationNoIndicationsMessageTextSize);
            BindingAdapters.setImageResource(this.iconView, iconViewResourceId);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller that this layout has no such
        // variable.
        if (286 == variableId) {
            setViewModel((NextRideHeadsUpViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
