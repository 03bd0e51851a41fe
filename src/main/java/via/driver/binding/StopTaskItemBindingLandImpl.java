/*
 * Binds a stop notification row whose root is shown only while the presenter's notification
 * LiveData holds a value with a message; that message becomes the text of stopLabel. setPresenter
 * or a change in that LiveData sets dirty bits and asks for a rebind. executeBindings later copies
 * and clears the bits under the lock, then updates the views. Bit 1 means the LiveData value
 * changed, bit 2 a new presenter, and bit 4 a full invalidation, which also installs the one-time
 * click and link handling. A click on stopImage goes through ClickForwarder to onItemClick, which
 * dismisses through the presenter.
 */
package via.driver.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import via.viavan.driver.R;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.stops.label.NotificationUiData;
import via.driver.v2.stops.label.TimelinessNotificationViewModel;

public class StopTaskItemBindingLandImpl extends StopTaskItemBinding
        implements via.driver.clicks.ClickForwarder.OnItemClickListener {

    // region Fields
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expressions to their slots in the array that
     * mapBindings fills; the lower slots are filled from the tagged views, which are the root,
     * stopImage and stopLabel.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(via.viavan.driver.R.id.titleText, 4);
        sViewsWithIds.put(via.viavan.driver.R.id.bottomDivider, 5);
    }
    private final ConstraintLayout mRoot;
    private final android.view.View.OnClickListener mCallback;
    /**
     * Every bit is set until the constructor's invalidateAll narrows the value to 4; zero means
     * the views already match the current data.
     */
    private long mDirtyFlags = -1L;
    // endregion Fields

    public StopTaskItemBindingLandImpl(DataBindingComponent bindingComponent,
        View root) {
        // Six slots: the root, the two bound views and the three ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
            sIncludes, sViewsWithIds));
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
            // Bit 4 alone is enough for a full refresh, because executeBindings tests the 0x7 mask
            // for data and bit 4 alone for the one-time listener setup.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
        int fieldId) {
        boolean wasChanged = false;
        switch (localFieldId) {
            case 0:
                // Slot 0 is the notification LiveData registered in executeBindings; changes on
                // any other slot are ignored.
                wasChanged = onChangeViewModelData(
                    (LiveData<NotificationUiData>) object, fieldId);
        }
        return wasChanged;
    }

    private boolean onChangeViewModelData(
        LiveData<NotificationUiData> object, int fieldId) {
        switch (fieldId) {
            // A LiveData update arrives with field id 0. Marking bit 1 and returning true lets the
            // base class schedule a rebind, which then reads the new value.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    // region StopTaskItemBinding
    @Override
    public void setPresenter(TimelinessNotificationViewModel Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 2 makes executeBindings call getNotification again, so a presenter with a
            // different LiveData moves the observer to that LiveData.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }
    // endregion StopTaskItemBinding

    // region OnItemClickListener
    @Override
    public final void onItemClick(int position, View v) {
        // The presenter is read when the click happens, so a click after setPresenter(null) does
        // nothing; position is not used.
        TimelinessNotificationViewModel presenterCurrent = presenter;
        final boolean presenterNonNull = presenterCurrent != null;
        if (presenterNonNull) {
            presenterCurrent.onDismiss();
        }
    }
    // endregion OnItemClickListener


    // region ViewDataBinding
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change made while binding sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TimelinessNotificationViewModel presenterCurrent = presenter;
        Spanned viewModelDataMessage = null;
        LiveData<NotificationUiData> viewModelData = null;
        NotificationUiData viewModelDataData = null;
        int viewModelDataIsVisibleVIEWGONEVISIBLE = 0;
        boolean viewModelDataHasMessage = false;

        if ((dirtyFlags & 0x7L) != 0) {

            if (presenterCurrent != null) {
                // read presenter.notification
                viewModelData = presenterCurrent.getNotification();
            }
            // Registers an observer on slot 0 for the current LiveData; when there is no presenter
            // this is null and the earlier observer is dropped.
            updateLiveDataRegistration(0, viewModelData);

            if (viewModelData != null) {
                // read presenter.notification.value
                viewModelDataData = viewModelData.getValue();
            }

            // A missing presenter, LiveData or value leaves hasMessage false and message null,
            // which hides the row and clears the label. For example, a value whose hasMessage() is
            // true makes the root VISIBLE with its message as the label text, while a null value
            // gives GONE.
            if (viewModelDataData != null) {
                // read presenter.notification.value.hasMessage()
                viewModelDataHasMessage = viewModelDataData.hasMessage();
                // read presenter.notification.value.message
                viewModelDataMessage = viewModelDataData.getMessage();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelDataHasMessage) {
                    dirtyFlags |= 0X10L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            // read presenter.notification.value.hasMessage() ? View.VISIBLE : View.GONE
            viewModelDataIsVisibleVIEWGONEVISIBLE = viewModelDataHasMessage
                ? View.VISIBLE : View.GONE;
        }

        // Only a full invalidation (bit 4) installs the click listener and enables link movement,
        // so presenter or data changes do not repeat this setup.
        if ((dirtyFlags & 0X4L) != 0) {
            this.stopImage.setOnClickListener(mCallback);
            BindingAdapters.enableLinkMovement(this.stopLabel, true);
        }
        if ((dirtyFlags & 0X7L) != 0) {
            this.mRoot.setVisibility(viewModelDataIsVisibleVIEWGONEVISIBLE);
            TextViewBindingAdapter.setText(this.stopLabel, viewModelDataMessage);
        }
    }
    // endregion ViewDataBinding

    private StopTaskItemBindingLandImpl(DataBindingComponent bindingComponent,
        View mRoot, Object[] list) {
        // The superclass receives slot 5 first, then slots 1, 3, 2 and 4; slots 3 to 5 are the
        // icon, titleText and bottomDivider ids from sViewsWithIds.
        super(bindingComponent, mRoot, 1, (View) list[5], (ImageView) list[1],
            (ImageView) list[3], (TextView) list[2], (TextView) list[4]);
        this.stopImage.setTag(null);
        this.mRoot = (ConstraintLayout) list[0];
        // Clears the binding tags that mapBindings used to find these views.
        this.mRoot.setTag(null);
        this.stopLabel.setTag(null);
        setRootTag(mRoot);
        // listeners
        mCallback = new via.driver.clicks.ClickForwarder(this, 1);
        // Starts with bit 4, so the first executeBindings installs the listener and binds whatever
        // presenter has been set by then.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 286 is the variable id this binding answers to, and setPresenter notifies the same id;
        // any other id returns false so the caller knows it was not applied.
        if (286 == variableId) {
            setPresenter((TimelinessNotificationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
