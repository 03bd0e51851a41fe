/*
 * Binds the in-app update screen to a ForceUpdateViewModel. The update-state LiveData supplies the
 * title and message resources and decides whether the dismiss controls are shown, and three
 * buttons forward clicks back to the view model. setViewModel marks bit 0x2, invalidateAll marks
 * 0x4, and a new LiveData value marks 0x1 through onFieldChange. executeBindings re-registers the
 * LiveData on each state pass so later values trigger another rebind, while the click listeners
 * are attached only on passes that include 0x4.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.forceupdate.ForceUpdateState;
import via.driver.v2.forceupdate.ForceUpdateViewModel;
import via.viavan.driver.R;

public class InAppUpdateFragmentBindingImpl extends InAppUpdateFragmentBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Only the background image (slot 7) and the icon (slot 8) are found by id; slots 1 to 6 are
     * found by layout tags and slot 0 is the root, giving the 9 slots passed to mapBindings.
     */
    private static final SparseIntArray viewsWithIds;
    private final ConstraintLayout rootLayout;
    private final Group groupView;
    /**
     * Click forwarders created in the constructor with ids 3, 1 and 2; each id selects a branch of
     * onItemClick.
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private long mDirtyFlags;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.backgroundImage, 7);
        viewsWithIds.put(R.id.inAppUpdateIcon, 8);
    }

    public InAppUpdateFragmentBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
    }

    private boolean onChangeUpdateState(final LiveData<ForceUpdateState> updateState, final int n) {
        // Only field id 0 marks the state as changed; any other id returns false.
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int i, final Object o, final int n) {
        // Local field 0 is the update-state LiveData registered in executeBindings.
        if (i != 0) {
            return false;
        }
        return this.onChangeUpdateState((LiveData<ForceUpdateState>) o, n);
    }

    @Override
    public void setViewModel(final ForceUpdateViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int i, final View view) {
        boolean b = false;
        Label_0129:
        {
            // Id 1 (icon) and id 3 (close button) both call onDismissClicked, and id 2 (update
            // button) calls onUpdateConfirmed; other ids and a null view model do nothing.
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        break Label_0129;
                    }
                    final ForceUpdateViewModel viewModel = this.mViewModel;
                    if (viewModel != null) {
                        b = true;
                    }
                    if (b) {
                        viewModel.onDismissClicked();
                        break Label_0129;
                    }
                }
                else {
                    final ForceUpdateViewModel viewModel2 = this.mViewModel;
                    if (viewModel2 != null) {
                        b = true;
                    }
                    if (b) {
                        viewModel2.onUpdateConfirmed();
                        break Label_0129;
                    }
                }
            }
            else {
                final ForceUpdateViewModel viewModel3 = this.mViewModel;
                if (viewModel3 != null) {
                    b = true;
                }
                if (b) {
                    viewModel3.onDismissClicked();
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ForceUpdateViewModel viewModel = this.mViewModel;
        // Mask 0x7 covers a LiveData change, a new view model and invalidateAll, so any of them
        // recomputes the state.
        final long n = mDirtyFlags & 0x7L;
        int visibility = 0;
        int descriptionText = 0;
        int titleText = 0;
        if (n != 0x0L) {
            final LiveData<ForceUpdateState> updateType = (viewModel != null) ? viewModel.getUpdateType() : null;
            // Registers the current LiveData as local field 0, replacing any earlier one, so a
            // swapped view model stops driving this view; a null LiveData clears the registration.
            this.updateLiveDataRegistration(0, updateType);
            final ForceUpdateState forceUpdateState = (updateType != null) ? updateType.getValue() : null;
            boolean dismissable = false;
            // With no view model, no LiveData or no value yet, the resources stay 0 and
            // dismissable stays false, so the dismiss group is hidden.
            if (forceUpdateState != null) {
                titleText = forceUpdateState.getTitleRes();
                descriptionText = forceUpdateState.getDescriptionRes();
                dismissable = forceUpdateState.isDismissable();
            }
            if (n != 0x0L) {
                // Bits 16 and 8 record which dismissable branch ran; the visibility below is set
                // from the boolean itself.
                mDirtyFlags |= (dismissable ? 16L : 8L);
            }
            // the dismiss controls are hidden for updates that cannot be dismissed
            if (!dismissable) {
                // 8 is View.GONE; otherwise the group keeps visibility 0, which is View.VISIBLE.
                visibility = 8;
            }
        }
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            // The listeners do not depend on the view model, since each click reads mViewModel
            // when it happens, so attaching them on full rebinds is enough.
            this.closeButton.setOnClickListener(this.mCallback3);
            this.icon.setOnClickListener(this.mCallback1);
            this.updateButton.setOnClickListener(this.mCallback2);
        }
        if ((mDirtyFlags & 0x7L) != 0x0L) {
            // Example: a dismissable state shows the group and sets its title and description
            // resources, while a non-dismissable one hides the group but still sets both texts.
            this.groupView.setVisibility(visibility);
            this.titleText.setText(titleText);
            this.messageText.setText(descriptionText);
        }
    }

    private InAppUpdateFragmentBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        super(bindingComponent, root, 1, (ImageView) array[7], (MaterialButton) array[5], (ImageView) array[1], (MaterialButton) array[4], (ImageView) array[8], (TextView) array[3], (TextView) array[2], null);
        // Starts with all bits set; invalidateAll below then sets it to 0x4 and schedules the
        // first full pass.
        this.mDirtyFlags = -1L;
        this.closeButton.setTag(null);
        this.icon.setTag(null);
        this.updateButton.setTag(null);
        (this.rootLayout = (ConstraintLayout) array[0]).setTag(null);
        (this.groupView = (Group) array[6]).setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        this.setRootTag(root);
        this.mCallback3 = new ClickForwarder(this, 3);
        this.mCallback1 = new ClickForwarder(this, 1);
        this.mCallback2 = new ClickForwarder(this, 2);
        this.invalidateAll();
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
