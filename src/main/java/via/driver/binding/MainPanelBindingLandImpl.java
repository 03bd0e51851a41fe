/*
 * Binds the main panel layout to five view models and an expanded flag, and to the LiveData those
 * models expose, keeping turn instructions, panel visibilities, a motion transition and five
 * included sub-layouts in step. Setters and change callbacks only OR bits into mDirtyFlags and ask
 * for a rebind. executeBindings later copies and clears those bits under the object lock, reads
 * only the sources the bits mark as changed, and writes only the views whose masks intersect them.
 * Bit 0x80000 is set by invalidateAll and is part of every view mask, so a full invalidation
 * refreshes everything. The included bindings share the lifecycle owner and are invalidated and
 * executed together with this one, and a map icon click comes back through a forwarder into
 * onItemClick.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.viewmodel.MotionTransition;
import via.driver.v2.breaks.SpontaneousBreakViewModel;
import via.driver.v2.navigation.InstructionUiData;
import via.driver.v2.navigation.NavigationInstructionUiData;
import via.driver.v2.navigation.NavigationViewModel;
import via.driver.v2.navigation.WazeAutoStartViewModel;
import via.driver.v2.navigation.WazeUiData;
import via.driver.v2.autoswitch.AutoSwitchShiftViewModel;
import via.driver.v2.tasks.SubServiceViewModel;

/**
 * Implements the click listener interface itself so the map icon's forwarder can call back into
 * onItemClick, which then acts on the current tripCard.
 */
public class MainPanelBindingLandImpl extends MainPanelBinding
        implements via.driver.clicks.ClickForwarder.OnItemClickListener {

    // region Fields
    private static final IncludedLayouts sIncludes;
    /**
     * Maps views that have an id but no binding expression to their slot in the mapped-view array:
     * only topBarrier, at slot 16, which the constructor passes on as the Barrier.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots, matching the count handed to mapBindings and the highest index, 16,
        // used in the private constructor.
        sIncludes = new IncludedLayouts(17);
        // Declares five included layouts inside the view at slot 0. Names, slots 11 to 15 and
        // layout ids pair up by position, so sending_live_location_banner lands in slot 11 (cast
        // to BaseTaskViewBinding) and switch_shift_notification_layout in slot 15 (cast to
        // AnimatedStopBinding). Reordering one array without the others breaks the casts in the
        // private constructor.
        sIncludes.setIncludes(
            0,
            new String[] {
                "sending_live_location_banner",
                "sub_service_notification",
                "auto_waze_layout",
                "spontaneous_break_result_heads_up_notification_layout",
                "switch_shift_notification_layout"
            },
            new int[] {
                11,
                12,
                13,
                14,
                15
            },
            new int[] {
                via.viavan.driver.R.layout.sending_live_location_banner,
                via.viavan.driver.R.layout.sub_service_notification,
                via.viavan.driver.R.layout.auto_waze_layout,
                via.viavan.driver.R.layout.spontaneous_break_result_heads_up_notification_layout,
                via.viavan.driver.R.layout.switch_shift_notification_layout
            });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(via.viavan.driver.R.id.topBarrier, 16);
    }
    /**
     * Built once in the constructor and attached to mapIcon only on a full rebind (bit 0x80000);
     * it forwards clicks to onItemClick.
     */
    private final android.view.View.OnClickListener mCallback;
    /**
     * Pending-change bits, guarded by this object's monitor. Starting at -1 marks every bit dirty.
     * Bits 1 to 1024 track the eleven observed slots, 2048 to 262144 the six variables, and 524288
     * a full invalidation. Higher bits appear only in executeBindings' local copy, where they
     * record which branch a derived boolean took.
     */
    private long mDirtyFlags = -1L;
    // endregion Fields

    public MainPanelBindingLandImpl(DataBindingComponent bindingComponent,
        View root) {
        // Looks up the seventeen views and include bindings under root, then hands them to the
        // private constructor, which casts them into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17,
            sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked under the lock first. Then each of the five
        // included bindings is asked in turn, and the first one with work makes the whole binding
        // report pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (infoHeader.hasPendingBindings()) {
            return true;
        }
        if (faresHeader.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (routeHeader.hasPendingBindings()) {
            return true;
        }
        if (overlayHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so only the full-invalidation bit remains. Because every
            // view mask in executeBindings includes that bit, the next pass refreshes all views
            // and reattaches the click listener.
            mDirtyFlags = 524288L;
        }
        // The children are invalidated too, so their own pass, run at the end of ours, refreshes
        // them fully.
        infoHeader.invalidateAll();
        faresHeader.invalidateAll();
        header.invalidateAll();
        routeHeader.invalidateAll();
        overlayHeader.invalidateAll();
        // The rebind is scheduled only after both this binding and its children are marked.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
        int fieldId) {
        // Dispatches on the slot each observable was given. Slots 0, 1, 4, 9 and 10 receive
        // included bindings; 2, 3, 5, 6 and 7 receive tripModel LiveData; 8 receives tripCard's
        // Waze state. These numbers must match the updateLiveDataRegistration calls in
        // executeBindings. An unknown slot reports no change.
        boolean wasChanged = false;
        switch (localFieldId) {
            case 0:
                wasChanged = onChangeShiftState((AnimatedStopBinding) object,
                    fieldId);
                break;
            case 1:
                wasChanged = onChangeViewModelStatus((LoadingBinding) object,
                    fieldId);
                break;
            case 2:
                wasChanged = onChangeLocationState(
                    (LiveData<NavigationInstructionUiData>) object, fieldId);
                break;
            case 3:
                wasChanged = onChangeLoadingFlag((LiveData<Boolean>) object,
                    fieldId);
                break;
            case 4:
                wasChanged = onChangeDriverState((BaseTaskViewBinding) object,
                    fieldId);
                break;
            case 5:
                wasChanged = onChangeStopList(
                    (LiveData<NavigationInstructionUiData>) object, fieldId);
                break;
            case 6:
                wasChanged = onChangeOfflineFlag((LiveData<Boolean>) object,
                    fieldId);
                break;
            case 7:
                wasChanged = onChangeBannerState((LiveData<MotionTransition>) object,
                    fieldId);
                break;
            case 8:
                wasChanged = onChangeTripState(
                    (LiveData<WazeUiData>) object, fieldId);
                break;
            case 9:
                wasChanged = onChangeAlertState((VehicleBinding) object,
                    fieldId);
                break;
            case 10:
                wasChanged = onChangeSettingsState((TaskItemBinding3) object,
                    fieldId);
                break;
        }
        return wasChanged;
    }

    private boolean onChangeViewModelStatus(LoadingBinding object,
        int fieldId) {
        // Only field id 0 marks this slot's bit (2) and reports a change; any other id is ignored.
        // Every handler below follows the same pattern with its own bit.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 8 sets bit 256, which is in the 0xc8108 mask that recomputes Waze availability and
     * mapIcon visibility.
     */
    private boolean onChangeTripState(LiveData<WazeUiData> object,
        int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 256L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDriverState(BaseTaskViewBinding object,
        int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 16L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAlertState(VehicleBinding object,
        int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 512L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSettingsState(TaskItemBinding3 object,
        int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1024L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeShiftState(
        AnimatedStopBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3 (navigationAvailableLiveData) sets bit 8, which drives header loading, container
     * visibility and, through panelShown, the map icon.
     */
    private boolean onChangeLoadingFlag(
        LiveData<Boolean> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 6 (mediatorLiveData) sets bit 64, which is in the 0xe0040 mask that recomputes
     * contentLayout visibility.
     */
    private boolean onChangeOfflineFlag(
        LiveData<Boolean> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 64L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 5 (nextTurnLiveData) sets bit 32, which refreshes headerIcon and the three primary
     * texts.
     */
    private boolean onChangeStopList(
        LiveData<NavigationInstructionUiData> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 32L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 7 (actionEventsLiveData) sets bit 128, which reapplies the motion transition.
     */
    private boolean onChangeBannerState(LiveData<MotionTransition> object,
        int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 128L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2 (upcomingTurnLiveData) sets bit 4, which refreshes closeIcon, priceText and
     * statusText visibility.
     */
    private boolean onChangeLocationState(
        LiveData<NavigationInstructionUiData> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed down so LiveData used by the included bindings follows the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        infoHeader.setLifecycleOwner(lifecycleOwner);
        faresHeader.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        routeHeader.setLifecycleOwner(lifecycleOwner);
        overlayHeader.setLifecycleOwner(lifecycleOwner);
    }

    // region MainPanelBinding
    @Override
    public void setRouteModel(AutoSwitchShiftViewModel RouteModel) {
        // The field is written before its bit is set. notifyPropertyChanged uses the same id (5)
        // that setVariable accepts, and requestRebind schedules executeBindings. Bit 2048 only
        // affects overlayHeader.
        this.routeModel = RouteModel;
        synchronized(this) {
            mDirtyFlags |= 2048L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setTripCard(WazeAutoStartViewModel TripCard) {
        // Bit 32768 is in the Waze mask 0xc8108 and in 0x88000. A new tripCard therefore re-reads
        // the Waze button state, updates mapIcon visibility and is passed to header.setStatus.
        this.tripCard = TripCard;
        synchronized(this) {
            mDirtyFlags |= 32768L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setExpanded(boolean Expanded) {
        // Bit 131072 feeds only the 0xe0040 mask. It flips the collapsed flag and, with it,
        // contentLayout visibility.
        this.expanded = Expanded;
        synchronized(this) {
            mDirtyFlags |= 131072L;
        }
        notifyPropertyChanged(141);
        super.requestRebind();
    }

    @Override
    public void setBreakPresenter(SpontaneousBreakViewModel BreakPresenter) {
        // Bit 65536 only re-sends the presenter to routeHeader.setVehicle.
        this.breakPresenter = BreakPresenter;
        synchronized(this) {
            mDirtyFlags |= 65536L;
        }
        notifyPropertyChanged(252);
        super.requestRebind();
    }

    @Override
    public void setTasksPresenter(SubServiceViewModel TasksPresenter) {
        // Bit 4096 only re-sends the presenter to faresHeader.setViewModel.
        this.tasksPresenter = TasksPresenter;
        synchronized(this) {
            mDirtyFlags |= 4096L;
        }
        notifyPropertyChanged(264);
        super.requestRebind();
    }

    @Override
    public void setTripModel(NavigationViewModel TripModel) {
        // Bit 262144 is in every tripModel mask. A new model re-reads and re-registers its
        // LiveData sources (the mediator one only while collapsed) and refreshes every view
        // derived from them.
        this.tripModel = TripModel;
        synchronized(this) {
            mDirtyFlags |= 262144L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }
    // endregion MainPanelBinding

    // region OnItemClickListener
    @Override
    public final void onItemClick(int position, View v) {
        // The field is copied to a local once so the null check and the call see the same object.
        // Position and view are not used, and nothing happens while no tripCard is set.
        WazeAutoStartViewModel presenterCurrent = tripCard;
        final boolean presenterNonNull = presenterCurrent != null;
        if (presenterNonNull) {
            presenterCurrent.onAutoStartTriggered();
        }
    }
    // endregion OnItemClickListener


    // region ViewDataBinding
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags under the lock means that changes arriving during this
        // pass set fresh bits and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local so the whole pass works on one set of values,
        // even if a setter runs meanwhile.
        AutoSwitchShiftViewModel viewModelRouteModel = routeModel;
        SubServiceViewModel viewModelTasksPresenter = tasksPresenter;
        WazeAutoStartViewModel viewModelTripCard = tripCard;
        SpontaneousBreakViewModel viewModelBreakPresenter = breakPresenter;
        boolean viewModelExpanded = expanded;
        NavigationViewModel viewModelTripModel = tripModel;
        // 0xc8108 covers full invalidation, tripModel, tripCard, the Waze state LiveData (256) and
        // navigationAvailableLiveData (8). Any of them means wazeAvailable must be recomputed.
        long wazeDirtyFlags = dirtyFlags & 0xc8108L;
        // fallback when the sub-services LiveData is missing
        Boolean missingValue = null;
        boolean wazeAvailable;

        if (wazeDirtyFlags != 0) {
            LiveData<WazeUiData> tripCardWazeState;
            if (viewModelTripCard != null) {
                // read tripCard.wazeButtonUiState
                tripCardWazeState = viewModelTripCard.getWazeButtonUiState();
            } else {
                tripCardWazeState = null;
            }
            // Registering slot 8, even with null, moves observation to the current card's
            // LiveData. A replaced tripCard then no longer reaches onChangeTripState.
            updateLiveDataRegistration(8, tripCardWazeState);
            WazeUiData tripCardWazeStateData;
            if (tripCardWazeState != null) {
                // read tripCard.wazeButtonUiState.value
                tripCardWazeStateData = tripCardWazeState.getValue();
            } else {
                tripCardWazeStateData = null;
            }
            // A missing card, a missing LiveData or a null value all count as the button not being
            // visible.
            if (tripCardWazeStateData != null) {
                // read tripCard.wazeButtonUiState.value.buttonVisible
                wazeAvailable = tripCardWazeStateData.isButtonVisible();
            } else {
                wazeAvailable = false;
            }
            // The branch taken is recorded in high bits of the local copy: 0x80000000 for
            // available, 0x40000000 otherwise. The sub-services block below tests 0x80000000 to
            // decide whether to re-read navigation availability.
            if (wazeDirtyFlags != 0) {
                if (wazeAvailable) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
        } else {
            wazeAvailable = false;
        }

        // 0xe0040 covers full invalidation, tripModel, expanded and the mediator LiveData; each
        // can change contentLayout visibility.
        long collapsedDirtyFlags = dirtyFlags & 0xe0040L;
        boolean collapsed;
        if (collapsedDirtyFlags != 0) {
            // Example: setExpanded(false) marks 131072, so collapsed is true and 0x20000000 is
            // recorded, which later allows the mediator LiveData to be read.
            collapsed = !viewModelExpanded;
            if (collapsedDirtyFlags != 0) {
                if (collapsed) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
        } else {
            collapsed = false;
        }

        LiveData<Boolean> tripModelShowPanel;
        String primaryTitle;
        boolean panelShown;
        MotionTransition tripModelPanelStateData;
        String primaryInstructionText;
        String primarySubtitle;
        int containerVisibility;
        int primaryIcon;
        int secondaryIcon;
        String secondaryInstructionText;
        int statusTextVisibility;
        Boolean tripModelShowPanelData;

        // 0xc00ac groups the four tripModel LiveData bits (4, 8, 32, 128) with tripModel and full
        // invalidation. If none is set, the outer else leaves every derived value at its default.
        if ((dirtyFlags & 0xc00acL) != 0) {
            long secondaryDirtyFlags = dirtyFlags & 0xc0004L;
            if (secondaryDirtyFlags != 0) {
                LiveData<NavigationInstructionUiData> tripModelSecondaryInstruction;
                if (viewModelTripModel != null) {
                    // read tripModel.upcomingTurnLiveData
                    tripModelSecondaryInstruction = viewModelTripModel.getUpcomingTurnLiveData();
                } else {
                    tripModelSecondaryInstruction = null;
                }
                // Re-registering slot 2 on each pass keeps the observer on the LiveData of
                // whichever tripModel is current.
                updateLiveDataRegistration(2, tripModelSecondaryInstruction);
                NavigationInstructionUiData secondaryData;
                if (tripModelSecondaryInstruction != null) {
                    // read tripModel.upcomingTurnLiveData.value
                    secondaryData = tripModelSecondaryInstruction.getValue();
                } else {
                    secondaryData = null;
                }
                boolean secondaryVisible;
                Integer secondaryIconRes;
                InstructionUiData secondaryInstruction;
                // Null data yields hidden, icon 0 and no instruction.
                if (secondaryData != null) {
                    secondaryVisible = secondaryData.isNextTurnVisible();
                    secondaryIconRes = secondaryData.getIcon();
                    secondaryInstruction = secondaryData.getInstruction();
                } else {
                    secondaryInstruction = null;
                    secondaryIconRes = null;
                    secondaryVisible = false;
                }
                if (secondaryDirtyFlags != 0) {
                    if (secondaryVisible) {
                        dirtyFlags |= 8388608L;
                    } else {
                        dirtyFlags |= 4194304L;
                    }
                }
                // Example: isNextTurnVisible true makes statusText VISIBLE. False or missing data
                // makes it GONE rather than INVISIBLE, so the view takes no space.
                if (secondaryVisible) {
                    statusTextVisibility = View.VISIBLE;
                } else {
                    statusTextVisibility = View.GONE;
                }
                // safeUnbox turns a null icon into 0, and 0 is what setImageResource then
                // receives.
                secondaryIcon = ViewDataBinding.safeUnbox(secondaryIconRes);
                // priceText receives the upcoming instruction's exit-number text, or null when
                // there is no instruction.
                if (secondaryInstruction != null) {
                    secondaryInstructionText = secondaryInstruction.getExitNumberText();
                } else {
                    secondaryInstructionText = null;
                }
            } else {
                // These defaults are never written, because the 0xc0004 view block needs the same
                // bits that were absent here.
                secondaryInstructionText = null;
                statusTextVisibility = 0;
                secondaryIcon = 0;
            }

            // 0xc0008 covers navigationAvailableLiveData, tripModel and full invalidation.
            long showPanelDirtyFlags = dirtyFlags & 0xc0008L;
            if (showPanelDirtyFlags != 0) {
                if (viewModelTripModel != null) {
                    // read tripModel.navigationAvailableLiveData
                    tripModelShowPanel = viewModelTripModel.getNavigationAvailableLiveData();
                } else {
                    tripModelShowPanel = null;
                }
                updateLiveDataRegistration(3, tripModelShowPanel);
                if (tripModelShowPanel != null) {
                    // read tripModel.navigationAvailableLiveData.value
                    tripModelShowPanelData = tripModelShowPanel.getValue();
                } else {
                    tripModelShowPanelData = null;
                }
                // A null Boolean unboxes to false, so missing availability hides container.
                panelShown = ViewDataBinding.safeUnbox(tripModelShowPanelData);
                if (showPanelDirtyFlags != 0) {
                    if (panelShown) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                if (panelShown) {
                    containerVisibility = View.VISIBLE;
                } else {
                    containerVisibility = View.GONE;
                }
            } else {
                tripModelShowPanel = null;
                tripModelShowPanelData = null;
                containerVisibility = 0;
                panelShown = false;
            }

            // nextTurnLiveData feeds headerIcon (icon), primaryText (exit-number text),
            // secondaryText (subtitle) and timeText (title).
            if ((dirtyFlags & 0xc0020L) != 0) {
                LiveData<NavigationInstructionUiData> tripModelPrimaryInstruction;
                if (viewModelTripModel != null) {
                    // read tripModel.nextTurnLiveData
                    tripModelPrimaryInstruction = viewModelTripModel.getNextTurnLiveData();
                } else {
                    tripModelPrimaryInstruction = null;
                }
                updateLiveDataRegistration(5, tripModelPrimaryInstruction);
                NavigationInstructionUiData primaryData;
                if (tripModelPrimaryInstruction != null) {
                    // read tripModel.nextTurnLiveData.value
                    primaryData = tripModelPrimaryInstruction.getValue();
                } else {
                    primaryData = null;
                }
                Integer primaryIconRes;
                InstructionUiData primaryInstruction;
                if (primaryData != null) {
                    primaryIconRes = primaryData.getIcon();
                    primaryTitle = primaryData.getTitle();
                    primaryInstruction = primaryData.getInstruction();
                    primarySubtitle = primaryData.getSubtitle();
                } else {
                    primarySubtitle = null;
                    primaryIconRes = null;
                    primaryTitle = null;
                    primaryInstruction = null;
                }
                primaryIcon = ViewDataBinding.safeUnbox(primaryIconRes);
                if (primaryInstruction != null) {
                    primaryInstructionText = primaryInstruction.getExitNumberText();
                } else {
                    primaryInstructionText = null;
                }
            } else {
                primarySubtitle = null;
                primaryTitle = null;
                primaryInstructionText = null;
                primaryIcon = 0;
            }

            // The transition value is passed on unchanged; a null still reaches applyTransition
            // when tripModel or its LiveData is missing.
            if ((dirtyFlags & 0xc0080L) != 0) {
                LiveData<MotionTransition> tripModelPanelState;
                if (viewModelTripModel != null) {
                    // read tripModel.actionEventsLiveData
                    tripModelPanelState = viewModelTripModel.getActionEventsLiveData();
                } else {
                    tripModelPanelState = null;
                }
                updateLiveDataRegistration(7, tripModelPanelState);
                if (tripModelPanelState != null) {
                    // read tripModel.actionEventsLiveData.value
                    tripModelPanelStateData = tripModelPanelState.getValue();
                } else {
                    tripModelPanelStateData = null;
                }
            } else {
                tripModelPanelStateData = null;
            }
        } else {
            // These defaults apply when no tripModel source changed. panelShown can still be
            // re-read below if the Waze state turned available.
            primaryTitle = null;
            primarySubtitle = null;
            primaryInstructionText = null;
            secondaryInstructionText = null;
            tripModelShowPanelData = null;
            tripModelPanelStateData = null;
            tripModelShowPanel = null;
            containerVisibility = 0;
            secondaryIcon = 0;
            primaryIcon = 0;
            statusTextVisibility = 0;
            panelShown = false;
        }

        boolean subServicesPanelShown;
        // 0xa0000000 tests the two recorded markers: Waze available (0x80000000) or collapsed
        // (0x20000000).
        if ((dirtyFlags & 0xa0000000L) != 0) {
            // With Waze available, navigation availability is read again. This keeps panelShown
            // current even when only tripCard or its Waze state changed and the block above was
            // skipped. Example: the button turns visible (bit 256) while navigation availability
            // is true, so panelShown becomes true and mapIcon becomes VISIBLE.
            if ((dirtyFlags & 0x80000000L) != 0) {
                LiveData<Boolean> showPanelForWaze = viewModelTripModel != null
                    ? viewModelTripModel.getNavigationAvailableLiveData() : tripModelShowPanel;
                // Slot 3 is shared with the block above, so both paths register the same source.
                updateLiveDataRegistration(3, showPanelForWaze);
                if (showPanelForWaze != null) {
                    tripModelShowPanelData = showPanelForWaze.getValue();
                }
                // If showPanelForWaze is null, the earlier value, null by default, is unboxed,
                // which gives false.
                panelShown = ViewDataBinding.safeUnbox(tripModelShowPanelData);
                if ((dirtyFlags & 0xc0008L) != 0) {
                    if (panelShown) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
            }
            // The mediator LiveData is read and registered only while collapsed; while expanded
            // its value would be discarded below.
            if ((dirtyFlags & 0x20000000L) != 0) {
                LiveData<Boolean> tripModelShowSubServicesPanel;
                if (viewModelTripModel != null) {
                    // read tripModel.mediatorLiveData
                    tripModelShowSubServicesPanel = viewModelTripModel.getMediatorLiveData();
                } else {
                    tripModelShowSubServicesPanel = null;
                }
                updateLiveDataRegistration(6, tripModelShowSubServicesPanel);
                // missingValue is null, so a missing LiveData unboxes to false.
                subServicesPanelShown = ViewDataBinding.safeUnbox(
                    tripModelShowSubServicesPanel != null
                        ? tripModelShowSubServicesPanel.getValue() : missingValue);
            } else {
                subServicesPanelShown = false;
            }
        } else {
            subServicesPanelShown = false;
        }

        // content is shown only while collapsed and the sub-services panel is on
        long contentDirtyFlags = dirtyFlags & 0xe0040L;
        int contentLayoutVisibility;
        if (contentDirtyFlags != 0) {
            // Being expanded forces the flag off, so contentLayout is GONE whatever the mediator
            // holds.
            if (!collapsed) {
                subServicesPanelShown = false;
            }
            if (contentDirtyFlags != 0) {
                if (subServicesPanelShown) {
                    dirtyFlags |= 33554432L;
                } else {
                    dirtyFlags |= 16777216L;
                }
            }
            // Example: collapsed with mediator true gives VISIBLE. Collapsed with mediator false
            // or null, or expanded, gives GONE.
            if (!subServicesPanelShown) {
                contentLayoutVisibility = View.GONE;
            } else {
                contentLayoutVisibility = View.VISIBLE;
            }
        } else {
            contentLayoutVisibility = 0;
        }

        // the map icon needs both Waze availability and a shown panel
        long mapIconDirtyFlags = dirtyFlags & 0xc8108L;
        int mapIconVisibility;
        // Uses the same 0xc8108 mask as the Waze block, so wazeAvailable is always freshly
        // computed when this runs.
        if (mapIconDirtyFlags != 0) {
            // panelShown is reused as the combined result. Forcing it false without Waze makes it
            // mean available and shown, so a visible Waze button with navigation unavailable still
            // gives GONE.
            if (!wazeAvailable) {
                panelShown = false;
            }
            if (mapIconDirtyFlags != 0) {
                if (panelShown) {
                    dirtyFlags |= 2097152L;
                } else {
                    dirtyFlags |= 1048576L;
                }
            }
            mapIconVisibility = panelShown ? View.VISIBLE : View.GONE;
        } else {
            mapIconVisibility = 0;
        }

        // View writes start here. Each block runs only when one of its source bits was dirty, so
        // unchanged views are not touched.
        if ((dirtyFlags & 0xc0008L) != 0) {
            // header receives the raw Boolean, which may be null.
            this.header.setLoading(tripModelShowPanelData);
            this.container.setVisibility(containerVisibility);
        }
        // header also receives tripCard whenever the card changes or on full invalidation.
        if ((dirtyFlags & 0x88000L) != 0) {
            this.header.setStatus(viewModelTripCard);
        }
        // Example: a nextTurn value with a title and subtitle puts the title in timeText and the
        // subtitle in secondaryText. Null data passes null texts and icon 0.
        if ((dirtyFlags & 0xc0020L) != 0) {
            BindingAdapters.setImageResource(this.headerIcon, primaryIcon);
            TextViewBindingAdapter.setText(this.primaryText, primaryInstructionText);
            TextViewBindingAdapter.setText(this.secondaryText, primarySubtitle);
            TextViewBindingAdapter.setText(this.timeText, primaryTitle);
        }
        // closeIcon, priceText and statusText all follow the upcoming turn, not the primary one.
        if ((dirtyFlags & 0xc0004L) != 0) {
            BindingAdapters.setImageResource(this.closeIcon, secondaryIcon);
            TextViewBindingAdapter.setText(this.priceText, secondaryInstructionText);
            this.statusText.setVisibility(statusTextVisibility);
        }
        // infoHeader gets the tripModel itself whenever the model changes or on full invalidation.
        if ((dirtyFlags & 0xc0000L) != 0) {
            this.infoHeader.setViewModel(viewModelTripModel);
        }
        if ((dirtyFlags & 0x90000L) != 0) {
            this.routeHeader.setVehicle(viewModelBreakPresenter);
        }
        if ((dirtyFlags & 0x81000L) != 0) {
            this.faresHeader.setViewModel(viewModelTasksPresenter);
        }
        if ((dirtyFlags & 0x80800L) != 0) {
            this.overlayHeader.setModel(viewModelRouteModel);
        }
        if ((dirtyFlags & 0xc0080L) != 0) {
            BindingAdapters.applyTransition(this.motionLayout, tripModelPanelStateData);
        }
        if ((dirtyFlags & 0xe0040L) != 0) {
            this.contentLayout.setVisibility(contentLayoutVisibility);
        }
        // Only a full invalidation reattaches the listener, since mCallback never changes after
        // construction.
        if ((dirtyFlags & 0x80000L) != 0) {
            this.mapIcon.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xc8108L) != 0) {
            this.mapIcon.setVisibility(mapIconVisibility);
        }

        // The included bindings run their pending work after this binding has pushed new variables
        // into them, so they bind the current values in the same pass.
        ViewDataBinding.executeBindingsOn(infoHeader);
        ViewDataBinding.executeBindingsOn(faresHeader);
        ViewDataBinding.executeBindingsOn(header);
        ViewDataBinding.executeBindingsOn(routeHeader);
        ViewDataBinding.executeBindingsOn(overlayHeader);
    }
    // endregion ViewDataBinding

    private MainPanelBindingLandImpl(DataBindingComponent bindingComponent,
        View mRoot, Object[] list) {
        // 11 is the number of observable slots onFieldChange handles (0 to 10). Array slots line
        // up with sIncludes and sViewsWithIds: 11 to 15 are the included bindings, 16 the barrier,
        // and 0 the MotionLayout that contains the includes.
        super(bindingComponent, mRoot, 11, (LoadingBinding) list[13],
            (ImageView) list[2], (ImageView) list[8],
            (ConstraintLayout) list[1], (BaseTaskViewBinding) list[11],
            (VehicleBinding) list[14], (TaskItemBinding3) list[12],
            (AnimatedStopBinding) list[15], (TextView) list[3],
            (TextView) list[5], (TextView) list[4], (TextView) list[9],
            (TextView) list[7], (MotionLayout) list[0], (Barrier) list[16],
            (ConstraintLayout) list[6], (ImageView) list[10]);
        // setContainedBinding makes each include a child of this binding, so it shares lifecycle
        // and rebind scheduling.
        setContainedBinding(this.header);
        // Tags placed on bound views by inflation are cleared, while the root gets its binding tag
        // through setRootTag.
        this.headerIcon.setTag(null);
        this.closeIcon.setTag(null);
        this.container.setTag(null);
        setContainedBinding(this.infoHeader);
        setContainedBinding(this.routeHeader);
        setContainedBinding(this.faresHeader);
        setContainedBinding(this.overlayHeader);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.timeText.setTag(null);
        this.priceText.setTag(null);
        this.statusText.setTag(null);
        this.motionLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.mapIcon.setTag(null);
        setRootTag(mRoot);
        // listeners
        mCallback = new via.driver.clicks.ClickForwarder(this, 1);
        // A full invalidation at the end makes the first pass bind every view and attach
        // mCallback, so the callback must already exist at this point.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids match those used by notifyPropertyChanged in the setters. An unknown id returns
        // false without changing anything, and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (5 == variableId) {
            setRouteModel((AutoSwitchShiftViewModel) variable);
        } else if (48 == variableId) {
            setTripCard((WazeAutoStartViewModel) variable);
        } else if (141 == variableId) {
            // The value for id 141 must be a non-null Boolean, because it is unboxed.
            setExpanded((boolean) variable);
        } else if (252 == variableId) {
            setBreakPresenter((SpontaneousBreakViewModel) variable);
        } else if (264 == variableId) {
            setTasksPresenter((SubServiceViewModel) variable);
        } else if (286 == variableId) {
            setTripModel((NavigationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
