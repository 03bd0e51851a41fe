/*
 * Binds a QR-scan indication row to a ScanningIndicationViewModel: the rider name goes into
 * scanTitle, a string resource id into scanMessage, and scanMessage is hidden when the task type
 * is unknown. Setting the view model, or a change in its scan-result LiveData, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears the bits, registers that
 * LiveData in slot 0 and reads its current value. A click on scanIcon goes through a
 * ClickForwarder with source id 1 to onItemClick, which calls fireBannerDisplayed on the view
 * model.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.qrScanning.ScanningIndicationData;
import via.driver.v2.qrScanning.ScanningIndicationViewModel;
import via.viavan.driver.R;

public class ScanningIndicationBinding2Impl extends ScanningIndicationBinding2 implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sLayouts;
    /**
     * Only the avatar is mapped by id, to slot 4; the other bound views are found by their tags.
     */
    private static final SparseIntArray sViews;

    /**
     * The root ConstraintLayout from slot 0, kept here because the superclass constructor is not
     * given it.
     */
    private final ConstraintLayout mboundView0;

    /**
     * One listener instance, attached only on full invalidation.
     */
    private final View.OnClickListener mCallback1;

    private long mDirtyFlags;

    public ScanningIndicationBinding2Impl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills five slots: the root in 0 and the two images and two text views in 1
        // to 4.
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 5, sLayouts, sViews)
        );
    }

    private ScanningIndicationBinding2Impl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(
                bindingComponent,
                root,
                1,
                (ImageView) bindings[3],
                (TextView) bindings[1],
                (TextView) bindings[2],
                (ImageView) bindings[4]
        );
        // Starts fully dirty; invalidateAll at the end of the constructor replaces this with 4.
        this.mDirtyFlags = -1L;
        this.scanIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scanTitle.setTag(null);
        this.scanMessage.setTag(null);
        this.setRootTag(root);
        // Source id 1 is what onItemClick receives when scanIcon is clicked.
        this.mCallback1 = new ClickForwarder(this, 1);
        this.invalidateAll();
    }

    private boolean onChangeScanState(LiveData<ScanningIndicationData> scanState, int fieldId) {
        // Only field id 0, meaning the LiveData's value changed, marks bit 1; other ids return
        // false.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so the dirty bits alone decide.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-invalidation bit: it reattaches the click listener and, being
            // inside mask 7, rereads the scan data.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeScanState((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setQrScanningState(ScanningIndicationViewModel viewModel) {
        // The field is set before the dirty bit, so the next executeBindings sees the new view
        // model.
        this.qrScanningState = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        // 286 is the id that setVariable accepts for this view model.
        this.notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // The field is read at click time, so a view model set after binding still gets the click;
        // with none set, the click does nothing.
        ScanningIndicationViewModel viewModel = this.qrScanningState;
        if (viewModel != null) {
            viewModel.fireBannerDisplayed();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ScanningIndicationViewModel viewModel = this.qrScanningState;
        // Mask 7 covers bit 1 (LiveData value changed), bit 2 (new view model) and bit 4 (full
        // invalidation); any of them reloads the scan data.
        long stateFlags = dirtyFlags & 7L;
        String riderName = null;
        int statusVisibility = 0;
        int taskStatusRes;
        if (stateFlags != 0L) {
            LiveData<ScanningIndicationData> scanResult;
            if (viewModel != null) {
                scanResult = viewModel.getScanResult();
            } else {
                scanResult = null;
            }
            // Registering slot 0 here, or clearing it with null, keeps only the current view
            // model's LiveData observed.
            this.updateLiveDataRegistration(0, scanResult);
            ScanningIndicationData scanData;
            if (scanResult != null) {
                scanData = scanResult.getValue();
            } else {
                scanData = null;
            }
            boolean taskTypeKnown;
            // Missing data yields no rider name, resource 0 and an unknown task type, so the
            // message ends up hidden.
            if (scanData != null) {
                taskStatusRes = scanData.getTaskStatusStringRes();
                taskTypeKnown = scanData.isTaskTypeKnown();
                riderName = scanData.getRiderName();
            } else {
                riderName = null;
                taskStatusRes = 0;
                taskTypeKnown = false;
            }
            if (stateFlags != 0L) {
                dirtyFlags |= taskTypeKnown ? 16L : 8L;
            }
            // 8 is View.GONE: for example, isTaskTypeKnown false hides scanMessage, and true
            // leaves it at 0, View.VISIBLE.
            if (!taskTypeKnown) {
                statusVisibility = 8;
            }
        } else {
            taskStatusRes = 0;
        }

        if ((dirtyFlags & 4L) != 0L) {
            // The listener never changes, so it is attached only on full invalidation.
            this.scanIcon.setOnClickListener(this.mCallback1);
        }

        if ((dirtyFlags & 7L) != 0L) {
            TextViewBindingAdapter.setText(this.scanTitle, riderName);
            this.scanMessage.setVisibility(statusVisibility);
            // taskStatusRes is 0 when there is no data, and it is passed to setTextRes as is.
            BindingAdapters.setTextRes(this.scanMessage, taskStatusRes);
        }

    }

    static {
        sLayouts = null;
        SparseIntArray viewIds = new SparseIntArray();
        sViews = viewIds;
        viewIds.put(R.id.scanningIndicationAvatar, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows this binding has no such variable.
        if (286 == variableId) {
            setQrScanningState((ScanningIndicationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
