/*
 * Binds a password-creation form to two view models. Text fields, rule and error text, the submit
 * and cancel buttons and a motion layout follow the password view model, and titleText shows a
 * countdown from the timer view model. Each observed LiveData change enters onFieldChange, which
 * sets one bit in mDirtyFlags and leads to a later executeBindings pass. That pass re-reads only
 * the values whose bits are set and pushes them into the views. Edits flow back through two
 * inverse listeners that write field text into the view model, and button clicks reach onItemClick
 * through ClickForwarder.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import via.driver.clicks.ClickForwarder;
import via.driver.network.response.auth.PasswordRulesUiData;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.CreatePasswordViewModel;
import via.driver.viewmodel.MotionTransition;
import via.driver.v2.auth.CognitoTimerViewModel;
import via.viavan.driver.R;

/**
 * Implements OnItemClickListener so the two ClickForwarder instances built in the constructor can
 * route clicks back here by source id.
 */
public class AuthFormBinding4LandImpl extends AuthFormBinding4 implements ClickForwarder.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by id rather than by binding tag; only bottomSpace is listed, and it lands in
     * slot 8 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Two-way binding: pushes the confirm password text back into the view model
    private InverseBindingListener confirmPasswordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text. With no view model or no LiveData the edit is
            // dropped and nothing is written back.
            String value = TextViewBindingAdapter.getTextString(AuthFormBinding4LandImpl.this.confirmPasswordInput);
            CreatePasswordViewModel model = AuthFormBinding4LandImpl.this.createPasswordViewModel;
            if (model != null) {
                MutableLiveData<String> confirmPassword = model.getConfirmPassword();
                if (confirmPassword != null) {
                    // Writing the value makes the observed LiveData fire, so
                    // onChangeConfirmPassword sets bit 0x1 and a later pass writes the text back
                    // to the input.
                    confirmPassword.setValue(value);
                }
            }
        }
    };
    // Two-way binding: pushes the new password text back into the view model
    private InverseBindingListener newPasswordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(AuthFormBinding4LandImpl.this.newPasswordInput);
            CreatePasswordViewModel model = AuthFormBinding4LandImpl.this.createPasswordViewModel;
            if (model != null) {
                MutableLiveData<String> newPassword = model.getNewPassword();
                if (newPassword != null) {
                    // Same round trip as the confirm field, but through slot 1 and bit 0x2.
                    newPassword.setValue(value);
                }
            }
        }
    };
    /**
     * Bit layout: observed slot n uses bit 1<<n for slots 0 to 11 (0x1 to 0x800), 0x1000 marks a
     * new timer view model, 0x4000 a new password view model, and 0x8000 a full refresh. It starts
     * at -1, all bits set, until the constructor's invalidateAll replaces it. Every read and write
     * of it holds the lock on this.
     */
    private long mDirtyFlags = -1L;
    /**
     * Built once in the constructor and attached to the buttons only during a full-refresh pass.
     */
    private final View.OnClickListener submitClickListener;
    private final View.OnClickListener finishClickListener;

    static {
        sViewsWithIds.put(R.id.bottomSpace, 8);
    }

    public AuthFormBinding4LandImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings gathers 9 views into an array indexed by slot, and the private constructor
        // casts each slot to its view type.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Every onChange handler below follows this pattern. Field id 0 means the whole LiveData value
     * changed, so the handler sets that slot's bit (here slot 4, bit 0x10, the timer warning) and
     * returns true so a rebind is requested. Any other id returns false and marks nothing.
     */
    private boolean onChangeTimerWarning(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        return true;
    }

    /**
     * Slot 10, bit 0x400: the timer text that feeds the formatted message on titleText.
     */
    private boolean onChangeTimerText(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x400L;
        }
        return true;
    }

    private boolean onChangeTimerVisible(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        return true;
    }

    private boolean onChangeConfirmPasswordError(LiveData<PasswordRulesUiData> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x800L;
        }
        return true;
    }

    /**
     * Slot 0, bit 0x1: raised both by view model updates and by the confirm field's own inverse
     * listener.
     */
    private boolean onChangeConfirmPassword(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeConfirmPasswordRules(LiveData<PasswordRulesUiData> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        return true;
    }

    /**
     * Slot 2, bit 0x4: drives the enabled state of both input layouts.
     */
    private boolean onChangePasswordFocused(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeSubmitEnabled(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean onChangeNewPasswordError(LiveData<PasswordRulesUiData> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x100L;
        }
        return true;
    }

    private boolean onChangeNewPassword(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeNewPasswordRules(LiveData<PasswordRulesUiData> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x200L;
        }
        return true;
    }

    /**
     * Slot 7, bit 0x80: the transition handed to the motion layout.
     */
    private boolean onChangeLoadingState(LiveData<MotionTransition> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the 0x8000 full-refresh bit and the two view
        // model bits.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them. 0x8000 is part of every mask tested in
            // executeBindings, so this single bit reruns every read and every view update and also
            // reattaches the listeners.
            this.mDirtyFlags = 32768L;
        }
        // Asks for an executeBindings pass; it does not update the views on this call.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, and
        // each cast holds only while that slot keeps the same LiveData type. For example, a change
        // on the submit-enabled LiveData arrives as slot 5 and sets bit 0x20. Unknown slots return
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeConfirmPassword((MutableLiveData) object, fieldId);
            case 1:
                return onChangeNewPassword((MutableLiveData) object, fieldId);
            case 2:
                return onChangePasswordFocused((LiveData) object, fieldId);
            case 3:
                return onChangeConfirmPasswordRules((LiveData) object, fieldId);
            case 4:
                return onChangeTimerWarning((LiveData) object, fieldId);
            case 5:
                return onChangeSubmitEnabled((LiveData) object, fieldId);
            case 6:
                return onChangeTimerVisible((LiveData) object, fieldId);
            case 7:
                return onChangeLoadingState((LiveData) object, fieldId);
            case 8:
                return onChangeNewPasswordError((LiveData) object, fieldId);
            case 9:
                return onChangeNewPasswordRules((LiveData) object, fieldId);
            case 10:
                return onChangeTimerText((LiveData) object, fieldId);
            case 11:
                return onChangeConfirmPasswordError((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setAuthViewModel(SignInViewModel authViewModel2) {
        this.authViewModel = authViewModel2;
    }

    @Override
    public void setCognitoTimerViewModel(CognitoTimerViewModel cognitoTimerViewModel) {
        // Bit 0x1000 lies in every timer mask (0x9450, 0x9010, 0x9040 and 0x9400). The next pass
        // therefore re-reads the warning, visibility and text values and re-registers slots 4, 6
        // and 10 against the new model.
        this.cognitoTimerViewModel = cognitoTimerViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1000L;
        }
        // Uses id 23, the same id that setVariable maps to this view model.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setCreatePasswordViewModel(CreatePasswordViewModel createPasswordViewModel) {
        this.createPasswordViewModel = createPasswordViewModel;
        synchronized (this) {
            // Bit 0x4000 lies in 0xcbaf and in every 0xc0xx mask, so all nine password-side values
            // are re-read from the new model.
            this.mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Source id 1 is the submit listener and 2 the finish listener, both set up in the
        // constructor. Any other id, or a null view model, does nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                CreatePasswordViewModel model = this.createPasswordViewModel;
                if (model != null) {
                    model.finish();
                }
            }
        } else {
            CreatePasswordViewModel model = this.createPasswordViewModel;
            if (model != null) {
                model.submit();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // during this pass sets fresh bits and requests another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Reads the two fields once, so the whole pass works against the same pair of models.
        CognitoTimerViewModel timerViewModel = this.cognitoTimerViewModel;
        CreatePasswordViewModel passwordViewModel = this.createPasswordViewModel;
        int timerTextColor;
        int timerVisibility;
        String timerMessage;
        // 0x9450 joins the full-refresh bit, the timer view model bit and the warning, visibility
        // and text bits. For example, if only the timer text changed the flags are 0x400. The
        // warning and visibility tests then fail and only the message is rebuilt.
        if ((0x9450L & dirtyFlags) != 0L) {
            long warningFlags = dirtyFlags & 0x9010L;
            if (warningFlags != 0L) {
                LiveData<Boolean> warning;
                if (timerViewModel != null) {
                    warning = timerViewModel.getWarningColor();
                } else {
                    warning = null;
                }
                // Registration follows the current model. A null model clears slot 4, so a
                // previous model's warning LiveData stops reaching onFieldChange.
                updateLiveDataRegistration(4, warning);
                boolean isWarning = ViewDataBinding.safeUnbox(warning != null ? warning.getValue() : null);
                if (warningFlags != 0L) {
                    dirtyFlags |= isWarning ? 524288L : 262144L;
                }
                // safeUnbox turns a null value into false, so a missing warning gives grey 800.
                // Only true selects the negative 500 color, which is resolved through titleText's
                // resources.
                timerTextColor = ViewDataBinding.getColorFromResource(this.titleText,
                        isWarning ? R.color.variations_negative_500 : R.color.grey_800);
            } else {
                timerTextColor = 0;
            }
            long visibleFlags = dirtyFlags & 0x9040L;
            if (visibleFlags != 0L) {
                LiveData<Boolean> timerVisible;
                if (timerViewModel != null) {
                    timerVisible = timerViewModel.getTimerVisible();
                } else {
                    timerVisible = null;
                }
                updateLiveDataRegistration(6, timerVisible);
                boolean isVisible = ViewDataBinding.safeUnbox(timerVisible != null ? timerVisible.getValue() : null);
                if (visibleFlags != 0L) {
                    dirtyFlags |= isVisible ? 131072L : 65536L;
                }
                // 8 and 0 are View.GONE and View.VISIBLE. A null model or value unboxes to false,
                // which hides titleText.
                if (!isVisible) {
                    timerVisibility = 8;
                } else {
                    timerVisibility = 0;
                }
            } else {
                timerVisibility = 0;
            }
            if ((dirtyFlags & 0x9400L) != 0L) {
                LiveData<String> timerTextData;
                if (timerViewModel != null) {
                    timerTextData = timerViewModel.getTimerText();
                } else {
                    timerTextData = null;
                }
                updateLiveDataRegistration(10, timerTextData);
                String remaining = timerTextData != null ? timerTextData.getValue() : null;
                // The remaining-time text is the single argument to the timer message format
                // string, which is looked up from titleText's resources.
                timerMessage = String.format(this.titleText.getResources().getString(R.string.cognito_timer_message),
                        remaining);
            } else {
                timerMessage = null;
            }
        } else {
            // Placeholder values for a pass with no timer bit set. They never reach a view,
            // because the updates below test the same masks.
            timerMessage = null;
            timerTextColor = 0;
            timerVisibility = 0;
        }
        boolean inputsEnabled;
        boolean confirmRulesVisible;
        String confirmErrorText;
        String newErrorText;
        MotionTransition transition;
        boolean submitEnabled;
        String newPassword;
        String confirmPassword;
        String newRulesText;
        String confirmRulesText;
        boolean newRulesVisible;
        // 0xcbaf joins the full-refresh bit, the password view model bit and the nine
        // password-side slot bits. The timer bits 0x10, 0x40 and 0x400 are excluded.
        if ((0xcbafL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0xc001L) != 0L) {
                LiveData<String> confirmPasswordData;
                if (passwordViewModel != null) {
                    confirmPasswordData = passwordViewModel.getConfirmPassword();
                } else {
                    confirmPasswordData = null;
                }
                updateLiveDataRegistration(0, confirmPasswordData);
                if (confirmPasswordData != null) {
                    confirmPassword = confirmPasswordData.getValue();
                } else {
                    confirmPassword = null;
                }
            } else {
                confirmPassword = null;
            }
            if ((dirtyFlags & 0xc002L) != 0L) {
                LiveData<String> newPasswordData;
                if (passwordViewModel != null) {
                    newPasswordData = passwordViewModel.getNewPassword();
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
            if ((dirtyFlags & 0xc004L) != 0L) {
                LiveData<Boolean> passwordFocused;
                if (passwordViewModel != null) {
                    passwordFocused = passwordViewModel.isPasswordFocused();
                } else {
                    passwordFocused = null;
                }
                updateLiveDataRegistration(2, passwordFocused);
                // Inputs are enabled when the focused flag is false. A null model or value unboxes
                // to false, which leaves the layouts enabled; a focused value of true disables
                // both.
                inputsEnabled = ViewDataBinding.safeUnbox(
                        !ViewDataBinding.safeUnbox(passwordFocused != null ? passwordFocused.getValue() : null));
            } else {
                inputsEnabled = false;
            }
            if ((dirtyFlags & 0xc008L) != 0L) {
                LiveData<PasswordRulesUiData> confirmRules;
                if (passwordViewModel != null) {
                    confirmRules = passwordViewModel.getConfirmPasswordRules();
                } else {
                    confirmRules = null;
                }
                updateLiveDataRegistration(3, confirmRules);
                PasswordRulesUiData rules;
                if (confirmRules != null) {
                    rules = confirmRules.getValue();
                } else {
                    rules = null;
                }
                // A null rules object leaves the helper text null and hidden for the confirm
                // layout.
                if (rules != null) {
                    confirmRulesVisible = rules.isVisible();
                    confirmRulesText = rules.getText();
                } else {
                    confirmRulesText = null;
                    confirmRulesVisible = false;
                }
            } else {
                confirmRulesText = null;
                confirmRulesVisible = false;
            }
            if ((dirtyFlags & 0xc020L) != 0L) {
                LiveData<Boolean> submitEnabledData;
                if (passwordViewModel != null) {
                    submitEnabledData = passwordViewModel.getSubmitEnabled();
                } else {
                    submitEnabledData = null;
                }
                updateLiveDataRegistration(5, submitEnabledData);
                submitEnabled = ViewDataBinding.safeUnbox(submitEnabledData != null ? submitEnabledData.getValue() : null);
            } else {
                submitEnabled = false;
            }
            if ((dirtyFlags & 0xc080L) != 0L) {
                LiveData<MotionTransition> loadingState;
                if (passwordViewModel != null) {
                    loadingState = passwordViewModel.getLoadingState();
                } else {
                    loadingState = null;
                }
                updateLiveDataRegistration(7, loadingState);
                if (loadingState != null) {
                    // May be null; it is passed to applyTransition unchanged.
                    transition = loadingState.getValue();
                } else {
                    transition = null;
                }
            } else {
                transition = null;
            }
            if ((dirtyFlags & 0xc100L) != 0L) {
                LiveData<PasswordRulesUiData> newPasswordError;
                if (passwordViewModel != null) {
                    newPasswordError = passwordViewModel.getNewPasswordError();
                } else {
                    newPasswordError = null;
                }
                updateLiveDataRegistration(8, newPasswordError);
                PasswordRulesUiData rules;
                if (newPasswordError != null) {
                    rules = newPasswordError.getValue();
                } else {
                    rules = null;
                }
                // Only the text of the error rules object is used; its visibility flag is not read
                // here.
                if (rules != null) {
                    newErrorText = rules.getText();
                } else {
                    newErrorText = null;
                }
            } else {
                newErrorText = null;
            }
            if ((dirtyFlags & 0xc200L) != 0L) {
                LiveData<PasswordRulesUiData> newRules;
                if (passwordViewModel != null) {
                    newRules = passwordViewModel.getNewPasswordRules();
                } else {
                    newRules = null;
                }
                updateLiveDataRegistration(9, newRules);
                PasswordRulesUiData rules;
                if (newRules != null) {
                    rules = newRules.getValue();
                } else {
                    rules = null;
                }
                if (rules != null) {
                    newRulesText = rules.getText();
                    newRulesVisible = rules.isVisible();
                } else {
                    newRulesText = null;
                    newRulesVisible = false;
                }
            } else {
                newRulesText = null;
                newRulesVisible = false;
            }
            if ((dirtyFlags & 0xc800L) != 0L) {
                LiveData<PasswordRulesUiData> confirmPasswordError;
                if (passwordViewModel != null) {
                    confirmPasswordError = passwordViewModel.getConfirmPasswordError();
                } else {
                    confirmPasswordError = null;
                }
                updateLiveDataRegistration(11, confirmPasswordError);
                PasswordRulesUiData rules;
                if (confirmPasswordError != null) {
                    rules = confirmPasswordError.getValue();
                } else {
                    rules = null;
                }
                if (rules != null) {
                    confirmErrorText = rules.getText();
                } else {
                    confirmErrorText = null;
                }
            } else {
                confirmErrorText = null;
            }
        } else {
            confirmErrorText = null;
            transition = null;
            newErrorText = null;
            inputsEnabled = false;
            newRulesVisible = false;
            newPassword = null;
            confirmRulesText = null;
            newRulesText = null;
            confirmPassword = null;
            confirmRulesVisible = false;
            submitEnabled = false;
        }
        // Each view update tests the same mask as the read that produced its value. A view is
        // touched only when its value was recomputed in this pass, and the defaults from the else
        // branches never reach a view.
        if ((dirtyFlags & 0x9040L) != 0L) {
            this.titleText.setVisibility(timerVisibility);
        }
        if ((dirtyFlags & 0x9400L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, timerMessage);
        }
        if ((dirtyFlags & 0x9010L) != 0L) {
            this.titleText.setTextColor(timerTextColor);
        }
        if ((dirtyFlags & 0xc001L) != 0L) {
            TextViewBindingAdapter.setText(this.confirmPasswordInput, confirmPassword);
        }
        // Runs only on a full refresh. It attaches the text watchers whose change callbacks drive
        // the two inverse listeners, plus the two click forwarders, and later passes leave them in
        // place.
        if ((0x8000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, this.confirmPasswordListener);
            TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, null, null, null, this.newPasswordListener);
            this.submitButton.setOnClickListener(this.submitClickListener);
            this.cancelButton.setOnClickListener(this.finishClickListener);
        }
        if ((dirtyFlags & 0xc004L) != 0L) {
            // Both layouts share one flag, so focus state enables or disables them together.
            this.confirmPasswordLayout.setEnabled(inputsEnabled);
            this.newPasswordLayout.setEnabled(inputsEnabled);
        }
        if ((dirtyFlags & 0xc800L) != 0L) {
            BindingAdapters.setErrorText(this.confirmPasswordLayout, confirmErrorText);
        }
        if ((dirtyFlags & 0xc008L) != 0L) {
            // Helper text and its enabled state come from the same rules object, so a missing
            // object clears the text and hides it.
            this.confirmPasswordLayout.setHelperText(confirmRulesText);
            this.confirmPasswordLayout.setHelperTextEnabled(confirmRulesVisible);
        }
        if ((dirtyFlags & 0xc080L) != 0L) {
            BindingAdapters.applyTransition(this.motionLayout, transition);
        }
        // Pushes the new password value back into its input; this also runs after the field's own
        // edit returns through slot 1.
        if ((dirtyFlags & 0xc002L) != 0L) {
            TextViewBindingAdapter.setText(this.newPasswordInput, newPassword);
        }
        if ((dirtyFlags & 0xc100L) != 0L) {
            BindingAdapters.setErrorText(this.newPasswordLayout, newErrorText);
        }
        if ((dirtyFlags & 0xc200L) != 0L) {
            this.newPasswordLayout.setHelperText(newRulesText);
            this.newPasswordLayout.setHelperTextEnabled(newRulesVisible);
        }
        if ((dirtyFlags & 0xc020L) != 0L) {
            // A missing submit-enabled value unboxes to false and disables the button.
            this.submitButton.setEnabled(submitEnabled);
        }
    }

    private AuthFormBinding4LandImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 12 is the number of observed LiveData slots, matching cases 0 to 11 in onFieldChange.
        // The nine casts take the array slots filled by mapBindings, and slot 8 is the one
        // registered in sViewsWithIds.
        super(bindingComponent, view, 12, (Space) bindings[8], (TextView) bindings[6], (TextInputEditText) bindings[4],
                (TextInputLayout) bindings[3], (MotionLayout) bindings[0], (TextInputEditText) bindings[2],
                (TextInputLayout) bindings[1], (MaterialButton) bindings[5], (MaterialButton) bindings[7]);
        // Clears the tags that mapBindings used to find each view.
        this.titleText.setTag(null);
        this.confirmPasswordInput.setTag(null);
        this.confirmPasswordLayout.setTag(null);
        this.motionLayout.setTag(null);
        this.newPasswordInput.setTag(null);
        this.newPasswordLayout.setTag(null);
        this.submitButton.setTag(null);
        this.cancelButton.setTag(null);
        // Links the root view to this binding.
        setRootTag(view);
        // Ids 1 and 2 are the source ids that onItemClick tests. The listeners must exist before
        // invalidateAll, because the first pass attaches them.
        this.submitClickListener = new ClickForwarder(this, 1);
        this.finishClickListener = new ClickForwarder(this, 2);
        // Sets the 0x8000 full-refresh bit and requests the first pass, which reads every value
        // and wires up the listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            setCognitoTimerViewModel((CognitoTimerViewModel) variable);
        } else if (286 == variableId) {
            setCreatePasswordViewModel((CreatePasswordViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
