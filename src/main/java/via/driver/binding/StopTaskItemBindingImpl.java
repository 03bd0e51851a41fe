/*
 * Binds a timeliness notification row to a presenter. The row shows the notification message as
 * linkable text and hides itself when there is no message, and tapping the image asks the
 * presenter to dismiss. setPresenter marks bit 2 and requests a rebind. executeBindings then reads
 * the presenter's notification LiveData, registers to observe it as local field 0, and applies its
 * current value. Later LiveData changes arrive through onFieldChange and onChangeStop, which mark
 * bit 1 so the next pass rereads the value.
 */
package via.driver.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import via.viavan.driver.R;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.stops.label.NotificationUiData;
import via.driver.v2.stops.label.TimelinessNotificationViewModel;

public class StopTaskItemBindingImpl extends StopTaskItemBinding implements ClickForwarder.OnItemClickListener {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Gives ids to the three views that have no binding expressions, so mapBindings places them at
     * indexes 3 to 5 of the six-entry bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(via.viavan.driver.R.id.titleText, 4);
        sViewsWithIds.put(via.viavan.driver.R.id.bottomDivider, 5);
    }
    // views
    private final ConstraintLayout mRootLayout;
    // listeners
    private final View.OnClickListener mCallback;

    /**
     * Bits are 1 notification LiveData changed, 2 presenter set and 4 full invalidation;
     * invalidateAll in the constructor replaces this all-ones value with 4.
     */
    private long mDirtyFlags = -1L;

    public StopTaskItemBindingImpl(DataBindingComponent bindingComponent, View root) {
                this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));

            }

    private boolean onChangeStop(LiveData<NotificationUiData> Stop, int fieldId) {
        switch (fieldId) {
            // Returning true tells the base class the observed LiveData changed, so it requests a
            // rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
                requestRebind();
            }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the notification LiveData registered in executeBindings; no
                // other field id is observed.
                return onChangeStop((LiveData<NotificationUiData>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setPresenter(TimelinessNotificationViewModel presenter) {
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
                notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
                TimelinessNotificationViewModel presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                // A click with no presenter set is ignored.
                if (presenterJavaLangObjectNull) {



                    presenter.onDismiss();
                }
            }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Spanned stopStopDataMessage = null;
        LiveData<NotificationUiData> stop = null;
        NotificationUiData stopStopData = null;
        boolean stopStopDataHasMessage = false;
        int stopStopDataHasMessageViewVISIBLEViewGONE = 0;
        TimelinessNotificationViewModel presenter = this.presenter;

        if ((dirtyFlags & 0x7L) != 0) {



                        // Any of the three bits reruns the whole read chain, since a new presenter
                        // may bring a different LiveData.
                        if (presenter != null) {
                            // read presenter.notification
                            stop = presenter.getNotification();
                        }
                        // Re-registers field 0 on each pass, so the observed LiveData follows the
                        // current presenter; null is passed when there is no presenter.
                        updateLiveDataRegistration(0, stop);


                        if (stop != null) {
                            // read presenter.notification.value
                            stopStopData = stop.getValue();
                        }


                        // A null value or a missing presenter leaves hasMessage false and the
                        // message null, so the row becomes GONE with no text.
                        if (stopStopData != null) {
                            // read presenter.notification.value.hasMessage
                            stopStopDataHasMessage = stopStopData.hasMessage();
                            // read presenter.notification.value.message
                            stopStopDataMessage = stopStopData.getMessage();
                        }
                        // read presenter.notification.value.hasMessage ? View.VISIBLE : View.GONE
                        stopStopDataHasMessageViewVISIBLEViewGONE = ((stopStopDataHasMessage) ? (View.VISIBLE) : (View.GONE));
                if((dirtyFlags & 0x7L) != 0) {
                    if(stopStopDataHasMessage) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                    }

        // The click listener and link movement are set up only on a full invalidation, as happens
        // once after construction.
        if ((dirtyFlags & 0x4L) != 0) {
                this.stopImage.setOnClickListener(mCallback);
                BindingAdapters.enableLinkMovement(this.stopLabel, true);
        }

        if ((dirtyFlags & 0x7L) != 0) {
                    // For example, a value whose hasMessage is true shows the root layout and its
                    // message; once the LiveData posts a value without a message, bit 1 triggers a
                    // pass that hides the layout.
                    this.mRootLayout.setVisibility(stopStopDataHasMessageViewVISIBLEViewGONE);
                    TextViewBindingAdapter.setText(this.stopLabel, stopStopDataMessage);
            }
    }

    private StopTaskItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 tells the base class how many local fields it observes, matching the single LiveData
        // slot; bindings[0] is the root layout kept in mRootLayout.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.stopImage.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.stopLabel.setTag(null);
        setRootTag(root);
        this.mCallback = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 286, the id setPresenter announces, is accepted.
        boolean variableSet = true;
        if (286 == variableId) {
            setPresenter((TimelinessNotificationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
