/*
 * Keeps the views of an authentication screen in step with four view models and a click listener.
 * Each setter stores its model, sets one dirty bit and asks for a rebind. Each observed LiveData
 * sits in a numbered slot (0 to 17) whose change handler sets its own bit, so a change reruns only
 * the expressions that depend on it. executeBindings snapshots and clears the bits under the
 * instance lock and reads current values. It then derives visibilities, many of which also require
 * login-in-progress to be false, and writes them to the views before running the two included
 * bindings. Clicks return through numbered forwarders to onItemClick and onItemLongClick, which
 * route them to the login or sign-in view model.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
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
import via.driver.model.network.ConnectivityStatus;
import via.driver.network.ConnectivityBannerViewModel;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.LoginScreenUiData;
import via.driver.ui.fragment.auth.LoginViewModel;
import via.driver.ui.widget.RepeatedClickListener;
import via.driver.v2.auth.CognitoTimerViewModel;
import via.viavan.driver.R;

/**
 * Implements both forwarder listener interfaces so that every ClickForwarder and
 * LongClickForwarder made in the constructor calls back into this binding with its own source id.
 */
public class AuthFragmentBindingImpl extends AuthFragmentBinding implements ClickForwarder.OnItemClickListener, LongClickForwarder.OnItemLongClickListener {

    /**
     * Describes the layouts included under the root: slot 18 holds the success_view binding and
     * slot 19 the loading_background_layout binding, which the private constructor casts to
     * ToggleBinding2 and ProgressOverlayBinding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that have no binding expression to their slot in the bindings array so
     * mapBindings can still find them; for example backgroundLayout lands in slot 17 and
     * topGuideLine in slot 20.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created the first time a non-null repeated-click listener is bound and kept afterwards, so
     * later passes rebind the same OnClickListener instance to the new listener instead of
     * allocating another.
     */
    private ViewModelClickListener footerClickListener;
    // pending-change bits of the first 64 expressions
    private long dirtyFlags;
    // pending-change bits beyond the first 64
    private long dirtyFlagsHigh;
    /**
     * Forwarder for the action text; its source id 4 makes onItemClick call retry on the sign-in
     * view model.
     */
    @Nullable
    private final View.OnClickListener retryCallback;
    /**
     * Long-click forwarder for the caption text with source id 2; onItemLongClick ignores the id
     * and delegates to the sign-in view model's onClickView.
     */
    @Nullable
    private final View.OnLongClickListener longClickCallback;
    /**
     * Forwarder with source id 3, attached to the help text; onItemClick turns it into
     * trackSwitchServiceTapped on the sign-in view model.
     */
    @Nullable
    private final View.OnClickListener switchServiceCallback;
    /**
     * Forwarder with source id 1, attached to the logo; onItemClick turns it into onBack on the
     * login view model.
     */
    @Nullable
    private final View.OnClickListener backCallback;

    static {
        // 25 is the total slot count and must equal the array size passed to mapBindings in the
        // public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // Include index 0 is the root view; the two int arrays give, in order, the binding slots
        // and the layout resources of the included layouts.
        sIncludes.setIncludes(0, new String[]{"success_view", "loading_background_layout"}, new int[]{18, 19}, new int[]{R.layout.success_view, R.layout.loading_background_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backgroundLayout, 17);
        sViewsWithIds.put(R.id.topGuideLine, 20);
        sViewsWithIds.put(R.id.titleSpace, 21);
        sViewsWithIds.put(R.id.bottomBarrier, 22);
        sViewsWithIds.put(R.id.cityLabelStartBarrier, 23);
        sViewsWithIds.put(R.id.cityLabelEndBarrier, 24);
    }

    /**
     * mapBindings walks the inflated view tree once and fills a 25-slot array indexed by the slot
     * numbers used in sIncludes, sViewsWithIds and the layout's binding tags; the private
     * constructor then unpacks it.
     */
    public AuthFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 25, sIncludes, sViewsWithIds));
    }

    private AuthFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View view, Object[] bindings) {
        // 18 is the number of observable slots, matching indexes 0 to 17 in onFieldChange. The
        // casts are passed positionally, so their order must follow the superclass constructor's
        // parameters; slot 0 is the root MotionLayout.
        super(bindingComponent, view, 18, (ImageView) bindings[3], (View) bindings[17], (Barrier) bindings[22], (View) bindings[7], (Barrier) bindings[24], (Barrier) bindings[23], (Flow) bindings[6], (TextView) bindings[13], (ImageView) bindings[1], (View) bindings[2], (TextView) bindings[8], (ProgressOverlayBinding) bindings[19], (MotionLayout) bindings[0], (View) bindings[9], (FragmentContainerView) bindings[12], (ToggleBinding2) bindings[18], (View) bindings[15], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[16], (TextView) bindings[11], (TextView) bindings[10], (TextView) bindings[14], null, (Space) bindings[21], (Guideline) bindings[20]);
        // Both words start with every bit set; invalidateAll at the end of this constructor
        // replaces them with the single full-rebind bit.
        this.dirtyFlags = -1L;
        this.dirtyFlagsHigh = -1L;
        // Clears the binding tags that mapBindings used to locate each bound view.
        this.logo.setTag(null);
        this.dividerView.setTag(null);
        this.contentFlow.setTag(null);
        this.hintText.setTag(null);
        this.brandImage.setTag(null);
        this.footerView.setTag(null);
        this.actionText.setTag(null);
        // Registers the included overlay binding as a child of this one; the enabledToggle include
        // is registered the same way below.
        setContainedBinding(this.progressOverlay);
        this.rootMotion.setTag(null);
        this.passwordContainer.setTag(null);
        this.fragmentContainer.setTag(null);
        setContainedBinding(this.enabledToggle);
        this.bottomView.setTag(null);
        this.helpText.setTag(null);
        this.captionText.setTag(null);
        this.errorText.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.linkText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(view);
        // Each forwarder carries the source id that onItemClick or onItemLongClick switches on;
        // changing an id here without changing the matching branch drops that click.
        this.retryCallback = new ClickForwarder(this, 4);
        this.longClickCallback = new LongClickForwarder(this, 2);
        this.switchServiceCallback = new ClickForwarder(this, 3);
        this.backCallback = new ClickForwarder(this, 1);
        // Schedules the first pass; the full-rebind bit makes every view receive its initial
        // value.
        invalidateAll();
    }

    /**
     * Handles slot 4, which executeBindings registers with the timer model's warning-colour
     * LiveData. It sets bit 16, tested by masks 0x880010 and 0x890050 to recompute the hint text
     * colour. A fieldId other than 0 is ignored and returns false, so no rebind is requested;
     * every handler below follows the same pattern.
     */
    private boolean onChangeBooleanDataBit4(LiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        return true;
    }

    /**
     * Slot 6, the timer text LiveData; bit 64 is in mask 0x880040, which reformats the hint text
     * message.
     */
    private boolean onChangeStringData(LiveData<String> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 64L;
        }
        return true;
    }

    /**
     * Slot 16, the timer-visible LiveData; bit 65536 is in mask 0x890000, which sets the hint text
     * visibility.
     */
    private boolean onChangeBooleanDataBit16(LiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 65536L;
        }
        return true;
    }

    /**
     * Slot 13, the connectivity status LiveData; bit 8192 is in mask 0x842000, which recomputes
     * the error text visibility.
     */
    private boolean onChangeConnectivityStatus(LiveData<ConnectivityStatus> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 8192L;
        }
        return true;
    }

    /**
     * Slot 15, the included progress overlay binding; sets bit 32768, which makes
     * hasPendingBindings report work for this binding.
     */
    private boolean onChangeStatusHolder(ProgressOverlayBinding statusHolder, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 32768L;
        }
        return true;
    }

    /**
     * Slot 14, the login model's help-visible LiveData as registered for the city views; bit 16384
     * is in mask 0xd04200 and, through 0xd04220, the switch-service visibility.
     */
    private boolean onChangeMutableBoolean14(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 16384L;
        }
        return true;
    }

    /**
     * Slot 10, the same help-visible getter as registered for the brand image; bit 1024 is in mask
     * 0xd00600.
     */
    private boolean onChangeMutableBoolean10(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 1024L;
        }
        return true;
    }

    /**
     * Slot 0, the login screen-state LiveData; bit 1 drives the title and subtitle texts through
     * mask 0x900001 and their visibilities through 0xd00201 and 0xd00209.
     */
    private boolean onChangeAuthState(LiveData<LoginScreenUiData> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Slot 17, the login model's loading-visible LiveData; bit 131072 is part of 0xd20200, which
     * recomputes the logo visibility.
     */
    private boolean onChangeBooleanDataBit17(LiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 131072L;
        }
        return true;
    }

    /**
     * Slot 1, the footer-visible LiveData; bit 2 feeds 0xd00202 for the link text visibility and
     * 0x900002 for the bottom view.
     */
    private boolean onChangeBooleanDataBit1(LiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Slot 11, the included toggle binding; sets bit 2048.
     */
    private boolean onChangeAuthHolder(ToggleBinding2 authHolder, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 2048L;
        }
        return true;
    }

    /**
     * Slot 8, the city name LiveData; bit 256 is in mask 0xc00100, which sets the caption text.
     */
    private boolean onChangeMutableString(MutableLiveData<String> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 256L;
        }
        return true;
    }

    /**
     * Slot 7, the busy LiveData; bit 128 feeds 0xc00080 (logo clickability and progress overlay)
     * and 0xc00280 (divider and elevations).
     */
    private boolean onChangeBooleanDataBit7(LiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 128L;
        }
        return true;
    }

    /**
     * Slot 3, the MFA-required LiveData; bit 8 drives the MotionLayout transition through 0xc00008
     * and the subtitle visibility through 0xd00209.
     */
    private boolean onChangeBooleanDataBit3(LiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        return true;
    }

    /**
     * Slot 2, the login-failed LiveData; bit 4 is in mask 0xc00204 for the action text visibility.
     */
    private boolean onChangeMutableBoolean2(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        return true;
    }

    /**
     * Slot 9, the login-in-progress LiveData; bit 512 appears in the mask of every view whose
     * visibility depends on notCompleted, and in 0xc00200 for the content containers.
     */
    private boolean onChangeBooleanDataBit9(LiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 512L;
        }
        return true;
    }

    /**
     * Slot 12, the countdown-visible LiveData; bit 4096 is in mask 0xc01000, which sets the
     * included toggle's checked state.
     */
    private boolean onChangeBooleanDataBit12(LiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 4096L;
        }
        return true;
    }

    /**
     * Slot 5, the banner-visible LiveData; bit 32 is in mask 0xd04220 for the help text
     * visibility.
     */
    private boolean onChangeBooleanDataBit5(LiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 32L;
        }
        return true;
    }

    /**
     * Reports pending work when either dirty word is non-zero or either included binding has its
     * own pending work; only this binding's own words are read under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0 || this.dirtyFlagsHigh != 0) {
                return true;
            }
        }

        if (this.enabledToggle.hasPendingBindings()) {
            return true;
        }

        if (this.progressOverlay.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    /**
     * Bit 23 (8388608) is part of every mask that guards a view update in executeBindings, so
     * setting only it forces a full recompute; the branch word is cleared because the pass
     * rebuilds it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8388608L;
            this.dirtyFlagsHigh = 0L;
        }
        // Both includes are invalidated as well so a full rebind also refreshes their views.
        this.enabledToggle.invalidateAll();
        this.progressOverlay.invalidateAll();
        requestRebind();
    }

    /**
     * Receives the slot index of an observed object that changed and dispatches to the handler
     * that sets that slot's dirty bit; an unknown index returns false and requests nothing. The
     * casts rely on each slot holding the type executeBindings registered in it.
     */
    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        switch (index) {
            case 0:
                return onChangeAuthState((LiveData<LoginScreenUiData>) object, fieldId);
            case 1:
                return onChangeBooleanDataBit1((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeMutableBoolean2((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeBooleanDataBit3((LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeBooleanDataBit4((LiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeBooleanDataBit5((LiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeStringData((LiveData<String>) object, fieldId);
            case 7:
                return onChangeBooleanDataBit7((LiveData<Boolean>) object, fieldId);
            case 8:
                return onChangeMutableString((MutableLiveData<String>) object, fieldId);
            case 9:
                return onChangeBooleanDataBit9((LiveData<Boolean>) object, fieldId);
            case 10:
                return onChangeMutableBoolean10((MutableLiveData<Boolean>) object, fieldId);
            case 11:
                return onChangeAuthHolder((ToggleBinding2) object, fieldId);
            case 12:
                return onChangeBooleanDataBit12((LiveData<Boolean>) object, fieldId);
            case 13:
                return onChangeConnectivityStatus((LiveData<ConnectivityStatus>) object, fieldId);
            case 14:
                return onChangeMutableBoolean14((MutableLiveData<Boolean>) object, fieldId);
            case 15:
                return onChangeStatusHolder((ProgressOverlayBinding) object, fieldId);
            case 16:
                return onChangeBooleanDataBit16((LiveData<Boolean>) object, fieldId);
            case 17:
                return onChangeBooleanDataBit17((LiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Passes the owner on to both includes so their LiveData observations follow the same
     * lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.enabledToggle.setLifecycleOwner(lifecycleOwner);
        this.progressOverlay.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Stores the timer model and sets bit 19 (524288), which appears in the three timer masks, so
     * the next pass re-registers slots 4, 6 and 16 against the new model.
     */
    @Override
    public void setAuthState(@Nullable CognitoTimerViewModel authState) {
        this.authState = authState;
        synchronized (this) {
            this.dirtyFlags |= 524288L;
        }
        // Tells property observers of this binding that variable 23, the id setVariable routes
        // here, changed.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Sets bit 18 (262144), part of 0x842000, so only the connectivity block reruns and
     * re-registers slot 13 against the new model's LiveData.
     */
    @Override
    public void setConnectivityViewModel(@Nullable ConnectivityBannerViewModel connectivityViewModel) {
        this.connectivityViewModel = connectivityViewModel;
        synchronized (this) {
            this.dirtyFlags |= 262144L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * Sets bit 20 (0x100000), present in every mask that reads the login view model, so its
     * screen-state, footer, help-visible and loading-visible slots are re-registered against the
     * new model.
     */
    @Override
    public void setLoginFragment(@Nullable LoginViewModel loginFragment) {
        this.loginFragment = loginFragment;
        synchronized (this) {
            this.dirtyFlags |= 1048576L;
        }
        notifyPropertyChanged(201);
        super.requestRebind();
    }

    /**
     * Sets bit 21, which only mask 0xa00000 tests, so the next pass rebinds just the link text's
     * click listener.
     */
    @Override
    public void setRepeatedClickListener(@Nullable RepeatedClickListener repeatedClickListener) {
        this.repeatedClickListener = repeatedClickListener;
        synchronized (this) {
            this.dirtyFlags |= 2097152L;
        }
        super.requestRebind();
    }

    /**
     * Ignores sourceId since the long-click forwarder is the only one routed here; returns false
     * when no sign-in view model is set, otherwise whatever onClickView returns.
     */
    @Override
    public final boolean onItemLongClick(int sourceId, View itemView) {
        SignInViewModel authViewModel = this.signupFragment;
        boolean hasViewModel = authViewModel != null;
        return hasViewModel ? authViewModel.onClickView(itemView) : false;
    }

    /**
     * Sets bit 22 (0x400000), present in every mask that reads the sign-in model, so slots 2, 3,
     * 5, 7, 8, 9 and 12 are re-registered and its long-click listener is re-read.
     */
    @Override
    public void setSignupFragment(@Nullable SignInViewModel signupFragment) {
        this.signupFragment = signupFragment;
        synchronized (this) {
            this.dirtyFlags |= 4194304L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    /**
     * Routes by forwarder source id: 1 goes back on the login view model, 3 records a
     * switch-service tap and 4 retries, both on the sign-in view model; any other id, or a missing
     * view model, does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View itemView) {
        if (sourceId != 1) {
            if (sourceId != 3) {
                if (sourceId == 4) {
                    SignInViewModel authViewModel = this.signupFragment;
                    boolean hasRetryTarget = authViewModel != null;
                    if (hasRetryTarget) {
                        authViewModel.retry();
                        return;
                    }
                    return;
                }
                return;
            }

            SignInViewModel authViewModel = this.signupFragment;
            boolean hasSwitchTarget = authViewModel != null;
            if (hasSwitchTarget) {
                authViewModel.trackSwitchServiceTapped();
                return;
            }
            return;
        }

        LoginViewModel loginViewModel = this.loginFragment;
        if (loginViewModel != null) {
            loginViewModel.onBack();
        }
    }

    /**
     * Copies and clears both dirty words under the lock, so a change arriving during the pass sets
     * fresh bits and triggers another pass instead of being lost. Each block then tests a mask of
     * the bits its expression depends on; for example a busy change sets only bit 7, so 0x890050 &
     * 0x80 is zero and the timer block is skipped while the 0xc00280 divider block reruns.
     */
    @Override
    protected void executeBindings() {
        long flags;
        long flagsHigh;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
            flagsHigh = this.dirtyFlagsHigh;
            this.dirtyFlagsHigh = 0L;
        }
        // Models are read once into locals so the whole pass works from one set of references.
        ConnectivityBannerViewModel connectivityModel = this.connectivityViewModel;
        CognitoTimerViewModel timerModel = this.authState;
        LoginViewModel loginModel = this.loginFragment;
        RepeatedClickListener footerHandler = this.repeatedClickListener;
        SignInViewModel signupModel = this.signupFragment;
        // Bits 23, 18 and 13: a full rebind, a new connectivity model, or a change in its status
        // LiveData.
        long connectivityMask = 0x842000L & flags;
        int noInternetVisibility;
        if (connectivityMask != 0L) {
            LiveData<ConnectivityStatus> connectivityStatusLiveData;
            if (connectivityModel != null) {
                connectivityStatusLiveData = connectivityModel.getConnectivityStatusLiveData();
            } else {
                connectivityStatusLiveData = null;
            }
            // Points slot 13 at the current model's LiveData; registering null when no model is
            // set drops the previous observation.
            updateLiveDataRegistration(13, connectivityStatusLiveData);
            ConnectivityStatus status;
            if (connectivityStatusLiveData != null) {
                status = connectivityStatusLiveData.getValue();
            } else {
                status = null;
            }
            // A null status or a null current state compares unequal to NO_INTERNET_CONNECTION, so
            // the error text stays hidden until a no-internet state arrives.
            boolean noInternet = (status != null ? status.getCurrentConnectivityStatus() : null)
                    == ConnectivityStatus.ConnectivityState.NO_INTERNET_CONNECTION;
            if (connectivityMask != 0L) {
                // Bits from 24 upward, and all of flagsHigh, record which way a condition went
                // during this pass; later steps test some of them, such as bit 61 before the
                // help-visible re-read, to decide whether a second operand must be read.
                flags |= noInternet ? 2251799813685248L : 1125899906842624L;
            }
            if (!noInternet) {
                // 8 is View.GONE and 0 is View.VISIBLE, the only two values any visibility in this
                // pass takes.
                noInternetVisibility = 8;
            } else {
                noInternetVisibility = 0;
            }
        } else {
            noInternetVisibility = 0;
        }
        int timerColor;
        String timerMessage;
        int timerVisibility;
        // 0x890050 is the union of the colour (0x880010), text (0x880040) and visibility
        // (0x890000) masks below, which all share bits 23 and 19.
        if ((flags & 0x890050L) != 0L) {
            long timerColorMask = flags & 0x880010L;
            if (timerColorMask != 0L) {
                LiveData<Boolean> timerWarningData;
                if (timerModel != null) {
                    timerWarningData = timerModel.getWarningColor();
                } else {
                    timerWarningData = null;
                }
                updateLiveDataRegistration(4, timerWarningData);
                // safeUnbox turns a null Boolean, from a missing model or an unset LiveData, into
                // false, which selects grey_800.
                boolean timerWarning = ViewDataBinding.safeUnbox(timerWarningData != null ? timerWarningData.getValue() : null);
                if (timerColorMask != 0L) {
                    flags |= timerWarning ? Long.MIN_VALUE : 4611686018427387904L;
                }
                // The colour is resolved through the hint text view's resources, so it follows
                // that view's theme.
                timerColor = ViewDataBinding.getColorFromResource(this.hintText,
                        timerWarning ? R.color.variations_negative_500 : R.color.grey_800);
            } else {
                timerColor = 0;
            }
            if ((0x880040L & flags) != 0L) {
                LiveData<String> timerTextData;
                if (timerModel != null) {
                    timerTextData = timerModel.getTimerText();
                } else {
                    timerTextData = null;
                }
                updateLiveDataRegistration(6, timerTextData);
                String remainingTime = timerTextData != null ? timerTextData.getValue() : null;
                // The remaining time is formatted into the cognito_timer_message resource; when no
                // value is set, null is passed as the argument.
                timerMessage = String.format(this.hintText.getResources().getString(R.string.cognito_timer_message), remainingTime);
            } else {
                timerMessage = null;
            }
            long timerVisibleMask = 0x890000L & flags;
            if (timerVisibleMask != 0L) {
                LiveData<Boolean> timerVisibleData;
                if (timerModel != null) {
                    timerVisibleData = timerModel.getTimerVisible();
                } else {
                    timerVisibleData = null;
                }
                updateLiveDataRegistration(16, timerVisibleData);
                boolean timerVisible = ViewDataBinding.safeUnbox(timerVisibleData != null ? timerVisibleData.getValue() : null);
                if (timerVisibleMask != 0L) {
                    flags |= timerVisible ? 562949953421312L : 281474976710656L;
                }
                // A null or false timer-visible value hides the hint text.
                if (!timerVisible) {
                    timerVisibility = 8;
                } else {
                    timerVisibility = 0;
                }
            } else {
                timerVisibility = 0;
            }
        } else {
            timerMessage = null;
            timerColor = 0;
            timerVisibility = 0;
        }
        boolean subtitleAllowed;
        boolean titleAllowed;
        boolean showFooterLink;
        boolean showHeaderImage;
        LiveData<Boolean> showCityData;
        Boolean showCityValue;
        String title;
        String subtitle;
        int bottomDividerVisibility;
        boolean showCity;
        // 0xd0460b covers the bits that the four login-model values below depend on, plus bits 3
        // and 9 because the subtitle and several visibilities combine these values with MFA and
        // completion.
        if ((flags & 0xd0460bL) != 0L) {
            long screenDataMask = flags & 0xd00209L;
            if (screenDataMask != 0L) {
                LiveData<LoginScreenUiData> screenData;
                if (loginModel != null) {
                    screenData = loginModel.getScreenState();
                } else {
                    screenData = null;
                }
                updateLiveDataRegistration(0, screenData);
                LoginScreenUiData uiData;
                if (screenData != null) {
                    uiData = screenData.getValue();
                } else {
                    uiData = null;
                }
                if (uiData != null) {
                    subtitleAllowed = uiData.hasSubTitle();
                } else {
                    subtitleAllowed = false;
                }
                if (screenDataMask != 0L) {
                    // The subtitle outcome goes to flagsHigh: 128 means allowed and later triggers
                    // the MFA read, 64 means not allowed.
                    flagsHigh |= subtitleAllowed ? 128L : 64L;
                }
                // Texts are needed only when the screen state, the login model or a full rebind
                // changed (0x900001); a null uiData clears both.
                if ((flags & 0x900001L) != 0L && uiData != null) {
                    subtitle = uiData.getSubTitle();
                    title = uiData.getTitle();
                } else {
                    subtitle = null;
                    title = null;
                }
                long titleMask = flags & 0xd00201L;
                if (titleMask != 0L) {
                    if (uiData != null) {
                        titleAllowed = uiData.hasTitle();
                    } else {
                        titleAllowed = false;
                    }
                    if (titleMask != 0L) {
                        // Bit 27 (title allowed) is one of the bits that later make the pass read
                        // completion.
                        flags |= titleAllowed ? 134217728L : 67108864L;
                    }
                } else {
                    titleAllowed = false;
                }
            } else {
                titleAllowed = false;
                subtitleAllowed = false;
                subtitle = null;
                title = null;
            }
            if ((flags & 0xd00202L) != 0L) {
                LiveData<Boolean> showFooterLinkData;
                if (loginModel != null) {
                    showFooterLinkData = loginModel.getFooterVisible();
                } else {
                    showFooterLinkData = null;
                }
                updateLiveDataRegistration(1, showFooterLinkData);
                // A true footer flag later needs notCompleted, which flagsHigh 32 requests in the
                // completion step; false leaves the link hidden without reading completion.
                showFooterLink = ViewDataBinding.safeUnbox(showFooterLinkData != null ? showFooterLinkData.getValue() : null);
                if ((flags & 0x900002L) != 0L) {
                    flags |= showFooterLink ? 35184372088832L : 17592186044416L;
                }
                if ((flags & 0xd00202L) != 0L) {
                    flagsHigh |= showFooterLink ? 32L : 16L;
                }
                // The bottom view is the inverse of the footer flag: GONE when the footer is
                // requested, VISIBLE otherwise, independent of completion.
                if ((flags & 0x900002L) != 0L && showFooterLink) {
                    bottomDividerVisibility = 8;
                } else {
                    bottomDividerVisibility = 0;
                }
            } else {
                showFooterLink = false;
                bottomDividerVisibility = 0;
            }
            // Here help-visible decides the brand image, through slot 10.
            long headerImageMask = flags & 0xd00600L;
            if (headerImageMask != 0L) {
                LiveData<Boolean> showHeaderImageData;
                if (loginModel != null) {
                    showHeaderImageData = loginModel.getHelpVisible();
                } else {
                    showHeaderImageData = null;
                }
                updateLiveDataRegistration(10, showHeaderImageData);
                showHeaderImage = ViewDataBinding.safeUnbox(showHeaderImageData != null ? showHeaderImageData.getValue() : null);
                if (headerImageMask != 0L) {
                    flags |= showHeaderImage ? 8589934592L : 4294967296L;
                }
            } else {
                showHeaderImage = false;
            }
            // The same getHelpVisible getter is registered again in slot 14 for the city views,
            // and that slot has its own dirty bit 16384.
            long cityMask = flags & 0xd04200L;
            if (cityMask != 0L) {
                if (loginModel != null) {
                    showCityData = loginModel.getHelpVisible();
                } else {
                    showCityData = null;
                }
                updateLiveDataRegistration(14, showCityData);
                if (showCityData != null) {
                    showCityValue = showCityData.getValue();
                } else {
                    showCityValue = null;
                }
                showCity = ViewDataBinding.safeUnbox(showCityValue);
                if (cityMask != 0L) {
                    flags |= showCity ? 2199023255552L : 1099511627776L;
                }
            } else {
                showCity = false;
                showCityData = null;
                showCityValue = null;
            }
        } else {
            bottomDividerVisibility = 0;
            subtitle = null;
            title = null;
            titleAllowed = false;
            showCity = false;
            showFooterLink = false;
            subtitleAllowed = false;
            showCityData = null;
            showCityValue = null;
            showHeaderImage = false;
        }
        ViewModelClickListener footerListener;
        // A null repeated-click listener leaves footerListener null, which clears any click
        // listener on the link text.
        if ((flags & 0xa00000L) != 0L && footerHandler != null) {
            ViewModelClickListener listenerImpl = this.footerClickListener;
            if (listenerImpl == null) {
                listenerImpl = new ViewModelClickListener();
                this.footerClickListener = listenerImpl;
            }
            // bind returns this same instance when given a non-null listener.
            footerListener = listenerImpl.bind(footerHandler);
        } else {
            footerListener = null;
        }
        LiveData<Boolean> expandedData;
        boolean showActionButton;
        Boolean expandedValue;
        boolean switchServiceAllowed;
        String cityName;
        boolean completed;
        boolean loading;
        boolean clickable;
        Boolean loadingValue;
        boolean showSuccess;
        View.OnLongClickListener longClickListener;
        LiveData<Boolean> completedData;
        boolean expanded;
        Boolean completedValue;
        boolean notCompleted;
        int contentVisibility;
        // 0xd253ac gathers the bits the sign-in values below depend on: its slots 2, 3, 5, 7, 8, 9
        // and 12, bit 22 for a new model, plus bits 14, 17 and 20 whose views combine these values
        // with login-model values.
        if ((flags & 0xd253acL) != 0L) {
            long actionButtonMask = flags & 0xc00204L;
            if (actionButtonMask != 0L) {
                LiveData<Boolean> showActionButtonData;
                if (signupModel != null) {
                    showActionButtonData = signupModel.getLoginFailed();
                } else {
                    showActionButtonData = null;
                }
                updateLiveDataRegistration(2, showActionButtonData);
                showActionButton = ViewDataBinding.safeUnbox(showActionButtonData != null ? showActionButtonData.getValue() : null);
                if (actionButtonMask != 0L) {
                    // The action button outcome goes to flagsHigh: 8 means login failed and later
                    // forces the completion read, 4 means it did not.
                    flagsHigh |= showActionButton ? 8L : 4L;
                }
            } else {
                showActionButton = false;
            }
            if ((flags & 0xc00008L) != 0L) {
                if (signupModel != null) {
                    expandedData = signupModel.getMfaRequired();
                } else {
                    expandedData = null;
                }
                updateLiveDataRegistration(3, expandedData);
                if (expandedData != null) {
                    expandedValue = expandedData.getValue();
                } else {
                    expandedValue = null;
                }
                // expanded drives the MotionLayout transition and, negated, gates the subtitle.
                expanded = ViewDataBinding.safeUnbox(expandedValue);
            } else {
                expandedData = null;
                expandedValue = null;
                expanded = false;
            }
            long switchServiceMask = flags & 0xd04220L;
            if (switchServiceMask != 0L) {
                LiveData<Boolean> switchServiceData;
                if (signupModel != null) {
                    switchServiceData = signupModel.getBannerVisible();
                } else {
                    switchServiceData = null;
                }
                updateLiveDataRegistration(5, switchServiceData);
                switchServiceAllowed = ViewDataBinding.safeUnbox(switchServiceData != null ? switchServiceData.getValue() : null);
                if (switchServiceMask != 0L) {
                    // Bit 61 records banner visible true; the step after this block then reads
                    // help-visible from slot 14, because the help text needs both values.
                    flags |= switchServiceAllowed ? 2305843009213693952L : 1152921504606846976L;
                }
            } else {
                switchServiceAllowed = false;
            }
            long loadingMask = flags & 0xc00280L;
            if (loadingMask != 0L) {
                LiveData<Boolean> loadingData;
                if (signupModel != null) {
                    loadingData = signupModel.getBusy();
                } else {
                    loadingData = null;
                }
                updateLiveDataRegistration(7, loadingData);
                if (loadingData != null) {
                    loadingValue = loadingData.getValue();
                } else {
                    loadingValue = null;
                }
                loading = ViewDataBinding.safeUnbox(loadingValue);
                if (loadingMask != 0L) {
                    flags |= loading ? 140737488355328L : 70368744177664L;
                }
                if ((flags & 0xc00080L) != 0L) {
                    // The logo is clickable only while not busy; a null busy value unboxes to
                    // false and leaves it clickable.
                    clickable = ViewDataBinding.safeUnbox(!loading);
                } else {
                    clickable = false;
                }
            } else {
                loadingValue = null;
                clickable = false;
                loading = false;
            }
            if ((flags & 0xc00100L) != 0L) {
                LiveData<String> cityNameData;
                if (signupModel != null) {
                    cityNameData = signupModel.getCityName();
                } else {
                    cityNameData = null;
                }
                updateLiveDataRegistration(8, cityNameData);
                if (cityNameData != null) {
                    cityName = cityNameData.getValue();
                } else {
                    cityName = null;
                }
            } else {
                cityName = null;
            }
            if ((flags & 0xd20200L) != 0L) {
                if (signupModel != null) {
                    completedData = signupModel.getLoginInProgress();
                } else {
                    completedData = null;
                }
                updateLiveDataRegistration(9, completedData);
                if (completedData != null) {
                    completedValue = completedData.getValue();
                } else {
                    completedValue = null;
                }
                completed = ViewDataBinding.safeUnbox(completedValue);
                if ((flags & 0xc00200L) != 0L) {
                    // Bits 43 and 42 record completed; bits 37 and 36 below record notCompleted,
                    // and bit 37 later decides whether the loading-visible LiveData must be read.
                    if (completed) {
                        flags |= 0x80000000000L;
                    } else {
                        flags |= 0x40000000000L;
                    }
                }
                // The password and fragment containers are GONE while a login is in progress and
                // VISIBLE otherwise; this reads completed before the busy override further down.
                if ((flags & 0xc00200L) != 0L && completed) {
                    contentVisibility = 8;
                } else {
                    contentVisibility = 0;
                }
                notCompleted = !completed;
                if ((flags & 0xd20200L) != 0L) {
                    if (notCompleted) {
                        flags |= 0x2000000000L;
                    } else {
                        flags |= 0x1000000000L;
                    }
                }
            } else {
                completedValue = null;
                completedData = null;
                completed = false;
                contentVisibility = 0;
                notCompleted = false;
            }
            if ((flags & 0xc01000L) != 0L) {
                LiveData<Boolean> showSuccessData;
                if (signupModel != null) {
                    showSuccessData = signupModel.getCountdownVisible();
                } else {
                    showSuccessData = null;
                }
                updateLiveDataRegistration(12, showSuccessData);
                showSuccess = ViewDataBinding.safeUnbox(showSuccessData != null ? showSuccessData.getValue() : null);
            } else {
                showSuccess = false;
            }
            if ((flags & 0xc00000L) != 0L && signupModel != null) {
                // Read only when the model is replaced or on a full rebind (0xc00000), since no
                // slot observes this value.
                longClickListener = signupModel.getLongClickListener();
            } else {
                longClickListener = null;
            }
        } else {
            contentVisibility = 0;
            longClickListener = null;
            loadingValue = null;
            showSuccess = false;
            completedValue = null;
            loading = false;
            expanded = false;
            switchServiceAllowed = false;
            showActionButton = false;
            expandedData = null;
            expandedValue = null;
            cityName = null;
            completed = false;
            notCompleted = false;
            completedData = null;
            clickable = false;
        }
        // When bit 61 says the banner is visible, help-visible is read here as the second operand
        // for the switch-service rule, reusing the earlier locals when no login model is set.
        if ((flags & 0x2000000000000000L) != 0L) {
            LiveData<Boolean> cityLiveData = loginModel != null ? loginModel.getHelpVisible() : showCityData;
            updateLiveDataRegistration(14, cityLiveData);
            showCity = ViewDataBinding.safeUnbox(cityLiveData != null ? cityLiveData.getValue() : showCityValue);
            if ((flags & 0xd04200L) != 0L) {
                flags |= showCity ? 2199023255552L : 1099511627776L;
            }
        }
        // Bits 27, 33 and 46 record title allowed, header image requested and not busy; with
        // flagsHigh 8, 32 and 128 (action, footer, subtitle) they mark conditions whose other
        // operand is completion or MFA state, so those are read only when some view needs them.
        long completionMask = flags & 0x400208000000L;
        boolean notExpanded;
        if (completionMask == 0L && (flagsHigh & 0xa8L) == 0L) {
            notExpanded = false;
        } else {
            // flagsHigh 128 means the subtitle is allowed, so not-expanded is needed for the
            // subtitle rule.
            if ((flagsHigh & 0x80L) != 0L) {
                LiveData<Boolean> expandedLiveData = signupModel != null ? signupModel.getMfaRequired() : expandedData;
                updateLiveDataRegistration(3, expandedLiveData);
                expanded = ViewDataBinding.safeUnbox(expandedLiveData != null ? expandedLiveData.getValue() : expandedValue);
                notExpanded = !expanded;
            } else {
                notExpanded = false;
            }
            // Re-reads login-in-progress for whichever condition needs it; completedData keeps its
            // earlier value when no model is set.
            if (completionMask != 0L || (flagsHigh & 0x28L) != 0L) {
                if (signupModel != null) {
                    completedData = signupModel.getLoginInProgress();
                }
                updateLiveDataRegistration(9, completedData);
                if (completedData != null) {
                    completedValue = completedData.getValue();
                }
                completed = ViewDataBinding.safeUnbox(completedValue);
                if ((flags & 0xc00200L) != 0L) {
                    if (completed) {
                        flags |= 0x80000000000L;
                    } else {
                        flags |= 0x40000000000L;
                    }
                }
                if ((flags & 0x208000000L) != 0L || (flagsHigh & 0x28L) != 0L) {
                    notCompleted = !completed;
                    if ((flags & 0xd20200L) != 0L) {
                        if (notCompleted) {
                            flags |= 0x2000000000L;
                        } else {
                            flags |= 0x1000000000L;
                        }
                    }
                }
            }
        }
        // The title is VISIBLE only when hasTitle is true and no login is in progress; hasTitle
        // true with login-in-progress false gives showTitle true, bit 29 set and visibility 0.
        long titleVisibleMask = flags & 0xd00201L;
        int titleVisibility;
        if (titleVisibleMask != 0L) {
            boolean showTitle;
            if (titleAllowed) {
                showTitle = notCompleted;
            } else {
                showTitle = false;
            }
            if (titleVisibleMask != 0L) {
                flags |= showTitle ? 536870912L : 268435456L;
            }
            if (!showTitle) {
                titleVisibility = 8;
            } else {
                titleVisibility = 0;
            }
        } else {
            titleVisibility = 0;
        }
        // The brand image needs help-visible from slot 10 and no login in progress; otherwise it
        // is GONE.
        long headerImageVisibleMask = flags & 0xd00600L;
        int headerImageVisibility;
        if (headerImageVisibleMask != 0L) {
            boolean showImage;
            if (showHeaderImage) {
                showImage = notCompleted;
            } else {
                showImage = false;
            }
            if (headerImageVisibleMask != 0L) {
                flags |= showImage ? 576460752303423488L : 288230376151711744L;
            }
            headerImageVisibility = showImage ? 0 : 8;
        } else {
            headerImageVisibility = 0;
        }
        // Bits 23, 22, 9 and 7: the divider and both elevations depend on busy and on
        // login-in-progress.
        long chromeMask = flags & 0xc00280L;
        float cityElevation;
        float linkElevation;
        int dividerVisibility;
        if (chromeMask != 0L) {
            // while loading, the header chrome is hidden as on a completed screen
            if (loading) {
                // contentVisibility and notCompleted were already derived from completed, so this
                // override only affects the divider and elevations below; doing it earlier would
                // also hide the content containers while busy.
                completed = true;
            }
            if (chromeMask != 0L) {
                long updatedHigh;
                long elevationBit;
                if (completed) {
                    flags |= 0x2000000L;
                    // The outcome is recorded in both words: bit 25 or 24 in flags, and 2 or 1
                    // plus 2048 or 1024 in flagsHigh.
                    updatedHigh = flagsHigh | 2L;
                    elevationBit = 2048L;
                } else {
                    flags |= 0x1000000L;
                    updatedHigh = flagsHigh | 1L;
                    elevationBit = 1024L;
                }
                flagsHigh = updatedHigh | elevationBit;
            }
            // Busy or login in progress gives a GONE divider and none elevation; otherwise the
            // divider shows and both texts get gap_2_dp elevation.
            dividerVisibility = completed ? 8 : 0;
            linkElevation = this.helpText.getResources()
                    .getDimension(completed ? R.dimen.none : R.dimen.gap_2_dp);
            if (completed) {
                cityElevation = this.captionText.getResources().getDimension(R.dimen.none);
            } else {
                cityElevation = this.captionText.getResources().getDimension(R.dimen.gap_2_dp);
            }
        } else {
            cityElevation = 0.0F;
            dividerVisibility = 0;
            linkElevation = 0.0F;
        }
        // Switch service needs banner visible and help visible; banner true with help true sets
        // flagsHigh 8192, which makes the completion re-read below run.
        long switchServiceEnabledMask = flags & 0xd04220L;
        boolean switchServiceEnabled;
        if (switchServiceEnabledMask != 0L) {
            if (switchServiceAllowed) {
                switchServiceEnabled = showCity;
            } else {
                switchServiceEnabled = false;
            }
            if (switchServiceEnabledMask != 0L) {
                flagsHigh |= switchServiceEnabled ? 8192L : 4096L;
            }
        } else {
            switchServiceEnabled = false;
        }
        long actionButtonVisibleMask = flags & 0xc00204L;
        int actionButtonVisibility;
        if (actionButtonVisibleMask != 0L) {
            boolean showButton;
            if (showActionButton) {
                // The action text shows only when login failed and no login is in progress.
                showButton = notCompleted;
            } else {
                showButton = false;
            }
            if (actionButtonVisibleMask != 0L) {
                flags |= showButton ? 36028797018963968L : 18014398509481984L;
            }
            actionButtonVisibility = showButton ? 0 : 8;
        } else {
            actionButtonVisibility = 0;
        }
        long footerVisibleMask = flags & 0xd00202L;
        int footerVisibility;
        if (footerVisibleMask != 0L) {
            boolean showFooter;
            // The link text shows only when the footer is requested and no login is in progress.
            if (showFooterLink) {
                showFooter = notCompleted;
            } else {
                showFooter = false;
            }
            if (footerVisibleMask != 0L) {
                flags |= showFooter ? 144115188075855872L : 72057594037927936L;
            }
            if (!showFooter) {
                footerVisibility = 8;
            } else {
                footerVisibility = 0;
            }
        } else {
            footerVisibility = 0;
        }
        long subtitleVisibleMask = flags & 0xd00209L;
        if (subtitleVisibleMask != 0L) {
            // notExpanded now means subtitle allowed and not MFA-required; a false subtitle flag
            // forces it false whatever expanded was.
            if (!subtitleAllowed) {
                notExpanded = false;
            }
            if (subtitleVisibleMask != 0L) {
                flags |= notExpanded ? 34359738368L : 17179869184L;
            }
        } else {
            notExpanded = false;
        }
        // Bit 41 (help-visible true for the city), bit 35 (notExpanded true) and flagsHigh 8192
        // (switch service enabled) each need notCompleted as their last operand, so
        // login-in-progress is read once more here to cover them.
        if ((flags & 0x20800000000L) != 0L || (flagsHigh & 0x2000L) != 0L) {
            LiveData<Boolean> completedLiveData = signupModel != null ? signupModel.getLoginInProgress() : completedData;
            updateLiveDataRegistration(9, completedLiveData);
            boolean completedNow = ViewDataBinding.safeUnbox(completedLiveData != null ? completedLiveData.getValue() : completedValue);
            if ((flags & 0xc00200L) != 0L) {
                if (completedNow) {
                    flags |= 0x80000000000L;
                } else {
                    flags |= 0x40000000000L;
                }
            }
            notCompleted = !completedNow;
            if ((flags & 0xd20200L) != 0L) {
                if (notCompleted) {
                    flags |= 0x2000000000L;
                } else {
                    flags |= 0x1000000000L;
                }
            }
        }
        int subtitleVisibility;
        // The subtitle shows only when notExpanded and notCompleted are both true; hasSubTitle
        // true, MFA false and no login in progress give 0, while MFA true gives 8.
        if ((flags & 0xd00209L) != 0L && (notExpanded ? !notCompleted : true)) {
            subtitleVisibility = 8;
        } else {
            subtitleVisibility = 0;
        }
        long cityVisibleMask = flags & 0xd04200L;
        int cityVisibility;
        // Content flow and caption share one visibility: VISIBLE only with help-visible true and
        // no login in progress.
        if (cityVisibleMask != 0L) {
            boolean showCityViews;
            if (showCity) {
                showCityViews = notCompleted;
            } else {
                showCityViews = false;
            }
            if (cityVisibleMask != 0L) {
                flags |= showCityViews ? 2147483648L : 1073741824L;
            }
            if (!showCityViews) {
                cityVisibility = 8;
            } else {
                cityVisibility = 0;
            }
        } else {
            cityVisibility = 0;
        }
        long switchServiceVisibleMask = flags & 0xd04220L;
        int switchServiceVisibility;
        if (switchServiceVisibleMask != 0L) {
            boolean showSwitchService;
            // The help text shows only when banner visible, help visible and no login in progress
            // all hold.
            if (switchServiceEnabled) {
                showSwitchService = notCompleted;
            } else {
                showSwitchService = false;
            }
            if (switchServiceVisibleMask != 0L) {
                flags |= showSwitchService ? 549755813888L : 274877906944L;
            }
            switchServiceVisibility = showSwitchService ? 0 : 8;
        } else {
            switchServiceVisibility = 0;
        }
        boolean showBack;
        // Bit 37 means notCompleted is true, the only case in which the loading-visible value
        // matters for the logo.
        if ((flags & 0x2000000000L) != 0L) {
            LiveData<Boolean> showBackData;
            if (loginModel != null) {
                showBackData = loginModel.getLoadingVisible();
            } else {
                showBackData = null;
            }
            updateLiveDataRegistration(17, showBackData);
            showBack = ViewDataBinding.safeUnbox(showBackData != null ? showBackData.getValue() : null);
        } else {
            showBack = false;
        }
        long backMask = flags & 0xd20200L;
        int backVisibility;
        if (backMask != 0L) {
            // A login in progress hides the logo whatever the loading flag says.
            if (!notCompleted) {
                showBack = false;
            }
            if (backMask != 0L) {
                flags |= showBack ? 9007199254740992L : 4503599627370496L;
            }
            if (!showBack) {
                backVisibility = 8;
            } else {
                backVisibility = 0;
            }
        } else {
            backVisibility = 0;
        }
        // From here the pass writes to views, each guarded by the same mask as its value so
        // unchanged views are left alone.
        if ((flags & 0xd20200L) != 0L) {
            this.logo.setVisibility(backVisibility);
        }
        if ((flags & 0xc00080L) != 0L) {
            // Sets the back forwarder and the view's clickable state together; clickable is false
            // while busy.
            ViewBindingAdapter.setOnClick(this.logo, this.backCallback, clickable);
            // The progress overlay receives the raw busy Boolean, which may be null.
            this.progressOverlay.setLoading(loadingValue);
        }
        if ((flags & 0xc00280L) != 0L) {
            this.dividerView.setVisibility(dividerVisibility);
            // setElevation exists from API 21, so older devices skip the elevation change.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.helpText.setElevation(linkElevation);
                this.captionText.setElevation(cityElevation);
            }
        }
        if ((flags & 0xd04200L) != 0L) {
            this.contentFlow.setVisibility(cityVisibility);
            this.captionText.setVisibility(cityVisibility);
        }
        if ((0x880040L & flags) != 0L) {
            TextViewBindingAdapter.setText(this.hintText, timerMessage);
        }
        if ((0x880010L & flags) != 0L) {
            this.hintText.setTextColor(timerColor);
        }
        if ((0x890000L & flags) != 0L) {
            this.hintText.setVisibility(timerVisibility);
        }
        if ((flags & 0xd00600L) != 0L) {
            this.brandImage.setVisibility(headerImageVisibility);
        }
        if ((0xc00000L & flags) != 0L) {
            BindingAdapters.setLongClickListener(this.footerView, longClickListener);
        }
        // Listeners and transition names that never depend on model values are set only when bit
        // 23, the full-rebind bit, is set.
        if ((0x800000L & flags) != 0L) {
            this.actionText.setOnClickListener(this.retryCallback);
            TextView button = this.actionText;
            BindingAdapters.setTransitionName(button, button.getResources().getString(R.string.talkback_button));
            this.helpText.setOnClickListener(this.switchServiceCallback);
            TextView link = this.helpText;
            BindingAdapters.setTransitionName(link, link.getResources().getString(R.string.talkback_link));
            this.captionText.setOnLongClickListener(this.longClickCallback);
        }
        if ((flags & 0xc00204L) != 0L) {
            this.actionText.setVisibility(actionButtonVisibility);
        }
        if ((0xc00008L & flags) != 0L) {
            // Passes the MFA-required value to the MotionLayout transition adapter.
            BindingAdapters.setTransitionToEnd(this.rootMotion, expanded);
        }
        if ((flags & 0xc00200L) != 0L) {
            this.passwordContainer.setVisibility(contentVisibility);
            this.fragmentContainer.setVisibility(contentVisibility);
        }
        if ((0xc01000L & flags) != 0L) {
            this.enabledToggle.setChecked(showSuccess);
        }
        if ((flags & 0x900002L) != 0L) {
            this.bottomView.setVisibility(bottomDividerVisibility);
        }
        if ((flags & 0xd04220L) != 0L) {
            this.helpText.setVisibility(switchServiceVisibility);
        }
        if ((0xc00100L & flags) != 0L) {
            TextViewBindingAdapter.setText(this.captionText, cityName);
        }
        if ((0x842000L & flags) != 0L) {
            this.errorText.setVisibility(noInternetVisibility);
        }
        if ((0x900001L & flags) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((flags & 0xd00209L) != 0L) {
            this.subtitleText.setVisibility(subtitleVisibility);
        }
        if ((flags & 0xd00201L) != 0L) {
            this.titleText.setVisibility(titleVisibility);
        }
        if ((0xa00000L & flags) != 0L) {
            this.linkText.setOnClickListener(footerListener);
        }
        if ((flags & 0xd00202L) != 0L) {
            this.linkText.setVisibility(footerVisibility);
        }
        // Runs the pending bindings of both includes after this binding's own views are updated.
        ViewDataBinding.executeBindingsOn(this.enabledToggle);
        ViewDataBinding.executeBindingsOn(this.progressOverlay);
    }

    /**
     * Adapts View.OnClickListener to RepeatedClickListener; one instance is kept in
     * footerClickListener and rebound to the current listener on each pass.
     */
    public static class ViewModelClickListener implements View.OnClickListener {
        private RepeatedClickListener viewModel;

        public ViewModelClickListener bind(RepeatedClickListener viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null listener lets the caller clear the view's listener instead
            // of installing this adapter.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            this.viewModel.onClick(v);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            setAuthState((CognitoTimerViewModel) variable);
        } else if (27 == variableId) {
            setConnectivityViewModel((ConnectivityBannerViewModel) variable);
        } else if (201 == variableId) {
            setLoginFragment((LoginViewModel) variable);
        } else if (286 == variableId) {
            setSignupFragment((SignInViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
