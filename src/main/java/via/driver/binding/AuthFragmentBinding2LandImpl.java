/*
 * Binds a login screen's views to five view-model variables and keeps them current. Setters and
 * LiveData change callbacks each set a bit in mDirtyFlags and ask for a rebind. executeBindings
 * then takes and clears those bits under the object lock. It reads only the values whose inputs
 * changed, moves its LiveData observers to the current objects, and pushes the results into views.
 * Clicks on three views return through ClickForwarder objects to onItemClick, and text typed into
 * emailInput is written back into navigationState's phone number LiveData.
 */
package via.driver.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;

import via.viavan.driver.R;

/**
 * Implements OnItemClickListener so the three ClickForwarder instances, each built with this
 * object and a fixed id, can call back into onItemClick.
 */
public class AuthFragmentBinding2LandImpl extends AuthFragmentBinding2 implements via.driver.clicks.ClickForwarder.OnItemClickListener {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views listed here are found by id and placed in the given slot of the bindings array (slots
     * 6 to 9). Slots 0 to 5 are filled from the views that carry binding tags, and the constructor
     * clears those tags afterwards.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.phoneNumberLayout, 6);
        sViewsWithIds.put(R.id.phoneDivider, 7);
        sViewsWithIds.put(R.id.topSpace, 8);
        sViewsWithIds.put(R.id.endBarrier, 9);
    }
    /**
     * Writes the emailInput text back into navigationState's phone number LiveData. It is attached
     * as a TextWatcher only on a full rebind.
     */
    private InverseBindingListener emailInputandroidTextAttrChanged;
    // Inverse Binding Event Handlers

    {

        // Built in an instance initializer, so it exists before the constructor body runs
        // invalidateAll. It reads navigationState when the text changes, so a later
        // setNavigationState needs no new listener. A null view model or a null LiveData drops the
        // edit.
        this.emailInputandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of navigationState.phoneNumber
                String phoneNumberValue = TextViewBindingAdapter.getTextString(emailInput);
                via.driver.ui.fragment.auth.PhoneNumberLoginViewModel navigationState = AuthFragmentBinding2LandImpl.this.navigationState;

                if (navigationState != null) {
                    MutableLiveData<String> phoneNumber = navigationState.getPhoneNumber();
                    if (phoneNumber != null) {
                        phoneNumber.setValue(phoneNumberValue);
                    }
                }
            }
        };
    }
    /**
     * Bit set of pending work, guarded by this object's monitor. It starts with every bit set, so
     * hasPendingBindings is true before invalidateAll runs. Bits 0x1 to 0x100 mark LiveData
     * changes for local ids 0 to 8. Bits 0x200, 0x400, 0x800, 0x1000 and 0x2000 mark a replaced
     * countdownViewModel, authViewModel, clickHandler, verificationViewModel and navigationState.
     * Bit 0x4000 marks a full rebind.
     */
    private long mDirtyFlags = -1L;
    public AuthFragmentBinding2LandImpl(DataBindingComponent bindingComponent, View root) {
        // Ten view slots are mapped from root; the private constructor indexes the resulting array
        // by slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AuthFragmentBinding2LandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable local ids (0 to 8) that onFieldChange handles. Two
        // view slots are given null, so those base-class fields stay null in this binding. Slot 0
        // becomes overlayView.
        super(bindingComponent, root, 9
            , (MaterialButton) bindings[3]
            , (TextView) bindings[4]
            , (EditText) bindings[1]
            , (Barrier) bindings[9]
            , null
            , null
            , (MaterialButton) bindings[5]
            , (View) bindings[7]
            , (View) bindings[0]
            , (ConstraintLayout) bindings[6]
            , (EditText) bindings[2]
            , (Space) bindings[8]
            );
        // Clears the binding tags left on the mapped views; setRootTag then stores this binding on
        // root.
        this.passwordButton.setTag(null);
        this.timerText.setTag(null);
        this.codeInput.setTag(null);
        this.passwordlessButton.setTag(null);
        this.overlayView.setTag(null);
        this.emailInput.setTag(null);
        setRootTag(root);
        // listeners
        mClickHandler1 = new via.driver.clicks.ClickForwarder(this, 1);
        mClickHandler2 = new via.driver.clicks.ClickForwarder(this, 2);
        mClickHandler3 = new via.driver.clicks.ClickForwarder(this, 3);

        // Schedules the first executeBindings with the full-rebind bit 0x4000.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than ORing them in. 0x4000 alone is enough because every
            // mask tested in executeBindings includes it.
            mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * Every handler below accepts only fieldId 0 and sets one dirty bit; returning true asks the
     * base class to rebind. executeBindings registers local id 0 with
     * navigationState.getLoading(), and its bit 0x1 is picked up by masks 0x6101 and 0x6001.
     */
    private boolean onChangeVisible(LiveData<Boolean> Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 1 is navigationState.getPhoneNumber(); its bit 0x2 drives the 0x6002 group, which
     * sets emailInput's text.
     */
    private boolean onChangeErrorText(MutableLiveData<String> ErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 2 is verificationViewModel.getSelectedCode(); its bit 0x4 drives the 0x5004 group,
     * which sets codeInput's text.
     */
    private boolean onChangePhoneNumber(LiveData<String> PhoneNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 3 is authViewModel.getWarningColor(); its bit 0x8 drives the 0x4408 group, which
     * sets the timer text color.
     */
    private boolean onChangeKeyboardOpen(LiveData<Boolean> KeyboardOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 4 is countdownViewModel.getMfaRequired(); its bit 0x10 drives the 0x4210 group,
     * which sets both input backgrounds and the overlay transition.
     */
    private boolean onChangeTimerActive(LiveData<Boolean> TimerActive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 5 is authViewModel.getTimerVisible(); its bit 0x20 drives the 0x4420 group, which
     * sets timerText's visibility.
     */
    private boolean onChangeLoading(LiveData<Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 6 is navigationState.getHighlighted(); its bit 0x40 drives the 0x6040 group, which
     * sets codeInput's tint.
     */
    private boolean onChangeEnabled(LiveData<Boolean> Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 7 is authViewModel.getTimerText(); its bit 0x80 drives the 0x4480 group, which sets
     * the timer message.
     */
    private boolean onChangeTimerMessage(LiveData<String> timerMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 8 is navigationState.getPhoneValid(); its bit 0x100 is part of 0x6101, which sets
     * whether passwordButton is enabled.
     */
    private boolean onChangeValid(MutableLiveData<Boolean> Valid, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVisible((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeErrorText((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangePhoneNumber((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeKeyboardOpen((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeTimerActive((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeEnabled((LiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeTimerMessage((LiveData<String>) object, fieldId);
            case 8 :
                return onChangeValid((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setCountdownViewModel(via.driver.ui.fragment.auth.SignInViewModel CountdownViewModel) {
        this.countdownViewModel = CountdownViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setAuthViewModel(via.driver.v2.auth.CognitoTimerViewModel CountdownTimer) {
        this.authViewModel = CountdownTimer;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setVerificationViewModel(via.driver.v2.auth.CountryCodeViewModel VerificationViewModel) {
        this.verificationViewModel = VerificationViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(via.driver.ui.fragment.auth.LoginViewModel ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(191);
        super.requestRebind();
    }
    /**
     * These are fixed for the binding's lifetime and attached to views only on a full rebind.
     */
    private final View.OnClickListener mClickHandler1;
    private final View.OnClickListener mClickHandler2;
    private final View.OnClickListener mClickHandler3;

    @Override
    public final void onItemClick(int id, View view) {
        via.driver.ui.fragment.auth.PhoneNumberLoginViewModel navigationState = null;
        switch(id) {
            case 1: navigationState  = this.navigationState;
                if ((navigationState) != (null)) {
                    navigationState.goBack();
                }
                break;
            case 2: navigationState  = this.navigationState;
                if ((navigationState) != (null)) {
                    navigationState.onContinueClicked();
                }
                break;
            case 3: navigationState  = this.navigationState;
                if ((navigationState) != (null)) {
                    navigationState.onUsePasswordClicked();
                }
                break;
            default:
        }
    }
    @Override
    public void setNavigationState(via.driver.ui.fragment.auth.PhoneNumberLoginViewModel NavigationState) {
        this.navigationState = NavigationState;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the variables into locals once, so the whole pass works with one set of view
        // models.
        via.driver.ui.fragment.auth.SignInViewModel countdownViewModel = this.countdownViewModel;
        via.driver.v2.auth.CognitoTimerViewModel authViewModel = this.authViewModel;
        via.driver.ui.fragment.auth.LoginViewModel clickHandler = this.clickHandler;
        via.driver.v2.auth.CountryCodeViewModel verificationViewModel = this.verificationViewModel;
        via.driver.ui.fragment.auth.PhoneNumberLoginViewModel navigationState = this.navigationState;
        // Each group below runs only when one of its mask bits is dirty. Otherwise its outputs
        // keep placeholder values, which the guarded view updates at the end never apply.
        boolean countdownViewModelMfaRequired;
        Drawable emailInputBackground;
        Drawable codeInputBackground;

        // 0x4210 means a full rebind, a replaced countdownViewModel, or a change to local id 4.
        if ((dirtyFlags & 0x4210L) != 0) {
            LiveData<Boolean> countdownViewModelGetMfaRequired;
            if (countdownViewModel != null) {
                // read countdownViewModel.mfaRequired
                countdownViewModelGetMfaRequired = countdownViewModel.getMfaRequired();
            } else {
                countdownViewModelGetMfaRequired = null;
            }
            // Moves local id 4's observer to the current LiveData, or drops it when null, so later
            // changes reach onChangeTimerActive.
            updateLiveDataRegistration(4, countdownViewModelGetMfaRequired);

            // read countdownViewModel.mfaRequired.getValue()
            countdownViewModelMfaRequired = ViewDataBinding.safeUnbox(countdownViewModelGetMfaRequired != null ? countdownViewModelGetMfaRequired.getValue() : null);
            // The high bits set here only record which branch was taken; this method never tests
            // 0x100000, 0x10000000, 0x80000 or 0x8000000 again.
            if((dirtyFlags & 0x4210L) != 0) {
                if(countdownViewModelMfaRequired) {
                        dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x8000000L;
                }
            }

            // Example: mfaRequired true picks the keyboard-open background for both inputs. A null
            // view model or null value unboxes to false and picks the plain background.
            Context emailInputContext = emailInput.getContext();
            emailInputBackground = (countdownViewModelMfaRequired) ? (AppCompatResources.getDrawable(emailInputContext, R.drawable.edit_text_background_no_padding_keyboard_open)) : (AppCompatResources.getDrawable(emailInputContext, R.drawable.edit_text_background_no_padding));
            Context codeInputContext = this.codeInput.getContext();
            codeInputBackground = (countdownViewModelMfaRequired) ? (AppCompatResources.getDrawable(codeInputContext, R.drawable.edit_text_background_no_padding_keyboard_open)) : (AppCompatResources.getDrawable(codeInputContext, R.drawable.edit_text_background_no_padding));
        } else {
            countdownViewModelMfaRequired = false;
            emailInputBackground = null;
            codeInputBackground = null;
        }

        int timerTextColor;
        int timerTextVisibility;
        String timerMessage;
        // 0x44a8 combines every bit that affects timerText: full rebind, a replaced authViewModel,
        // and local ids 3, 5 and 7. Each inner mask then narrows the work to one property.
        if ((dirtyFlags & 0x44a8L) != 0) {
            if ((dirtyFlags & 0x4408L) != 0) {
                LiveData<Boolean> authViewModelGetWarningColor;
                if (authViewModel != null) {
                    // read authViewModel.warningColor
                    authViewModelGetWarningColor = authViewModel.getWarningColor();
                } else {
                    authViewModelGetWarningColor = null;
                }
                // Moves local id 3's observer to the current warning color LiveData. A missing
                // value counts as false and gives grey_800.
                updateLiveDataRegistration(3, authViewModelGetWarningColor);

                // read authViewModel.warningColor.getValue()
                boolean authViewModelWarningColor = ViewDataBinding.safeUnbox(authViewModelGetWarningColor != null ? authViewModelGetWarningColor.getValue() : null);
                if((dirtyFlags & 0x4408L) != 0) {
                    if(authViewModelWarningColor) {
                        dirtyFlags |= 0x400000L;
                    }
                    else {
                        dirtyFlags |= 0x200000L;
                    }
                }

                // read authViewModel.warningColor.getValue() ? @color/variations_negative_500 : @color/grey_800
                timerTextColor = ViewDataBinding.getColorFromResource(timerText, authViewModelWarningColor ? R.color.variations_negative_500 : R.color.grey_800);
            } else {
                timerTextColor = 0;
            }
            // True gives VISIBLE, while false or a missing value gives GONE, so with no
            // authViewModel the timer is hidden.
            if ((dirtyFlags & 0x4420L) != 0) {
                LiveData<Boolean> authViewModelGetTimerVisible;
                if (authViewModel != null) {
                    // read authViewModel.timerVisible
                    authViewModelGetTimerVisible = authViewModel.getTimerVisible();
                } else {
                    authViewModelGetTimerVisible = null;
                }
                updateLiveDataRegistration(5, authViewModelGetTimerVisible);

                // read authViewModel.timerVisible.getValue()
                boolean authViewModelTimerVisible = ViewDataBinding.safeUnbox(authViewModelGetTimerVisible != null ? authViewModelGetTimerVisible.getValue() : null);
                if((dirtyFlags & 0x4420L) != 0) {
                    if(authViewModelTimerVisible) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }

                // read authViewModel.timerVisible.getValue() ? View.VISIBLE : View.GONE
                timerTextVisibility = (authViewModelTimerVisible) ? (View.VISIBLE) : (View.GONE);
            } else {
                // 0 equals View.VISIBLE, but it is never applied because setVisibility uses the
                // same 0x4420 guard.
                timerTextVisibility = 0;
            }
            if ((dirtyFlags & 0x4480L) != 0) {
                LiveData<String> authViewModelGetTimerText;
                if (authViewModel != null) {
                    // read authViewModel.timerText
                    authViewModelGetTimerText = authViewModel.getTimerText();
                } else {
                    authViewModelGetTimerText = null;
                }
                // Moves local id 7's observer to the current timer text LiveData.
                updateLiveDataRegistration(7, authViewModelGetTimerText);
                String authViewModelTimerText = authViewModelGetTimerText != null ? authViewModelGetTimerText.getValue() : null;
                // The current text, possibly null, is passed to String.format as the argument of
                // the cognito_timer_message resource string.
                timerMessage = String.format(timerText.getResources().getString(R.string.cognito_timer_message), authViewModelTimerText);
            } else {
                timerMessage = null;
            }
        } else {
            timerMessage = null;
            timerTextColor = 0;
            timerTextVisibility = 0;
        }

        int passwordlessButtonVisibility;
        // 0x4800 means a full rebind or a replaced clickHandler; no LiveData is involved here.
        if ((dirtyFlags & 0x4800L) != 0) {
            boolean clickHandlerIsPhoneLoginAvailable;
            if (clickHandler != null) {
                // read clickHandler.isPhoneLoginAvailable
                clickHandlerIsPhoneLoginAvailable = clickHandler.isPhoneLoginAvailable();
            } else {
                // With no clickHandler, passwordlessButton is hidden.
                clickHandlerIsPhoneLoginAvailable = false;
            }
            if((dirtyFlags & 0x4800L) != 0) {
                if(clickHandlerIsPhoneLoginAvailable) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
            // read clickHandler.isPhoneLoginAvailable ? View.VISIBLE : View.GONE
            passwordlessButtonVisibility = (clickHandlerIsPhoneLoginAvailable) ? (View.VISIBLE) : (View.GONE);
        } else {
            passwordlessButtonVisibility = 0;
        }

        String verificationViewModelSelectedCode;
        // 0x5004 means a full rebind, a replaced verificationViewModel, or a change to local id 2.
        if ((dirtyFlags & 0x5004L) != 0) {
            LiveData<String> verificationViewModelGetSelectedCode;
            if (verificationViewModel != null) {
                // read verificationViewModel.selectedCode
                verificationViewModelGetSelectedCode = verificationViewModel.getSelectedCode();
            } else {
                verificationViewModelGetSelectedCode = null;
            }
            updateLiveDataRegistration(2, verificationViewModelGetSelectedCode);
            // A null LiveData or a null value clears codeInput's text.
            if (verificationViewModelGetSelectedCode != null) {
                verificationViewModelSelectedCode = verificationViewModelGetSelectedCode.getValue();
            } else {
                verificationViewModelSelectedCode = null;
            }
        } else {
            verificationViewModelSelectedCode = null;
        }

        boolean navigationStateNotLoading;
        boolean inputsEnabled;
        String navigationStatePhoneNumber;
        int codeInputTintColor;
        // 0x6143 covers everything read from navigationState: full rebind, a new navigationState,
        // and local ids 0, 1, 6 and 8.
        if ((dirtyFlags & 0x6143L) != 0) {
            // 0x6101 includes the phone-valid bit 0x100, so a change in validity also re-reads
            // loading, which the password button needs.
            if ((dirtyFlags & 0x6101L) != 0) {
                LiveData<Boolean> navigationStateGetLoading;
                if (navigationState != null) {
                    // read navigationState.loading
                    navigationStateGetLoading = navigationState.getLoading();
                } else {
                    navigationStateGetLoading = null;
                }
                updateLiveDataRegistration(0, navigationStateGetLoading);
                // read !navigationState.loading.getValue()
                navigationStateNotLoading = !ViewDataBinding.safeUnbox(navigationStateGetLoading != null ? navigationStateGetLoading.getValue() : null);
                // Bit 0x4000000 marks not-loading and is the only high bit read later, where it
                // controls whether getPhoneValid is read. Example: loading false gives notLoading
                // true, so the bit is set; loading true leaves it clear.
                if((dirtyFlags & 0x6101L) != 0) {
                    if(navigationStateNotLoading) {
                        dirtyFlags |= 0x4000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                // inputsEnabled depends on 0x6001 only, so a change in phone validity alone leaves
                // the enabled state of the inputs untouched.
                if ((dirtyFlags & 0x6001L) != 0) {
                    inputsEnabled = ViewDataBinding.safeUnbox(navigationStateNotLoading);
                } else {
                    inputsEnabled = false;
                }
            } else {
                inputsEnabled = false;
                navigationStateNotLoading = false;
            }
            // 0x6002 means a full rebind, a new navigationState, or a change to local id 1.
            if ((dirtyFlags & 0x6002L) != 0) {
                MutableLiveData<String> navigationStateGetPhoneNumber;
                if (navigationState != null) {
                    // read navigationState.phoneNumber
                    navigationStateGetPhoneNumber = navigationState.getPhoneNumber();
                } else {
                    navigationStateGetPhoneNumber = null;
                }
                updateLiveDataRegistration(1, navigationStateGetPhoneNumber);
                if (navigationStateGetPhoneNumber != null) {
                    navigationStatePhoneNumber = navigationStateGetPhoneNumber.getValue();
                } else {
                    navigationStatePhoneNumber = null;
                }
            } else {
                navigationStatePhoneNumber = null;
            }
            // A highlighted state tints codeInput with primary_600; otherwise, or when the value
            // is missing, it uses grey_650.
            if ((dirtyFlags & 0x6040L) != 0) {
                LiveData<Boolean> navigationStateGetHighlighted;
                if (navigationState != null) {
                    // read navigationState.highlighted
                    navigationStateGetHighlighted = navigationState.getHighlighted();
                } else {
                    navigationStateGetHighlighted = null;
                }
                updateLiveDataRegistration(6, navigationStateGetHighlighted);
                boolean navigationStateHighlighted = ViewDataBinding.safeUnbox(navigationStateGetHighlighted != null ? navigationStateGetHighlighted.getValue() : null);
                if((dirtyFlags & 0x6040L) != 0) {
                    if(navigationStateHighlighted) {
                        dirtyFlags |= 0x1000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // read navigationState.highlighted.getValue() ? @color/primary_600 : @color/grey_650
                codeInputTintColor = ViewDataBinding.getColorFromResource(this.codeInput, navigationStateHighlighted ? R.color.primary_600 : R.color.grey_650);
            } else {
                codeInputTintColor = 0;
            }
        } else {
            codeInputTintColor = 0;
            inputsEnabled = false;
            navigationStateNotLoading = false;
            navigationStatePhoneNumber = null;
        }

        boolean navigationStatePhoneNumberValid;
        // Reached only when notLoading was computed as true in this pass, so validity is neither
        // read nor re-registered while loading.
        if ((dirtyFlags & 0x4000000L) != 0) {
            MutableLiveData<Boolean> navigationStateGetPhoneNumberValid;
            if (navigationState != null) {
                // read navigationState.phoneNumberValid
                navigationStateGetPhoneNumberValid = navigationState.getPhoneValid();
            } else {
                navigationStateGetPhoneNumberValid = null;
            }
            // Moves local id 8's observer to the current validity LiveData.
            updateLiveDataRegistration(8, navigationStateGetPhoneNumberValid);
            navigationStatePhoneNumberValid = ViewDataBinding.safeUnbox(navigationStateGetPhoneNumberValid != null ? navigationStateGetPhoneNumberValid.getValue() : null);
        } else {
            navigationStatePhoneNumberValid = false;
        }
        // the password button needs both a valid number and no loading in progress
        long passwordButtonDirtyFlags = dirtyFlags & 0x6101L;
        // Example: with some 0x6101 bit dirty, no loading and validity true, the button is
        // enabled. Loading true forces false whatever the validity.
        if (passwordButtonDirtyFlags == 0 || !navigationStateNotLoading) {
            navigationStatePhoneNumberValid = false;
        }

        // Left unchanged when none of its inputs changed.
        if (passwordButtonDirtyFlags != 0) {
            this.passwordButton.setEnabled(navigationStatePhoneNumberValid);
        }
        // The listeners and text watcher are fixed objects that read navigationState at event
        // time, so attaching them once per full rebind is enough.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.passwordButton.setOnClickListener(mClickHandler2);
            this.codeInput.setOnClickListener(mClickHandler1);
            this.passwordlessButton.setOnClickListener(mClickHandler3);
            // The null before, on and after callbacks leave only the inverse listener attached.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailInputandroidTextAttrChanged);
        }
        // Each view update below uses the same mask as the value it applies, so placeholders from
        // skipped groups never reach a view.
        if ((dirtyFlags & 0x4480L) != 0) {
            TextViewBindingAdapter.setText(this.timerText, timerMessage);
        }
        if ((dirtyFlags & 0x4408L) != 0) {
            this.timerText.setTextColor(timerTextColor);
        }
        if ((dirtyFlags & 0x4420L) != 0) {
            this.timerText.setVisibility(timerTextVisibility);
        }
        if ((dirtyFlags & 0x4210L) != 0) {
            ViewBindingAdapter.setBackground(this.codeInput, codeInputBackground);
            // overlayView is cast to MotionLayout for the adapter, which receives the mfaRequired
            // flag.
            via.driver.ui.adapter.BindingAdapters.setTransitionToEnd((MotionLayout) this.overlayView, countdownViewModelMfaRequired);
            ViewBindingAdapter.setBackground(this.emailInput, emailInputBackground);
        }
        // setBackgroundTintList exists only from API 21, so older builds skip the tint.
        if ((dirtyFlags & 0x6040L) != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.codeInput.setBackgroundTintList(Converters.convertColorToColorStateList(codeInputTintColor));
        }
        // Loading disables codeInput, passwordlessButton and emailInput together. A null
        // navigationState or a null loading value counts as not loading, which enables them.
        if ((dirtyFlags & 0x6001L) != 0) {
            this.codeInput.setEnabled(inputsEnabled);
            this.passwordlessButton.setEnabled(inputsEnabled);
            this.emailInput.setEnabled(inputsEnabled);
        }
        if ((dirtyFlags & 0x5004L) != 0) {
            TextViewBindingAdapter.setText(this.codeInput, verificationViewModelSelectedCode);
        }
        if ((dirtyFlags & 0x4800L) != 0) {
            this.passwordlessButton.setVisibility(passwordlessButtonVisibility);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            // Writing the phone number back into emailInput after the inverse listener set it does
            // not loop, because TextViewBindingAdapter.setText leaves unchanged text alone.
            TextViewBindingAdapter.setText(this.emailInput, navigationStatePhoneNumber);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setCountdownViewModel((via.driver.ui.fragment.auth.SignInViewModel) variable);
        } else if (23 == variableId) {
            setAuthViewModel((via.driver.v2.auth.CognitoTimerViewModel) variable);
        } else if (29 == variableId) {
            setVerificationViewModel((via.driver.v2.auth.CountryCodeViewModel) variable);
        } else if (191 == variableId) {
            setClickHandler((via.driver.ui.fragment.auth.LoginViewModel) variable);
        } else if (286 == variableId) {
            setNavigationState((via.driver.ui.fragment.auth.PhoneNumberLoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
