/*
 * Binds one early-leave reason row: a root ConstraintLayout and a RadioButton are filled from an
 * EarlyLeaveReasonUiData model, and clicks on the radio are passed to an EarlyLeaveReasonListener.
 * Each setter records which input changed in the mDirtyFlags bit mask and requests a rebind.
 * executeBindings later takes and clears that mask under the object lock and updates only the
 * views whose inputs are dirty. The model's checked state picks both the radio's checked state and
 * the row background drawable. Clicks read the current model and listener when they happen, so
 * replacing either takes effect without re-attaching the click listener.
 */
package via.driver.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.stops.earlyleavereason.EarlyLeaveReasonListener;
import via.driver.v2.stops.earlyleavereason.EarlyLeaveReasonUiData;

public class EarlyLeaveReasonItemBindingImpl extends EarlyLeaveReasonItemBinding implements ClickForwarder.OnItemClickListener {

    /**
     * With no included layouts and no id-only views, mapBindings returns only the two views that
     * carry bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created with id 1. onItemClick ignores the id because this row has only one clickable view.
     */
    private final android.view.View.OnClickListener mCallback106;

    // variables
    private long mDirtyFlags = -1;

    public EarlyLeaveReasonItemBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Expects two binding slots: 0 is the root layout and 1 is the radio button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EarlyLeaveReasonItemBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reasonRadio.setTag(null);
        setRootTag(root);
        // listeners
        mCallback106 = new ClickForwarder(this, 1);
        // Leaves only the full-rebind bit set, so the first pass sets the background, checked
        // state, text and click listener.
        invalidateAll();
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
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setModel(final EarlyLeaveReasonUiData Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable routes to setModel. Observers are notified before the
        // rebind is scheduled.
        notifyPropertyChanged(183);
        super.requestRebind();
    }
    @Override
    public void setListener(final EarlyLeaveReasonListener Listener) {
        this.mListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Bit 0x2 schedules a pass, but no view depends on it, because onItemClick reads mListener
        // directly.
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void onItemClick(final int callbackArg_0, final View view) {
        // Snapshots the fields once. A null listener drops the click, and a null model is passed
        // on as null.
        EarlyLeaveReasonUiData model = mModel;
        EarlyLeaveReasonListener listener = mListener;
        if (listener != null) {
            listener.onReasonSelected(model);
        }
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed in one locked step, so a setter that runs during binding
        // sets fresh bits and causes another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelIsChecked = false;
        EarlyLeaveReasonUiData model = mModel;
        java.lang.String modelTitle = null;
        Drawable alreadyQueued = null;
        // 0x5 means the model changed (0x1) or a full rebind is due (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null model, checked stays false and the title stays null, so the row gets the
            // not-selected background, an unchecked radio and null text.
            if (model != null) {
                modelIsChecked = model.isChecked();
                modelTitle = model.getTitle();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(modelIsChecked) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // Example: isChecked() true selects early_leave_reason_selected_item_background, false
            // selects the not-selected drawable. The drawable is resolved with the root view's
            // context.
            alreadyQueued = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView0.getContext(), modelIsChecked
                        ? via.viavan.driver.R.drawable.early_leave_reason_selected_item_background
                        : via.viavan.driver.R.drawable.early_leave_reason_not_selected_item_background);
        }

        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, alreadyQueued);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.reasonRadio, modelIsChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reasonRadio, modelTitle);
        }
        // The listener object never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.reasonRadio.setOnClickListener(mCallback106);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any other id so the caller knows this layout has no such variable.
        if (183 == variableId) {
            setModel((EarlyLeaveReasonUiData) variable);
        } else if (189 == variableId) {
            setListener((EarlyLeaveReasonListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
