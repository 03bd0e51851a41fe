/*
 * Binds a stop's details view to three variables: a timer view model, a scanning view model and a
 * stop-point details view model. LiveData values from these drive text, visibility, enabled state
 * and animations, and are passed into five included bindings. Setters and change handlers only set
 * bits in dirtyFlags under the object's lock and request a rebind. executeBindings later takes and
 * clears those bits, re-registers the LiveData it reads and computes only the expressions whose
 * inputs changed. It records derived branches in high bits of the same mask, evaluates expressions
 * that need several sources in a second stage, and writes only the views whose bits are set. Two
 * ClickForwarder listeners send taps back to onItemClick, which calls the details view model.
 */
package via.driver.binding;

import via.viavan.driver.R;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.viewmodel.stops.ArrivedAnimationData;
import via.driver.viewmodel.stops.BasicStopUiData;
import via.driver.viewmodel.stops.ImHereState;
import via.driver.viewmodel.stops.StopPointUiData;
import via.driver.viewmodel.stops.StopPointDetailsViewModel;
import via.driver.viewmodel.stops.StudentsScanningViewModel;
import via.driver.viewmodel.stops.ToggleCounter;
import via.driver.v2.stops.label.TimelinessData;
import via.driver.v2.stops.label.TimelinessType;
import via.driver.v2.stops.timer.StopTimerUiData;
import via.driver.v2.stops.timer.StopTimerViewModel;

/**
 * Extends the generated base binding with this layout's view lookup and expression logic. It is
 * also its own click target, so both forwarders built in the constructor call back into
 * onItemClick with their position.
 */
public class FragmentStopPointDetailsBindingLandImpl extends FragmentStopPointDetailsBinding implements ClickForwarder.OnItemClickListener {

    /**
     * The top container (index 1) holds the timer and action-button layouts at indices 22-23. The
     * bottom container (index 2) holds the three label layouts at 19-21.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Views that have ids but no expressions, placed at indices 24-28 of the view array.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Forwarder with position 2. It is attached to buttonAction on a full rebind, and its taps
     * reach onImHereTapped through onItemClick.
     */
    @Nullable
    private final View.OnClickListener secondaryClickListener;
    /**
     * Forwarder with position 1. It is attached to imageViewClose on a full rebind, and its taps
     * reach onCloseButtonTappedEvent through onItemClick.
     */
    @Nullable
    private final View.OnClickListener primaryClickListener;
    // Bits 0-17 mark observed fields, 18-20 the bound variables, 21 a full rebind; higher bits cache derived expressions.
    private long dirtyFlags = -1;

    private final ConstraintLayout topContainer;
    private final ConstraintLayout bottomContainer;

    static {
        // The size 29 must equal the array size passed to mapBindings, because the include indices
        // 19-23 point into that same array.
        INCLUDES = new ViewDataBinding.IncludedLayouts(29);
        // The name, index and layout arrays are matched by position. Index 22 becomes the timer
        // include, cast to StopInfoBinding5 in the constructor, and 23 the action-button include,
        // cast to StopButtonsBinding2. Reordering one array without the others would put the wrong
        // binding type into a slot.
        INCLUDES.setIncludes(1, new String[]{"stop_timer_layout", "stop_point_action_buttons"}, new int[]{22, 23}, new int[]{via.viavan.driver.R.layout.stop_timer_layout, via.viavan.driver.R.layout.stop_point_action_buttons});
        // Indices 19, 20 and 21 are cast in the constructor to StopItemBinding5,
        // WaitBreakLabelBinding and StopInfoBinding, in that order, so these three arrays must
        // keep the order of those casts.
        INCLUDES.setIncludes(2, new String[]{"tasks_amount", "wait_break_label_layout", "eta_with_timeliness_layout"}, new int[]{19, 20, 21}, new int[]{via.viavan.driver.R.layout.tasks_amount, via.viavan.driver.R.layout.wait_break_label_layout, via.viavan.driver.R.layout.eta_with_timeliness_layout});

        // mapBindings uses this id-to-index map to place views that carry ids but no binding tags.
        // The constructor then casts index 24 to AppBarLayout, 25 to MaterialToolbar, 26 to
        // Barrier, 27 to a plain View and 28 to RecyclerView.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(via.viavan.driver.R.id.top_bar, 24);
        VIEWS_WITH_IDS.put(via.viavan.driver.R.id.stopPointDetailsToolbar, 25);
        VIEWS_WITH_IDS.put(via.viavan.driver.R.id.tasksBarrier, 26);
        VIEWS_WITH_IDS.put(R.id.divider, 27);
        VIEWS_WITH_IDS.put(via.viavan.driver.R.id.tasksRecyclerView, 28);
    }

    /**
     * mapBindings walks the inflated tree once and fills a 29-slot array with the tagged views,
     * the include bindings and the id-only views, then hands that array to the private
     * constructor.
     */
    public FragmentStopPointDetailsBindingLandImpl(DataBindingComponent bindingComponent, View view) {
        // 29 is the size of the view array. Indices 0-18 are views from the layout, 19-23 the
        // included bindings and 24-28 the id-only views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 29, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Receives that array and passes its slots to the base-class fields by position. The two
     * arguments passed as null have no view in this layout. The views at os[1] and os[2] are kept
     * in private fields of this class.
     */
    private FragmentStopPointDetailsBindingLandImpl(DataBindingComponent bindingComponent, View view, Object[] os) {
        // 18 is the number of observable slots, matching localFieldId 0-17 in onFieldChange. Every
        // cast index must agree with the static tables, or the wrong view is cast.
        super(bindingComponent, view, 18, (TextView) os[12], (LottieAnimationView) os[16], (TextView) os[17], null, (ImageView) os[10], (View) os[27], (TextView) os[4], null, (ImageView) os[3], (MaterialButton) os[15], (TextView) os[14], (Group) os[7], (TextView) os[5], (TextView) os[6], (ConstraintLayout) os[11], (StopButtonsBinding2) os[23], (CoordinatorLayout) os[0], (MaterialToolbar) os[25], (StopInfoBinding5) os[22], (TextView) os[13], (StopItemBinding5) os[19], (Barrier) os[26], (RecyclerView) os[28], (LottieAnimationView) os[18], (StopInfoBinding) os[21], (FrameLayout) os[8], (TextView) os[9], (AppBarLayout) os[24], (WaitBreakLabelBinding) os[20]);
        // Tags are cleared once mapBindings has used them to locate the views.
        this.textViewName.setTag(null);
        this.animationLoading.setTag(null);
        this.textViewAddress.setTag(null);
        this.imageViewClose.setTag(null);
        this.textViewStatus.setTag(null);
        this.imageViewMap.setTag(null);
        this.buttonAction.setTag(null);
        this.textViewEta.setTag(null);
        this.topContainer = (ConstraintLayout) os[1];
        this.topContainer.setTag(null);
        this.bottomContainer = (ConstraintLayout) os[2];
        this.bottomContainer.setTag(null);
        this.groupContent.setTag(null);
        this.textViewTime.setTag(null);
        this.textViewNote.setTag(null);
        this.layoutRoot.setTag(null);
        // Each setContainedBinding call in this constructor marks an include as contained by this
        // binding, so a rebind that the include requests is scheduled through this parent rather
        // than on its own.
        setContainedBinding(this.includeButtons);
        this.divider.setTag(null);
        setContainedBinding(this.includeStopInfo);
        this.textViewHeader.setTag(null);
        setContainedBinding(this.includeStopItem);
        this.animationSecondary.setTag(null);
        setContainedBinding(this.includeInfo);
        this.frameLayoutContent.setTag(null);
        this.textViewFooter.setTag(null);
        setContainedBinding(this.includeWaitBreak);
        // Tags the root view with this binding, so the binding can later be looked up from that
        // view.
        setRootTag(view);
        // Positions 1 and 2 are how onItemClick tells the primary action from the secondary one.
        this.secondaryClickListener = new ClickForwarder(this, 2);
        this.primaryClickListener = new ClickForwarder(this, 1);
        // Schedules the first full bind. Until it runs, the views show their layout defaults.
        invalidateAll();
    }

    /**
     * Only the whole-object id 0 marks the slot dirty and asks for a rebind. Any other id returns
     * false and is ignored. The handlers below follow the same rule.
     */
    private boolean onChangeStopPointActionButtons(StopButtonsBinding2 stopButtons, int index) {
        if (index == 0) {
            synchronized (this) {
                // Bit 4 belongs to slot 4, the action-button include.
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 14 is the timer include, and a change to it sets bit 14.
     */
    private boolean onChangeStopTimerLayout(StopInfoBinding5 stopTimerBinding, int index) {
        if (index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 holds the timer view model's banner text. Bit 7 re-reads it and refreshes the timer
     * include's title.
     */
    private boolean onChangeStopNameData(LiveData<String> liveData, int index) {
        if (index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds the timer view model's timer state. Bit 5 re-reads it and passes it to the
     * timer include through setStop.
     */
    private boolean onChangeStopStatusData(LiveData<StopTimerUiData> liveData, int index) {
        if (index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 16 is the tasks-amount include, and a change to it sets bit 16.
     */
    private boolean onChangeTasksAmountLayout(StopItemBinding5 tasksAmountBinding, int index) {
        if (index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 is the ETA-with-timeliness include, and a change to it sets bit 2.
     */
    private boolean onChangeEtaLayout(StopInfoBinding etaBinding, int index) {
        if (index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 holds the arrived animation data from getStopPointActionState(). Bit 8 redraws the
     * header, animation and address views and also recomputes timeliness visibility.
     */
    private boolean onChangeStopListData(LiveData<ArrivedAnimationData> liveData, int index) {
        if (index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13 holds getShowStatus(). Bit 13 recomputes the stopVisible flag that gates the
     * textViewStatus ETA view.
     */
    private boolean onChangeStopVisibleData(LiveData<Boolean> liveData, int index) {
        if (index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9 holds getStopPointActive(). Bit 9 recomputes only layoutRoot's visibility.
     */
    private boolean onChangeStopEnabledData(LiveData<Boolean> liveData, int index) {
        if (index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 holds the ImHereState. Bit 3 refreshes only buttonAction's enabled state.
     */
    private boolean onChangeStopInfoData(LiveData<ImHereState> liveData, int index) {
        if (index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 12 holds getImHereRequired(). Bit 12 refreshes buttonAction's visibility.
     */
    private boolean onChangeStopLoadingData(LiveData<Boolean> liveData, int index) {
        if (index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 15 holds the subtitle text. Bit 15 rewrites textViewEta's text.
     */
    private boolean onChangeStopSubtitleData(LiveData<String> liveData, int index) {
        if (index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11 observes the same getStopPointActive() getter as slot 9. Bit 11 drives textViewEta's
     * visibility.
     */
    private boolean onChangeStopArrivedData(LiveData<Boolean> liveData, int index) {
        if (index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 holds getLeaveStationAvailable(). Bit 0 passes its boxed value to the timer include
     * through setActive.
     */
    private boolean onChangeStopTimerData(LiveData<Boolean> liveData, int index) {
        if (index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds getCompleted(). Bit 1 passes its boxed value to the ETA include through
     * setStopEnabled.
     */
    private boolean onChangeStopActionData(LiveData<Boolean> liveData, int index) {
        if (index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 holds the stop point data. Bit 10 refreshes most text views, the timeliness colors
     * and three includes, and feeds the ETA, late-label and timeliness visibilities.
     */
    private boolean onChangeStopWaitData(LiveData<StopPointUiData> liveData, int index) {
        if (index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 17 holds the skeleton-state counter. Bit 17 refreshes animationSecondary's animation
     * and visibility.
     */
    private boolean onChangeStopTasksData(LiveData<ToggleCounter> liveData, int index) {
        if (index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 is the wait-break include, and a change to it sets bit 6.
     */
    private boolean onChangeWaitBreakLayout(WaitBreakLabelBinding waitBreakBinding, int index) {
        if (index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when this binding has any dirty bit or any of the five includes has
        // pending bindings. The checks stop at the first true answer, and the lock covers only
        // this binding's own flags.
        synchronized (this) {
            if (this.dirtyFlags != 0) return true;
        }
        if (this.includeStopItem.hasPendingBindings()) {
            return true;
        }
        if (this.includeWaitBreak.hasPendingBindings()) {
            return true;
        }
        if (this.includeInfo.hasPendingBindings()) {
            return true;
        }
        if (this.includeStopInfo.hasPendingBindings()) {
            return true;
        }
        return this.includeButtons.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2097152 is 0x200000, bit 21 alone. It replaces every other bit rather than adding to
            // them. Every low-bit mask tested in executeBindings includes bit 21, so the next pass
            // recomputes and writes every expression and re-registers every LiveData.
            this.dirtyFlags = 2097152;
        }
        this.includeStopItem.invalidateAll();
        this.includeWaitBreak.invalidateAll();
        this.includeInfo.invalidateAll();
        this.includeStopInfo.invalidateAll();
        this.includeButtons.invalidateAll();
        // The rebind is requested after each include has been invalidated, so the scheduled pass
        // flushes all five includes with full rebinds of their own at the end of executeBindings.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings,
        // and fieldId reaches the handler as its index. The unchecked casts hold only while each
        // slot is registered with the type its handler expects. An unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeStopTimerData((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeStopActionData((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeEtaLayout((StopInfoBinding) object, fieldId);
            case 3:
                return onChangeStopInfoData((LiveData<ImHereState>) object, fieldId);
            case 4:
                return onChangeStopPointActionButtons((StopButtonsBinding2) object, fieldId);
            case 5:
                return onChangeStopStatusData((LiveData<StopTimerUiData>) object, fieldId);
            case 6:
                return onChangeWaitBreakLayout((WaitBreakLabelBinding) object, fieldId);
            case 7:
                return onChangeStopNameData((LiveData<String>) object, fieldId);
            case 8:
                return onChangeStopListData((LiveData<ArrivedAnimationData>) object, fieldId);
            case 9:
                return onChangeStopEnabledData((LiveData<Boolean>) object, fieldId);
            case 10:
                return onChangeStopWaitData((LiveData<StopPointUiData>) object, fieldId);
            case 11:
                return onChangeStopArrivedData((LiveData<Boolean>) object, fieldId);
            case 12:
                return onChangeStopLoadingData((LiveData<Boolean>) object, fieldId);
            case 13:
                return onChangeStopVisibleData((LiveData<Boolean>) object, fieldId);
            case 14:
                return onChangeStopTimerLayout((StopInfoBinding5) object, fieldId);
            case 15:
                return onChangeStopSubtitleData((LiveData<String>) object, fieldId);
            case 16:
                return onChangeTasksAmountLayout((StopItemBinding5) object, fieldId);
            case 17:
                return onChangeStopTasksData((LiveData<ToggleCounter>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The includes get the same owner, so their LiveData observers follow the same lifecycle
        // as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        this.includeStopItem.setLifecycleOwner(lifecycleOwner);
        this.includeWaitBreak.setLifecycleOwner(lifecycleOwner);
        this.includeInfo.setLifecycleOwner(lifecycleOwner);
        this.includeStopInfo.setLifecycleOwner(lifecycleOwner);
        this.includeButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setStopState(StopTimerViewModel stopTimerViewModel) {
        this.mStopState = stopTimerViewModel;
        // Bit 18 appears only in the timer masks. Replacing the timer view model therefore
        // re-reads its timer state and banner text (slots 5 and 7) and nothing else.
        synchronized (this) {
            this.dirtyFlags |= 0x40000L;
        }
        // The same id is the one setVariable maps to this setter. The same holds for the other two
        // setters.
        notifyPropertyChanged(261);
        super.requestRebind();
    }

    @Override
    public void setStopList(StudentsScanningViewModel stopList) {
        this.mStopList = stopList;
        // Bit 19 is tested by a single mask, so replacing this variable re-runs only the buttons
        // include update.
        synchronized (this) {
            this.dirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(263);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // This int stays 0, so each ternary below yields 1 only for a non-null view model, and the
        // tests reduce to null checks.
        int viewModelJavaLangObjectNull = 0;
        if (position != 1) {
            if (position == 2) {
                StopPointDetailsViewModel baseViewModel = this.mStopViewModel;
                if ((baseViewModel != null ? 1 : viewModelJavaLangObjectNull) != 0) {
                    baseViewModel.onImHereTapped();
                }
            }
        } else {
            StopPointDetailsViewModel stopPointViewModel = this.mStopViewModel;
            if ((stopPointViewModel != null ? 1 : viewModelJavaLangObjectNull) != 0) {
                stopPointViewModel.onCloseButtonTappedEvent();
            }
        }
    }

    @Override
    public void setViewModel(StopPointDetailsViewModel viewModel) {
        this.mStopViewModel = viewModel;
        // Bit 20 is in every view-model mask. Replacing the details view model re-registers all
        // eleven of its LiveData slots, rewrites every view they drive and passes the new object
        // to the buttons include.
        synchronized (this) {
            this.dirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock before any view work, so a LiveData change
        // that arrives while views are being set marks fresh bits and schedules another pass
        // instead of being lost.
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The three bound variables are read once into locals, so every expression in this pass
        // sees the same objects even if a setter runs meanwhile.
        StopTimerViewModel stopTimerViewModel = this.mStopState;
        StudentsScanningViewModel studentsScanningViewModel = this.mStopList;
        StopPointDetailsViewModel stopPointViewModel = this.mStopViewModel;
        String stopName;
        StopTimerUiData stopTimerUiData;
        // 0x2400a0 is exactly bits 5 and 7 (timer LiveData), 18 (timer variable replaced) and 21
        // (full rebind).
        if ((0x2400a0L & dirty) != 0L) {
            // The timer state is re-read only for bit 5, 18 or 21. When only bit 7 is set it stays
            // null here, but the setStop write is gated by this same mask, so that null is never
            // written.
            if ((dirty & 0x240020L) != 0L) {
                LiveData<StopTimerUiData> stopTimerUiDataLive;
                // A null timer view model leaves the state null, and the timer include then
                // receives null from setStop.
                if (stopTimerViewModel != null) {
                    stopTimerUiDataLive = stopTimerViewModel.getTimerState();
                } else {
                    stopTimerUiDataLive = null;
                }
                // Moves the observer at slot 5 to the current LiveData. With a null timer view
                // model the old observer is dropped and the value binds as null.
                updateLiveDataRegistration(5, stopTimerUiDataLive);
                if (stopTimerUiDataLive != null) {
                    stopTimerUiData = stopTimerUiDataLive.getValue();
                } else {
                    stopTimerUiData = null;
                }
            } else {
                stopTimerUiData = null;
            }
            // Bit 7, 18 or 21 re-reads the banner text into stopName. That value is written only
            // to the timer include's title, not to any stop-name view of this layout.
            if ((dirty & 0x240080L) != 0L) {
                LiveData<String> stopNameLive;
                if (stopTimerViewModel != null) {
                    stopNameLive = stopTimerViewModel.getBannerText();
                } else {
                    stopNameLive = null;
                }
                updateLiveDataRegistration(7, stopNameLive);
                if (stopNameLive != null) {
                    stopName = stopNameLive.getValue();
                } else {
                    stopName = null;
                }
            } else {
                stopName = null;
            }
        } else {
            stopName = null;
            stopTimerUiData = null;
        }
        ArrivedAnimationData arrivedAnimationData;
        boolean stopVisible;
        Boolean timerEnabled;
        LiveData<ArrivedAnimationData> arrivedAnimationDataLive;
        Boolean showEta;
        String name;
        int timelinessBackgroundRes;
        int timelinessTextColorRes;
        int arrivedAnimationRes;
        String timelinessText;
        boolean trailingVisible;
        int secondaryActionVisibility;
        int toggleCounterVisibility;
        boolean arrived;
        int subAddressVisibility;
        LiveData<StopPointUiData> stopPointUiDataLive;
        String header;
        boolean imHereEnabled;
        int loadingVisibility;
        String time;
        int stopNameVisibility;
        int trailingVisibility;
        boolean timelinessEnabled;
        boolean late;
        int arrivedTextRes;
        int toggleCounterAnimationRes;
        String subtitle;
        String etaText;
        Spannable timelinessMessage;
        int headerVisibility;
        TimelinessData timelinessData;
        BasicStopUiData basicStopUiData;
        int arrivedVisibility;
        // 0x32bf0b covers every view-model LiveData slot (0, 1, 3, 8-13, 15, 17) plus bits 20 and
        // 21, so replacing the view model or a full rebind re-reads all of them.
        if ((0x32bf0bL & dirty) != 0L) {
            // timerEnabled stays a boxed Boolean, so a null value reaches the timer include's
            // setActive as null instead of being turned into false.
            if ((dirty & 0x300001L) != 0L) {
                LiveData<Boolean> timerEnabledLive;
                if (stopPointViewModel != null) {
                    timerEnabledLive = stopPointViewModel.getLeaveStationAvailable();
                } else {
                    timerEnabledLive = null;
                }
                // Each updateLiveDataRegistration call in this method ties one slot to whatever
                // LiveData is current, so onFieldChange later receives that slot number. Passing
                // null drops the slot's observer.
                updateLiveDataRegistration(0, timerEnabledLive);
                if (timerEnabledLive != null) {
                    timerEnabled = timerEnabledLive.getValue();
                } else {
                    timerEnabled = null;
                }
            } else {
                timerEnabled = null;
            }
            // showEta is also passed boxed, possibly null, to the ETA include.
            if ((dirty & 0x300002L) != 0L) {
                LiveData<Boolean> showEtaLive;
                if (stopPointViewModel != null) {
                    showEtaLive = stopPointViewModel.getCompleted();
                } else {
                    showEtaLive = null;
                }
                updateLiveDataRegistration(1, showEtaLive);
                if (showEtaLive != null) {
                    showEta = showEtaLive.getValue();
                } else {
                    showEta = null;
                }
            } else {
                showEta = null;
            }
            if ((dirty & 0x300008L) != 0L) {
                LiveData<ImHereState> imHereStateLive;
                if (stopPointViewModel != null) {
                    imHereStateLive = stopPointViewModel.getImHereState();
                } else {
                    imHereStateLive = null;
                }
                updateLiveDataRegistration(3, imHereStateLive);
                ImHereState imHereState;
                if (imHereStateLive != null) {
                    imHereState = imHereStateLive.getValue();
                } else {
                    imHereState = null;
                }
                // A missing state counts as disabled, so the secondary action stays disabled until
                // an ImHereState with isEnabled() true arrives.
                if (imHereState != null) {
                    // The value written to buttonAction.setEnabled comes from isValid() on the
                    // state.
                    imHereEnabled = imHereState.isValid();
                } else {
                    imHereEnabled = false;
                }
            } else {
                imHereEnabled = false;
            }
            // Bits 8, 20 or 21 read the arrived animation data. A null LiveData or a null value
            // gives arrived false, with animation and text resource ids 0.
            long arrivedMask = dirty & 0x300100L;
            if (arrivedMask != 0L) {
                if (stopPointViewModel != null) {
                    arrivedAnimationDataLive = stopPointViewModel.getStopPointActionState();
                } else {
                    arrivedAnimationDataLive = null;
                }
                updateLiveDataRegistration(8, arrivedAnimationDataLive);
                if (arrivedAnimationDataLive != null) {
                    arrivedAnimationData = arrivedAnimationDataLive.getValue();
                } else {
                    arrivedAnimationData = null;
                }
                if (arrivedAnimationData != null) {
                    arrived = arrivedAnimationData.isVisible();
                    arrivedAnimationRes = arrivedAnimationData.getAnimationId();
                    arrivedTextRes = arrivedAnimationData.getTextId();
                } else {
                    arrived = false;
                    arrivedAnimationRes = 0;
                    arrivedTextRes = 0;
                }
                if (arrivedMask != 0L) {
                    long arrivedFlags;
                    long visibilityFlags;
                    // Records which branch of the arrived expression was taken in the high derived
                    // bits (27 or 26, and 31 or 30).
                    if (arrived) {
                        arrivedFlags = dirty | 0x8000000L;
                        visibilityFlags = 2147483648L;
                    } else {
                        arrivedFlags = dirty | 0x4000000L;
                        visibilityFlags = 1073741824L;
                    }
                    dirty = arrivedFlags | visibilityFlags;
                }
                // Visibility 0 is View.VISIBLE and 8 is View.GONE throughout this method. Arrived
                // true shows the animation and address views and hides the header; false or null
                // data does the reverse.
                if (arrived) {
                    arrivedVisibility = 0;
                } else {
                    arrivedVisibility = 8;
                }
                if (arrived) {
                    headerVisibility = 8;
                } else {
                    headerVisibility = 0;
                }
            } else {
                arrivedVisibility = 0;
                arrivedAnimationDataLive = null;
                arrivedAnimationData = null;
                arrived = false;
                arrivedAnimationRes = 0;
                arrivedTextRes = 0;
                headerVisibility = 0;
            }
            long loadingMask = dirty & 0x300200L;
            // Slot 9 decides layoutRoot's visibility. Bit 41 records a true value and bit 40 a
            // false one. For example, a value of true gives 8 (GONE).
            if (loadingMask != 0L) {
                LiveData<Boolean> stopEnabledLive;
                if (stopPointViewModel != null) {
                    stopEnabledLive = stopPointViewModel.getStopPointActive();
                } else {
                    stopEnabledLive = null;
                }
                updateLiveDataRegistration(9, stopEnabledLive);
                // safeUnbox turns a missing LiveData or a null value into false, so the loading
                // view stays VISIBLE until the value becomes true.
                boolean stopEnabled = ViewDataBinding.safeUnbox(stopEnabledLive != null ? stopEnabledLive.getValue() : null);
                if (loadingMask != 0L) {
                    dirty |= stopEnabled ? 2199023255552L : 1099511627776L;
                }
                if (stopEnabled) {
                    loadingVisibility = 8;
                } else {
                    loadingVisibility = 0;
                }
            } else {
                loadingVisibility = 0;
            }
            StopPointUiData stopPointUiData;
            // Bit 8 is in this mask because timeliness visibility below depends on the arrived
            // state as well as on this data. The individual fields are refreshed only on bit 10.
            if ((dirty & 0x300500L) != 0L) {
                if (stopPointViewModel != null) {
                    stopPointUiDataLive = stopPointViewModel.getStopPointData();
                } else {
                    stopPointUiDataLive = null;
                }
                updateLiveDataRegistration(10, stopPointUiDataLive);
                if (stopPointUiDataLive != null) {
                    stopPointUiData = stopPointUiDataLive.getValue();
                } else {
                    stopPointUiData = null;
                }
                long stopPointMask = dirty & 0x300400L;
                if (stopPointMask != 0L) {
                    boolean subAddressVisible;
                    // Maps the data onto views. The address goes to textViewName, the title to
                    // textViewTime, the time text to textViewNote and the ETA label to
                    // textViewHeader. The formatted ETA goes to textViewStatus and to the ETA
                    // include as its stop name. isEtaDisplayed drives groupContent, and
                    // hasSubAddress drives imageViewMap.
                    if (stopPointUiData != null) {
                        name = stopPointUiData.getTitle();
                        etaText = stopPointUiData.getFormattedEta();
                        header = stopPointUiData.getAddress();
                        time = stopPointUiData.getTimeText();
                        timelinessText = stopPointUiData.getEtaLabel();
                        trailingVisible = stopPointUiData.isEtaDisplayed();
                        subAddressVisible = stopPointUiData.hasSubAddress();
                        timelinessData = stopPointUiData.getStopConfig();
                    } else {
                        timelinessData = null;
                        name = null;
                        etaText = null;
                        header = null;
                        time = null;
                        timelinessText = null;
                        trailingVisible = false;
                        subAddressVisible = false;
                    }
                    if (stopPointMask != 0L) {
                        // Bits 25 and 24 record the trailingVisible branch, and bits 45 and 44
                        // below record the sub-address branch.
                        dirty |= trailingVisible ? 33554432L : 16777216L;
                    }
                    if ((dirty & 0x300400L) != 0L) {
                        dirty |= subAddressVisible ? 35184372088832L : 17592186044416L;
                    }
                    if (trailingVisible) {
                        trailingVisibility = 0;
                    } else {
                        trailingVisibility = 8;
                    }
                    subAddressVisibility = subAddressVisible ? 0 : 8;
                    Integer textColorRes;
                    if (timelinessData != null) {
                        // The highlighted message needs a Context, taken from the root view, and
                        // is written as textViewFooter's text.
                        timelinessMessage = timelinessData.buildHighlightedMessage(getRoot().getContext());
                        timelinessBackgroundRes = timelinessData.getBackgroundRes();
                        // For example, category Late or ExtremelyLate gives late true, and Early
                        // or any other category gives false. Null timeliness data gives no
                        // message, background resource 0 and a null color.
                        late = (timelinessData.getTimelinessCategory() == TimelinessType.Late || timelinessData.getTimelinessCategory() == TimelinessType.ExtremelyLate);
                        textColorRes = timelinessData.getTimelinessColor();
                    } else {
                        timelinessMessage = null;
                        timelinessBackgroundRes = 0;
                        late = false;
                        textColorRes = null;
                    }
                    // The late and early bits are set here only when the stop-visible-true bit 51
                    // is already in dirty, because only the ETA expression reads them.
                    if ((dirty & 0x8000000000000L) != 0L) {
                        if (late) {
                            dirty |= 0x200000000L;
                        } else {
                            dirty |= 0x100000000L;
                        }
                    }
                    // Bit 43 (late) or bit 42 (not late) is what the late-label test reads further
                    // down.
                    if ((dirty & 0x300400L) != 0L) {
                        if (late) {
                            dirty |= 0x80000000000L;
                        } else {
                            dirty |= 0x40000000000L;
                        }
                    }
                    // A null color resource unboxes to 0.
                    timelinessTextColorRes = ViewDataBinding.safeUnbox(textColorRes);
                } else {
                    trailingVisibility = 0;
                    timelinessMessage = null;
                    timelinessData = null;
                    name = null;
                    etaText = null;
                    header = null;
                    time = null;
                    timelinessText = null;
                    trailingVisible = false;
                    subAddressVisibility = 0;
                    timelinessBackgroundRes = 0;
                    late = false;
                    timelinessTextColorRes = 0;
                }
                // timelinessEnabled is read whenever this block runs, including passes started by
                // bit 8 alone, because timeliness visibility needs it each time arrived changes.
                // Bit 35 (enabled) or bit 34 then steers the second stage.
                if (stopPointUiData != null) {
                    timelinessEnabled = stopPointUiData.isTimelinessEnabled();
                } else {
                    timelinessEnabled = false;
                }
                if ((dirty & 0x300500L) != 0L) {
                    if (timelinessEnabled) {
                        dirty |= 0x800000000L;
                    } else {
                        dirty |= 0x400000000L;
                    }
                }
            } else {
                stopPointUiData = null;
                trailingVisibility = 0;
                timelinessMessage = null;
                stopPointUiDataLive = null;
                timelinessData = null;
                name = null;
                etaText = null;
                header = null;
                time = null;
                timelinessText = null;
                trailingVisible = false;
                subAddressVisibility = 0;
                timelinessBackgroundRes = 0;
                late = false;
                timelinessTextColorRes = 0;
                timelinessEnabled = false;
            }
            long stopArrivedMask = dirty & 0x300800L;
            // Slot 11 registers the same getter as slot 9, so one value drives two views in
            // opposite directions. For example, true hides layoutRoot (GONE) and shows textViewEta
            // (VISIBLE), and false does the reverse. Bits 49 and 48 record the branch.
            if (stopArrivedMask != 0L) {
                LiveData<Boolean> stopArrivedLive;
                if (stopPointViewModel != null) {
                    stopArrivedLive = stopPointViewModel.getStopPointActive();
                    // basicStopUiData is the same stop point data under its base type. It feeds
                    // the tasks-amount and wait-break includes.
                    basicStopUiData = stopPointUiData;
                } else {
                    basicStopUiData = stopPointUiData;
                    stopArrivedLive = null;
                }
                updateLiveDataRegistration(11, stopArrivedLive);
                boolean stopArrived = ViewDataBinding.safeUnbox(stopArrivedLive != null ? stopArrivedLive.getValue() : null);
                if (stopArrivedMask != 0L) {
                    dirty |= stopArrived ? 562949953421312L : 281474976710656L;
                }
                // The stop subtitle is shown only while the arrived LiveData holds true. A null or
                // false value hides it.
                if (!stopArrived) {
                    stopNameVisibility = 8;
                } else {
                    stopNameVisibility = 0;
                }
            } else {
                basicStopUiData = stopPointUiData;
                stopNameVisibility = 0;
            }
            long stopLoadingMask = dirty & 0x301000L;
            // Slot 12 reads getImHereRequired(), and bits 37 and 36 record which branch was taken.
            if (stopLoadingMask != 0L) {
                LiveData<Boolean> stopLoadingLive;
                if (stopPointViewModel != null) {
                    stopLoadingLive = stopPointViewModel.getImHereRequired();
                } else {
                    stopLoadingLive = null;
                }
                updateLiveDataRegistration(12, stopLoadingLive);
                boolean stopLoading = ViewDataBinding.safeUnbox(stopLoadingLive != null ? stopLoadingLive.getValue() : null);
                if (stopLoadingMask != 0L) {
                    dirty |= stopLoading ? 137438953472L : 68719476736L;
                }
                // The secondary action is shown only while the loading LiveData holds true. Null
                // counts as false and hides it.
                if (!stopLoading) {
                    secondaryActionVisibility = 8;
                } else {
                    secondaryActionVisibility = 0;
                }
            } else {
                secondaryActionVisibility = 0;
            }
            // Bit 10 is in this mask because ETA visibility also needs the late and early values
            // from the stop point data.
            long stopVisibleMask = dirty & 0x302400L;
            // stopVisible true sets bit 51, which both the second stage and the ETA test check,
            // and false sets bit 50. Bit 51 is set here, after the late test in the stop point
            // block, so lateness for the ETA is worked out in the second stage.
            if (stopVisibleMask != 0L) {
                LiveData<Boolean> stopVisibleLive;
                if (stopPointViewModel != null) {
                    stopVisibleLive = stopPointViewModel.getShowStatus();
                } else {
                    stopVisibleLive = null;
                }
                updateLiveDataRegistration(13, stopVisibleLive);
                stopVisible = ViewDataBinding.safeUnbox(stopVisibleLive != null ? stopVisibleLive.getValue() : null);
                if (stopVisibleMask != 0L) {
                    if (stopVisible) {
                        dirty |= 0x8000000000000L;
                    } else {
                        dirty |= 0x4000000000000L;
                    }
                }
            } else {
                stopVisible = false;
            }
            // Slot 15 gives the subtitle string written as textViewEta's text. A null LiveData or
            // a null value writes null.
            if ((dirty & 0x308000L) != 0L) {
                LiveData<String> subtitleLive;
                if (stopPointViewModel != null) {
                    subtitleLive = stopPointViewModel.getSubtitleText();
                } else {
                    subtitleLive = null;
                }
                updateLiveDataRegistration(15, subtitleLive);
                if (subtitleLive != null) {
                    subtitle = subtitleLive.getValue();
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }
            long toggleCounterMask = dirty & 0x320000L;
            // Slot 17 supplies two values. getCount() becomes the animation resource passed to
            // playAnimation, and isEnabled() decides the visibility. Bits 29 and 28 record the
            // branch.
            if (toggleCounterMask != 0L) {
                LiveData<ToggleCounter> toggleCounterLive;
                if (stopPointViewModel != null) {
                    toggleCounterLive = stopPointViewModel.getSkeletonState();
                } else {
                    toggleCounterLive = null;
                }
                updateLiveDataRegistration(17, toggleCounterLive);
                ToggleCounter toggleCounter;
                if (toggleCounterLive != null) {
                    toggleCounter = toggleCounterLive.getValue();
                } else {
                    toggleCounter = null;
                }
                boolean toggleCounterVisible;
                if (toggleCounter != null) {
                    toggleCounterVisible = toggleCounter.isEnabled();
                    toggleCounterAnimationRes = toggleCounter.getCount();
                } else {
                    toggleCounterAnimationRes = 0;
                    toggleCounterVisible = false;
                }
                // A visible counter shows its animation. A null counter gives GONE with animation
                // resource 0.
                if (toggleCounterMask != 0L) {
                    dirty |= toggleCounterVisible ? 536870912L : 268435456L;
                }
                toggleCounterVisibility = toggleCounterVisible ? 0 : 8;
            } else {
                toggleCounterVisibility = 0;
                toggleCounterAnimationRes = 0;
            }
        } else {
            // When no view-model bit is set, every value gets a placeholder. None of these reach a
            // view, because each view write below that uses them is gated by a mask whose bits
            // would have opened this branch.
            timelinessMessage = null;
            stopVisible = false;
            subAddressVisibility = 0;
            etaText = null;
            timelinessText = null;
            timelinessBackgroundRes = 0;
            name = null;
            trailingVisibility = 0;
            time = null;
            headerVisibility = 0;
            timelinessTextColorRes = 0;
            header = null;
            arrivedAnimationDataLive = null;
            arrivedAnimationData = null;
            stopPointUiDataLive = null;
            toggleCounterVisibility = 0;
            toggleCounterAnimationRes = 0;
            timelinessData = null;
            loadingVisibility = 0;
            stopNameVisibility = 0;
            arrived = false;
            subtitle = null;
            secondaryActionVisibility = 0;
            imHereEnabled = false;
            trailingVisible = false;
            arrivedTextRes = 0;
            arrivedAnimationRes = 0;
            late = false;
            arrivedVisibility = 0;
            basicStopUiData = null;
            timelinessEnabled = false;
            timerEnabled = null;
            showEta = null;
        }
        boolean timelinessShown;
        // Second stage, for values read only by conditional expressions. Arrived is re-read only
        // when timeliness is enabled (bit 35), and lateness only when the stop is visible (bit
        // 51). Otherwise those values are not evaluated.
        if ((dirty & 0x8000800000000L) != 0L) {
            // Bit 35 means timeliness is enabled. Arrived is read again because a pass started by
            // bit 10 alone skipped the arrived block. That block would then leave arrived false
            // and show timeliness after arrival.
            if ((dirty & 0x800000000L) != 0L) {
                // Falls back to the LiveData found in the first stage when the view model is null.
                // Registering slot 8 again with the same object keeps the single observer in
                // place.
                LiveData<ArrivedAnimationData> arrivedLive = stopPointViewModel != null ? stopPointViewModel.getStopPointActionState() : arrivedAnimationDataLive;
                updateLiveDataRegistration(8, arrivedLive);
                if (arrivedLive != null) {
                    arrivedAnimationData = arrivedLive.getValue();
                }
                if (arrivedAnimationData != null) {
                    arrived = arrivedAnimationData.isVisible();
                }
                // Branch bits are recorded here only when the arrived mask itself was hit.
                if ((dirty & 0x300100L) != 0L) {
                    long arrivedFlags;
                    long visibilityFlags;
                    if (arrived) {
                        arrivedFlags = dirty | 0x8000000L;
                        visibilityFlags = 2147483648L;
                    } else {
                        arrivedFlags = dirty | 0x4000000L;
                        visibilityFlags = 1073741824L;
                    }
                    dirty = arrivedFlags | visibilityFlags;
                }
                // Timeliness may show only before arrival.
                timelinessShown = !arrived;
            } else {
                timelinessShown = false;
            }
            long lateMask = dirty & 0x8000000000000L;
            // Bit 51 means the stop is visible. The stop point data is fetched again, falling back
            // to the first-stage LiveData when the view model is null, so lateness is known even
            // in a pass started by bit 13 alone, where the stop point block left late false.
            if (lateMask != 0L) {
                LiveData<StopPointUiData> uiDataLive = stopPointViewModel != null ? stopPointViewModel.getStopPointData() : stopPointUiDataLive;
                updateLiveDataRegistration(10, uiDataLive);
                if (uiDataLive != null) {
                    // The value is cast to StopPointUiData but held as BasicStopUiData, and
                    // getStopConfig() is then called on it.
                    basicStopUiData = (StopPointUiData) uiDataLive.getValue();
                }
                if (basicStopUiData != null) {
                    timelinessData = basicStopUiData.getStopConfig();
                }
                if (timelinessData != null) {
                    late = (timelinessData.getTimelinessCategory() == TimelinessType.Late || timelinessData.getTimelinessCategory() == TimelinessType.ExtremelyLate);
                }
                // Bit 33 (late) or bit 32 (not late) is set here, and bit 32 is what allows the
                // early test below.
                if (lateMask != 0L) {
                    if (late) {
                        dirty |= 0x200000000L;
                    } else {
                        dirty |= 0x100000000L;
                    }
                }
                if ((dirty & 0x300400L) != 0L) {
                    if (late) {
                        dirty |= 0x80000000000L;
                    } else {
                        dirty |= 0x40000000000L;
                    }
                }
            }
        } else {
            timelinessShown = false;
        }
        // Container visibility is enabled && !arrived. For example, enabled true and arrived false
        // give 0 (VISIBLE). Arrived true, or enabled false, give 8 (GONE).
        long timelinessMask = dirty & 0x300500L;
        int timelinessVisibility;
        if (timelinessMask != 0L) {
            // A disabled flag overrides the second-stage result. That result was computed only
            // when bit 35 was set, and otherwise stays false.
            if (!timelinessEnabled) {
                timelinessShown = false;
            }
            if (timelinessMask != 0L) {
                dirty |= timelinessShown ? 549755813888L : 274877906944L;
            }
            if (!timelinessShown) {
                timelinessVisibility = 8;
            } else {
                timelinessVisibility = 0;
            }
        } else {
            timelinessVisibility = 0;
        }
        boolean lateLabelShown;
        // Bit 43 marks that late was true. The late label then shows only when the trailing
        // container is hidden.
        if ((dirty & 0x80000000000L) != 0L) {
            lateLabelShown = !trailingVisible;
        } else {
            lateLabelShown = false;
        }
        // isEarly() is called only when late was false (bit 32) and the data exists, so early
        // stays false whenever the stop is late.
        boolean early = (dirty & 0x100000000L) != 0L && timelinessData != null ? timelinessData.getTimelinessCategory() == TimelinessType.Early : false;
        boolean etaShown;
        // ETA shows only if the stop is visible and is neither late nor early. Visible true with
        // late and early both false gives VISIBLE. Any of late or early true, or visible false,
        // gives GONE.
        if ((dirty & 0x8000000000000L) != 0L) {
            etaShown = !(late ? true : early);
        } else {
            etaShown = false;
        }
        long lateLabelMask = dirty & 0x300400L;
        int lateLabelVisibility;
        // For example, late true with trailingVisible false gives frameLayoutContent 0 (VISIBLE).
        // Late true with trailingVisible true, or late false, gives 8 (GONE). Bits 47 and 46
        // record the branch.
        if (lateLabelMask != 0L) {
            if (!late) {
                lateLabelShown = false;
            }
            if (lateLabelMask != 0L) {
                dirty |= lateLabelShown ? 140737488355328L : 70368744177664L;
            }
            lateLabelVisibility = lateLabelShown ? 0 : 8;
        } else {
            lateLabelVisibility = 0;
        }
        long etaMask = dirty & 0x302400L;
        int etaVisibility;
        // Bits 23 and 22 record the branch. A stop that is not visible overrides the late and
        // early result.
        if (etaMask != 0L) {
            if (!stopVisible) {
                etaShown = false;
            }
            if (etaMask != 0L) {
                dirty |= etaShown ? 8388608L : 4194304L;
            }
            etaVisibility = etaShown ? 0 : 8;
        } else {
            etaVisibility = 0;
        }
        // Each group of views is written only when its source bits are set, so unchanged parts of
        // the layout are left untouched.
        if ((dirty & 0x300400L) != 0L) {
            // These bit-10 writes put the timeliness text color and background on both
            // textViewStatus and textViewFooter. The tasks-amount and wait-break includes receive
            // the stop data, and the ETA include receives the ETA text and the timeliness data.
            TextViewBindingAdapter.setText(this.textViewName, header);
            TextViewBindingAdapter.setText(this.textViewStatus, etaText);
            BindingAdapters.setTextColorRes(this.textViewStatus, timelinessTextColorRes);
            BindingAdapters.setBackgroundRes(this.textViewStatus, timelinessBackgroundRes);
            this.imageViewMap.setVisibility(subAddressVisibility);
            this.groupContent.setVisibility(trailingVisibility);
            TextViewBindingAdapter.setText(this.textViewTime, name);
            TextViewBindingAdapter.setText(this.textViewNote, time);
            TextViewBindingAdapter.setText(this.textViewHeader, timelinessText);
            this.includeStopItem.setStopItemHandler(basicStopUiData);
            this.includeInfo.setStopName(etaText);
            this.includeInfo.setStopItem(timelinessData);
            this.frameLayoutContent.setVisibility(lateLabelVisibility);
            TextViewBindingAdapter.setText(this.textViewFooter, timelinessMessage);
            BindingAdapters.setTextColorRes(this.textViewFooter, timelinessTextColorRes);
            BindingAdapters.setBackgroundRes(this.textViewFooter, timelinessBackgroundRes);
            this.includeWaitBreak.setStopData(basicStopUiData);
        }
        if ((dirty & 0x300100L) != 0L) {
            // These bit-8 writes give textViewName the headerVisibility. animationLoading and
            // textViewAddress share arrivedVisibility and get the animation and text resources
            // from the same arrived data.
            this.textViewName.setVisibility(headerVisibility);
            this.animationLoading.setVisibility(arrivedVisibility);
            BindingAdapters.playAnimation(this.animationLoading, arrivedAnimationRes);
            this.textViewAddress.setVisibility(arrivedVisibility);
            BindingAdapters.setTextRes(this.textViewAddress, arrivedTextRes);
        }
        // Bit 21 appears only on a full rebind, so the click listeners and the constant
        // showContent value are set once per invalidateAll rather than on every change.
        if ((0x200000L & dirty) != 0L) {
            this.imageViewClose.setOnClickListener(this.primaryClickListener);
            this.buttonAction.setOnClickListener(this.secondaryClickListener);
            StopItemBinding5 tasksAmountBinding = this.includeStopItem;
            // Both includes receive the constant TRUE on each full rebind, for the tasks
            // notification and the wait-break label visibility.
            Boolean showContent = Boolean.TRUE;
            tasksAmountBinding.setNotification(showContent);
            this.includeWaitBreak.setVisible(showContent);
        }
        if ((dirty & 0x302400L) != 0L) {
            this.textViewStatus.setVisibility(etaVisibility);
        }
        if ((dirty & 0x300008L) != 0L) {
            // buttonAction's enabled state and its visibility, set in the next block, come from
            // separate LiveData in slots 3 and 12.
            this.buttonAction.setEnabled(imHereEnabled);
        }
        if ((0x301000L & dirty) != 0L) {
            this.buttonAction.setVisibility(secondaryActionVisibility);
        }
        if ((0x308000L & dirty) != 0L) {
            // textViewEta's text comes from slot 15 and its visibility from slot 11, so each
            // updates on its own.
            TextViewBindingAdapter.setText(this.textViewEta, subtitle);
        }
        if ((dirty & 0x300800L) != 0L) {
            this.textViewEta.setVisibility(stopNameVisibility);
        }
        if ((dirty & 0x300200L) != 0L) {
            // layoutRoot hides while slot 9's value is true.
            this.layoutRoot.setVisibility(loadingVisibility);
        }
        // Bits 20 and 21: the buttons include gets the view model when it is replaced or on a full
        // rebind.
        if ((0x300000L & dirty) != 0L) {
            this.includeButtons.setStopViewModel(stopPointViewModel);
        }
        // Bits 19 and 21. This is the only place the scanning variable is used.
        if ((0x280000L & dirty) != 0L) {
            this.includeButtons.setStopDetailsViewModel(studentsScanningViewModel);
        }
        if ((dirty & 0x300001L) != 0L) {
            // The timer include takes values from two view models. Its active flag comes from the
            // details view model (slot 0), and its title and state come from the timer view model
            // (slots 7 and 5).
            this.includeStopInfo.setActive(timerEnabled);
        }
        if ((0x240080L & dirty) != 0L) {
            this.includeStopInfo.setTitle(stopName);
        }
        if ((0x240020L & dirty) != 0L) {
            this.includeStopInfo.setStop(stopTimerUiData);
        }
        if ((dirty & 0x300500L) != 0L) {
            // textViewHeader, which shows the ETA label, is visible only before arrival and only
            // while timeliness is enabled.
            this.textViewHeader.setVisibility(timelinessVisibility);
        }
        if ((0x320000L & dirty) != 0L) {
            // The animation resource is applied before the visibility changes.
            BindingAdapters.playAnimation(this.animationSecondary, toggleCounterAnimationRes);
            this.animationSecondary.setVisibility(toggleCounterVisibility);
        }
        if ((dirty & 0x300002L) != 0L) {
            // The ETA include's enabled flag comes from getCompleted() and is passed boxed.
            this.includeInfo.setStopEnabled(showEta);
        }
        // Included bindings are flushed last, after their variables were set above, so they render
        // in the same pass.
        ViewDataBinding.executeBindingsOn(this.includeStopItem);
        ViewDataBinding.executeBindingsOn(this.includeWaitBreak);
        ViewDataBinding.executeBindingsOn(this.includeInfo);
        ViewDataBinding.executeBindingsOn(this.includeStopInfo);
        ViewDataBinding.executeBindingsOn(this.includeButtons);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Maps the three variable ids to their setters and returns false for any other id, so a
        // caller can tell that the variable does not belong to this layout.
        boolean variableSet = true;
        if (261 == variableId) {
            // A variable of the wrong type fails this cast with a ClassCastException, and the same
            // holds for the other two branches.
            setStopState((StopTimerViewModel) variable);
        } else if (263 == variableId) {
            setStopList((StudentsScanningViewModel) variable);
        } else if (286 == variableId) {
            setViewModel((StopPointDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
