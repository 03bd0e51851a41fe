/*
 * Binds the launch sign-in layout's two buttons to a LaunchViewModel. Their enabled state follows
 * the view model's button-enabled LiveData, which is registered as observed slot 0 so each change
 * sets dirty bit 1 and triggers a rebind. setViewModel sets bit 2 and invalidateAll sets bit 4. On
 * a full refresh the buttons receive click forwarders, and clicks come back through onItemClick to
 * whatever view model is held at that moment. The sign-up button also gets a bottom margin from a
 * dimension resource.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.driverflow.LaunchViewModel;
import via.viavan.driver.R;

public class LaunchSignInBindingImpl extends LaunchSignInBinding implements ClickForwarder.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * All bits are set until the constructor's invalidateAll leaves only bit 4.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener cancelClickListener;
    private final View.OnClickListener confirmClickListener;

    public LaunchSignInBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private boolean onChangeEnabledData(LiveData<Boolean> data, int fieldId) {
        // Field id 0 is a change of the LiveData's own value; any other id is ignored and returns
        // false, so no rebind is asked for.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only one observed slot exists, the one registered in executeBindings.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeEnabledData((LiveData) object, fieldId);
    }

    @Override
    public void setViewModel(LaunchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id, View view) {
        // Ids 1 and 2 are the ones given to the forwarders in the constructor; any other id does
        // nothing, as does a click with no view model set.
        if (id != 1) {
            if (id == 2) {
                LaunchViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onSignUpClicked();
                }
            }
        } else {
            LaunchViewModel viewModel2 = this.mViewModel;
            if (viewModel2 != null) {
                viewModel2.onRetryClicked();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LaunchViewModel viewModel = this.mViewModel;
        boolean value = false;
        // Mask 7 covers a LiveData change, a new view model and a full refresh; any of them
        // re-reads the LiveData.
        if ((dirtyFlags & 7L) != 0L) {
            LiveData<Boolean> buttonEnabled;
            if (viewModel != null) {
                buttonEnabled = viewModel.getButtonEnabled();
            } else {
                buttonEnabled = null;
            }
            // Re-registering slot 0 moves observation to the current view model's LiveData, or
            // drops it when that is null, so a replaced model no longer triggers rebinds.
            updateLiveDataRegistration(0, buttonEnabled);
            // The value is negated: a LiveData holding true disables both buttons and false
            // enables them. A missing view model, LiveData or value unboxes to false and so also
            // enables them.
            value = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(buttonEnabled != null ? buttonEnabled.getValue() : null));
        }
        long layoutMask = dirtyFlags & 4L;
        if (layoutMask != 0L && layoutMask != 0L) {
            dirtyFlags |= 8L;
        }
        if ((dirtyFlags & 7L) != 0L) {
            this.signInButton.setEnabled(value);
            this.signUpButton.setEnabled(value);
        }
        if ((dirtyFlags & 4L) != 0L) {
            // signInButton forwards id 1 (onRetryClicked) and signUpButton id 2 (onSignUpClicked).
            this.signInButton.setOnClickListener(this.confirmClickListener);
            Button signUpButton = this.signUpButton;
            // The margin comes from a resource rather than the view model, so it is applied only
            // on a full refresh.
            BindingAdapters.setBottomMargin(signUpButton, signUpButton.getResources().getDimension(R.dimen.gap_20_dp));
            this.signUpButton.setOnClickListener(this.cancelClickListener);
        }
    }

    private LaunchSignInBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the number of observed slots, matching the single LiveData registration in
        // executeBindings.
        super(bindingComponent, view, 1, (MaterialButton) bindings[2], (MaterialButton) bindings[1]);
        this.signInButton.setTag(null);
        this.signUpButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Ids 2 and 1 here select the branches in onItemClick; changing one requires changing the
        // other.
        this.cancelClickListener = new ClickForwarder(this, 2);
        this.confirmClickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 184 is the only accepted id; any other is reported as not set.
        if (184 == variableId) {
            setViewModel((LaunchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
