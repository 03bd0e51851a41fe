/*
 * Binds a dialog's confirm and close buttons to a ForceUpdateViewModel through Android data
 * binding. The view model's dialog-state LiveData is observed under local field 0. Each change of
 * it, a new view model, or a full invalidation sets bits in a shared dirty mask. executeBindings
 * later snapshots and clears that mask to choose which views to refresh. Clicks pass through
 * ClickForwarder instances into onItemClick, which sends them by source id to the current view
 * model.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.forceupdate.AppUpdateDialogAssets;
import via.driver.v2.forceupdate.ForceUpdateViewModel;

public class ForceUpdateBinding3Impl extends ForceUpdateBinding3
    implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Dirty bits: 0x1 means the dialog-state LiveData changed, 0x2 a new view model, and 0x4 a
     * full invalidation that also attaches click listeners. The constructor's invalidateAll
     * overwrites the initial all-ones value with 0x4.
     */
    private long mDirtyFlags = -1;

    private final View.OnClickListener mCallback22;
    private final View.OnClickListener mCallback21;

    public ForceUpdateBinding3Impl(DataBindingComponent bindingComponent, View[] roots) {
        // Maps the layout's two views into the bindings array; index 0 becomes the confirm button
        // and index 1 the close button.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }

    private ForceUpdateBinding3Impl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 1
        , (MaterialButton) bindings[0]
        , (MaterialButton) bindings[1]
        );
        this.confirmButton.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(roots);
        // listeners
        mCallback22 = new ClickForwarder(this, 2);
        // Source id 1 is the confirm button and 2 the close button. Both must match the cases in
        // onItemClick.
        mCallback21 = new ClickForwarder(this, 1);
        // Schedules the first binding pass; without it the listeners, text and visibility stay
        // unset until some later change.
        invalidateAll();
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
        synchronized(this) {
                // Assigns rather than ORs; 0x4 lies inside the 0x7 mask, so the next pass still
                // rereads the whole dialog state.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered in executeBindings; any other id
                // reports no change.
                return onChangeUpdateState((LiveData<AppUpdateDialogAssets>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUpdateState(LiveData<AppUpdateDialogAssets> UpdateState, int fieldId) {
        // Returning true tells the base class that this change needs a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void setViewModel(ForceUpdateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 286 is the same variable id that setVariable accepts for the view model.
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a change that arrives during this pass
        // sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int closeButtonVisibility = 0;
        AppUpdateDialogAssets updateStateGetValue = null;
        ForceUpdateViewModel viewModel = this.mViewModel;
        int updateStateGetValueButtonText = 0;
        LiveData<AppUpdateDialogAssets> updateState = null;
        boolean updateStateGetValueInstallOrQuit = false;

        if ((dirtyFlags & 0x7L) != 0) {


                // read viewModel.dialogState
                updateState = ((viewModel) != null) ? viewModel.getDialogState() : null;
                // Runs on every pass, so a new view model's LiveData replaces the old one under
                // field 0, and null leaves nothing observed.
                updateLiveDataRegistration(0, updateState);


                if (updateState != null) {
                    // read viewModel.dialogState.getValue()
                    updateStateGetValue = updateState.getValue();
                }
                // With no view model or no current value, the text resource stays 0 and
                // installOrQuit stays false, so the close button becomes GONE.
                if (updateStateGetValue != null) {
                    // read viewModel.dialogState.getValue().installOrQuit
                    updateStateGetValueInstallOrQuit = updateStateGetValue.isInstallOrQuit();
                    // read viewModel.dialogState.getValue().buttonText
                    updateStateGetValueButtonText = updateStateGetValue.getButtonText();
                }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags = updateStateGetValueInstallOrQuit ? dirtyFlags | 0x10L : dirtyFlags | 0x8L;
            }
            // read viewModel.dialogState.getValue().installOrQuit ? View.VISIBLE : View.GONE
            closeButtonVisibility = updateStateGetValueInstallOrQuit ? View.VISIBLE : View.GONE;
        }
        // Listeners are attached only on a full invalidation; updates with 0x1 or 0x2 alone leave
        // them in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.confirmButton.setOnClickListener(mCallback21);
            this.closeButton.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.confirmButton.setText(updateStateGetValueButtonText);
            this.closeButton.setVisibility(closeButtonVisibility);
        }
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // Clicks that arrive while no view model is set are dropped.
        switch(sourceId) {
            case 1: {
                ForceUpdateViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onDialogConfirmed();
                }
                break;
            }
            case 2: {
                ForceUpdateViewModel viewModel1 = this.mViewModel;
                if (viewModel1 != null) {
                    viewModel1.onAppClosed();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (286 == variableId) {
            setViewModel((ForceUpdateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
