/*
 * Binds a rider-count view model to a landscape panel: two LiveData values from the model set the
 * action button's enabled state and fill two text views, the model is also passed to an included
 * counters binding, and taps on the icon and the action button go back to the model. Setters and
 * LiveData callbacks only OR a bit into a shared dirty-flag word under the instance lock and then
 * request a rebind. executeBindings later takes and clears that word and updates only the views
 * whose bits are set. The bits are: 1 included bar changed, 2 has-riders LiveData, 4 total-onboard
 * LiveData, 8 view model replaced, 16 full invalidation.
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
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.vehicle.RiderCountViewModel;
import via.driver.v2.vehicle.TotalOnBoardUiData;
import via.viavan.driver.R;

public class RiderCountBindingLandImpl extends RiderCountBinding implements ClickForwarder.OnItemClickListener {
    /**
     * Eight bound views. The included counters layout sits at index 5 of root layout 0, and the
     * two views found only by id sit at indexes 6 and 7.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the first pass treats everything as changed.
     */
    private long dirtyFlags = -1L;
    /**
     * Created once in the constructor and attached on full invalidation. Ids 1 and 2 choose the
     * branch taken in onItemClick.
     */
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;

    static {
        sIncludes.setIncludes(0, new String[]{"layout_rider_counters"}, new int[]{5}, new int[]{R.layout.layout_rider_counters});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editRidersOnboard, 6);
        sViewsWithIds.put(R.id.bottomCountersDivider, 7);
    }

    public RiderCountBindingLandImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Local field 0, the included bar, changed. Bit 1 only keeps hasPendingBindings true, because
     * the included binding is executed at the end of every pass anyway.
     */
    private boolean onChangeCountersData(VehicleInfoBinding vehicleInfoBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1 is the has-riders LiveData registered in executeBindings. Setting bit 2 means
     * only the action button's enabled state is recomputed.
     */
    private boolean onChangeOnlineData(androidx.lifecycle.MediatorLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2 is the total-onboard LiveData. Bit 4 falls only inside the 0x1c mask, so only
     * the two text views are refreshed.
     */
    private boolean onChangeVehicleData(androidx.lifecycle.MediatorLiveData<TotalOnBoardUiData> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so a rebind is not skipped while only
        // the counters bar is stale.
        if (this.includedBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, because bit 16 is part of every mask tested in
            // executeBindings and so already implies every other update.
            this.dirtyFlags = 16L;
        }
        this.includedBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeCountersData((VehicleInfoBinding) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeOnlineData((androidx.lifecycle.MediatorLiveData) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeVehicleData((androidx.lifecycle.MediatorLiveData) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Also passed to the included binding, so LiveData observed there follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.includedBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setVehicle(RiderCountViewModel vehicle) {
        this.vehicle = vehicle;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        // 286 is the same id that setVariable accepts for this model.
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id, View view) {
        // Id 1 comes from the icon's forwarder and dismisses the panel. Id 2 comes from the action
        // button and reports done. A tap with no model set does nothing.
        if (id != 1) {
            if (id == 2) {
                RiderCountViewModel riderCountViewModel2 = this.vehicle;
                if (riderCountViewModel2 != null) {
                    riderCountViewModel2.onDoneTapped();
                }
            }
        } else {
            RiderCountViewModel riderCountViewModel = this.vehicle;
            if (riderCountViewModel != null) {
                riderCountViewModel.dismiss();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving during this pass sets fresh
            // bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean riderCount = false;
        RiderCountViewModel riderCountViewModel = this.vehicle;
        String details = null;
        String title;
        // 0x1e covers bits 2, 4, 8 and 16, which is anything that can change a LiveData-derived
        // value. For example, a has-riders change alone (2) passes 0x1a but not 0x1c, so the texts
        // keep their values.
        if ((dirtyFlags & 0x1eL) != 0L) {
            if ((dirtyFlags & 0x1aL) != 0L) {
                LiveData<Boolean> hasRiders;
                if (riderCountViewModel != null) {
                    hasRiders = riderCountViewModel.getHasRidersLiveData();
                } else {
                    hasRiders = null;
                }
                // Registering under local field 1 sends this LiveData's changes to
                // onChangeOnlineData. A null model passes null, which drops any earlier
                // observation.
                updateLiveDataRegistration(1, hasRiders);
                // A null LiveData or a null value unboxes to false, which leaves the action button
                // disabled.
                riderCount = ViewDataBinding.safeUnbox(hasRiders != null ? hasRiders.getValue() : null);
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                LiveData<TotalOnBoardUiData> totalOnBoard;
                if (riderCountViewModel != null) {
                    totalOnBoard = riderCountViewModel.getTotalOnboardDrawerStateLiveData();
                } else {
                    totalOnBoard = null;
                }
                // Registered as local field 2, so its emissions set bit 4. A null model or null
                // value leaves both texts null.
                updateLiveDataRegistration(2, totalOnBoard);
                TotalOnBoardUiData value;
                if (totalOnBoard != null) {
                    value = totalOnBoard.getValue();
                } else {
                    value = null;
                }
                if (value != null) {
                    title = value.getTitle();
                    details = value.getDetails();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
        } else {
            title = null;
        }
        // Listeners only need attaching once, so they depend on the full-invalidation bit that the
        // constructor sets.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.icon.setOnClickListener(this.clickListener1);
            this.actionButton.setOnClickListener(this.clickListener2);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            this.actionButton.setEnabled(riderCount);
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            // On bit 8 or 16, the included counters bar receives the same model whenever it is
            // replaced.
            this.includedBar.setVehicle(riderCountViewModel);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, details);
            TextViewBindingAdapter.setText(this.subtitleText, title);
        }
        // Runs on every pass, so pending changes in the included binding are applied in this same
        // pass.
        ViewDataBinding.executeBindingsOn(this.includedBar);
    }

    private RiderCountBindingLandImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 3 is the number of observed local fields (ids 0 to 2). The array indexes follow the
        // layout's binding tags and the id map above.
        super(bindingComponent, view, 3, (View) bindings[7], (ImageView) bindings[1], (TextView) bindings[6],
                (ConstraintLayout) bindings[0], (MaterialButton) bindings[4], (VehicleInfoBinding) bindings[5],
                (TextView) bindings[3], (TextView) bindings[2]);
        // Clears the binding tags that mapBindings used to locate the views.
        this.icon.setTag(null);
        this.contentLayout.setTag(null);
        this.actionButton.setTag(null);
        // Links the included binding to this one, so its rebind requests are handled through this
        // binding.
        setContainedBinding(this.includedBar);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(view);
        this.clickListener1 = new ClickForwarder(this, 1);
        this.clickListener2 = new ClickForwarder(this, 2);
        // Sets bit 16, so the first pass attaches the listeners and reads every value.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 286 is handled. Other ids return false, which tells the caller the
        // variable is not part of this layout.
        if (286 == variableId) {
            setVehicle((RiderCountViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
