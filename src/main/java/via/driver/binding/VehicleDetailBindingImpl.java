/*
 * Keeps a shift card's views in step with a ShiftMenuViewModel and a RiderCountViewModel through a
 * bit set held in mDirtyFlags. Setters and LiveData change callbacks OR a bit into that set and
 * request a rebind. executeBindings then takes and clears the bits under a lock and recomputes
 * only the view groups whose mask matches. Ui data from getShiftInfo drives the texts,
 * visibilities, the divider tint and the footer's selected state, while getIsLoading drives the
 * progress bar and whether the secondary button is enabled. The included footer binding receives
 * the vehicle model, the lifecycle owner and invalidations, and its own bindings run at the end of
 * every pass.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.bottombar.BottomBarUIData;
import via.driver.v2.bottombar.LineInfo;
import via.driver.v2.bottombar.ShiftMenuViewModel;
import via.driver.v2.vehicle.RiderCountViewModel;
import via.viavan.driver.R;

public class VehicleDetailBindingImpl extends VehicleDetailBinding implements ClickForwarder.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // 0x1 ui data, 0x20 loading state, 0x40 vehicle info, 0x80 view model, 0x100 full rebind
    private long mDirtyFlags;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback12;

    static {
        // Thirteen binding slots; slot 12 is filled by the included total_onboard_drawer layout
        // placed under the slot 1 view, and the constructor casts it to VehicleFormBinding as
        // footerSection.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(13);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"total_onboard_drawer"}, new int[]{12}, new int[]{R.layout.total_onboard_drawer});
        sViewsWithIds = null;
    }

    public VehicleDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private VehicleDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 passed to super sizes the local observer table, which is why onFieldChange handles
        // local ids 0 through 5.
        super(bindingComponent, root, 6, null, (ConstraintLayout) bindings[1], (TextView) bindings[5], (View) bindings[6], null, null, null, (TextView) bindings[2], (MaterialButton) bindings[9], (MaterialButton) bindings[7], (MaterialCardView) bindings[0], (TextView) bindings[4], (Group) bindings[10], (TextView) bindings[3], (ProgressBar) bindings[8], (Group) bindings[11], (VehicleFormBinding) bindings[12]);
        // Setting -1 turns on every bit, but invalidateAll at the end of this constructor
        // overwrites it with 0x100 before a pass runs.
        this.mDirtyFlags = -1;
        // Each bound view's tag is reset to null once mapBindings has located it.
        this.contentLayout.setTag(null);
        this.plateText.setTag(null);
        this.divider.setTag(null);
        this.titleText.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.infoCard.setTag(null);
        this.valueText.setTag(null);
        this.extraGroup.setTag(null);
        this.noteText.setTag(null);
        this.loadingBar.setTag(null);
        this.emptyGroup.setTag(null);
        // Registers the footer as a contained binding of this one.
        setContainedBinding(this.footerSection);
        setRootTag(root);
        // Source id 2 is attached to primaryButton and id 1 to secondaryButton in executeBindings;
        // onItemClick maps those ids back to view model calls.
        this.mCallback13 = new ClickForwarder(this, 2);
        this.mCallback12 = new ClickForwarder(this, 1);
        // Queues the first pass with only bit 0x100, which matches every mask tested in
        // executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change signalled during the pass
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        RiderCountViewModel vehicleInfo = this.mVehicleInfo;
        ShiftMenuViewModel viewModel = this.mViewModel;
        boolean primaryButtonShown = false;
        boolean extraInfoShown = false;
        boolean preventCornerOverlap = false;
        float titleTopMargin = 0.0F;
        int secondaryButtonVisibility = 0;
        String lineInfoNote = null;
        int dividerTintColor = 0;
        String lineInfoValue = null;
        String title = null;
        String secondaryButtonText = null;
        int primaryButtonVisibility = 0;
        boolean secondaryButtonEnabled = false;
        int plateTextRes = 0;
        int loadingBarVisibility = 0;
        int emptyGroupVisibility = 0;
        // 0x1a1 is any of ui data, loading, view model or full rebind; a new vehicle model alone
        // (0x40) skips all view model work.
        if ((dirtyFlags & 0x1a1L) != 0L) {
            if ((dirtyFlags & 0x181L) != 0L) {
                // The LiveData is fetched again on each matching pass, so a replaced view model
                // also swaps the observed source.
                LiveData<BottomBarUIData> uiDataLiveData = null;
                if (viewModel != null) {
                    uiDataLiveData = viewModel.getShiftInfo();
                }
                // Observes under local id 0, so later emissions reach onChangeSummaryLiveData and
                // set bit 0x1.
                updateLiveDataRegistration(0, uiDataLiveData);
                BottomBarUIData uiData = null;
                if (uiDataLiveData != null) {
                    uiData = uiDataLiveData.getValue();
                }
                boolean positive = false;
                LineInfo lineInfo = null;
                boolean secondaryButtonShown = false;
                // With no view model or no value yet, the defaults hold: not on shift, both
                // buttons and extra info hidden and the title null.
                if (uiData != null) {
                    positive = uiData.isOnShift();
                    primaryButtonShown = uiData.isRiderCounterVisible();
                    plateTextRes = uiData.getServiceNotificationText();
                    lineInfo = uiData.getLineInfo();
                    title = uiData.getTitle();
                    secondaryButtonShown = uiData.needsGoingOnline();
                    secondaryButtonText = uiData.goOnlineLabel();
                    extraInfoShown = uiData.isLineInfoVisible();
                }
                if ((dirtyFlags & 0x181L) != 0L) {
                    dirtyFlags |= positive ? 0x400L : 0x200L;
                }
                if ((dirtyFlags & 0x181L) != 0L) {
                    if (primaryButtonShown) {
                        dirtyFlags |= 0x10000L | 0x40000L | 0x1000000L | 0x40000000L;
                    } else {
                        dirtyFlags |= 0x8000L | 0x20000L | 0x800000L | 0x20000000L;
                    }
                }
                if ((dirtyFlags & 0x181L) != 0L) {
                    if (secondaryButtonShown) {
                        dirtyFlags |= 0x100000L | 0x400000L;
                    } else {
                        dirtyFlags |= 0x80000L | 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x181L) != 0L) {
                    // Bit 0x4000 marks extra info as shown and is tested below to decide the extra
                    // group.
                    dirtyFlags |= extraInfoShown ? 0x4000L : 0x2000L;
                }
                // The divider is tinted with the positive colour while on shift and with the
                // negative colour otherwise.
                if (positive) {
                    dividerTintColor = ViewDataBinding.getColorFromResource(this.divider, R.color.variations_positive_500);
                } else {
                    dividerTintColor = ViewDataBinding.getColorFromResource(this.divider, R.color.variations_negative_500);
                }
                // Showing the primary button hides the empty group and turns off corner-overlap
                // prevention on the card; hiding it does the reverse.
                preventCornerOverlap = !primaryButtonShown;
                emptyGroupVisibility = primaryButtonShown ? 8 : 0;
                primaryButtonVisibility = primaryButtonShown ? 0 : 8;
                titleTopMargin = secondaryButtonShown ? this.titleText.getResources().getDimension(R.dimen.gap_12_dp)
                        : this.titleText.getResources().getDimension(R.dimen.gap_16_dp);
                secondaryButtonVisibility = secondaryButtonShown ? 0 : 8;
                if (lineInfo != null) {
                    lineInfoNote = lineInfo.getLineInfoType();
                    lineInfoValue = lineInfo.getInfo();
                }
            }
            // The loading branch reruns when the loading LiveData, the view model or everything is
            // dirty, independently of ui data changes.
            if ((dirtyFlags & 0x1a0L) != 0L) {
                LiveData<Boolean> loadingLiveData = null;
                if (viewModel != null) {
                    loadingLiveData = viewModel.getIsLoading();
                }
                // Slot 5 routes loading emissions to onChangeEnabledLiveData, which sets bit 0x20.
                updateLiveDataRegistration(5, loadingLiveData);
                // safeUnbox turns a missing LiveData or a null value into false, so the bar is
                // hidden and the secondary button enabled.
                boolean loading = ViewDataBinding.safeUnbox(loadingLiveData != null ? loadingLiveData.getValue() : null);
                if ((dirtyFlags & 0x1a0L) != 0L) {
                    dirtyFlags |= loading ? 0x1000L : 0x800L;
                }
                loadingBarVisibility = loading ? 0 : 8;
                // Example: loading true gives the bar VISIBLE (0) and a disabled secondary button;
                // loading false gives GONE (8) and an enabled one.
                secondaryButtonEnabled = ViewDataBinding.safeUnbox(!loading);
            }
        }
        boolean extraGroupShown = false;
        // The extra group needs extra info shown and the primary button hidden; the 0x4000 test
        // covers the first part and the later check forces false otherwise. Example: extra info
        // true and primary hidden gives the group VISIBLE.
        if ((dirtyFlags & 0x4000L) != 0L) {
            extraGroupShown = !primaryButtonShown;
        }
        int titleVisibility = 0;
        if ((dirtyFlags & 0x181L) != 0L) {
            // The title hides whenever the primary button or the line info shows; only when both
            // are false is it VISIBLE.
            boolean titleHidden = primaryButtonShown || extraInfoShown;
            if ((dirtyFlags & 0x181L) != 0L) {
                dirtyFlags |= titleHidden ? 0x10000000L : 0x8000000L;
            }
            titleVisibility = titleHidden ? 8 : 0;
        }
        int extraGroupVisibility = 0;
        if ((dirtyFlags & 0x181L) != 0L) {
            if (!extraInfoShown) {
                extraGroupShown = false;
            }
            if ((dirtyFlags & 0x181L) != 0L) {
                dirtyFlags |= extraGroupShown ? 0x4000000L : 0x2000000L;
            }
            extraGroupVisibility = extraGroupShown ? 0 : 8;
        }
        // All ui-derived values are written together, and only when 0x181 matched, because
        // otherwise they still hold their defaults.
        if ((dirtyFlags & 0x181L) != 0L) {
            this.plateText.setText(plateTextRes);
            BindingAdapters.setTopMargin(this.titleText, titleTopMargin);
            TextViewBindingAdapter.setText(this.titleText, title);
            this.titleText.setVisibility(titleVisibility);
            this.primaryButton.setVisibility(primaryButtonVisibility);
            TextViewBindingAdapter.setText(this.secondaryButton, secondaryButtonText);
            this.secondaryButton.setVisibility(secondaryButtonVisibility);
            this.infoCard.setPreventCornerOverlap(preventCornerOverlap);
            TextViewBindingAdapter.setText(this.valueText, lineInfoValue);
            this.extraGroup.setVisibility(extraGroupVisibility);
            TextViewBindingAdapter.setText(this.noteText, lineInfoNote);
            this.emptyGroup.setVisibility(emptyGroupVisibility);
            // Passes whether the primary button shows to the footer's selected variable, which
            // there drives the footer root's visibility.
            this.footerSection.setSelected(primaryButtonShown);
            // setBackgroundTintList exists from API 21, so older builds keep the divider untinted.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.divider.setBackgroundTintList(Converters.convertColorToColorStateList(dividerTintColor));
            }
        }
        // Listeners are attached only on a full rebind, because the callback objects are fixed at
        // construction.
        if ((dirtyFlags & 0x100L) != 0L) {
            this.primaryButton.setOnClickListener(this.mCallback13);
            this.secondaryButton.setOnClickListener(this.mCallback12);
        }
        if ((dirtyFlags & 0x1a0L) != 0L) {
            this.secondaryButton.setEnabled(secondaryButtonEnabled);
            this.loadingBar.setVisibility(loadingBarVisibility);
        }
        // 0x140 is a new vehicle model or a full rebind; the footer then fetches and observes the
        // model's drawer LiveData itself.
        if ((dirtyFlags & 0x140L) != 0L) {
            this.footerSection.setVehicle(vehicleInfo);
        }
        // Runs the footer's pending bindings in this same pass so both layouts update together.
        ViewDataBinding.executeBindingsOn(this.footerSection);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the footer counts too, even when this binding has no dirty bits.
        if (this.footerSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writes 0x100 rather than ORing, since that bit alone already selects every branch.
            this.mDirtyFlags = 256;
        }
        // The footer is invalidated with this binding so its next pass is also complete.
        this.footerSection.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration; executeBindings registers
        // slots 0 and 5.
        switch (localFieldId) {
            case 0:
                return onChangeSummaryLiveData((LiveData) object, fieldId);
            case 1:
                return onChangeSummary((ViewStateBinding) object, fieldId);
            case 2:
                return onChangeDetails((StatusGroupBinding) object, fieldId);
            case 3:
                return onChangeVehicle((VehicleFormBinding) object, fieldId);
            case 4:
                return onChangeStatus((DriverStatusBinding2) object, fieldId);
            case 5:
                return onChangeEnabledLiveData((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Sets bit 0x1 so the next pass recomputes the ui data group; fieldId 0 is the only change id
     * accepted, and returning true asks for a rebind.
     */
    private boolean onChangeSummaryLiveData(LiveData<BottomBarUIData> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeSummary(ViewStateBinding viewStateBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeDetails(StatusGroupBinding statusGroupBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeVehicle(VehicleFormBinding vehicleFormBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeStatus(DriverStatusBinding2 driverStatusBinding2, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Sets bit 0x20 so only the loading branch and its two views update.
     */
    private boolean onChangeEnabledLiveData(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the footer's LiveData observation follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.footerSection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setVehicleInfo(@Nullable RiderCountViewModel vehicleInfo) {
        this.mVehicleInfo = vehicleInfo;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(231);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ShiftMenuViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        boolean hasViewModel = false;
        if (sourceId != 1) {
            if (sourceId == 2) {
                ShiftMenuViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel.onRiderCounterTapped();
                }
            }
        } else {
            ShiftMenuViewModel viewModel2 = this.mViewModel;
            if (viewModel2 != null) {
                hasViewModel = true;
            }
            if (hasViewModel) {
                viewModel2.onStartShiftTapped();
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (231 == variableId) {
            setVehicleInfo((RiderCountViewModel) variable);
        } else if (286 == variableId) {
            setViewModel((ShiftMenuViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
