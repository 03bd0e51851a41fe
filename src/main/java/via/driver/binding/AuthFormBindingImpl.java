/*
 * Binds a sign-in and verification-code form to an MfaCodeViewModel held as the fragment variable.
 * The view model supplies three LiveData values: an index that picks which of six text fields is
 * highlighted, timer info for the error/resend text, and a resend flag. Each source, and each edit
 * to one of the six fields, sets its own bit in dirtyFlags under a lock and requests a rebind.
 * executeBindings then takes a snapshot of those bits. It recomputes only the background tints,
 * enabled states, text and colour that depend on the dirty bits. A click on the error text is
 * passed back to the view model as a retry request.
 */
package via.driver.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.CodeInputUiData;
import via.driver.ui.fragment.auth.MfaCodeViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;
import via.viavan.driver.R;

/**
 * Implements the click-listener interface so that mCallback can pass error-text clicks back into
 * onItemClick on this binding.
 */
public class AuthFormBindingImpl extends AuthFormBinding implements ClickForwarder.OnItemClickListener  {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expressions to their slot in the view array that
     * mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * One listener per editable field; each sets that field's own dirty bit, so that a typed
     * character re-evaluates the field's tint.
     */
    private InverseBindingListener firstInputListener;
    private InverseBindingListener secondInputListener;
    private InverseBindingListener thirdInputListener;
    private InverseBindingListener fourthInputListener;
    private InverseBindingListener fifthInputListener;
    private InverseBindingListener sixthInputListener;
    /**
     * Bit 1 is the highlight-index LiveData, 2 the timer info, 4 the resend flag and 32 the
     * fragment variable. Bits 64, 128, 256, 512, 1024 and 2048 are text edits in the password,
     * fourth code, first code, second code, third code and phone fields. Bit 4096 means rebind
     * everything. It is guarded by synchronized(this).
     */
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    /**
     * Built in the constructor from this listener with source id 1, and attached to the error text
     * once, on the full rebind.
     */
    private final View.OnClickListener mCallback;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The code-fields container takes slot 9, the last of the ten slots, and is passed to the
        // superclass as a LinearLayout.
        sViewsWithIds.put(R.id.codeFieldsLayout, 9);
    }

    public AuthFormBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Ten is the number of views the layout exposes. The private constructor casts entries 0
        // through 9 of the returned array.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    /**
     * fieldId 0 means the LiveData value itself changed, and only that case marks bit 1 and
     * reports true. Any other property id is ignored.
     */
    private boolean onChangeLiveDataInt(LiveData<Integer> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
    }

    /**
     * Same pattern for the resend flag, which marks bit 4.
     */
    private boolean onChangeLiveDataBoolean(LiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
    }

    /**
     * Same pattern for the timer info, which marks bit 2.
     */
    private boolean onChangeLiveDataAuthState(LiveData<CodeInputUiData> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4096L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLiveDataInt((LiveData)object, fieldId);
            case 1:
                return onChangeLiveDataAuthState((LiveData)object, fieldId);
            case 2:
                return onChangeLiveDataBoolean((LiveData)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setHandler(SignInViewModel handler) {
        this.mHandler = handler;
    }

    @Override
    public void setAuthViewModel(CognitoTimerViewModel authViewModel) {
        this.mAuthViewModel = authViewModel;
    }

    @Override
    public void setFragment(MfaCodeViewModel fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            this.dirtyFlags |= 32L;
        }
        this.notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        MfaCodeViewModel fragment = this.mFragment;
        if ((fragment != null ? 1 : 0) != 0) {
            fragment.retryTimerIfIdle();
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot is taken and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MfaCodeViewModel fragment = this.mFragment;
        boolean codeInput1Selected;
        boolean phoneInputSelected;
        boolean codeInput3Selected;
        boolean codeInput2Selected;
        boolean codeInput4Selected;
        boolean passwordInputSelected;
        int errorTextColor;
        boolean enabled;
        String timerText;
        // 0x1fe7 covers every input bit, including 32 and 4096.
        if ((dirtyFlags & 0x1fe7L) != 0L) {
            // This mask leaves out bits 2 and 4. A change to only the timer info or the resend
            // flag skips the highlight block, and all six selection flags fall back to false.
            if ((dirtyFlags & 0x1fe1L) != 0L) {
                LiveData<Integer> remainingSecondsData;
                if (fragment != null) {
                    remainingSecondsData = fragment.getRemainingSeconds();
                } else {
                    remainingSecondsData = null;
                }
                // Moves the observer for slot 0 onto the current LiveData, or drops it when the
                // fragment is null, so that later changes to that value arrive through
                // onFieldChange.
                updateLiveDataRegistration(0, remainingSecondsData);
                // The value picks which of the six code fields is highlighted (0 to 5)
                int remainingSeconds = ViewDataBinding.safeUnbox(remainingSecondsData != null ? remainingSecondsData.getValue() : null);
                // Mask 4096|256|32|1: the first code field is re-evaluated on a full rebind, on
                // its own text edit, on a fragment change or on an index change. For example, an
                // index of 2 selects it and sets the selected marker bit.
                long codeInput1Dirty = dirtyFlags & 0x1121L;
                if (codeInput1Dirty != 0L) {
                    codeInput1Selected = remainingSeconds == 2;
                    if (codeInput1Dirty != 0L) {
                        if (codeInput1Selected) {
                            // These high bits never come from outside. They exist only in the
                            // local snapshot and record which branch was taken, and the tint
                            // blocks below test them.
                            dirtyFlags |= 0x4000000000L;
                        } else {
                            dirtyFlags |= 0x2000000000L;
                        }
                    }
                } else {
                    codeInput1Selected = false;
                }
                long phoneInputDirty = dirtyFlags & 0x1821L;
                if (phoneInputDirty != 0L) {
                    phoneInputSelected = remainingSeconds == 1;
                    if (phoneInputDirty != 0L) {
                        if (phoneInputSelected) {
                            dirtyFlags |= 0x400000000L;
                        } else {
                            dirtyFlags |= 0x200000000L;
                        }
                    }
                } else {
                    phoneInputSelected = false;
                }
                long codeInput3Dirty = dirtyFlags & 0x1421L;
                if (codeInput3Dirty != 0L) {
                    codeInput3Selected = remainingSeconds == 4;
                    if (codeInput3Dirty != 0L) {
                        if (codeInput3Selected) {
                            dirtyFlags |= 0x100000000L;
                        } else {
                            dirtyFlags |= 0x80000000L;
                        }
                    }
                } else {
                    codeInput3Selected = false;
                }
                long codeInput2Dirty = dirtyFlags & 0x1221L;
                if (codeInput2Dirty != 0L) {
                    codeInput2Selected = remainingSeconds == 3;
                    if (codeInput2Dirty != 0L) {
                        if (codeInput2Selected) {
                            dirtyFlags |= 0x4000L;
                        } else {
                            dirtyFlags |= 0x2000L;
                        }
                    }
                } else {
                    codeInput2Selected = false;
                }
                long codeInput4Dirty = dirtyFlags & 0x10a1L;
                if (codeInput4Dirty != 0L) {
                    codeInput4Selected = remainingSeconds == 5;
                    if (codeInput4Dirty != 0L) {
                        if (codeInput4Selected) {
                            dirtyFlags |= 0x4000000L;
                        } else {
                            dirtyFlags |= 0x2000000L;
                        }
                    }
                } else {
                    codeInput4Selected = false;
                }
                long passwordInputDirty = dirtyFlags & 0x1061L;
                if (passwordInputDirty != 0L) {
                    passwordInputSelected = remainingSeconds == 0;
                    if (passwordInputDirty != 0L) {
                        if (passwordInputSelected) {
                            dirtyFlags |= 0x400000L;
                        } else {
                            dirtyFlags |= 0x200000L;
                        }
                    }
                } else {
                    passwordInputSelected = false;
                }
            } else {
                // Reached only when the timer info or the resend flag changed. The tint blocks
                // below are then skipped, because their masks leave out bits 2 and 4.
                passwordInputSelected = false;
                codeInput3Selected = false;
                codeInput4Selected = false;
                codeInput2Selected = false;
                codeInput1Selected = false;
                phoneInputSelected = false;
            }
            // Mask 4096|32|2: the timer text and colour depend only on the timer info and the
            // fragment.
            long timerInfoDirty = dirtyFlags & 0x1022L;
            if (timerInfoDirty != 0L) {
                LiveData<CodeInputUiData> timerInfoData;
                if (fragment != null) {
                    timerInfoData = fragment.getTimerInfo();
                } else {
                    timerInfoData = null;
                }
                // Re-registers slot 1 on the current timer LiveData. Null unregisters it.
                updateLiveDataRegistration(1, timerInfoData);
                CodeInputUiData timerInfo;
                if (timerInfoData != null) {
                    timerInfo = timerInfoData.getValue();
                } else {
                    timerInfo = null;
                }
                boolean timerRunning;
                if (timerInfo != null) {
                    timerText = timerInfo.getText();
                    timerRunning = timerInfo.isTimerRunning();
                } else {
                    timerRunning = false;
                    timerText = null;
                }
                if (timerInfoDirty != 0L) {
                    if (timerRunning) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // For example, while the timer runs the error text is grey_600. When it is
                // stopped, or the info is null, it is primary_600.
                errorTextColor = ViewDataBinding.getColorFromResource(this.errorText, timerRunning ? R.color.grey_600 : R.color.primary_600);
            } else {
                errorTextColor = 0;
                timerText = null;
            }
            // Mask 4096|32|4: the enabled state depends only on the resend flag and the fragment.
            if ((dirtyFlags & 0x1024L) != 0L) {
                LiveData<Boolean> resendEnabledData;
                if (fragment != null) {
                    resendEnabledData = fragment.getResendEnabled();
                } else {
                    resendEnabledData = null;
                }
                updateLiveDataRegistration(2, resendEnabledData);
                // The flag is inverted. A true resend flag disables both views, while false, a
                // null value or a null LiveData leaves them enabled.
                enabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(resendEnabledData != null ? resendEnabledData.getValue() : null));
            } else {
                enabled = false;
            }
        } else {
            // No input that feeds a value changed. These defaults are not applied, because every
            // apply step below is gated by a mask that did not match.
            enabled = false;
            passwordInputSelected = false;
            timerText = null;
            codeInput3Selected = false;
            errorTextColor = 0;
            codeInput4Selected = false;
            codeInput2Selected = false;
            codeInput1Selected = false;
            phoneInputSelected = false;
        }
        // A field that is not highlighted is tinted grey_500 while empty and grey_800 otherwise
        long passwordInputNotSelected = dirtyFlags & 0x200000L;
        int passwordInputTint;
        if (passwordInputNotSelected != 0L) {
            // Reads the view's current text, which is why each field's text-edit bit is part of
            // its mask.
            boolean empty = TextUtils.isEmpty(this.passwordInput.getText());
            if (passwordInputNotSelected != 0L) {
                if (empty) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            passwordInputTint = ViewDataBinding.getColorFromResource(this.passwordInput, empty ? R.color.grey_500 : R.color.grey_800);
        } else {
            passwordInputTint = 0;
        }
        long codeInput4NotSelected = dirtyFlags & 0x2000000L;
        int codeInput4Tint;
        if (codeInput4NotSelected != 0L) {
            boolean empty = TextUtils.isEmpty(this.codeInput4.getText());
            if (codeInput4NotSelected != 0L) {
                if (empty) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            codeInput4Tint = ViewDataBinding.getColorFromResource(this.codeInput4, empty ? R.color.grey_500 : R.color.grey_800);
        } else {
            codeInput4Tint = 0;
        }
        long codeInput1NotSelected = dirtyFlags & 0x2000000000L;
        int codeInput1Tint;
        if (codeInput1NotSelected != 0L) {
            boolean empty = TextUtils.isEmpty(this.codeInput1.getText());
            if (codeInput1NotSelected != 0L) {
                if (empty) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            codeInput1Tint = ViewDataBinding.getColorFromResource(this.codeInput1, empty ? R.color.grey_500 : R.color.grey_800);
        } else {
            codeInput1Tint = 0;
        }
        long codeInput2NotSelected = dirtyFlags & 0x2000L;
        int codeInput2Tint;
        if (codeInput2NotSelected != 0L) {
            boolean empty = TextUtils.isEmpty(this.codeInput2.getText());
            if (codeInput2NotSelected != 0L) {
                if (empty) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            codeInput2Tint = ViewDataBinding.getColorFromResource(this.codeInput2, empty ? R.color.grey_500 : R.color.grey_800);
        } else {
            codeInput2Tint = 0;
        }
        long codeInput3NotSelected = dirtyFlags & 0x80000000L;
        int codeInput3Tint;
        if (codeInput3NotSelected != 0L) {
            boolean empty = TextUtils.isEmpty(this.codeInput3.getText());
            if (codeInput3NotSelected != 0L) {
                if (empty) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            codeInput3Tint = ViewDataBinding.getColorFromResource(this.codeInput3, empty ? R.color.grey_500 : R.color.grey_800);
        } else {
            codeInput3Tint = 0;
        }
        long phoneInputNotSelected = dirtyFlags & 0x200000000L;
        int phoneInputTint;
        if (phoneInputNotSelected != 0L) {
            boolean empty = TextUtils.isEmpty(this.phoneInput.getText());
            if (phoneInputNotSelected != 0L) {
                if (empty) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            phoneInputTint = ViewDataBinding.getColorFromResource(this.phoneInput, empty ? R.color.grey_500 : R.color.grey_800);
        } else {
            phoneInputTint = 0;
        }
        // The highlighted field is tinted primary_600
        long codeInput2TintDirty = dirtyFlags & 0x1221L;
        // Only a highlighted field gets the primary colour here. A field that is not highlighted
        // keeps the grey tint chosen above.
        if (codeInput2TintDirty != 0L) {
            if (codeInput2Selected) {
                codeInput2Tint = ViewDataBinding.getColorFromResource(this.codeInput2, R.color.primary_600);
            }
        } else {
            // When the mask misses, the tint stays 0, but the apply step uses the same mask and is
            // skipped.
            codeInput2Tint = 0;
        }
        long passwordInputTintDirty = dirtyFlags & 0x1061L;
        if (passwordInputTintDirty != 0L) {
            if (passwordInputSelected) {
                passwordInputTint = ViewDataBinding.getColorFromResource(this.passwordInput, R.color.primary_600);
            }
        } else {
            passwordInputTint = 0;
        }
        long codeInput4TintDirty = dirtyFlags & 0x10a1L;
        if (codeInput4TintDirty != 0L) {
            if (codeInput4Selected) {
                codeInput4Tint = ViewDataBinding.getColorFromResource(this.codeInput4, R.color.primary_600);
            }
        } else {
            codeInput4Tint = 0;
        }
        long codeInput3TintDirty = dirtyFlags & 0x1421L;
        if (codeInput3TintDirty != 0L) {
            if (codeInput3Selected) {
                codeInput3Tint = ViewDataBinding.getColorFromResource(this.codeInput3, R.color.primary_600);
            }
        } else {
            codeInput3Tint = 0;
        }
        long phoneInputTintDirty = dirtyFlags & 0x1821L;
        if (phoneInputTintDirty != 0L) {
            if (phoneInputSelected) {
                phoneInputTint = ViewDataBinding.getColorFromResource(this.phoneInput, R.color.primary_600);
            }
        } else {
            phoneInputTint = 0;
        }
        long codeInput1TintDirty = dirtyFlags & 0x1121L;
        if (codeInput1TintDirty != 0L) {
            if (codeInput1Selected) {
                codeInput1Tint = ViewDataBinding.getColorFromResource(this.codeInput1, R.color.primary_600);
            }
        } else {
            codeInput1Tint = 0;
        }
        // Both views share the single inverted flag.
        if ((dirtyFlags & 0x1024L) != 0L) {
            this.emailInput.setEnabled(enabled);
            this.errorText.setEnabled(enabled);
        }
        // setBackgroundTintList exists only from API level 21, so older devices keep their default
        // field backgrounds.
        if (passwordInputTintDirty != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.passwordInput.setBackgroundTintList(Converters.convertColorToColorStateList(passwordInputTint));
        }
        // Bit 4096 comes only from invalidateAll, so the watchers and the click listener are
        // attached once per full rebind, not on every pass.
        if ((dirtyFlags & 0x1000L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.firstInputListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, this.secondInputListener);
            TextViewBindingAdapter.setTextWatcher(this.codeInput1, null, null, null, this.thirdInputListener);
            TextViewBindingAdapter.setTextWatcher(this.codeInput2, null, null, null, this.fourthInputListener);
            TextViewBindingAdapter.setTextWatcher(this.codeInput3, null, null, null, this.fifthInputListener);
            TextViewBindingAdapter.setTextWatcher(this.codeInput4, null, null, null, this.sixthInputListener);
            this.errorText.setOnClickListener(this.mCallback);
        }
        if (phoneInputTintDirty != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.phoneInput.setBackgroundTintList(Converters.convertColorToColorStateList(phoneInputTint));
        }
        if (codeInput1TintDirty != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.codeInput1.setBackgroundTintList(Converters.convertColorToColorStateList(codeInput1Tint));
        }
        if (codeInput2TintDirty != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.codeInput2.setBackgroundTintList(Converters.convertColorToColorStateList(codeInput2Tint));
        }
        if (codeInput3TintDirty != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.codeInput3.setBackgroundTintList(Converters.convertColorToColorStateList(codeInput3Tint));
        }
        if (codeInput4TintDirty != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.codeInput4.setBackgroundTintList(Converters.convertColorToColorStateList(codeInput4Tint));
        }
        // The colour is set before the text, and both come from the same timer snapshot. Null
        // timer info clears the text.
        if ((dirtyFlags & 0x1022L) != 0L) {
            this.errorText.setTextColor(errorTextColor);
            TextViewBindingAdapter.setText(this.errorText, timerText);
        }

    }

    /**
     * The 3 is the number of observable LiveData slots that onFieldChange handles. The array
     * entries are the views that mapBindings found, cast to their widget types.
     */
    private AuthFormBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objs) {
        super(bindingComponent, view, 3, null, (EditText)objs[7], (LinearLayout)objs[9], null, (EditText)objs[1], (EditText)objs[2], (EditText)objs[3], (EditText)objs[4], (EditText)objs[5], (EditText)objs[6], (TextView)objs[8]);
        // Marks the password field's bit 64 and requests a rebind, so its tint switches between
        // grey_500 and grey_800 as text appears or disappears.
        this.firstInputListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                synchronized (AuthFormBindingImpl.this) {
                    AuthFormBindingImpl.this.dirtyFlags |= 64L;
                }

                AuthFormBindingImpl.this.requestRebind();
            }
        };
        // Marks the phone field's bit 2048 so its empty or non-empty tint is recomputed.
        this.secondInputListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                synchronized (AuthFormBindingImpl.this) {
                    AuthFormBindingImpl.this.dirtyFlags |= 2048L;
                }

                AuthFormBindingImpl.this.requestRebind();
            }
        };
        // Marks the first code field's bit 256.
        this.thirdInputListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                synchronized (AuthFormBindingImpl.this) {
                    AuthFormBindingImpl.this.dirtyFlags |= 256L;
                }

                AuthFormBindingImpl.this.requestRebind();
            }
        };
        // Marks the second code field's bit 512.
        this.fourthInputListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                synchronized (AuthFormBindingImpl.this) {
                    AuthFormBindingImpl.this.dirtyFlags |= 512L;
                }

                AuthFormBindingImpl.this.requestRebind();
            }
        };
        // Marks the third code field's bit 1024.
        this.fifthInputListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                synchronized (AuthFormBindingImpl.this) {
                    AuthFormBindingImpl.this.dirtyFlags |= 1024L;
                }

                AuthFormBindingImpl.this.requestRebind();
            }
        };
        // Marks the fourth code field's bit 128.
        this.sixthInputListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                synchronized (AuthFormBindingImpl.this) {
                    AuthFormBindingImpl.this.dirtyFlags |= 128L;
                }

                AuthFormBindingImpl.this.requestRebind();
            }
        };
        // Every bit is set while the views are still being prepared. invalidateAll at the end then
        // narrows this to 4096.
        this.dirtyFlags = -1L;
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        this.phoneInput.setTag(null);
        this.codeInput1.setTag(null);
        this.codeInput2.setTag(null);
        this.codeInput3.setTag(null);
        this.codeInput4.setTag(null);
        this.rootLayout = (ConstraintLayout)objs[0];
        this.rootLayout.setTag(null);
        this.errorText.setTag(null);
        // Tags the root so the binding can later be found again from its view.
        setRootTag(view);
        this.mCallback = new ClickForwarder(this, 1);
        // Requests the first full rebind once all views and listeners exist. A rebind requested
        // earlier would have found null listeners.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (286 == variableId) {
            setFragment((MfaCodeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
