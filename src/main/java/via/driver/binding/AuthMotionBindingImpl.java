/*
 * Connects a MotionLayout sign-in screen to three view models: a SignInViewModel (handler), a
 * ScheduleViewModel (auth view model) and a PlateEntryViewModel (fragment). Setters and LiveData
 * callbacks only OR bits into a shared dirty-flag word under this object's lock and request a
 * rebind. executeBindings later takes and clears that word, reads current LiveData values, derives
 * enabled states and visibilities, and writes only to views whose masks are dirty. Clicks on five
 * views come back through ClickForwarder source ids to onItemClick, and edits in the input field
 * flow back into the fragment's plate-text LiveData. The first pass wires every listener because
 * invalidateAll sets 0x800, which every mask guarding a view update contains.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.driverflow.LoginOption;
import via.driver.ui.driverflow.ScheduleViewModel;
import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.PlateEntryViewModel;
import via.viavan.driver.R;

/**
 * Implements the click interface so that the ClickForwarder listeners built in the constructor can
 * route their fixed source ids to onItemClick.
 */
public class AuthMotionBindingImpl extends AuthMotionBinding implements ClickForwarder.OnItemClickListener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that are looked up by id instead of by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // plateDivider fills slot 7, the last of the 8 slots passed to mapBindings, and has no
        // expressions bound to it.
        sViewsWithIds.put(R.id.plateDivider, 7);
    }

    /**
     * Inverse half of the two-way text binding: the 0x800 pass attaches it as the after-change
     * callback of inputField's text watcher, and each edit copies the field's text into the
     * fragment's plate-text LiveData.
     */
    private InverseBindingListener plateTextChanged = new InverseBindingListener() {

        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(inputField);
            // Reads mFragment at call time, so edits made while no fragment model is set, or while
            // its LiveData is null, are dropped rather than queued.
            PlateEntryViewModel newRef = mFragment;
            boolean boolean1 = newRef != null;
            if (boolean1) {
                MutableLiveData<String> currentRef = newRef.getPlateTextLiveData();
                boolean boolean2 = currentRef != null;
                if (boolean2) {
                    // The new value can reach the observer registered under local field 6, which
                    // marks bit 0x40 and leads to a rebind that writes the text back into
                    // inputField, keeping the view and the LiveData in step.
                    currentRef.setValue(text);
                }
            }
        }
    };
    // Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;
    /**
     * Each listener is a ClickForwarder built with this binding and a fixed source id (cancel 4,
     * save 5, back 1, retry 2, submit 3) matching a case in onItemClick; they are created once, so
     * every 0x800 pass attaches the same instances.
     */
    private final View.OnClickListener mOnClickCancel;
    private final View.OnClickListener mOnClickSave;
    private final View.OnClickListener mOnClickBack;
    private final View.OnClickListener mOnClickRetry;
    private final View.OnClickListener mOnClickSubmit;

    public AuthMotionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the root's hierarchy into an 8-slot array before delegating; sIncludes and
        // sViewsWithIds supply the extra lookups.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AuthMotionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order decides which view each field gets: 0 motionLayout, 1 inputField, 2
        // backgroundView, 3 logo, 4 submitButton, 5 titleText, 6 subtitleText, 7 plateDivider; a
        // layout change that moves slots must change these casts.
        super(bindingComponent, root, 8, (MaterialButton) bindings[4], (EditText) bindings[1], (ImageView) bindings[3], (View) bindings[7], (MotionLayout) bindings[0], (View) bindings[2], (TextView) bindings[5], (TextView) bindings[6]);
        // Resets each bound view's tag to null; setRootTag then marks the root with this binding.
        this.submitButton.setTag(null);
        this.inputField.setTag(null);
        this.logo.setTag(null);
        this.motionLayout.setTag(null);
        this.backgroundView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        mOnClickCancel = new ClickForwarder(this, 4);
        mOnClickSave = new ClickForwarder(this, 5);
        mOnClickBack = new ClickForwarder(this, 1);
        mOnClickRetry = new ClickForwarder(this, 2);
        mOnClickSubmit = new ClickForwarder(this, 3);
        // Runs last so the first rebind happens after all five listeners exist; the 0x800 bit it
        // sets is what attaches them.
        invalidateAll();
    }

    /**
     * True while any bit, including the full-invalidation 0x800, still waits for executeBindings
     * to consume it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Bit layout of mDirtyFlags: 0x1 to 0x80 are LiveData local fields 0 to 7, 0x100, 0x200 and
     * 0x400 are the handler, auth view model and fragment variables, and 0x800 is full
     * invalidation.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, which also replaces the -1 the field starts with; 0x800
            // alone forces a full pass because every view-update mask contains it.
            mDirtyFlags = 2048L;
        }
        requestRebind();
    }

    /**
     * Local field 0 is the fragment's placeholder LiveData. Only fieldId 0 sets bit 0x1 and
     * returns true; any other fieldId leaves the flags alone and returns false, and the seven
     * methods below follow the same rule for bits 0x2 to 0x80.
     */
    private boolean onChangeCount(LiveData<Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 1 is the auth view model's mode-state LiveData; bit 0x2 sits only in mask 0xa02, which
     * rebinds subtitleText.
     */
    private boolean onChangeSelectedItem(LiveData<LoginOption> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 2, bit 0x4, appears in masks 0xc0c, 0xc14, 0xc04 and 0xc2c, because the mode-switch
     * flag feeds title, submit, scan, input and background states.
     */
    private boolean onChangeModeSwitchVisible(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 3, bit 0x8, lies in 0xc08 (logo), 0xc0c (background) and 0xc2c (input).
     */
    private boolean onChangeHelpVisible(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 4, bit 0x10, lies in 0xc14, the submit-button mask.
     */
    private boolean onChangePlateValid(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 5, bit 0x20, lies in 0xc2c, the input-enable mask.
     */
    private boolean onChangeNavigateEvent(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 6, bit 0x40, lies in 0xc40, the mask that writes plate text into inputField.
     */
    private boolean onChangeText(MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 7 is registered against the handler's getMfaRequired LiveData; bit 0x80 lies in 0x980,
     * the motion-transition mask.
     */
    private boolean onChangeSubmitEnabled(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local field id each LiveData was registered under in executeBindings;
        // the casts hold only because of that pairing, and an id outside 0 to 7 returns false.
        switch (localFieldId) {
            case 0:
                return onChangeCount((LiveData<Integer>) object, fieldId);
            case 1:
                return onChangeSelectedItem((LiveData<LoginOption>) object, fieldId);
            case 2:
                return onChangeModeSwitchVisible((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeHelpVisible((LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangePlateValid((LiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeNavigateEvent((LiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeText((MutableLiveData<String>) object, fieldId);
            case 7:
                return onChangeSubmitEnabled((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setHandler(@Nullable SignInViewModel Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setAuthViewModel(@Nullable ScheduleViewModel AuthViewModel) {
        this.mAuthViewModel = AuthViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(237);
        super.requestRebind();
    }

    @Override
    public void setFragment(@Nullable PlateEntryViewModel Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        boolean javaLangObjectNull = false;

        switch(sourceId) {
            case 1:
            {
                // fragmentOnChooseFromListClicked
                PlateEntryViewModel fragment = this.mFragment;
                // fragment != null
                javaLangObjectNull = (fragment != null);
                if (javaLangObjectNull) {
                    fragment.onChooseFromListClicked();
                }
                break;
            }
            case 2:
            {
                // fragmentOnChooseFromListClicked
                PlateEntryViewModel fragment = this.mFragment;
                // fragment != null
                javaLangObjectNull = (fragment != null);
                if (javaLangObjectNull) {
                    fragment.onChooseFromListClicked();
                }
                break;
            }
            case 3:
            {
                // fragmentOnGoButtonClicked
                PlateEntryViewModel fragment = this.mFragment;
                // fragment != null
                javaLangObjectNull = (fragment != null);
                if (javaLangObjectNull) {
                    fragment.onGoButtonClicked();
                }
                break;
            }
            case 4:
            {
                // fragmentOnLogoutClicked
                PlateEntryViewModel fragment = this.mFragment;
                // fragment != null
                javaLangObjectNull = (fragment != null);
                if (javaLangObjectNull) {
                    fragment.onLogoutClicked();
                }
                break;
            }
            case 5:
            {
                // authViewModel.setData(authViewModel.getModeState().getValue())
                ScheduleViewModel authViewModel = this.mAuthViewModel;
                // authViewModel != null
                javaLangObjectNull = (authViewModel != null);
                if (javaLangObjectNull) {
                    // A null LiveData skips setData, but a null value held inside it is passed
                    // through unchanged.
                    LiveData<LoginOption> getLiveData = authViewModel.getModeState();
                    // getLiveData != null
                    javaLangObjectNull = (getLiveData != null);
                    if (javaLangObjectNull) {
                        LoginOption liveDataValue = getLiveData.getValue();
                        authViewModel.setData(liveDataValue);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the word in one locked step, so a change that arrives during this pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are copied to locals so the whole pass works from one snapshot even if a
        // setter runs meanwhile.
        SignInViewModel handler = this.mHandler;
        ScheduleViewModel authViewModel = this.mAuthViewModel;
        PlateEntryViewModel fragment = this.mFragment;
        boolean handlerMfaRequiredValue;
        // 0x980 is full invalidation, handler or field 7; re-registering under field 7 keeps the
        // observer on whichever handler is current.
        if ((dirtyFlags & 0x980L) != 0) {
            LiveData<Boolean> handlerMfaRequired;
            if (handler != null) {
                handlerMfaRequired = handler.getMfaRequired();
            } else {
                handlerMfaRequired = null;
            }
            updateLiveDataRegistration(7, handlerMfaRequired);
            // A null LiveData or a null value unboxes to false.
            handlerMfaRequiredValue = safeUnbox(handlerMfaRequired != null ? handlerMfaRequired.getValue() : null);
        } else {
            handlerMfaRequiredValue = false;
        }
        // 0xa02 is full invalidation, auth view model or field 1; a null selected item gives a
        // null label and GONE.
        long modeStateMask = dirtyFlags & 0xa02L;
        int selectedItemVisibility;
        String selectedItemLabel;
        if (modeStateMask != 0) {
            LiveData<LoginOption> authViewModelModeState;
            if (authViewModel != null) {
                authViewModelModeState = authViewModel.getModeState();
            } else {
                authViewModelModeState = null;
            }
            updateLiveDataRegistration(1, authViewModelModeState);
            LoginOption selectedItem;
            if (authViewModelModeState != null) {
                selectedItem = authViewModelModeState.getValue();
            } else {
                selectedItem = null;
            }
            boolean selectedItemEnabled;
            if (selectedItem != null) {
                selectedItemLabel = selectedItem.getLabel();
                selectedItemEnabled = selectedItem.isEnabled();
            } else {
                selectedItemEnabled = false;
                selectedItemLabel = null;
            }
            if (modeStateMask != 0) {
                dirtyFlags |= selectedItemEnabled ? 0x20000000L : 0x10000000L;
            }
            // Example: an enabled item with label L gives VISIBLE and text L; a disabled one hides
            // subtitleText.
            selectedItemVisibility = selectedItemEnabled ? View.VISIBLE : View.GONE;
        } else {
            selectedItemVisibility = 0;
            selectedItemLabel = null;
        }
        int fragmentHint;
        LiveData<Boolean> fragmentModeSwitchVisible;
        Boolean fragmentModeSwitchVisibleValue;
        boolean modeSwitchHidden;
        boolean navigateEventValue;
        String plateText;
        boolean modeSwitchButtonVisible;
        boolean titleEnabled;
        // 0xc7d covers full invalidation, the fragment variable and fields 0, 2, 3, 4, 5 and 6,
        // i.e. every fragment-owned LiveData.
        if ((dirtyFlags & 0xc7dL) != 0) {
            if ((dirtyFlags & 0xc01L) != 0) {
                LiveData<Integer> fragmentPlaceholder;
                if (fragment != null) {
                    fragmentPlaceholder = fragment.getPlaceholder();
                } else {
                    fragmentPlaceholder = null;
                }
                updateLiveDataRegistration(0, fragmentPlaceholder);
                // With no placeholder LiveData or value the hint resource becomes 0.
                fragmentHint = safeUnbox(fragmentPlaceholder != null ? fragmentPlaceholder.getValue() : null);
            } else {
                fragmentHint = 0;
            }
            if ((dirtyFlags & 0xc1cL) != 0) {
                if (fragment != null) {
                    fragmentModeSwitchVisible = fragment.getModeSwitchVisible();
                } else {
                    fragmentModeSwitchVisible = null;
                }
                updateLiveDataRegistration(2, fragmentModeSwitchVisible);
                if (fragmentModeSwitchVisible != null) {
                    fragmentModeSwitchVisibleValue = fragmentModeSwitchVisible.getValue();
                } else {
                    fragmentModeSwitchVisibleValue = null;
                }
                // Missing LiveData or value unboxes to false, so modeSwitchHidden is then true.
                modeSwitchHidden = !safeUnbox(fragmentModeSwitchVisibleValue);
                if ((dirtyFlags & 0xc0cL) != 0) {
                    // 0x2000 records a hidden mode switch under 0xc0c and later gates the
                    // isScanEnabled call.
                    if (modeSwitchHidden) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xc14L) != 0) {
                    // 0x8000 records a hidden mode switch under 0xc14 and later gates the
                    // plate-valid read, so validity is never observed while the switch is shown.
                    if (modeSwitchHidden) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0xc04L) != 0) {
                    // The title is enabled exactly when the mode switch is hidden.
                    titleEnabled = safeUnbox(modeSwitchHidden);
                } else {
                    titleEnabled = false;
                }
            } else {
                fragmentModeSwitchVisible = null;
                fragmentModeSwitchVisibleValue = null;
                modeSwitchHidden = false;
                titleEnabled = false;
            }
            // 0x80000 records a true navigate event and triggers the second mode-switch read
            // below.
            long navigateEventMask = dirtyFlags & 0xc2cL;
            if (navigateEventMask != 0) {
                LiveData<Boolean> fragmentNavigateEvent;
                if (fragment != null) {
                    fragmentNavigateEvent = fragment.getNavigateEvent();
                } else {
                    fragmentNavigateEvent = null;
                }
                updateLiveDataRegistration(5, fragmentNavigateEvent);
                navigateEventValue = safeUnbox(fragmentNavigateEvent != null ? fragmentNavigateEvent.getValue() : null);
                if (navigateEventMask != 0) {
                    if (navigateEventValue) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            } else {
                navigateEventValue = false;
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                LiveData<String> fragmentGetPlateTextLiveData;
                if (fragment != null) {
                    fragmentGetPlateTextLiveData = fragment.getPlateTextLiveData();
                } else {
                    fragmentGetPlateTextLiveData = null;
                }
                updateLiveDataRegistration(6, fragmentGetPlateTextLiveData);
                if (fragmentGetPlateTextLiveData != null) {
                    plateText = fragmentGetPlateTextLiveData.getValue();
                } else {
                    plateText = null;
                }
            } else {
                plateText = null;
            }
            long modeSwitchButtonMask = dirtyFlags & 0xc08L;
            // isModeSwitchButtonVisible is a plain call with no observer, so it refreshes only
            // when 0xc08 (full invalidation, fragment or help bit 0x8) is dirty, or through the
            // re-reads further down.
            if (modeSwitchButtonMask != 0) {
                if (fragment != null) {
                    modeSwitchButtonVisible = fragment.isModeSwitchButtonVisible();
                } else {
                    modeSwitchButtonVisible = false;
                }
                if (modeSwitchButtonMask != 0) {
                    if (modeSwitchButtonVisible) {
                        // 0x800000 records a visible button and later makes the help LiveData get
                        // read for the logo.
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                if ((dirtyFlags & 0x80000000L) != 0) {
                    if (modeSwitchButtonVisible) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
            } else {
                modeSwitchButtonVisible = false;
            }
        } else {
            navigateEventValue = false;
            plateText = null;
            titleEnabled = false;
            fragmentModeSwitchVisible = null;
            fragmentHint = 0;
            fragmentModeSwitchVisibleValue = null;
            modeSwitchHidden = false;
            modeSwitchButtonVisible = false;
        }
        // If only 0x20 was dirty, the mode-switch block above was skipped and left
        // modeSwitchHidden false. Example: flags 0x20, navigate true, mode switch false gives
        // 0x80000, and this re-read turns modeSwitchHidden true so input enabling sees the real
        // value.
        if ((dirtyFlags & 0x80000L) != 0) {
            if (fragment != null) {
                fragmentModeSwitchVisible = fragment.getModeSwitchVisible();
            }
            updateLiveDataRegistration(2, fragmentModeSwitchVisible);
            // When fragment is null the earlier LiveData and value, possibly null, are reused.
            modeSwitchHidden = !safeUnbox(fragmentModeSwitchVisible != null ? fragmentModeSwitchVisible.getValue() : fragmentModeSwitchVisibleValue);
            if ((dirtyFlags & 0xc0cL) != 0) {
                if (modeSwitchHidden) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xc14L) != 0) {
                if (modeSwitchHidden) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        }
        long inputEnableMask = dirtyFlags & 0xc2cL;
        boolean navigateAndModeSwitchHidden;
        // navigateAndModeSwitchHidden is navigate && modeSwitchHidden; 0x80000000 records true and
        // gates the button and help reads the input state needs.
        if (inputEnableMask != 0) {
            if (navigateEventValue) {
                navigateAndModeSwitchHidden = modeSwitchHidden;
            } else {
                navigateAndModeSwitchHidden = false;
            }
            if (inputEnableMask != 0) {
                if (navigateAndModeSwitchHidden) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
        } else {
            navigateAndModeSwitchHidden = false;
        }
        boolean submitEnabled;
        boolean scanEnabled;
        // 0x8000a000 combines 0x80000000, 0x8000 and 0x2000: run only if plate validity, scan
        // state or button visibility is needed.
        if ((0x8000a000L & dirtyFlags) != 0) {
            if ((dirtyFlags & 0x8000L) != 0) {
                LiveData<Boolean> fragmentPlateValid;
                if (fragment != null) {
                    fragmentPlateValid = fragment.getPlateValid();
                } else {
                    fragmentPlateValid = null;
                }
                updateLiveDataRegistration(4, fragmentPlateValid);
                submitEnabled = safeUnbox(fragmentPlateValid != null ? fragmentPlateValid.getValue() : null);
            } else {
                submitEnabled = false;
            }
            if ((dirtyFlags & 0x2000L) != 0 && fragment != null) {
                scanEnabled = fragment.isScanEnabled();
            } else {
                scanEnabled = false;
            }
            // Re-reads button visibility even when 0xc08 was clean, because modeSwitchOrHelpHidden
            // needs it; 0x1000000 records a hidden button and later makes help get read.
            if ((dirtyFlags & 0x80000000L) != 0) {
                if (fragment != null) {
                    modeSwitchButtonVisible = fragment.isModeSwitchButtonVisible();
                }
                if ((dirtyFlags & 0xc08L) != 0) {
                    if (modeSwitchButtonVisible) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                if ((dirtyFlags & 0x80000000L) != 0) {
                    if (modeSwitchButtonVisible) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
            }
        } else {
            submitEnabled = false;
            scanEnabled = false;
        }
        long scanMask = dirtyFlags & 0xc0cL;
        // scanEnabled ends up modeSwitchHidden && isScanEnabled; 0x8000000 records true.
        if (scanMask != 0) {
            if (!modeSwitchHidden) {
                scanEnabled = false;
            }
            if (scanMask != 0) {
                dirtyFlags |= scanEnabled ? 0x8000000L : 0x4000000L;
            }
        } else {
            scanEnabled = false;
        }
        // Forces submit off unless 0xc14 is dirty and the switch is hidden, so submit is enabled
        // only when hidden and plate valid; e.g. hidden with a valid plate enables it, while a
        // shown switch disables it whatever the plate.
        if ((dirtyFlags & 0xc14L) == 0 || !modeSwitchHidden) {
            submitEnabled = false;
        }
        boolean modeSwitchButtonHidden;
        // Reads button visibility once more when scan is enabled, since modeSwitchButtonHidden
        // needs it.
        if ((dirtyFlags & 0x8000000L) != 0) {
            if (fragment != null) {
                modeSwitchButtonVisible = fragment.isModeSwitchButtonVisible();
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                if (modeSwitchButtonVisible) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x80000000L) != 0) {
                if (modeSwitchButtonVisible) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            modeSwitchButtonHidden = !modeSwitchButtonVisible;
        } else {
            modeSwitchButtonHidden = false;
        }
        long dividerMask = dirtyFlags & 0xc0cL;
        // modeSwitchButtonHidden ends up scanEnabled && !buttonVisible; 0x200000000 records true
        // and makes help get read for the background.
        if (dividerMask != 0) {
            if (!scanEnabled) {
                modeSwitchButtonHidden = false;
            }
            if (dividerMask != 0) {
                dirtyFlags |= modeSwitchButtonHidden ? 0x200000000L : 0x100000000L;
            }
        } else {
            modeSwitchButtonHidden = false;
        }
        boolean helpVisible;
        boolean helpHidden;
        // 0x201800000 is 0x200000000, 0x1000000 and 0x800000: help visibility is read only when
        // the background, input or logo state depends on it.
        if ((dirtyFlags & 0x201800000L) != 0) {
            LiveData<Boolean> fragmentGetHelpVisible;
            if (fragment != null) {
                fragmentGetHelpVisible = fragment.getHelpVisible();
            } else {
                fragmentGetHelpVisible = null;
            }
            updateLiveDataRegistration(3, fragmentGetHelpVisible);
            helpVisible = safeUnbox(fragmentGetHelpVisible != null ? fragmentGetHelpVisible.getValue() : null);
            if ((dirtyFlags & 0x1000000L) != 0) {
                helpHidden = !helpVisible;
            } else {
                helpHidden = false;
            }
        } else {
            helpVisible = false;
            helpHidden = false;
        }
        // Logo is VISIBLE only when both the button and help are visible; e.g. button visible,
        // help false gives GONE.
        long logoMask = dirtyFlags & 0xc08L;
        int logoVisibility;
        if (logoMask != 0) {
            boolean logoShown;
            if (modeSwitchButtonVisible) {
                logoShown = helpVisible;
            } else {
                logoShown = false;
            }
            if (logoMask != 0) {
                dirtyFlags |= logoShown ? 0x200000L : 0x100000L;
            }
            logoVisibility = logoShown ? View.VISIBLE : View.GONE;
        } else {
            logoVisibility = 0;
        }
        // Under 0x80000000 this is buttonVisible || !helpVisible; otherwise false.
        boolean modeSwitchOrHelpHidden = (dirtyFlags & 0x80000000L) != 0 ? modeSwitchButtonVisible ? true : helpHidden : false;
        long dividerVisibilityMask = dirtyFlags & 0xc0cL;
        int dividerVisibility;
        // helpVisible is overwritten to helpVisible && modeSwitchButtonHidden, and that same value
        // drives both backgroundView's enabled state and its visibility.
        if (dividerVisibilityMask != 0) {
            if (!modeSwitchButtonHidden) {
                helpVisible = false;
            }
            if (dividerVisibilityMask != 0) {
                dirtyFlags |= helpVisible ? 0x20000L : 0x10000L;
            }
            dividerVisibility = helpVisible ? View.VISIBLE : View.GONE;
        } else {
            helpVisible = false;
            dividerVisibility = 0;
        }
        long inputMask = dirtyFlags & 0xc2cL;
        // Input is enabled only when navigate is true, the switch hidden, and the button visible
        // or help hidden. Example: navigate true, switch false, button hidden, help false gives
        // enabled; help true gives disabled.
        boolean inputEnabled = inputMask != 0 ? navigateAndModeSwitchHidden ? modeSwitchOrHelpHidden : false : false;
        if ((dirtyFlags & 0xc14L) != 0) {
            this.submitButton.setEnabled(submitEnabled);
        }
        // Only full invalidation attaches click listeners and the text watcher, so they are set
        // once and not on every data change.
        if ((dirtyFlags & 0x800L) != 0) {
            this.submitButton.setOnClickListener(mOnClickSubmit);
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, plateTextChanged);
            this.logo.setOnClickListener(mOnClickRetry);
            this.backgroundView.setOnClickListener(mOnClickBack);
            this.titleText.setOnClickListener(mOnClickCancel);
            this.subtitleText.setOnClickListener(mOnClickSave);
        }
        if (inputMask != 0) {
            this.inputField.setEnabled(inputEnabled);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            this.inputField.setHint(fragmentHint);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // Writes the plate text back whenever field 6 or the fragment changed, closing the
            // loop started by plateTextChanged.
            TextViewBindingAdapter.setText(this.inputField, plateText);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            this.logo.setVisibility(logoVisibility);
        }
        if ((dirtyFlags & 0x980L) != 0) {
            // Passes the handler's MFA flag to the MotionLayout transition adapter; with no
            // handler it receives false.
            BindingAdapters.setTransitionToEnd(this.motionLayout, handlerMfaRequiredValue);
        }
        if ((dirtyFlags & 0xc0cL) != 0) {
            this.backgroundView.setEnabled(helpVisible);
            this.backgroundView.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            this.titleText.setEnabled(titleEnabled);
        }
        // Label and visibility always update together from the same mode-state value.
        if ((dirtyFlags & 0xa02L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, selectedItemLabel);
            this.subtitleText.setVisibility(selectedItemVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setHandler((SignInViewModel) variable);
        } else if (237 == variableId) {
            setAuthViewModel((ScheduleViewModel) variable);
        } else if (286 == variableId) {
            setFragment((PlateEntryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
