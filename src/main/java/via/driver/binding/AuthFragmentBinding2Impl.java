/*
 * Binds a sign-in layout's views to three view models through Android data binding. Setters and
 * observed LiveData changes set bits in dirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the object's lock, recomputes only the values whose bits are
 * set, and pushes them to the views. Three ClickForwarder listeners route taps back through
 * onItemClick to the navigation state, and a text watcher writes typed input back into its phone
 * number LiveData. The constructor calls invalidateAll, whose bit 0x400 makes the first bind also
 * attach those listeners.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.LoginViewModel;
import via.driver.ui.fragment.auth.PhoneNumberLoginViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;
import via.driver.v2.auth.CountryCodeViewModel;
import via.viavan.driver.R;

/**
 * Implements OnItemClickListener so the ClickForwarder instances built in the constructor can call
 * back here with their source ids 1 to 3.
 */
public class AuthFragmentBinding2Impl extends AuthFragmentBinding2 implements ClickForwarder.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Registers views that have ids but no binding expressions, so mapBindings places them at
     * slots 6, 7 and 8 of the bindings array.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.phoneDivider, 6);
        VIEWS_WITH_IDS.put(R.id.orDivider, 7);
        VIEWS_WITH_IDS.put(R.id.orText, 8);
    }
    // views
    @NonNull
    private final Group optionsGroup;
    // listeners
    @NonNull
    private final View.OnClickListener codeClickListener;
    @NonNull
    private final android.view.View.OnClickListener passwordClickListener;
    @NonNull
    private final android.view.View.OnClickListener passwordlessClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener inverseBindingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into the phone number
            String emailInputText = TextViewBindingAdapter.getTextString(emailInput);
            // Reads the field on every edit because setNavigationState can replace it; with no
            // state or no phone number LiveData, the typed text is not stored anywhere.
            PhoneNumberLoginViewModel navigationState = AuthFragmentBinding2Impl.this.navigationState;
            if (navigationState != null) {
                MutableLiveData<String> navigationStatePhoneNumber = navigationState.getPhoneNumber();
                if (navigationStatePhoneNumber != null) {
                    navigationStatePhoneNumber.setValue(emailInputText);
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x10 mark the five observed LiveData slots (busy, phone number, selected code,
     * loading, phone valid). Bits 0x80, 0x100 and 0x200 mark the click handler, verification and
     * navigation setters, and 0x400 marks a full invalidation. Higher bits are branch markers set
     * inside executeBindings. Starting at -1 makes hasPendingBindings true until the constructor's
     * invalidateAll narrows it to 0x400.
     */
    private long dirtyFlags = -1L;

    public AuthFragmentBinding2Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are scanned: slots 0 to 5 hold bound views and slots 6 to 8 come from
        // VIEWS_WITH_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
    }
    private AuthFragmentBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed LiveData slots, matching cases 0 to 4 in onFieldChange;
        // the casts rely on the layout placing those view types at each index.
        super(bindingComponent, root, 5
            , (MaterialButton) bindings[3]
            , null
            , (EditText) bindings[1]
            , null
            , (View) bindings[7]
            , (TextView) bindings[8]
            , (MaterialButton) bindings[4]
            , (View) bindings[6]
            , (View) bindings[0]
            , null
            , (EditText) bindings[2]
            , null
            );
        // Clearing the binding tags marks these views as claimed by this binding.
        this.passwordButton.setTag(null);
        this.codeInput.setTag(null);
        this.optionsGroup = (androidx.constraintlayout.widget.Group) bindings[5];
        this.optionsGroup.setTag(null);
        this.passwordlessButton.setTag(null);
        this.overlayView.setTag(null);
        this.emailInput.setTag(null);
        setRootTag(root);
        // listeners
        this.codeClickListener = new ClickForwarder(this, 1);
        this.passwordClickListener = new ClickForwarder(this, 2);
        this.passwordlessClickListener = new ClickForwarder(this, 3);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings; a
        // return of true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeBusy((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangePhoneNumber((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeSelectedCode((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangePhoneValid((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBusy(LiveData<Boolean> androidxLifecycleLiveDataJavaLangBoolean, int fieldId) {
        // LiveData changes arrive with fieldId 0. Any other id leaves the flags untouched and
        // returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhoneNumber(MutableLiveData<String> androidxLifecycleXJavaLangString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectedCode(LiveData<String> androidxLifecycleLiveDataJavaLangString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(LiveData<Boolean> androidxLifecycleLiveDataJavaLangBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhoneValid(MutableLiveData<Boolean> androidxLifecycleXJavaLangBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial all-ones value, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR is enough, because 0x400 is part of every mask
            // tested in executeBindings, so all values are recomputed anyway.
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public void setCountdownViewModel(@Nullable SignInViewModel CountdownViewModel) {
        // Only stores the reference. executeBindings never reads this field, and no dirty bit or
        // rebind is requested.
        this.countdownViewModel = CountdownViewModel;
    }

    @Override
    public void setAuthViewModel(@Nullable CognitoTimerViewModel AuthViewModel) {
        this.authViewModel = AuthViewModel;
    }

    @Override
    public void setVerificationViewModel(@Nullable CountryCodeViewModel VerificationViewModel) {
        this.verificationViewModel = VerificationViewModel;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        // Uses the same id that setVariable maps to this setter, so observers of that property are
        // told of the new model.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable LoginViewModel ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(191);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View clickView) {
        switch(sourceId) {
            case 1: {
                PhoneNumberLoginViewModel navigationState = this.navigationState;
                if (navigationState != null) {
                    navigationState.goBack();
                }
                break;
            }
            case 2: {
                PhoneNumberLoginViewModel navigationState = this.navigationState;
                if (navigationState != null) {
                    navigationState.onContinueClicked();
                }
                break;
            }
            case 3: {
                PhoneNumberLoginViewModel navigationState = this.navigationState;
                if (navigationState != null) {
                    navigationState.onUsePasswordClicked();
                }
                break;
            }
        }
    }

    @Override
    public void setNavigationState(@Nullable PhoneNumberLoginViewModel NavigationState) {
        this.navigationState = NavigationState;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshotting and zeroing the flags under the lock lets changes that arrive during the
        // bind set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoginViewModel clickHandler = this.clickHandler;
        CountryCodeViewModel verificationViewModel = this.verificationViewModel;
        PhoneNumberLoginViewModel navigationState = this.navigationState;

        int optionsGroupVisibility;
        // Runs on a click handler change or a full invalidation. For example, a null handler gives
        // phoneLoginAvailable false, so the options group becomes GONE.
        if ((dirtyFlags & 0x480L) != 0) {
            boolean phoneLoginAvailable;
            if (clickHandler != null) {
                phoneLoginAvailable = clickHandler.isPhoneLoginAvailable();
            } else {
                phoneLoginAvailable = false;
            }
            dirtyFlags |= phoneLoginAvailable ? 0x1000L : 0x800L;
            optionsGroupVisibility = phoneLoginAvailable ? View.VISIBLE : View.GONE;
        } else {
            optionsGroupVisibility = View.VISIBLE;
        }

        String selectedCode = null;
        // Mask 0x504 covers a new verification model, a selected code change, or invalidation.
        // Re-registering slot 2 moves observation to the new model's LiveData.
        if ((dirtyFlags & 0x504L) != 0) {
            LiveData<String> verificationViewModelSelectedCode = null;
            if (verificationViewModel != null) {
                verificationViewModelSelectedCode = verificationViewModel.getSelectedCode();
            }
            updateLiveDataRegistration(2, verificationViewModelSelectedCode);
            if (verificationViewModelSelectedCode != null) {
                selectedCode = verificationViewModelSelectedCode.getValue();
            }
        }

        boolean notBusy = false;
        boolean inputsEnabled = false;
        String phoneNumber = null;
        int codeInputTintColor = 0;
        // Mask 0x61b is the union of the four navigation-state masks below, so this block is
        // skipped unless at least one of them applies.
        if ((dirtyFlags & 0x61bL) != 0) {
            if ((dirtyFlags & 0x611L) != 0) {
                LiveData<Boolean> navigationStateBusy = null;
                if (navigationState != null) {
                    navigationStateBusy = navigationState.getLoading();
                }
                updateLiveDataRegistration(0, navigationStateBusy);
                // safeUnbox turns a null value into false. A missing state or LiveData therefore
                // counts as not busy, and a busy value of true gives notBusy false.
                notBusy = !safeUnbox(navigationStateBusy != null ? navigationStateBusy.getValue() : null);
                // Records which branch was taken; bit 0x10000 later decides whether phone validity
                // is read at all.
                dirtyFlags |= notBusy ? 0x10000L : 0x8000L;
                if ((dirtyFlags & 0x601L) != 0) {
                    inputsEnabled = safeUnbox(notBusy);
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                MutableLiveData<String> navigationStatePhoneNumber = null;
                if (navigationState != null) {
                    navigationStatePhoneNumber = navigationState.getPhoneNumber();
                }
                updateLiveDataRegistration(1, navigationStatePhoneNumber);
                if (navigationStatePhoneNumber != null) {
                    phoneNumber = navigationStatePhoneNumber.getValue();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                LiveData<Boolean> navigationStateLoading = null;
                if (navigationState != null) {
                    navigationStateLoading = navigationState.isLoading();
                }
                // The colour is primary_600 while loading is true and grey_650 otherwise,
                // including when the LiveData or its value is null.
                updateLiveDataRegistration(3, navigationStateLoading);
                boolean loading = safeUnbox(navigationStateLoading != null ? navigationStateLoading.getValue() : null);
                dirtyFlags |= loading ? 0x4000L : 0x2000L;
                codeInputTintColor = getColorFromResource(this.codeInput,
                        loading ? R.color.primary_600 : R.color.grey_650);
            }
        }

        // the phone validity is only read while not busy
        boolean passwordButtonEnabled;
        // Bit 0x10000 is set only when notBusy was true in this pass. Example: busy false and
        // phone valid true gives an enabled password button, while busy true skips this read and
        // leaves the button disabled.
        if ((dirtyFlags & 0x10000L) != 0) {
            MutableLiveData<Boolean> navigationStatePhoneValid = null;
            if (navigationState != null) {
                navigationStatePhoneValid = navigationState.getPhoneValid();
            }
            updateLiveDataRegistration(4, navigationStatePhoneValid);
            passwordButtonEnabled = safeUnbox(navigationStatePhoneValid != null ? navigationStatePhoneValid.getValue() : null);
        } else {
            passwordButtonEnabled = false;
        }
        // Forces false whenever the busy branch did not run or found the state busy, so a stale
        // validity value cannot enable the button.
        if ((dirtyFlags & 0x611L) == 0 || !notBusy) {
            passwordButtonEnabled = false;
        }

        if ((dirtyFlags & 0x611L) != 0) {
            this.passwordButton.setEnabled(passwordButtonEnabled);
        }
        // Bit 0x400 comes only from the initial value or invalidateAll, so listeners and the text
        // watcher are attached on the first bind, not on every rebind.
        if ((dirtyFlags & 0x400L) != 0) {
            this.passwordButton.setOnClickListener(passwordClickListener);
            this.codeInput.setOnClickListener(codeClickListener);
            this.passwordlessButton.setOnClickListener(passwordlessClickListener);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, inverseBindingListener);
        }
        // setBackgroundTintList exists only from API 21, so older platforms keep their default
        // tint.
        if ((dirtyFlags & 0x608L) != 0 && getBuildSdkInt() >= 21) {
            this.codeInput.setBackgroundTintList(Converters.convertColorToColorStateList(codeInputTintColor));
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // The code input, passwordless button and email input share one enabled state. The
            // password button is handled separately because it also depends on phone validity.
            this.codeInput.setEnabled(inputsEnabled);
            this.passwordlessButton.setEnabled(inputsEnabled);
            this.emailInput.setEnabled(inputsEnabled);
        }
        if ((dirtyFlags & 0x504L) != 0) {
            TextViewBindingAdapter.setText(this.codeInput, selectedCode);
        }
        if ((dirtyFlags & 0x480L) != 0) {
            this.optionsGroup.setVisibility(optionsGroupVisibility);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, phoneNumber);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (29 == variableId) {
            setVerificationViewModel((CountryCodeViewModel) variable);
        } else if (191 == variableId) {
            setClickHandler((LoginViewModel) variable);
        } else if (286 == variableId) {
            setNavigationState((PhoneNumberLoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
