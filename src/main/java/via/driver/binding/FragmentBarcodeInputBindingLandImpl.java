/*
 * Binds the barcode login form, including a countdown status line, to three view models. Each
 * setter and each of six LiveData observers sets its own bit in mDirtyFlags and requests a rebind.
 * executeBindings takes and clears the bits, re-reads only the LiveData behind the set bits and
 * re-registers their observers. It then updates the input field and its layout, the action button,
 * the motion transition and the root's bottom padding, plus the status text's content, color and
 * visibility. Edits flow back into the username LiveData through textListener, and the action
 * button passes the current username to onBarcodeScanned.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.fragment.auth.SignInViewModel;
import via.driver.ui.fragment.auth.BarcodeLoginViewModel;
import via.driver.v2.auth.CognitoTimerViewModel;
import via.viavan.driver.R;

public class FragmentBarcodeInputBindingLandImpl extends FragmentBarcodeInputBinding implements ClickForwarder.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    // Two-way binding: writes the edited text back into the username data.
    private InverseBindingListener textListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text. When there is no view model or no username data, the
            // edit is not stored.
            String callbackArg = TextViewBindingAdapter.getTextString(FragmentBarcodeInputBindingLandImpl.this.inputField);
            BarcodeLoginViewModel authFragmentViewModel = FragmentBarcodeInputBindingLandImpl.this.authFragmentViewModel;
            if (authFragmentViewModel != null) {
                androidx.lifecycle.MutableLiveData<String> usernameData = authFragmentViewModel.getUsernameData();
                if (usernameData != null) {
                    // This fires the username observer (bit 0x10), and the next pass writes the
                    // same text back. TextViewBindingAdapter.setText ignores that unchanged text,
                    // so there is no loop.
                    usernameData.setValue(callbackArg);
                }
            }
        }
    };

    /**
     * The single forwarder for the action button; onItemClick does not check its id.
     */
    private final View.OnClickListener mCallback27;

    /**
     * Bits: 0x1 loading, 0x2 warning color, 0x4 timer visible, 0x8 timer text, 0x10 username, 0x20
     * MFA, 0x40 timer view model, 0x80 sign-in view model, 0x100 barcode view model, 0x200 full
     * rebind. Bits from 0x400 up are set only inside executeBindings, to record which way a value
     * went.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The barrier is found by id and placed in slot 5; slots 0 to 4 come from the layout's
        // binding tags.
        sViewsWithIds.put(R.id.bottomBarrier, 5);
    }

    private FragmentBarcodeInputBindingLandImpl(DataBindingComponent bindingComponent, View pRoot, Object[] views) {
        // Local field count 6 gives one slot for each LiveData registered in executeBindings,
        // numbered 0 to 5.
        super(bindingComponent, pRoot, 6
        , (TextInputEditText) views[2]
                , (TextInputLayout) views[1]
                , (MotionLayout) views[0]
                , (Barrier) views[5]
                , (TextView) views[4]
                , (MaterialButton) views[3]
        );
        this.inputField.setTag(null);
        this.inputLayout.setTag(null);
        this.formMotionLayout.setTag(null);
        this.statusText.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(pRoot);
        this.mCallback27 = new ClickForwarder(this, 1);
        // Sets 0x200 so that the first pass computes every view.
        invalidateAll();
    }

    public FragmentBarcodeInputBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private boolean onChangeMfaRequiredData(final LiveData<Boolean> data, final int fieldId) {
        // Local field 5 is the MFA-required LiveData. fieldId 0 means its value changed; any other
        // id is ignored.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTimerVisibleData(final LiveData<Boolean> data, final int fieldId) {
        // Local field 1 is registered to the warning-color LiveData, so this sets bit 0x2, which
        // the color branch (mask 0x242) tests.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTimerTextData(final LiveData<String> data, final int fieldId) {
        // Local field 3 is the timer text; bit 0x8 rebuilds the status message (mask 0x248).
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeWarningColorData(final LiveData<Boolean> data, final int fieldId) {
        // Local field 2 is registered to the timer-visible LiveData; bit 0x4 drives visibility and
        // bottom padding (mask 0x244).
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeUsernameData(final androidx.lifecycle.MutableLiveData<String> data, final int fieldId) {
        // Local field 4 is the username; bit 0x10 refreshes the field text and the button (masks
        // 0x310 and 0x311).
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLoadingData(final LiveData<Boolean> data, final int fieldId) {
        // Local field 0 is loading; bit 0x1 refreshes whether the input and the button are
        // enabled.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings contains 0x200, so this one bit forces every branch.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The handler for each slot sets the bit that executeBindings tests for the LiveData
        // registered in that slot. Slot numbers must stay in step with those
        // updateLiveDataRegistration calls.
        switch (localFieldId) {
            case 0: {
                return onChangeLoadingData(
                        (LiveData<Boolean>) object, fieldId);
            }
            case 1: {
                return onChangeTimerVisibleData(
                        (LiveData<Boolean>) object, fieldId);
            }
            case 2: {
                return onChangeWarningColorData(
                        (LiveData<Boolean>) object, fieldId);
            }
            case 3: {
                return onChangeTimerTextData(
                        (LiveData<String>) object, fieldId);
            }
            case 4: {
                return onChangeUsernameData((androidx.lifecycle.MutableLiveData<String>) object, fieldId
                );
            }
            case 5: {
                return onChangeMfaRequiredData(
                        (LiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void setAuthStateViewModel(SignInViewModel AuthStateViewModel) {
        this.authStateViewModel = AuthStateViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        // 4, 23 and 286 are the ids that setVariable maps to these three setters.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setAuthViewModel(CognitoTimerViewModel AuthViewModel) {
        this.authViewModel = AuthViewModel;
        synchronized (this) {
            // Bit 0x40 re-reads the warning color, visibility and timer text from the new timer
            // view model.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setAuthFragmentViewModel(BarcodeLoginViewModel AuthFragmentViewModel) {
        this.authFragmentViewModel = AuthFragmentViewModel;
        synchronized (this) {
            // Bit 0x100 re-reads loading and username from the new view model.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int viewId, View view) {
        // The view model is read at click time, so a later setter call takes effect without a
        // rebind. With no view model or no username data, the click does nothing.
        final BarcodeLoginViewModel authFragmentViewModel = this.authFragmentViewModel;
        boolean authFragmentViewModelJavaLangObjectNull = (authFragmentViewModel) != (null);
        if (authFragmentViewModelJavaLangObjectNull) {
            androidx.lifecycle.MutableLiveData<String> authFragmentViewModelUsernameData = authFragmentViewModel.getUsernameData();
            if (authFragmentViewModelUsernameData != null) {
                authFragmentViewModel.onBarcodeScanned(authFragmentViewModelUsernameData.getValue());
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final CognitoTimerViewModel argCognitoTimerViewModel = this.authViewModel;
        final SignInViewModel argAuthViewModel2 = this.authStateViewModel;
        final BarcodeLoginViewModel argBarcodeLoginViewModel = this.authFragmentViewModel;
        boolean actionButtonEnabled = false;
        int statusTextColor = 0;
        int statusTextVisibility = 0;
        String statusTextMessage = null;
        float bottomPadding = 0;
        // 0x24e covers a full rebind, the timer view model and its three LiveData. When none of
        // them changed, the timer values keep their defaults and are not applied, since every
        // timer mask below is a subset of this one.
        long andResultForTv = dirtyFlags & 0x24eL;
        if (andResultForTv != 0) {
            long andResultForTextColor = dirtyFlags & 0x242L;
            if (andResultForTextColor != 0) {
                LiveData<Boolean> warningColorLiveData = null;
                if (argCognitoTimerViewModel != null) {
                    warningColorLiveData = argCognitoTimerViewModel.getWarningColor();
                }
                // Slot 1 is the warning color. Passing null when there is no timer view model
                // removes the earlier observer.
                updateLiveDataRegistration(1, warningColorLiveData);
                final boolean warningColor = ViewDataBinding.safeUnbox(warningColorLiveData != null ? warningColorLiveData.getValue() : null);
                if (andResultForTextColor != 0) {
                    if (warningColor) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // A warning selects the negative color and anything else selects grey; a null
                // value counts as no warning.
                statusTextColor = ViewDataBinding.getColorFromResource(this.statusText, warningColor ? R.color.variations_negative_500 : R.color.grey_800);
            }
            long andResultForVisibility = dirtyFlags & 0x244L;
            if (andResultForVisibility != 0) {
                LiveData<Boolean> timerVisibleLiveData = null;
                if (argCognitoTimerViewModel != null) {
                    timerVisibleLiveData = argCognitoTimerViewModel.getTimerVisible();
                }
                updateLiveDataRegistration(2, timerVisibleLiveData);
                final boolean timerVisible = ViewDataBinding.safeUnbox(timerVisibleLiveData != null ? timerVisibleLiveData.getValue() : null);
                if (andResultForVisibility != 0) {
                    if (timerVisible) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                    }
                }
                // 0 is View.VISIBLE and 8 is View.GONE.
                statusTextVisibility = timerVisible ? 0 : 8;
                // The gap_16_dp padding is used only while the timer is hidden; while it is
                // visible, the none dimension is used.
                bottomPadding = timerVisible ? this.formMotionLayout.getResources().getDimension(R.dimen.none) : this.formMotionLayout.getResources().getDimension(R.dimen.gap_16_dp);
            }
            long andResultForStatusText = dirtyFlags & 0x248L;
            if (andResultForStatusText != 0) {
                LiveData<String> timerTextLiveData = null;
                if (argCognitoTimerViewModel != null) {
                    timerTextLiveData = argCognitoTimerViewModel.getTimerText();
                }
                updateLiveDataRegistration(3, timerTextLiveData);
                final String timerText = timerTextLiveData != null ? timerTextLiveData.getValue() : null;
                // The timer text is placed into the cognito_timer_message resource. A null timer
                // text is still passed to String.format.
                statusTextMessage = String.format(this.statusText.getResources().getString(R.string.cognito_timer_message), timerText);
            }
        }
        boolean mfaRequired = false;
        // 0x2a0 means a full rebind, a new sign-in view model or a change in the MFA data; the
        // timer view model plays no part.
        long andResultForMfaRequired = dirtyFlags & 0x2a0L;
        if (andResultForMfaRequired != 0) {
            LiveData<Boolean> mfaRequiredLiveData = null;
            if (argAuthViewModel2 != null) {
                mfaRequiredLiveData = argAuthViewModel2.getMfaRequired();
            }
            updateLiveDataRegistration(5, mfaRequiredLiveData);
            mfaRequired = ViewDataBinding.safeUnbox(mfaRequiredLiveData != null ? mfaRequiredLiveData.getValue() : null);
        }
        boolean notLoading = false;
        boolean inputEnabled = false;
        LiveData<String> usernameLiveData = null;
        String username = null;
        // 0x311 means a full rebind, a new barcode view model, or a change in username or loading.
        // Username is included so that each typed character also re-reads loading and recomputes
        // the button.
        long andResultForLoading = dirtyFlags & 0x311L;
        if (andResultForLoading != 0) {
            LiveData<Boolean> loadingLiveData = null;
            if (argBarcodeLoginViewModel != null) {
                loadingLiveData = argBarcodeLoginViewModel.getLoading();
            }
            updateLiveDataRegistration(0, loadingLiveData);
            // A null loading value counts as not loading.
            notLoading = !ViewDataBinding.safeUnbox(loadingLiveData != null ? loadingLiveData.getValue() : null);
            if (andResultForLoading != 0) {
                if (notLoading) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }

            // The input stays enabled exactly while not loading. 0x301 leaves out the username bit
            // because text changes don't affect this value.
            inputEnabled = ((dirtyFlags & 0x301L) != 0) ? ViewDataBinding.safeUnbox(Boolean.valueOf(notLoading)) : false;

            if ((dirtyFlags & 0x310L) != 0) {
                if (argBarcodeLoginViewModel != null) {
                    usernameLiveData = argBarcodeLoginViewModel.getUsernameData();
                }
                updateLiveDataRegistration(4, usernameLiveData);
                if (usernameLiveData != null) {
                    username = usernameLiveData.getValue();
                }
            }
        }

        boolean hasUsername = false;
        // Bit 0x8000 was set above only when not loading, so the length check happens only then.
        // The username is fetched again because a pass caused only by loading skipped the 0x310
        // read.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (argBarcodeLoginViewModel != null) {
                usernameLiveData = argBarcodeLoginViewModel.getUsernameData();
            }

            updateLiveDataRegistration(4, usernameLiveData);

            if (usernameLiveData != null) {
                username = usernameLiveData.getValue();
            }

            hasUsername = (username != null ? username.length() : 0) > 0;
        }
        long andResultForActionButtonHighlight = dirtyFlags & 0x311L;

        // Example: loading false and username "7" give notLoading true, bit 0x8000 set and length
        // 1 above 0, so the button is enabled. Loading true always leaves it false.
        if (((andResultForActionButtonHighlight != 0) && notLoading)) {
            actionButtonEnabled = hasUsername;
        }

        if ((dirtyFlags & 0x310L) != 0) {
            TextViewBindingAdapter.setText(this.inputField, username);
        }

        if ((dirtyFlags & 0x200L) != 0) {
            // The watcher and click listener are attached only on a full rebind.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, this.textListener);
            this.actionButton.setOnClickListener(this.mCallback27);
        }

        if ((dirtyFlags & 0x301L) != 0) {
            this.inputLayout.setEnabled(inputEnabled);
        }

        if ((dirtyFlags & 0x244L) != 0) {
            // Padding and visibility both come from timer-visible, so they always change together.
            BindingAdapters.setBottomPadding(this.formMotionLayout, bottomPadding);
            this.statusText.setVisibility(statusTextVisibility);
        }

        if ((dirtyFlags & 0x2a0L) != 0) {
            BindingAdapters.setTransitionToEnd(this.formMotionLayout, mfaRequired);
        }

        if ((dirtyFlags & 0x248L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, statusTextMessage);
        }

        if ((dirtyFlags & 0x242L) != 0) {
            this.statusText.setTextColor(statusTextColor);
        }

        // The button state is applied, including false, whenever loading, the username or the
        // barcode view model changed.
        if (andResultForActionButtonHighlight != 0) {
            this.actionButton.setEnabled(actionButtonEnabled);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // A value of the wrong type fails its cast with a ClassCastException; unknown ids return
        // false.
        if (4 == variableId) {
            setAuthStateViewModel((SignInViewModel) variable);
        } else if (23 == variableId) {
            setAuthViewModel((CognitoTimerViewModel) variable);
        } else if (286 == variableId) {
            setAuthFragmentViewModel((BarcodeLoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
