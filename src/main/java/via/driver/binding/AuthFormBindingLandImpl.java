/*
 * Keeps an authentication form's views in step with three view models. A CognitoTimerViewModel
 * drives the title label's text, color and visibility, a SignInViewModel drives the MotionLayout
 * transition, and an MfaCodeViewModel drives which input is highlighted, the error text and
 * whether inputs are enabled. Setters, LiveData callbacks and the text watchers on six EditTexts
 * record a change by setting a bit in the shared dirtyFlags mask under the instance lock, then
 * request a rebind. executeBindings takes and clears that mask, re-reads only the LiveData whose
 * bits are set, re-registers their observers and writes only the view properties whose masks
 * overlap it. The constructor calls invalidateAll, which sets bit 0x10000; every mask that reads a
 * view model or writes a view contains that bit, so the first pass computes everything and
 * attaches the watchers and the click listener.
 */
package via.driver.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.CodeInputUiData;
import via.driver.ui.fragment.auth.MfaCodeViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;
import via.viavan.driver.R;

/**
 * Implements OnItemClickListener so this instance can be handed to the ClickForwarder that serves
 * as the errorText click listener.
 */
public class AuthFormBindingLandImpl extends AuthFormBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that have no binding expression to their slot in the bindings array; it is
     * filled in the static block.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Built once in the constructor, but attached to errorText only in the full-invalidation pass
     * of executeBindings.
     */
    private final View.OnClickListener clickListener;
    /**
     * Two-way text watchers. Each one sets the dirty bit of its own EditText (password 0x400,
     * phone 0x8000, codeInput1 0x1000, codeInput2 0x2000, codeInput3 0x4000, codeInput4 0x800), so
     * the next pass re-tints that input, whose grey depends on whether it holds text.
     */
    private InverseBindingListener passwordInputChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Locks the outer binding, the same monitor the synchronized(this) blocks use, so this
            // bit is not lost while executeBindings swaps the mask.
            synchronized (AuthFormBindingLandImpl.this) {
                dirtyFlags |= 0x400L;
            }
            requestRebind();
        }
    };
    private InverseBindingListener phoneInputChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (AuthFormBindingLandImpl.this) {
                dirtyFlags |= 0x8000L;
            }
            requestRebind();
        }
    };
    private InverseBindingListener codeInput1ChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (AuthFormBindingLandImpl.this) {
                dirtyFlags |= 0x1000L;
            }
            requestRebind();
        }
    };
    private InverseBindingListener codeInput2ChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (AuthFormBindingLandImpl.this) {
                dirtyFlags |= 0x2000L;
            }
            requestRebind();
        }
    };
    private InverseBindingListener codeInput3ChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (AuthFormBindingLandImpl.this) {
                dirtyFlags |= 0x4000L;
            }
            requestRebind();
        }
    };
    private InverseBindingListener codeInput4ChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (AuthFormBindingLandImpl.this) {
                dirtyFlags |= 0x800L;
            }
            requestRebind();
        }
    };

    /**
     * Slot 0 of the bindings array, the MotionLayout whose transition follows the handler's MFA
     * flag.
     */
    private final MotionLayout rootLayout;

    /**
     * Bits 0x1 to 0x40 are LiveData local fields 0 to 6, 0x80 is authViewModel, 0x100 handler,
     * 0x200 fragment, 0x400 to 0x8000 the six text watchers and 0x10000 full invalidation. Higher
     * bits are set only on the local copy in executeBindings to record which branch a value took.
     * The field starts at -1, but the constructor's invalidateAll replaces that with 0x10000.
     */
    private long dirtyFlags = -1L;

    static {
        // Slots 10 and 11 match the LinearLayout and Guideline casts in the private constructor.
        sViewsWithIds.put(R.id.codeFieldsLayout, 10);
        sViewsWithIds.put(R.id.bottomGuideline, 11);
    }


    /**
     * Maps the twelve views under root into an array indexed by slot before delegating, with
     * sViewsWithIds supplying the id-only slots.
     */
    public AuthFormBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The 7 passed to super is the number of LiveData local fields, ids 0 through 6, that
     * onFieldChange dispatches.
     */
    private AuthFormBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
                , (Guideline) bindings[11]
                , (EditText) bindings[7]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[9]
                , (EditText) bindings[1]
                , (EditText) bindings[2]
                , (EditText) bindings[3]
                , (EditText) bindings[4]
                , (EditText) bindings[5]
                , (EditText) bindings[6]
                , (TextView) bindings[8]
                );
        // Clears the tags the layout used to locate bound views; setRootTag then links root back
        // to this binding.
        this.emailInput.setTag(null);
        this.titleLabel.setTag(null);
        this.passwordInput.setTag(null);
        this.phoneInput.setTag(null);
        this.codeInput1.setTag(null);
        this.codeInput2.setTag(null);
        this.codeInput3.setTag(null);
        this.codeInput4.setTag(null);
        this.rootLayout = (MotionLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.errorText.setTag(null);
        setRootTag(root);
        // Id 1 is the only click source here, and onItemClick does not read its arguments.
        this.clickListener = new ClickForwarder(this, 1);
        // Sets bit 0x10000 and requests the first rebind, so the initial pass reads all view
        // models and attaches the watchers.
        invalidateAll();
    }
    /**
     * Handles local field 6, the handler's getMfaRequired LiveData, by setting 0x40 so the
     * MotionLayout transition is re-evaluated.
     */
    private boolean onCodeSentChanged(LiveData<Boolean> livedata, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        return true;
    }
    /**
     * Handles local field 0, the authViewModel's getWarningColor LiveData, by setting 0x1 so the
     * title color is recomputed.
     */
    private boolean onSubmitEnabledChanged(LiveData<Boolean> livedata, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }
    /**
     * Handles local field 2, the authViewModel's getTimerText, by setting 0x4 for the title
     * message.
     */
    private boolean onCodeTextChanged(LiveData<String> liveData, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }
    /**
     * Handles local field 5, the authViewModel's getTimerVisible, by setting 0x20 for the title
     * visibility.
     */
    private boolean onResendEnabledChanged(LiveData<Boolean> livedata, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        return true;
    }
    /**
     * Handles local field 1, the fragment's getRemainingSeconds, by setting 0x2, which is part of
     * all six input tint masks.
     */
    private boolean onTimerStateChanged(LiveData<Integer> livedata, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }
    /**
     * Handles local field 4, the fragment's getResendEnabled, by setting 0x10 for the enabled
     * state of emailInput and errorText.
     */
    private boolean onErrorVisibleChanged(LiveData<Boolean> livedata, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        return true;
    }
    /**
     * Handles local field 3, the fragment's getTimerInfo, by setting 0x8 for the errorText text
     * and color. Like the handlers above, it accepts only fieldId 0 and returns false for any
     * other id, so no rebind follows.
     */
    private boolean onAuthViewModelChanged(LiveData<CodeInputUiData> livedata, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        return true;
    }

    /**
     * Any nonzero bit counts as pending, including one set by a watcher or setter that has not yet
     * been processed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns rather than ORs. Bit 0x10000 alone is enough, because every mask that reads a view
     * model or writes a view contains it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    /**
     * Routes a LiveData change by the local field id that executeBindings gave to
     * updateLiveDataRegistration, and returns false for unknown ids. Returning true tells the base
     * class a rebind is needed.
     */
    @Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onSubmitEnabledChanged((LiveData<Boolean>) object, fieldId);
        case 1 :
            return onTimerStateChanged((LiveData<Integer>) object, fieldId);
        case 2 :
            return onCodeTextChanged((LiveData<String>) object, fieldId);
        case 3 :
            return onAuthViewModelChanged((LiveData<CodeInputUiData>) object, fieldId);
        case 4 :
            return onErrorVisibleChanged((LiveData<Boolean>) object, fieldId);
        case 5 :
            return onResendEnabledChanged((LiveData<Boolean>) object, fieldId);
        case 6 :
            return onCodeSentChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Stores the model, marks 0x100 and notifies id 4, the same id setVariable uses. Bit 0x100 is
     * in the mask that re-reads getMfaRequired.
     */
    @Override
	public void setHandler(SignInViewModel handler) {
        this.mHandler = handler;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Marks 0x80, which is in all three title masks (color, text and visibility), so a new model
     * re-registers its three LiveData.
     */
    @Override
	public void setAuthViewModel(CognitoTimerViewModel authViewModel) {
        this.mAuthViewModel = authViewModel;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Marks 0x200, which is in every input tint mask and in the timerInfo and resend masks, so
     * replacing the fragment re-reads its three LiveData.
     */
    @Override
	public void setFragment(MfaCodeViewModel fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    /**
     * Reads mFragment once into a local. With no fragment set the click is ignored; otherwise it
     * calls retryTimerIfIdle.
     */
    @Override
	public final void onItemClick(int position, View receiver) {
        MfaCodeViewModel viewModel = mFragment;
        boolean fragmentBool = (viewModel) != null;
        if (fragmentBool) {
            viewModel.retryTimerIfIdle();
        }
    }

    /**
     * Works in three stages: read the LiveData whose masks overlap the dirty bits, derive colors
     * while ORing extra branch bits into the local copy, then write only the views whose masks
     * overlap.
     */
    @Override
	protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the mask under the lock means a change arriving mid-pass sets a fresh
        // bit and triggers another pass, instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CognitoTimerViewModel authViewModel = this.mAuthViewModel;
        SignInViewModel handler = this.mHandler;
        MfaCodeViewModel fragment = this.mFragment;
        int titleTextColor;
        String timerMessage;
        int titleVisibility;
        // 0x100a5 is the union of the three title masks below. When none overlap, the title values
        // stay 0 or null and are never written.
        if ((dirtyFlags & 0x100a5L) != 0) {
            long warningColorFlags = dirtyFlags & 0x10081L;
            if (warningColorFlags != 0) {
                LiveData<Boolean> warningColorLiveData;
                if (authViewModel != null) {
                    warningColorLiveData = authViewModel.getWarningColor();
                } else {
                    warningColorLiveData = null;
                }
                // Passing the current LiveData, or null when no model is set, swaps the observer
                // under local field 0 so that later changes reach onFieldChange.
                updateLiveDataRegistration(0, warningColorLiveData);
                // safeUnbox turns a missing model or an unset value into false, in which case the
                // title uses grey_800.
                boolean warningColor = ViewDataBinding.safeUnbox(warningColorLiveData != null ? warningColorLiveData.getValue() : null);
                if (warningColorFlags != 0) {
                    // Records in the local mask only which color branch was taken.
                    dirtyFlags |= warningColor ? 0x10000000000L : 0x8000000000L;
                }
                TextView title = this.titleLabel;
                // getColorFromResource resolves the color through the title view; a true warning
                // flag selects variations_negative_500.
                titleTextColor = warningColor ? ViewDataBinding.getColorFromResource(title, R.color.variations_negative_500)
                        : ViewDataBinding.getColorFromResource(title, R.color.grey_800);
            } else {
                titleTextColor = 0;
            }
            if ((dirtyFlags & 0x10084L) != 0) {
                LiveData<String> timerTextLiveData;
                if (authViewModel != null) {
                    timerTextLiveData = authViewModel.getTimerText();
                } else {
                    timerTextLiveData = null;
                }
                updateLiveDataRegistration(2, timerTextLiveData);
                String timerText = timerTextLiveData != null ? timerTextLiveData.getValue() : null;
                // Substitutes the timer text into the cognito_timer_message resource; a null model
                // or value reaches String.format as null.
                timerMessage = String.format(this.titleLabel.getResources().getString(R.string.cognito_timer_message), timerText);
            } else {
                timerMessage = null;
            }
            long timerVisibleFlags = dirtyFlags & 0x100a0L;
            if (timerVisibleFlags != 0) {
                LiveData<Boolean> timerVisibleLiveData;
                if (authViewModel != null) {
                    timerVisibleLiveData = authViewModel.getTimerVisible();
                } else {
                    timerVisibleLiveData = null;
                }
                updateLiveDataRegistration(5, timerVisibleLiveData);
                boolean timerVisible = ViewDataBinding.safeUnbox(timerVisibleLiveData != null ? timerVisibleLiveData.getValue() : null);
                if (timerVisibleFlags != 0) {
                    dirtyFlags |= timerVisible ? 0x400000000L : 0x200000000L;
                }
                // Hiding uses GONE, so the label gives up its space in the layout.
                if (!timerVisible) {
                    titleVisibility = View.GONE;
                } else {
                    titleVisibility = View.VISIBLE;
                }
            } else {
                titleVisibility = 0;
            }
        } else {
            titleVisibility = 0;
            titleTextColor = 0;
            timerMessage = null;
        }

        boolean mfaRequired;
        // 0x10140 covers full invalidation, a new handler and its mfaRequired LiveData; otherwise
        // the transition is left as it is.
        if ((dirtyFlags & 0x10140L) != 0) {
            LiveData<Boolean> mfaRequiredLiveData;
            if (handler != null) {
                mfaRequiredLiveData = handler.getMfaRequired();
            } else {
                mfaRequiredLiveData = null;
            }
            updateLiveDataRegistration(6, mfaRequiredLiveData);
            mfaRequired = ViewDataBinding.safeUnbox(mfaRequiredLiveData != null ? mfaRequiredLiveData.getValue() : null);
        } else {
            mfaRequired = false;
        }

        // each timer state value highlights one of the six inputs
        boolean codeInput1Active;
        boolean phoneInputActive;
        boolean codeInput3Active;
        boolean codeInput2Active;
        boolean codeInput4Active;
        boolean passwordInputActive;
        boolean inputsEnabled;
        String errorTextValue;
        int errorTextColor;
        // 0x1fe1a joins the fragment bit, all six watcher bits and local fields 1, 3 and 4. The
        // inner 0x1fe02 drops fields 3 and 4, so timerInfo and resend changes skip the highlight
        // work.
        if ((dirtyFlags & 0x1fe1aL) != 0) {
            if ((dirtyFlags & 0x1fe02L) != 0) {
                LiveData<Integer> timerStateLiveData;
                if (fragment != null) {
                    timerStateLiveData = fragment.getRemainingSeconds();
                } else {
                    timerStateLiveData = null;
                }
                updateLiveDataRegistration(1, timerStateLiveData);
                // A null fragment or value gives state 0, which highlights passwordInput. Example:
                // state 3 after setFragment makes codeInput2Active true and sets 0x40000, while
                // the other five inputs take their inactive bits, such as 0x20000000000 for
                // phoneInput.
                int timerState = ViewDataBinding.safeUnbox(timerStateLiveData != null ? timerStateLiveData.getValue() : null);
                // Each input's mask is 0x10202 plus its own watcher bit, here 0x1000, so typing in
                // one input re-tints only that input.
                long codeInput1Flags = dirtyFlags & 0x11202L;
                if (codeInput1Flags != 0) {
                    // State 2 selects codeInput1; otherwise its inactive bit 0x200000000000 is
                    // set, and that bit enables the empty check later.
                    codeInput1Active = timerState == 2;
                    if (codeInput1Flags != 0) {
                        if (codeInput1Active) {
                            dirtyFlags |= 0x400000000000L;
                        } else {
                            dirtyFlags |= 0x200000000000L;
                        }
                    }
                } else {
                    codeInput1Active = false;
                }
                long phoneInputFlags = dirtyFlags & 0x18202L;
                if (phoneInputFlags != 0) {
                    // State 1 selects phoneInput; its mask adds the phone watcher bit 0x8000.
                    phoneInputActive = timerState == 1;
                    if (phoneInputFlags != 0) {
                        dirtyFlags |= phoneInputActive ? 0x40000000000L : 0x20000000000L;
                    }
                } else {
                    phoneInputActive = false;
                }
                long codeInput3Flags = dirtyFlags & 0x14202L;
                if (codeInput3Flags != 0) {
                    codeInput3Active = timerState == 4;
                    if (codeInput3Flags != 0) {
                        dirtyFlags |= codeInput3Active ? 0x4000000000L : 0x2000000000L;
                    }
                } else {
                    codeInput3Active = false;
                }
                long codeInput2Flags = dirtyFlags & 0x12202L;
                if (codeInput2Flags != 0) {
                    codeInput2Active = timerState == 3;
                    if (codeInput2Flags != 0) {
                        if (codeInput2Active) {
                            dirtyFlags |= 0x40000L;
                        } else {
                            dirtyFlags |= 0x20000L;
                        }
                    }
                } else {
                    codeInput2Active = false;
                }
                long codeInput4Flags = dirtyFlags & 0x10a02L;
                if (codeInput4Flags != 0) {
                    codeInput4Active = timerState == 5;
                    if (codeInput4Flags != 0) {
                        if (codeInput4Active) {
                            dirtyFlags |= 0x40000000L;
                        } else {
                            dirtyFlags |= 0x20000000L;
                        }
                    }
                } else {
                    codeInput4Active = false;
                }
                // State 0, which is also the value for a null fragment, selects passwordInput.
                long passwordInputFlags = dirtyFlags & 0x10602L;
                if (passwordInputFlags != 0) {
                    passwordInputActive = timerState == 0;
                    if (passwordInputFlags != 0) {
                        if (passwordInputActive) {
                            dirtyFlags |= 0x4000000L;
                        } else {
                            dirtyFlags |= 0x2000000L;
                        }
                    }
                } else {
                    passwordInputActive = false;
                }
            } else {
                phoneInputActive = false;
                codeInput1Active = false;
                codeInput3Active = false;
                codeInput4Active = false;
                passwordInputActive = false;
                codeInput2Active = false;
            }
            // 0x10208 covers full invalidation, a new fragment or its timerInfo LiveData.
            long timerInfoFlags = dirtyFlags & 0x10208L;
            if (timerInfoFlags != 0) {
                LiveData<CodeInputUiData> timerInfoLiveData;
                if (fragment != null) {
                    timerInfoLiveData = fragment.getTimerInfo();
                } else {
                    timerInfoLiveData = null;
                }
                updateLiveDataRegistration(3, timerInfoLiveData);
                CodeInputUiData timerInfo;
                if (timerInfoLiveData != null) {
                    timerInfo = timerInfoLiveData.getValue();
                } else {
                    timerInfo = null;
                }
                boolean timerRunning;
                // Without a CodeInputUiData the error text is cleared and the color falls to the
                // not-running branch, primary_600.
                if (timerInfo != null) {
                    errorTextValue = timerInfo.getText();
                    timerRunning = timerInfo.isTimerRunning();
                } else {
                    timerRunning = false;
                    errorTextValue = null;
                }
                if (timerInfoFlags != 0) {
                    dirtyFlags |= timerRunning ? 0x400000L : 0x200000L;
                }
                TextView errorView;
                int errorColorRes;
                // A running timer greys the error text with grey_600; otherwise it uses
                // primary_600.
                if (timerRunning) {
                    errorView = this.errorText;
                    errorColorRes = R.color.grey_600;
                } else {
                    errorView = this.errorText;
                    errorColorRes = R.color.primary_600;
                }
                errorTextColor = ViewDataBinding.getColorFromResource(errorView, errorColorRes);
            } else {
                errorTextColor = 0;
                errorTextValue = null;
            }
            if ((dirtyFlags & 0x10210L) != 0) {
                LiveData<Boolean> resendEnabledLiveData;
                if (fragment != null) {
                    resendEnabledLiveData = fragment.getResendEnabled();
                } else {
                    resendEnabledLiveData = null;
                }
                updateLiveDataRegistration(4, resendEnabledLiveData);
                // The inputs are enabled exactly when resend is not. A null model or value unboxes
                // to false, so in that case they stay enabled.
                inputsEnabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(resendEnabledLiveData != null ? resendEnabledLiveData.getValue() : null));
            } else {
                inputsEnabled = false;
            }
        } else {
            errorTextColor = 0;
            errorTextValue = null;
            inputsEnabled = false;
            phoneInputActive = false;
            codeInput1Active = false;
            codeInput3Active = false;
            codeInput4Active = false;
            passwordInputActive = false;
            codeInput2Active = false;
        }

        // inactive inputs are tinted by whether they hold text
        long passwordInputEmptyFlags = dirtyFlags & 0x2000000L;
        int passwordInputColor;
        // Each empty check keys on the inactive bit that input received above (0x2000000 for
        // passwordInput), so an active input skips it and its text is never read.
        if (passwordInputEmptyFlags != 0) {
            // Null or zero-length text counts as empty and gives grey_500; any text gives
            // grey_800.
            boolean empty = TextUtils.isEmpty(this.passwordInput.getText());
            if (passwordInputEmptyFlags != 0) {
                dirtyFlags |= empty ? 0x1000000000L : 0x800000000L;
            }
            EditText input;
            int colorRes;
            if (empty) {
                input = this.passwordInput;
                colorRes = R.color.grey_500;
            } else {
                input = this.passwordInput;
                colorRes = R.color.grey_800;
            }
            passwordInputColor = ViewDataBinding.getColorFromResource(input, colorRes);
        } else {
            passwordInputColor = 0;
        }
        long codeInput4EmptyFlags = dirtyFlags & 0x20000000L;
        int codeInput4Color;
        if (codeInput4EmptyFlags != 0) {
            boolean empty = TextUtils.isEmpty(this.codeInput4.getText());
            if (codeInput4EmptyFlags != 0) {
                dirtyFlags |= empty ? 0x1000000L : 0x800000L;
            }
            EditText input;
            int colorRes;
            if (empty) {
                input = this.codeInput4;
                colorRes = R.color.grey_500;
            } else {
                input = this.codeInput4;
                colorRes = R.color.grey_800;
            }
            codeInput4Color = ViewDataBinding.getColorFromResource(input, colorRes);
        } else {
            codeInput4Color = 0;
        }
        long codeInput1EmptyFlags = dirtyFlags & 0x200000000000L;
        int codeInput1EmptyColor;
        // codeInput1 keeps its empty-check color in a separate variable because its final color is
        // chosen in a single expression further down.
        if (codeInput1EmptyFlags != 0) {
            boolean empty = TextUtils.isEmpty(this.codeInput1.getText());
            if (codeInput1EmptyFlags != 0) {
                dirtyFlags |= empty ? 0x100000L : 0x80000L;
            }
            EditText input;
            int colorRes;
            if (empty) {
                input = this.codeInput1;
                colorRes = R.color.grey_500;
            } else {
                input = this.codeInput1;
                colorRes = R.color.grey_800;
            }
            codeInput1EmptyColor = ViewDataBinding.getColorFromResource(input, colorRes);
        } else {
            codeInput1EmptyColor = 0;
        }
        long codeInput2EmptyFlags = dirtyFlags & 0x20000L;
        int codeInput2Color;
        if (codeInput2EmptyFlags != 0) {
            boolean empty = TextUtils.isEmpty(this.codeInput2.getText());
            if (codeInput2EmptyFlags != 0) {
                dirtyFlags |= empty ? 0x100000000000L : 0x80000000000L;
            }
            EditText input;
            int colorRes;
            if (empty) {
                input = this.codeInput2;
                colorRes = R.color.grey_500;
            } else {
                input = this.codeInput2;
                colorRes = R.color.grey_800;
            }
            codeInput2Color = ViewDataBinding.getColorFromResource(input, colorRes);
        } else {
            codeInput2Color = 0;
        }
        long codeInput3EmptyFlags = dirtyFlags & 0x2000000000L;
        int codeInput3Color;
        if (codeInput3EmptyFlags != 0) {
            boolean empty = TextUtils.isEmpty(this.codeInput3.getText());
            if (codeInput3EmptyFlags != 0) {
                dirtyFlags |= empty ? 0x100000000L : 0x80000000L;
            }
            EditText input;
            int colorRes;
            if (empty) {
                input = this.codeInput3;
                colorRes = R.color.grey_500;
            } else {
                input = this.codeInput3;
                colorRes = R.color.grey_800;
            }
            codeInput3Color = ViewDataBinding.getColorFromResource(input, colorRes);
        } else {
            codeInput3Color = 0;
        }
        long phoneInputEmptyFlags = dirtyFlags & 0x20000000000L;
        int phoneInputColor;
        if (phoneInputEmptyFlags != 0) {
            boolean empty = TextUtils.isEmpty(this.phoneInput.getText());
            if (phoneInputEmptyFlags != 0) {
                dirtyFlags |= empty ? 0x10000000L : 0x8000000L;
            }
            EditText input;
            int colorRes;
            if (empty) {
                input = this.phoneInput;
                colorRes = R.color.grey_500;
            } else {
                input = this.phoneInput;
                colorRes = R.color.grey_800;
            }
            phoneInputColor = ViewDataBinding.getColorFromResource(input, colorRes);
        } else {
            phoneInputColor = 0;
        }

        // Uses the same mask as the highlight step. For an active input, primary_600 replaces the
        // empty-check color, which was 0 because that check was skipped.
        long codeInput2TintFlags = dirtyFlags & 0x12202L;
        if (codeInput2TintFlags != 0) {
            if (codeInput2Active) {
                codeInput2Color = ViewDataBinding.getColorFromResource(this.codeInput2, R.color.primary_600);
            }
        } else {
            // With no overlap this input's tint is never written, so the 0 here is not applied.
            codeInput2Color = 0;
        }
        long passwordInputTintFlags = dirtyFlags & 0x10602L;
        if (passwordInputTintFlags != 0) {
            if (passwordInputActive) {
                passwordInputColor = ViewDataBinding.getColorFromResource(this.passwordInput, R.color.primary_600);
            }
        } else {
            passwordInputColor = 0;
        }
        long codeInput4TintFlags = dirtyFlags & 0x10a02L;
        if (codeInput4TintFlags != 0) {
            if (codeInput4Active) {
                codeInput4Color = ViewDataBinding.getColorFromResource(this.codeInput4, R.color.primary_600);
            }
        } else {
            codeInput4Color = 0;
        }
        long codeInput3TintFlags = dirtyFlags & 0x14202L;
        if (codeInput3TintFlags != 0) {
            if (codeInput3Active) {
                codeInput3Color = ViewDataBinding.getColorFromResource(this.codeInput3, R.color.primary_600);
            }
        } else {
            codeInput3Color = 0;
        }
        long phoneInputTintFlags = dirtyFlags & 0x18202L;
        if (phoneInputTintFlags != 0) {
            if (phoneInputActive) {
                phoneInputColor = ViewDataBinding.getColorFromResource(this.phoneInput, R.color.primary_600);
            }
        } else {
            phoneInputColor = 0;
        }
        long codeInput1TintFlags = dirtyFlags & 0x11202L;
        // Example: with state 2 and codeInput1 empty, codeInput1Active is true and primary_600 is
        // used; with state 0 and empty text it falls to grey_500.
        int codeInput1Color = codeInput1TintFlags != 0
                ? codeInput1Active ? ViewDataBinding.getColorFromResource(this.codeInput1, R.color.primary_600) : codeInput1EmptyColor
                : 0;

        // The enabled state of emailInput and errorText is the inverse of the resend flag computed
        // above.
        if((dirtyFlags & 0x10210L) != 0) {
            this.emailInput.setEnabled(inputsEnabled);
            this.errorText.setEnabled(inputsEnabled);
        }
        // Title color, visibility and text are written under separate masks, so a timerText change
        // leaves the color and visibility untouched.
        if((dirtyFlags & 0x10081L) != 0) {
            this.titleLabel.setTextColor(titleTextColor);
        }
        if((dirtyFlags & 0x100a0L) != 0) {
            this.titleLabel.setVisibility(titleVisibility);
        }
        if((dirtyFlags & 0x10084L) != 0) {
            TextViewBindingAdapter.setText(this.titleLabel, timerMessage);
        }
        // Background tint lists need API 21, so on older platforms this tint step is skipped.
        if (passwordInputTintFlags != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.passwordInput.setBackgroundTintList(Converters.convertColorToColorStateList(passwordInputColor));
        }
        // Only full invalidation attaches the watchers and the click listener, so they are set
        // once per invalidateAll rather than on every pass. The three null callbacks leave the
        // change listener as the only hook.
        if((dirtyFlags & 0x10000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordInputChangeListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, phoneInputChangeListener);
            TextViewBindingAdapter.setTextWatcher(this.codeInput1, null, null, null, codeInput1ChangeListener);
            TextViewBindingAdapter.setTextWatcher(this.codeInput2, null, null, null, codeInput2ChangeListener);
            TextViewBindingAdapter.setTextWatcher(this.codeInput3, null, null, null, codeInput3ChangeListener);
            TextViewBindingAdapter.setTextWatcher(this.codeInput4, null, null, null, codeInput4ChangeListener);
            this.errorText.setOnClickListener(clickListener);
        }
        if (phoneInputTintFlags != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.phoneInput.setBackgroundTintList(Converters.convertColorToColorStateList(phoneInputColor));
        }
        if (codeInput1TintFlags != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.codeInput1.setBackgroundTintList(Converters.convertColorToColorStateList(codeInput1Color));
        }
        if (codeInput2TintFlags != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.codeInput2.setBackgroundTintList(Converters.convertColorToColorStateList(codeInput2Color));
        }
        if (codeInput3TintFlags != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.codeInput3.setBackgroundTintList(Converters.convertColorToColorStateList(codeInput3Color));
        }
        if (codeInput4TintFlags != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.codeInput4.setBackgroundTintList(Converters.convertColorToColorStateList(codeInput4Color));
        }
        // Passes mfaRequired to BindingAdapters.setTransitionToEnd on the root MotionLayout; with
        // no handler the value is false.
        if((dirtyFlags & 0x10140L) != 0) {
            BindingAdapters.setTransitionToEnd(this.rootLayout, mfaRequired);
        }
        // Color and text come from the same CodeInputUiData value, so they change together.
        if((dirtyFlags & 0x10208L) != 0) {
            this.errorText.setTextColor(errorTextColor);
            TextViewBindingAdapter.setText(this.errorText, errorTextValue);
        }
    }

    /**
     * Returns true only for ids 4, 23 and 286, the same ids the setters notify. A value of the
     * wrong type for a known id fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setHandler((SignInViewModel) variable);
        } else if (23 == variableId) {
            setAuthViewModel((CognitoTimerViewModel) variable);
        } else if (286 == variableId) {
            setFragment((MfaCodeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
