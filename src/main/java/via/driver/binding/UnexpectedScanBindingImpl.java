/*
 * Binds the unexpected-scan layout and connects its three buttons to a StudentsScanningViewModel.
 * The constructor locates eight views through mapBindings, wraps each button's click in a
 * ClickForwarder carrying an id, and schedules a first pass. executeBindings attaches the
 * listeners only when the full-rebind bit is set. Each click goes to onItemClick, which reads the
 * current viewModel and calls onPickup or onDropOff with the pending ride value, or calls
 * resetState. Dirty bits are read and written under the binding's own lock.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.network.plan.UnexpectedRideTaskData;
import via.driver.viewmodel.stops.StudentsScanningViewModel;
import via.viavan.driver.R;

public class UnexpectedScanBindingImpl extends UnexpectedScanBinding implements ClickForwarder.OnItemClickListener {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the four views that need no binding logic to array slots 4 to 7. Slots 0 to 3 hold the
     * root and the three buttons.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback8;

    // dirty bits: 0x1 viewModel, 0x2 full rebind
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.unexpectedScanAvatar, 4);
        sViewsWithIds.put(R.id.unexpectedScanTitle, 5);
        sViewsWithIds.put(R.id.unexpectedScanDivider, 6);
        sViewsWithIds.put(R.id.unexpectedScanText, 7);
    }

    public UnexpectedScanBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 8 is one more than the highest slot index used, so mapBindings returns an
        // array indexed 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private UnexpectedScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 2 and 1 fill the three button parameters, and slots 4 to 7 fill avatar,
        // divider, text and title. UnexpectedScanBindingLandImpl puts a TextView where the null is
        // here and passes null last instead.
        super(bindingComponent, root, 0, (MaterialButton) bindings[3], (MaterialButton) bindings[2], (MaterialButton) bindings[1],
            null, (ImageView) bindings[4], (View) bindings[6], (TextView) bindings[7], (TextView) bindings[5]);
        // Clears the layout tags that mapBindings used to find these views.
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.retryButton.setTag(null);
        // Links the root view to this binding so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback9 = new ClickForwarder(this, 2);
        // These ids are the case labels in onItemClick. mCallback8 carries 1 (retry, pickup),
        // mCallback9 carries 2 (confirm, drop-off), and mCallback10 carries 3 (cancel, reset).
        mCallback10 = new ClickForwarder(this, 3);
        mCallback8 = new ClickForwarder(this, 1);
        // Sets the full-rebind bit so the first executeBindings attaches the listeners; without
        // this call the buttons would have no click handlers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping a pending 0x1. This loses nothing, since
                // executeBindings only tests 0x2.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Shares the lock with the setters, so a bit set on another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observables are tracked, so there is never a change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The mask is copied and cleared in one locked step, so bits set after this point start a
        // new pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // setViewModel sets only 0x1, so listeners are not reattached. The handlers read
        // viewModel when clicked instead.
        if ((dirtyFlags & 0x2L) != 0) {

            this.cancelButton.setOnClickListener(mCallback10);
            this.confirmButton.setOnClickListener(mCallback9);
            this.retryButton.setOnClickListener(mCallback8);
        }
    }

    @Override
    public final void onItemClick(int id, View view) {
        switch(id) {
            // Confirm button. The click is ignored if viewModel or its pending LiveData is null; a
            // null current value is still passed to onDropOff.
            case 2: {
                // viewModel
                StudentsScanningViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.PendingUnexpectedRide
                    LiveData<UnexpectedRideTaskData> viewModelPendingUnexpectedRide = null;
                    // viewModel.PendingUnexpectedRide != null
                    boolean viewModelPendingUnexpectedRideJavaLangObjectNull = false;
                    // viewModel.PendingUnexpectedRide.getValue()
                    UnexpectedRideTaskData viewModelPendingUnexpectedRideGetValue = null;



                    viewModelPendingUnexpectedRide = viewModel.getPendingUnexpectedRide();

                    viewModelPendingUnexpectedRideJavaLangObjectNull = (viewModelPendingUnexpectedRide) != (null);
                    if (viewModelPendingUnexpectedRideJavaLangObjectNull) {


                        viewModelPendingUnexpectedRideGetValue = viewModelPendingUnexpectedRide.getValue();


                        viewModel.onDropOff(viewModelPendingUnexpectedRideGetValue);
                    }
                }
                break;
            }
            // Retry button. It uses the same guards as confirm but calls onPickup.
            case 1: {
                // viewModel
                StudentsScanningViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.PendingUnexpectedRide
                    LiveData<UnexpectedRideTaskData> viewModelPendingUnexpectedRide = null;
                    // viewModel.PendingUnexpectedRide != null
                    boolean viewModelPendingUnexpectedRideJavaLangObjectNull = false;
                    // viewModel.PendingUnexpectedRide.getValue()
                    UnexpectedRideTaskData viewModelPendingUnexpectedRideGetValue = null;



                    viewModelPendingUnexpectedRide = viewModel.getPendingUnexpectedRide();

                    viewModelPendingUnexpectedRideJavaLangObjectNull = (viewModelPendingUnexpectedRide) != (null);
                    if (viewModelPendingUnexpectedRideJavaLangObjectNull) {


                        viewModelPendingUnexpectedRideGetValue = viewModelPendingUnexpectedRide.getValue();


                        viewModel.onPickup(viewModelPendingUnexpectedRideGetValue);
                    }
                }
                break;
            }
            // Cancel button. It needs only a non-null viewModel.
            case 3: {
                // viewModel
                StudentsScanningViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.resetState();
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(StudentsScanningViewModel viewModel) {
        // The field is written before the bit is set, so any pass triggered by the bit sees the
        // new model.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered on this binding under the same id 286 that
        // setVariable accepts.
        notifyPropertyChanged(286);
        // With only 0x1 set, the scheduled pass changes no views.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 286 is recognised. Any other id returns false, and a value of the wrong type
        // throws ClassCastException at the cast.
        if (286 == variableId) {
            setViewModel((StudentsScanningViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
