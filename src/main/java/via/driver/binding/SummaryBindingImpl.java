/*
 * Binds a WaitForPaymentViewModel to a payment summary made of three text views inside a
 * FlexboxLayout. getSubmitEnabled() decides whether titleView is shown. The PaymentOutcome from
 * getPaymentResult() supplies subtitleView's text resource and start drawable, and decides whether
 * detailView is shown. Both LiveData are observed as local fields 0 and 1, and their callbacks and
 * setViewModel only set dirty bits and request a rebind; executeBindings then applies the bits in
 * one pass. Clicks on titleView and detailView are passed by id to onItemClick.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.google.android.flexbox.FlexboxLayout;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.tasks.PaymentOutcome;
import via.driver.v2.tasks.WaitForPaymentViewModel;

public class SummaryBindingImpl extends SummaryBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * A null id table means every bound view is found through its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final FlexboxLayout mboundView0;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;

    // dirty bits: 0x1 loadingState, 0x2 taskData, 0x4 viewModel, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public SummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four binding slots: the root layout and the three text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed local fields, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2, (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[3]
        );
        this.titleView.setTag(null);
        this.mboundView0 = (FlexboxLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleView.setTag(null);
        this.detailView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickForwarder(this, 2);
        mCallback1 = new ClickForwarder(this, 1);
        // Starts with the full-rebind bit, so the first pass installs the click listeners and
        // reads both LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because every mask checked in executeBindings
                // contains 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData from getSubmitEnabled() and slot 1 the payment result, as
        // registered in executeBindings; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingState((MediatorLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeTaskData((LiveData<PaymentOutcome>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingState(MediatorLiveData<Boolean> LoadingState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTaskData(LiveData<PaymentOutcome> TaskData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing the flags under the lock means changes made during this pass
            // set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WaitForPaymentViewModel viewModel = this.viewModel;
        int viewModelLoadingStateVisibility = 0;
        int taskDataGetStringId = 0;
        int taskDataGetDrawableId = 0;
        int taskDataRetryVisibility = 0;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd covers the loading state, the view model or a full rebind.
            if ((dirtyFlags & 0xdL) != 0) {

                    LiveData<Boolean> viewModelLoadingState = null;
                    if (viewModel != null) {
                        // read viewModel.loadingState
                        viewModelLoadingState = viewModel.getSubmitEnabled();
                    }
                    // Moves the slot-0 observation to the current view model's LiveData, or clears
                    // it when there is no view model.
                    updateLiveDataRegistration(0, viewModelLoadingState);

                    // read viewModel.loadingState.getValue()
                    boolean viewModelLoadingStateGetValue = ViewDataBinding.safeUnbox(viewModelLoadingState != null ? viewModelLoadingState.getValue() : null);
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelLoadingStateGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // safeUnbox turns a missing LiveData or a null value into false, so titleView
                    // stays GONE until the value is true.
                    viewModelLoadingStateVisibility = viewModelLoadingStateGetValue ? View.VISIBLE : View.GONE;
            }
            // 0xe covers the payment result, the view model or a full rebind.
            if ((dirtyFlags & 0xeL) != 0) {

                    LiveData<PaymentOutcome> taskData = null;
                    PaymentOutcome taskDataGetValue = null;
                    boolean taskDataShouldShowRetry = false;
                    if (viewModel != null) {
                        // read viewModel.taskData
                        taskData = viewModel.getPaymentResult();
                    }
                    updateLiveDataRegistration(1, taskData);


                    if (taskData != null) {
                        // read viewModel.taskData.getValue()
                        taskDataGetValue = taskData.getValue();
                    }


                    // With no outcome, the string and drawable ids stay 0 and the retry flag stays
                    // false, so detailView is hidden.
                    if (taskDataGetValue != null) {
                        taskDataGetStringId = taskDataGetValue.getStringId();
                        taskDataShouldShowRetry = taskDataGetValue.getShouldShowRetry();
                        taskDataGetDrawableId = taskDataGetValue.getDrawableId();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(taskDataShouldShowRetry) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // Example: an outcome whose getShouldShowRetry() is true gives VISIBLE; false
                    // or no outcome gives GONE.
                    taskDataRetryVisibility = taskDataShouldShowRetry ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // titleView carries id 1, which calls onTryAgainClicked, and detailView carries id 2,
            // which calls onOpenPaymentMethodsRequested; both listeners are set only on a full
            // rebind.
            this.titleView.setOnClickListener(mCallback1);
            this.detailView.setOnClickListener(mCallback2);
        }
        if ((0xdL & dirtyFlags) != 0) {

                // Uses the same mask as the read above, so the visibility is written only when it
                // was computed.
                this.titleView.setVisibility(viewModelLoadingStateVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // The outcome's ids go straight to the adapters, including 0 when there is no
                // outcome.
                BindingAdapters.setTextRes(this.subtitleView, taskDataGetStringId);
                BindingAdapters.setStartDrawable(this.subtitleView, taskDataGetDrawableId);
                this.detailView.setVisibility(taskDataRetryVisibility);
        }
    }

    /**
     * viewModel is read at click time, so a later setViewModel takes effect without reattaching.
     * A click with no view model does nothing.
     */
    @Override
    public final void onItemClick(int id, View view) {
        switch(id) {
            case 2: {
                // viewModel
                WaitForPaymentViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onOpenPaymentMethodsRequested();
                }
                break;
            }
            case 1: {
                // viewModel
                WaitForPaymentViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onTryAgainClicked();
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(WaitForPaymentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass read both LiveData again from the new view model.
            mDirtyFlags |= 0x4L;
        }
        // 286 is the same variable id that setVariable accepts.
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the view model id is handled; any other id returns false and changes nothing.
        if (286 == variableId) {
            setViewModel((WaitForPaymentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
