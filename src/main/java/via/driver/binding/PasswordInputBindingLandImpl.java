/*
 * Binds the same password input as PasswordInputBindingImpl, plus a countdown message from a
 * CognitoTimerViewModel. messageView shows formatted timer text in a normal or warning color, and
 * it is shown or hidden together with a change to submitButton's bottom margin. Password edits
 * flow through timerWatcher into the view model. Six LiveData sources report back through
 * onFieldChange as bits 0x1 to 0x20, and the setters add bits 0x40 to 0x100. executeBindings
 * applies only the groups whose bits are set. The login state's MFA flag drives the MotionLayout
 * transition, and clicks on submitButton call submitTemporaryPassword through onItemClick.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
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
import via.driver.ui.fragment.auth.TemporaryPasswordViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;
import via.viavan.driver.R;

public class PasswordInputBindingLandImpl extends PasswordInputBinding implements ClickForwarder.OnItemClickListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // bottomBarrier has an id but no binding, so mapBindings finds it by id and puts it in slot 5.
    sViewsWithIds.put(R.id.bottomBarrier, 5);
  }

  // Pushes edits of the password field back into the view model.
  private InverseBindingListener timerWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      String password = TextViewBindingAdapter.getTextString(PasswordInputBindingLandImpl.this.inputEdit);
      TemporaryPasswordViewModel viewModel = PasswordInputBindingLandImpl.this.mViewModel;
      // If either the view model or its password LiveData is missing, the typed text is dropped.
      if (viewModel != null) {
        MutableLiveData<String> passwordLive = viewModel.getTemporaryPasswordLiveData();
        if (passwordLive != null) {
          passwordLive.setValue(password);
        }
      }
    }
  };

  /**
   * Bits: 0x1 submit-enabled, 0x2 warning color, 0x4 timer visible, 0x8 password, 0x10 timer text,
   * 0x20 MFA required (local fields 0 to 5), then 0x40 auth handler, 0x80 login state, 0x100
   * password view model and 0x200 full rebind. The constructor's invalidateAll replaces the
   * starting -1 with 0x200.
   */
  private long mDirtyFlags = -1L;

  /**
   * The only click forwarder, with id 1, attached to submitButton on a full rebind.
   */
  private final View.OnClickListener mCallback0;

  public PasswordInputBindingLandImpl(DataBindingComponent bindingComponent, View root) {
    // Six slots: 0 to 4 are located by tag and 5 by the id in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private PasswordInputBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 6 is the number of local LiveData fields that onFieldChange handles.
    super(bindingComponent, root, 6
        , (Barrier) bindings[5]
        , (TextView) bindings[4]
        , (MaterialButton) bindings[3]
        , (TextInputEditText) bindings[2]
        , (TextInputLayout) bindings[1]
        , (MotionLayout) bindings[0]
        );
    // Clears the tags that mapBindings used to find the bound views. The barrier in slot 5 was
    // found by id and is left as it is.
    this.messageView.setTag(null);
    this.submitButton.setTag(null);
    this.inputEdit.setTag(null);
    this.inputLayout.setTag(null);
    this.motionLayout.setTag(null);
    setRootTag(root);
    mCallback0 = new ClickForwarder(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Every mask tested in executeBindings includes 0x200, so this single bit rebinds all views
      // and reattaches both listeners.
      mDirtyFlags = 0x200L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void setLoginState(SignInViewModel loginState) {
    this.mLoginState = loginState;
    synchronized(this) {
      // 0x80 appears only in mask 0x2a0, the MFA transition.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setAuthHandler(CognitoTimerViewModel authHandler) {
    this.mAuthHandler = authHandler;
    synchronized(this) {
      // 0x40 appears in masks 0x242, 0x244 and 0x250, so a new handler refreshes the message
      // color, the visibility, the button margin and the text.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  public void setPasswordState(TemporaryPasswordViewModel passwordState) {
    this.mViewModel = passwordState;
    synchronized(this) {
      // 0x100 appears in masks 0x301, 0x308 and 0x309: the input layout's enabled state, the
      // password text and the submit button.
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(286);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Cases match the updateLiveDataRegistration indexes in executeBindings. Unknown ids fall
    // through to false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSubmitEnabled((LiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeAuthHandlerWarningColor((LiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeAuthHandlerTimerVisible((LiveData<Boolean>) object, fieldId);
      case 3 :
        return onChangeViewModelTemporaryPasswordLiveData((MutableLiveData<String>) object, fieldId);
      case 4 :
        return onChangeAuthHandlerTimerText((LiveData<String>) object, fieldId);
      case 5 :
        return onChangeLoginStateMfaRequired((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  /**
   * Each handler below counts only fieldId 0 and ORs in its own bit, 0x1 to 0x20 in case order.
   */
  private boolean onChangeViewModelSubmitEnabled(LiveData<Boolean> viewModelSubmitEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }

  private boolean onChangeAuthHandlerWarningColor(LiveData<Boolean> authHandlerWarningColor, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }

  private boolean onChangeAuthHandlerTimerVisible(LiveData<Boolean> authHandlerTimerVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
        return true;
      }
    }
    return false;
  }

  private boolean onChangeViewModelTemporaryPasswordLiveData(MutableLiveData<String> viewModelTemporaryPasswordLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
        return true;
      }
    }
    return false;
  }

  private boolean onChangeAuthHandlerTimerText(LiveData<String> authHandlerTimerText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
        return true;
      }
    }
    return false;
  }

  private boolean onChangeLoginStateMfaRequired(LiveData<Boolean> loginStateMfaRequired, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Snapshot and clear happen under one lock, so changes made during binding are kept for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    CognitoTimerViewModel authHandler = this.mAuthHandler;
    SignInViewModel loginState = this.mLoginState;
    TemporaryPasswordViewModel viewModel = this.mViewModel;
    String timerMessage;
    int timerVisibility;
    int messageColor;
    float bottomMargin;
    // 0x256 is the union of the three timer-message groups below, which covers the auth handler
    // and full-rebind bits. When none of them is set, the message values keep their defaults and
    // are not applied.
    if ((dirtyFlags & 0x256L) != 0L) {
      long warningFlags = dirtyFlags & 0x242L;
      if (warningFlags != 0L) {
        LiveData<Boolean> authHandlerWarningColor = authHandler != null ? authHandler.getWarningColor() : null;
        updateLiveDataRegistration(1, authHandlerWarningColor);
        // Example: if getWarningColor holds true, messageView gets variations_negative_500. False,
        // null or no handler gives grey_800.
        boolean colorIsWarning = ViewDataBinding.safeUnbox(authHandlerWarningColor != null ? authHandlerWarningColor.getValue() : null);
        if (warningFlags != 0L) {
          dirtyFlags |= colorIsWarning ? 32768L : 16384L;
        }
        messageColor = ViewDataBinding.getColorFromResource(messageView, colorIsWarning ? R.color.variations_negative_500 : R.color.grey_800);
      } else {
        messageColor = 0;
      }
      long visibleFlags = dirtyFlags & 0x244L;
      if (visibleFlags != 0L) {
        LiveData<Boolean> authHandlerTimerVisible = authHandler != null ? authHandler.getTimerVisible() : null;
        updateLiveDataRegistration(2, authHandlerTimerVisible);
        boolean timerVisible = ViewDataBinding.safeUnbox(authHandlerTimerVisible != null ? authHandlerTimerVisible.getValue() : null);
        if (visibleFlags != 0L) {
          if (timerVisible) {
            dirtyFlags |= 0x800L | 131072L;
          } else {
            dirtyFlags |= 0x400L | 65536L;
          }
        }
        // A null or missing value counts as hidden and gives GONE.
        timerVisibility = timerVisible ? View.VISIBLE : View.GONE;
        // getDimension returns pixels. A visible timer gives the button a bottom margin of
        // gap_14_dp; a hidden one gives gap_30_dp.
        bottomMargin = submitButton.getResources().getDimension(timerVisible ? R.dimen.gap_14_dp : R.dimen.gap_30_dp);
      } else {
        timerVisibility = 0;
        bottomMargin = 0.0F;
      }
      if ((dirtyFlags & 0x250L) != 0L) {
        LiveData<String> authHandlerTimerText = authHandler != null ? authHandler.getTimerText() : null;
        updateLiveDataRegistration(4, authHandlerTimerText);
        String timerText = authHandlerTimerText != null ? authHandlerTimerText.getValue() : null;
        // The resource string gets the timer text as its only argument. That text is null when
        // there is no handler or no value.
        timerMessage = String.format(messageView.getResources().getString(R.string.cognito_timer_message), timerText);
      } else {
        timerMessage = null;
      }
    } else {
      messageColor = 0;
      timerVisibility = 0;
      timerMessage = null;
      bottomMargin = 0.0F;
    }

    boolean mfaRequired;
    // MFA state is read when the login state, its LiveData or a full rebind is pending. Missing
    // values unbox to false.
    if ((dirtyFlags & 0x2a0L) != 0L) {
      LiveData<Boolean> loginStateMfaRequired = loginState != null ? loginState.getMfaRequired() : null;
      updateLiveDataRegistration(5, loginStateMfaRequired);
      mfaRequired = ViewDataBinding.safeUnbox(loginStateMfaRequired != null ? loginStateMfaRequired.getValue() : null);
    } else {
      mfaRequired = false;
    }

    // The submit group covers the submit-enabled LiveData, the password LiveData, the view model
    // and a full rebind.
    long submitFlags = dirtyFlags & 0x309L;
    boolean submitDisabled;
    boolean passwordLayoutEnabled;
    MutableLiveData<String> viewModelTemporaryPasswordLive;
    String password;
    if (submitFlags != 0L) {
      LiveData<Boolean> viewModelSubmitEnabled = viewModel != null ? viewModel.getSubmitEnabled() : null;
      updateLiveDataRegistration(0, viewModelSubmitEnabled);
      // submitDisabled is the inverse of the view model's submit-enabled value. The input layout
      // is enabled only while it is true.
      submitDisabled = !ViewDataBinding.safeUnbox(viewModelSubmitEnabled != null ? viewModelSubmitEnabled.getValue() : null);
      if (submitFlags != 0L) {
        // 0x2000 tells the step below to check the password length. It is set only when
        // submitDisabled is true.
        dirtyFlags |= submitDisabled ? 0x2000L : 0x1000L;
      }
      // Mask 0x301 leaves out the password bit, so a text change alone neither recomputes nor
      // applies the layout state.
      passwordLayoutEnabled = (dirtyFlags & 0x301L) != 0L ? ViewDataBinding.safeUnbox(Boolean.valueOf(submitDisabled)) : false;
      // The password is read here only when its LiveData, the view model or a full rebind changed.
      if ((dirtyFlags & 0x308L) != 0L) {
        viewModelTemporaryPasswordLive = viewModel != null ? viewModel.getTemporaryPasswordLiveData() : null;
        updateLiveDataRegistration(3, viewModelTemporaryPasswordLive);
        password = viewModelTemporaryPasswordLive != null ? viewModelTemporaryPasswordLive.getValue() : null;
      } else {
        viewModelTemporaryPasswordLive = null;
        password = null;
      }
    } else {
      viewModelTemporaryPasswordLive = null;
      password = null;
      passwordLayoutEnabled = false;
      submitDisabled = false;
    }

    boolean hasPassword;
    // Re-reads the password when the block above skipped it. Example: submit-enabled turns false
    // while the field holds "abc". Only 0x1 is set, so submitDisabled is true and 0x2000 is added.
    // The length 3 then makes hasPassword true.
    if ((dirtyFlags & 0x2000L) != 0L) {
      if (viewModel != null) {
        viewModelTemporaryPasswordLive = viewModel.getTemporaryPasswordLiveData();
      }
      updateLiveDataRegistration(3, viewModelTemporaryPasswordLive);
      if (viewModelTemporaryPasswordLive != null) {
        password = viewModelTemporaryPasswordLive.getValue();
      }
      hasPassword = (password != null ? password.length() : 0) > 0;
    } else {
      hasPassword = false;
    }
    long enabledFlags = dirtyFlags & 0x309L;
    // The button is enabled only when the submit group is pending, submitDisabled is true and the
    // password is non-empty. If any of these is missing, the result is false.
    boolean actionEnabled = enabledFlags != 0L && submitDisabled && hasPassword;

    if ((dirtyFlags & 0x250L) != 0L) {
      TextViewBindingAdapter.setText(this.messageView, timerMessage);
    }
    if ((dirtyFlags & 0x242L) != 0L) {
      this.messageView.setTextColor(messageColor);
    }
    if ((dirtyFlags & 0x244L) != 0L) {
      this.messageView.setVisibility(timerVisibility);
      BindingAdapters.setBottomMargin(this.submitButton, bottomMargin);
    }
    if (enabledFlags != 0L) {
      this.submitButton.setEnabled(actionEnabled);
    }
    // The click listener and the text watcher are attached only on a full rebind, which the
    // constructor requests.
    if ((dirtyFlags & 0x200L) != 0L) {
      this.submitButton.setOnClickListener(mCallback0);
      TextViewBindingAdapter.setTextWatcher(this.inputEdit, null, null, null, timerWatcher);
    }
    if ((dirtyFlags & 0x308L) != 0L) {
      TextViewBindingAdapter.setText(this.inputEdit, password);
    }
    if ((dirtyFlags & 0x301L) != 0L) {
      this.inputLayout.setEnabled(passwordLayoutEnabled);
    }
    if ((dirtyFlags & 0x2a0L) != 0L) {
      BindingAdapters.setTransitionToEnd(this.motionLayout, mfaRequired);
    }
  }

  @Override
  public final void onItemClick(int callbackArg_0, View callbackArg_1) {
    TemporaryPasswordViewModel viewModel = this.mViewModel;
    if (viewModel != null) {
      viewModel.submitTemporaryPassword();
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids: 4 is the login state, 23 the auth handler and 286 the password view model. Any
        // other id returns false.
        if (4 == variableId) {
            setLoginState((SignInViewModel) variable);
        } else if (23 == variableId) {
            setAuthHandler((CognitoTimerViewModel) variable);
        } else if (286 == variableId) {
            setPasswordState((TemporaryPasswordViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
