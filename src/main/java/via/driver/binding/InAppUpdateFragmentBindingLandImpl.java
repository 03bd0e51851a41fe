/*
 * Binds a force-update view model to an in-app update screen. It reads the update state from the
 * view model's LiveData, shows that state's title and description resources, and shows or hides a
 * view group depending on whether the state is dismissable. Clicks on three views are routed back
 * to the view model. Setters and LiveData callbacks only set bits in dirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those bits and touches only the views those
 * bits cover. Each click listener is a ClickForwarder whose numeric id comes back to onItemClick,
 * which picks the view model method to call.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.forceupdate.ForceUpdateState;
import via.driver.v2.forceupdate.ForceUpdateViewModel;

import via.viavan.driver.R;

public class InAppUpdateFragmentBindingLandImpl extends InAppUpdateFragmentBinding implements ClickForwarder.OnItemClickListener {

    private final View.OnClickListener updateListener;
    private final View.OnClickListener installListener;
    private final View.OnClickListener dismissListener;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 7 to 9 of the bindings array; mapBindings fills the other slots
     * itself.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backgroundImage, 7);
        sViewsWithIds.put(R.id.topGuideline, 8);
        sViewsWithIds.put(R.id.inAppUpdateIcon, 9);
    }

    /**
     * Bit 0x1 marks a change in the observed update-state LiveData, 0x2 a new view model and 0x4 a
     * full invalidation. Every access holds the instance lock, so a setter racing executeBindings
     * cannot lose a bit.
     */
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    private final Group inAppUpdateGroup;

    public InAppUpdateFragmentBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        // Asks for 10 slots, enough for the highest index (9) that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Only field id 0 marks the state dirty; any other id returns false, so no rebind is scheduled
     * for it.
     */
    private boolean onUpdateStateChanged(LiveData<ForceUpdateState> state, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so only 0x4 is left set. 0x4 lies inside both the 0x4
            // and 0x7 masks, so the next pass rebinds the listeners and the state-driven views.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onUpdateStateChanged((LiveData<ForceUpdateState>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(ForceUpdateViewModel viewModel) {
        // Flag 0x2 reaches only the 0x7 block, so the listeners stay as they are while the texts
        // and group visibility are recomputed.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View clickedView) {
        switch (sourceId) {
            case 2:
                {
                    ForceUpdateViewModel viewModel = this.mViewModel;
                    boolean viewModelNonNull1 = viewModel != null;
                    if (viewModelNonNull1) {
                        viewModel.onUpdateConfirmed();
                    }
                    break;
                }
            case 1:
                {
                    ForceUpdateViewModel viewModel = this.mViewModel;
                    boolean viewModelNonNull2 = viewModel != null;
                    if (viewModelNonNull2) {
                        viewModel.onDismissClicked();
                    }
                    break;
                }
            case 3:
                {
                    ForceUpdateViewModel viewModel = this.mViewModel;
                    boolean viewModelNonNull3 = viewModel != null;
                    if (viewModelNonNull3) {
                        viewModel.onDismissClicked();
                    }
                    break;
                }
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean updateTypeIsDismissable = false;
        int updateTypeDescriptionRes = 0;
        LiveData<ForceUpdateState> viewModelUpdateType = null;
        int updateTypeInAppUpdateGroupVisibility = 0;
        int updateTypeTitleRes = 0;
        ForceUpdateState updateType = null;
        ForceUpdateViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelUpdateType = viewModel.getUpdateType();
            }
            // Registered again on each pass at slot 0, the slot onFieldChange handles, so the
            // observed LiveData is the one from the view model read in this pass.
            updateLiveDataRegistration(0, viewModelUpdateType);
            // With no view model or no value yet, updateType stays null and the defaults apply:
            // resource ids 0 and the group set to GONE.
            updateType = viewModelUpdateType != null ? viewModelUpdateType.getValue() : null;
            if (updateType != null) {
                updateTypeTitleRes = updateType.getTitleRes();
                updateTypeDescriptionRes = updateType.getDescriptionRes();
                updateTypeIsDismissable = updateType.isDismissable();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (updateTypeIsDismissable) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // Example: a dismissable state gives View.VISIBLE for the group; a non-dismissable or
            // null state gives View.GONE.
            updateTypeInAppUpdateGroupVisibility = updateTypeIsDismissable ? View.VISIBLE: View.GONE;
        }
        // Listeners are attached only on a full invalidation, which the constructor triggers.
        // Tracing the forwarder ids, closeButton and icon lead to onDismissClicked, and
        // updateButton leads to onUpdateConfirmed.
        if ((dirtyFlags & 0x4L) != 0) {
            this.closeButton.setOnClickListener(updateListener);
            this.icon.setOnClickListener(installListener);
            this.updateButton.setOnClickListener(dismissListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.inAppUpdateGroup.setVisibility(updateTypeInAppUpdateGroupVisibility);
            this.messageText.setText(updateTypeDescriptionRes);
            this.titleText.setText(updateTypeTitleRes);
        }
    }

    private InAppUpdateFragmentBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[7]
                , (MaterialButton) bindings[5]
                , (ImageView) bindings[1]
                , (MaterialButton) bindings[4]
                , (ImageView) bindings[9]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (Guideline) bindings[8]
        );
        // Starts with every bit set; the invalidateAll call at the end of the constructor replaces
        // this with 0x4.
        this.dirtyFlags = 0xffffffffffffffffL;
        this.closeButton.setTag(null);
        this.icon.setTag(null);
        this.updateButton.setTag(null);
        this.rootLayout =  (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inAppUpdateGroup = (Group) bindings[6];
        this.inAppUpdateGroup.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // Each forwarder carries the id that onItemClick switches on, so the id, not the field
        // name, decides the action.
        this.dismissListener = new ClickForwarder(this, 2);
        this.updateListener = new ClickForwarder(this, 3);
        this.installListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 286 is the id that setViewModel also announces; any other id changes nothing and returns
        // false.
        if (286 == variableId) {
            setViewModel((ForceUpdateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
