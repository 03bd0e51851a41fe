/*
 * Binds a LaunchViewModel's LiveData values to a MotionLayout panel and an included
 * ProgressOverlayBinding, and routes one click and one long click back to the view model.
 * executeBindings registers each LiveData to a fixed slot. A change in slot n arrives through
 * onFieldChange and ORs one bit into dirtyFlags. Replacing the view model sets 128, and a change
 * in the included binding sets 4. executeBindings takes and clears the bits, recomputes only the
 * values whose masks they touch, writes the matching views, then runs the included binding's own
 * pass. The lifecycle owner and full invalidation are passed on to the included binding.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import via.driver.clicks.ClickForwarder;
import via.driver.clicks.LongClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.driverflow.DialogContent;
import via.driver.ui.driverflow.LaunchViewModel;
import via.driver.ui.widget.RepeatedClickListener;
import via.viavan.driver.R;

public class TripPanelBindingImpl extends TripPanelBinding implements LongClickForwarder.OnItemLongClickListener, ClickForwarder.OnItemClickListener {

    /**
     * The root, index 0, includes loading_background_layout at binding slot 9, which the
     * constructor passes on as rideInfo.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Forwarder ids are 1 for the long click and 2 for the click. Each handler ignores the id
     * because each interface has only this one listener.
     */
    private final View.OnLongClickListener debugLongClickListener;
    private final View.OnClickListener switchServiceClickListener;
    private final MotionLayout rootLayout;
    /**
     * Created on first use in executeBindings and then rebound on later passes instead of being
     * reallocated.
     */
    private ClickHandler clickHandler;
    // Pending change bits; 256 requests a full rebind.
    private long dirtyFlags;

    static {
        // Sized to the same 17 binding slots that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[]{"loading_background_layout"}, new int[]{9}, new int[]{R.layout.loading_background_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backgroundLayout, 8);
        sViewsWithIds.put(R.id.topGuideLine, 10);
        sViewsWithIds.put(R.id.maskView, 11);
        sViewsWithIds.put(R.id.cityNameLayout, 12);
        sViewsWithIds.put(R.id.cityNameFlow, 13);
        sViewsWithIds.put(R.id.launch_nav_host, 14);
        sViewsWithIds.put(R.id.topBarrier, 15);
        sViewsWithIds.put(R.id.bottomBarrier, 16);
    }

    public TripPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private TripPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed local fields, slots 0 to 6, which onFieldChange
        // dispatches.
        super(bindingComponent, root, 7, (View) bindings[8], (Barrier) bindings[16], null, null, null, (Flow) bindings[13], (ConstraintLayout) bindings[12], (ImageView) bindings[1], (FragmentContainerView) bindings[14], (ProgressOverlayBinding) bindings[9], (View) bindings[11], (View) bindings[7], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[6], (Barrier) bindings[15], (Guideline) bindings[10]);
        // Stays all ones only until invalidateAll at the end of the constructor sets it to 256.
        this.dirtyFlags = -1;
        this.rideIcon.setTag(null);
        // Makes rideInfo a child of this binding, so its pending work is tied to this one's
        // passes.
        setContainedBinding(this.rideInfo);
        this.rootLayout = (MotionLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomSpacer.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.dateText.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        // The long-click forwarder goes on subtitleText on a full rebind. The click forwarder goes
        // on titleText together with its clickability.
        this.debugLongClickListener = new LongClickForwarder(this, 1);
        this.switchServiceClickListener = new ClickForwarder(this, 2);
        invalidateAll();
    }

    /**
     * LiveData slots report changes with field id 0 only. The handlers set bits 1, 2, 4, 8, 16, 32
     * and 64 for slots 0 through 6; slot 2 is rideInfo.
     */
    private boolean onChangeLabel(MutableLiveData<String> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(LiveData<Boolean> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNavigating(MutableLiveData<Boolean> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(LiveData<Boolean> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisible(LiveData<Boolean> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeState(LiveData<DialogContent> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingLayout(ProgressOverlayBinding progressOverlayBinding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Also reports pending work when only the included binding has unbound changes, since that
     * binding keeps its own bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.rideInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * 256 lies in every mask in executeBindings, so all views are rewritten; rideInfo is
     * invalidated separately because it has its own flags.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 256;
        }
        this.rideInfo.invalidateAll();
        requestRebind();
    }

    /**
     * localFieldId is the slot index given to updateLiveDataRegistration in executeBindings; slot
     * 2 is the included binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoading((LiveData) obj, fieldId);
            case 1:
                return onChangeState((LiveData) obj, fieldId);
            case 2:
                return onChangeLoadingLayout((ProgressOverlayBinding) obj, fieldId);
            case 3:
                return onChangeEnabled((LiveData) obj, fieldId);
            case 4:
                return onChangeVisible((LiveData) obj, fieldId);
            case 5:
                return onChangeLabel((MutableLiveData) obj, fieldId);
            case 6:
                return onChangeNavigating((MutableLiveData) obj, fieldId);
            default:
                return false;
        }
    }

    /**
     * Data-binding LiveData observation runs through the lifecycle owner, so the included binding
     * receives the same owner.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.rideInfo.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The view model itself is not observed. Its LiveData are re-registered on the next pass,
     * because 128 lies in every value mask. The id 184 matches setVariable.
     */
    @Override
    public void setViewModel(LaunchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }

    /**
     * Returns the view model's answer, or false when none is set, so the long click is then not
     * consumed.
     */
    @Override
    public final boolean onItemLongClick(int id, View view) {
        boolean z = false;
        LaunchViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            z = true;
        }
        if (z) {
            return viewModel.onDebugLongClick(view);
        }
        return false;
    }

    /**
     * With no view model set, the tap is ignored.
     */
    @Override
    public final void onItemClick(int id, View view) {
        LaunchViewModel viewModel = this.mViewModel;
        boolean z = viewModel != null;
        if (z) {
            viewModel.onSwitchServiceTapped();
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        // Reads and clears the bits in one locked step, so changes that arrive mid-pass schedule
        // another pass.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LaunchViewModel viewModel2 = this.mViewModel;
        Boolean loadingValue;
        String title;
        String subtitle;
        ClickHandler debugClickHandler;
        boolean transitionToEnd;
        int titleVisibility;
        String cityName;
        boolean notLoading;
        int bottomSpacerVisibility;
        int subtitleVisibility;
        int priceVisibility;
        View.OnLongClickListener longClickListener;
        // 511 covers all nine change bits; if none is set, every value takes its default and no
        // view below is written.
        if ((511 & j) != 0) {
            // Slot 0 observes getButtonEnabled, and the result is inverted. A null LiveData or
            // null value unboxes to false, which gives notLoading true and leaves rideIcon and
            // titleText clickable; a true value gives false.
            if ((j & 385) != 0) {
                LiveData<Boolean> loading = viewModel2 != null ? viewModel2.getButtonEnabled() : null;
                updateLiveDataRegistration(0, loading);
                loadingValue = loading != null ? loading.getValue() : null;
                notLoading = safeUnbox(!safeUnbox(loadingValue));
            } else {
                notLoading = false;
                loadingValue = null;
            }
            if ((j & 386) != 0) {
                LiveData<DialogContent> stateLiveData = viewModel2 != null ? viewModel2.getStateLiveData() : null;
                updateLiveDataRegistration(1, stateLiveData);
                // The content's title goes to dateText and its subtitle to timeText below. Null
                // content gives null for both.
                DialogContent dialogContent = stateLiveData != null ? stateLiveData.getValue() : null;
                if (dialogContent != null) {
                    title = dialogContent.getTitle();
                    subtitle = dialogContent.getSubtitle();
                } else {
                    subtitle = null;
                    title = null;
                }
            } else {
                subtitle = null;
                title = null;
            }
            // 384 is the view-model bit plus the full-rebind bit. These values come from plain
            // getters rather than LiveData, so they refresh only when the view model is replaced
            // or on a full rebind.
            long switchServiceDirty = j & 384;
            if (switchServiceDirty != 0) {
                boolean switchServiceEnabled;
                RepeatedClickListener debugClickCounter;
                if (viewModel2 != null) {
                    switchServiceEnabled = viewModel2.isSwitchServiceEnabled();
                    longClickListener = viewModel2.getLongClickListener();
                    debugClickCounter = viewModel2.getDebugClickCounter();
                } else {
                    switchServiceEnabled = false;
                    debugClickCounter = null;
                    longClickListener = null;
                }
                if (switchServiceDirty != 0) {
                    j = switchServiceEnabled ? j | 1024 | 4096 : j | 512 | 2048;
                }
                // Example: switching enabled gives bottomSpacer GONE (8) and priceText VISIBLE
                // (0); disabled swaps them.
                bottomSpacerVisibility = switchServiceEnabled ? 8 : 0;
                priceVisibility = switchServiceEnabled ? 0 : 8;
                if (debugClickCounter != null) {
                    ClickHandler clickHandler = this.clickHandler;
                    if (clickHandler == null) {
                        clickHandler = new ClickHandler();
                        this.clickHandler = clickHandler;
                    }
                    debugClickHandler = clickHandler.bind(debugClickCounter);
                } else {
                    debugClickHandler = null;
                }
            } else {
                debugClickHandler = null;
                longClickListener = null;
                bottomSpacerVisibility = 0;
                priceVisibility = 0;
            }
            if ((j & 392) != 0) {
                LiveData<Boolean> loadingVisible = viewModel2 != null ? viewModel2.getLoadingVisible() : null;
                updateLiveDataRegistration(3, loadingVisible);
                // Inverted the same way: a null LiveData or value gives true, so the layout moves
                // to its end state unless the value is true.
                transitionToEnd = safeUnbox(!safeUnbox(loadingVisible != null ? loadingVisible.getValue() : null));
            } else {
                transitionToEnd = false;
            }
            long canSwitchDirty = j & 400;
            if (canSwitchDirty != 0) {
                LiveData<Boolean> canSwitchService = viewModel2 != null ? viewModel2.getCanSwitchService() : null;
                updateLiveDataRegistration(4, canSwitchService);
                // A null value unboxes to false and gives titleText GONE (8); only true shows it.
                boolean canSwitch = safeUnbox(canSwitchService != null ? canSwitchService.getValue() : null);
                if (canSwitchDirty != 0) {
                    j |= canSwitch ? 65536 : 32768;
                }
                titleVisibility = canSwitch ? 0 : 8;
            } else {
                titleVisibility = 0;
            }
            if ((j & 416) != 0) {
                LiveData cityNameLiveData = viewModel2 != null ? viewModel2.getCityNameLiveData() : null;
                updateLiveDataRegistration(5, cityNameLiveData);
                cityName = cityNameLiveData != null ? (String) cityNameLiveData.getValue() : null;
            } else {
                cityName = null;
            }
            long progressDirty = j & 448;
            if (progressDirty != 0) {
                LiveData progressVisible = viewModel2 != null ? viewModel2.getProgressVisible() : null;
                updateLiveDataRegistration(6, progressVisible);
                // subtitleText is shown only when this value is true. Its text comes separately
                // from the city-name slot under mask 416.
                boolean progressShown = safeUnbox(progressVisible != null ? (Boolean) progressVisible.getValue() : null);
                if (progressDirty != 0) {
                    j |= progressShown ? 16384 : 8192;
                }
                subtitleVisibility = progressShown ? 0 : 8;
            } else {
                subtitleVisibility = 0;
            }
        } else {
            longClickListener = null;
            loadingValue = null;
            debugClickHandler = null;
            cityName = null;
            subtitle = null;
            title = null;
            titleVisibility = 0;
            transitionToEnd = false;
            priceVisibility = 0;
            notLoading = false;
            bottomSpacerVisibility = 0;
            subtitleVisibility = 0;
        }
        if ((j & 384) != 0) {
            BindingAdapters.setLongClickListener(this.rideIcon, longClickListener);
            this.bottomSpacer.setVisibility(bottomSpacerVisibility);
            this.priceText.setOnClickListener(debugClickHandler);
            this.priceText.setVisibility(priceVisibility);
        }
        if ((j & 385) != 0) {
            this.rideIcon.setClickable(notLoading);
            // Passes the raw Boolean, which may be null, unlike the unboxed flag used for
            // clickability.
            this.rideInfo.setLoading(loadingValue);
            // setOnClick attaches the forwarder and sets clickability, so titleText only reaches
            // onSwitchServiceTapped while notLoading is true.
            ViewBindingAdapter.setOnClick(this.titleText, this.switchServiceClickListener, notLoading);
        }
        if ((j & 392) != 0) {
            BindingAdapters.setTransitionToEnd(this.rootLayout, transitionToEnd);
        }
        if ((j & 400) != 0) {
            this.titleText.setVisibility(titleVisibility);
        }
        // These writes depend on no model value, so only a full rebind makes them. The price text
        // is formatted from a string resource with constant arguments, and subtitleText's long
        // click goes to onDebugLongClick.
        if ((j & 256) != 0) {
            TextViewBindingAdapter.setText(this.priceText, String.format(this.priceText.getResources().getString(R.string.text_version_details), "9.12.4", Integer.valueOf(91240000)));
            BindingAdapters.setTransitionName(this.titleText, this.titleText.getResources().getString(R.string.talkback_link));
            this.subtitleText.setOnLongClickListener(this.debugLongClickListener);
        }
        if ((j & 416) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, cityName);
        }
        if ((j & 448) != 0) {
            this.subtitleText.setVisibility(subtitleVisibility);
        }
        if ((j & 386) != 0) {
            TextViewBindingAdapter.setText(this.timeText, subtitle);
            TextViewBindingAdapter.setText(this.dateText, title);
        }
        // Runs last, so the included layout binds with the value just given to setLoading.
        executeBindingsOn(this.rideInfo);
    }

    /**
     * Adapts a RepeatedClickListener to View.OnClickListener. bind returns null for a null
     * counter, so the view then gets no listener. onClick calls value without a null check, so the
     * handler is attached only after binding a non-null counter.
     */
    public static class ClickHandler implements View.OnClickListener {
        private RepeatedClickListener value;

        public ClickHandler bind(RepeatedClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClick(view);
        }
    }

    /**
     * Only id 184, the id setViewModel notifies, is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (184 == variableId) {
            setViewModel((LaunchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
