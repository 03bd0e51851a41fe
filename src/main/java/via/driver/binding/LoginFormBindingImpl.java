/*
 * Binds a login form layout to three view models: SignInViewModel's mfaRequired LiveData drives a
 * MotionLayout transition, ForgotPasswordViewModel decides whether errorText is shown, and
 * EmailLoginViewModel supplies the two text inputs, the loading state and the signup-link layout.
 * Model setters and LiveData change callbacks only OR bits into dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose bits are set.
 * Typed text flows back into EmailLoginViewModel through two InverseBindingListeners, and clicks
 * pass through ClickForwarder instances to onItemClick, which calls into the view models.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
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
import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;
import via.driver.ui.fragment.auth.EmailLoginViewModel;
import via.viavan.driver.R;

public class LoginFormBindingImpl extends LoginFormBinding implements ClickForwarder.OnItemClickListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // bottomSpace goes into slot 10 of the bindings array that mapBindings fills, which is where
    // the private constructor reads the Space argument.
    sViewsWithIds.put(R.id.bottomSpace, 10);
  }
  
  /**
   * Bit map of pending work, read and written only under synchronized(this). 0x1 and 0x2 belong to
   * the LiveData registered in local field slots 0 and 1, and 0x4 and 0x8 to slots 2 and 3. 0x10,
   * 0x20 and 0x40 mark the signup, login and register models, and 0x80 marks a full rebind. Higher
   * bits are computed inside executeBindings on its local copy to steer later steps of the same
   * pass.
   */
  private long dirtyFlags;
  
  /**
   * Attached to loginButton in the full-rebind block of executeBindings.
   */
  private final View.OnClickListener signUpClickListener;
  
  /**
   * Attached to footerText in the full-rebind block of executeBindings.
   */
  private final View.OnClickListener backClickListener;
  
  /**
   * Attached to errorText in the full-rebind block of executeBindings.
   */
  private final View.OnClickListener toggleClickListener;
  
  /**
   * Runs when the text watcher installed on emailInput reports an edit. It writes the current text
   * into the register model's getPassword LiveData, the same LiveData that executeBindings shows
   * in emailInput, so the round trip stays on one value. Nothing is written when the model or that
   * LiveData is null.
   */
  private InverseBindingListener firstInputListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String str = TextViewBindingAdapter.getTextString(LoginFormBindingImpl.this.emailInput);
      EmailLoginViewModel model = LoginFormBindingImpl.this.mRegisterModel;
      boolean present = false;
      if (model != null)
        present = true; 
      if (present) {
        MutableLiveData<String> data = model.getPassword();
        present = false;
        if (data != null)
          present = true; 
        if (present)
          data.setValue(str); 
      } 
    }
  };
  
  /**
   * Mirror of the listener above for passwordInput. Edits go into getEmail, the LiveData that
   * executeBindings shows in passwordInput, and are skipped when the model or the LiveData is
   * null.
   */
  private InverseBindingListener secondInputListener = new InverseBindingListener() {
      @Override
      public void onChange() {
        String str = TextViewBindingAdapter.getTextString(LoginFormBindingImpl.this.passwordInput);
        EmailLoginViewModel model = LoginFormBindingImpl.this.mRegisterModel;
        boolean present = false;
        if (model != null)
          present = true; 
        if (present) {
          MutableLiveData<String> data = model.getEmail();
          present = false;
          if (data != null)
            present = true; 
          if (present)
            data.setValue(str); 
        } 
      }
  };
  
  public LoginFormBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks root and fills an array of 11 slots with the views, which the private
    // constructor then unpacks by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  
  /**
   * Reached through onFieldChange for slot 3, the mfaRequired LiveData. fieldId 0 means the whole
   * value changed, so this marks 0x8, which the 0xA8 mask in executeBindings picks up. It returns
   * true so a rebind follows. Any other fieldId is ignored.
   */
  private boolean onChangeIsLoading(LiveData<Boolean> liveData, int fieldId) {
    if (fieldId != 0)
      return false; 
    synchronized (this) {
      this.dirtyFlags |= 0x8L;
      return true;
    } 
  }
  
  /**
   * Slot 2, the getLoading LiveData. Bit 0x4 falls inside the 0xC4 and 0xC7 masks, so it refreshes
   * the enabled state of the layouts and of the login button.
   */
  private boolean onChangeIsEnabled(LiveData<Boolean> liveData, int fieldId) {
    if (fieldId != 0)
      return false; 
    synchronized (this) {
      this.dirtyFlags |= 0x4L;
      return true;
    } 
  }
  
  /**
   * Slot 0, which executeBindings registers to getPassword. Bit 0x1 selects the 0xC1 step that
   * reloads that value into emailInput.
   */
  private boolean onChangeEmail(MutableLiveData<String> liveData, int fieldId) {
    if (fieldId != 0)
      return false; 
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
      return true;
    } 
  }
  
  /**
   * Slot 1, registered to getEmail. Bit 0x2 selects the 0xC2 step that reloads passwordInput.
   */
  private boolean onChangePassword(MutableLiveData<String> liveData, int fieldId) {
    if (fieldId != 0)
      return false; 
    synchronized (this) {
      this.dirtyFlags |= 0x2L;
      return true;
    } 
  }
  
  @Override
  public boolean hasPendingBindings() {
    // Any set bit, including the 0x80 left by invalidateAll, means executeBindings still has work.
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs. 0x80 alone is enough because every model-driven mask in
      // executeBindings (0x90, 0xA8 and 0xC0 to 0xC7) includes it.
      this.dirtyFlags = 128L;
    } 
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Routes by the slot number given to updateLiveDataRegistration: 0 and 1 are the two String
    // LiveData, 2 is loading and 3 is mfaRequired. Unknown slots return false, so no rebind
    // follows.
    if (localFieldId != 0) {
      if (localFieldId != 1) {
        if (localFieldId != 2) {
          if (localFieldId != 3)
            return false; 
          return onChangeIsLoading((LiveData<Boolean>)object, fieldId);
        } 
        return onChangeIsEnabled((LiveData<Boolean>)object, fieldId);
      } 
      return onChangePassword((MutableLiveData<String>)object, fieldId);
    } 
    return onChangeEmail((MutableLiveData<String>)object, fieldId);
  }
  
  @Override
  public void setLoginModel(SignInViewModel loginModel) {
    // Stores the model and marks 0x20 so the next pass re-reads mfaRequired. It then notifies BR
    // id 4, the id setVariable maps to this setter, and schedules a rebind.
    this.mLoginModel = loginModel;
    synchronized (this) {
      this.dirtyFlags |= 0x20L;
    } 
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  
  @Override
  public void setSignupModel(ForgotPasswordViewModel signupModel) {
    // Marks 0x10, which makes the 0x90 step recompute errorText's visibility. 56 is the id that
    // setVariable maps here.
    this.mSignupModel = signupModel;
    synchronized (this) {
      this.dirtyFlags |= 0x10L;
    } 
    notifyPropertyChanged(56);
    super.requestRebind();
  }
  
  @Override
  public void setRegisterModel(EmailLoginViewModel registerModel) {
    // 0x40 belongs to every register mask (0xC0 to 0xC7), so the inputs, loading state,
    // signup-link margin and extraGroup are all re-read on the next pass.
    this.mRegisterModel = registerModel;
    synchronized (this) {
      this.dirtyFlags |= 0x40L;
    } 
    notifyPropertyChanged(286);
    super.requestRebind();
  }
  
  // Ids match the ClickForwarder instances created in the constructor.
  @Override
  public final void onItemClick(int callbackId, View view) {
    boolean present;
    // Each branch copies the model field into a local and calls it only when it is non-null, so a
    // click that arrives before a model is set does nothing. Unknown ids return at once.
    if (callbackId != 1) {
      if (callbackId != 2) {
        if (callbackId != 3)
          return; 
        EmailLoginViewModel singup = this.mRegisterModel;
        present = false;
        if (singup != null)
          present = true; 
        if (present)
          singup.onSignUpTapped(); 
      } else {
        EmailLoginViewModel singup = this.mRegisterModel;
        present = false;
        if (singup != null)
          present = true; 
        if (present)
          singup.submit(); 
      } 
    } else {
      ForgotPasswordViewModel forgotPasswordViewModel = this.mSignupModel;
      present = false;
      if (forgotPasswordViewModel != null)
        present = true; 
      if (present)
        forgotPasswordViewModel.onClose(); 
    } 
  }
  
  @Override
  protected void executeBindings() {
    long flags;
    // Snapshot and clear under the lock. Changes that arrive while views are being updated set
    // fresh bits and cause another pass instead of being lost.
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
    ForgotPasswordViewModel forgotPasswordViewModel = this.mSignupModel;
    SignInViewModel authViewModel2 = this.mLoginModel;
    EmailLoginViewModel singup = this.mRegisterModel;
    // 0x90 means the signup model changed or a full rebind is due. errorText becomes VISIBLE (0)
    // when email login is enabled and GONE (8) otherwise, and a null model counts as disabled.
    long signupFlags = flags & 0x90L;
    int errorTextVisibility;
    if (signupFlags != 0L) {
      boolean emailLoginEnabled;
      if (forgotPasswordViewModel != null) {
        emailLoginEnabled = forgotPasswordViewModel.isEmailLoginEnabled();
      } else {
        emailLoginEnabled = false;
      } 
      if (signupFlags != 0L) {
        if (emailLoginEnabled) {
          flags |= 0x20000L;
        } else {
          flags |= 0x10000L;
        } 
      } 
      if (!emailLoginEnabled) {
        errorTextVisibility = 8;
      } else {
        errorTextVisibility = 0;
      } 
    } else {
      errorTextVisibility = 0;
    } 
    boolean mfaRequired;
    // 0xA8 covers the login model, its mfaRequired LiveData and a full rebind. Registering in slot
    // 3 routes later changes to onChangeIsLoading, and safeUnbox turns a null value into false.
    if ((flags & 0xA8L) != 0L) {
      LiveData<Boolean> liveData;
      if (authViewModel2 != null) {
        liveData = authViewModel2.getMfaRequired();
      } else {
        liveData = null;
      } 
      updateLiveDataRegistration(3, liveData);
      mfaRequired = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
    } else {
      mfaRequired = false;
    } 
    // 0xC7 joins the register model, full rebind and slots 0 to 2, because all of them feed the
    // login button's enabled state.
    long registerFlags = flags & 0xC7L;
    MutableLiveData<String> passwordData;
    String password;
    MutableLiveData<String> emailData;
    String email;
    boolean inputsEnabled;
    boolean notLoading;
    float bottomMargin;
    int extraGroupVisibility;
    if (registerFlags != 0L) {
      if ((flags & 0xC1L) != 0L) {
        if (singup != null) {
          passwordData = singup.getPassword();
        } else {
          passwordData = null;
        } 
        // Registering slot 0 makes later edits to this LiveData return as bit 0x1 and re-run this
        // step.
        updateLiveDataRegistration(0, passwordData);
        if (passwordData != null) {
          password = passwordData.getValue();
        } else {
          password = null;
        } 
      } else {
        passwordData = null;
        password = null;
      } 
      if ((flags & 0xC2L) != 0L) {
        if (singup != null) {
          emailData = singup.getEmail();
        } else {
          emailData = null;
        } 
        // Registering slot 1 makes later edits return as bit 0x2.
        updateLiveDataRegistration(1, emailData);
        if (emailData != null) {
          email = emailData.getValue();
        } else {
          email = null;
        } 
      } else {
        emailData = null;
        email = null;
      } 
      LiveData<Boolean> loadingData;
      if (singup != null) {
        loadingData = singup.getLoading();
      } else {
        loadingData = null;
      } 
      updateLiveDataRegistration(2, loadingData);
      // A null model or LiveData counts as not loading, because safeUnbox gives false for null.
      notLoading = !ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
      if (registerFlags != 0L) {
        if (notLoading) {
          // 0x800 records notLoading for the rest of the pass, and it gates the email check below.
          flags |= 0x800L;
        } else {
          flags |= 0x400L;
        } 
      } 
      if ((flags & 0xC4L) != 0L) {
        inputsEnabled = ViewDataBinding.safeUnbox(notLoading);
      } else {
        inputsEnabled = false;
      } 
      // 0xC0 means the register model changed or a full rebind is due. hasSignupLink chooses the
      // login button's bottom margin (gap_15_dp with a link, gap_32_dp without) and whether
      // extraGroup is VISIBLE or GONE.
      long signupLinkFlags = flags & 0xC0L;
      if (signupLinkFlags != 0L) {
        boolean signupLinkForMargin;
        boolean signupLinkForGroup;
        if (singup != null) {
          signupLinkForMargin = singup.hasSignupLink();
          signupLinkForGroup = singup.hasSignupLink();
        } else {
          signupLinkForMargin = false;
          signupLinkForGroup = false;
        } 
        if (signupLinkFlags != 0L) {
          if (signupLinkForMargin) {
            flags |= 0x8000L;
          } else {
            flags |= 0x4000L;
          } 
        } 
        if ((flags & 0xC0L) != 0L) {
          if (signupLinkForGroup) {
            flags |= 0x200L;
          } else {
            flags |= 0x100L;
          } 
        } 
        if (signupLinkForMargin) {
          bottomMargin = this.loginButton.getResources().getDimension(R.dimen.gap_15_dp);
        } else {
          bottomMargin = this.loginButton.getResources().getDimension(R.dimen.gap_32_dp);
        } 
        if (signupLinkForGroup) {
          extraGroupVisibility = 0;
        } else {
          extraGroupVisibility = 8;
        } 
      } else {
        bottomMargin = 0.0F;
        extraGroupVisibility = 0;
      } 
    } else {
      bottomMargin = 0.0F;
      emailData = null;
      email = null;
      inputsEnabled = false;
      extraGroupVisibility = 0;
      notLoading = false;
      passwordData = null;
      password = null;
    } 
    boolean emailNotEmpty;
    // Runs only when not loading. The email is read again because, when only loading changed (bit
    // 0x4), the 0xC2 step was skipped and email is still null here.
    if ((flags & 0x800L) != 0L) {
      if (singup != null)
        emailData = singup.getEmail(); 
      updateLiveDataRegistration(1, emailData);
      if (emailData != null)
        email = emailData.getValue(); 
      if ((email != null ? email.length() : 0) > 0) {
        emailNotEmpty = true;
      } else {
        emailNotEmpty = false;
      } 
    } else {
      emailNotEmpty = false;
    } 
    // While loading, emailNotEmpty is forced false, and bit 0x2000 then carries the result into
    // the password check.
    long inputFlags = flags & 0xC7L;
    if (inputFlags != 0L) {
      if (!notLoading)
        emailNotEmpty = false; 
      if (inputFlags != 0L) {
        if (emailNotEmpty) {
          flags |= 0x2000L;
        } else {
          flags |= 0x1000L;
        } 
      } 
    } else {
      emailNotEmpty = false;
    } 
    boolean loginEnabled;
    // The password is re-read for the same reason as the email: a pass driven only by 0x2 or 0x4
    // skips the 0xC1 step.
    if ((flags & 0x2000L) != 0L) {
      if (singup != null)
        passwordData = singup.getPassword(); 
      updateLiveDataRegistration(0, passwordData);
      if (passwordData != null)
        password = passwordData.getValue(); 
      if ((password != null ? password.length() : 0) > 0) {
        loginEnabled = true;
      } else {
        loginEnabled = false;
      } 
    } else {
      loginEnabled = false;
    } 
    // Worked example: with loading off, email "a" and password "", the pass sets 0x800, finds
    // emailNotEmpty true and sets 0x2000, then sees length 0, so loginEnabled is false. With
    // password "x" it becomes true. While loading it always ends false.
    long loginFlags = flags & 0xC7L;
    if (loginFlags == 0L || !emailNotEmpty)
      loginEnabled = false; 
    // The two input layouts and errorText follow the loading state alone.
    if ((flags & 0xC4L) != 0L) {
      this.emailLayout.setEnabled(inputsEnabled);
      this.passwordLayout.setEnabled(inputsEnabled);
      this.errorText.setEnabled(inputsEnabled);
    } 
    if ((flags & 0xC0L) != 0L) {
      BindingAdapters.setBottomMargin(this.loginButton, bottomMargin);
      this.extraGroup.setVisibility(extraGroupVisibility);
    } 
    if (loginFlags != 0L)
      this.loginButton.setEnabled(loginEnabled); 
    // 0x80 is set by invalidateAll, which the constructor calls. The click forwarders, help text,
    // link styling and the text watchers feeding the InverseBindingListeners are therefore
    // installed once per full invalidation, not on ordinary changes.
    if ((flags & 0x80L) != 0L) {
      this.loginButton.setOnClickListener(this.signUpClickListener);
      TextView helpTextView = this.helpText;
      // Formats the string resource with a single argument, a space character.
      TextViewBindingAdapter.setText(helpTextView, String.format(helpTextView.getResources().getString(R.string.login_passwordless_sign_up_text), Character.valueOf(' ')));
      this.errorText.setOnClickListener(this.toggleClickListener);
      TextView errorTextView = this.errorText;
      BindingAdapters.setTransitionName(errorTextView, errorTextView.getResources().getString(R.string.talkback_link));
      BindingAdapters.setUnderline(this.errorText, true);
      // The last argument ties edits in emailInput to firstInputListener.
      TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.firstInputListener);
      this.footerText.setOnClickListener(this.backClickListener);
      TextView footerTextView = this.footerText;
      BindingAdapters.setTransitionName(footerTextView, footerTextView.getResources().getString(R.string.talkback_link));
      BindingAdapters.setUnderline(this.footerText, true);
      TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.secondInputListener);
    } 
    if ((0x90L & flags) != 0L)
      this.errorText.setVisibility(errorTextVisibility); 
    // Slot 0's value goes into emailInput and slot 1's into passwordInput, matching where the two
    // InverseBindingListeners write.
    if ((flags & 0xC1L) != 0L)
      TextViewBindingAdapter.setText(this.emailInput, password); 
    // Passes mfaRequired to BindingAdapters.setTransitionToEnd for the root motionLayout.
    if ((flags & 0xA8L) != 0L)
      BindingAdapters.setTransitionToEnd(this.motionLayout, mfaRequired); 
    if ((flags & 0xC2L) != 0L)
      TextViewBindingAdapter.setText(this.passwordInput, email); 
  }
  
  private LoginFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Unpacks the mapped views by slot into the base-class fields, and the three nulls leave those
    // fields empty for this layout. The 4 is the number of LiveData slots used with
    // updateLiveDataRegistration.
    super(bindingComponent, root, 4, (TextInputLayout) bindings[3], (TextInputLayout) bindings[1], (Space) bindings[10], (MaterialButton) bindings[6], (TextView) bindings[7], (TextView) bindings[5], null, (TextInputEditText) bindings[4], null, (Group) bindings[9], (TextView) bindings[8], (MotionLayout) bindings[0], (TextInputEditText) bindings[2], null);
    // All bits start set until invalidateAll below narrows them to 0x80.
    this.dirtyFlags = -1L;
    // Clears the tags mapBindings used to locate each view, then setRootTag links root back to
    // this binding.
    this.emailLayout.setTag(null);
    this.passwordLayout.setTag(null);
    this.loginButton.setTag(null);
    this.helpText.setTag(null);
    this.errorText.setTag(null);
    this.emailInput.setTag(null);
    this.extraGroup.setTag(null);
    this.footerText.setTag(null);
    this.motionLayout.setTag(null);
    this.passwordInput.setTag(null);
    setRootTag(root);
    // The ids here select the branches in onItemClick: 2 calls submit, 3 calls
    // onSignUpTapped and 1 calls onClose.
    this.signUpClickListener = new ClickForwarder(this, 2);
    this.backClickListener = new ClickForwarder(this, 3);
    this.toggleClickListener = new ClickForwarder(this, 1);
    // Schedules the first full pass, which attaches the click forwarders created just above.
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts the three ids the setters pass to notifyPropertyChanged. Any other id returns
        // false, telling the caller this binding has no such variable.
        boolean variableSet = true;
        if (4 == variableId) {
            setLoginModel((SignInViewModel) variable);
        } else if (56 == variableId) {
            setSignupModel((ForgotPasswordViewModel) variable);
        } else if (286 == variableId) {
            setRegisterModel((EmailLoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
