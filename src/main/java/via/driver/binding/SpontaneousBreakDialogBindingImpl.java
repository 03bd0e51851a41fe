/*
 * Binds the break dialog's confirm and cancel buttons to a SpontaneousBreakViewModel held as the
 * presenter. The constructor wraps this object in two ClickForwarder listeners tagged 2 and 1. The
 * first executeBindings pass after invalidateAll attaches them to confirmButton and cancelButton.
 * A click then comes back through onItemClick, which reads the current presenter and calls
 * onConfirmTapped or onCancelTapped. The title and content TextViews are only looked up by id and
 * are bound to nothing here.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.breaks.SpontaneousBreakViewModel;
import via.viavan.driver.R;

/**
 * Binds the spontaneous break dialog buttons. Bit 1 marks a new presenter and bit 2 a full
 * invalidate; the views depend only on bit 2.
 */
public class SpontaneousBreakDialogBindingImpl extends SpontaneousBreakDialogBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists only the two text views, at slots 3 and 4. Slots 0 to 2, the root and the two buttons,
     * are found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener positiveClickListener;
    private final View.OnClickListener negativeClickListener;
    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewTitle, 3);
        sViewsWithIds.put(R.id.textViewContent, 4);
    }

    public SpontaneousBreakDialogBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The count 5 must stay one above the highest slot used, which is 4.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private SpontaneousBreakDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The local field count is 0: nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, view, 0, (MaterialButton) objArr[2], (MaterialButton) objArr[1], (TextView) objArr[4], (TextView) objArr[3]);
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Ids must match onItemClick: 2 calls onConfirmClick and 1 calls onCancelClick.
        this.positiveClickListener = new ClickForwarder(this, 2);
        this.negativeClickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The listeners never change, so they are set only after this invalidate. The
            // presenter is read at click time, so a new presenter takes effect without a rebind.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int i) {
        return false;
    }

    @Override
    public void setPresenter(SpontaneousBreakViewModel spontaneousBreakViewModel) {
        this.presenter = spontaneousBreakViewModel;
        synchronized (this) {
            // Example: from flags 0 this leaves 1, and the next pass computes 1 & 2 = 0, so it
            // touches no view and only clears the flag.
            this.mDirtyFlags |= 1;
        }
        // 286 is the same id that setVariable accepts for the presenter.
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        // Without a presenter, the click is dropped.
        if (i != 1) {
            // Ids other than 1 and 2 pass both checks and do nothing.
            if (i == 2) {
                // The field is copied once so the null check and the call use the same reference.
                SpontaneousBreakViewModel presenter = this.presenter;
                if (presenter != null) {
                    presenter.onConfirmTapped();
                }
            }
        } else {
            SpontaneousBreakViewModel presenter = this.presenter;
            if (presenter != null) {
                presenter.onCancelTapped();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 2, so 2 & 2 is nonzero and both listeners are
        // attached.
        if ((j & 2) != 0) {
            this.confirmButton.setOnClickListener(this.positiveClickListener);
            this.cancelButton.setOnClickListener(this.negativeClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the presenter unchanged.
        if (286 == variableId) {
            setPresenter((SpontaneousBreakViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
