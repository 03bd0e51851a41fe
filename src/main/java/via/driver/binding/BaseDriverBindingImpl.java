/*
 * Binds the driver's main stop screen. Three variables (stop, an UpcomingStopsViewModel; stopItem;
 * vehicle) feed a set of text views, images and five included bindings: bottomBar, tasksAmount,
 * waitBreakLabel, header and footer. onFieldChange dispatches local fields 0–14: ten LiveData
 * values read from stop plus the five included bindings. Each handler ORs one bit into dirtyFlags;
 * the setters set bits 15–17 and invalidateAll sets bit 18. executeBindings takes and clears the
 * bits, reads only the LiveData whose bits are dirty, and sets extra branch bits in its local copy
 * to decide which follow-up values to read. It then writes the views and runs the included
 * bindings. The children share this binding's lifecycle owner, its invalidation and its
 * pending-bindings check.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.viewmodel.stops.ArrivedAnimationData;
import via.driver.viewmodel.stops.BasicStopUiData;
import via.driver.viewmodel.stops.StopPointUiData;
import via.driver.viewmodel.stops.StopTaskUiData;
import via.driver.viewmodel.stops.StudentsScanningViewModel;
import via.driver.viewmodel.stops.UpcomingStopsViewModel;
import via.driver.v2.stops.label.TimelinessData;
import via.driver.v2.vehicle.RiderCountViewModel;
import via.viavan.driver.R;

public class BaseDriverBindingImpl extends BaseDriverBinding implements ClickForwarder.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    /**
     * Both included bindings are linked with setContainedBinding in the constructor and are run at
     * the end of every executeBindings.
     */
    private final StopItemBinding5 tasksAmount;
    private final WaitBreakLabelBinding waitBreakLabel;

    /**
     * primaryClickListener (id 1) goes on divider and secondaryClickListener (id 2) on
     * closeButton; onItemClick handles both ids the same way.
     */
    private final View.OnClickListener primaryClickListener;
    private final View.OnClickListener secondaryClickListener;

    /**
     * Bits 0–14 equal 1 << local field index; bit 15 is vehicle, bit 16 stopItem, bit 17 stop and
     * bit 18 (0x40000) a full rebind. Every access holds the lock on this.
     */
    private long dirtyFlags = -1L;

    static {
        includes = new ViewDataBinding.IncludedLayouts(15);
        // Index 0, the root, includes these five layouts, which fill slots 10–14 of the 15-slot
        // array; viewsWithIds is null, so no view is looked up by id.
        includes.setIncludes(0, new String[]{"total_onboard_drawer", "tasks_amount", "wait_break_label_layout",
                        "bottom_sheet_current_stop_point_default", "bottom_sheet_current_stop_point_with_open_scanner"},
                new int[]{10, 11, 12, 13, 14},
                new int[]{R.layout.total_onboard_drawer, R.layout.tasks_amount,
                        R.layout.wait_break_label_layout, R.layout.bottom_sheet_current_stop_point_default,
                        R.layout.bottom_sheet_current_stop_point_with_open_scanner});

        viewsWithIds = null;
    }

    public BaseDriverBindingImpl(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 15, includes, viewsWithIds));
    }

    /**
     * Each onChange handler below sets the bit 1 << its local field index and returns true only
     * for field id 0; for any other id it returns false and leaves the flags unchanged. For
     * example, field 7 (header) sets 128.
     */
    private boolean onChangeBottomSheetDefault(StopInfoBinding3 binding, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 128L;
        }
        return true;
    }

    private boolean onChangeBottomSheetScanner(BottomSheetScannerModel binding, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 4096L;
        }
        return true;
    }

    private boolean onChangeTasksAmount(StopItemBinding5 binding, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 16384L;
        }
        return true;
    }

    private boolean onChangeTotalOnboard(VehicleFormBinding binding, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 32L;
        }
        return true;
    }

    private boolean onChangeCurrentStop(LiveData<ArrivedAnimationData> live, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1024L;
        }
        return true;
    }

    private boolean onChangeStopsLoading(LiveData<Boolean> live, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 256L;
        }
        return true;
    }

    private boolean onChangeTripInfo(LiveData<StopTaskUiData.BreakTaskUiData> live, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 8192L;
        }
        return true;
    }

    private boolean onChangeDrawerOpen(LiveData<Boolean> live, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeStopTitle(LiveData<String> live, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 2048L;
        }
        return true;
    }

    private boolean onChangeScannerOpen(LiveData<Boolean> live, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 512L;
        }
        return true;
    }

    private boolean onChangeBreakVisible(LiveData<Boolean> live, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 64L;
        }
        return true;
    }

    /**
     * Field 0 is registered from stop.getOpenScannerVisible() in executeBindings; its bit drives
     * header and footer visibility.
     */
    private boolean onChangeVehicleReady(LiveData<Boolean> live, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeVehicleActive(LiveData<Boolean> live, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeStopsList(LiveData<StopPointUiData> live, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onChangeWaitBreakLabel(WaitBreakLabelBinding binding, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 16L;
        }
        return true;
    }

    /**
     * Pending work in any included binding also counts, so true is returned even when this
     * binding's own flags are clear.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        if (tasksAmount.hasPendingBindings()) {
            return true;
        }
        if (waitBreakLabel.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced, not ORed, with the full-rebind bit; every mask in
            // executeBindings includes 0x40000, so every branch runs. The children are invalidated
            // before this binding requests its own rebind.
            dirtyFlags = 262144L;
        }
        bottomBar.invalidateAll();
        tasksAmount.invalidateAll();
        waitBreakLabel.invalidateAll();
        header.invalidateAll();
        footer.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int field, Object object, int changeId) {
        // The casts assume the index order used by the registrations in executeBindings: 0
        // openScannerVisible, 1 stopMessageVisible, 2 stopVisible, 3 stopPointData, 6
        // startBreakVisible, 8 breakTaskAvailable, 9 stopMessageHidden, 10 stopPointActionState,
        // 11 actionButtonText, 13 currentBreakState.
        switch (field) {
            case 0:
                return onChangeVehicleReady((LiveData) object, changeId);
            case 1:
                return onChangeVehicleActive((LiveData) object, changeId);
            case 2:
                return onChangeDrawerOpen((LiveData) object, changeId);
            case 3:
                return onChangeStopsList((LiveData) object, changeId);
            case 4:
                return onChangeWaitBreakLabel((WaitBreakLabelBinding) object, changeId);
            case 5:
                return onChangeTotalOnboard((VehicleFormBinding) object, changeId);
            case 6:
                return onChangeBreakVisible((LiveData) object, changeId);
            case 7:
                return onChangeBottomSheetDefault((StopInfoBinding3) object, changeId);
            case 8:
                return onChangeStopsLoading((LiveData) object, changeId);
            case 9:
                return onChangeScannerOpen((LiveData) object, changeId);
            case 10:
                return onChangeCurrentStop((LiveData) object, changeId);
            case 11:
                return onChangeStopTitle((LiveData) object, changeId);
            case 12:
                return onChangeBottomSheetScanner((BottomSheetScannerModel) object, changeId);
            case 13:
                return onChangeTripInfo((LiveData) object, changeId);
            case 14:
                return onChangeTasksAmount((StopItemBinding5) object, changeId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        // The children receive the same owner, so their LiveData bindings observe under the same
        // lifecycle as this screen.
        super.setLifecycleOwner(owner);
        bottomBar.setLifecycleOwner(owner);
        tasksAmount.setLifecycleOwner(owner);
        waitBreakLabel.setLifecycleOwner(owner);
        header.setLifecycleOwner(owner);
        footer.setLifecycleOwner(owner);
    }

    @Override
    public void setVehicle(RiderCountViewModel model) {
        this.vehicle = model;
        synchronized (this) {
            // Bit 15 (0x8000) is part of mask 0x48000, which refreshes bottomBar's vehicle and
            // selected state.
            dirtyFlags |= 32768L;
        }
        notifyPropertyChanged(231);
        super.requestRebind();
    }

    @Override
    public void setStopItem(StudentsScanningViewModel model) {
        this.stopItem = model;
        synchronized (this) {
            // Bit 16 only reaches footer.setScanningViewModel, through mask 0x50000.
            dirtyFlags |= 65536L;
        }
        notifyPropertyChanged(263);
        super.requestRebind();
    }

    @Override
    public void setStop(UpcomingStopsViewModel model) {
        this.stop = model;
        synchronized (this) {
            // Bit 17 is in every LiveData mask in executeBindings, so a new stop model has each of
            // its LiveData values read and registered again.
            dirtyFlags |= 131072L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int source, View view) {
        // Both ids call onUpcomingStopsTapped on the current stop model; when no model is set, a
        // click does nothing.
        switch (source) {
            case 1:
                UpcomingStopsViewModel upcoming = this.stop;
                if (((upcoming != null) ? 1 : 0) != 0) {
                    upcoming.onUpcomingStopsTapped();
                }
                break;
            case 2:
                upcoming = this.stop;
                if (((upcoming != null) ? 1 : 0) != 0) {
                    upcoming.onUpcomingStopsTapped();
                }
                break;
        }
    }

    // Reads the view models for every dirty flag and pushes the values to the views and included layouts.
    @Override
    protected void executeBindings() {
        long dirty;
        // The flags are copied and cleared under the lock, so a notification arriving later sets a
        // fresh bit for another pass instead of being cleared by this one.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        RiderCountViewModel vehicleModel = vehicle;
        StudentsScanningViewModel stopItemModel = stopItem;
        UpcomingStopsViewModel stopModel = stop;
        boolean vehicleExpanded;
        // isEnabled is read only when vehicle or full rebind is dirty, and it is applied to
        // bottomBar only under that same mask.
        if ((dirty & 0x48000L) != 0L && vehicleModel != null) {
            vehicleExpanded = vehicleModel.isEnabled();
        } else {
            vehicleExpanded = false;
        }
        LiveData<StopPointUiData> stopsListData = null;
        Boolean vehicleActiveValue;
        String stopTitle;
        String timelinessText;
        boolean currentStopRunning;
        LiveData<Boolean> vehicleActiveData;
        int iconVisibility;
        boolean scannerOpen;
        int headerVisibility;
        TimelinessData timeliness;
        String stopDetails;
        LiveData<StopTaskUiData.BreakTaskUiData> tripInfoData;
        boolean timelinessShown;
        int tripInfoVisibility;
        String drawerDescription;
        String tripInfoTitle;
        int footerVisibility;
        int highlightVisibility;
        StopTaskUiData.BreakTaskUiData tripInfo;
        String stopName;
        BasicStopUiData stopPoint;
        int timelinessColor;
        int timelinessIcon;
        Boolean breakVisibleValue;
        int vehicleActiveVisibility;
        // 0x62f4f is the union of the ten LiveData bits plus stop and full rebind; when none of
        // these is set, every derived value takes the default in the final else branch.
        if ((0x62f4fL & dirty) != 0L) {
            // openScannerVisible true shows the footer and hides the header, while false or null
            // does the opposite; the result is applied under 0x60001. For example, a null value
            // unboxes to false, giving header 0 (VISIBLE) and footer 8 (GONE).
            long readyDirty = dirty & 0x60001L;
            if (readyDirty != 0L) {
                LiveData<Boolean> vehicleReadyData;
                if (stopModel != null) {
                    vehicleReadyData = stopModel.getOpenScannerVisible();
                } else {
                    vehicleReadyData = null;
                }
                updateLiveDataRegistration(0, vehicleReadyData);
                boolean vehicleReady = ViewDataBinding.safeUnbox(
                        vehicleReadyData != null ? vehicleReadyData.getValue() : null);
                if (readyDirty != 0L) {
                    long withReady;
                    long withReadyExtra;
                    if (vehicleReady) {
                        withReady = dirty | 0x4000000L;
                        withReadyExtra = 17592186044416L;
                    } else {
                        withReady = dirty | 0x2000000L;
                        withReadyExtra = 8796093022208L;
                    }
                    dirty = withReady | withReadyExtra;
                }
                if (vehicleReady) {
                    footerVisibility = 0;
                } else {
                    footerVisibility = 8;
                }
                if (vehicleReady) {
                    headerVisibility = 8;
                } else {
                    headerVisibility = 0;
                }
            } else {
                headerVisibility = 0;
                footerVisibility = 0;
            }
            // Field 1 is stopMessageVisible; its value is also read again further down to decide
            // labelText visibility.
            long activeDirty = dirty & 0x60002L;
            if (activeDirty != 0L) {
                if (stopModel != null) {
                    vehicleActiveData = stopModel.getStopMessageVisible();
                } else {
                    vehicleActiveData = null;
                }
                updateLiveDataRegistration(1, vehicleActiveData);
                if (vehicleActiveData != null) {
                    vehicleActiveValue = vehicleActiveData.getValue();
                } else {
                    vehicleActiveValue = null;
                }
                boolean vehicleActive = ViewDataBinding.safeUnbox(vehicleActiveValue);
                if (activeDirty != 0L) {
                    dirty |= vehicleActive ? 274877906944L : 137438953472L;
                }
                // An inactive or unknown vehicle hides valueText and footerText.
                if (!vehicleActive) {
                    vehicleActiveVisibility = 8;
                } else {
                    vehicleActiveVisibility = 0;
                }
            } else {
                vehicleActiveData = null;
                vehicleActiveValue = null;
                vehicleActiveVisibility = 0;
            }
            // Field 2 is stopVisible, which drives only the overlay.
            long drawerDirty = dirty & 0x60004L;
            if (drawerDirty != 0L) {
                LiveData<Boolean> drawerOpenData;
                if (stopModel != null) {
                    drawerOpenData = stopModel.getStopVisible();
                } else {
                    drawerOpenData = null;
                }
                updateLiveDataRegistration(2, drawerOpenData);
                boolean drawerOpen = ViewDataBinding.safeUnbox(
                        drawerOpenData != null ? drawerOpenData.getValue() : null);
                if (drawerDirty != 0L) {
                    dirty |= drawerOpen ? 4398046511104L : 2199023255552L;
                }
                // An open drawer hides the overlay.
                if (drawerOpen) {
                    highlightVisibility = 8;
                } else {
                    highlightVisibility = 0;
                }
            } else {
                highlightVisibility = 0;
            }
            // stopPointData is read when bit 1, 3 or 6 is dirty, because timeliness, the stop
            // texts and the break icon depend on it; the display text and the address are kept
            // only when bit 3 is dirty.
            if ((0x6004aL & dirty) != 0L) {
                if (stopModel != null) {
                    stopsListData = stopModel.getStopPointData();
                } else {
                    stopsListData = null;
                }
                updateLiveDataRegistration(3, stopsListData);
                if (stopsListData != null) {
                    stopPoint = stopsListData.getValue();
                } else {
                    stopPoint = null;
                }
                long stopDirty = dirty & 0x60008L;
                if (stopDirty != 0L && stopPoint != null) {
                    stopDetails = stopPoint.getDisplayText();
                    stopName = stopPoint.getAddress();
                } else {
                    stopDetails = null;
                    stopName = null;
                }
                // Timeliness is recomputed for bit 1 or 3, but its color, icon and text only for
                // bit 3; a null config gives 0 for color and icon and null for text. A true
                // shouldShowTimeliness sets bit 0x40000000, which later causes stopMessageVisible
                // to be read for labelText.
                long timelinessDirty = dirty & 0x6000aL;
                if (timelinessDirty != 0L) {
                    if (stopPoint != null) {
                        timeliness = stopPoint.getStopConfig();
                    } else {
                        timeliness = null;
                    }
                    if (stopDirty != 0L) {
                        Integer colorValue;
                        if (timeliness != null) {
                            timelinessIcon = ViewDataBinding.safeUnbox(timeliness.getTimelinessIcon());
                            colorValue = timeliness.getTimelinessColor();
                            timelinessText = timeliness.getFormattedMessage(getRoot().getContext());
                        } else {
                            timelinessText = null;
                            colorValue = null;
                            timelinessIcon = 0;
                        }
                        timelinessColor = ViewDataBinding.safeUnbox(colorValue);
                    } else {
                        timelinessText = null;
                        timelinessColor = 0;
                        timelinessIcon = 0;
                    }
                    if (timeliness != null) {
                        timelinessShown = timeliness.shouldShowTimeliness();
                    } else {
                        timelinessShown = false;
                    }
                    if (timelinessDirty != 0L) {
                        if (timelinessShown) {
                            dirty |= 0x40000000L;
                        } else {
                            dirty |= 0x20000000L;
                        }
                    }
                } else {
                    timelinessText = null;
                    timeliness = null;
                    timelinessColor = 0;
                    timelinessIcon = 0;
                    timelinessShown = false;
                }
            } else {
                timelinessText = null;
                timeliness = null;
                stopsListData = null;
                stopPoint = null;
                stopDetails = null;
                stopName = null;
                timelinessColor = 0;
                timelinessIcon = 0;
                timelinessShown = false;
            }
            // The active stop id becomes divider's content description; it depends only on the
            // model object, not on any LiveData.
            if ((dirty & 0x60000L) != 0L && stopModel != null) {
                drawerDescription = stopModel.getActiveStopId();
            } else {
                drawerDescription = null;
            }
            // The break icon needs both startBreakVisible and stopPoint, hence mask 0x60048 (bits
            // 3 and 6). For example, a null stopPoint gives iconShown false and iconImage GONE.
            long breakDirty = dirty & 0x60048L;
            if (breakDirty != 0L) {
                LiveData<Boolean> breakVisibleData;
                if (stopModel != null) {
                    breakVisibleData = stopModel.getStartBreakVisible();
                } else {
                    breakVisibleData = null;
                }
                updateLiveDataRegistration(6, breakVisibleData);
                if (breakVisibleData != null) {
                    breakVisibleValue = breakVisibleData.getValue();
                } else {
                    breakVisibleValue = null;
                }
                boolean breakVisible = ViewDataBinding.safeUnbox(breakVisibleValue);
                boolean iconShown;
                if (stopPoint != null) {
                    iconShown = stopPoint.hasTaskText(breakVisible);
                } else {
                    iconShown = false;
                }
                if (breakDirty != 0L) {
                    dirty |= iconShown ? 1048576L : 524288L;
                }
                if (!iconShown) {
                    iconVisibility = 8;
                } else {
                    iconVisibility = 0;
                }
            } else {
                breakVisibleValue = null;
                iconVisibility = 0;
            }
            // Field 8 is getBreakTaskAvailable; a false or null value hides titleText.
            long loadingDirty = dirty & 0x60100L;
            if (loadingDirty != 0L) {
                LiveData<Boolean> stopsLoadingData;
                if (stopModel != null) {
                    stopsLoadingData = stopModel.getBreakTaskAvailable();
                } else {
                    stopsLoadingData = null;
                }
                updateLiveDataRegistration(8, stopsLoadingData);
                boolean stopsLoading = ViewDataBinding.safeUnbox(
                        stopsLoadingData != null ? stopsLoadingData.getValue() : null);
                if (loadingDirty != 0L) {
                    dirty |= stopsLoading ? 16777216L : 8388608L;
                }
                if (!stopsLoading) {
                    tripInfoVisibility = 8;
                } else {
                    tripInfoVisibility = 0;
                }
            } else {
                tripInfoVisibility = 0;
            }
            // stopMessageHidden is also read again when bit 3 changes, because subtitle visibility
            // combines it with stopPointData; a true value sets bit 0x1000000000, which makes the
            // second phase recompute timeliness.
            long scannerDirty = dirty & 0x60208L;
            if (scannerDirty != 0L) {
                LiveData<Boolean> scannerOpenData;
                if (stopModel != null) {
                    scannerOpenData = stopModel.getStopMessageHidden();
                } else {
                    scannerOpenData = null;
                }
                updateLiveDataRegistration(9, scannerOpenData);
                scannerOpen = ViewDataBinding.safeUnbox(scannerOpenData != null ? scannerOpenData.getValue() : null);
                if (scannerDirty != 0L) {
                    if (scannerOpen) {
                        dirty |= 0x1000000000L;
                    } else {
                        dirty |= 0x800000000L;
                    }
                }
            } else {
                scannerOpen = false;
            }
            // The action state is read for bit 10 or 13, because the bottom padding combines it
            // with currentBreakState; a false isVisible sets bit 0x8000000000, which makes the
            // second phase read the break state.
            long currentStopDirty = dirty & 0x62400L;
            if (currentStopDirty != 0L) {
                LiveData<ArrivedAnimationData> currentStopData;
                if (stopModel != null) {
                    currentStopData = stopModel.getStopPointActionState();
                } else {
                    currentStopData = null;
                }
                updateLiveDataRegistration(10, currentStopData);
                ArrivedAnimationData currentStop;
                if (currentStopData != null) {
                    currentStop = currentStopData.getValue();
                } else {
                    currentStop = null;
                }
                if (currentStop != null) {
                    currentStopRunning = currentStop.isVisible();
                } else {
                    currentStopRunning = false;
                }
                if (currentStopDirty != 0L) {
                    if (currentStopRunning) {
                        dirty |= 0x10000000000L;
                    } else {
                        dirty |= 0x8000000000L;
                    }
                }
            } else {
                currentStopRunning = false;
            }
            // Field 11's text is used only as subtitleText's content description.
            if ((0x60800L & dirty) != 0L) {
                LiveData<String> stopTitleData;
                if (stopModel != null) {
                    stopTitleData = stopModel.getActionButtonText();
                } else {
                    stopTitleData = null;
                }
                updateLiveDataRegistration(11, stopTitleData);
                if (stopTitleData != null) {
                    stopTitle = stopTitleData.getValue();
                } else {
                    stopTitle = null;
                }
            } else {
                stopTitle = null;
            }
            // currentBreakState supplies the duration string for titleText; a null state leaves
            // that text null.
            if ((dirty & 0x62000L) != 0L) {
                if (stopModel != null) {
                    tripInfoData = stopModel.getCurrentBreakState();
                } else {
                    tripInfoData = null;
                }
                updateLiveDataRegistration(13, tripInfoData);
                if (tripInfoData != null) {
                    tripInfo = tripInfoData.getValue();
                } else {
                    tripInfo = null;
                }
                tripInfoTitle = tripInfo != null ? tripInfo.getCurrentDurationString() : null;
            } else {
                tripInfoData = null;
                tripInfoTitle = null;
                tripInfo = null;
            }
        } else {
            stopName = null;
            tripInfoTitle = null;
            drawerDescription = null;
            timeliness = null;
            vehicleActiveData = null;
            vehicleActiveValue = null;
            tripInfo = null;
            tripInfoData = null;
            stopPoint = null;
            stopDetails = null;
            timelinessText = null;
            stopTitle = null;
            breakVisibleValue = null;
            scannerOpen = false;
            currentStopRunning = false;
            tripInfoVisibility = 0;
            timelinessColor = 0;
            timelinessIcon = 0;
            headerVisibility = 0;
            highlightVisibility = 0;
            footerVisibility = 0;
            iconVisibility = 0;
            timelinessShown = false;
            vehicleActiveVisibility = 0;
        }
        boolean timelinessHidden;
        boolean hasTripInfo;
        // In this second phase, 0x9000000000 is set only when stopMessageHidden is true or the
        // action state is not visible, so each read below happens only when its result is used.
        // Each read falls back to the LiveData kept from the first phase when stop is null, and
        // registers it at the same field index again.
        if ((dirty & 0x9000000000L) != 0L) {
            if ((dirty & 0x1000000000L) != 0L) {
                // This read covers a pass where bit 9 changed but bit 3 did not: the first phase
                // then skipped stopPointData, leaving stopPoint and timeliness null.
                LiveData<StopPointUiData> stopsListSource = stopModel != null ? stopModel.getStopPointData() : stopsListData;
                updateLiveDataRegistration(3, stopsListSource);
                if (stopsListSource != null) {
                    stopPoint = stopsListSource.getValue();
                }
                if (stopPoint != null) {
                    timeliness = stopPoint.getStopConfig();
                }
                if (timeliness != null) {
                    timelinessShown = timeliness.shouldShowTimeliness();
                }
                if ((dirty & 0x6000aL) != 0L) {
                    if (timelinessShown) {
                        dirty |= 0x40000000L;
                    } else {
                        dirty |= 0x20000000L;
                    }
                }
                timelinessHidden = !timelinessShown;
            } else {
                timelinessHidden = false;
            }
            long tripInfoDirty = dirty & 0x8000000000L;
            if (tripInfoDirty != 0L) {
                LiveData<StopTaskUiData.BreakTaskUiData> tripInfoSource =
                        stopModel != null ? stopModel.getCurrentBreakState() : tripInfoData;
                updateLiveDataRegistration(13, tripInfoSource);
                if (tripInfoSource != null) {
                    tripInfo = tripInfoSource.getValue();
                }
                hasTripInfo = tripInfo != null;
                if (tripInfoDirty != 0L) {
                    if (hasTripInfo) {
                        dirty |= 0x400000000L;
                    } else {
                        dirty |= 0x200000000L;
                    }
                }
            } else {
                hasTripInfo = false;
            }
        } else {
            hasTripInfo = false;
            timelinessHidden = false;
        }
        // subtitleText is visible only when stopMessageHidden is true and timeliness is not shown.
        // For example, scanner open with shouldShowTimeliness false gives timelinessHidden true
        // and VISIBLE, while a false stopMessageHidden always gives GONE.
        long subtitleDirty = dirty & 0x60208L;
        int subtitleVisibility;
        if (subtitleDirty != 0L) {
            if (!scannerOpen) {
                timelinessHidden = false;
            }
            if (subtitleDirty != 0L) {
                dirty |= timelinessHidden ? 4294967296L : 2147483648L;
            }
            if (!timelinessHidden) {
                subtitleVisibility = 8;
            } else {
                subtitleVisibility = 0;
            }
        } else {
            subtitleVisibility = 0;
        }
        boolean showTimeliness;
        // Bit 0x40000000 marks that timeliness is shown; only in that case is stopMessageVisible
        // read again, and a false or null value lets labelText show.
        if ((dirty & 0x40000000L) != 0L) {
            LiveData<Boolean> vehicleActiveSource = stopModel != null ? stopModel.getStopMessageVisible() : vehicleActiveData;
            updateLiveDataRegistration(1, vehicleActiveSource);
            boolean vehicleActive = ViewDataBinding.safeUnbox(
                    vehicleActiveSource != null ? vehicleActiveSource.getValue() : vehicleActiveValue);
            if ((dirty & 0x60002L) != 0L) {
                dirty |= vehicleActive ? 274877906944L : 137438953472L;
            }
            showTimeliness = !vehicleActive;
        } else {
            showTimeliness = false;
        }
        // The small gap starts as the break state's isOnBreak only when bit 0x400000000 marks that
        // a break state exists. It is dropped below unless the action state is not visible.
        boolean smallGap = (dirty & 0x400000000L) != 0L && tripInfo != null ? tripInfo.isOnBreak() : false;
        long timelinessVisibilityDirty = dirty & 0x6000aL;
        int timelinessVisibility;
        // labelText is VISIBLE only when timeliness is shown and stopMessageVisible is false or
        // null; every other case gives GONE.
        if (timelinessVisibilityDirty != 0L) {
            if (!timelinessShown) {
                showTimeliness = false;
            }
            if (timelinessVisibilityDirty != 0L) {
                dirty |= showTimeliness ? 4194304L : 2097152L;
            }
            timelinessVisibility = showTimeliness ? 0 : 8;
        } else {
            timelinessVisibility = 0;
        }
        if ((dirty & 0x8000000000L) == 0L || !hasTripInfo) {
            smallGap = false;
        }
        long gapDirty = dirty & 0x62400L;
        float dimension;
        // A visible action state forces gap_small. Otherwise a break state that is on break gives
        // gap_small, and anything else gives gap_medium. The chosen dimension becomes container's
        // bottom padding.
        if (gapDirty != 0L) {
            if (currentStopRunning) {
                smallGap = true;
            }
            if (gapDirty != 0L) {
                dirty |= smallGap ? 268435456L : 134217728L;
            }
            dimension = container.getResources()
                    .getDimension(smallGap ? R.dimen.gap_small : R.dimen.gap_medium);
        } else {
            dimension = 0.0F;
        }
        // A new stop model is handed to header and footer, whose own bindings run at the end of
        // this pass; the content description is set only on API level 4 or above.
        if ((dirty & 0x60000L) != 0L) {
            header.setStopInfoViewModel(stopModel);
            footer.setUpcomingStopsViewModel(stopModel);
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                divider.setContentDescription(drawerDescription);
            }
        }
        if ((dirty & 0x60001L) != 0L) {
            header.getRoot().setVisibility(headerVisibility);
            footer.getRoot().setVisibility(footerVisibility);
        }
        if ((0x50000L & dirty) != 0L) {
            footer.setScanningViewModel(stopItemModel);
        }
        if ((0x62000L & dirty) != 0L) {
            TextViewBindingAdapter.setText(titleText, tripInfoTitle);
        }
        if ((dirty & 0x60100L) != 0L) {
            titleText.setVisibility(tripInfoVisibility);
        }
        if ((dirty & 0x62400L) != 0L) {
            BindingAdapters.setBottomPadding(container, dimension);
        }
        if ((dirty & 0x60004L) != 0L) {
            overlay.setVisibility(highlightVisibility);
        }
        // Timeliness color and icon go to both subtitleText and labelText. A null timeliness
        // passes 0 for both.
        if ((0x60008L & dirty) != 0L) {
            // stopName holds the stop point's address and stopDetails its display text;
            // tasksAmount and waitBreakLabel receive the whole stop point, which may be null.
            TextViewBindingAdapter.setText(subtitleText, stopName);
            BindingAdapters.setTextColorRes(subtitleText, timelinessColor);
            BindingAdapters.setStartDrawable(subtitleText, timelinessIcon);
            tasksAmount.setStopItemHandler(stopPoint);
            waitBreakLabel.setStopData(stopPoint);
            TextViewBindingAdapter.setText(footerText, stopDetails);
            TextViewBindingAdapter.setText(labelText, timelinessText);
            BindingAdapters.setTextColorRes(labelText, timelinessColor);
            BindingAdapters.setStartDrawable(labelText, timelinessIcon);
        }
        if ((dirty & 0x60208L) != 0L) {
            subtitleText.setVisibility(subtitleVisibility);
        }
        if ((0x60800L & dirty) != 0L && ViewDataBinding.getBuildSdkInt() >= 4) {
            subtitleText.setContentDescription(stopTitle);
        }
        // The click listeners depend only on the full-rebind bit, so they are attached once per
        // invalidateAll.
        if ((0x40000L & dirty) != 0L) {
            closeButton.setOnClickListener(secondaryClickListener);
            divider.setOnClickListener(primaryClickListener);
        }
        if ((dirty & 0x60048L) != 0L) {
            iconImage.setVisibility(iconVisibility);
        }
        // Mask 0x60040 leaves out bit 3, so only startBreakVisible changes reach these two
        // children; the boxed value is passed as it is, null included.
        if ((0x60040L & dirty) != 0L) {
            tasksAmount.setNotification(breakVisibleValue);
            waitBreakLabel.setVisible(breakVisibleValue);
        }
        if ((dirty & 0x60002L) != 0L) {
            valueText.setVisibility(vehicleActiveVisibility);
            footerText.setVisibility(vehicleActiveVisibility);
        }
        if ((dirty & 0x6000aL) != 0L) {
            labelText.setVisibility(timelinessVisibility);
        }
        if ((dirty & 0x48000L) != 0L) {
            // bottomBar receives the vehicle and its isEnabled result as its selected state; with
            // no vehicle, selected is false.
            bottomBar.setVehicle(vehicleModel);
            bottomBar.setSelected(vehicleExpanded);
        }
        // The included bindings run last, after their inputs above are set, so they render this
        // pass's values.
        ViewDataBinding.executeBindingsOn(bottomBar);
        ViewDataBinding.executeBindingsOn(tasksAmount);
        ViewDataBinding.executeBindingsOn(waitBreakLabel);
        ViewDataBinding.executeBindingsOn(header);
        ViewDataBinding.executeBindingsOn(footer);
    }

    private BaseDriverBindingImpl(DataBindingComponent component, View root, Object[] objects) {
        // 15 is the count of observed local fields; slots 10–14 hold the included bindings, which
        // setContainedBinding then links to this binding.
        super(component, root, 15, (StopInfoBinding3) objects[13], (BottomSheetScannerModel) objects[14],
                (TextView) objects[8], (ConstraintLayout) objects[0],
                (View) objects[9], (TextView) objects[4], (ImageButton) objects[3],
                (View) objects[1], (ImageView) objects[2], (TextView) objects[6], (TextView) objects[7],
                null, null, null, (TextView) objects[5], (VehicleFormBinding) objects[10], null);
        setContainedBinding(header);
        setContainedBinding(footer);
        titleText.setTag(null);
        container.setTag(null);
        overlay.setTag(null);
        subtitleText.setTag(null);
        closeButton.setTag(null);
        divider.setTag(null);
        iconImage.setTag(null);
        tasksAmount = (StopItemBinding5) objects[11];
        setContainedBinding(tasksAmount);
        waitBreakLabel = (WaitBreakLabelBinding) objects[12];
        setContainedBinding(waitBreakLabel);
        valueText.setTag(null);
        footerText.setTag(null);
        labelText.setTag(null);
        setContainedBinding(bottomBar);
        setRootTag(root);
        // The listeners are created before invalidateAll, whose first rebind attaches them.
        primaryClickListener = new ClickForwarder(this, 1);
        secondaryClickListener = new ClickForwarder(this, 2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 231, 263 and 286 are the same ids the setters pass to notifyPropertyChanged; any
        // other id returns false and changes nothing.
        boolean variableSet = true;
        if (231 == variableId) {
            setVehicle((RiderCountViewModel) variable);
        } else if (263 == variableId) {
            setStopItem((StudentsScanningViewModel) variable);
        } else if (286 == variableId) {
            setStop((UpcomingStopsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
