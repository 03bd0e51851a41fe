/*
 * Keeps an auth form's widgets in step with four view models, including a timer model that drives
 * the title text, its colour and its visibility. Eight LiveData values are observed under local
 * ids 0 to 7, each with one dirty bit. The setters and onFieldChange OR bits into dirtyFlags and
 * schedule a rebind. executeBindings snapshots and clears the flags, recomputes only the values
 * whose masks match, and then applies them in separate guarded blocks. A full rebind (0x2000, from
 * invalidateAll) also attaches four click forwarders and two text watchers. Clicks come back
 * through onItemClick by forwarder id, and edits through the two InverseBindingListener fields.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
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
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.fragment.auth.AuthViewModel;
import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.BarcodeLoginViewModel;
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;
import via.driver.ui.fragment.auth.PasswordLoginViewModel;
import via.driver.viewmodel.MotionTransition;
import via.driver.v2.auth.CognitoTimerViewModel;
import via.viavan.driver.R;

public class AuthFormBinding3LandImpl extends AuthFormBinding3 implements ClickForwarder.OnItemClickListener {

   /**
    * This layout has no included layouts, so mapBindings receives null for them.
    */
   @Nullable
   private static final ViewDataBinding.IncludedLayouts includes;
   @Nullable
   private static final SparseIntArray viewIdMap;

   // writes the edited text back into the password view model
   private InverseBindingListener emailInputTextListener = new InverseBindingListener() {
      @Override
      public void onChange() {
         // Runs after each edit of emailInput and writes into the password model's
         // getPasswordInput. That LiveData is observed as field 1 (bit 2), so executeBindings
         // later pushes the same text back into emailInput. A null model or LiveData drops the
         // edit.
         String text = TextViewBindingAdapter.getTextString(emailInput);
         PasswordLoginViewModel passwordModel = mPasswordViewModel;
         if (passwordModel != null) {
            MutableLiveData<String> passwordText = passwordModel.getPasswordInput();
            if (passwordText != null) {
               passwordText.setValue(text);
            }
         }
      }
   };
   // writes the edited text back into the code view model
   private InverseBindingListener passwordInputTextListener = new InverseBindingListener() {
      @Override
      public void onChange() {
         // Writes passwordInput's text into the code model's getEmail. That LiveData is observed
         // as field 4 (bit 0x10), which feeds passwordInput again.
         String text = TextViewBindingAdapter.getTextString(passwordInput);
         BarcodeLoginViewModel codeModel = mCodeViewModel;
         if (codeModel != null) {
            MutableLiveData<String> passwordInputText = codeModel.getEmail();
            if (passwordInputText != null) {
               passwordInputText.setValue(text);
            }
         }
      }
   };
   /**
    * Starts with every bit set until the constructor's invalidateAll narrows it to 0x2000. Every
    * access is guarded by synchronized(this). Bits from 0x10000 upward are only ever set on
    * executeBindings' local copy.
    */
   private long dirtyFlags = -1;
   private final View.OnClickListener primaryButtonClickListener;
   private final View.OnClickListener secondaryButtonClickListener;
   private final View.OnClickListener forgotTextClickListener;
   private final View.OnClickListener hintTextClickListener;

   public AuthFormBinding3LandImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings fills a 15-slot array from the view tree. Slots 13 and 14 come from viewIdMap,
      // and the private constructor casts each slot.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewIdMap));
   }

   private AuthFormBinding3LandImpl(DataBindingComponent bindingComponent, View root, Object[] existingBindings) {
      // The count 8 is the number of LiveData local fields observed (ids 0 to 7). The view
      // arguments are taken from the slots in the order the base class expects.
      super(bindingComponent, root, 8
             , (Space) existingBindings[13]
              , (TextView) existingBindings[7]
              , (TextView) existingBindings[9]
              , (Barrier) existingBindings[14]
              , (TextView) existingBindings[5]
              , (MaterialButton) existingBindings[6]
              , (MaterialButton) existingBindings[8]
              , (Group) existingBindings[11]
              , (TextInputEditText) existingBindings[4]
              , (TextInputLayout) existingBindings[3]
              , (Group) existingBindings[12]
              , (TextView) existingBindings[10]
              , (TextInputEditText) existingBindings[2]
              , (TextInputLayout) existingBindings[1]
              , (MotionLayout) existingBindings[0]
      );
      // Clearing these tags removes the markers mapBindings relied on, leaving the views as
      // ordinary children of the root.
      this.titleText.setTag(null);
      this.subtitleText.setTag(null);
      this.hintText.setTag(null);
      this.primaryButton.setTag(null);
      this.secondaryButton.setTag(null);
      this.emailGroup.setTag(null);
      this.emailInput.setTag(null);
      this.emailLayout.setTag(null);
      this.passwordGroup.setTag(null);
      this.forgotText.setTag(null);
      this.passwordInput.setTag(null);
      this.passwordLayout.setTag(null);
      this.rootMotion.setTag(null);
      setRootTag(root);

      // onItemClick dispatches on these ids: 1 from hintText goes to forgot-password, 2 from
      // primaryButton submits the code text, 3 from secondaryButton starts a scan, and 4 from
      // forgotText goes to sign-up.
      primaryButtonClickListener = new ClickForwarder(this, 2);
      secondaryButtonClickListener = new ClickForwarder(this, 3);
      forgotTextClickListener = new ClickForwarder(this, 4);
      hintTextClickListener = new ClickForwarder(this, 1);
      // invalidate all pending bindings
      invalidateAll();
   }

   static {
      includes = null;
      viewIdMap = new SparseIntArray();
      // bottomSpace and endBarrier carry no binding expressions, so they are located by id and
      // placed in slots 13 and 14.
      viewIdMap.put(R.id.bottomSpace, 13);
      viewIdMap.put(R.id.endBarrier, 14);
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Plain assignment rather than OR. 0x2000 is part of every mask tested in
         // executeBindings, so the other bits are redundant.
         this.dirtyFlags = 8192;
      }
      requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         // The check is made under the lock, so a caller sees either the flags before a snapshot
         // or the zero left by executeBindings.
         if (dirtyFlags != 0) {
            return true;
         }
      }
      return false;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Local ids match the registrations in executeBindings. 0 is code loading, 1 is password
      // input, 2 is the auth model's getWarningColor, and 3 is code continue-enabled. 4 is the
      // code model's getEmail, 5 is auth getTimerVisible, 6 is code getNavigation, and 7 is auth
      // getTimerText. Unlisted ids report false.
      switch (localFieldId) {
         case 0 :
            return onChangeCodeViewModelSendEnabled((LiveData<Boolean>) object, fieldId);
         case 1 :
            return onChangePasswordViewModelPasswordText((MutableLiveData<String>) object, fieldId);
         case 2 :
            return onChangeAuthViewModelIsLoading((LiveData<Boolean>) object, fieldId);
         case 3 :
            return onChangeCodeViewModelSignUpButtonEnabled((LiveData<Boolean>) object, fieldId);
         case 4 :
            return onChangeCodeViewModelPasswordInputText((MutableLiveData<String>) object, fieldId);
         case 5 :
            return onChangeAuthViewModelEmailIsValid((LiveData<Boolean>) object, fieldId);
         case 6 :
            return onChangeCodeViewModelTransitionSignUpState((LiveData<MotionTransition>) object, fieldId);
         case 7 :
            return onChangeAuthViewModelTimerText((LiveData<String>) object, fieldId);
      }
      return false;
   }
   // field id 0 stands for a change of the whole observed object
   private boolean onChangeCodeViewModelSendEnabled(LiveData<Boolean> CodeViewModel, int fieldId) {
      // Only property id 0, meaning the whole value changed, marks the bit and returns true. The
      // other seven handlers below apply the same rule to their own bits.
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 1;
         }
         return true;
      }
      return false;
   }
   private boolean onChangePasswordViewModelPasswordText(MutableLiveData<String> PasswordViewModel, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 2;
         }
         return true;
      }
      return false;
   }
   private boolean onChangeAuthViewModelIsLoading(LiveData<Boolean> AuthViewModel, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 4;
         }
         return true;
      }
      return false;
   }
   private boolean onChangeCodeViewModelSignUpButtonEnabled(LiveData<Boolean> CodeViewModel, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 8;
         }
         return true;
      }
      return false;
   }
   private boolean onChangeCodeViewModelPasswordInputText(MutableLiveData<String> CodeViewModel, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 16;
         }
         return true;
      }
      return false;
   }
   private boolean onChangeAuthViewModelEmailIsValid(LiveData<Boolean> AuthViewModel, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 32;
         }
         return true;
      }
      return false;
   }
   private boolean onChangeCodeViewModelTransitionSignUpState(LiveData<MotionTransition> CodeViewModel, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 64;
         }
         return true;
      }
      return false;
   }
   private boolean onChangeAuthViewModelTimerText(LiveData<String> AuthViewModel, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 128;
         }
         return true;
      }
      return false;
   }

   @Override
   public void setLoginViewModel(@Nullable SignInViewModel LoginViewModel) {
      // Stores the model only: no dirty bit, no rebind, and nothing in executeBindings reads
      // mLoginViewModel. setVariable also has no id that routes here.
      this.mLoginViewModel = LoginViewModel;
   }

   @Override
   public void setAuthViewModel(@Nullable CognitoTimerViewModel AuthViewModel) {
      // Bit 0x200 belongs to mask 0x22a4 and each of its sub-masks, so a new timer model
      // re-evaluates the title's text, colour and visibility.
      this.mAuthViewModel = AuthViewModel;
      synchronized(this) {
         this.dirtyFlags |= 512;
      }
      notifyPropertyChanged(23);
      super.requestRebind();
   }

   @Override
   public void setPasswordViewModel(@Nullable PasswordLoginViewModel PasswordViewModel) {
      // Bit 0x800 appears only in mask 0x2802, which refreshes the text shown in emailInput.
      this.mPasswordViewModel = PasswordViewModel;
      synchronized(this) {
         this.dirtyFlags |= 2048;
      }
      notifyPropertyChanged(42);
      super.requestRebind();
   }

   @Override
   public void setRegisterViewModel(@Nullable ForgotPasswordViewModel RegisterViewModel) {
      this.mRegisterViewModel = RegisterViewModel;
      synchronized(this) {
         // Bit 0x100 is in no mask, so the rebind changes no view. The register model is used only
         // when hintText is clicked.
         this.dirtyFlags |= 256;
      }
      notifyPropertyChanged(56);
      super.requestRebind();
   }

   @Override
   public final void onItemClick(int sourceId, View view) {
      // Models are read when the click happens, and a null model turns the click into a no-op. Ids
      // outside 1 to 4 fall through the switch unhandled.
      switch (sourceId) {
         case 1: {
            ForgotPasswordViewModel registerModel = mRegisterViewModel;
            if (registerModel != null) {
               registerModel.onForgotPasswordTapped();
            }
            break;
         }
         case 2: {
            BarcodeLoginViewModel codeModel = mCodeViewModel;
            if (codeModel != null) {
               MutableLiveData<String> passwordInputText = codeModel.getEmail();
               if (passwordInputText != null) {
                  // If getEmail returns null nothing is submitted, but a null value inside it is
                  // still passed to onBarcodeScanned.
                  codeModel.onBarcodeScanned(passwordInputText.getValue());
               }
            }
            break;
         }
         case 3: {
            BarcodeLoginViewModel codeModel = mCodeViewModel;
            if (codeModel != null) {
               codeModel.onScanCodeTapped();
            }
            break;
         }
         case 4: {
            // This assignment compiles only because BarcodeLoginViewModel is assignable to
            // AuthViewModel, so the code model receives onSignUpTapped through that type.
            AuthViewModel authModel = mCodeViewModel;
            if (authModel != null) {
               authModel.onSignUpTapped();
            }
            break;
         }
      }
   }

   @Override
   public void setCodeViewModel(@Nullable BarcodeLoginViewModel CodeViewModel) {
      this.mCodeViewModel = CodeViewModel;
      synchronized(this) {
         this.dirtyFlags |= 4096;
      }
      notifyPropertyChanged(286);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      // dirty bits: 1 sendEnabled, 2 passwordText, 4 isLoading, 8 signUpEnabled, 16
      // passwordInputText, 32 emailIsValid, 64 transition, 128 titleText, 256 register, 512 auth,
      // 2048 password, 4096 code, 8192 all
      long dirtyFlags;
      synchronized(this) {
         // Snapshot and clear happen in one locked step, so updates that arrive during this pass
         // set new bits and schedule another pass rather than being lost.
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0;
      }
      CognitoTimerViewModel authModel = this.mAuthViewModel;
      PasswordLoginViewModel passwordModel = this.mPasswordViewModel;
      BarcodeLoginViewModel codeModel = this.mCodeViewModel;
      int timerTextColor;
      int timerVisibility;
      String timerMessage;

      // The outer guard covers a full rebind, a new auth model and the auth-owned LiveData bits
      // 0x4, 0x20 and 0x80. When none of these is pending, all three timer reads are skipped.
      if ((dirtyFlags & 0x22a4L) != 0) {
         long isLoadingFlags = dirtyFlags & 0x2204L;
         if (isLoadingFlags != 0) {
            LiveData<Boolean> isLoadingLiveData;
            if (authModel != null) {
               // read authViewModel.getIsLoading()
               isLoadingLiveData = authModel.getWarningColor();
            } else {
               isLoadingLiveData = null;
            }
            // Registering under id 2 moves the observer to the current LiveData and unregisters
            // any earlier one, and a null argument simply unregisters. safeUnbox then maps a null
            // value to false.
            updateLiveDataRegistration(2, isLoadingLiveData);
            boolean isLoading = ViewDataBinding.safeUnbox(isLoadingLiveData != null ? isLoadingLiveData.getValue() : null);
            if (isLoadingFlags != 0) {
               // Bits ORed into the local copy here are not tested again later in this method.
               dirtyFlags |= isLoading ? 2097152L : 1048576L;
            }
            // The colour resource is resolved through titleText's context. True picks
            // variations_negative_500, and false or null picks grey_800.
            timerTextColor = ViewDataBinding.getColorFromResource(titleText,
                    isLoading ? R.color.variations_negative_500 : R.color.grey_800);
         } else {
            timerTextColor = 0;
         }
         long emailIsValidFlags = dirtyFlags & 0x2220L;
         if (emailIsValidFlags != 0) {
            LiveData<Boolean> emailIsValidLiveData;
            if (authModel != null) {
               // read authViewModel.getEmailIsValid()
               emailIsValidLiveData = authModel.getTimerVisible();
            } else {
               emailIsValidLiveData = null;
            }
            updateLiveDataRegistration(5, emailIsValidLiveData);
            boolean emailIsValid = ViewDataBinding.safeUnbox(emailIsValidLiveData != null ? emailIsValidLiveData.getValue() : null);
            if (emailIsValidFlags != 0) {
               dirtyFlags |= emailIsValid ? 32768L : 16384L;
            }
            // For example, a getTimerVisible value of true shows titleText, while false or null
            // hides it with View.GONE.
            if (!emailIsValid) {
               timerVisibility = View.GONE;
            } else {
               timerVisibility = View.VISIBLE;
            }
         } else {
            timerVisibility = 0;
         }
         if ((dirtyFlags & 0x2280L) != 0) {
            LiveData<String> timerTextLiveData;
            if (authModel != null) {
               // read authViewModel.getTimerText()
               timerTextLiveData = authModel.getTimerText();
            } else {
               timerTextLiveData = null;
            }
            updateLiveDataRegistration(7, timerTextLiveData);
            String timerValue = timerTextLiveData != null ? timerTextLiveData.getValue() : null;
            // The timer text is inserted into the cognito_timer_message resource. A null value is
            // passed to format unchanged.
            timerMessage = String.format(titleText.getResources().getString(R.string.cognito_timer_message), timerValue);
         } else {
            timerMessage = null;
         }
      } else {
         timerMessage = null;
         timerTextColor = 0;
         timerVisibility = 0;
      }

      String passwordText;
      // Mask 0x2802 covers a full rebind, a new password model and field 1. The result is shown in
      // emailInput.
      if ((dirtyFlags & 0x2802L) != 0) {
         MutableLiveData<String> passwordTextLiveData;
         if (passwordModel != null) {
            // read passwordViewModel.getPasswordText()
            passwordTextLiveData = passwordModel.getPasswordInput();
         } else {
            passwordTextLiveData = null;
         }
         updateLiveDataRegistration(1, passwordTextLiveData);
         if (passwordTextLiveData != null) {
            passwordText = passwordTextLiveData.getValue();
         } else {
            passwordText = null;
         }
      } else {
         passwordText = null;
      }

      String passwordInputText;
      int emailGroupVisibility;
      boolean signUpEnabled;
      boolean inputsEnabled;
      int passwordGroupVisibility;
      boolean emailFieldIsVisible;
      MotionTransition transitionSignUpState;
      String passwordInputHint;
      // This guard covers a full rebind, a new code model and the code-owned LiveData bits 0x1,
      // 0x8, 0x10 and 0x40.
      if ((dirtyFlags & 0x3059L) != 0) {
         if ((dirtyFlags & 0x3001L) != 0) {
            LiveData<Boolean> sendEnabledLiveData;
            if (codeModel != null) {
               // read codeViewModel.getSendEnabled()
               sendEnabledLiveData = codeModel.getLoading();
            } else {
               sendEnabledLiveData = null;
            }
            updateLiveDataRegistration(0, sendEnabledLiveData);
            // Inputs are enabled while loading is false. A null loading value also counts as
            // false, which enables them.
            inputsEnabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(
                    sendEnabledLiveData != null ? sendEnabledLiveData.getValue() : null));
         } else {
            inputsEnabled = false;
         }
         if ((dirtyFlags & 0x3008L) != 0) {
            LiveData<Boolean> signUpButtonEnabledLiveData;
            if (codeModel != null) {
               // read codeViewModel.getSignUpButtonEnabled()
               signUpButtonEnabledLiveData = codeModel.getContinueEnabled();
            } else {
               signUpButtonEnabledLiveData = null;
            }
            updateLiveDataRegistration(3, signUpButtonEnabledLiveData);
            signUpEnabled = ViewDataBinding.safeUnbox(
                    signUpButtonEnabledLiveData != null ? signUpButtonEnabledLiveData.getValue() : null);
         } else {
            signUpEnabled = false;
         }
         if ((dirtyFlags & 0x3010L) != 0) {
            MutableLiveData<String> passwordInputTextLiveData;
            if (codeModel != null) {
               // read codeViewModel.getPasswordInputText()
               passwordInputTextLiveData = codeModel.getEmail();
            } else {
               passwordInputTextLiveData = null;
            }
            updateLiveDataRegistration(4, passwordInputTextLiveData);
            if (passwordInputTextLiveData != null) {
               passwordInputText = passwordInputTextLiveData.getValue();
            } else {
               passwordInputText = null;
            }
         } else {
            passwordInputText = null;
         }
         // These are plain getters rather than LiveData. They are re-read only on a full rebind or
         // a new code model, not when the model's own state changes.
         long fieldStateFlags = dirtyFlags & 0x3000L;
         if (fieldStateFlags != 0) {
            boolean passwordFieldIsVisible;
            if (codeModel != null) {
               emailFieldIsVisible = codeModel.isPasswordless();
               passwordFieldIsVisible = codeModel.isPasswordVisible();
               passwordInputHint = codeModel.getUsernameHint();
            } else {
               emailFieldIsVisible = false;
               passwordFieldIsVisible = false;
               passwordInputHint = null;
            }
            if (fieldStateFlags != 0) {
               dirtyFlags |= emailFieldIsVisible ? 131072L : 65536L;
            }
            if ((dirtyFlags & 0x3000L) != 0) {
               dirtyFlags |= passwordFieldIsVisible ? 524288L : 262144L;
            }
            // For example, isPasswordless true with isPasswordVisible false shows the email group
            // and hides the password group with View.GONE.
            emailGroupVisibility = emailFieldIsVisible ? View.VISIBLE : View.GONE;
            if (passwordFieldIsVisible) {
               passwordGroupVisibility = View.VISIBLE;
            } else {
               passwordGroupVisibility = View.GONE;
            }
         } else {
            // These placeholders are never applied, because the views they would set are updated
            // only under mask 0x3000.
            emailGroupVisibility = 0;
            passwordGroupVisibility = 0;
            emailFieldIsVisible = false;
            passwordInputHint = null;
         }
         if ((dirtyFlags & 0x3040L) != 0) {
            LiveData<MotionTransition> transitionSignUpStateLiveData;
            if (codeModel != null) {
               // read codeViewModel.getTransitionSignUpState()
               transitionSignUpStateLiveData = codeModel.getNavigation();
            } else {
               transitionSignUpStateLiveData = null;
            }
            // The getNavigation LiveData is observed as field 6, and its current MotionTransition,
            // possibly null, is handed to rootMotion below.
            updateLiveDataRegistration(6, transitionSignUpStateLiveData);
            if (transitionSignUpStateLiveData != null) {
               transitionSignUpState = transitionSignUpStateLiveData.getValue();
            } else {
               transitionSignUpState = null;
            }
         } else {
            transitionSignUpState = null;
         }
      } else {
         passwordInputHint = null;
         signUpEnabled = false;
         passwordGroupVisibility = 0;
         passwordInputText = null;
         inputsEnabled = false;
         emailFieldIsVisible = false;
         emailGroupVisibility = 0;
         transitionSignUpState = null;
      }

      // Each apply block below repeats the mask that guarded its value's computation, so the zero
      // and null defaults from skipped branches never reach a view.
      if ((dirtyFlags & 0x2280L) != 0) {
         TextViewBindingAdapter.setText(titleText, timerMessage);
      }
      if ((dirtyFlags & 0x2204L) != 0) {
         titleText.setTextColor(timerTextColor);
      }
      if ((dirtyFlags & 0x2220L) != 0) {
         titleText.setVisibility(timerVisibility);
      }
      if ((dirtyFlags & 0x2000L) != 0) {
         // The subtitle is formatted with one space character as its argument, and this happens
         // only on a full rebind.
         TextViewBindingAdapter.setText(subtitleText,
                 String.format(subtitleText.getResources()
                 .getString(R.string.login_passwordless_sign_up_text), Character.valueOf(' ')));
         hintText.setOnClickListener(hintTextClickListener);
         primaryButton.setOnClickListener(primaryButtonClickListener);
         secondaryButton.setOnClickListener(secondaryButtonClickListener);
         // Only the after-change callback is passed, so every edit of emailInput fires
         // emailInputTextListener once.
         TextViewBindingAdapter.setTextWatcher(emailInput, null, null, null, emailInputTextListener);
         forgotText.setOnClickListener(forgotTextClickListener);
         BindingAdapters.setTransitionName(forgotText,
                 forgotText.getResources().getString(R.string.talkback_link));
         BindingAdapters.setUnderline(forgotText, true);
         TextViewBindingAdapter.setTextWatcher(passwordInput, null, null, null, passwordInputTextListener);
      }
      if ((dirtyFlags & 0x3001L) != 0) {
         hintText.setEnabled(inputsEnabled);
         emailLayout.setEnabled(inputsEnabled);
         passwordLayout.setEnabled(inputsEnabled);
      }
      if ((dirtyFlags & 0x3008L) != 0) {
         primaryButton.setEnabled(signUpEnabled);
      }
      if ((dirtyFlags & 0x3000L) != 0) {
         emailGroup.setVisibility(emailGroupVisibility);
         passwordGroup.setVisibility(passwordGroupVisibility);
         BindingAdapters.applyImeOptions(passwordInput, emailFieldIsVisible, true);
         passwordLayout.setHint(passwordInputHint);
      }
      if ((dirtyFlags & 0x2802L) != 0) {
         // TextViewBindingAdapter.setText returns early when the text already matches, so the echo
         // from the inverse listener leaves the cursor alone.
         TextViewBindingAdapter.setText(emailInput, passwordText);
      }
      if ((dirtyFlags & 0x3010L) != 0) {
         TextViewBindingAdapter.setText(passwordInput, passwordInputText);
      }
      if ((dirtyFlags & 0x3040L) != 0) {
         // The transition may be null when there is no code model or no navigation value.
         BindingAdapters.applyTransition(rootMotion, transitionSignUpState);
      }
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for ids 23, 42, 56 and 286 after delegating to the matching setter, and
        // false for any other id.
        boolean variableSet = true;
        if (23 == variableId) {
            setAuthViewModel((CognitoTimerViewModel) variable);
        } else if (42 == variableId) {
            setPasswordViewModel((PasswordLoginViewModel) variable);
        } else if (56 == variableId) {
            setRegisterViewModel((ForgotPasswordViewModel) variable);
        } else if (286 == variableId) {
            setCodeViewModel((BarcodeLoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
