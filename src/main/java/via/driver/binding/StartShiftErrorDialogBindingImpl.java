/*
 * Fills an error dialog from a ShiftViewModel and sends the dialog's taps back to it. The view
 * model's error LiveData supplies the title, message, icon visibility and button label, and two
 * click forwarders route icon and button taps. setShiftViewModel sets dirty bit 0x2, a change of
 * the LiveData value sets 0x1 through onFieldChange, and invalidateAll sets 0x4. executeBindings
 * takes and clears these bits under the lock and re-registers the LiveData in local field slot 0.
 * When any of the three bits is set, it writes the texts and the icon visibility. Click listeners
 * are attached only on the full-rebind bit.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.shift.ErrorDialogUiData;
import via.driver.v2.shift.ShiftViewModel;
import via.viavan.driver.R;

public class StartShiftErrorDialogBindingImpl extends StartShiftErrorDialogBinding implements ClickForwarder.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only slot 5 is found by id. Slots 0 to 4 come from binding tags, so mapBindings is asked
        // for six slots.
        sViewsWithIds.put(R.id.imageViewIcon, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener mCallback1;
    /**
     * The forwarders carry source ids 1 and 2 into onItemClick: 1 is attached to the icon view and
     * 2 to the confirm button.
     */
    private final View.OnClickListener mCallback2;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows the bits to 0x4.
     */
    private long mDirtyFlags = -1;

    public StartShiftErrorDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StartShiftErrorDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one local field slot, used for the error LiveData registered with id 0 in
        // executeBindings.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (MaterialButton) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmButton.setTag(null);
        this.messageText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickForwarder(this, 1);
        mCallback2 = new ClickForwarder(this, 2);
        // Runs after both forwarders exist, because the full-rebind bit it sets is what attaches
        // them to the views.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field; a change reported for any other slot returns
                // false and schedules nothing.
                return onChangeViewModelData((LiveData<ErrorDialogUiData>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelData(LiveData<ErrorDialogUiData> ViewModelData, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Setting bit 0x1 and returning true
        // lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void setShiftViewModel(@Nullable ShiftViewModel value) {
        this.mShiftViewModel = value;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // 286 is the same id that setVariable accepts for this view model.
        notifyPropertyChanged(286);
        super.requestRebind();
    }
    @Override
    public final void onItemClick(int callbackArg0, View callbackArg1) {
        switch (callbackArg0) {
            case 1: {
                // localize variables for thread safety
                ShiftViewModel shiftViewModel = this.mShiftViewModel;
                // Tapping the icon closes the dialog as non-blocking. With no view model set, the
                // tap does nothing.
                if (shiftViewModel != null) {
                    shiftViewModel.onErrorDialogClosed(false);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ShiftViewModel shiftViewModel = this.mShiftViewModel;
                // The confirm button passes the current error's blocking flag. If the view model,
                // its LiveData or the LiveData value is null, nothing is called.
                if (shiftViewModel != null) {
                    LiveData<ErrorDialogUiData> shiftViewModelErrorLive = shiftViewModel.getErrorLive();
                    if (shiftViewModelErrorLive != null) {
                        ErrorDialogUiData shiftViewModelErrorLiveValue = shiftViewModelErrorLive.getValue();
                        if (shiftViewModelErrorLiveValue != null) {
                            shiftViewModel.onErrorDialogClosed(shiftViewModelErrorLiveValue.isBlocking());
                        }
                    }
                }
                break;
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
        // localFields
        ShiftViewModel shiftViewModel = this.mShiftViewModel;
        // remainder
        int iconVisibility = View.VISIBLE;
        String buttonText = null;
        String errorMessage;
        String errorTitle;

        // 0x7 covers a new LiveData value (0x1), a new view model (0x2) and a full rebind (0x4),
        // all of which feed the same texts and visibility.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<ErrorDialogUiData> shiftViewModelErrorLive;
            if (shiftViewModel != null) {
                shiftViewModelErrorLive = shiftViewModel.getErrorLive();
            } else {
                shiftViewModelErrorLive = null;
            }
            // Registering on every pass moves the slot-0 observer to whichever LiveData the
            // current view model returns, or clears the slot when there is none.
            updateLiveDataRegistration(0, shiftViewModelErrorLive);
            ErrorDialogUiData shiftViewModelErrorLiveValue;
            if (shiftViewModelErrorLive != null) {
                shiftViewModelErrorLiveValue = shiftViewModelErrorLive.getValue();
            } else {
                shiftViewModelErrorLiveValue = null;
            }
            boolean isBlocking;
            if (shiftViewModelErrorLiveValue != null) {
                isBlocking = shiftViewModelErrorLiveValue.isBlocking();
                errorMessage = shiftViewModelErrorLiveValue.getMessage();
                errorTitle = shiftViewModelErrorLiveValue.getTitle();
            } else {
                errorTitle = null;
                errorMessage = null;
                // A missing error value is treated as non-blocking with null title and message.
                isBlocking = false;
            }
            if (isBlocking) {
                dirtyFlags |= 0x10L | 0x40L;
            } else {
                dirtyFlags |= 0x8L | 0x20L;
            }
            if (!isBlocking) {
                // The icon shows only for blocking errors. For example, a blocking error gives a
                // visible icon and the retry label; a non-blocking or missing one gives a gone
                // icon and the OK label.
                iconVisibility = View.GONE;
            }
            buttonText = this.confirmButton.getResources()
                    .getString(isBlocking ? R.string.dialog_button_retry : R.string.dialog_button_ok);
        } else {
            // With none of the 0x7 bits set, the text block below is skipped, so these nulls never
            // reach the views.
            errorTitle = null;
            errorMessage = null;
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            this.iconView.setVisibility(iconVisibility);
            TextViewBindingAdapter.setText(this.confirmButton, buttonText);
            TextViewBindingAdapter.setText(this.messageText, errorMessage);
            TextViewBindingAdapter.setText(this.titleText, errorTitle);
        }
        // Listeners are set only on bit 0x4, so they are attached after construction and again
        // after each invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.iconView.setOnClickListener(mCallback1);
            this.confirmButton.setOnClickListener(mCallback2);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (286 == variableId) {
            // A null value is accepted. It clears the view model, so the next rebind blanks the
            // texts and hides the icon.
            setShiftViewModel((ShiftViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
