/*
 * Binds the driver's main screen: a DrawerLayout root holding FrameLayout containers, side images,
 * a joystick, a zoom seek bar, an action button and nine included child bindings. Typed setters
 * store a value, set a bit in mDirtyFlags and ask for a rebind, and onFieldChange turns change
 * events from observed LiveData and registered objects into the same kind of bits. executeBindings
 * snapshots and clears both flag words and derives visibilities from the stored booleans. It then
 * pushes values into views and child bindings only where a mask matches, and flushes each child at
 * the end. invalidateAll, setLifecycleOwner and hasPendingBindings each fan out to the same nine
 * children, so a new included binding has to be added to all of them and to the final
 * executeBindingsOn list.
 */
package via.driver.binding;

import androidx.databinding.adapters.SeekBarBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VerticalSeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.jmedeisis.bugstick.Joystick;

import via.driver.map.viewmodel.NextRideHeadsUpViewModel;
import via.driver.model.network.ConnectivityStatus;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.driverflow.DriverSessionState;
import via.driver.ui.map.MapViewState;
import via.driver.ui.view.BottomRecyclerView;
import via.driver.v2.breaks.SpontaneousBreakViewModel;
import via.driver.v2.fakelocation.FakeLocationGeneratorViewModel;
import via.viavan.driver.R;

public class DriverMainBindingImpl extends DriverMainBinding {

    /**
     * Describes which child layouts are included inside which parent views. 27 is the total number
     * of view and binding slots that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // The constructor relies on the slot count being 27. Each setIncludes call names the
        // parent slot, the include tags, the slots the child bindings land in and their layout
        // ids.
        INCLUDES =
                new ViewDataBinding.IncludedLayouts(27);
        // Slot 0 hosts success_view, whose binding is stored in slot 22.
        INCLUDES.setIncludes(
                0,
                new String[]{"success_view"},
                new int[]{22},
                new int[]{R.layout.success_view});
        // Slot 1, the ConstraintLayout kept as rootLayout, hosts four includes whose bindings land
        // in slots 14, 15, 16 and 19. The constructor casts these to CardBinding,
        // ConnectivityBinding, TwoPanelBinding and ProgressButtonsBinding, and the tag, slot and
        // layout arrays are matched by position.
        INCLUDES.setIncludes(
                1,
                new String[]{"payroll_layout", "view_top_layout", "indication_view", "bottom_summary_bar"},
                new int[]{14, 15, 16, 19},
                new int[]{R.layout.payroll_layout, R.layout.view_top_layout, R.layout.indication_view, R.layout.bottom_summary_bar});
        // Slot 8 is the CoordinatorLayout. Its two includes fill slots 17 and 18, which the
        // constructor casts to AnimatedCardBinding and BottomSheetBinding.
        INCLUDES.setIncludes(
                8,
                new String[]{"layout_shift_selection", "layout_coordinated_bottom_views"},
                new int[]{17, 18},
                new int[]{R.layout.layout_shift_selection, R.layout.layout_coordinated_bottom_views});
        // Slot 12, one of the two NavigationViews, hosts the include in slot 20, cast to
        // ListContainerBinding.
        INCLUDES.setIncludes(
                12,
                new String[]{"view_support_menu"},
                new int[]{20},
                new int[]{R.layout.view_support_menu});
        // Slot 13, the other NavigationView, hosts slot 21, which is cast to DrawerMenuBinding.
        INCLUDES.setIncludes(
                13,
                new String[]{"layout_menu_v3"},
                new int[]{21},
                new int[]{R.layout.layout_menu_v3});
        // Views that are found by resource id rather than by binding tag, each mapped to its slot
        // in the bindings array (23 to 26).
        VIEWS_WITH_IDS = new SparseIntArray();
        // The constructor casts slots 23 and 26 to FrameLayout, 24 to View and 25 to TextView, so
        // each id must name a view of that type.
        VIEWS_WITH_IDS.put(R.id.frameLayoutMapFragmentContainer, 23);
        VIEWS_WITH_IDS.put(R.id.viewFlashContainer, 24);
        VIEWS_WITH_IDS.put(R.id.textViewPedalSpeed, 25);
        VIEWS_WITH_IDS.put(R.id.frameLayoutFragmentContainer, 26);
    }

    // views
    private final ConstraintLayout rootLayout;
    /**
     * Slot 6, a plain View whose visibility executeBindings sets together with the animated card's
     * root.
     */
    private final View tripView;
    /**
     * The included success_view from slot 22. It is held here rather than in the superclass and is
     * listed last in every child fan-out.
     */
    private final ToggleBinding2 successView;
    /**
     * Created on the first pass that sees a non-null click listener and reused afterwards. It
     * stays null until then.
     */
    private ClickListenerHolder clickHolder;
    // dirty flags
    private long mDirtyFlags = -1L;
    /**
     * Second flag word for derived bits. invalidateAll zeroes it and no setter or field handler
     * writes it, so outside executeBindings it is non-zero only from its initial -1 until the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags2 = -1L;

    public DriverMainBindingImpl(
            DataBindingComponent bindingComponent,
            View root) {
        // Collects all 27 views and included bindings into one array that the private constructor
        // unpacks by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, INCLUDES, VIEWS_WITH_IDS));
    }

    private DriverMainBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // 12 is the number of observable local fields. It must match the cases 0 to 11 handled in
        // onFieldChange.
        super(bindingComponent, root, 12,
                (CoordinatorLayout) bindings[8],
                (MaterialButton) bindings[2],
                (DrawerLayout) bindings[0],
                (FrameLayout) bindings[26],
                (FrameLayout) bindings[23],
                (FrameLayout) bindings[7],
                (ImageView) bindings[10],
                (ImageView) bindings[11],
                (Joystick) bindings[3],
                (BottomSheetBinding) bindings[18],
                (NavigationView) bindings[13],
                (NavigationView) bindings[12],
                (CardBinding) bindings[14],
                (ImageView) bindings[5],
                (BottomRecyclerView) bindings[9],
                (VerticalSeekBar) bindings[4],
                (AnimatedCardBinding) bindings[17],
                (ProgressButtonsBinding) bindings[19],
                (ConnectivityBinding) bindings[15],
                (TextView) bindings[25],
                (DrawerMenuBinding) bindings[21],
                (ListContainerBinding) bindings[20],
                (View) bindings[24],
                (TwoPanelBinding) bindings[16]);
        // Clears the binding tags that mapBindings used to find these views, so the tags are not
        // left on the views.
        coordinatorRoot.setTag(null);
        actionButton.setTag(null);
        drawerLayout.setTag(null);
        frameBottom.setTag(null);
        imageLeft.setTag(null);
        imageRight.setTag(null);
        joystick.setTag(null);
        // Registers the included binding as a child so it follows this binding's lifecycle and
        // rebinds.
        this.setContainedBinding(bottomSheet);
        // Slot 22 holds the success_view child that INCLUDES placed there. It is assigned before
        // setContainedBinding so the registration sees the real child.
        successView = (ToggleBinding2) bindings[22];
        this.setContainedBinding(successView);
        // Slot 1 is the inner ConstraintLayout that hosts four of the includes.
        rootLayout = (ConstraintLayout) bindings[1];
        rootLayout.setTag(null);
        tripView = (View) bindings[6];
        tripView.setTag(null);
        navigationRight.setTag(null);
        navigationLeft.setTag(null);
        this.setContainedBinding(rideStatus);
        imageStatus.setTag(null);
        recyclerView.setTag(null);
        zoomSeekBar.setTag(null);
        this.setContainedBinding(animatedCard);
        this.setContainedBinding(drawerMenu);
        this.setContainedBinding(listContainer);
        this.setContainedBinding(serviceBinding);
        this.setContainedBinding(profileHeader);
        this.setContainedBinding(footerBinding);
        // Links the root view to this binding so the binding can be looked up from the view.
        this.setRootTag(root);
        // Invalidation runs last, after every field is assigned, because it calls into each child
        // binding.
        invalidateAll();
    }

    /**
     * fieldId 0 is the catch-all change id. Only that id marks bit 0x400, which is 1 << 10 and
     * matches local field 10. Other ids are ignored and return false.
     */
    private boolean onSpeedProgressChanged(LiveData<Integer> speedProgress, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 5 is rideSettings' pedal LiveData, registered in executeBindings. 0x20 is 1 << 5
     * and is part of the masks 0x10000020020 and 0x10000020420, which re-read it and rebind the
     * seek bar listener.
     */
    private boolean onPedalEnabledChanged(LiveData<Boolean> pedalEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 8 carries a BottomSheetBinding, and 0x100 is 1 << 8. Returning true makes the
     * base class schedule a rebind.
     */
    private boolean onBottomSheetChanged(BottomSheetBinding bottomSheet, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 0x4 is also the bit setMapState sets. So both a new MapViewState and a change reported by
     * the current one run the 0x10000000004 step, which pushes mapState to bottomSheet and
     * rideStatus.
     */
    private boolean onMapStateChanged(MapViewState mapState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 3, a CardBinding, and 0x8 is 1 << 3.
     */
    private boolean onRideStatusChanged(CardBinding rideStatus, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 7, an AnimatedCardBinding, and 0x80 is 1 << 7.
     */
    private boolean onAnimatedCardChanged(AnimatedCardBinding animatedCard, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 4, a DrawerMenuBinding, and 0x10 is 1 << 4.
     */
    private boolean onDrawerMenuChanged(DrawerMenuBinding drawerMenu, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 11, a ListContainerBinding, and 0x800 is 1 << 11.
     */
    private boolean onListContainerChanged(ListContainerBinding listContainer, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 1 is driverFlow's unread LiveData. 0x2 is in the mask 0x10000080002, so a new
     * value is re-read and sent to bottomSheet.setShowSupport.
     */
    private boolean onUnreadStateChanged(LiveData<Boolean> unreadState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 0, a ConnectivityBinding, and 0x1 is 1 << 0.
     */
    private boolean onConnectivityChanged(ConnectivityBinding profileCard, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 6, a ProgressButtonsBinding, and 0x40 is 1 << 6.
     */
    private boolean onProgressButtonsChanged(ProgressButtonsBinding profileHeader, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 9, a TwoPanelBinding, and 0x200 is 1 << 9.
     */
    private boolean onIndicationBannerChanged(TwoPanelBinding serviceBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Reports pending work if either flag word is non-zero or any included binding still has
     * pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags2 != 0) {
                return true;
            }
        }
        // The children are asked after the lock is released, so this binding's monitor is not held
        // while each child checks its own flags.
        if (rideStatus.hasPendingBindings()) {
            return true;
        }
        if (serviceBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        if (animatedCard.hasPendingBindings()) {
            return true;
        }
        if (bottomSheet.hasPendingBindings()) {
            return true;
        }
        if (profileHeader.hasPendingBindings()) {
            return true;
        }
        if (listContainer.hasPendingBindings()) {
            return true;
        }
        if (drawerMenu.hasPendingBindings()) {
            return true;
        }
        if (successView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Each setter stores the value, sets its own dirty bit, notifies the property id and schedules
     * a rebind. The bit must match the mask that reads this value in executeBindings.
     */
    @Override
    public void setDriverSettings(SpontaneousBreakViewModel driverSettings) {
        this.driverSettings = driverSettings;
        synchronized (this) {
            // Bit 0x10000000 is read by the mask 0x10010000000, which passes driverSettings to
            // serviceBinding.setSession.
            mDirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(252);
        super.requestRebind();
    }

    @Override
    public void setDriverFlow(DriverSessionState driverFlow) {
        this.driverFlow = driverFlow;
        synchronized (this) {
            // Bit 0x80000 reruns the unread block, which re-registers local field 1 on the new
            // driverFlow's LiveData so the previous one stops reporting.
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(269);
        super.requestRebind();
    }

    /**
     * Sets only the full-rebind bit 0x10000000000L, which is part of every mask in
     * executeBindings. The second word is cleared because its bits are derived during the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10000000000L;
            mDirtyFlags2 = 0L;
        }
        // Children are invalidated too, so a full rebind reaches included layouts even when none
        // of their inputs changed.
        rideStatus.invalidateAll();
        serviceBinding.invalidateAll();
        footerBinding.invalidateAll();
        animatedCard.invalidateAll();
        bottomSheet.invalidateAll();
        profileHeader.invalidateAll();
        listContainer.invalidateAll();
        drawerMenu.invalidateAll();
        successView.invalidateAll();
        requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration or updateLiveDataRegistration. Each
     * case sets bit 1 << localFieldId, for example case 8 sets 0x100.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // object is the registered LiveData or binding. Each cast follows the slot it was
            // registered under, so reusing a slot number for a different type would throw
            // ClassCastException here.
            case 0:
                return onConnectivityChanged((ConnectivityBinding) object, fieldId);
            case 1:
                return onUnreadStateChanged((LiveData<Boolean>) object, fieldId);
            case 2:
                return onMapStateChanged((MapViewState) object, fieldId);
            case 3:
                return onRideStatusChanged((CardBinding) object, fieldId);
            case 4:
                return onDrawerMenuChanged((DrawerMenuBinding) object, fieldId);
            case 5:
                return onPedalEnabledChanged((LiveData<Boolean>) object, fieldId);
            case 6:
                return onProgressButtonsChanged((ProgressButtonsBinding) object, fieldId);
            case 7:
                return onAnimatedCardChanged((AnimatedCardBinding) object, fieldId);
            case 8:
                return onBottomSheetChanged((BottomSheetBinding) object, fieldId);
            case 9:
                return onIndicationBannerChanged((TwoPanelBinding) object, fieldId);
            case 10:
                return onSpeedProgressChanged((LiveData<Integer>) object, fieldId);
            case 11:
                return onListContainerChanged((ListContainerBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Passes the owner to every included binding so their LiveData observers follow the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // super runs first, so this binding's own LiveData listeners take the owner before the
        // children do.
        super.setLifecycleOwner(lifecycleOwner);
        rideStatus.setLifecycleOwner(lifecycleOwner);
        serviceBinding.setLifecycleOwner(lifecycleOwner);
        footerBinding.setLifecycleOwner(lifecycleOwner);
        animatedCard.setLifecycleOwner(lifecycleOwner);
        bottomSheet.setLifecycleOwner(lifecycleOwner);
        profileHeader.setLifecycleOwner(lifecycleOwner);
        listContainer.setLifecycleOwner(lifecycleOwner);
        drawerMenu.setLifecycleOwner(lifecycleOwner);
        successView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setConnectivityStatus(ConnectivityStatus connectivityStatus) {
        this.connectivityStatus = connectivityStatus;
        synchronized (this) {
            // 0x100000000 is read by the mask 0x10100000000, which forwards the status to
            // serviceBinding.
            mDirtyFlags |= 0x100000000L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // 0x200000000 is in the mask 0x10200000000, which rewraps the listener and sets it on
            // actionButton. A null listener clears it.
            mDirtyFlags |= 0x200000000L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setRideSettings(FakeLocationGeneratorViewModel rideSettings) {
        this.rideSettings = rideSettings;
        synchronized (this) {
            // 0x20000 is in all three rideSettings masks, so a new view model re-reads the seek
            // bar listener, the pedal and speed LiveData and the joystick values in one pass.
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setShowingDialog(boolean showingDialog) {
        this.showingDialog = showingDialog;
        synchronized (this) {
            // 0x1000000 belongs to the side-image (0x12401000000), list (0x12c01000000) and
            // indicator (0x12041100000) masks, so one change can move three visibilities.
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
        synchronized (this) {
            // 0x40000000 appears only in the indicator mask 0x12041100000, which decides
            // serviceBinding's online flag.
            mDirtyFlags |= 0x40000000L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public void setSurgeActive(boolean surgeActive) {
        this.surgeActive = surgeActive;
        synchronized (this) {
            // 0x400000000 reaches the surge block, the side images, the trip view and the list,
            // and it drives the direct push to three children at mask 0x10400000000.
            mDirtyFlags |= 0x400000000L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    public void setActionSuppressed(boolean actionSuppressed) {
        this.actionSuppressed = actionSuppressed;
        synchronized (this) {
            // 0x800000000 is in the action-button mask 0x12800000000 and the list mask
            // 0x12c01000000.
            mDirtyFlags |= 0x800000000L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public void setTopBarHidden(boolean topBarHidden) {
        this.topBarHidden = topBarHidden;
        synchronized (this) {
            // 0x100000 is in the indicator mask, where topBarHidden can only turn the online flag
            // off.
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    @Override
    public void setHasPassenger(boolean hasPassenger) {
        this.hasPassenger = hasPassenger;
        synchronized (this) {
            // 0x2000000 is read by the status image mask 0x10002000000.
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(157);
        super.requestRebind();
    }

    @Override
    public void setNavigating(boolean navigating) {
        this.navigating = navigating;
        synchronized (this) {
            // 0x8000 forwards navigating to serviceBinding.setLoading.
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(131);
        super.requestRebind();
    }

    @Override
    public void setBottomSheetDraggable(boolean bottomSheetDraggable) {
        this.bottomSheetDraggable = bottomSheetDraggable;
        synchronized (this) {
            // 0x8000000000 is in 0x18000000000, which passes the value to
            // bottomSheet.setShowScale.
            mDirtyFlags |= 0x8000000000L;
        }
        notifyPropertyChanged(135);
        super.requestRebind();
    }

    /**
     * Takes a snapshot of both flag words and clears them under the lock. Setters that run during
     * this pass then set fresh bits that trigger another pass instead of being lost. Every bit
     * OR-ed into dirtyFlags or dirtyFlags2 below lands on these local copies only, so branch bits
     * never carry over into the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            dirtyFlags2 = mDirtyFlags2;
            mDirtyFlags2 = 0L;
        }
        // Fields are read into locals once. The derivation below then overwrites locals such as
        // actionSuppressed, actionButtonShown and showingDialog, while the fields keep the values
        // the setters stored.
        boolean bottomSheetLocked = this.bottomSheetLocked;
        boolean bottomSheetExpanded = this.bottomSheetExpanded;
        boolean summaryExpanded = this.summaryExpanded;
        boolean navigating = this.navigating;
        boolean successShown = this.successShown;
        FakeLocationGeneratorViewModel rideSettings = this.rideSettings;
        DriverSessionState driverFlow = this.driverFlow;
        boolean topBarHidden = this.topBarHidden;
        boolean bottomFrameClickable = this.bottomFrameClickable;
        boolean showingDialog = this.showingDialog;
        boolean hasPassenger = this.hasPassenger;
        NextRideHeadsUpViewModel nextRideHeadsUpViewModel = this.nextRideHeadsUpViewModel;
        MapViewState mapState = this.mapState;
        boolean tripInProgress = this.tripInProgress;
        SpontaneousBreakViewModel driverSettings = this.driverSettings;
        boolean soundOn = this.soundOn;
        ConnectivityStatus connectivityStatus = this.connectivityStatus;
        View.OnClickListener clickListener = this.clickListener;
        boolean surgeActive = this.surgeActive;
        boolean actionSuppressed = this.actionSuppressed;
        boolean actionAvailable = this.actionAvailable;
        boolean shiftActive = this.shiftActive;
        boolean bottomSheetDraggable = this.bottomSheetDraggable;
        ClickListenerHolder clickListenerWrapper = null;
        // The summary bar's shown value. It is not reassigned, so summaryBarVisibility ends up
        // either 8 or 0.
        int visible = 0;
        com.jmedeisis.bugstick.JoystickListener joystickListener;
        boolean pedalEnabled;
        boolean simulationEnabled;
        SeekBar.OnSeekBarChangeListener seekBarListener;
        int speedProgress;

        // Each compute block tests a mask made of its input bits plus 0x10000000000L, the bit
        // invalidateAll sets, so a full invalidation recomputes everything. For example,
        // 0x10000020420L covers rideSettings (0x20000), pedalEnabled (0x400 is speed, 0x20 is
        // pedal) and the full-rebind bit.
        if ((dirtyFlags & 0x10000020420L) != 0L) {
            if ((dirtyFlags & 0x10000020020L) != 0L) {
                LiveData<Boolean> pedalEnabledData;
                if (rideSettings != null) {
                    seekBarListener = rideSettings.getSeekBarListener();
                    pedalEnabledData = rideSettings.getPedalEnabled();
                } else {
                    pedalEnabledData = null;
                    seekBarListener = null;
                }
                // Re-registers local field 5 on the current rideSettings' LiveData. A replaced
                // view model's old LiveData stops reporting, and passing null drops the observer.
                updateLiveDataRegistration(5, pedalEnabledData);
                // safeUnbox turns a missing LiveData or a null value into false, so the adapter
                // never receives null.
                pedalEnabled = ViewDataBinding.safeUnbox(pedalEnabledData != null ? pedalEnabledData.getValue() : null);
            } else {
                seekBarListener = null;
                pedalEnabled = false;
            }
            // The joystick values are read only when rideSettings itself is new or a full rebind
            // is pending. A change in the pedal or speed LiveData alone leaves null and false
            // here, and the joystick's apply step is skipped because its mask matches neither bit.
            if ((dirtyFlags & 0x10000020000L) != 0L && rideSettings != null) {
                simulationEnabled = rideSettings.isSimulationEnabled();
                joystickListener = rideSettings.getJoystickListener();
            } else {
                joystickListener = null;
                simulationEnabled = false;
            }
            if ((dirtyFlags & 0x10000020400L) != 0L) {
                LiveData<Integer> speedProgressData;
                if (rideSettings != null) {
                    speedProgressData = rideSettings.getSpeedProgress();
                } else {
                    speedProgressData = null;
                }
                // Local field 10 must match the speed case in onFieldChange and the 0x400 bit (1
                // << 10) set by onSpeedProgressChanged.
                updateLiveDataRegistration(10, speedProgressData);
                speedProgress = ViewDataBinding.safeUnbox(speedProgressData != null ? speedProgressData.getValue() : null);
            } else {
                speedProgress = 0;
            }
        } else {
            joystickListener = null;
            seekBarListener = null;
            simulationEnabled = false;
            speedProgress = 0;
            pedalEnabled = false;
        }
        boolean hasUnread;
        // hasUnread defaults to false when neither driverFlow nor its unread LiveData changed, and
        // only then is bottomSheet left untouched below.
        if ((dirtyFlags & 0x10000080002L) != 0L) {
            LiveData<Boolean> unreadState;
            if (driverFlow != null) {
                unreadState = driverFlow.getUnreadState();
            } else {
                unreadState = null;
            }
            // Observes driverFlow's unread LiveData under local field 1. Either a new driverFlow
            // (0x80000) or a change in the LiveData (0x2) reruns this block.
            updateLiveDataRegistration(1, unreadState);
            hasUnread = ViewDataBinding.safeUnbox(unreadState != null ? unreadState.getValue() : null);
        } else {
            hasUnread = false;
        }
        long passengerDirty = dirtyFlags & 0x10002000000L;
        int imageStatusVisibility;
        // Without a passenger the status image is 8 (View.GONE); with one it is 0 (View.VISIBLE).
        if (passengerDirty != 0L) {
            if (passengerDirty != 0L) {
                // Records the branch taken: 1L << 50 with a passenger or 1L << 49 without.
                dirtyFlags |= hasPassenger ? 1125899906842624L : 562949953421312L;
            }
            if (!hasPassenger) {
                imageStatusVisibility = 8;
            } else {
                imageStatusVisibility = 0;
            }
        } else {
            imageStatusVisibility = 0;
        }
        long soundDirty = dirtyFlags & 0x12041100000L;
        if (soundDirty != 0L && soundDirty != 0L) {
            // Sound on sets bit 4 in the second word and sound off sets bit 2. Bit 4 is what lets
            // the action-unavailable step below run when surge is off.
            if (soundOn) {
                dirtyFlags2 |= 4L;
            } else {
                dirtyFlags2 |= 2L;
            }
        }
        // Only a non-null listener gets wrapped. With a null listener clickListenerWrapper stays
        // null, and the button's click listener is cleared below.
        if ((dirtyFlags & 0x10200000000L) != 0L && clickListener != null) {
            // One holder is created lazily and reused, so later passes only swap its delegate and
            // never allocate a new listener.
            ClickListenerHolder holder = this.clickHolder;
            if (holder == null) {
                holder = new ClickListenerHolder();
                this.clickHolder = holder;
            }
            clickListenerWrapper = holder.wrap(clickListener);
        }
        boolean notSurgeActive;
        // Mask 0x12c09000000 joins the full-rebind bit with actionAvailable, actionSuppressed,
        // surgeActive, tripInProgress and showingDialog, the inputs that the surge-derived steps
        // read. Surge on sets 1L << 46 under the side-image mask and 1L << 48 under the list mask,
        // while surge off sets 1L << 45 and 1L << 47.
        if ((dirtyFlags & 0x12c09000000L) != 0L) {
            if ((dirtyFlags & 0x12401000000L) != 0L) {
                dirtyFlags |= surgeActive ? 70368744177664L : 35184372088832L;
            }
            if ((dirtyFlags & 0x12c01000000L) != 0L) {
                if (surgeActive) {
                    dirtyFlags |= 0x1000000000000L;
                } else {
                    dirtyFlags |= 0x800000000000L;
                }
            }
            // notSurgeActive marks 1L << 54 or 1L << 53 under the trip mask and 1L << 60 or 1L <<
            // 59 under the list mask. Bit 59 therefore means surge on, and the action-unavailable
            // test below reads it.
            notSurgeActive = !surgeActive;
            if ((dirtyFlags & 0x10408000000L) != 0L) {
                dirtyFlags |= notSurgeActive ? 18014398509481984L : 9007199254740992L;
            }
            if ((dirtyFlags & 0x12c01000000L) != 0L) {
                dirtyFlags |= notSurgeActive ? 1152921504606846976L : 576460752303423488L;
            }
        } else {
            notSurgeActive = false;
        }
        if ((dirtyFlags & 0x12800000000L) != 0L && (dirtyFlags & 0x800012800000000L) != 0L) {
            // With actionAvailable true the second word gets 0x1000, otherwise 0x800. Only 0x1000
            // can let actionButtonShown start true further down.
            if (actionAvailable) {
                dirtyFlags2 |= 0x1000L;
            } else {
                dirtyFlags2 |= 0x800L;
            }
        }
        boolean actionUnavailable;
        // Runs when surge is on (bits 46, 48 or 59) or sound is on (second-word bit 4). For
        // example, a surgeActive change with actionAvailable false sets bits 46 and 48, so
        // actionUnavailable becomes true and 1L << 56 is recorded. With surge and sound both off
        // it stays false.
        if ((dirtyFlags & 0x801400000000000L) != 0L || (dirtyFlags2 & 4L) != 0L) {
            if ((dirtyFlags & 0x800012800000000L) != 0L) {
                if (actionAvailable) {
                    dirtyFlags2 |= 0x1000L;
                } else {
                    dirtyFlags2 |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x1400000000000L) != 0L || (dirtyFlags2 & 4L) != 0L) {
                actionUnavailable = !actionAvailable;
                if ((dirtyFlags & 0x1000000000000L) != 0L) {
                    dirtyFlags |= actionUnavailable ? 72057594037927936L : 36028797018963968L;
                }
            } else {
                actionUnavailable = false;
            }
        } else {
            actionUnavailable = false;
        }
        long sideImagesDirty = dirtyFlags & 0x12401000000L;
        boolean surgeWithoutAction;
        if (sideImagesDirty != 0L) {
            // surgeWithoutAction is surge on with actionUnavailable true. It records 1L << 44 or
            // 1L << 43.
            if (surgeActive) {
                surgeWithoutAction = actionUnavailable;
            } else {
                surgeWithoutAction = false;
            }
            if (sideImagesDirty != 0L) {
                if (surgeWithoutAction) {
                    dirtyFlags |= 0x100000000000L;
                } else {
                    dirtyFlags |= 0x80000000000L;
                }
            }
        } else {
            surgeWithoutAction = false;
        }
        long tripViewDirty = dirtyFlags & 0x10408000000L;
        int tripViewVisibility;
        // The trip view shows only when surge is off and a trip is in progress. For example,
        // surgeActive=false and tripInProgress=true give 0 (View.VISIBLE); any other mix gives 8
        // (View.GONE).
        if (tripViewDirty != 0L) {
            boolean tripViewShown;
            if (notSurgeActive) {
                tripViewShown = tripInProgress;
            } else {
                tripViewShown = false;
            }
            if (tripViewDirty != 0L) {
                // Records 1L << 62 when the trip view is shown and 1L << 61 otherwise.
                dirtyFlags |= tripViewShown ? 4611686018427387904L : 2305843009213693952L;
            }
            tripViewVisibility = tripViewShown ? 0 : 8;
        } else {
            tripViewVisibility = 0;
        }
        long indicatorDirty = dirtyFlags & 0x12041100000L;
        boolean soundWithoutAction;
        if (indicatorDirty != 0L) {
            // soundWithoutAction is soundOn with actionUnavailable true, and the second word gets
            // 256 or 128.
            if (soundOn) {
                soundWithoutAction = actionUnavailable;
            } else {
                soundWithoutAction = false;
            }
            if (indicatorDirty != 0L) {
                dirtyFlags2 |= soundWithoutAction ? 256L : 128L;
            }
        } else {
            soundWithoutAction = false;
        }
        long sideImagesFlag = dirtyFlags & 0x100000000000L;
        int sideImagesFlagCompare = sideImagesFlag < 0L ? -1 : sideImagesFlag == 0L ? 0 : 1;
        boolean actionButtonShown;
        // The condition is true whenever second-word bit 0x1000 is clear. So actionButtonShown
        // starts as !actionSuppressed only when actionAvailable was seen true above, and it starts
        // false otherwise.
        if ((dirtyFlags & 0x80000000000000L) == 0L && (dirtyFlags2 & 0x1000L) == 0L || (dirtyFlags2 & 0x1000L) == 0L) {
            actionButtonShown = false;
        } else {
            actionButtonShown = !actionSuppressed;
        }
        long sideImagesDirty2 = dirtyFlags & 0x12401000000L;
        int sideImagesVisibility;
        // The side images are hidden only when surgeWithoutAction and showingDialog both hold.
        // Otherwise they stay visible (0).
        if (sideImagesDirty2 != 0L) {
            boolean hideSideImages;
            if (surgeWithoutAction) {
                hideSideImages = showingDialog;
            } else {
                hideSideImages = false;
            }
            if (sideImagesDirty2 != 0L) {
                // Hiding marks second-word bit 1. Showing marks 0x8000000000000000, the sign bit
                // of the local dirtyFlags.
                if (hideSideImages) {
                    dirtyFlags2 |= 1L;
                } else {
                    dirtyFlags |= 0x8000000000000000L;
                }
            }
            sideImagesVisibility = hideSideImages ? 8 : 0;
        } else {
            sideImagesVisibility = 0;
        }
        // With bit 48 set (surge on under the list mask), an unavailable action forces the local
        // actionSuppressed to true. Without bit 48 the local becomes false. The field keeps its
        // value either way.
        if ((dirtyFlags & 0x1000000000000L) != 0L) {
            if (actionUnavailable) {
                actionSuppressed = true;
            }
        } else {
            actionSuppressed = false;
        }
        long indicatorDirty2 = dirtyFlags & 0x12041100000L;
        boolean soundWithDialog;
        if (indicatorDirty2 != 0L) {
            // soundWithDialog also needs showingDialog. It records 1L << 58 or 1L << 57, and bit
            // 58 is read again when the online indicator is computed.
            if (soundWithoutAction) {
                soundWithDialog = showingDialog;
            } else {
                soundWithDialog = false;
            }
            if (indicatorDirty2 != 0L) {
                dirtyFlags |= soundWithDialog ? 288230376151711744L : 144115188075855872L;
            }
        } else {
            soundWithDialog = false;
        }
        int actionButtonVisibility;
        // For example, with actionAvailable true, actionSuppressed false and a setActionAvailable
        // call, 0x1000 was set, so actionButtonShown is true and the button gets 0 (visible). With
        // actionSuppressed true or actionAvailable false it gets 8 (gone). The result records 1L
        // << 42 or 1L << 41.
        if ((dirtyFlags & 0x800012800000000L) != 0L) {
            if (!actionAvailable) {
                actionButtonShown = false;
            }
            if ((dirtyFlags & 0x12800000000L) != 0L) {
                dirtyFlags |= actionButtonShown ? 4398046511104L : 2199023255552L;
            }
            actionButtonVisibility = (dirtyFlags & 0x12800000000L) != 0L && !actionButtonShown ? 8 : 0;
        } else {
            actionButtonVisibility = 0;
            actionButtonShown = false;
        }
        long listDirty = dirtyFlags & 0x12c01000000L;
        // Under the list mask, surge off clears the local actionSuppressed and forces
        // actionButtonShown to true. The second word records 1024 or 512, then 16 or 8. Bit 8
        // (button not shown) is what lets notShowingDialog be computed.
        if (listDirty != 0L) {
            if (!surgeActive) {
                actionSuppressed = false;
            }
            if (notSurgeActive) {
                actionButtonShown = true;
            }
            if (listDirty != 0L) {
                dirtyFlags2 |= actionSuppressed ? 1024L : 512L;
            }
            if (listDirty != 0L) {
                dirtyFlags2 |= actionButtonShown ? 16L : 8L;
            }
        } else {
            actionSuppressed = false;
            actionButtonShown = false;
        }
        boolean hideRecycler;
        boolean showIndicator;
        // Bit 58 means soundWithDialog was true, and only then can the online indicator follow
        // !topBarHidden.
        if ((dirtyFlags & 0x400000000000000L) != 0L) {
            hideRecycler = true;
            showIndicator = !topBarHidden;
        } else {
            hideRecycler = true;
            showIndicator = false;
        }
        // 0x408 contains 8, so this reduces to second-word bit 8. The result is !showingDialog
        // when the action button was marked not shown in the list step, and false otherwise.
        boolean notShowingDialog = (dirtyFlags2 & 0x408L) != 0L && (dirtyFlags2 & 8L) != 0L ? !showingDialog : false;
        // Example: soundOn true sets second-word bit 4, so actionUnavailable is !actionAvailable.
        // With actionAvailable false and showingDialog true, soundWithDialog is true, and
        // topBarHidden false makes showIndicator true, which reaches serviceBinding.setOnline.
        if ((dirtyFlags & 0x12041100000L) == 0L || !soundWithDialog) {
            showIndicator = false;
        }
        int recyclerVisibility;
        int summaryBarVisibility;
        if (listDirty != 0L) {
            // With surge off, actionButtonShown is true here, hideRecycler stays true and the
            // recycler gets 8 (gone). When it is false, the recycler is hidden while no dialog is
            // showing and shown while one is.
            if (!actionButtonShown) {
                hideRecycler = notShowingDialog;
            }
            if (!actionSuppressed) {
                // From here the local showingDialog holds only when the action is also suppressed,
                // and it alone decides whether the summary bar gets 8 or 0.
                showingDialog = false;
            }
            if (listDirty != 0L) {
                dirtyFlags |= hideRecycler ? 4503599627370496L : 2251799813685248L;
            }
            long listDirty2 = dirtyFlags & 0x12c01000000L;
            int listFlagCompare = listDirty2 < 0L ? -1 : listDirty2 == 0L ? 0 : 1;
            recyclerVisibility = hideRecycler ? 8 : 0;
            summaryBarVisibility = showingDialog ? 8 : visible;
        } else {
            recyclerVisibility = 0;
            summaryBarVisibility = 0;
        }
        // The apply phase reuses the same masks as the compute phase, so a view is touched only
        // when one of its inputs changed or a full rebind is pending.
        if ((dirtyFlags & 0x10200000000L) != 0L) {
            // When the mask matches but clickListener is null, the wrapper stays null and the
            // button's listener is cleared.
            this.actionButton.setOnClickListener(clickListenerWrapper);
        }
        if ((dirtyFlags & 0x12800000000L) != 0L) {
            this.actionButton.setVisibility(actionButtonVisibility);
        }
        if ((0x10000200000L & dirtyFlags) != 0L) {
            this.frameBottom.setClickable(bottomFrameClickable);
        }
        if ((dirtyFlags & 0x12401000000L) != 0L) {
            this.imageLeft.setVisibility(sideImagesVisibility);
            this.imageRight.setVisibility(sideImagesVisibility);
        }
        // Enables the joystick and attaches its listener from rideSettings. Without rideSettings
        // the listener is null and simulation is off.
        if ((dirtyFlags & 0x10000020000L) != 0L) {
            BindingAdapters.setJoystickEnabled(this.joystick, joystickListener, simulationEnabled);
        }
        // Surge state goes to three included bindings at once and must stay in step across all of
        // them.
        if ((0x10400000000L & dirtyFlags) != 0L) {
            this.bottomSheet.setShowLocation(surgeActive);
            this.rideStatus.setVisible(surgeActive);
            this.profileHeader.setLoading(surgeActive);
        }
        if ((0x18000000000L & dirtyFlags) != 0L) {
            this.bottomSheet.setShowScale(bottomSheetDraggable);
        }
        if ((0x10000001000L & dirtyFlags) != 0L) {
            this.bottomSheet.setShowFocus(bottomSheetLocked);
        }
        if ((0x10008000000L & dirtyFlags) != 0L) {
            this.profileHeader.setChecked(tripInProgress);
        }
        if ((dirtyFlags & 0x10000080002L) != 0L) {
            this.bottomSheet.setShowSupport(hasUnread);
        }
        if ((0x10000000004L & dirtyFlags) != 0L) {
            // The same MapViewState object goes to two children, and each runs its own pass in the
            // executeBindingsOn calls at the end.
            this.bottomSheet.setMapViewState(mapState);
            this.rideStatus.setTripDetails(mapState);
        }
        if ((0x10000002000L & dirtyFlags) != 0L) {
            this.bottomSheet.setShowTraffic(bottomSheetExpanded);
        }
        if ((0x10000010000L & dirtyFlags) != 0L) {
            this.successView.setChecked(successShown);
        }
        if ((dirtyFlags & 0x10408000000L) != 0L) {
            this.tripView.setVisibility(tripViewVisibility);
            // The animated card's root shares the trip view's visibility, so both appear and
            // disappear together.
            this.animatedCard.getRoot().setVisibility(tripViewVisibility);
        }
        if ((dirtyFlags & 0x10002000000L) != 0L) {
            this.imageStatus.setVisibility(imageStatusVisibility);
        }
        if ((dirtyFlags & 0x12c01000000L) != 0L) {
            // The recycler and profileHeader's root take their visibilities from the list step.
            // The child's root view is changed directly rather than through one of its variables.
            this.recyclerView.setVisibility(recyclerVisibility);
            this.profileHeader.getRoot().setVisibility(summaryBarVisibility);
        }
        // The seek bar progress comes from rideSettings' speed LiveData, and the listener and
        // enabled state come from the pedal block above.
        if ((dirtyFlags & 0x10000020400L) != 0L) {
            SeekBarBindingAdapter.setProgress(this.zoomSeekBar, speedProgress);
        }
        if ((dirtyFlags & 0x10000020020L) != 0L) {
            BindingAdapters.setSeekBarListener(this.zoomSeekBar, seekBarListener, pedalEnabled);
        }
        if ((0x14000000000L & dirtyFlags) != 0L) {
            // One bit, 0x4000000000, feeds shiftActive to two children.
            this.animatedCard.setLoading(shiftActive);
            this.profileHeader.setVisible(shiftActive);
        }
        if ((0x10100000000L & dirtyFlags) != 0L) {
            // serviceBinding receives five inputs from separate masks, so each can change without
            // the others being resent.
            this.serviceBinding.setConnectivityStatus(connectivityStatus);
        }
        if ((dirtyFlags & 0x12041100000L) != 0L) {
            this.serviceBinding.setOnline(showIndicator);
        }
        if ((0x10000008000L & dirtyFlags) != 0L) {
            this.serviceBinding.setLoading(navigating);
        }
        if ((0x10004000000L & dirtyFlags) != 0L) {
            this.serviceBinding.setProfile(nextRideHeadsUpViewModel);
        }
        if ((0x10010000000L & dirtyFlags) != 0L) {
            this.serviceBinding.setSession(driverSettings);
        }
        if ((dirtyFlags & 0x10000004000L) != 0L) {
            this.profileHeader.setExpandable(summaryExpanded);
        }
        // Flushes each included binding right after its variables were pushed above, so the
        // children update in the same pass as this layout.
        ViewDataBinding.executeBindingsOn(this.rideStatus);
        ViewDataBinding.executeBindingsOn(this.serviceBinding);
        ViewDataBinding.executeBindingsOn(this.footerBinding);
        ViewDataBinding.executeBindingsOn(this.animatedCard);
        ViewDataBinding.executeBindingsOn(this.bottomSheet);
        ViewDataBinding.executeBindingsOn(this.profileHeader);
        ViewDataBinding.executeBindingsOn(this.listContainer);
        ViewDataBinding.executeBindingsOn(this.drawerMenu);
        ViewDataBinding.executeBindingsOn(this.successView);
    }

    @Override
    public void setBottomSheetLocked(boolean bottomSheetLocked) {
        this.bottomSheetLocked = bottomSheetLocked;
        synchronized (this) {
            // 0x1000 is read only by 0x10000001000, which sets bottomSheet.setShowFocus.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setActionAvailable(boolean actionAvailable) {
        this.actionAvailable = actionAvailable;
        synchronized (this) {
            // 0x2000000000 is in the action, side-image, indicator and list masks, because
            // availability feeds actionUnavailable and the button visibility.
            mDirtyFlags |= 0x2000000000L;
        }
        notifyPropertyChanged(143);
        super.requestRebind();
    }

    @Override
    public void setTripInProgress(boolean tripInProgress) {
        this.tripInProgress = tripInProgress;
        synchronized (this) {
            // 0x8000000 reaches profileHeader.setChecked and, with surge off, the trip view's
            // visibility.
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(166);
        super.requestRebind();
    }

    @Override
    public void setShiftActive(boolean shiftActive) {
        this.shiftActive = shiftActive;
        synchronized (this) {
            // 0x4000000000 reaches animatedCard.setLoading and profileHeader.setVisible.
            mDirtyFlags |= 0x4000000000L;
        }
        notifyPropertyChanged(172);
        super.requestRebind();
    }

    @Override
    public void setBottomFrameClickable(boolean bottomFrameClickable) {
        this.bottomFrameClickable = bottomFrameClickable;
        synchronized (this) {
            // 0x200000 sets only frameBottom's clickable flag.
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }

    /**
     * Registers mapState as local field 2 before storing it, so its own change notifications reach
     * onMapStateChanged and set 0x4.
     */
    @Override
    public void setMapState(MapViewState mapState) {
        updateRegistration(2, mapState);
        this.mapState = mapState;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(213);
        super.requestRebind();
    }

    @Override
    public void setNextRideHeadsUpViewModel(NextRideHeadsUpViewModel nextRideHeadsUpViewModel) {
        this.nextRideHeadsUpViewModel = nextRideHeadsUpViewModel;
        synchronized (this) {
            // 0x4000000 forwards the view model to serviceBinding.setProfile. Unlike mapState it
            // is not registered, so only a new instance sets a bit here.
            mDirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(230);
        super.requestRebind();
    }

    @Override
    public void setSummaryExpanded(boolean summaryExpanded) {
        this.summaryExpanded = summaryExpanded;
        synchronized (this) {
            // 0x4000 reaches profileHeader.setExpandable.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(243);
        super.requestRebind();
    }

    @Override
    public void setSuccessShown(boolean successShown) {
        this.successShown = successShown;
        synchronized (this) {
            // 0x10000 reaches successView.setChecked.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(249);
        super.requestRebind();
    }

    @Override
    public void setBottomSheetExpanded(boolean bottomSheetExpanded) {
        this.bottomSheetExpanded = bottomSheetExpanded;
        synchronized (this) {
            // 0x2000 reaches bottomSheet.setShowTraffic.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(250);
        super.requestRebind();
    }

    // Variables not used by this layout
    @Override
    public void setShowingMenu(boolean showingMenu) {}

    /**
     * These setters drop the value: no bit is set and no rebind is requested.
     */
    @Override
    public void setShowingToolbar(boolean showingToolbar) {}

    @Override
    public void setLoading(boolean loading) {}

    // Listener Stub Implementations
    public static class ClickListenerHolder implements android.view.View.OnClickListener {
        /**
         * Replaced on every wrap call, while the holder itself stays attached to actionButton.
         */
        private android.view.View.OnClickListener delegate;

        /**
         * Returns null for a null listener, so the caller clears the view's listener instead of
         * attaching a holder with nothing to forward to.
         */
        public ClickListenerHolder wrap(android.view.View.OnClickListener viewSetOnWrapOnViewClickListener) {
            this.delegate = viewSetOnWrapOnViewClickListener;
            if (viewSetOnWrapOnViewClickListener == null) {
                return null;
            } else {
                return this;
            }
        }

        /**
         * Only a non-null listener is wrapped in executeBindings, so delegate is set whenever the
         * holder is attached there.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.delegate.onClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each known id is routed to its typed setter, which does the flag and rebind work, and
        // unknown ids return false. Boolean ids unbox the Object, so null for them throws
        // NullPointerException, and a value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (252 == variableId) {
            setDriverSettings((SpontaneousBreakViewModel) variable);
        } else if (269 == variableId) {
            setDriverFlow((DriverSessionState) variable);
        } else if (26 == variableId) {
            setConnectivityStatus((ConnectivityStatus) variable);
        } else if (40 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (49 == variableId) {
            setRideSettings((FakeLocationGeneratorViewModel) variable);
        } else if (59 == variableId) {
            setShowingDialog((boolean) variable);
        } else if (60 == variableId) {
            setSoundOn((boolean) variable);
        } else if (92 == variableId) {
            setSurgeActive((boolean) variable);
        } else if (96 == variableId) {
            setActionSuppressed((boolean) variable);
        } else if (115 == variableId) {
            setTopBarHidden((boolean) variable);
        } else if (157 == variableId) {
            setHasPassenger((boolean) variable);
        } else if (131 == variableId) {
            setNavigating((boolean) variable);
        } else if (135 == variableId) {
            setBottomSheetDraggable((boolean) variable);
        } else if (142 == variableId) {
            setBottomSheetLocked((boolean) variable);
        } else if (143 == variableId) {
            setActionAvailable((boolean) variable);
        } else if (166 == variableId) {
            setTripInProgress((boolean) variable);
        } else if (172 == variableId) {
            setShiftActive((boolean) variable);
        } else if (179 == variableId) {
            setBottomFrameClickable((boolean) variable);
        } else if (213 == variableId) {
            setMapState((MapViewState) variable);
        } else if (230 == variableId) {
            setNextRideHeadsUpViewModel((NextRideHeadsUpViewModel) variable);
        } else if (243 == variableId) {
            setSummaryExpanded((boolean) variable);
        } else if (249 == variableId) {
            setSuccessShown((boolean) variable);
        } else if (250 == variableId) {
            setBottomSheetExpanded((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setWaiting(boolean isWaiting) {
        // No view of this layout variant is bound to isWaiting.
    }
}
