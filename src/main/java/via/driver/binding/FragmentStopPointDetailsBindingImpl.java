/*
 * Binds the stop point details screen, which has a coordinator root with a toolbar, address and
 * status texts, an arrival Lottie animation and a secondary one, an action button, a footer
 * timeliness message and five included bindings. Three variables feed it: a StopTimerViewModel for
 * the timer, a StudentsScanningViewModel that goes to the buttons binding, and a
 * StopPointDetailsViewModel whose LiveData drive most views. Each setter and each observed
 * LiveData or child binding sets one dirty bit. executeBindings snapshots the bits, reads and
 * registers again only the LiveData whose bits are set, combines several values into visibilities,
 * writes the views under the same masks and then runs the five children. Two click callbacks go
 * through onItemClick to the details view model.
 */
package via.driver.binding;

import via.viavan.driver.R;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import via.driver.viewmodel.stops.StopPointViewModel;
import via.driver.viewmodel.stops.StopPointDetailsViewModel;
import via.driver.viewmodel.stops.StudentsScanningViewModel;
import via.driver.viewmodel.stops.ToggleCounter;
import via.driver.v2.stops.label.TimelinessData;
import via.driver.v2.stops.timer.StopTimerUiData;
import via.driver.v2.stops.timer.StopTimerViewModel;

public class FragmentStopPointDetailsBindingImpl extends FragmentStopPointDetailsBinding implements ClickForwarder.OnItemClickListener {
    /**
     * Layout index 1 includes stop_timer_layout and stop_point_action_buttons in slots 19 and 20.
     * Index 2 includes tasks_amount, wait_break_label_layout and eta_with_timeliness_layout in
     * slots 16 to 18, all within the 27-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * mboundView1 and mboundView2 are the parents of the included layouts, and mboundView12 is the
     * subtitle text view.
     */
    private final ConstraintLayout mboundView1;
    private final TextView mboundView12;
    private final ConstraintLayout mboundView2;
    /**
     * Child bindings that the base class does not hold are kept here, so invalidation, lifecycle
     * and execution can be forwarded to them.
     */
    private final StopItemBinding5 tasksAmountLayout;
    private final WaitBreakLabelBinding waitBreakLabelLayout;
    /**
     * mCallback1 is attached to imageViewBack and mCallback2 to buttonAction; they report ids 1
     * and 2 to onItemClick.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    // One bit per observed LiveData, included layout and variable; higher bits cache evaluated conditions.
    private long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(27);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(1, new String[] { "stop_timer_layout", "stop_point_action_buttons" }, new int[] { 19, 20 }, new int[] { via.viavan.driver.R.layout.stop_timer_layout, via.viavan.driver.R.layout.stop_point_action_buttons });
        sIncludes.setIncludes(2, new String[] { "tasks_amount", "wait_break_label_layout", "eta_with_timeliness_layout" }, new int[] { 16, 17, 18 }, new int[] { via.viavan.driver.R.layout.tasks_amount, via.viavan.driver.R.layout.wait_break_label_layout, via.viavan.driver.R.layout.eta_with_timeliness_layout });
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Views with ids but no bound values are found by id into slots 21 to 26.
        sparseIntArray.put(via.viavan.driver.R.id.top_bar, 21);
        sparseIntArray.put(via.viavan.driver.R.id.stopPointDetailsToolbar, 22);
        sparseIntArray.put(via.viavan.driver.R.id.scheduledForText, 23);
        sparseIntArray.put(R.id.divider, 24);
        sparseIntArray.put(via.viavan.driver.R.id.stopInfoLayout, 25);
        sparseIntArray.put(via.viavan.driver.R.id.tasksRecyclerView, 26);
    }

    public FragmentStopPointDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private FragmentStopPointDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 17 is the number of observed local fields, ids 0 to 16 in onFieldChange. Base-class
        // fields given null here stay null in this binding.
        super(bindingComponent, root, 17,
                (TextView)bindings[9],
                (LottieAnimationView)bindings[13],
                (TextView)bindings[14],
                (ImageView)bindings[7],
                null,
                (View)bindings[24],
                null,
                (TextView)bindings[4],
                (ImageView)bindings[3],
                (MaterialButton)bindings[11],
                null,
                (Group)bindings[8],
                (TextView)bindings[23],
                (TextView)bindings[5],
                (ConstraintLayout)bindings[25],
                (StopButtonsBinding2)bindings[20],
                (CoordinatorLayout)bindings[0],
                (MaterialToolbar)bindings[22],
                (StopInfoBinding5)bindings[19],
                (TextView)bindings[10],
                null,
                null,
                (RecyclerView)bindings[26],
                (LottieAnimationView)bindings[15],
                (StopInfoBinding)bindings[18],
                null,
                (TextView)bindings[6],
                (AppBarLayout)bindings[21],
               null);
        // Every bit is set until invalidateAll, at the end of the constructor, narrows the flags
        // to the full-refresh bit.
        this.mDirtyFlags = -1L;
        this.textViewName.setTag(null);
        this.animationLoading.setTag(null);
        this.textViewAddress.setTag(null);
        this.imageViewBack.setTag(null);
        this.textViewDistance.setTag(null);
        this.imageViewMap.setTag(null);
        this.buttonAction.setTag(null);
        this.mboundView1 = (ConstraintLayout)bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (TextView)bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (ConstraintLayout)bindings[2];
        this.mboundView2.setTag(null);
        this.tasksAmountLayout = (StopItemBinding5)bindings[16];
        // Registers the child with this binding as its parent. includeButtons, includeStopInfo and
        // includeInfo come from the base class and are registered further down.
        setContainedBinding(this.tasksAmountLayout);
        this.waitBreakLabelLayout = (WaitBreakLabelBinding)bindings[17];
        setContainedBinding(this.waitBreakLabelLayout);
        this.groupContent.setTag(null);
        this.textViewNote.setTag(null);
        setContainedBinding(this.includeButtons);
        this.layoutRoot.setTag(null);
        setContainedBinding(this.includeStopInfo);
        this.textViewHeader.setTag(null);
        this.animationSecondary.setTag(null);
        setContainedBinding(this.includeInfo);
        this.textViewFooter.setTag(null);
        setRootTag(root);
        // Created after the views are stored and before invalidateAll, so the first full refresh
        // can attach them.
        this.mCallback1 = new ClickForwarder(this, 1);
        this.mCallback2 = new ClickForwarder(this, 2);
        invalidateAll();
    }

    /**
     * Each change handler maps fieldId 0 to its own bit and returns true so a rebind is requested,
     * and ignores other field ids. The bit is 1 shifted left by the local field id, for example
     * local id 4 gives 0x10 and local id 13 gives 0x2000.
     */
    private boolean onChangeStopPointActionButtons(StopButtonsBinding2 stopPointActionButtons, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeStopTimerLayout(StopInfoBinding5 stopTimerLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBannerText(LiveData<String> bannerText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Timer state is local field 5. Its bit 0x20 lies only in mask 0x120020, so a change refreshes
     * just the timer binding's setStop.
     */
    private boolean onChangeTimerState(LiveData<StopTimerUiData> timerState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTasksAmountLayout(StopItemBinding5 tasksAmountLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeEtaWithTimelinessLayout(StopInfoBinding etaWithTimelinessLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Arrival state is field 9, and bit 0x200 is part of the masks for name and arrival
     * visibility, header visibility and the stop-data read.
     */
    private boolean onChangeArrivedAnimation(LiveData<ArrivedAnimationData> arrivedAnimation, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeShowStatus(LiveData<Boolean> showStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeImHereState(LiveData<ImHereState> imHereState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeShowActionButton(LiveData<Boolean> showActionButton, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSubtitleText(LiveData<String> subtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeShowSubtitle(LiveData<Boolean> showSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeShowTimer(LiveData<Boolean> showTimer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCompleted(LiveData<Boolean> completed, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Stop data is field 10, and bit 0x400 drives the address texts, status text, timeliness
     * drawables, footer message and the children's stop item.
     */
    private boolean onChangeStopPointUiData(LiveData<StopPointUiData> stopPointUiData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Skeleton state is field 16, and bit 0x10000 only refreshes the secondary animation and its
     * visibility.
     */
    private boolean onChangeToggleCounter(LiveData<ToggleCounter> toggleCounter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeWaitBreakLabelLayout(WaitBreakLabelBinding waitBreakLabelLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has bits set or any of the five children has
        // unapplied changes; the children are checked outside the lock.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.tasksAmountLayout.hasPendingBindings()) {
            return true;
        }
        if (this.waitBreakLabelLayout.hasPendingBindings()) {
            return true;
        }
        if (this.includeInfo.hasPendingBindings()) {
            return true;
        }
        if (this.includeStopInfo.hasPendingBindings()) {
            return true;
        }
        if (this.includeButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1048576 is 0x100000, the full-refresh bit. Every view mask in executeBindings
            // includes it, and on its own it also guards the one-time listener and constant setup.
            this.mDirtyFlags = 1048576L;
        }
        // The children are invalidated as well, so they redraw fully when they are executed at the
        // end of the pass.
        this.tasksAmountLayout.invalidateAll();
        this.waitBreakLabelLayout.invalidateAll();
        this.includeInfo.invalidateAll();
        this.includeStopInfo.invalidateAll();
        this.includeButtons.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 16 map one-to-one to the handlers, and unknown ids return false. Case 0
        // breaks out of the switch and reaches the showTimer handler after it.
        switch (localFieldId) {
            default:
                return false;
            case 16:
                return onChangeToggleCounter((LiveData<ToggleCounter>)object, fieldId);
            case 15:
                return onChangeTasksAmountLayout((StopItemBinding5)object, fieldId);
            case 14:
                return onChangeSubtitleText((LiveData<String>)object, fieldId);
            case 13:
                return onChangeStopTimerLayout((StopInfoBinding5)object, fieldId);
            case 12:
                return onChangeShowActionButton((LiveData<Boolean>)object, fieldId);
            case 11:
                return onChangeShowSubtitle((LiveData<Boolean>)object, fieldId);
            case 10:
                return onChangeStopPointUiData((LiveData<StopPointUiData>)object, fieldId);
            case 9:
                return onChangeArrivedAnimation((LiveData<ArrivedAnimationData>)object, fieldId);
            case 8:
                return onChangeShowStatus((LiveData<Boolean>)object, fieldId);
            case 7:
                return onChangeBannerText((LiveData<String>)object, fieldId);
            case 6:
                return onChangeWaitBreakLabelLayout((WaitBreakLabelBinding)object, fieldId);
            case 5:
                return onChangeTimerState((LiveData<StopTimerUiData>)object, fieldId);
            case 4:
                return onChangeStopPointActionButtons((StopButtonsBinding2)object, fieldId);
            case 3:
                return onChangeImHereState((LiveData<ImHereState>)object, fieldId);
            case 2:
                return onChangeEtaWithTimelinessLayout((StopInfoBinding)object, fieldId);
            case 1:
                return onChangeCompleted((LiveData<Boolean>)object, fieldId);
            case 0:
                break;
        }
        // Reached only for local id 0.
        return onChangeShowTimer((LiveData<Boolean>)object, fieldId);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwards the owner so LiveData observed inside the five children follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.tasksAmountLayout.setLifecycleOwner(lifecycleOwner);
        this.waitBreakLabelLayout.setLifecycleOwner(lifecycleOwner);
        this.includeInfo.setLifecycleOwner(lifecycleOwner);
        this.includeStopInfo.setLifecycleOwner(lifecycleOwner);
        this.includeButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setStopState(StopTimerViewModel stopTimerViewModel) {
        // Bit 0x20000 appears in masks 0x120020 and 0x120080, so the next pass reads the timer
        // state and banner text from the new model; 261 is the id setVariable routes here.
        this.mStopState = stopTimerViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(261);
        super.requestRebind();
    }

    @Override
    public void setStopList(StudentsScanningViewModel studentsScanningViewModel) {
        // Bit 0x40000 appears only in mask 0x140000, which hands the object to the buttons
        // binding; 263 is its setVariable id.
        this.mStopList = studentsScanningViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(263);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackView) {
        // Id 1 (back image) calls onCloseButtonTappedEvent and id 2 (action button) calls
        // onImHereTapped. A null view model or any other id does nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                StopPointDetailsViewModel viewModel = this.mStopViewModel;
                if (viewModel != null)
                    viewModel.onImHereTapped();
            }
        } else {
            StopPointDetailsViewModel stopPointViewModel = this.mStopViewModel;
            if (stopPointViewModel != null)
                stopPointViewModel.onCloseButtonTappedEvent();
        }
    }

    @Override
    public void setViewModel(StopPointDetailsViewModel stopPointViewModel) {
        // Bit 0x80000 appears in every mask that reads this model's LiveData, so after a new model
        // is set the next pass registers and reads all of them again.
        this.mStopViewModel = stopPointViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are snapshotted and cleared under the lock. The branch bits worked out
            // below are ORed only into this local copy, so they do not carry into the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        StopTimerViewModel stopTimerViewModel = this.mStopState;
        StudentsScanningViewModel studentsScanningViewModel = this.mStopList;
        StopPointDetailsViewModel stopPointViewModel = this.mStopViewModel;
        String bannerText;
        StopTimerUiData timerState;
        // 0x1200a0 covers a timer state change (0x20), a banner text change (0x80), a new
        // StopTimerViewModel (0x20000) and a full refresh; only then are the timer LiveData
        // touched.
        if ((0x1200a0L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x120020L) != 0L) {
                LiveData<StopTimerUiData> timerStateLiveData;
                if (stopTimerViewModel != null) {
                    timerStateLiveData = stopTimerViewModel.getTimerState();
                } else {
                    timerStateLiveData = null;
                }
                // Registering again on each evaluation moves observation to the current model's
                // LiveData, or drops it when the model is null.
                updateLiveDataRegistration(5, timerStateLiveData);
                if (timerStateLiveData != null) {
                    timerState = timerStateLiveData.getValue();
                } else {
                    timerState = null;
                }
            } else {
                timerState = null;
            }
            if ((dirtyFlags & 0x120080L) != 0L) {
                LiveData<String> bannerTextLiveData;
                if (stopTimerViewModel != null) {
                    bannerTextLiveData = stopTimerViewModel.getBannerText();
                } else {
                    bannerTextLiveData = null;
                }
                updateLiveDataRegistration(7, bannerTextLiveData);
                if (bannerTextLiveData != null) {
                    bannerText = bannerTextLiveData.getValue();
                } else {
                    bannerText = null;
                }
            } else {
                bannerText = null;
            }
        } else {
            bannerText = null;
            timerState = null;
        }
        ArrivedAnimationData arrivedAnimation;
        LiveData<ArrivedAnimationData> arrivedAnimationLiveData;
        boolean showArrivedMessage;
        LiveData<StopPointUiData> stopPointUiDataLiveData;
        Boolean showTimer;
        int stopCompletedVisibility;
        String subAddress;
        int pendingVisibility;
        String subtitleText;
        boolean showStatus;
        String addressLine;
        int subtitleVisibility;
        boolean imHereValid;
        int timelinessColor;
        Spannable highlightedMessage;
        boolean showSubAddress;
        String address;
        boolean arrivedAnimationVisible;
        int statusAnimationVisibility;
        int toggleCount;
        int timelinessIcon;
        int arrivedTextId;
        String statusText;
        int actionButtonVisibility;
        int arrivedAnimationId;
        TimelinessData timelinessData;
        BasicStopUiData stopItem;
        int addressVisibility;
        LiveData<Boolean> completedLiveData;
        Boolean completed;
        int arrivedVisibility;
        // 0x195f0b combines every StopPointDetailsViewModel LiveData bit with the new-model and
        // full-refresh bits. When none of them is set, the else branch gives every derived value
        // its neutral default.
        if ((0x195f0bL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x180001L) != 0L) {
                LiveData<Boolean> showTimerLiveData;
                if (stopPointViewModel != null) {
                    showTimerLiveData = stopPointViewModel.getLeaveStationAvailable();
                } else {
                    showTimerLiveData = null;
                }
                updateLiveDataRegistration(0, showTimerLiveData);
                if (showTimerLiveData != null) {
                    showTimer = showTimerLiveData.getValue();
                } else {
                    showTimer = null;
                }
            } else {
                showTimer = null;
            }
            long completedDirty = dirtyFlags & 0x180002L;
            if (completedDirty != 0L) {
                if (stopPointViewModel != null) {
                    completedLiveData = stopPointViewModel.getCompleted();
                } else {
                    completedLiveData = null;
                }
                updateLiveDataRegistration(1, completedLiveData);
                if (completedLiveData != null) {
                    completed = completedLiveData.getValue();
                } else {
                    completed = null;
                }
                // A null value unboxes to false, so groupContent gets 8 (View.GONE); true gives 0
                // (View.VISIBLE).
                boolean isCompleted = ViewDataBinding.safeUnbox(completed);
                if (completedDirty != 0L) {
                    dirtyFlags |= isCompleted ? 70368744177664L : 35184372088832L;
                }
                if (isCompleted) {
                    stopCompletedVisibility = 0;
                } else {
                    stopCompletedVisibility = 8;
                }
            } else {
                stopCompletedVisibility = 0;
                completedLiveData = null;
                completed = null;
            }
            if ((dirtyFlags & 0x180008L) != 0L) {
                LiveData<ImHereState> imHereStateLiveData;
                if (stopPointViewModel != null) {
                    imHereStateLiveData = stopPointViewModel.getImHereState();
                } else {
                    imHereStateLiveData = null;
                }
                updateLiveDataRegistration(3, imHereStateLiveData);
                ImHereState imHereState;
                if (imHereStateLiveData != null) {
                    imHereState = imHereStateLiveData.getValue();
                } else {
                    imHereState = null;
                }
                // A missing ImHereState leaves imHereValid false, so buttonAction is disabled.
                if (imHereState != null) {
                    imHereValid = imHereState.isValid();
                } else {
                    imHereValid = false;
                }
            } else {
                imHereValid = false;
            }
            // 0x180500 also covers the stop-data bit 0x400, because status visibility combines
            // showStatus with values taken from stop data.
            long showStatusDirty = dirtyFlags & 0x180500L;
            if (showStatusDirty != 0L) {
                LiveData<Boolean> showStatusLiveData;
                if (stopPointViewModel != null) {
                    showStatusLiveData = stopPointViewModel.getShowStatus();
                } else {
                    showStatusLiveData = null;
                }
                updateLiveDataRegistration(8, showStatusLiveData);
                showStatus = ViewDataBinding.safeUnbox(showStatusLiveData != null ? showStatusLiveData.getValue() : null);
                if (showStatusDirty != 0L) {
                    if (showStatus) {
                        // 0x10000000 marks showStatus as true. The blocks keyed on it further down
                        // load stop data again, so timeliness is known even when only showStatus
                        // changed.
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
            } else {
                showStatus = false;
            }
            // 0x180200 means the arrival state changed, a new model was set or a full refresh was
            // requested.
            long arrivedDirty = dirtyFlags & 0x180200L;
            if (arrivedDirty != 0L) {
                if (stopPointViewModel != null) {
                    arrivedAnimationLiveData = stopPointViewModel.getStopPointActionState();
                } else {
                    arrivedAnimationLiveData = null;
                }
                updateLiveDataRegistration(9, arrivedAnimationLiveData);
                if (arrivedAnimationLiveData != null) {
                    arrivedAnimation = arrivedAnimationLiveData.getValue();
                } else {
                    arrivedAnimation = null;
                }
                // Missing arrival data gives animation id 0 and text id 0, with the animation
                // hidden.
                if (arrivedAnimation != null) {
                    arrivedAnimationVisible = arrivedAnimation.isVisible();
                    arrivedAnimationId = arrivedAnimation.getAnimationId();
                    arrivedTextId = arrivedAnimation.getTextId();
                } else {
                    arrivedAnimationVisible = false;
                    arrivedAnimationId = 0;
                    arrivedTextId = 0;
                }
                if (arrivedDirty != 0L) {
                    long updatedFlags;
                    long extraFlag;
                    if (arrivedAnimationVisible) {
                        updatedFlags = dirtyFlags | 0x1000000L;
                        extraFlag = 4294967296L;
                    } else {
                        updatedFlags = dirtyFlags | 0x800000L;
                        extraFlag = 2147483648L;
                    }
                    dirtyFlags = updatedFlags | extraFlag;
                }
                // The arrival animation and its text show only while the address name is hidden,
                // and the other way round: visible true gives arrivedVisibility 0 and
                // addressVisibility 8.
                if (arrivedAnimationVisible) {
                    arrivedVisibility = 0;
                } else {
                    arrivedVisibility = 8;
                }
                if (arrivedAnimationVisible) {
                    addressVisibility = 8;
                } else {
                    addressVisibility = 0;
                }
            } else {
                arrivedAnimationLiveData = null;
                arrivedVisibility = 0;
                arrivedAnimation = null;
                arrivedAnimationVisible = false;
                arrivedAnimationId = 0;
                arrivedTextId = 0;
                addressVisibility = 0;
            }
            StopPointUiData stopPointUiData;
            // 0x180602 covers stop data (0x400), arrival (0x200) and completed (0x2), because
            // sub-address and footer visibility also depend on the last two.
            if ((dirtyFlags & 0x180602L) != 0L) {
                if (stopPointViewModel != null) {
                    stopPointUiDataLiveData = stopPointViewModel.getStopPointData();
                } else {
                    stopPointUiDataLiveData = null;
                }
                updateLiveDataRegistration(10, stopPointUiDataLiveData);
                if (stopPointUiDataLiveData != null) {
                    stopPointUiData = stopPointUiDataLiveData.getValue();
                } else {
                    stopPointUiData = null;
                }
                // Texts, the task flag and the address lines change only with the data itself,
                // which is mask 0x180400.
                long uiDataDirty = dirtyFlags & 0x180400L;
                if (uiDataDirty != 0L) {
                    boolean hasTaskText;
                    if (stopPointUiData != null) {
                        statusText = stopPointUiData.getEtaLabel();
                        // hasTaskText(false) decides imageViewMap visibility: true shows it and
                        // false hides it.
                        hasTaskText = stopPointUiData.hasTaskText(false);
                        address = stopPointUiData.getAddress();
                        addressLine = stopPointUiData.getTitle();
                        subAddress = stopPointUiData.getSubAddress();
                    } else {
                        hasTaskText = false;
                        statusText = null;
                        address = null;
                        addressLine = null;
                        subAddress = null;
                    }
                    if (uiDataDirty != 0L) {
                        dirtyFlags |= hasTaskText ? 4194304L : 2097152L;
                    }
                    if (hasTaskText) {
                        pendingVisibility = 0;
                    } else {
                        pendingVisibility = 8;
                    }
                } else {
                    pendingVisibility = 0;
                    statusText = null;
                    address = null;
                    addressLine = null;
                    subAddress = null;
                }
                // Sub-address visibility also depends on the arrival animation, hence mask
                // 0x180600.
                long subAddressDirty = dirtyFlags & 0x180600L;
                if (subAddressDirty != 0L) {
                    if (stopPointUiData != null) {
                        showSubAddress = stopPointUiData.hasSubAddress();
                    } else {
                        showSubAddress = false;
                    }
                    if (subAddressDirty != 0L) {
                        if (showSubAddress) {
                            dirtyFlags |= 0x1000000000L;
                        } else {
                            dirtyFlags |= 0x800000000L;
                        }
                    }
                } else {
                    showSubAddress = false;
                }
                // Timeliness data and the arrived-message flag are needed when stop data or
                // completed changes, because the footer combines them.
                long timelinessDirty = dirtyFlags & 0x180402L;
                if (timelinessDirty != 0L) {
                    if (stopPointUiData != null) {
                        timelinessData = stopPointUiData.getStopConfig();
                    } else {
                        timelinessData = null;
                    }
                    if ((dirtyFlags & 0x180400L) != 0L) {
                        Integer timelinessIconRes;
                        if (timelinessData != null) {
                            // The message is built with the root view's context.
                            highlightedMessage = timelinessData.buildHighlightedMessage(getRoot().getContext());
                            timelinessColor = timelinessData.getTimelinessColor();
                            timelinessIconRes = timelinessData.getTimelinessIcon();
                        } else {
                            highlightedMessage = null;
                            timelinessColor = 0;
                            timelinessIconRes = null;
                        }
                        // A null icon resource unboxes to 0.
                        timelinessIcon = ViewDataBinding.safeUnbox(timelinessIconRes);
                    } else {
                        highlightedMessage = null;
                        timelinessColor = 0;
                        timelinessIcon = 0;
                    }
                    if (timelinessData != null) {
                        showArrivedMessage = timelinessData.shouldShowArrivedMessage();
                    } else {
                        showArrivedMessage = false;
                    }
                    if (timelinessDirty != 0L) {
                        if (showArrivedMessage) {
                            dirtyFlags |= 0x40000000L;
                        } else {
                            dirtyFlags |= 0x20000000L;
                        }
                    }
                    // Under showStatus true, records whether the arrived message is shown
                    // (0x400000000) or the timeliness check is still needed (0x200000000).
                    if ((dirtyFlags & 0x10000000L) != 0L) {
                        if (showArrivedMessage) {
                            dirtyFlags |= 0x400000000L;
                        } else {
                            dirtyFlags |= 0x200000000L;
                        }
                    }
                } else {
                    highlightedMessage = null;
                    timelinessData = null;
                    timelinessColor = 0;
                    timelinessIcon = 0;
                    showArrivedMessage = false;
                }
            } else {
                stopPointUiData = null;
                highlightedMessage = null;
                pendingVisibility = 0;
                timelinessData = null;
                stopPointUiDataLiveData = null;
                statusText = null;
                address = null;
                addressLine = null;
                subAddress = null;
                showSubAddress = false;
                timelinessColor = 0;
                timelinessIcon = 0;
                showArrivedMessage = false;
            }
            long subtitleDirty = dirtyFlags & 0x180800L;
            if (subtitleDirty != 0L) {
                LiveData<Boolean> showSubtitleLiveData;
                if (stopPointViewModel != null) {
                    showSubtitleLiveData = stopPointViewModel.getStopPointActive();
                    // stopItem is the current stop data for the two child bindings; it is null
                    // when stop data was not read in this pass.
                    stopItem = stopPointUiData;
                } else {
                    stopItem = stopPointUiData;
                    showSubtitleLiveData = null;
                }
                updateLiveDataRegistration(11, showSubtitleLiveData);
                // The subtitle shows only when getStopPointActive is true, and null counts as
                // false.
                boolean showSubtitle = ViewDataBinding.safeUnbox(showSubtitleLiveData != null ? showSubtitleLiveData.getValue() : null);
                if (subtitleDirty != 0L) {
                    dirtyFlags |= showSubtitle ? 17592186044416L : 8796093022208L;
                }
                if (!showSubtitle) {
                    subtitleVisibility = 8;
                } else {
                    subtitleVisibility = 0;
                }
            } else {
                stopItem = stopPointUiData;
                subtitleVisibility = 0;
            }
            long actionButtonDirty = dirtyFlags & 0x181000L;
            if (actionButtonDirty != 0L) {
                LiveData<Boolean> showActionButtonLiveData;
                if (stopPointViewModel != null) {
                    showActionButtonLiveData = stopPointViewModel.getImHereRequired();
                } else {
                    showActionButtonLiveData = null;
                }
                updateLiveDataRegistration(12, showActionButtonLiveData);
                // Button visibility follows getImHereRequired, while its enabled state comes
                // separately from imHereState.isValid.
                boolean showActionButton = ViewDataBinding.safeUnbox(showActionButtonLiveData != null ? showActionButtonLiveData.getValue() : null);
                if (actionButtonDirty != 0L) {
                    dirtyFlags |= showActionButton ? 274877906944L : 137438953472L;
                }
                if (!showActionButton) {
                    actionButtonVisibility = 8;
                } else {
                    actionButtonVisibility = 0;
                }
            } else {
                actionButtonVisibility = 0;
            }
            if ((dirtyFlags & 0x184000L) != 0L) {
                LiveData<String> subtitleTextLiveData;
                if (stopPointViewModel != null) {
                    subtitleTextLiveData = stopPointViewModel.getSubtitleText();
                } else {
                    subtitleTextLiveData = null;
                }
                updateLiveDataRegistration(14, subtitleTextLiveData);
                if (subtitleTextLiveData != null) {
                    subtitleText = subtitleTextLiveData.getValue();
                } else {
                    subtitleText = null;
                }
            } else {
                subtitleText = null;
            }
            // 0x190000 means the skeleton state changed, a new model was set or a full refresh was
            // requested.
            long toggleDirty = dirtyFlags & 0x190000L;
            if (toggleDirty != 0L) {
                LiveData<ToggleCounter> toggleCounterLiveData;
                if (stopPointViewModel != null) {
                    toggleCounterLiveData = stopPointViewModel.getSkeletonState();
                } else {
                    toggleCounterLiveData = null;
                }
                updateLiveDataRegistration(16, toggleCounterLiveData);
                ToggleCounter toggleCounter;
                if (toggleCounterLiveData != null) {
                    toggleCounter = toggleCounterLiveData.getValue();
                } else {
                    toggleCounter = null;
                }
                boolean toggleEnabled;
                if (toggleCounter != null) {
                    toggleEnabled = toggleCounter.isEnabled();
                    toggleCount = toggleCounter.getCount();
                } else {
                    toggleEnabled = false;
                    toggleCount = 0;
                }
                if (toggleDirty != 0L) {
                    dirtyFlags |= toggleEnabled ? 67108864L : 33554432L;
                }
                // A disabled or missing counter hides the secondary animation, and the count is
                // still passed to playAnimation.
                statusAnimationVisibility = toggleEnabled ? 0 : 8;
            } else {
                toggleCount = 0;
                statusAnimationVisibility = 0;
            }
        } else {
            address = null;
            addressVisibility = 0;
            arrivedAnimationId = 0;
            timelinessIcon = 0;
            statusText = null;
            subAddress = null;
            highlightedMessage = null;
            pendingVisibility = 0;
            timelinessColor = 0;
            arrivedVisibility = 0;
            showStatus = false;
            addressLine = null;
            completed = null;
            timelinessData = null;
            completedLiveData = null;
            stopPointUiDataLiveData = null;
            arrivedAnimation = null;
            statusAnimationVisibility = 0;
            toggleCount = 0;
            arrivedAnimationLiveData = null;
            arrivedAnimationVisible = false;
            subtitleVisibility = 0;
            subtitleText = null;
            actionButtonVisibility = 0;
            showSubAddress = false;
            imHereValid = false;
            arrivedTextId = 0;
            showArrivedMessage = false;
            stopItem = null;
            showTimer = null;
            stopCompletedVisibility = 0;
        }
        boolean subAddressShown;
        // 0x1010000000 combines the showSubAddress-true bit with the showStatus-true bit. Both
        // cases need values that the blocks above may have skipped in this pass.
        if ((dirtyFlags & 0x1010000000L) != 0L) {
            if ((dirtyFlags & 0x1000000000L) != 0L) {
                // If only stop data changed, the arrival block above did not run, so the arrival
                // state is read again here. Without a model it falls back to the earlier LiveData,
                // which is then null.
                LiveData<ArrivedAnimationData> arrivedLiveData = stopPointViewModel != null ? stopPointViewModel.getStopPointActionState() : arrivedAnimationLiveData;
                updateLiveDataRegistration(9, arrivedLiveData);
                if (arrivedLiveData != null) {
                    arrivedAnimation = arrivedLiveData.getValue();
                }
                if (arrivedAnimation != null) {
                    arrivedAnimationVisible = arrivedAnimation.isVisible();
                }
                if ((dirtyFlags & 0x180200L) != 0L) {
                    long updatedFlags;
                    long extraFlag;
                    if (arrivedAnimationVisible) {
                        updatedFlags = dirtyFlags | 0x1000000L;
                        extraFlag = 4294967296L;
                    } else {
                        updatedFlags = dirtyFlags | 0x800000L;
                        extraFlag = 2147483648L;
                    }
                    dirtyFlags = updatedFlags | extraFlag;
                }
                // The header can show only while the arrival animation is hidden.
                subAddressShown = !arrivedAnimationVisible;
            } else {
                subAddressShown = false;
            }
            if ((dirtyFlags & 0x10000000L) != 0L) {
                // If only showStatus changed, the stop-data block did not run, so the timeliness
                // data and the arrived-message flag are loaded here.
                LiveData<StopPointUiData> uiDataLiveData = stopPointViewModel != null ? stopPointViewModel.getStopPointData() : stopPointUiDataLiveData;
                updateLiveDataRegistration(10, uiDataLiveData);
                if (uiDataLiveData != null) {
                    stopItem = uiDataLiveData.getValue();
                }
                if (stopItem != null) {
                    timelinessData = stopItem.getStopConfig();
                }
                if (timelinessData != null) {
                    showArrivedMessage = timelinessData.shouldShowArrivedMessage();
                }
                if ((dirtyFlags & 0x180402L) != 0L) {
                    if (showArrivedMessage) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                if ((dirtyFlags & 0x10000000L) != 0L) {
                    if (showArrivedMessage) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
            }
        } else {
            subAddressShown = false;
        }
        long subAddressVisibilityDirty = dirtyFlags & 0x180600L;
        int subAddressVisibility;
        if (subAddressVisibilityDirty != 0L) {
            // The header is visible only when hasSubAddress is true and the arrival animation is
            // hidden. For example, true and hidden give 0, while hasSubAddress false gives 8
            // whatever the animation is doing.
            if (!showSubAddress) {
                subAddressShown = false;
            }
            if (subAddressVisibilityDirty != 0L) {
                dirtyFlags |= subAddressShown ? 4398046511104L : 2199023255552L;
            }
            subAddressVisibility = subAddressShown ? 0 : 8;
        } else {
            subAddressVisibility = 0;
        }
        boolean detailShown;
        // 0x40000000 marks the arrived message as wanted. Completed is read again because only
        // stop data may have changed in this pass.
        if ((dirtyFlags & 0x40000000L) != 0L) {
            if (stopPointViewModel != null) {
                completedLiveData = stopPointViewModel.getCompleted();
            }
            updateLiveDataRegistration(1, completedLiveData);
            if (completedLiveData != null) {
                completed = completedLiveData.getValue();
            }
            boolean isCompleted = ViewDataBinding.safeUnbox(completed);
            if ((dirtyFlags & 0x180002L) != 0L) {
                dirtyFlags |= isCompleted ? 70368744177664L : 35184372088832L;
            }
            // The footer is wanted only while the stop is not completed.
            detailShown = !isCompleted;
        } else {
            detailShown = false;
        }
        // shouldShowTimeliness is asked only when status is on and the arrived message is off (bit
        // 0x200000000); otherwise it counts as false.
        boolean showTimeliness = (dirtyFlags & 0x200000000L) != 0L && timelinessData != null ? timelinessData.shouldShowTimeliness() : false;
        long detailDirty = dirtyFlags & 0x180402L;
        int detailVisibility;
        if (detailDirty != 0L) {
            // The footer is visible only when the arrived message is wanted and the stop is not
            // completed. For example, message true and completed false give 0, and completed true
            // gives 8.
            if (!showArrivedMessage) {
                detailShown = false;
            }
            if (detailDirty != 0L) {
                dirtyFlags |= detailShown ? 1099511627776L : 549755813888L;
            }
            if (!detailShown) {
                detailVisibility = 8;
            } else {
                detailVisibility = 0;
            }
        } else {
            detailVisibility = 0;
        }
        boolean statusShown;
        if ((dirtyFlags & 0x10000000L) != 0L) {
            // The status text is a candidate only when neither the arrived message nor timeliness
            // is shown.
            statusShown = !(showArrivedMessage ? true : showTimeliness);
        } else {
            statusShown = false;
        }
        long statusDirty = dirtyFlags & 0x180500L;
        int statusVisibility;
        if (statusDirty != 0L) {
            // It also requires showStatus to be true. The combination status true, message false,
            // timeliness false gives VISIBLE, and any other combination gives GONE.
            if (!showStatus) {
                statusShown = false;
            }
            if (statusDirty != 0L) {
                dirtyFlags |= statusShown ? 281474976710656L : 140737488355328L;
            }
            statusVisibility = statusShown ? 0 : 8;
        } else {
            statusVisibility = 0;
        }
        // All texts, drawables and tints driven by stop data, plus the two children's stop item,
        // are written together under mask 0x180400.
        if ((dirtyFlags & 0x180400L) != 0L) {
            TextViewBindingAdapter.setText(this.textViewName, address);
            TextViewBindingAdapter.setText(this.textViewDistance, statusText);
            BindingAdapters.setEndDrawable(this.textViewDistance, timelinessIcon);
            BindingAdapters.setDrawableTint(this.textViewDistance, timelinessColor);
            this.imageViewMap.setVisibility(pendingVisibility);
            this.tasksAmountLayout.setStopItemHandler(stopItem);
            this.waitBreakLabelLayout.setStopData(stopItem);
            TextViewBindingAdapter.setText(this.textViewNote, addressLine);
            TextViewBindingAdapter.setText(this.textViewHeader, subAddress);
            this.includeInfo.setStopName(statusText);
            this.includeInfo.setStopItem(timelinessData);
            BindingAdapters.setEndDrawable(this.textViewFooter, timelinessIcon);
            BindingAdapters.setDrawableTint(this.textViewFooter, timelinessColor);
            TextViewBindingAdapter.setText(this.textViewFooter, highlightedMessage);
        }
        if ((dirtyFlags & 0x180200L) != 0L) {
            this.textViewName.setVisibility(addressVisibility);
            this.animationLoading.setVisibility(arrivedVisibility);
            // playAnimation receives the animation id from ArrivedAnimationData, or 0 when there
            // is none.
            BindingAdapters.playAnimation(this.animationLoading, arrivedAnimationId);
            this.textViewAddress.setVisibility(arrivedVisibility);
            BindingAdapters.setTextRes(this.textViewAddress, arrivedTextId);
        }
        // On a full refresh only, attaches the listeners and sets the constant false flags on the
        // two children.
        if ((dirtyFlags & 0x100000L) != 0L) {
            this.imageViewBack.setOnClickListener(this.mCallback1);
            this.buttonAction.setOnClickListener(this.mCallback2);
            this.tasksAmountLayout.setNotification(Boolean.valueOf(false));
            this.waitBreakLabelLayout.setVisible(Boolean.valueOf(false));
        }
        if ((dirtyFlags & 0x180500L) != 0L) {
            this.textViewDistance.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0x180008L) != 0L) {
            this.buttonAction.setEnabled(imHereValid);
        }
        if ((dirtyFlags & 0x181000L) != 0L) {
            this.buttonAction.setVisibility(actionButtonVisibility);
        }
        if ((dirtyFlags & 0x184000L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView12, subtitleText);
        }
        if ((dirtyFlags & 0x180800L) != 0L) {
            this.mboundView12.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlags & 0x180002L) != 0L) {
            // Completed true shows groupContent, while false or null hides it. includeInfo
            // receives the raw Boolean, which may be null.
            this.groupContent.setVisibility(stopCompletedVisibility);
            this.includeInfo.setStopEnabled(completed);
        }
        if ((dirtyFlags & 0x180000L) != 0L)
            this.includeButtons.setStopViewModel(stopPointViewModel);
        // The StudentsScanningViewModel reaches the buttons binding only through setStopList or a
        // full refresh.
        if ((dirtyFlags & 0x140000L) != 0L)
            this.includeButtons.setStopDetailsViewModel(studentsScanningViewModel);
        // showTimer is the raw getLeaveStationAvailable value and may be null.
        if ((dirtyFlags & 0x180001L) != 0L)
            this.includeStopInfo.setActive(showTimer);
        if ((dirtyFlags & 0x120080L) != 0L)
            this.includeStopInfo.setTitle(bannerText);
        if ((dirtyFlags & 0x120020L) != 0L)
            this.includeStopInfo.setStop(timerState);
        if ((dirtyFlags & 0x180600L) != 0L) {
            this.textViewHeader.setVisibility(subAddressVisibility);
        }
        if ((dirtyFlags & 0x190000L) != 0L) {
            BindingAdapters.playAnimation(this.animationSecondary, toggleCount);
            this.animationSecondary.setVisibility(statusAnimationVisibility);
        }
        if ((dirtyFlags & 0x180402L) != 0L) {
            this.textViewFooter.setVisibility(detailVisibility);
        }
        // The children run last, after their inputs were set above, so they reflect this pass.
        ViewDataBinding.executeBindingsOn(this.tasksAmountLayout);
        ViewDataBinding.executeBindingsOn(this.waitBreakLabelLayout);
        ViewDataBinding.executeBindingsOn(this.includeInfo);
        ViewDataBinding.executeBindingsOn(this.includeStopInfo);
        ViewDataBinding.executeBindingsOn(this.includeButtons);
    }

    /**
     * Id 261 routes to setStopState, 263 to setStopList and 286 to setViewModel. Other ids return
     * false, and a value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (261 == variableId) {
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
