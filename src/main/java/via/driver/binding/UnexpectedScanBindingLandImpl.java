/*
 * A second binding for the unexpected-scan layout with the same click flow as
 * UnexpectedScanBindingImpl. Slot 5 here is riderName, passed in a different constructor position.
 * The callback fields are numbered differently, but the ids still route 1 to onPickup, 2 to
 * onDropOff and 3 to resetState. Listeners are attached once on the full-rebind pass, and
 * onItemClick reads viewModel a single time before dispatching.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.clicks.ClickForwarder;
import via.driver.viewmodel.stops.StudentsScanningViewModel;
import via.viavan.driver.R;

public class UnexpectedScanBindingLandImpl extends UnexpectedScanBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        // Slot 5 holds riderName, where UnexpectedScanBindingImpl maps the title.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.unexpectedScanAvatar, 4);
        sViewsWithIds.put(R.id.riderName, 5);
        sViewsWithIds.put(R.id.unexpectedScanDivider, 6);
        sViewsWithIds.put(R.id.unexpectedScanText, 7);
    }
    // views
    private final ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    // runtime
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so field changes are never handled.
        return false ;
    }
    // batch write mask
    private long mDirtyFlags = -1;
    public UnexpectedScanBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots, 0 to 7, matching the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private UnexpectedScanBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // riderName fills the fourth parameter and the last is null, the reverse of
        // UnexpectedScanBindingImpl.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (ImageView) bindings[4]
            , (View) bindings[6]
            , (TextView) bindings[7]
            , null
            );
        // Clears the binding tags used to find these views.
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.retryButton.setTag(null);
        // Lets the binding be looked up from its root view.
        setRootTag(root);
        // mCallback1 carries id 3 (cancel), mCallback2 carries id 1 (retry) and mCallback3 carries
        // id 2 (confirm).
        mCallback1 = new ClickForwarder(this, 3);
        mCallback2 = new ClickForwarder(this, 1);
        mCallback3 = new ClickForwarder(this, 2);
        // Sets the full-rebind bit so the first pass attaches the three listeners.
        invalidateAll();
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
                // 2 is the full-rebind bit 0x2; assigning it clears any pending 0x1.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(StudentsScanningViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending full rebind intact.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(286);
        // Schedules a pass, but the 0x1 bit alone changes no views.
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int viewId, View view) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        StudentsScanningViewModel presenter = viewModel;

        // viewModel was copied into presenter once, so every branch uses the same model even if
        // setViewModel runs during the click.
        switch (viewId) {
            // Cancel calls resetState whenever a model is set.
            case 3: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.resetState();
                }
                break;
            }
            // Retry forwards the current pending value, possibly null, to onPickup; it is skipped
            // if the model or its LiveData is null.
            case 1: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    androidx.lifecycle.LiveData<via.driver.v2.network.plan.UnexpectedRideTaskData> pendingUnexpectedRideGetValue = presenter.getPendingUnexpectedRide();

                    // The same flag is reused for the LiveData null check.
                    presenterJavaLangObjectNull = (pendingUnexpectedRideGetValue) != (null);
                    if (presenterJavaLangObjectNull) {



                        presenter.onPickup(pendingUnexpectedRideGetValue.getValue());
                    }
                }
                break;
            }
            // Confirm uses the same guards as retry but calls onDropOff.
            case 2: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    androidx.lifecycle.LiveData<via.driver.v2.network.plan.UnexpectedRideTaskData> pendingUnexpectedRideGetValue = presenter.getPendingUnexpectedRide();

                    presenterJavaLangObjectNull = (pendingUnexpectedRideGetValue) != (null);
                    if (presenterJavaLangObjectNull) {



                        presenter.onDropOff(pendingUnexpectedRideGetValue.getValue());
                    }
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear under one lock so concurrent bit changes trigger a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only here; they read the model at click time, so a new model
        // needs no reattachment.
        if ((dirtyFlags & 0x2L) != 0) {

            this.cancelButton.setOnClickListener(mCallback1);
            this.confirmButton.setOnClickListener(mCallback3);
            this.retryButton.setOnClickListener(mCallback2);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only id 286, and casting a value of the wrong type throws ClassCastException.
        if (286 == variableId) {
            setViewModel((StudentsScanningViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
