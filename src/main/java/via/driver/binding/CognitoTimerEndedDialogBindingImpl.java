/*
 * Fills a dialog's title and message with string ids from the view model's resolveDialogType
 * result, and sends confirm-button clicks to the view model's onDialogDismissed. setViewModel
 * stores the model, sets bit 1 and requests a rebind; executeBindings takes and clears the bits
 * and reloads the texts when bit 1 or 2 is set.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.auth.CognitoTimerViewModel;
import via.driver.v2.auth.SessionExpiryType;

/**
 * Binds a session-expiry dialog: title and message come from the view model's SessionExpiryType.
 * Bit 1 marks a new view model; bit 2 marks a full rebind.
 */
public class CognitoTimerEndedDialogBindingImpl extends CognitoTimerEndedDialogBinding implements ClickForwarder.OnItemClickListener {

    private final View.OnClickListener clickListener;
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = null;
    private long dirtyFlags = -1L;
    private final ConstraintLayout container;

    public CognitoTimerEndedDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots; with no id map, each view is found through its layout tag, and the casts
        // below must use the same indices.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private CognitoTimerEndedDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed, so onFieldChange returns false for every id.
        super(bindingComponent, root, 0, (MaterialButton) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.confirmButton.setTag((Object) null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.messageText.setTag((Object) null);
        setRootTag(root);
        this.clickListener = new ClickForwarder(this, 1);
        // Runs after the listener is created, since the rebind it requests attaches that listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 is the only bit that attaches the click listener.
            this.dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(CognitoTimerViewModel instance) {
        // The field is written before bit 1, so the rebind it requests reads the new model.
        mViewModel = instance;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        CognitoTimerViewModel pViewModel = this.mViewModel;
        boolean VM = pViewModel != null;
        if (VM) {
            pViewModel.onDialogDismissed();
        }

    }

    @Override
    protected void executeBindings() {
        long l;
        synchronized(this) {
            // Copying and clearing under the lock keeps a setViewModel call made during this pass
            // for the next one.
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        CognitoTimerViewModel st = this.mViewModel;

        // Either bit reloads title and message. With no view model or no expiry type, both
        // resources stay 0.
        long dirty2 = l & 3L;
        SessionExpiryType ste = null;

        int titleV = 0;
        int messageV = 0;
        // Example: setViewModel alone gives l = 1, and 1 & 3 = 1, so both string ids are reloaded,
        // while 1 & 2 = 0 leaves the button listener as it was.
        if (dirty2 != 0L) {
            if (st != null) {
                ste = st.resolveDialogType();
            }
            if (ste != null) {
                titleV = ste.getTitleStringId();
                messageV = ste.getContentStringId();
            }
        }

        // The listener is attached only on a full rebind; clicks read the current view model.
        boolean data = (l & 2L) != 0L;
        if (data) {
            this.confirmButton.setOnClickListener(clickListener);
        }
        if (dirty2 != 0L) {
            titleText.setText(titleV);
            messageText.setText(messageV);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 23 is the only variable; any other id returns false and leaves the view model
        // unchanged.
        if (23 == variableId) {
            setViewModel((CognitoTimerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
