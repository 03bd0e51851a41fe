/*
 * Binds the views of a MotionLayout-rooted screen to a connectivity model, a login model, a
 * sign-in model and a repeat-click listener through Android data binding. Setters and LiveData
 * callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later snapshots
 * those bits, re-reads only the LiveData values whose bits are set, derives visibility, text,
 * elevation and click state, and writes each view whose mask matches. Forwarders created in the
 * constructor send taps back through onItemClick and onItemLongClick to whichever model is
 * current. The two included bindings, a toggle and a progress overlay, share the lifecycle owner
 * and are invalidated and executed together with this one.
 */
package via.driver.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import via.driver.v2.auth.CognitoTimerViewModel;
import via.driver.clicks.ClickForwarder;
import via.driver.clicks.LongClickForwarder;
import via.driver.model.network.ConnectivityStatus;
import via.driver.network.ConnectivityBannerViewModel;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.LoginScreenUiData;
import via.driver.ui.fragment.auth.LoginViewModel;
import via.driver.ui.widget.RepeatedClickListener;

/**
 * Acts as the target of its own click and long-click forwarders. Every tap on a bound view
 * therefore ends in onItemClick or onItemLongClick, which dispatch by callback id to the model
 * held at tap time, not the one present when the listener was attached.
 */
public class AuthFragmentBindingLandImpl extends AuthFragmentBinding implements LongClickForwarder.OnItemLongClickListener, ClickForwarder.OnItemClickListener {

    /**
     * Include table for mapBindings, filled in the static block before any instance is built.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expressions to fixed slots of the mapped array, so the
     * constructor can pass them to the base class by index.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created on the first pass that needs a link-text handler and reused afterwards; later passes
     * swap the wrapped RepeatedClickListener instead of allocating a new View.OnClickListener.
     */
    private ViewModelClickListener mViewModelRepeatClickListener;
    /**
     * One bit per input. Bits 0 to 13 are the onFieldChange slots, bits 14, 16, 17 and 18 come
     * from the setters, and bit 19 means full refresh. Starting at -1 sets every bit, so a fresh
     * instance reports pending bindings until its first pass. Every read and write of this field
     * is inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Starts at -1 like mDirtyFlags, so hasPendingBindings is true before the first pass; this
     * class only ever sets it to zero.
     */
    private long mDirtyFlagsHigh = -1L;
    /**
     * The four forwarders are built once in the constructor with callback ids 2, 3, 1 and 4
     * respectively. The id, not the field name, decides which model call a tap reaches.
     */
    private final View.OnLongClickListener mCallback2;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // Both included layouts sit inside the root view (index 0). Their bindings go into slots
        // 14 and 15 of the mapped array, which the private constructor casts to ToggleBinding2 and
        // ProgressOverlayBinding.
        sIncludes.setIncludes(0, new String[]{"success_view", "loading_background_layout"}, new int[]{14, 15}, new int[]{via.viavan.driver.R.layout.success_view, via.viavan.driver.R.layout.loading_background_layout});
        sViewsWithIds = new SparseIntArray();
        // Slots 13 and 16 to 20 hold the id-only views. The count of 21 passed to mapBindings
        // covers indices 0 to 20.
        sViewsWithIds.put(via.viavan.driver.R.id.backgroundLayout, 13);
        sViewsWithIds.put(via.viavan.driver.R.id.topGuideLine, 16);
        sViewsWithIds.put(via.viavan.driver.R.id.titleSpace, 17);
        sViewsWithIds.put(via.viavan.driver.R.id.titleBarrier, 18);
        sViewsWithIds.put(via.viavan.driver.R.id.cityLabelStartBarrier, 19);
        sViewsWithIds.put(via.viavan.driver.R.id.cityLabelEndBarrier, 20);
    }

    /**
     * Public entry point: mapBindings walks the inflated tree and fills a 21-slot array using the
     * binding tags, the id table and the include table. The private constructor then casts each
     * slot.
     */
    public AuthFragmentBindingLandImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 21, sIncludes, sViewsWithIds));
    }

    /**
     * Routes a change on observable slot localFieldId to the handler that marks that slot's dirty
     * bit. Slot numbers are the ones passed to updateLiveDataRegistration in executeBindings; for
     * example, slot 7 is the sign-in model's login-in-progress LiveData. Returning true makes the
     * base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return this.onChangeUiData((LiveData<LoginScreenUiData>) object, fieldId);
            case 1 :
                return this.onChangeFlagH((LiveData<Boolean>) object, fieldId);
            case 2 :
                return this.onChangeFlagM((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return this.onChangeFlagL((LiveData<Boolean>) object, fieldId);
            case 4 :
                return this.onChangeFlagP((LiveData<Boolean>) object, fieldId);
            case 5 :
                return this.onChangeFlagK((LiveData<Boolean>) object, fieldId);
            case 6 :
                return this.onChangeTitleText((MutableLiveData<String>) object, fieldId);
            case 7 :
                return this.onChangeFlagN((LiveData<Boolean>) object, fieldId);
            case 8 :
                return this.onChangeToggleBinding((ToggleBinding2) object, fieldId);
            case 9 :
                return this.onChangeFlagO((LiveData<Boolean>) object, fieldId);
            case 10 :
                return this.onChangeConnectivityStatus((LiveData<ConnectivityStatus>) object, fieldId);
            case 11 :
                return this.onChangeFlagE((MutableLiveData<Boolean>) object, fieldId);
            case 12 :
                return this.onChangeLoadingBinding((ProgressOverlayBinding) object, fieldId);
            case 13 :
                return this.onChangeBannerVisible((LiveData<Boolean>) object, fieldId);
        }
        // An unknown slot reports no change, so no rebind is scheduled for it.
        return false;
    }

    /**
     * Slot 11 is registered to the login model's help-visible LiveData. LiveData observers report
     * fieldId 0 for a new value; any other id is ignored and returns false.
     */
    private boolean onChangeFlagE(final MutableLiveData<Boolean> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2048L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 is the sign-in busy LiveData. Its bit (32) belongs to masks 0xc0020 and 0xc00a0,
     * which drive the logo click state, the overlay and the elevations.
     */
    private boolean onChangeFlagK(final LiveData<Boolean> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 is the MFA-required LiveData. Its bit (8) feeds mask 0xc0008, which moves the root
     * MotionLayout, and mask 0xd0089 for the subtitle.
     */
    private boolean onChangeFlagL(final LiveData<Boolean> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 is the login-failed LiveData. Its bit (4) is tested by mask 0xc0084 for the action
     * text visibility.
     */
    private boolean onChangeFlagM(final MutableLiveData<Boolean> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 is the login-in-progress LiveData. Its bit (128) is in most visibility masks because
     * showContent is derived from it.
     */
    private boolean onChangeFlagN(final LiveData<Boolean> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9 is the countdown-visible LiveData. Its bit (512) forms mask 0xc0200, which sets the
     * enabled toggle's checked state.
     */
    private boolean onChangeFlagO(final LiveData<Boolean> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 is the banner-visible LiveData. Its bit (16) appears only in mask 0xd0890, which
     * serves the help text.
     */
    private boolean onChangeFlagP(final LiveData<Boolean> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 is the footer-visible LiveData. Its bit (2) feeds mask 0xd0082 for the link text
     * visibility.
     */
    private boolean onChangeFlagH(final LiveData<Boolean> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 is the screen-state LiveData. Its bit (1) triggers a re-read of the title, the
     * subtitle and their allowed flags.
     */
    private boolean onChangeUiData(final LiveData<LoginScreenUiData> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 is the connectivity status. Its bit (1024) is covered only by mask 0x84400, which
     * controls the error text.
     */
    private boolean onChangeConnectivityStatus(final LiveData<ConnectivityStatus> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1024L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToggleBinding(final ToggleBinding2 toggleBinding2, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13 is registered to the login model's loading-visible LiveData. Its bit (8192) is part
     * of mask 0xd2080, which sets the logo visibility.
     */
    private boolean onChangeBannerVisible(final LiveData<Boolean> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8192L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingBinding(final ProgressOverlayBinding progressOverlayBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4096L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 is registered to the sign-in model's city-name LiveData. Its bit (64) re-reads the
     * caption text through mask 0xc0040.
     */
    private boolean onChangeTitleText(final MutableLiveData<String> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    /**
     * Pending work exists when any bit of this binding is set or when either included binding has
     * its own pending changes. A caller checking this therefore covers the whole tree.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L || this.mDirtyFlagsHigh != 0L) {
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
     * Invalidates the included bindings too, then requests one rebind for this binding.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Keeps only bit 19. Every mask built from input bits contains bit 19, so this single
            // bit makes each section recompute and rewrite its views. That includes the fixed
            // click listeners, which are attached only under mask 0x80000.
            this.mDirtyFlags = 524288L;
            this.mDirtyFlagsHigh = 0L;
        }
        this.enabledToggle.invalidateAll();
        this.progressOverlay.invalidateAll();
        requestRebind();
    }

    /**
     * Works in three stages: copy the model fields, compute each derived value whose inputs are
     * dirty, then write only the views whose masks match. It also ORs result bits (bit 20 and up)
     * into the local dirtyFlags to record which branch a condition took. Later stages test those
     * bits to decide whether a LiveData skipped earlier must be read after all.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are taken and cleared under the lock. A change arriving during this pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            this.mDirtyFlagsHigh = 0L;
        }
        // The models are read once into locals, and every later step of this pass uses these
        // copies.
        ConnectivityBannerViewModel connectivityViewModel = this.connectivityViewModel;
        LoginViewModel loginFragment = this.loginFragment;
        RepeatedClickListener repeatClickListener = this.repeatedClickListener;
        SignInViewModel signupFragment = this.signupFragment;
        // Mask 0x84400 covers a status change (bit 10), a new connectivity model (bit 14) or a
        // full refresh (bit 19).
        long connectivityDirty = dirtyFlags & 0x84400L;
        int noInternetVisibility;
        if (connectivityDirty != 0L) {
            LiveData<ConnectivityStatus> connectivityStatusLiveData;
            if (connectivityViewModel != null) {
                connectivityStatusLiveData = connectivityViewModel.getConnectivityStatusLiveData();
            } else {
                connectivityStatusLiveData = null;
            }
            // Re-registering slot 10 on each dirty pass moves the observer to the current model's
            // LiveData, or unregisters it when that LiveData is null.
            this.updateLiveDataRegistration(10, connectivityStatusLiveData);
            ConnectivityStatus status;
            if (connectivityStatusLiveData != null) {
                status = connectivityStatusLiveData.getValue();
            } else {
                status = null;
            }
            int noInternet;
            // A null model, LiveData, value or state never equals NO_INTERNET_CONNECTION. For
            // example, status null gives noInternet 0, and the error text gets 8 (View.GONE).
            if ((status != null ? status.getCurrentConnectivityStatus() : null)
                    == ConnectivityStatus.ConnectivityState.NO_INTERNET_CONNECTION) {
                noInternet = 1;
            } else {
                noInternet = 0;
            }
            if (connectivityDirty != 0L) {
                // Bits 41 and 40 record which side of the connectivity check was taken.
                dirtyFlags |= noInternet != 0 ? 2199023255552L : 1099511627776L;
            }
            if (noInternet == 0) {
                noInternetVisibility = 8;
            } else {
                noInternetVisibility = 0;
            }
        } else {
            noInternetVisibility = 0;
        }
        boolean subtitleAllowed;
        boolean titleAllowed;
        boolean bottomActionAllowed;
        String title;
        Boolean cityVisibleBoxed;
        String subtitle;
        LiveData<Boolean> cityVisibleLiveData;
        boolean cityVisible;
        // Mask 0xd088b gathers the login-model inputs: bits 0, 1, 3, 7 and 11, plus the login
        // model (16), the sign-in model (18) and refresh (19). Each sub-block below narrows it to
        // what it needs.
        if ((dirtyFlags & 0xd088bL) != 0L) {
            long uiDataDirty = dirtyFlags & 0xd0089L;
            if (uiDataDirty != 0L) {
                LiveData<LoginScreenUiData> uiDataLiveData;
                if (loginFragment != null) {
                    uiDataLiveData = loginFragment.getScreenState();
                } else {
                    uiDataLiveData = null;
                }
                // Slot 0 follows the login model's screen-state LiveData. A null uiData makes the
                // allowed flags false and both texts null.
                this.updateLiveDataRegistration(0, uiDataLiveData);
                LoginScreenUiData uiData;
                if (uiDataLiveData != null) {
                    uiData = uiDataLiveData.getValue();
                } else {
                    uiData = null;
                }
                if (uiData != null) {
                    subtitleAllowed = uiData.hasSubTitle();
                } else {
                    subtitleAllowed = false;
                }
                if (uiDataDirty != 0L) {
                    // Bit 55 records that a subtitle is allowed. The later block testing
                    // 0xa8004000800000 sees it and reads MFA-required, which the subtitle needs
                    // even on passes where that input's own mask was clean.
                    dirtyFlags |= subtitleAllowed ? 36028797018963968L : 18014398509481984L;
                }
                // The texts are fetched only under mask 0x90001 (screen state, login model or
                // refresh). The setText calls use the same mask, so the null defaults are never
                // written.
                if ((dirtyFlags & 0x90001L) != 0L && uiData != null) {
                    subtitle = uiData.getSubTitle();
                    title = uiData.getTitle();
                } else {
                    subtitle = null;
                    title = null;
                }
                // titleAllowed comes from hasTitle. Bit 23 marks it true so that showContent is
                // fetched later when only the screen state changed.
                long titleDirty = dirtyFlags & 0xd0081L;
                if (titleDirty != 0L) {
                    if (uiData != null) {
                        titleAllowed = uiData.hasTitle();
                    } else {
                        titleAllowed = false;
                    }
                    if (titleDirty != 0L) {
                        dirtyFlags |= titleAllowed ? 8388608L : 4194304L;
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
            long bottomActionDirty = dirtyFlags & 0xd0082L;
            if (bottomActionDirty != 0L) {
                LiveData<Boolean> bottomActionLiveData;
                if (loginFragment != null) {
                    bottomActionLiveData = loginFragment.getFooterVisible();
                } else {
                    bottomActionLiveData = null;
                }
                this.updateLiveDataRegistration(1, bottomActionLiveData);
                // safeUnbox turns a null Boolean into false, so a missing footer LiveData or value
                // hides the link text.
                bottomActionAllowed = ViewDataBinding.safeUnbox(bottomActionLiveData != null ? bottomActionLiveData.getValue() : null);
                if (bottomActionDirty != 0L) {
                    // Bit 53, which marks the footer as allowed, likewise asks the later stage for
                    // the login-in-progress value.
                    dirtyFlags |= bottomActionAllowed ? 9007199254740992L : 4503599627370496L;
                }
            } else {
                bottomActionAllowed = false;
            }
            // Help visibility feeds both the caption text and the help text. Mask 0xd0880 adds bit
            // 11 to the login-progress and model bits.
            long cityDirty = dirtyFlags & 0xd0880L;
            if (cityDirty != 0L) {
                if (loginFragment != null) {
                    cityVisibleLiveData = loginFragment.getHelpVisible();
                } else {
                    cityVisibleLiveData = null;
                }
                this.updateLiveDataRegistration(11, cityVisibleLiveData);
                if (cityVisibleLiveData != null) {
                    cityVisibleBoxed = cityVisibleLiveData.getValue();
                } else {
                    cityVisibleBoxed = null;
                }
                cityVisible = ViewDataBinding.safeUnbox(cityVisibleBoxed);
                if (cityDirty != 0L) {
                    // Bit 35 marks cityVisible as true and is one of the triggers for the
                    // login-progress re-read under mask 0x8000000820000000.
                    dirtyFlags |= cityVisible ? 34359738368L : 17179869184L;
                }
            } else {
                cityVisibleBoxed = null;
                cityVisible = false;
                cityVisibleLiveData = null;
            }
        } else {
            cityVisibleBoxed = null;
            cityVisible = false;
            subtitle = null;
            titleAllowed = false;
            bottomActionAllowed = false;
            cityVisibleLiveData = null;
            subtitleAllowed = false;
            title = null;
        }
        ViewModelClickListener repeatClickHandler;
        // Mask 0xa0000 covers a new repeat listener (bit 17) or a refresh. With no
        // RepeatedClickListener the handler stays null, so the link text's click listener is
        // cleared.
        if ((dirtyFlags & 0xa0000L) != 0L && repeatClickListener != null) {
            ViewModelClickListener viewModelClickListener = this.mViewModelRepeatClickListener;
            if (viewModelClickListener == null) {
                viewModelClickListener = new ViewModelClickListener();
                this.mViewModelRepeatClickListener = viewModelClickListener;
            }
            repeatClickHandler = viewModelClickListener.setViewModel(repeatClickListener);
        } else {
            repeatClickHandler = null;
        }
        LiveData<Boolean> collapsedLiveData;
        boolean actionAllowed;
        boolean switchServiceAllowed;
        boolean clickable;
        boolean loading;
        View.OnLongClickListener longClickListener;
        Boolean loadingBoxed;
        Boolean collapsedBoxed;
        int headerVisibility;
        boolean loginInProgress;
        boolean showContent;
        LiveData<Boolean> loginInProgressLiveData;
        Boolean loginInProgressBoxed;
        boolean collapsed;
        String cityText;
        boolean toggleDisabled;
        // Mask 0xd2afc gathers every sign-in-model input: bits 2 to 7, 9, 11 and 13, plus the
        // model bits 16 and 18 and refresh bit 19.
        if ((dirtyFlags & 0xd2afcL) != 0L) {
            // The action text depends on login-failed (bit 2), login progress (bit 7), the sign-in
            // model and refresh. Bit 51 records a true value so that showContent can be fetched
            // later.
            long actionDirty = dirtyFlags & 0xc0084L;
            if (actionDirty != 0L) {
                LiveData<Boolean> actionLiveData;
                if (signupFragment != null) {
                    actionLiveData = signupFragment.getLoginFailed();
                } else {
                    actionLiveData = null;
                }
                this.updateLiveDataRegistration(2, actionLiveData);
                actionAllowed = ViewDataBinding.safeUnbox(actionLiveData != null ? actionLiveData.getValue() : null);
                if (actionDirty != 0L) {
                    dirtyFlags |= actionAllowed ? 2251799813685248L : 1125899906842624L;
                }
            } else {
                actionAllowed = false;
            }
            // MFA-required is read here only for its own change, a model change or a refresh. The
            // later block reads it again when a subtitle is allowed, falling back to
            // collapsedBoxed.
            if ((dirtyFlags & 0xc0008L) != 0L) {
                if (signupFragment != null) {
                    collapsedLiveData = signupFragment.getMfaRequired();
                } else {
                    collapsedLiveData = null;
                }
                this.updateLiveDataRegistration(3, collapsedLiveData);
                if (collapsedLiveData != null) {
                    collapsedBoxed = collapsedLiveData.getValue();
                } else {
                    collapsedBoxed = null;
                }
                collapsed = ViewDataBinding.safeUnbox(collapsedBoxed);
            } else {
                collapsedLiveData = null;
                collapsedBoxed = null;
                collapsed = false;
            }
            // Mask 0xd0890 also includes the login model (bit 16), help visibility (bit 11) and
            // login progress (bit 7), because the help text combines all of them.
            long switchServiceDirty = dirtyFlags & 0xd0890L;
            if (switchServiceDirty != 0L) {
                LiveData<Boolean> switchServiceLiveData;
                if (signupFragment != null) {
                    switchServiceLiveData = signupFragment.getBannerVisible();
                } else {
                    switchServiceLiveData = null;
                }
                this.updateLiveDataRegistration(4, switchServiceLiveData);
                switchServiceAllowed = ViewDataBinding.safeUnbox(switchServiceLiveData != null ? switchServiceLiveData.getValue() : null);
                if (switchServiceDirty != 0L) {
                    dirtyFlags |= switchServiceAllowed ? 140737488355328L : 70368744177664L;
                }
            } else {
                switchServiceAllowed = false;
            }
            // The busy state drives clickability, the overlay and the elevation stage. Bit 38
            // marks "not busy", so the elevation stage's fallback to login progress gets a fresh
            // value.
            long loadingDirty = dirtyFlags & 0xc00a0L;
            if (loadingDirty != 0L) {
                LiveData<Boolean> loadingLiveData;
                if (signupFragment != null) {
                    loadingLiveData = signupFragment.getBusy();
                } else {
                    loadingLiveData = null;
                }
                this.updateLiveDataRegistration(5, loadingLiveData);
                if (loadingLiveData != null) {
                    loadingBoxed = loadingLiveData.getValue();
                } else {
                    loadingBoxed = null;
                }
                loading = ViewDataBinding.safeUnbox(loadingBoxed);
                if (loadingDirty != 0L) {
                    dirtyFlags |= loading ? 549755813888L : 274877906944L;
                }
                if ((dirtyFlags & 0xc0020L) != 0L) {
                    // The logo is clickable only while not busy. For example, busy true gives
                    // clickable false, so setOnClick leaves the logo non-clickable.
                    clickable = ViewDataBinding.safeUnbox(!loading);
                } else {
                    clickable = false;
                }
            } else {
                loadingBoxed = null;
                clickable = false;
                loading = false;
            }
            if ((dirtyFlags & 0xc0040L) != 0L) {
                LiveData<String> cityTextLiveData;
                if (signupFragment != null) {
                    cityTextLiveData = signupFragment.getCityName();
                } else {
                    cityTextLiveData = null;
                }
                this.updateLiveDataRegistration(6, cityTextLiveData);
                if (cityTextLiveData != null) {
                    cityText = cityTextLiveData.getValue();
                } else {
                    cityText = null;
                }
            } else {
                cityText = null;
            }
            // Login progress is read under mask 0xd2080, which adds loading-visible (bit 13)
            // because the logo visibility also depends on showContent.
            if ((dirtyFlags & 0xd2080L) != 0L) {
                if (signupFragment != null) {
                    loginInProgressLiveData = signupFragment.getLoginInProgress();
                } else {
                    loginInProgressLiveData = null;
                }
                this.updateLiveDataRegistration(7, loginInProgressLiveData);
                if (loginInProgressLiveData != null) {
                    loginInProgressBoxed = loginInProgressLiveData.getValue();
                } else {
                    loginInProgressBoxed = null;
                }
                loginInProgress = ViewDataBinding.safeUnbox(loginInProgressBoxed);
                if ((dirtyFlags & 0xc0080L) != 0L) {
                    if (loginInProgress) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                // The password and fragment containers are hidden (8) while a login is in
                // progress. Outside mask 0xc0080 the value 0 is never written.
                if ((dirtyFlags & 0xc0080L) != 0L && loginInProgress) {
                    headerVisibility = 8;
                } else {
                    headerVisibility = 0;
                }
                // showContent is the inverse of login progress and gates every visibility computed
                // below. Bit 31 marks it true, so loading-visible is fetched at the
                // back-visibility stage.
                showContent = !loginInProgress;
                if ((dirtyFlags & 0xd2080L) != 0L) {
                    if (showContent) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
            } else {
                loginInProgressBoxed = null;
                loginInProgressLiveData = null;
                loginInProgress = false;
                headerVisibility = 0;
                showContent = false;
            }
            // The countdown visibility is written directly as the enabled toggle's checked state.
            if ((dirtyFlags & 0xc0200L) != 0L) {
                LiveData<Boolean> toggleDisabledLiveData;
                if (signupFragment != null) {
                    toggleDisabledLiveData = signupFragment.getCountdownVisible();
                } else {
                    toggleDisabledLiveData = null;
                }
                this.updateLiveDataRegistration(9, toggleDisabledLiveData);
                toggleDisabled = ViewDataBinding.safeUnbox(toggleDisabledLiveData != null ? toggleDisabledLiveData.getValue() : null);
            } else {
                toggleDisabled = false;
            }
            // The footer's long-click listener is taken from the sign-in model only when that
            // model changes or on refresh.
            if ((dirtyFlags & 0xc0000L) != 0L && signupFragment != null) {
                longClickListener = signupFragment.getLongClickListener();
            } else {
                longClickListener = null;
            }
        } else {
            clickable = false;
            loadingBoxed = null;
            toggleDisabled = false;
            longClickListener = null;
            cityText = null;
            headerVisibility = 0;
            loginInProgressBoxed = null;
            switchServiceAllowed = false;
            actionAllowed = false;
            collapsedLiveData = null;
            loading = false;
            collapsedBoxed = null;
            collapsed = false;
            loginInProgress = false;
            showContent = false;
            loginInProgressLiveData = null;
        }
        // Bit 47 (banner allowed) means the help text needs help visibility. Example: only bit 4
        // is set and the banner is true. The block at 0xd088b was skipped, so cityVisible is read
        // here and then feeds switchServiceShown.
        if ((dirtyFlags & 0x800000000000L) != 0L) {
            if (loginFragment != null) {
                cityVisibleLiveData = loginFragment.getHelpVisible();
            }
            this.updateLiveDataRegistration(11, cityVisibleLiveData);
            cityVisible = ViewDataBinding.safeUnbox(cityVisibleLiveData != null ? cityVisibleLiveData.getValue() : cityVisibleBoxed);
            if ((dirtyFlags & 0xd0880L) != 0L) {
                dirtyFlags |= cityVisible ? 34359738368L : 17179869184L;
            }
        }
        boolean expanded;
        // This block fires when the subtitle, footer, action or title was found allowed (bits 55,
        // 53, 51, 23) or busy was false (bit 38). Each of these later needs MFA-required or login
        // progress, which its own mask may not have fetched. Example: only bit 0 changes with
        // hasSubTitle true. Bit 55 gets set, MFA-required is read, and expanded becomes its
        // inverse.
        if ((dirtyFlags & 0xa8004000800000L) != 0L) {
            if ((dirtyFlags & 0x80000000000000L) != 0L) {
                LiveData<Boolean> collapsedSource = signupFragment != null ? signupFragment.getMfaRequired() : collapsedLiveData;
                this.updateLiveDataRegistration(3, collapsedSource);
                collapsed = ViewDataBinding.safeUnbox(collapsedSource != null ? collapsedSource.getValue() : collapsedBoxed);
                expanded = !collapsed;
            } else {
                expanded = false;
            }
            // Login progress is read again so showContent is current for the title, footer and
            // action. When the logo is not busy, loginInProgress is also current for the elevation
            // stage.
            if ((dirtyFlags & 0x28004000800000L) != 0L) {
                if (signupFragment != null) {
                    loginInProgressLiveData = signupFragment.getLoginInProgress();
                }
                this.updateLiveDataRegistration(7, loginInProgressLiveData);
                if (loginInProgressLiveData != null) {
                    loginInProgressBoxed = loginInProgressLiveData.getValue();
                }
                loginInProgress = ViewDataBinding.safeUnbox(loginInProgressBoxed);
                if ((dirtyFlags & 0xc0080L) != 0L) {
                    if (loginInProgress) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                if ((dirtyFlags & 0x28000000800000L) != 0L) {
                    showContent = !loginInProgress;
                    if ((dirtyFlags & 0xd2080L) != 0L) {
                        if (showContent) {
                            dirtyFlags |= 0x80000000L;
                        } else {
                            dirtyFlags |= 0x40000000L;
                        }
                    }
                }
            }
        } else {
            expanded = false;
        }
        // The title is shown (0) only when it is allowed and content is shown, and is otherwise
        // gone (8). For example, hasTitle true during a login in progress gives 8.
        long titleVisibilityDirty = dirtyFlags & 0xd0081L;
        int titleVisibility;
        if (titleVisibilityDirty != 0L) {
            boolean titleShown;
            if (titleAllowed) {
                titleShown = showContent;
            } else {
                titleShown = false;
            }
            if (titleVisibilityDirty != 0L) {
                dirtyFlags |= titleShown ? 33554432L : 16777216L;
            }
            if (!titleShown) {
                titleVisibility = 8;
            } else {
                titleVisibility = 0;
            }
        } else {
            titleVisibility = 0;
        }
        // Mask 0xc00a0 covers busy (bit 5), login progress (bit 7), the sign-in model and refresh.
        long elevationDirty = dirtyFlags & 0xc00a0L;
        float cityElevation;
        int dividerVisibility;
        float switchServiceElevation;
        if (elevationDirty != 0L) {
            // while loading, the divider and elevations behave as during login
            if (loading) {
                loginInProgress = true;
            }
            if (elevationDirty != 0L) {
                long stateFlags;
                long elevationFlag;
                if (loginInProgress) {
                    stateFlags = dirtyFlags | 0x200000L | 0x2000000000000L;
                    elevationFlag = 2305843009213693952L;
                } else {
                    stateFlags = dirtyFlags | 0x100000L | 0x1000000000000L;
                    elevationFlag = 1152921504606846976L;
                }
                dirtyFlags = stateFlags | elevationFlag;
            }
            // Example: busy true forces loginInProgress true, so the divider is gone and both
            // elevations use the none dimension. When idle, the divider is visible and both
            // elevations use gap_2_dp.
            dividerVisibility = loginInProgress ? 8 : 0;
            Resources resources;
            int dimenId;
            if (loginInProgress) {
                resources = helpText.getResources();
                dimenId = via.viavan.driver.R.dimen.none;
            } else {
                resources = helpText.getResources();
                dimenId = via.viavan.driver.R.dimen.gap_2_dp;
            }
            switchServiceElevation = resources.getDimension(dimenId);
            cityElevation = captionText.getResources()
                    .getDimension(loginInProgress ? via.viavan.driver.R.dimen.none : via.viavan.driver.R.dimen.gap_2_dp);
        } else {
            cityElevation = 0.0F;
            dividerVisibility = 0;
            switchServiceElevation = 0.0F;
        }
        // The help text needs both banner allowed and help visible. Bit 63 (Long.MIN_VALUE) marks
        // the true case for the login-progress re-read below.
        long switchServiceShownDirty = dirtyFlags & 0xd0890L;
        boolean switchServiceShown;
        if (switchServiceShownDirty != 0L) {
            if (switchServiceAllowed) {
                switchServiceShown = cityVisible;
            } else {
                switchServiceShown = false;
            }
            if (switchServiceShownDirty != 0L) {
                dirtyFlags |= switchServiceShown ? Long.MIN_VALUE : 4611686018427387904L;
            }
        } else {
            switchServiceShown = false;
        }
        // The action text is shown only when login failed and content is shown, and is otherwise
        // gone.
        long actionVisibilityDirty = dirtyFlags & 0xc0084L;
        int actionVisibility;
        if (actionVisibilityDirty != 0L) {
            boolean actionShown;
            if (actionAllowed) {
                actionShown = showContent;
            } else {
                actionShown = false;
            }
            if (actionVisibilityDirty != 0L) {
                dirtyFlags |= actionShown ? 8796093022208L : 4398046511104L;
            }
            actionVisibility = actionShown ? 0 : 8;
        } else {
            actionVisibility = 0;
        }
        // The footer link text is shown only when footer visibility is true and content is shown.
        long bottomActionVisibilityDirty = dirtyFlags & 0xd0082L;
        int bottomActionVisibility;
        if (bottomActionVisibilityDirty != 0L) {
            boolean bottomActionShown;
            if (bottomActionAllowed) {
                bottomActionShown = showContent;
            } else {
                bottomActionShown = false;
            }
            if (bottomActionVisibilityDirty != 0L) {
                dirtyFlags |= bottomActionShown ? 35184372088832L : 17592186044416L;
            }
            if (!bottomActionShown) {
                bottomActionVisibility = 8;
            } else {
                bottomActionVisibility = 0;
            }
        } else {
            bottomActionVisibility = 0;
        }
        // expanded (not MFA-required) counts only when a subtitle is allowed. Bit 29 marks the
        // true case.
        long subtitleAllowedDirty = dirtyFlags & 0xd0089L;
        if (subtitleAllowedDirty != 0L) {
            if (!subtitleAllowed) {
                expanded = false;
            }
            if (subtitleAllowedDirty != 0L) {
                dirtyFlags |= expanded ? 536870912L : 268435456L;
            }
        } else {
            expanded = false;
        }
        // Bits 63, 35 and 29 mean the help, caption or subtitle text may show, so showContent must
        // reflect real login progress. Example: only bit 11 changes and help is visible. Mask
        // 0xd2080 was clean, which left showContent false. This re-read restores the real value
        // before the caption visibility is computed.
        if ((dirtyFlags & 0x8000000820000000L) != 0L) {
            LiveData<Boolean> progressSource = signupFragment != null ? signupFragment.getLoginInProgress() : loginInProgressLiveData;
            this.updateLiveDataRegistration(7, progressSource);
            boolean inProgress = ViewDataBinding.safeUnbox(progressSource != null ? progressSource.getValue() : loginInProgressBoxed);
            if ((dirtyFlags & 0xc0080L) != 0L) {
                if (inProgress) {
                    dirtyFlags |= 0x2000000000L;
                } else {
                    dirtyFlags |= 0x1000000000L;
                }
            }
            showContent = !inProgress;
            if ((dirtyFlags & 0xd2080L) != 0L) {
                if (showContent) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
        }
        // The subtitle needs expanded and showContent. A change in MFA-required alone (bit 3)
        // falls inside 0xd0089 and recomputes it.
        long subtitleVisibilityDirty = dirtyFlags & 0xd0089L;
        int subtitleVisibility;
        if (subtitleVisibilityDirty != 0L) {
            boolean subtitleShown;
            if (expanded) {
                subtitleShown = showContent;
            } else {
                subtitleShown = false;
            }
            if (subtitleVisibilityDirty != 0L) {
                dirtyFlags |= subtitleShown ? 144115188075855872L : 72057594037927936L;
            }
            if (!subtitleShown) {
                subtitleVisibility = 8;
            } else {
                subtitleVisibility = 0;
            }
        } else {
            subtitleVisibility = 0;
        }
        // The caption text is shown only when help is visible and content is shown.
        long cityVisibilityDirty = dirtyFlags & 0xd0880L;
        int cityVisibility;
        if (cityVisibilityDirty != 0L) {
            boolean cityShown;
            if (cityVisible) {
                cityShown = showContent;
            } else {
                cityShown = false;
            }
            if (cityVisibilityDirty != 0L) {
                dirtyFlags |= cityShown ? 134217728L : 67108864L;
            }
            if (!cityShown) {
                cityVisibility = 8;
            } else {
                cityVisibility = 0;
            }
        } else {
            cityVisibility = 0;
        }
        long switchServiceVisibilityDirty = dirtyFlags & 0xd0890L;
        int switchServiceVisibility;
        if (switchServiceVisibilityDirty != 0L) {
            boolean switchServiceVisibleNow;
            if (switchServiceShown) {
                switchServiceVisibleNow = showContent;
            } else {
                switchServiceVisibleNow = false;
            }
            if (switchServiceVisibilityDirty != 0L) {
                dirtyFlags |= switchServiceVisibleNow ? 8589934592L : 4294967296L;
            }
            switchServiceVisibility = switchServiceVisibleNow ? 0 : 8;
        } else {
            switchServiceVisibility = 0;
        }
        boolean backVisible;
        // Loading-visible is fetched only when content is shown (bit 31), because hidden content
        // forces the back visibility to false anyway. On other passes slot 13 is not
        // re-registered.
        if ((dirtyFlags & 0x80000000L) != 0L) {
            LiveData<Boolean> backVisibleLiveData;
            if (loginFragment != null) {
                backVisibleLiveData = loginFragment.getLoadingVisible();
            } else {
                backVisibleLiveData = null;
            }
            this.updateLiveDataRegistration(13, backVisibleLiveData);
            backVisible = ViewDataBinding.safeUnbox(backVisibleLiveData != null ? backVisibleLiveData.getValue() : null);
        } else {
            backVisible = false;
        }
        // The logo becomes INVISIBLE (4), not GONE, so it keeps its layout space. It is visible
        // only when content is shown and loading-visible is true.
        long backVisibilityDirty = dirtyFlags & 0xd2080L;
        int backVisibility;
        if (backVisibilityDirty != 0L) {
            if (!showContent) {
                backVisible = false;
            }
            if (backVisibilityDirty != 0L) {
                dirtyFlags |= backVisible ? 576460752303423488L : 288230376151711744L;
            }
            if (!backVisible) {
                backVisibility = 4;
            } else {
                backVisibility = 0;
            }
        } else {
            backVisibility = 0;
        }
        // From here on, each view is written only when its own mask matches, so unrelated LiveData
        // changes leave it untouched.
        if ((dirtyFlags & 0xd2080L) != 0L) {
            logo.setVisibility(backVisibility);
        }
        if ((dirtyFlags & 0xc0020L) != 0L) {
            ViewBindingAdapter.setOnClick(logo, mCallback3, clickable);
            progressOverlay.setLoading(loadingBoxed);
        }
        if ((dirtyFlags & 0xc00a0L) != 0L) {
            dividerView.setVisibility(dividerVisibility);
            // View.setElevation exists from API 21, so older devices get only the divider change.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                helpText.setElevation(switchServiceElevation);
                captionText.setElevation(cityElevation);
            }
        }
        if ((0xc0000L & dirtyFlags) != 0L) {
            BindingAdapters.setLongClickListener(footerView, longClickListener);
        }
        // The fixed forwarders are attached only on a full refresh (bit 19), which the constructor
        // triggers through invalidateAll.
        if ((0x80000L & dirtyFlags) != 0L) {
            actionText.setOnClickListener(mCallback1);
            helpText.setOnClickListener(mCallback5);
            captionText.setOnLongClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xc0084L) != 0L) {
            actionText.setVisibility(actionVisibility);
        }
        if ((0xc0008L & dirtyFlags) != 0L) {
            BindingAdapters.setTransitionToEnd(rootMotion, collapsed);
        }
        if ((dirtyFlags & 0xc0080L) != 0L) {
            passwordContainer.setVisibility(headerVisibility);
            fragmentContainer.setVisibility(headerVisibility);
        }
        if ((0xc0200L & dirtyFlags) != 0L) {
            enabledToggle.setChecked(toggleDisabled);
        }
        if ((dirtyFlags & 0xd0890L) != 0L) {
            helpText.setVisibility(switchServiceVisibility);
        }
        if ((0xc0040L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(captionText, cityText);
        }
        if ((dirtyFlags & 0xd0880L) != 0L) {
            captionText.setVisibility(cityVisibility);
        }
        if ((0x84400L & dirtyFlags) != 0L) {
            errorText.setVisibility(noInternetVisibility);
        }
        // The subtitle goes to subtitleText and the screen title to hintText, under the same mask
        // that fetched them.
        if ((0x90001L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(subtitleText, subtitle);
            TextViewBindingAdapter.setText(hintText, title);
        }
        if ((dirtyFlags & 0xd0089L) != 0L) {
            subtitleText.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlags & 0xd0081L) != 0L) {
            hintText.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0xa0000L) != 0L) {
            linkText.setOnClickListener(repeatClickHandler);
        }
        if ((dirtyFlags & 0xd0082L) != 0L) {
            linkText.setVisibility(bottomActionVisibility);
        }
        // The included bindings run after this one, so they apply the state set on them above,
        // such as the toggle's checked value and the overlay's loading value.
        ViewDataBinding.executeBindingsOn(this.enabledToggle);
        ViewDataBinding.executeBindingsOn(this.progressOverlay);
    }

    /**
     * Passes the owner to both included bindings so that their LiveData observation follows the
     * same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@NonNull final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.enabledToggle.setLifecycleOwner(lifecycleOwner);
        this.progressOverlay.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Each model setter stores the field, sets its dirty bit under the lock, notifies with the id
     * that setVariable also uses, and requests a rebind. The new model's LiveData are registered
     * on the next pass.
     */
    @Override
    public void setConnectivityViewModel(@Nullable final ConnectivityBannerViewModel mConnectivityViewModel) {
        this.connectivityViewModel = mConnectivityViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * Bit 16 appears in nearly every login and visibility mask. A new login model therefore
     * recomputes the title, texts, footer, help, caption and logo state.
     */
    @Override
    public void setLoginFragment(@Nullable final LoginViewModel mLoginFragment) {
        this.loginFragment = mLoginFragment;
        synchronized (this) {
            this.mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(201);
        super.requestRebind();
    }

    /**
     * Bit 17 is tested only through mask 0xa0000, which rebuilds the link text's click handler
     * from this listener.
     */
    @Override
    public void setRepeatedClickListener(@Nullable final RepeatedClickListener mRepeatedClickListener) {
        this.repeatedClickListener = mRepeatedClickListener;
        // Bit 17 is part of the mask that reads the footer handler.
        synchronized (this) {
            this.mDirtyFlags |= 0x20000L;
        }
        super.requestRebind();
    }

    /**
     * Handles a long-click on the caption text (callback id 2); the id is not checked. With no
     * sign-in model it returns false, leaving the long-click unconsumed.
     */
    @Override
    public final boolean onItemLongClick(final int callbackId, final View view) {
        final SignInViewModel mSignupFragment = this.signupFragment;
        return mSignupFragment != null ? mSignupFragment.onClickView(view) : false;
    }

    /**
     * Bit 18 is in every sign-in mask, so a new sign-in model re-reads all of its LiveData as well
     * as the footer long-click listener.
     */
    @Override
    public void setSignupFragment(@Nullable final SignInViewModel mSignupFragment) {
        this.signupFragment = mSignupFragment;
        synchronized (this) {
            this.mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    /**
     * Dispatches by forwarder id: 1 (logo) calls onBack on the login model, 3 (help text) reports
     * the switch-service tap, and 4 (action text) retries. Any other id, or a null model, does
     * nothing.
     */
    @Override
    public final void onItemClick(final int callbackId, final View view) {
        if (callbackId != 1) {
            if (callbackId != 3) {
                if (callbackId == 4) {
                    final SignInViewModel mSignupFragment = this.signupFragment;
                    if (mSignupFragment != null) {
                        mSignupFragment.retry();
                    }
                }
            } else {
                final SignInViewModel mSignupFragment = this.signupFragment;
                if (mSignupFragment != null) {
                    mSignupFragment.trackSwitchServiceTapped();
                }
            }
        } else {
            final LoginViewModel mLoginFragment = this.loginFragment;
            if (mLoginFragment != null) {
                mLoginFragment.onBack();
            }
        }
    }

    /**
     * Receives the mapped array. The 14 passed to super is the number of observable slots,
     * matching the cases in onFieldChange.
     */
    private AuthFragmentBindingLandImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view, @NonNull final Object[] array) {
        super(bindingComponent, view, 14, (ImageView) array[4], (View) array[13], null, (View) array[7], (Barrier) array[20], (Barrier) array[19],
                null, null, null, (View) array[9], (TextView) array[8], (ProgressOverlayBinding) array[15], (MotionLayout) array[0], (View) array[1],
                (FragmentContainerView) array[10], (ToggleBinding2) array[14], null, (TextView) array[6], (TextView) array[5],
                (TextView) array[12], (TextView) array[3], (TextView) array[2], (TextView) array[11], (Barrier) array[18],
                (Space) array[17], (Guideline) array[16]);
        // Clears the tags that mapBindings used to locate the views.
        this.logo.setTag(null);
        this.dividerView.setTag(null);
        this.footerView.setTag(null);
        this.actionText.setTag(null);
        // Linking the child as a contained binding makes its rebind requests go through this
        // parent binding.
        this.setContainedBinding(this.progressOverlay);
        this.rootMotion.setTag(null);
        this.passwordContainer.setTag(null);
        this.fragmentContainer.setTag(null);
        this.setContainedBinding(this.enabledToggle);
        this.helpText.setTag(null);
        this.captionText.setTag(null);
        this.errorText.setTag(null);
        this.subtitleText.setTag(null);
        this.hintText.setTag(null);
        this.linkText.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        this.setRootTag(view);
        // The forwarders must exist before invalidateAll, so that the first pass attaches them.
        this.mCallback2 = new LongClickForwarder(this, 2);
        this.mCallback5 = new ClickForwarder(this, 3);
        this.mCallback3 = new ClickForwarder(this, 1);
        this.mCallback1 = new ClickForwarder(this, 4);
        // Sets bit 19 and requests the first pass, which reads whatever models have been set by
        // then.
        this.invalidateAll();
    }

    /**
     * Adapts a RepeatedClickListener to View.OnClickListener. One cached instance is reused across
     * passes.
     */
    public static class ViewModelClickListener implements View.OnClickListener
    {
        private RepeatedClickListener value;

        /**
         * Returns itself when given a listener and null otherwise. The caller passes the result
         * straight to setOnClickListener, so a null listener clears the handler.
         */
        public ViewModelClickListener setViewModel(final RepeatedClickListener value) {
            this.value = value;
            ViewModelClickListener viewModelClickListener;
            if (value == null) {
                viewModelClickListener = null;
            }
            else {
                viewModelClickListener = this;
            }
            return viewModelClickListener;
        }

        /**
         * Delegates the click to the wrapped listener. executeBindings attaches this instance only
         * after giving it a non-null listener.
         */
        @Override
        public void onClick(final View view) {
            this.value.onClick(view);
        }
    }

    /**
     * Ids 27, 201 and 286 match the notifyPropertyChanged ids of the three model setters. Any
     * other id returns false, so the caller knows this binding has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (27 == variableId) {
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

    /**
     * Only stores the timer model. It sets no dirty bit and requests no rebind, so nothing on
     * screen changes from this call.
     */
    @Override
    public void setAuthState(CognitoTimerViewModel cognitoTimerViewModel) {
        this.authState = cognitoTimerViewModel;
    }
}
