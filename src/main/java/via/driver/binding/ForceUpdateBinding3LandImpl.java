/*
 * Binds the confirm and close buttons of the update dialog to a ForceUpdateViewModel, using the
 * same dirty-mask scheme as the other binding. Setting the view model, a change in its
 * dialog-state LiveData, or invalidateAll each mark bits that executeBindings consumes. That pass
 * sets the confirm text and the close button's visibility from the current AppUpdateDialogAssets.
 * Button clicks reach onItemClick through ClickForwarder with ids 1 and 2.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.forceupdate.AppUpdateDialogAssets;
import via.driver.v2.forceupdate.ForceUpdateViewModel;

public class ForceUpdateBinding3LandImpl extends ForceUpdateBinding3 implements ClickForwarder.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener positiveClickListener;
    private final View.OnClickListener negativeClickListener;
    /**
     * Bit 0x1 marks a LiveData change, 0x2 a new view model, and 0x4 a full rebind that also sets
     * listeners. The initial all-ones value is replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ForceUpdateBinding3LandImpl(final DataBindingComponent bindingComponent, @NonNull final View[] array) {
        this(bindingComponent, array, ViewDataBinding.mapBindings(bindingComponent, array, 2, ForceUpdateBinding3LandImpl.sIncludes, ForceUpdateBinding3LandImpl.sViewsWithIds));
    }

    private ForceUpdateBinding3LandImpl(final DataBindingComponent bindingComponent, final View[] array, final Object[] array2) {
        // The bindings array holds the two mapped buttons in the order confirm, close; 1 is the
        // number of observed local fields.
        super(bindingComponent, array[0], 1, (MaterialButton) array2[0], (MaterialButton) array2[1]);
        this.confirmButton.setTag(null);
        this.closeButton.setTag(null);
        this.setRootTag(array);
        // Ids 1 and 2 must match the branches in onItemClick: 1 confirms and 2 closes the app.
        this.positiveClickListener = new ClickForwarder(this, 1);
        this.negativeClickListener = new ClickForwarder(this, 2);
        this.invalidateAll();
    }

    private boolean onChangeUpdateData(final LiveData<AppUpdateDialogAssets> liveData, final int n) {
        // Only field id 0 counts as a change of the observed LiveData; other ids leave the mask
        // untouched and return false.
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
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
            // Replaces any pending bits with 0x4, which still falls inside the 0x7 mask, so every
            // view is refreshed.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeUpdateData((LiveData<AppUpdateDialogAssets>) o, n2);
            }
        }
    }

    @Override
    public void setViewModel(@Nullable final ForceUpdateViewModel handler) {
        this.mViewModel = handler;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        // Notifies observers under 286, the id setVariable maps to the view model.
        this.notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int n, final View view) {
        if (n != 1) {
            if (n == 2) {
                final ForceUpdateViewModel handler = this.mViewModel;
                if (handler != null) {
                    handler.onAppClosed();
                }
            }
        } else {
            final ForceUpdateViewModel handler = this.mViewModel;
            if (handler != null) {
                handler.onDialogConfirmed();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing the mask under the lock lets changes made during this pass queue
            // another pass.
            this.dirtyFlags = 0L;
        }
        final ForceUpdateViewModel handler = this.mViewModel;
        final long n = dirtyFlags & 0x7L;
        int buttonText = 0;
        int visibility;
        if (n != 0L) {
            AppUpdateDialogAssets value = null;
            LiveData<AppUpdateDialogAssets> dialogState;
            if (handler != null) {
                dialogState = handler.getDialogState();
            } else {
                dialogState = null;
            }
            // Observation follows the current view model: each pass rebinds field 0 to its
            // dialog-state LiveData, or to nothing when the view model is null.
            this.updateLiveDataRegistration(0, dialogState);
            if (dialogState != null) {
                value = dialogState.getValue();
            }
            boolean installOrQuit;
            // A missing value leaves buttonText at 0 and installOrQuit false.
            if (value != null) {
                installOrQuit = value.isInstallOrQuit();
                buttonText = value.getButtonText();
            } else {
                installOrQuit = false;
            }
            if (n != 0L) {
                if (installOrQuit) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE. For example, installOrQuit false hides the
            // close button.
            if (!installOrQuit) {
                visibility = 8;
            } else {
                visibility = 0;
            }
        } else {
            visibility = 0;
        }
        // Click listeners are set only when 0x4 is present, which is once per invalidateAll.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            this.confirmButton.setOnClickListener(this.positiveClickListener);
            this.closeButton.setOnClickListener(this.negativeClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0x0L) {
            this.confirmButton.setText(buttonText);
            this.closeButton.setVisibility(visibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id is refused and returns false.
        if (286 == variableId) {
            setViewModel((ForceUpdateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
