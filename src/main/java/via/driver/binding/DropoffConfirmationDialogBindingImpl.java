/*
 * Binds the drop-off confirmation dialog to a PlanViewModel: the confirm button reports a
 * confirmed drop-off and the cancel button a cancelled one. The constructor maps five view slots,
 * makes two ClickForwarder listeners with ids 1 and 2, and calls invalidateAll. The first
 * executeBindings then attaches the listeners and fills the message text from a string resource.
 * dirtyFlags, guarded by the instance lock, carries bit 1 for a new view model and bit 2 for a
 * full rebind, and only bit 2 changes any view.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.plan.PlanViewModel;
import via.viavan.driver.R;

public class DropoffConfirmationDialogBindingImpl extends DropoffConfirmationDialogBinding implements ClickForwarder.OnItemClickListener {

    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener1;
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Filled in the static block at the end of the class. That block runs when the class is
     * initialised, before any constructor can read the map.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    private long dirtyFlags = -1L;
    private final ConstraintLayout container;

    public DropoffConfirmationDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 root container, 1 message text, 2 cancel button, 3 confirm button, 4 icon
        // (the only one found by id).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private DropoffConfirmationDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton) bindings[3], (MaterialButton) bindings[2], (ImageView) bindings[4], (TextView) bindings[1]);
        this.confirmButton.setTag((Object) null);
        this.cancelButton.setTag((Object) null);
        this.messageText.setTag((Object) null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag((Object) null);
        setRootTag(root);
        // Id 2 goes to the confirm button and id 1 to the cancel button in executeBindings, and
        // onItemClick uses the same numbers.
        this.clickListener2 = new ClickForwarder(this, 2);
        this.clickListener1 = new ClickForwarder(this, 1);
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
            this.dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Both branches return false. No observable field is watched, so a field change never asks
        // for a rebind.
        switch (localFieldId) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(PlanViewModel instance) {
        this.mViewModel = instance;
        // p() acts only on bit 2, so a new view model changes no view. Clicks reach it because
        // onItemClick reads this.mViewModel when called.
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Each case reads mViewModel at tap time and does nothing while it is null. Example:
        // tapping confirm before setViewModel runs case 2, finds null and drops the tap.
        switch (sourceId) {
            case 1:
                PlanViewModel stopPointViewModel1 = this.mViewModel;
                boolean stopPointViewModel = stopPointViewModel1 != null;
                if (stopPointViewModel) {
                    stopPointViewModel1.onPromptDropoffCanceled();
                }
                break;
            case 2:
                PlanViewModel stopPointViewModel11 = this.mViewModel;
                boolean false1 = stopPointViewModel11 != null;
                if (false1) {
                    stopPointViewModel11.onPromptDropoffConfirmed();
                }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        boolean booleanVal = (dirtyFlags & 2L) != 0L;
        if (booleanVal) {
            this.confirmButton.setOnClickListener(this.clickListener2);
            this.cancelButton.setOnClickListener(this.clickListener1);
            // The message comes from a fixed resource, so it is set only on a full rebind and
            // never depends on the view model.
            BindingAdapters.setHtmlText(messageText, messageText.getResources().getString(R.string.dropoff_all_message));
        }
    }

    static {
        VIEW_IDS.put(R.id.dropoffAllIcon, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 286 is the view-model id that setViewModel also notifies; other ids return false.
        if (286 == variableId) {
            setViewModel((PlanViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
