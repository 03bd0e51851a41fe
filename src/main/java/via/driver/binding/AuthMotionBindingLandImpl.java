/*
 * Drives a MotionLayout screen from three bound models: a PlateEntryViewModel that supplies hint,
 * loading, plate validity, help and plate text LiveData; a ScheduleViewModel that supplies the
 * login option shown in the subtitle; and a SignInViewModel whose MFA flag drives the motion
 * transition. Setters and LiveData change callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later snapshots those bits, re-reads only the sources whose bits are
 * set, re-registers their observers and pushes values into the views. Clicks come back through
 * ClickForwarder ids into onItemClick, and typed text flows back into the plate text LiveData
 * through an inverse listener.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.driverflow.LoginOption;
import via.driver.ui.driverflow.ScheduleViewModel;
import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.PlateEntryViewModel;
import via.viavan.driver.R;

/**
 * Acts as the click target for all five ClickForwarder instances it creates, so the single switch
 * in onItemClick dispatches every view click by its source id.
 */
public class AuthMotionBindingLandImpl extends AuthMotionBinding
                                              implements ClickForwarder.OnItemClickListener {

    /**
     * Null because the layout has no included sub-bindings for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have an id but no binding expression, so mapBindings still places them in
     * the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Each callback is a ClickForwarder built in the constructor with a fixed source id, and each
     * is attached to one view on the first full rebind.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback5;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts plateDivider at index 7, the slot the private constructor reads it from.
        sViewsWithIds.put(R.id.plateDivider, 7);
    }

    // Pushes text typed into the input field back into the fragment's input text
    private InverseBindingListener inputFieldAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(inputField);
            // Does nothing while no fragment is bound or its plate text LiveData is null, so text
            // typed before setFragment is not stored anywhere.
            PlateEntryViewModel fragment = AuthMotionBindingLandImpl.this.mFragment;
            if (fragment != null) {
                androidx.lifecycle.MutableLiveData<String> inputText = fragment.getPlateTextLiveData();
                if (inputText != null) {
                    inputText.setValue(text);
                }
            }
        }
    };

    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x400. Bits 0x1 to 0x40 are the seven LiveData slots, 0x80 is
     * the handler, 0x100 the auth view model, 0x200 the fragment and 0x400 a full rebind; higher
     * bits are branch markers set only inside executeBindings.
     */
    private long mDirtyFlags = -1;

    public AuthMotionBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects eight views: the seven tagged views plus plateDivider from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AuthMotionBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of LiveData slots (local field ids 0 to 6) used by
        // updateLiveDataRegistration and onFieldChange. The bindings indexes map as 0
        // motionLayout, 1 inputField, 2 backgroundView, 3 logo, 4 submitButton, 5 titleText, 6
        // subtitleText and 7 plateDivider.
        super(bindingComponent, root, 7
            , (MaterialButton) bindings[4]
            , (EditText) bindings[1]
            , (ImageView) bindings[3]
            , (View) bindings[7]
            , (MotionLayout) bindings[0]
            , (View) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        // Clears the binding tags that inflation left on the views, after they have served to
        // locate them.
        this.submitButton.setTag(null);
        this.inputField.setTag(null);
        this.logo.setTag(null);
        this.motionLayout.setTag(null);
        this.backgroundView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickForwarder(this, 4);
        mCallback6 = new ClickForwarder(this, 5);
        mCallback3 = new ClickForwarder(this, 1);
        mCallback7 = new ClickForwarder(this, 2);
        mCallback5 = new ClickForwarder(this, 3);
        // Sets the 0x400 bit, so the first executeBindings refreshes every view and also wires the
        // click listeners and the text watcher.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1 or the 0x400 full-rebind bit, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 1024 is 0x400, and every mask tested in executeBindings
                // includes that bit, so all views refresh.
                mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that executeBindings passed to
        // updateLiveDataRegistration. For example, slot 2 is fragment.getLoading() and maps to
        // dirty bit 0x4. A true return makes the binding schedule a rebind.
        switch (localFieldId) {
        case 0 :
            return onHintChanged((LiveData<java.lang.Integer>) object, fieldId);
        case 1 :
            return onLoginOptionChanged((LiveData<LoginOption>) object, fieldId);
        case 2 :
            return onLoadingChanged((LiveData<java.lang.Boolean>) object, fieldId);
        case 3 :
            return onButtonEnabledChanged((LiveData<java.lang.Boolean>) object, fieldId);
        case 4 :
            return onSubmitEnabledChanged((LiveData<java.lang.Boolean>) object, fieldId);
        case 5 :
            return onInputTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        case 6 :
            return onTransitionChanged((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onHintChanged(LiveData<java.lang.Integer> HintAttrChanged, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks the slot dirty; any other id
        // returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoginOptionChanged(LiveData<LoginOption> LoginOptionAttrChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingChanged(LiveData<java.lang.Boolean> LoadingAttrChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onButtonEnabledChanged(LiveData<java.lang.Boolean> ButtonEnabledAttrChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubmitEnabledChanged(LiveData<java.lang.Boolean> SubmitEnabledAttrChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onInputTextChanged(androidx.lifecycle.MutableLiveData<String> InputTextAttrChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onTransitionChanged(LiveData<java.lang.Boolean> TransitionAttrChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setHandler(SignInViewModel Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Id 4 is the same id that setVariable routes to this setter, and the 0x80 bit brings the
        // MFA transition into the next pass.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setAuthViewModel(ScheduleViewModel AuthViewModel) {
        this.mAuthViewModel = AuthViewModel;
        synchronized(this) {
            // 0x100 is part of the 0x502 mask, so only the subtitle label and visibility are
            // recomputed.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(237);
        super.requestRebind();
    }
    @Override
    public void setFragment(PlateEntryViewModel Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x200 is in almost every mask, so a new fragment re-reads every fragment-sourced
            // value and re-registers its observers.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }
    @Override
    public final void onItemClick(int sourceId, View view) {
        switch(sourceId) {
            case 1: {
                // Each case reads the field once into a local and skips the call when no model is
                // bound.
                PlateEntryViewModel fragment = mFragment;
                if (fragment != null) {
                    fragment.onChooseFromListClicked();
                }
                break;
            }
            case 2: {
                PlateEntryViewModel fragment = mFragment;
                if (fragment != null) {
                    fragment.onChooseFromListClicked();
                }
                break;
            }
            case 3: {
                PlateEntryViewModel fragment = mFragment;
                if (fragment != null) {
                    fragment.onGoButtonClicked();
                }
                break;
            }
            case 4: {
                PlateEntryViewModel fragment = mFragment;
                if (fragment != null) {
                    fragment.onLogoutClicked();
                }
                break;
            }
            case 5: {
                ScheduleViewModel authViewModel = mAuthViewModel;
                if (authViewModel != null) {
                    // Reads the current value of the mode-state LiveData and passes it to setData,
                    // which receives null if the LiveData holds no value yet.
                    LiveData<LoginOption> authViewModelLoginOption = authViewModel.getModeState();
                    if (authViewModelLoginOption != null) {
                        authViewModel.setData(authViewModelLoginOption.getValue());
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock, so changes that arrive during this pass
        // set fresh bits and schedule another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SignInViewModel handler = mHandler;
        ScheduleViewModel authViewModel = mAuthViewModel;
        PlateEntryViewModel fragment = mFragment;
        boolean handlerTransition;
        // 0x4c0 covers a full rebind, a handler change or an MFA LiveData change. safeUnbox turns
        // null into false, so a missing handler or value drives the transition with false.
        if ((dirtyFlags & 0x4c0L) != 0L) {
            LiveData<Boolean> transition;
            if (handler != null) {
                transition = handler.getMfaRequired();
            } else {
                transition = null;
            }
            updateLiveDataRegistration(6, transition);
            handlerTransition = ViewDataBinding.safeUnbox(transition != null ? transition.getValue() : null);
        } else {
            handlerTransition = false;
        }
        // 0x502 covers a full rebind, an auth view model change or a login-option change. A null
        // option yields a null label and GONE.
        long loginOptionFlags = dirtyFlags & 0x502L;
        int loginOptionVisibility;
        String loginOptionLabel;
        if (loginOptionFlags != 0L) {
            LiveData<LoginOption> authViewModelLoginOption;
            if (authViewModel != null) {
                authViewModelLoginOption = authViewModel.getModeState();
            } else {
                authViewModelLoginOption = null;
            }
            updateLiveDataRegistration(1, authViewModelLoginOption);
            LoginOption loginOption;
            if (authViewModelLoginOption != null) {
                loginOption = authViewModelLoginOption.getValue();
            } else {
                loginOption = null;
            }
            boolean loginOptionVisible;
            if (loginOption != null) {
                loginOptionLabel = loginOption.getLabel();
                loginOptionVisible = loginOption.isEnabled();
            } else {
                loginOptionVisible = false;
                loginOptionLabel = null;
            }
            if (loginOptionFlags != 0L) {
                // Records in the local flags which visibility branch was taken.
                dirtyFlags |= loginOptionVisible ? 67108864L : 33554432L;
            }
            loginOptionVisibility = loginOptionVisible ? View.VISIBLE : View.GONE;
        } else {
            loginOptionVisibility = 0;
            loginOptionLabel = null;
        }
        int hint;
        boolean notLoading;
        boolean titleEnabled;
        String fragmentInputTextGet;
        boolean scannerEnabled;
        // 0x63d is the union of every fragment-fed slot (hint, loading, help, validity, text) with
        // the fragment and full-rebind bits.
        if ((dirtyFlags & 0x63dL) != 0L) {
            if ((dirtyFlags & 0x601L) != 0L) {
                LiveData<Integer> fragmentHint;
                if (fragment != null) {
                    fragmentHint = fragment.getPlaceholder();
                } else {
                    fragmentHint = null;
                }
                updateLiveDataRegistration(0, fragmentHint);
                // A null hint value unboxes to 0.
                hint = ViewDataBinding.safeUnbox(fragmentHint != null ? fragmentHint.getValue() : null);
            } else {
                hint = 0;
            }
            if ((dirtyFlags & 0x61cL) != 0L) {
                LiveData<Boolean> fragmentLoading;
                if (fragment != null) {
                    fragmentLoading = fragment.getLoading();
                } else {
                    fragmentLoading = null;
                }
                updateLiveDataRegistration(2, fragmentLoading);
                // A null loading value unboxes to false, so a missing value counts as not loading
                // and notLoading becomes true.
                notLoading = !ViewDataBinding.safeUnbox(fragmentLoading != null ? fragmentLoading.getValue() : null);
                if ((dirtyFlags & 0x60cL) != 0L) {
                    if (notLoading) {
                        // While not loading, 0x1000 asks for the mode-switch read and 0x40000000
                        // enables the scanner-dependent input logic; 0x800 and 0x20000000 mark the
                        // loading case instead.
                        dirtyFlags = dirtyFlags | 0x1000L | 0x40000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x800L | 0x20000000L;
                    }
                }
                if ((dirtyFlags & 0x614L) != 0L) {
                    if (notLoading) {
                        // 0x4000 asks for the plate-validity read below, and it is set only while
                        // not loading.
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x604L) != 0L) {
                    // The title, which triggers logout, is enabled only while not loading.
                    titleEnabled = ViewDataBinding.safeUnbox(notLoading);
                } else {
                    titleEnabled = false;
                }
            } else {
                notLoading = false;
                titleEnabled = false;
            }
            if ((dirtyFlags & 0x620L) != 0L) {
                androidx.lifecycle.MutableLiveData<String> fragmentInputText;
                if (fragment != null) {
                    fragmentInputText = fragment.getPlateTextLiveData();
                } else {
                    fragmentInputText = null;
                }
                updateLiveDataRegistration(5, fragmentInputText);
                if (fragmentInputText != null) {
                    fragmentInputTextGet = fragmentInputText.getValue();
                } else {
                    fragmentInputTextGet = null;
                }
            } else {
                fragmentInputTextGet = null;
            }
            // isScanEnabled is a plain getter rather than LiveData, so it is re-read only when
            // 0x608 matches: a help change, a fragment change or a full rebind.
            long scannerFlags = dirtyFlags & 0x608L;
            if (scannerFlags != 0L) {
                if (fragment != null) {
                    scannerEnabled = fragment.isScanEnabled();
                } else {
                    scannerEnabled = false;
                }
                if (scannerFlags != 0L) {
                    if (scannerEnabled) {
                        // 0x100000 (scanner on) and 0x200000 (scanner off while not loading) both
                        // require the help LiveData read further down.
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x40000000L) != 0L) {
                    if (scannerEnabled) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
            } else {
                scannerEnabled = false;
            }
        } else {
            fragmentInputTextGet = null;
            notLoading = false;
            hint = 0;
            titleEnabled = false;
            scannerEnabled = false;
        }
        boolean submitEnabled;
        boolean modeSwitchEnabled;
        // 0x40005000 combines the not-loading markers with the validity request.
        if ((dirtyFlags & 0x40005000L) != 0L) {
            if ((dirtyFlags & 0x4000L) != 0L) {
                LiveData<Boolean> fragmentSubmitEnabled;
                if (fragment != null) {
                    fragmentSubmitEnabled = fragment.getPlateValid();
                } else {
                    fragmentSubmitEnabled = null;
                }
                updateLiveDataRegistration(4, fragmentSubmitEnabled);
                submitEnabled = ViewDataBinding.safeUnbox(fragmentSubmitEnabled != null ? fragmentSubmitEnabled.getValue() : null);
            } else {
                submitEnabled = false;
            }
            // The mode-switch visibility is read only when marker 0x1000 says the screen is not
            // loading.
            if ((dirtyFlags & 0x1000L) != 0L && fragment != null) {
                modeSwitchEnabled = fragment.isModeSwitchButtonVisible();
            } else {
                modeSwitchEnabled = false;
            }
            if ((dirtyFlags & 0x40000000L) != 0L) {
                if (fragment != null) {
                    // Repeats the scanner read and marker update under the not-loading marker,
                    // setting the same bits as the earlier block.
                    scannerEnabled = fragment.isScanEnabled();
                }
                if ((dirtyFlags & 0x608L) != 0L) {
                    if (scannerEnabled) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x40000000L) != 0L) {
                    if (scannerEnabled) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
            }
        } else {
            submitEnabled = false;
            modeSwitchEnabled = false;
        }
        long modeSwitchFlags = dirtyFlags & 0x60cL;
        if (modeSwitchFlags != 0L) {
            // Forces the mode switch off while loading. Bit 0x1000000 marks it on, which gates the
            // optionAvailable read below.
            if (!notLoading) {
                modeSwitchEnabled = false;
            }
            if (modeSwitchFlags != 0L) {
                if (modeSwitchEnabled) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
        } else {
            modeSwitchEnabled = false;
        }
        // The submit button ends up enabled as notLoading and plateValid. For example, with
        // loading true, the button is disabled whatever plateValid holds.
        if ((dirtyFlags & 0x614L) == 0L || !notLoading) {
            submitEnabled = false;
        }
        boolean optionAvailable;
        if ((dirtyFlags & 0x1000000L) != 0L) {
            if (fragment != null) {
                scannerEnabled = fragment.isScanEnabled();
            }
            if ((dirtyFlags & 0x608L) != 0L) {
                if (scannerEnabled) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x40000000L) != 0L) {
                if (scannerEnabled) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            // The choose-from-list option is available only when scanning is off.
            optionAvailable = !scannerEnabled;
        } else {
            optionAvailable = false;
        }
        long optionAvailableFlags = dirtyFlags & 0x60cL;
        if (optionAvailableFlags != 0L) {
            // The net result is that the option is available only when not loading, the mode
            // switch is visible and scanning is disabled; 0x10000000 marks that case.
            if (!modeSwitchEnabled) {
                optionAvailable = false;
            }
            if (optionAvailableFlags != 0L) {
                dirtyFlags |= optionAvailable ? 268435456L : 134217728L;
            }
        } else {
            optionAvailable = false;
        }
        boolean inputEnabled;
        boolean buttonEnabled;
        // 0x10300000 covers option available, scanner on, or scanner off while not loading. Only
        // then is the help LiveData read and observed in slot 3.
        if ((dirtyFlags & 0x10300000L) != 0L) {
            LiveData<Boolean> fragmentButtonEnabled;
            if (fragment != null) {
                fragmentButtonEnabled = fragment.getHelpVisible();
            } else {
                fragmentButtonEnabled = null;
            }
            updateLiveDataRegistration(3, fragmentButtonEnabled);
            buttonEnabled = ViewDataBinding.safeUnbox(fragmentButtonEnabled != null ? fragmentButtonEnabled.getValue() : null);
            if ((dirtyFlags & 0x200000L) != 0L) {
                // With the scanner off, the input field is enabled as the inverse of the help
                // flag.
                inputEnabled = !buttonEnabled;
            } else {
                inputEnabled = false;
            }
        } else {
            buttonEnabled = false;
            inputEnabled = false;
        }
        long logoFlags = dirtyFlags & 0x608L;
        int logoVisibility;
        if (logoFlags != 0L) {
            boolean logoVisible;
            // The logo is visible only when scanning is enabled and help is true; otherwise it is
            // GONE.
            if (scannerEnabled) {
                logoVisible = buttonEnabled;
            } else {
                logoVisible = false;
            }
            if (logoFlags != 0L) {
                dirtyFlags |= logoVisible ? 262144L : 131072L;
            }
            logoVisibility = logoVisible ? View.VISIBLE : View.GONE;
        } else {
            logoVisibility = 0;
        }
        // While not loading, an enabled scanner forces input on. For example, scan true and help
        // true give input enabled and a visible logo; without the not-loading marker, input stays
        // disabled.
        if ((dirtyFlags & 0x40000000L) != 0L) {
            if (scannerEnabled) {
                inputEnabled = true;
            }
        } else {
            inputEnabled = false;
        }
        long optionFlags = dirtyFlags & 0x60cL;
        int optionVisibility;
        if (optionFlags != 0L) {
            // The background option is visible and enabled only if the option is available and
            // help is true. For example, not loading, mode switch true, scan false and help true
            // give VISIBLE.
            if (!optionAvailable) {
                buttonEnabled = false;
            }
            if (optionFlags != 0L) {
                dirtyFlags |= buttonEnabled ? 65536L : 32768L;
            }
            optionVisibility = buttonEnabled ? View.VISIBLE : View.GONE;
        } else {
            optionVisibility = 0;
            buttonEnabled = false;
        }
        long inputFlags = dirtyFlags & 0x60cL;
        // The input field is enabled only when the 0x60c group is dirty and the screen is not
        // loading, and then it takes the derived inputEnabled value.
        boolean inputFieldEnabled = inputFlags != 0L && notLoading ? inputEnabled : false;
        if ((dirtyFlags & 0x614L) != 0L) {
            this.submitButton.setEnabled(submitEnabled);
        }
        // Listeners and the text watcher are attached only on a full rebind, which the
        // constructor's invalidateAll guarantees; the setters alone never reattach them.
        if ((dirtyFlags & 0x400L) != 0L) {
            this.submitButton.setOnClickListener(mCallback5);
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, inputFieldAttrChanged);
            this.logo.setOnClickListener(mCallback7);
            this.backgroundView.setOnClickListener(mCallback3);
            this.titleText.setOnClickListener(mCallback2);
            this.subtitleText.setOnClickListener(mCallback6);
        }
        if (inputFlags != 0L) {
            this.inputField.setEnabled(inputFieldEnabled);
            this.backgroundView.setEnabled(buttonEnabled);
            this.backgroundView.setVisibility(optionVisibility);
        }
        if ((dirtyFlags & 0x601L) != 0L) {
            this.inputField.setHint(hint);
        }
        if ((dirtyFlags & 0x620L) != 0L) {
            // Writes the LiveData text into the field; edits made by the user travel the other way
            // through inputFieldAttrChanged.
            TextViewBindingAdapter.setText(this.inputField, fragmentInputTextGet);
        }
        if ((dirtyFlags & 0x608L) != 0L) {
            this.logo.setVisibility(logoVisibility);
        }
        if ((dirtyFlags & 0x4c0L) != 0L) {
            // Runs the motion transition from the MFA flag computed at the top of the pass.
            BindingAdapters.setTransitionToEnd(this.motionLayout, handlerTransition);
        }
        if ((dirtyFlags & 0x604L) != 0L) {
            this.titleText.setEnabled(titleEnabled);
        }
        if ((dirtyFlags & 0x502L) != 0L) {
            // Shows the option label, or hides the subtitle when there is no option or it is not
            // enabled.
            TextViewBindingAdapter.setText(this.subtitleText, loginOptionLabel);
            this.subtitleText.setVisibility(loginOptionVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 4, 237 and 286 match the ids each setter notifies. An unknown id returns false, and
        // a value of the wrong type fails the cast with ClassCastException.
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
