/*
 * Binds a create-password form to two view models. Text typed into the two password inputs is
 * written into CreatePasswordViewModel's MutableLiveData. Nine observed LiveData values flow back
 * into the inputs, their layouts, the submit button and the MotionLayout: the two password texts,
 * focus, two rule sets, two errors, submit-enabled and MFA-required. Each LiveData change or
 * setter call ORs a bit into mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears the flags under the lock, rereads and re-registers only the sources whose masks match,
 * and writes only the affected views. Submit clicks go through a ClickForwarder to onItemClick,
 * which calls submit on the create-password view model.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import via.driver.clicks.ClickForwarder;
import via.driver.network.response.auth.PasswordRulesUiData;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.CreatePasswordViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;

/**
 * Create-password form. Bits 1–256 follow the observed LiveData slots 0–8 in onFieldChange order.
 * 1024 is the handler, 2048 authViewModel and 4096 a full refresh.
 */
public class AuthFormBinding4Impl extends AuthFormBinding4 implements ClickForwarder.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Text typed into emailInput is handed to `o` on the view model's getConfirmPassword value.
     * Nothing happens when the view model or that value is null.
     */
    private InverseBindingListener emailTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads confirmPasswordInput, not an email field. executeBindings attaches this
            // listener to that input, so it runs whenever that field's text changes.
            String emailInputString = TextViewBindingAdapter.getTextString(confirmPasswordInput);
            // The field is read once into a local, so the null check and the setValue call use the
            // same instance even if the setter runs in between.
            CreatePasswordViewModel vModel = createPasswordViewModel;
            boolean vModelNotNull = vModel != null;
            if (vModelNotNull) {
                androidx.lifecycle.MutableLiveData<String> confirmPassword = vModel.getConfirmPassword();
                boolean confirmPasswordNotNull = confirmPassword != null;
                if (confirmPasswordNotNull) {
                    // This binding observes that LiveData in slot 0, so this write comes back as
                    // bit 1 and leads to a setText with the same string.
                    confirmPassword.setValue(emailInputString);
                }
            }
        }
    };

    /**
     * Text typed into passwordInput is handed to `o` on getNewPassword, with the same null checks.
     */
    private InverseBindingListener passwordTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads newPasswordInput. The listener is attached to that input, and the value goes
            // into slot 1's source, which sets bit 2 on the way back.
            String passwordInputString = TextViewBindingAdapter.getTextString(newPasswordInput);
            CreatePasswordViewModel vModel = createPasswordViewModel;
            boolean vModelNotNull = vModel != null;
            if (vModelNotNull) {
                androidx.lifecycle.MutableLiveData<String> newPassword = vModel.getNewPassword();
                boolean newPasswordNotNull = newPassword != null;
                if (newPasswordNotNull) {
                    newPassword.setValue(passwordInputString);
                }
            }
        }
    };

    /**
     * Pending-change bitmask, read and written only inside synchronized(this). It starts with
     * every bit set, but the constructor's invalidateAll replaces that with 4096.
     */
    private long mDirtyFlags = -1L;

    /**
     * Built from this binding as a ClickForwarder.OnItemClickListener. onItemClick ignores both
     * its position and view arguments.
     */
    private final View.OnClickListener clickListener;

    public AuthFormBinding4Impl(DataBindingComponent bindingComponent, View root) {
        // Six slots, for the root MotionLayout and five views. There are no includes or id-only
        // lookups.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AuthFormBinding4Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 9 covers the nine LiveData slots in onFieldChange, separate from the
        // six view slots. The nulls leave those parent fields unset for this layout.
        super(bindingComponent, root, 9, null, null, (TextInputEditText) bindings[4], (TextInputLayout) bindings[3], (MotionLayout) bindings[0], (TextInputEditText) bindings[2], (TextInputLayout) bindings[1], (MaterialButton) bindings[5], null);
        // The casts in the super call map the array as 0 root MotionLayout, 1 new-password layout,
        // 2 its input, 3 confirm layout, 4 its input, 5 submit button. These lines clear those
        // views' tags, and setRootTag records this binding on the root view.
        this.confirmPasswordInput.setTag(null);
        this.confirmPasswordLayout.setTag(null);
        this.motionLayout.setTag(null);
        this.newPasswordInput.setTag(null);
        this.newPasswordLayout.setTag(null);
        this.submitButton.setTag(null);
        this.setRootTag(root);
        // Created before invalidateAll so the first pass can attach it to the submit button.
        this.clickListener = new ClickForwarder(this, 1);
        this.invalidateAll();
    }

    /**
     * Reached through onFieldChange for slot 0. Bit 1 is tested by masks 6145 and 6527, so only
     * the confirm field's text is reread and rewritten.
     */
    private boolean onChangeConfirmPassword(androidx.lifecycle.MutableLiveData<String> liveData, int fieldId) {
        // Only field id 0 sets bit 1. Other ids are reported unhandled, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 1 sets bit 2, matched by mask 6146, which rereads the new password and writes it into
     * newPasswordInput.
     */
    private boolean onChangeNewPassword(androidx.lifecycle.MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 2 sets bit 4. Mask 6148 then recomputes the enabled state of both layouts from the
     * focus value.
     */
    private boolean onChangePasswordFocused(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 3 sets bit 8, and mask 6152 refreshes the confirm layout's helper text and its
     * visibility together.
     */
    private boolean onChangeConfirmPasswordRules(LiveData<PasswordRulesUiData> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 4 sets bit 16. Mask 6160 rereads submit-enabled and touches only the button.
     */
    private boolean onChangeSubmitEnabled(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 5 sets bit 32, and mask 6176 rewrites the new-password layout's error text.
     */
    private boolean onChangeNewPasswordError(LiveData<PasswordRulesUiData> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 6 sets bit 64, and mask 6208 refreshes the new-password helper text and visibility.
     */
    private boolean onChangeNewPasswordRules(LiveData<PasswordRulesUiData> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 7 sets bit 128, which is in 5248 but not in 6527. An MFA change therefore skips all
     * create-password work and only updates the MotionLayout.
     */
    private boolean onChangeMfaRequired(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 8 sets bit 256, and mask 6400 rewrites the confirm layout's error text.
     */
    private boolean onChangeConfirmPasswordError(LiveData<PasswordRulesUiData> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 256L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means an executeBindings pass is still owed. There are no included
            // bindings to check as well.
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed. 4096 is in every mask below, so the next pass rereads
            // every LiveData and reattaches the listeners.
            this.mDirtyFlags = 4096L;
        }

        // Schedules the pass that consumes the 4096 bit just stored.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration. Each cast is sound
        // only because executeBindings registers a single LiveData type per slot. Example: a
        // change in getSubmitEnabled's source arrives as slot 4 and becomes bit 16. An unknown
        // slot returns false, so nothing is rebound.
        switch (localFieldId) {
            case 0:
                return this.onChangeConfirmPassword((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1:
                return this.onChangeNewPassword((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2:
                return this.onChangePasswordFocused((LiveData<Boolean>) object, fieldId);
            case 3:
                return this.onChangeConfirmPasswordRules((LiveData<PasswordRulesUiData>) object, fieldId);
            case 4:
                return this.onChangeSubmitEnabled((LiveData<Boolean>) object, fieldId);
            case 5:
                return this.onChangeNewPasswordError((LiveData<PasswordRulesUiData>) object, fieldId);
            case 6:
                return this.onChangeNewPasswordRules((LiveData<PasswordRulesUiData>) object, fieldId);
            case 7:
                return this.onChangeMfaRequired((LiveData<Boolean>) object, fieldId);
            case 8:
                return this.onChangeConfirmPasswordError((LiveData<PasswordRulesUiData>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setAuthViewModel(SignInViewModel handler) {
        // Bit 1024 is only in mask 5248, so a new handler recomputes only the MFA visibility.
        this.authViewModel = handler;
        synchronized (this) {
            this.mDirtyFlags |= 1024L;
        }

        // Id 4 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setCognitoTimerViewModel(CognitoTimerViewModel viewModel) {
        // Sets no flag and sends no notification, because executeBindings never reads this value.
        this.cognitoTimerViewModel = viewModel;
    }

    @Override
    public void setCreatePasswordViewModel(CreatePasswordViewModel viewModel) {
        // Bit 2048 is in 6527 and in every inner mask but not in 5248. A new view model therefore
        // rereads all eight of its sources and moves slots 0 to 6 and 8 onto them, while the MFA
        // transition is left alone. A null view model unregisters those slots and clears the
        // views.
        this.createPasswordViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2048L;
        }

        // Id 286 matches the id setVariable routes here.
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        CreatePasswordViewModel viewModel = this.createPasswordViewModel;
        boolean viewModelNotNull = viewModel != null;
        // With no create-password view model set, a click does nothing.
        if (viewModelNotNull) {
            viewModel.submit();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and clear under the lock, so changes arriving mid-pass set bits for another
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Both variables are read once, so the whole pass uses one pair of instances. The local
        // named handler holds the SignInViewModel, and the local named authViewModel holds the
        // CreatePasswordViewModel.
        SignInViewModel handler = this.authViewModel;
        CreatePasswordViewModel authViewModel = this.createPasswordViewModel;
        // 5248 = 4096 | 1024 | 128: a full refresh, a new handler, or a change in its mfaRequired
        // value.
        long mfaRequiredFlags = dirtyFlags & 5248L;
        boolean mfaRequired;
        if (mfaRequiredFlags != 0L) {
            LiveData<Boolean> mfaRequiredData;
            if (handler != null) {
                mfaRequiredData = handler.getMfaRequired();
            } else {
                mfaRequiredData = null;
            }

            // Re-pointing slot 7 at the current source moves the observation when the handler
            // changes. With a null handler nothing is observed and mfaRequired is false.
            updateLiveDataRegistration(7, mfaRequiredData);
            mfaRequired = safeUnbox(mfaRequiredData != null ? mfaRequiredData.getValue() : null);
        } else {
            // This default is never applied, since the transition update below tests the same 5248
            // mask.
            mfaRequired = false;
        }

        boolean layoutsEnabled;
        boolean confirmRulesVisible;
        String newPasswordErrorText;
        String newPasswordRulesText;
        String confirmPasswordErrorText;
        String confirmRulesText;
        String confirmPassword;
        String newPassword;
        boolean newPasswordRulesVisible;
        boolean submitEnabled;
        // 6527 covers 4096, 2048, bits 1–64 and 256, which is everything that depends on
        // authViewModel. Each inner mask is 6144 (4096 | 2048) plus one slot bit, e.g. 6145 for
        // the confirm password.
        if ((dirtyFlags & 6527L) != 0L) {
            // Example: a lone submit-enabled change leaves dirtyFlags at 16. Only the 6160 test in
            // this block passes, so only slot 4 is reread, and at the end only the button's
            // enabled state is written.
            if ((dirtyFlags & 6145L) != 0L) {
                androidx.lifecycle.MutableLiveData<String> confirmPasswordData;
                if (authViewModel != null) {
                    confirmPasswordData = authViewModel.getConfirmPassword();
                } else {
                    confirmPasswordData = null;
                }

                // Re-registering replaces whatever slot 0 observed before. A null source stops
                // observation, so the old view model's LiveData no longer marks this binding
                // dirty.
                updateLiveDataRegistration(0, confirmPasswordData);
                if (confirmPasswordData != null) {
                    confirmPassword = confirmPasswordData.getValue();
                } else {
                    confirmPassword = null;
                }
            } else {
                confirmPassword = null;
            }

            if ((dirtyFlags & 6146L) != 0L) {
                androidx.lifecycle.MutableLiveData<String> newPasswordData;
                if (authViewModel != null) {
                    newPasswordData = authViewModel.getNewPassword();
                } else {
                    newPasswordData = null;
                }

                updateLiveDataRegistration(1, newPasswordData);
                if (newPasswordData != null) {
                    newPassword = newPasswordData.getValue();
                } else {
                    newPassword = null;
                }
            } else {
                newPassword = null;
            }

            if ((dirtyFlags & 6148L) != 0L) {
                LiveData<Boolean> passwordFocusedData;
                if (authViewModel != null) {
                    passwordFocusedData = authViewModel.isPasswordFocused();
                } else {
                    passwordFocusedData = null;
                }

                updateLiveDataRegistration(2, passwordFocusedData);
                // The layouts are enabled while the password is not focused. A null source or
                // value counts as not focused, so they stay enabled.
                layoutsEnabled = safeUnbox(!safeUnbox(passwordFocusedData != null ? passwordFocusedData.getValue() : null));
            } else {
                layoutsEnabled = false;
            }

            if ((dirtyFlags & 6152L) != 0L) {
                LiveData<PasswordRulesUiData> confirmRulesData;
                if (authViewModel != null) {
                    confirmRulesData = authViewModel.getConfirmPasswordRules();
                } else {
                    confirmRulesData = null;
                }

                updateLiveDataRegistration(3, confirmRulesData);
                PasswordRulesUiData confirmRules;
                if (confirmRulesData != null) {
                    confirmRules = confirmRulesData.getValue();
                } else {
                    confirmRules = null;
                }

                // A null rules value clears the helper text and hides it.
                if (confirmRules != null) {
                    // Visibility and text come from one PasswordRulesUiData, so a single slot 3
                    // change updates both helper settings at once.
                    confirmRulesVisible = confirmRules.isVisible();
                    confirmRulesText = confirmRules.getText();
                } else {
                    confirmRulesText = null;
                    confirmRulesVisible = false;
                }
            } else {
                confirmRulesText = null;
                confirmRulesVisible = false;
            }

            if ((dirtyFlags & 6160L) != 0L) {
                LiveData<Boolean> submitEnabledData;
                if (authViewModel != null) {
                    submitEnabledData = authViewModel.getSubmitEnabled();
                } else {
                    submitEnabledData = null;
                }

                updateLiveDataRegistration(4, submitEnabledData);
                // A null source or value unboxes to false, which keeps submit disabled.
                submitEnabled = safeUnbox(submitEnabledData != null ? submitEnabledData.getValue() : null);
            } else {
                submitEnabled = false;
            }

            if ((dirtyFlags & 6176L) != 0L) {
                LiveData<PasswordRulesUiData> newPasswordErrorData;
                if (authViewModel != null) {
                    newPasswordErrorData = authViewModel.getNewPasswordError();
                } else {
                    newPasswordErrorData = null;
                }

                updateLiveDataRegistration(5, newPasswordErrorData);
                PasswordRulesUiData newPasswordError;
                if (newPasswordErrorData != null) {
                    newPasswordError = newPasswordErrorData.getValue();
                } else {
                    newPasswordError = null;
                }

                // Only the text of the error value is used. Its visibility flag is not read for
                // errors, and a null value passes null text to setErrorText.
                if (newPasswordError != null) {
                    newPasswordErrorText = newPasswordError.getText();
                } else {
                    newPasswordErrorText = null;
                }
            } else {
                newPasswordErrorText = null;
            }

            if ((dirtyFlags & 6208L) != 0L) {
                LiveData<PasswordRulesUiData> newPasswordRulesData;
                if (authViewModel != null) {
                    newPasswordRulesData = authViewModel.getNewPasswordRules();
                } else {
                    newPasswordRulesData = null;
                }

                updateLiveDataRegistration(6, newPasswordRulesData);
                PasswordRulesUiData newPasswordRules;
                if (newPasswordRulesData != null) {
                    newPasswordRules = newPasswordRulesData.getValue();
                } else {
                    newPasswordRules = null;
                }

                // Same handling as the confirm rules, but for slot 6 and the new-password layout.
                if (newPasswordRules != null) {
                    newPasswordRulesText = newPasswordRules.getText();
                    newPasswordRulesVisible = newPasswordRules.isVisible();
                } else {
                    newPasswordRulesText = null;
                    newPasswordRulesVisible = false;
                }
            } else {
                newPasswordRulesText = null;
                newPasswordRulesVisible = false;
            }

            if ((dirtyFlags & 6400L) != 0L) {
                LiveData<PasswordRulesUiData> confirmPasswordErrorData;
                if (authViewModel != null) {
                    confirmPasswordErrorData = authViewModel.getConfirmPasswordError();
                } else {
                    confirmPasswordErrorData = null;
                }

                // Slot 8 is registered last, but the order does not matter, since each slot is
                // independent and keyed by its own number.
                updateLiveDataRegistration(8, confirmPasswordErrorData);
                PasswordRulesUiData confirmPasswordError;
                if (confirmPasswordErrorData != null) {
                    confirmPasswordError = confirmPasswordErrorData.getValue();
                } else {
                    confirmPasswordError = null;
                }

                if (confirmPasswordError != null) {
                    confirmPasswordErrorText = confirmPasswordError.getText();
                } else {
                    confirmPasswordErrorText = null;
                }
            } else {
                confirmPasswordErrorText = null;
            }
        } else {
            // These defaults never reach a view, because each update below tests the same mask
            // that guards its value.
            newPasswordRulesVisible = false;
            newPasswordErrorText = null;
            confirmPasswordErrorText = null;
            layoutsEnabled = false;
            submitEnabled = false;
            newPassword = null;
            confirmPassword = null;
            confirmRulesVisible = false;
            confirmRulesText = null;
            newPasswordRulesText = null;
        }

        if ((dirtyFlags & 6145L) != 0L) {
            // TextViewBindingAdapter.setText skips text equal to what is shown. Writing back the
            // watcher's own value therefore does not reset the field while typing.
            TextViewBindingAdapter.setText(this.confirmPasswordInput, confirmPassword);
        }

        if ((dirtyFlags & 4096L) != 0L) {
            // Attached only on a full refresh. The constructor's invalidateAll makes the first
            // pass one.
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, this.emailTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, null, null, null, this.passwordTextWatcher);
            this.submitButton.setOnClickListener(this.clickListener);
        }

        // Both layouts take the same focus-derived value, so focusing the password disables or
        // enables them together.
        if ((dirtyFlags & 6148L) != 0L) {
            this.confirmPasswordLayout.setEnabled(layoutsEnabled);
            this.newPasswordLayout.setEnabled(layoutsEnabled);
        }

        if ((dirtyFlags & 6400L) != 0L) {
            // Mask 6400 makes sure setErrorText runs only after a confirm-error change, a
            // view-model change or a full refresh. A null text is passed on as it is.
            BindingAdapters.setErrorText(this.confirmPasswordLayout, confirmPasswordErrorText);
        }

        if ((dirtyFlags & 6152L) != 0L) {
            // Helper text is written before helper visibility is toggled, and both always come
            // from the same rules value.
            this.confirmPasswordLayout.setHelperText(confirmRulesText);
            this.confirmPasswordLayout.setHelperTextEnabled(confirmRulesVisible);
        }

        if (mfaRequiredFlags != 0L) {
            // Runs after an MFA-required change, a new SignInViewModel or a full refresh. With no
            // SignInViewModel the value is false.
            BindingAdapters.setTransitionToEnd(this.motionLayout, mfaRequired);
        }

        if ((dirtyFlags & 6146L) != 0L) {
            // Writes the new password back under the same equal-text skip as the confirm field, so
            // typing is not disturbed.
            TextViewBindingAdapter.setText(this.newPasswordInput, newPassword);
        }

        if ((dirtyFlags & 6176L) != 0L) {
            BindingAdapters.setErrorText(this.newPasswordLayout, newPasswordErrorText);
        }

        if ((dirtyFlags & 6208L) != 0L) {
            this.newPasswordLayout.setHelperText(newPasswordRulesText);
            this.newPasswordLayout.setHelperTextEnabled(newPasswordRulesVisible);
        }

        if ((dirtyFlags & 6160L) != 0L) {
            // A null source or value leaves the button disabled, as computed above.
            this.submitButton.setEnabled(submitEnabled);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only ids 4 and 286 are accepted. Any other id returns false, so cognitoTimerViewModel
        // can be set only through its own setter, not through setVariable.
        if (4 == variableId) {
            setAuthViewModel((SignInViewModel) variable);
        } else if (286 == variableId) {
            setCreatePasswordViewModel((CreatePasswordViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
