/*
 * Wires a root layout and two buttons to a LaunchViewModel. Taps reach onItemClick through two
 * ClickForwarder listeners, and both buttons' enabled state follows the view model's
 * button-enabled LiveData. Setters and the LiveData observer only set dirty bits and request a
 * rebind. executeBindings then snapshots those bits, re-registers the LiveData in slot 0 and
 * applies listeners and margins only on a full rebind. The constructor calls invalidateAll last,
 * so the first pass attaches both listeners.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.driverflow.LaunchViewModel;
import via.viavan.driver.R;

/**
 * Binds the two launch buttons. Bits: 0x1 is slot 0 (button-enabled data), 0x2 viewModel, 0x4 full
 * rebind.
 */
public class LaunchSignInBindingLandImpl extends LaunchSignInBinding implements ClickForwarder.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Forwards sign-in taps; built once in the constructor and attached to the button only during
     * a full rebind.
     */
    private final View.OnClickListener mCallback4;

    private final View.OnClickListener mCallback5;

    private final ConstraintLayout rootLayout;

    /**
     * All bits set, so hasPendingBindings reports true until the constructor's invalidateAll
     * narrows this to 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Null means every view is found by its binding tag; the array holds indices 0 to 2.
        sViewsWithIds = null;
    }

    private LaunchSignInBindingLandImpl(DataBindingComponent bindingComponent, View pRoot, Object[] views) {
        // The 1 reserves one observed slot, used for the button-enabled LiveData. The two buttons
        // come from indices 2 and 1 of the mapped array.
        super(bindingComponent, pRoot, 1
        , (MaterialButton) views[2]
                , (MaterialButton) views[1]
        );
        // Binding tags are needed only while mapBindings locates views, so they are cleared once
        // each view is held in a field.
        this.signInButton.setTag(null);
        this.signUpButton.setTag(null);
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        setRootTag(pRoot);
        // Id 1 reaches onRetryClicked and id 2 onSignUpClicked. Below, the sign-in button gets id
        // 1 and the sign-up button id 2.
        this.mCallback4 = new ClickForwarder(this, 1);
        this.mCallback5 = new ClickForwarder(this, 2);
        invalidateAll();
    }

    public LaunchSignInBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the size of the mapped array: the root at index 0 and the two buttons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Returning true tells the base class this change needs a rebind; any fieldId other than 0 is
     * ignored.
     */
    private boolean onChangeButtonEnabledData(final LiveData<Boolean> data, final int fieldId) {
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
            // Assigns rather than ORs, replacing pending bits. 0x4 alone is enough because every
            // mask tested in executeBindings includes it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0 is the only registered slot, so any other localFieldId returns false.
        switch (localFieldId) {
            case 0: {
                return onChangeButtonEnabledData(
                        (LiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void setViewModel(LaunchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // 184 is the same variable id that setVariable routes here.
        notifyPropertyChanged(184);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int viewId, View view) {
        boolean viewModelJavaLangObjectNull;
        // Unknown ids fall through the switch, and a null view model turns either tap into a
        // no-op.
        switch (viewId) {
            case 1: {
                final LaunchViewModel viewModel = this.mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRetryClicked();
                }
                break;
            }
            case 2: {
                final LaunchViewModel viewModel_1 = this.mViewModel;
                viewModelJavaLangObjectNull = (viewModel_1) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel_1.onSignUpClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change during the pass triggers another.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean notSafeUnboxButtonEnabled = false;
        final LaunchViewModel argViewModel = this.mViewModel;
        // 0x7 covers every bit in use, so any change refreshes the enabled state.
        final boolean andResultForButtonEnabled = (dirtyFlags & 0x7L) != 0L;
        if (andResultForButtonEnabled) {
            LiveData<Boolean> buttonEnabledLiveData = null;
            if (argViewModel != null) {
                buttonEnabledLiveData = argViewModel.getButtonEnabled();
            }
            // Moves the slot-0 observer to the current LiveData. Passing null drops it, so
            // swapping view models stops updates from the old one.
            updateLiveDataRegistration(0, buttonEnabledLiveData);
            final Boolean buttonEnabledLiveDataJavaLangObjectValue = buttonEnabledLiveData != null ? buttonEnabledLiveData.getValue() : null;
            // This is inverted: both buttons are enabled when the data is false or null, and
            // disabled only when it holds true.
            notSafeUnboxButtonEnabled = !ViewDataBinding.safeUnbox(buttonEnabledLiveDataJavaLangObjectValue);
        }
        final long andResultJRead0x4L = dirtyFlags & 0x4L;
        if (andResultJRead0x4L != 0L) {
            dirtyFlags = dirtyFlags | 0x8L | 0x20L;
        }

        // Margins and listeners are applied only on a full rebind; setting a new view model does
        // not reapply them.
        if ((dirtyFlags & 0x4L) != 0L) {
            // Both buttons resolve the same gap_20_dp dimension, each through its own resources.
            final float signInButtonResourcesGetDimensionSignInButtonGetResourcesGetDimensionSignInButtonResourcesGetDimension = signInButton.getResources().getDimension(R.dimen.gap_20_dp);
            final float signUpButtonResourcesGetDimensionSignUpButtonGetResourcesGetDimensionSignUpButtonResourcesGetDimension = signUpButton.getResources().getDimension(R.dimen.gap_20_dp);

            BindingAdapters.setBottomMargin(this.signInButton, signInButtonResourcesGetDimensionSignInButtonGetResourcesGetDimensionSignInButtonResourcesGetDimension);
            this.signInButton.setOnClickListener(this.mCallback4);

            BindingAdapters.setBottomMargin(this.signUpButton, signUpButtonResourcesGetDimensionSignUpButtonGetResourcesGetDimensionSignUpButtonResourcesGetDimension);
            this.signUpButton.setOnClickListener(this.mCallback5);
        }

        // Uses the flag computed above. Example: the data holding true disables both buttons, and
        // a later setValue(false) sets 0x1 and enables them on the next pass.
        if (andResultForButtonEnabled) {
            this.signInButton.setEnabled(notSafeUnboxButtonEnabled);
            this.signUpButton.setEnabled(notSafeUnboxButtonEnabled);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, leaving the variable unset.
        if (184 == variableId) {
            setViewModel((LaunchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
