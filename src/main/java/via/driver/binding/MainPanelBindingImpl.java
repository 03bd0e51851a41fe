/*
 * Keeps six view models given through setters and eleven observed local fields, and turns them
 * into the visibility, text, icon and transition of the main panel views. Setters and the onChange
 * handlers only set bits in mDirtyFlags and request a rebind. executeBindings later snapshots
 * those bits, reads the current LiveData values from tripModel and tripCard, and derives each view
 * value. It applies only the values whose mask is dirty, then hands models to the five included
 * bindings and executes them. A click on mapIcon comes back through onItemClick and is passed to
 * tripCard.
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

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.viewmodel.MotionTransition;
import via.driver.v2.autoswitch.AutoSwitchShiftViewModel;
import via.driver.v2.breaks.SpontaneousBreakViewModel;
import via.driver.v2.navigation.InstructionUiData;
import via.driver.v2.navigation.NavigationInstructionUiData;
import via.driver.v2.navigation.NavigationViewModel;
import via.driver.v2.navigation.WazeAutoStartViewModel;
import via.driver.v2.navigation.WazeUiData;
import via.driver.v2.tasks.SubServiceViewModel;

/**
 * Binds the main panel to several view models and five included layouts. Each input has a dirty
 * bit, and executeBindings reruns only the sections whose mask holds a set bit.
 */
public class MainPanelBindingImpl extends MainPanelBinding implements ClickForwarder.OnItemClickListener {

    /**
     * Both tables are built once, before any instance exists. The public constructor hands them to
     * mapBindings, which fills the slot array that the private constructor then casts field by
     * field.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The included layouts sit under binding 0, the root, and fill slots 11 to 15 in the order
        // listed. The constructor's casts of bindings[11] to bindings[15] must follow this order.
        sIncludes = new IncludedLayouts(17);
        // The three arrays are parallel: entry i gives a layout name, its slot and its resource
        // id. They must keep the same length and the same order.
        sIncludes.setIncludes(0,
            new String[] {"sending_live_location_banner", "sub_service_notification", "auto_waze_layout", "spontaneous_break_result_heads_up_notification_layout", "switch_shift_notification_layout"},
            new int[] {11, 12, 13, 14, 15},
            new int[] {via.viavan.driver.R.layout.sending_live_location_banner, via.viavan.driver.R.layout.sub_service_notification,
                via.viavan.driver.R.layout.auto_waze_layout, via.viavan.driver.R.layout.spontaneous_break_result_heads_up_notification_layout,
                via.viavan.driver.R.layout.switch_shift_notification_layout});
        sViewsWithIds = new SparseIntArray();
        // topBarrier takes slot 16, which is why mapBindings sizes the array to 17.
        sViewsWithIds.put(via.viavan.driver.R.id.topBarrier, 16);
    }
    // listeners
    private final View.OnClickListener mCallback;

    /**
     * Bits 0x1 to 0x400 are local fields 0 to 10, each bit being 1 << id. 0x800 is routeModel,
     * 0x1000 tasksPresenter, 0x8000 tripCard, 0x10000 breakPresenter, 0x20000 expanded, 0x40000
     * tripModel and 0x80000 a full invalidation. Bits from 0x100000 up are set only on the local
     * copy in executeBindings to record which branch a value took.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view once and returns the 17-slot array. Slot numbers used here,
     * in the static block and in the private constructor's casts all refer to that one array.
     */
    public MainPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
                this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));

            }

    /**
     * Each onChange handler sets its field's bit only for fieldId 0. Any other fieldId returns
     * false and requests no rebind.
     */
    private boolean onChangeStatus(LoadingBinding Status, int fieldId) {
        // Status is local field 1, so its bit is 1 << 1 = 0x2. No section mask in executeBindings
        // contains 0x2. A pass caused by this bit alone therefore updates no view of this layout
        // and only executes the included bindings at the end.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 8 is the one executeBindings registers with tripCard's wazeButtonState LiveData. Its
     * bit 0x100 lies inside mask 0xc8108, so a new value reruns the button-visibility and mapIcon
     * sections.
     */
    private boolean onChangeLiveLocation(LiveData<WazeUiData> LiveLocation, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 4 maps to bit 0x10, which no section mask contains, so this change only marks
     * the binding pending.
     */
    private boolean onChangeShiftState(BaseTaskViewBinding ShiftState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 9 maps to bit 0x200. Like 0x10, it is in no section mask.
     */
    private boolean onChangeBreakState(VehicleBinding BreakState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 10 maps to bit 0x400, the highest local-field bit. No section mask contains it.
     */
    private boolean onChangeHeadsUp(TaskItemBinding3 HeadsUp, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 0 maps to bit 0x1, which no section mask contains.
     */
    private boolean onChangeDriverState(AnimatedStopBinding DriverState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 is registered with tripModel's navigation-available LiveData. Bit 0x8 reruns the
     * navigation sub-block (0xc0008), which sets header loading and container visibility, and also
     * the mapIcon section (0xc8108).
     */
    private boolean onChangeOnline(LiveData<Boolean> Online, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6 is registered with tripModel's mediator LiveData. Bit 0x40 lies in mask 0xe0040, so a
     * new value recomputes contentLayout visibility.
     */
    private boolean onChangeBreakAllowed(LiveData<Boolean> BreakAllowed, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 is registered with tripModel's next-turn LiveData. Bit 0x20 reruns the next-turn
     * sub-block (0xc0020), which sets headerIcon and the three text views.
     */
    private boolean onChangeShiftInfo(LiveData<NavigationInstructionUiData> ShiftInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7 is registered with tripModel's action-events LiveData. Bit 0x80 reruns the block that
     * passes the current transition to applyTransition on motionLayout.
     */
    private boolean onChangeBanner(LiveData<MotionTransition> Banner, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 is registered with tripModel's upcoming-turn LiveData. Bit 0x4 reruns the
     * upcoming-turn sub-block (0xc0004), which sets closeIcon, priceText and statusText
     * visibility.
     */
    private boolean onChangeRideInfo(LiveData<NavigationInstructionUiData> RideInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only the read of this binding's own flags is under its lock. Each included binding answers
     * for its own state.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding also counts, even when this binding's own flags are
        // clear.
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

    /**
     * The constructor calls this once, so the first executeBindings pass always runs every
     * section.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x80000 is set, but every mask in executeBindings includes that bit, so every
            // section runs. The included bindings are invalidated as well.
            mDirtyFlags = 0x80000L;
        }
                infoHeader.invalidateAll();
                faresHeader.invalidateAll();
                header.invalidateAll();
                routeHeader.invalidateAll();
                overlayHeader.invalidateAll();
                // One rebind request is enough here, because executeBindings ends by executing
                // each included binding.
                requestRebind();
            }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration or to the contained bindings.
     * Each case casts to the type stored in that slot, so a slot's type and its case must change
     * together.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDriverState((AnimatedStopBinding ) object, fieldId);
            case 1 :
                return onChangeStatus((LoadingBinding ) object, fieldId);
            case 2 :
                return onChangeRideInfo((LiveData<NavigationInstructionUiData>) object, fieldId);
            case 3 :
                return onChangeOnline((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeShiftState((BaseTaskViewBinding ) object, fieldId);
            case 5 :
                return onChangeShiftInfo((LiveData<NavigationInstructionUiData>) object, fieldId);
            case 6 :
                return onChangeBreakAllowed((LiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeBanner((LiveData<MotionTransition>) object, fieldId);
            case 8 :
                return onChangeLiveLocation((LiveData<WazeUiData>) object, fieldId);
            case 9 :
                return onChangeBreakState((VehicleBinding ) object, fieldId);
            case 10 :
                return onChangeHeadsUp((TaskItemBinding3 ) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included bindings get the same owner, so the LiveData they bind follows the same
        // lifecycle.
        this.infoHeader.setLifecycleOwner(owner);
        this.faresHeader.setLifecycleOwner(owner);
        this.header.setLifecycleOwner(owner);
        this.routeHeader.setLifecycleOwner(owner);
        this.overlayHeader.setLifecycleOwner(owner);
    }

    /**
     * Bit 0x800 reaches only overlayHeader.setModel (mask 0x80800). routeModel feeds no view of
     * this layout directly.
     */
    @Override
    public void setRouteModel(AutoSwitchShiftViewModel routeModel) {
        this.routeModel = routeModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
                // The property id matches the one setVariable maps to this setter, so listeners on
                // id 5 hear of the change.
                notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Bit 0x8000 reruns the button-visibility and mapIcon sections (0xc8108) and header.setStatus
     * (0x88000). Slot 8 is then re-registered on the new tripCard's LiveData.
     */
    @Override
    public void setTripCard(WazeAutoStartViewModel tripCard) {
        this.tripCard = tripCard;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
                notifyPropertyChanged(48);
        super.requestRebind();
    }

    /**
     * Bit 0x20000 appears only in mask 0xe0040, so expanding or collapsing recomputes
     * contentLayout alone.
     */
    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
                notifyPropertyChanged(141);
        super.requestRebind();
    }

    /**
     * Bit 0x10000 reaches only routeHeader.setVehicle (mask 0x90000).
     */
    @Override
    public void setBreakPresenter(SpontaneousBreakViewModel breakPresenter) {
        this.breakPresenter = breakPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
                notifyPropertyChanged(252);
        super.requestRebind();
    }

    /**
     * There is a single forwarder, on mapIcon, so sourceId is not checked. A click with no
     * tripCard is dropped.
     */
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
                // The field is read once into a local, so the null check and the call use the same
                // reference even if setTripCard runs in between.
                WazeAutoStartViewModel tripCard = this.tripCard;
                // tripCard != null
                boolean tripCardJavaLangObjectNull = false;



                tripCardJavaLangObjectNull = (tripCard) != (null);
                if (tripCardJavaLangObjectNull) {



                    // The click view argument is not forwarded. tripCard receives only the
                    // trigger.
                    tripCard.onAutoStartTriggered();
                }
            }

    /**
     * Bit 0x1000 reaches only faresHeader.setViewModel (mask 0x81000).
     */
    @Override
    public void setTasksPresenter(SubServiceViewModel tasksPresenter) {
        this.tasksPresenter = tasksPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
                notifyPropertyChanged(264);
        super.requestRebind();
    }

    /**
     * Bit 0x40000 is in almost every section mask. A new tripModel therefore re-registers slots 2,
     * 3, 5, 6 and 7 on its own LiveData and rebinds every value derived from it.
     */
    @Override
    public void setTripModel(NavigationViewModel tripModel) {
        this.tripModel = tripModel;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
                notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // A setter that runs right after the clear sets its bit again and schedules another pass,
        // so no change is lost between snapshot and apply.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is copied once, so every section of this pass works from the same set of
        // inputs.
        AutoSwitchShiftViewModel routeModel = this.routeModel;
        SubServiceViewModel tasksPresenter = this.tasksPresenter;
        WazeAutoStartViewModel tripCard = this.tripCard;
        SpontaneousBreakViewModel breakPresenter = this.breakPresenter;
        boolean expanded = this.expanded;
        NavigationViewModel tripModel = this.tripModel;

        // Mask 0xc8108 covers invalidation, tripModel, tripCard, local 8 (the waze state) and
        // local 3 (navigation availability). The last two feed mapIcon, which shares this mask.
        long wazeDirtyFlags = dirtyFlags & 0xc8108L;
        boolean wazeButtonVisible;
        if (wazeDirtyFlags != 0) {
            LiveData<WazeUiData> wazeButtonState;
            if (tripCard != null) {
                // read tripCard.wazeButtonState
                wazeButtonState = tripCard.getWazeButtonUiState();
            } else {
                wazeButtonState = null;
            }
            // Slot 8 is registered again on each pass that reaches here, so a replaced tripCard
            // moves the observation. A null LiveData clears the slot, and the button then counts
            // as hidden.
            updateLiveDataRegistration(8, wazeButtonState);
            WazeUiData wazeButtonStateValue;
            if (wazeButtonState != null) {
                wazeButtonStateValue = wazeButtonState.getValue();
            } else {
                wazeButtonStateValue = null;
            }
            if (wazeButtonStateValue != null) {
                wazeButtonVisible = wazeButtonStateValue.isButtonVisible();
            } else {
                wazeButtonVisible = false;
            }
            if (wazeDirtyFlags != 0) {
                if (wazeButtonVisible) {
                    // 0x80000000 (button visible) makes the map-icon block below reread navigation
                    // availability.
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
        } else {
            wazeButtonVisible = false;
        }

        // Mask 0xe0040 covers invalidation, tripModel, expanded and local 6 (the mediator
        // LiveData). contentLayout uses the same mask.
        long expandedDirtyFlags = dirtyFlags & 0xe0040L;
        boolean notExpanded;
        if (expandedDirtyFlags != 0) {
            // Only the collapsed case leads, through bit 0x20000000, to reading the mediator
            // LiveData. When expanded, that read is skipped.
            notExpanded = !expanded;
            if (expandedDirtyFlags != 0) {
                if (notExpanded) {
                    // 0x20000000 (collapsed) is what lets the mediator LiveData be read further
                    // down.
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
        } else {
            notExpanded = false;
        }

        LiveData<Boolean> navigationAvailableData;
        String nextTurnTitle;
        boolean navigationAvailable;
        MotionTransition actionEvent;
        String nextTurnText;
        String nextTurnSubtitle;
        int containerVisibility;
        int nextTurnIcon;
        int upcomingTurnIcon;
        String upcomingTurnText;
        int upcomingTurnVisibility;
        Boolean navigationAvailableValue;
        // Invalidation, tripModel or any of local fields 2, 3, 5 and 7 enters this block. Each
        // sub-block then checks its own narrower mask.
        if ((dirtyFlags & 0xc00acL) != 0) {
            long upcomingDirtyFlags = dirtyFlags & 0xc0004L;
            if (upcomingDirtyFlags != 0) {
                LiveData<NavigationInstructionUiData> upcomingTurnData;
                if (tripModel != null) {
                    // read tripModel.upcomingTurnLiveData
                    upcomingTurnData = tripModel.getUpcomingTurnLiveData();
                } else {
                    upcomingTurnData = null;
                }
                // Slot 2 is handled by onChangeRideInfo, so a new upcoming-turn value sets 0x4 and
                // reruns only this sub-block and its setters.
                updateLiveDataRegistration(2, upcomingTurnData);
                NavigationInstructionUiData upcomingTurn;
                if (upcomingTurnData != null) {
                    upcomingTurn = upcomingTurnData.getValue();
                } else {
                    upcomingTurn = null;
                }
                boolean upcomingTurnVisible;
                Integer upcomingTurnIconId;
                InstructionUiData upcomingTurnInstruction;
                if (upcomingTurn != null) {
                    upcomingTurnVisible = upcomingTurn.isNextTurnVisible();
                    upcomingTurnIconId = upcomingTurn.getIcon();
                    upcomingTurnInstruction = upcomingTurn.getInstruction();
                } else {
                    upcomingTurnInstruction = null;
                    upcomingTurnIconId = null;
                    upcomingTurnVisible = false;
                }
                if (upcomingDirtyFlags != 0) {
                    dirtyFlags |= upcomingTurnVisible ? 0x800000L : 0x400000L;
                }
                if (upcomingTurnVisible) {
                    upcomingTurnVisibility = View.VISIBLE;
                } else {
                    upcomingTurnVisibility = View.GONE;
                }
                // safeUnbox turns a null icon id into 0 and a null Boolean into false. Missing
                // data therefore binds icon id 0 and hides the view.
                upcomingTurnIcon = ViewDataBinding.safeUnbox(upcomingTurnIconId);
                // The upcoming turn's exit-number text goes to priceText below, and its icon goes
                // to closeIcon.
                if (upcomingTurnInstruction != null) {
                    upcomingTurnText = upcomingTurnInstruction.getExitNumberText();
                } else {
                    upcomingTurnText = null;
                }
            } else {
                // These defaults are never applied, because the matching setters below run only
                // under the same mask as this sub-block.
                upcomingTurnText = null;
                upcomingTurnVisibility = 0;
                upcomingTurnIcon = 0;
            }

            long navigationDirtyFlags = dirtyFlags & 0xc0008L;
            if (navigationDirtyFlags != 0) {
                if (tripModel != null) {
                    // read tripModel.navigationAvailableLiveData
                    navigationAvailableData = tripModel.getNavigationAvailableLiveData();
                } else {
                    navigationAvailableData = null;
                }
                // Slot 3 is handled by onChangeOnline with bit 0x8. The same slot is registered
                // again further down when the button is visible.
                updateLiveDataRegistration(3, navigationAvailableData);
                if (navigationAvailableData != null) {
                    navigationAvailableValue = navigationAvailableData.getValue();
                } else {
                    navigationAvailableValue = null;
                }
                navigationAvailable = ViewDataBinding.safeUnbox(navigationAvailableValue);
                if (navigationDirtyFlags != 0) {
                    if (navigationAvailable) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                // For example, a LiveData holding true gives VISIBLE for container. A null
                // LiveData or null value unboxes to false and gives GONE.
                if (navigationAvailable) {
                    containerVisibility = View.VISIBLE;
                } else {
                    containerVisibility = View.GONE;
                }
            } else {
                navigationAvailableData = null;
                navigationAvailableValue = null;
                containerVisibility = 0;
                navigationAvailable = false;
            }

            if ((dirtyFlags & 0xc0020L) != 0) {
                LiveData<NavigationInstructionUiData> nextTurnData;
                if (tripModel != null) {
                    // read tripModel.nextTurnLiveData
                    nextTurnData = tripModel.getNextTurnLiveData();
                } else {
                    nextTurnData = null;
                }
                // Slot 5 is handled by onChangeShiftInfo, so a new next-turn value sets 0x20 and
                // reruns only this sub-block.
                updateLiveDataRegistration(5, nextTurnData);
                NavigationInstructionUiData nextTurn;
                if (nextTurnData != null) {
                    nextTurn = nextTurnData.getValue();
                } else {
                    nextTurn = null;
                }
                Integer nextTurnIconId;
                InstructionUiData nextTurnInstruction;
                if (nextTurn != null) {
                    nextTurnIconId = nextTurn.getIcon();
                    // Title goes to timeText, subtitle to secondaryText and the exit-number text
                    // to primaryText. A null value sets all three to null and the icon id to 0.
                    nextTurnTitle = nextTurn.getTitle();
                    nextTurnInstruction = nextTurn.getInstruction();
                    nextTurnSubtitle = nextTurn.getSubtitle();
                } else {
                    nextTurnSubtitle = null;
                    nextTurnIconId = null;
                    nextTurnTitle = null;
                    nextTurnInstruction = null;
                }
                nextTurnIcon = ViewDataBinding.safeUnbox(nextTurnIconId);
                if (nextTurnInstruction != null) {
                    nextTurnText = nextTurnInstruction.getExitNumberText();
                } else {
                    nextTurnText = null;
                }
            } else {
                nextTurnSubtitle = null;
                nextTurnTitle = null;
                nextTurnText = null;
                nextTurnIcon = 0;
            }

            if ((dirtyFlags & 0xc0080L) != 0) {
                LiveData<MotionTransition> actionEventsData;
                if (tripModel != null) {
                    // read tripModel.actionEvents
                    actionEventsData = tripModel.getActionEventsLiveData();
                } else {
                    actionEventsData = null;
                }
                // Slot 7 is handled by onChangeBanner. A null LiveData or value still reaches
                // applyTransition as a null transition.
                updateLiveDataRegistration(7, actionEventsData);
                if (actionEventsData != null) {
                    actionEvent = actionEventsData.getValue();
                } else {
                    actionEvent = null;
                }
            } else {
                actionEvent = null;
            }
        } else {
            // Of these defaults, only navigationAvailable can reach a view. It does so through
            // mapIcon, after the next block may overwrite it.
            nextTurnTitle = null;
            nextTurnSubtitle = null;
            nextTurnText = null;
            upcomingTurnText = null;
            navigationAvailableValue = null;
            actionEvent = null;
            navigationAvailableData = null;
            containerVisibility = 0;
            upcomingTurnIcon = 0;
            nextTurnIcon = 0;
            upcomingTurnVisibility = 0;
            navigationAvailable = false;
        }

        boolean mediatorValue;
        // This is needed because the waze bits can be dirty while 0xc0008 is not. For example, if
        // only tripCard (0x8000) changed, the navigation section was skipped, yet mapIcon needs
        // navigationAvailable.
        if ((dirtyFlags & 0xa0000000L) != 0) {
            // the map icon needs navigation availability when the waze button is visible
            if ((dirtyFlags & 0x80000000L) != 0) {
                // With a null tripModel this falls back to whatever the navigation section left.
                // navigationAvailableValue keeps its earlier value when the LiveData is null.
                LiveData<Boolean> navigationAvailableData1 = tripModel != null ? tripModel.getNavigationAvailableLiveData() : navigationAvailableData;
                // With a non-null tripModel, this registers the same LiveData the navigation
                // sub-block uses, keeping slot 3 observed even in passes that skipped that
                // sub-block.
                updateLiveDataRegistration(3, navigationAvailableData1);
                if (navigationAvailableData1 != null) {
                    navigationAvailableValue = navigationAvailableData1.getValue();
                }
                navigationAvailable = ViewDataBinding.safeUnbox(navigationAvailableValue);
                // The branch bits are recorded only when the navigation mask itself is dirty, as
                // in the navigation sub-block.
                if ((dirtyFlags & 0xc0008L) != 0) {
                    if (navigationAvailable) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
            }
            // the content layout needs the mediator value only while collapsed
            if ((dirtyFlags & 0x20000000L) != 0) {
                LiveData<Boolean> mediatorData;
                if (tripModel != null) {
                    // read tripModel.mediatorLiveData
                    mediatorData = tripModel.getMediatorLiveData();
                } else {
                    mediatorData = null;
                }
                // Slot 6 is handled by onChangeBreakAllowed with bit 0x40. That bit is in mask
                // 0xe0040, so a new mediator value reruns the contentLayout section.
                updateLiveDataRegistration(6, mediatorData);
                // A null LiveData or a null value unboxes to false, which hides contentLayout.
                mediatorValue = ViewDataBinding.safeUnbox(mediatorData != null ? mediatorData.getValue() : null);
            } else {
                mediatorValue = false;
            }
        } else {
            mediatorValue = false;
        }

        long contentDirtyFlags = dirtyFlags & 0xe0040L;
        int contentLayoutVisibility;
        if (contentDirtyFlags != 0) {
            // Expanded forces false, so contentLayout is visible only when collapsed and the
            // mediator reads true. For example, collapsed with true gives VISIBLE, while expanded
            // gives GONE whatever the mediator holds.
            if (!notExpanded) {
                mediatorValue = false;
            }
            if (contentDirtyFlags != 0) {
                dirtyFlags |= mediatorValue ? 0x2000000L : 0x1000000L;
            }
            if (!mediatorValue) {
                contentLayoutVisibility = View.GONE;
            } else {
                contentLayoutVisibility = View.VISIBLE;
            }
        } else {
            contentLayoutVisibility = 0;
        }

        long mapIconDirtyFlags = dirtyFlags & 0xc8108L;
        int mapIconVisibility;
        if (mapIconDirtyFlags != 0) {
            // mapIcon is VISIBLE only when the waze button is visible and navigation is available.
            // For example, a visible button with a null availability value unboxes to false,
            // giving GONE.
            if (!wazeButtonVisible) {
                navigationAvailable = false;
            }
            if (mapIconDirtyFlags != 0) {
                dirtyFlags |= navigationAvailable ? 0x200000L : 0x100000L;
            }
            mapIconVisibility = navigationAvailable ? View.VISIBLE : View.GONE;
        } else {
            mapIconVisibility = 0;
        }

        // Each setter runs under the same mask as the section that computed its value, so only
        // freshly computed values are applied.
        if ((dirtyFlags & 0xc0008L) != 0) {
            // This passes the boxed value, so a null availability reaches header as null, not
            // false. A visible button can also supply this value from the earlier availability
            // read.
            this.header.setLoading(navigationAvailableValue);
            this.container.setVisibility(containerVisibility);
        }
        if ((dirtyFlags & 0x88000L) != 0) {
            // header gets tripCard whenever tripCard changes or on full invalidation (mask
            // 0x88000). This runs before header executes at the end.
            this.header.setStatus(tripCard);
        }
        if ((dirtyFlags & 0xc0020L) != 0) {
            BindingAdapters.setImageResource(this.headerIcon, nextTurnIcon);
            TextViewBindingAdapter.setText(this.primaryText, nextTurnText);
            TextViewBindingAdapter.setText(this.secondaryText, nextTurnSubtitle);
            TextViewBindingAdapter.setText(this.timeText, nextTurnTitle);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {
            BindingAdapters.setImageResource(this.closeIcon, upcomingTurnIcon);
            TextViewBindingAdapter.setText(this.priceText, upcomingTurnText);
            this.statusText.setVisibility(upcomingTurnVisibility);
        }
        if ((dirtyFlags & 0xc0000L) != 0) {
            // Mask 0xc0000 is tripModel or full invalidation. Changes to tripModel's LiveData
            // values alone do not pass it again.
            this.infoHeader.setViewModel(tripModel);
        }
        if ((dirtyFlags & 0x90000L) != 0) {
            this.routeHeader.setVehicle(breakPresenter);
        }
        if ((dirtyFlags & 0x81000L) != 0) {
            this.faresHeader.setViewModel(tasksPresenter);
        }
        if ((dirtyFlags & 0x80800L) != 0) {
            this.overlayHeader.setModel(routeModel);
        }
        if ((dirtyFlags & 0xc0080L) != 0) {
            BindingAdapters.applyTransition(this.motionLayout, actionEvent);
        }
        if ((dirtyFlags & 0xe0040L) != 0) {
            this.contentLayout.setVisibility(contentLayoutVisibility);
        }
        // mCallback is final and set in the constructor, so installing it on the constructor's
        // full pass is enough. Later partial passes skip this.
        if ((dirtyFlags & 0x80000L) != 0) {
            this.mapIcon.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xc8108L) != 0) {
            this.mapIcon.setVisibility(mapIconVisibility);
        }
        // Included bindings execute last, after their view models were set above, so they bind the
        // new values in this same pass.
        ViewDataBinding.executeBindingsOn(this.infoHeader);
        ViewDataBinding.executeBindingsOn(this.faresHeader);
        ViewDataBinding.executeBindingsOn(this.header);
        ViewDataBinding.executeBindingsOn(this.routeHeader);
        ViewDataBinding.executeBindingsOn(this.overlayHeader);
    }

    private MainPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 local fields match onFieldChange cases 0 to 10.
        super(bindingComponent, root, 11
            , (LoadingBinding) bindings[13]
            , (ImageView) bindings[2]
            , (ImageView) bindings[8]
            , (ConstraintLayout) bindings[1]
            , (BaseTaskViewBinding) bindings[11]
            , (VehicleBinding) bindings[14]
            , (TaskItemBinding3) bindings[12]
            , (AnimatedStopBinding) bindings[15]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (MotionLayout) bindings[0]
            , (Barrier) bindings[16]
            , (ConstraintLayout) bindings[6]
            , (ImageView) bindings[10]
            );
        // Marking the included bindings as contained routes their rebind requests through this
        // binding.
        this.setContainedBinding(this.header);
        // Clearing these tags removes the markers mapBindings used to find the views during layout
        // mapping.
        this.headerIcon.setTag(null);
        this.closeIcon.setTag(null);
        this.container.setTag(null);
        this.setContainedBinding(this.infoHeader);
        this.setContainedBinding(this.routeHeader);
        this.setContainedBinding(this.faresHeader);
        this.setContainedBinding(this.overlayHeader);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.timeText.setTag(null);
        this.priceText.setTag(null);
        this.statusText.setTag(null);
        this.motionLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.mapIcon.setTag(null);
        // This attaches the binding to the root view so it can later be found from that view.
        setRootTag(root);
        // This is the single forwarder, with id 1, and onItemClick ignores the id.
        this.mCallback = new ClickForwarder(this, 1);
        // invalidateAll runs after mCallback is assigned, so the first pass installs a non-null
        // listener on mapIcon.
        invalidateAll();
    }

    /**
     * Ids here match the ids each setter passes to notifyPropertyChanged. An unknown id returns
     * false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setRouteModel((AutoSwitchShiftViewModel) variable);
        } else if (48 == variableId) {
            setTripCard((WazeAutoStartViewModel) variable);
        } else if (141 == variableId) {
            // The cast unboxes, so a null variable for id 141 throws NullPointerException before
            // setExpanded runs.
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
