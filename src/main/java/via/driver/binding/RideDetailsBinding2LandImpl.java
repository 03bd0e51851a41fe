/*
 * Binds a swipeable landscape ride-details layout whose root holds two included child bindings,
 * stopPointDetails and filterOptions, and forwards several boolean and int variables into them.
 * Each setter stores its value, ORs one bit into dirtyFlags under the instance lock, announces the
 * change and requests a rebind. executeBindings later takes and clears those bits, pushes into the
 * children only the values whose bits are set, and then flushes the children. invalidateAll sets
 * the full-rebind bit 0x10000, which every mask in executeBindings contains, so the first pass
 * after construction pushes every forwarded value plus the fixed swipe settings.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import via.driver.model.route.RideClass;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.view.SwipeRevealLayout;

public class RideDetailsBinding2LandImpl extends RideDetailsBinding2 {

    /**
     * Sized for three binding slots; the root (slot 0) contains the two included layouts, placed
     * in slots 1 and 2.
     */
    private static final ViewDataBinding.IncludedLayouts includesConfig;
    /**
     * Left null, so mapBindings gets no extra id-to-slot table beyond the includes.
     */
    private static final SparseIntArray sparseViews;

    static {
        includesConfig = new ViewDataBinding.IncludedLayouts(3);
        includesConfig.setIncludes(
                0, new String[]{
                        "view_live_action_task_info",
                        "pickup_task_view_first_layer"
                }, new int[]{
                        1,
                        2
                }, new int[]{
                        via.viavan.driver.R.layout.view_live_action_task_info,
                        via.viavan.driver.R.layout.pickup_task_view_first_layer
                }
        );

        sparseViews = null;
    }

    // The variables RideDetailsBinding2 holds no field for.
    private boolean showDetails;
    private boolean showCancel;
    private boolean isCollapsed;
    private boolean showSwipe;
    private boolean showArrival;
    private boolean showStart;

    /**
     * Bits 0x1 to 0x8 come from child field changes, 0x10 to 0x4000 from the setters, and 0x10000
     * means rebind everything. The -1 start value is replaced by the invalidateAll call that ends
     * the constructor.
     */
    private long dirtyFlags = -1;

    /**
     * mapBindings walks root and fills three slots: the root SwipeRevealLayout at 0 and the two
     * included bindings at 1 and 2, which the private constructor casts and hands to the base.
     */
    public RideDetailsBinding2LandImpl(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        3,
                        includesConfig,
                        sparseViews
                )
        );
    }

    private RideDetailsBinding2LandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 lines up with local field ids 0 to 3 that onFieldChange dispatches; every view or
        // binding this variant lacks is passed as null.
        super(
                bindingComponent,
                root,
                4,
                (StopPointDetailsBinding2) bindings[2],
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                (FilterOptionsBinding) bindings[1],
                (SwipeRevealLayout) bindings[0],
                null,
                null,
                null,
                null
        );

        // Registering the includes as contained bindings routes their rebind requests through this
        // binding; invalidateAll, hasPendingBindings and executeBindings then reach them directly.
        setContainedBinding(this.filterOptions);
        setContainedBinding(this.stopPointDetails);

        this.swipeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: pending bits are replaced by 0x10000, and since every mask
            // in executeBindings contains it, no pending change is skipped.
            dirtyFlags = 0x10000L;
        }
        // Children are invalidated too, so their next pass also rebinds every view.
        stopPointDetails.invalidateAll();
        filterOptions.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock the setters write under; the children are asked only when
            // this binding has nothing pending.
            if ((dirtyFlags != 0))
                return true;
        }

        if (stopPointDetails.hasPendingBindings()) {
            return true;
        }

        if (filterOptions.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 3 route to handlers that, for field id 0, OR in 0x1, 0x2, 0x4 or 0x8
        // respectively and return true so the framework schedules a rebind; any other field id or
        // local id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeTaskInfo((StopPointDetailsBinding2) object, fieldId);

            case 1:
                return onChangeFirstLayer((FilterOptionsBinding) object, fieldId);

            case 2:
                return onChangeRideViewModel((RiderIconBinding) object, fieldId);

            case 3:
                return onChangeTaskViewModel((UntouchableListBinding) object, fieldId);

            default:
                return false;
        }
    }

    private boolean onChangeTaskInfo(StopPointDetailsBinding2 binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0b1;
            }

            return true;
        }

        return false;
    }

    private boolean onChangeFirstLayer(FilterOptionsBinding ViewLiveDisplayBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0b10;
            }

            return true;
        }

        return false;
    }

    private boolean onChangeTaskViewModel(UntouchableListBinding PickupTaskFirstLayerBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0b1000;
            }

            return true;
        }

        return false;
    }

    private boolean onChangeRideViewModel(RiderIconBinding PickupTaskFirstRowBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0b100;
            }

            return true;
        }

        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner LifecycleOwner) {
        super.setLifecycleOwner(LifecycleOwner);

        this.stopPointDetails.setLifecycleOwner(LifecycleOwner);
        this.filterOptions.setLifecycleOwner(LifecycleOwner);
    }

    public void setFlagA(boolean FlagA) {
    }

    @Override
    public void setIsActionable(boolean ShowDetails) {
        // The value is written before the bit is set, so the rebind the bit triggers reads the new
        // value; 82 is the id setVariable dispatches on for this setter.
        this.showDetails = ShowDetails;

        synchronized (this) {
            dirtyFlags |= 0x1000L;
        }

        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void setRideClass(RideClass RideClass) {
    }

    @Override
    public void setIsPendingAction(boolean ShowCancel) {
        this.showCancel = ShowCancel;

        synchronized (this) {
            dirtyFlags |= 0x800L;
        }

        notifyPropertyChanged(97);
        super.requestRebind();
    }

    public void setIsCollapsed(boolean IsCollapsed) {
        this.isCollapsed = IsCollapsed;
    }

    @Override
    public void setShowCallButton(boolean ShowSwipe) {
        this.showSwipe = ShowSwipe;

        synchronized (this) {
            dirtyFlags |= 0x20L;
        }

        notifyPropertyChanged(99);
        super.requestRebind();
    }

    @Override
    public void setIsHighlighted(boolean ShowNavigation) {
        // Writes the base class's isHighlighted field, which executeBindings reads as
        // showNavigation.
        this.isHighlighted = ShowNavigation;

        synchronized (this) {
            dirtyFlags |= 0x200L;
        }

        notifyPropertyChanged(136);
        super.requestRebind();
    }

    @Override
    public void setWaitFinished(boolean ShowArrival) {
        this.showArrival = ShowArrival;

        synchronized (this) {
            dirtyFlags |= 0x40L;
        }

        notifyPropertyChanged(137);
        super.requestRebind();
    }

    @Override
    public void setIsResolved(boolean ShowStart) {
        this.showStart = ShowStart;

        synchronized (this) {
            dirtyFlags |= 0x10L;
        }

        notifyPropertyChanged(148);
        super.requestRebind();
    }

    @Override
    public void setIsExpanded(boolean Expanded) {
        this.isExpanded = Expanded;
    }

    @Override
    public void setIsPinned(boolean ShowPickup) {
        // Stored in the base's isPinned; executeBindings forwards it under mask 0x10100.
        this.isPinned = ShowPickup;

        synchronized (this) {
            dirtyFlags |= 0x100L;
        }

        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    public void setRideCount(int RideCount) {
        // Bit 0x4000 makes executeBindings forward the count to filterOptions.setSortMode.
        this.rideCount = RideCount;

        synchronized (this) {
            dirtyFlags |= 0x4000L;
        }

        notifyPropertyChanged(232);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;

        // Swap under the lock: a bit set by a setter while this pass runs lands in the cleared
        // field and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Read after the swap and outside the lock; a setter racing in here may have its new value
        // bound now and bound again on the next pass.
        boolean showStart = this.showStart;
        boolean showPickup = this.isPinned;
        boolean showNavigation = this.isHighlighted;
        boolean showCancel = this.showCancel;
        boolean showDetails = this.showDetails;
        int count = this.rideCount;

        // Each mask pairs one setter's bit with 0x10000: start 0x10, pickup 0x100, navigation
        // 0x200, cancel 0x800 and ride count 0x4000. Details uses 0x1000 below. Swipe (0x20) and
        // arrival (0x40) drive neither child.
        long andlongShowStart10L = dirtyFlags & 0x10010L;
        long andlongShowArrival0X100100L = dirtyFlags & 0x10100L;
        long andlongShowArrival0X100200L = dirtyFlags & 0x10200L;
        long andlongShowArrival0X100800L = dirtyFlags & 0x10800L;
        long andlongShowDetails0X104000L = dirtyFlags & 0x14000L;

        // 0x11000 is details' bit 0x1000 plus the full-rebind bit. Example: after only
        // setIsActionable(true), dirtyFlags is 0x1000, so this block runs while the five masks
        // above and the 0x10000 check below are all zero.
        if ((dirtyFlags & 0x11000L) != 0) {
            // Details, navigation, start and pickup each drive both children. Cancel and ride
            // count reach only filterOptions.
            this.filterOptions.setShowAll(showDetails);
            this.stopPointDetails.setSelected(showDetails);
        }

        if (andlongShowArrival0X100200L != 0) {
            this.filterOptions.setShowDone(showNavigation);
            this.stopPointDetails.setActive(showNavigation);
        }

        if (andlongShowStart10L != 0) {
            this.filterOptions.setShowArchived(showStart);
            this.stopPointDetails.setOnBreak(showStart);
        }

        if (andlongShowArrival0X100100L != 0) {
            this.filterOptions.setSelectAll(showPickup);
            this.stopPointDetails.setPinned(showPickup);
        }

        if (andlongShowArrival0X100800L != 0) {
            this.filterOptions.setShowPending(showCancel);
        }

        if (andlongShowDetails0X104000L != 0) {
            this.filterOptions.setSortMode(count);
        }

        // Runs only on a full rebind: these values come from no setter, so they are pushed once
        // per invalidateAll: highlighted off, drag edge on, swipe threshold 0.3.
        if ((dirtyFlags & 0x10000L) != 0) {
            this.stopPointDetails.setHighlighted(false);

            BindingAdapters.setSwipeDragEdge(this.swipeLayout, true);
            this.swipeLayout.setSwipeThreshold(0.3f);
        }

        // Children are flushed last so their own executeBindings sees the values this pass just
        // set on them.
        executeBindingsOn(this.stopPointDetails);
        executeBindingsOn(this.filterOptions);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each id is the one its setter announces. Casting a variable of another type throws
        // ClassCastException, and a null variable throws NullPointerException when unboxed.
        // Unknown ids return false and change nothing.
        if (82 == variableId) {
            setIsActionable((boolean) variable);
        } else if (97 == variableId) {
            setIsPendingAction((boolean) variable);
        } else if (99 == variableId) {
            setShowCallButton((boolean) variable);
        } else if (136 == variableId) {
            setIsHighlighted((boolean) variable);
        } else if (137 == variableId) {
            setWaitFinished((boolean) variable);
        } else if (148 == variableId) {
            setIsResolved((boolean) variable);
        } else if (178 == variableId) {
            setIsPinned((boolean) variable);
        } else if (232 == variableId) {
            setRideCount((int) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // RideDetailsBinding2's variables that no view of this layout variant binds: stored where the base holds them.
    @Override
    public void setIsFlag(boolean isFlag) { this.isFlag = isFlag; }

    @Override
    public void setIsFlagB(boolean isFlagB) { this.isFlagB = isFlagB; }

    @Override
    public void setIsActive(boolean isActive) { this.isActive = isActive; }

    @Override
    public void setIsLoading(boolean isLoading) { this.isLoading = isLoading; }

    @Override
    public void setIsFocused(boolean isFocused) { this.isFocused = isFocused; }

    @Override
    public void setIsSelected(boolean isSelected) { this.isSelected = isSelected; }

    @Override
    public void setIsEnabled(boolean isEnabled) { }

    @Override
    public void setIsCallEnabled(boolean isCallEnabled) { }

    @Override
    public void setActionBackground(int actionBackground) { }

    @Override
    public void setIsSinglePassenger(boolean isSinglePassenger) { }

    @Override
    public void setIsWarning(boolean isWarning) {
        // No view of this layout variant is bound to isWarning.
    }
}
