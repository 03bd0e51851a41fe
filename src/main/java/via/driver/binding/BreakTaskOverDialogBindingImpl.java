/*
 * Binds a break-over dialog layout. The two variables, a break task and the stops view model, are
 * only stored and flagged dirty. The one view update attaches the confirm button's click listener
 * on a full rebind. A click later reaches onItemClick, which reads both variables at that moment
 * and hands the task to the view model's break-over dismissal. mapBindings fills five slots: the
 * root in slot 0, the confirm button in slot 1 and the three id-mapped views in slots 2 to 4.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.viavan.driver.R;

public class BreakTaskOverDialogBindingImpl extends BreakTaskOverDialogBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to the slots the private constructor casts: icon 2, title 3 and content
     * 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageViewIcon, 2);
        sViewsWithIds.put(R.id.textViewTitle, 3);
        sViewsWithIds.put(R.id.textViewContent, 4);
    }

    /**
     * Bit 0x1 marks the task, 0x2 the view model and 0x4 a full rebind. Starting at -1 keeps
     * hasPendingBindings true until the first executeBindings clears the flags.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout mRoot;
    // listeners
    private final View.OnClickListener mCallback0;

    public BreakTaskOverDialogBindingImpl(DataBindingComponent p_bindingComponent, View p_root) {
        this(p_bindingComponent, p_root, mapBindings(p_bindingComponent, p_root, 5, sIncludes, sViewsWithIds));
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
            // Assigns rather than ORs, so only the full-rebind bit remains, and that is the only
            // bit executeBindings tests.
            mDirtyFlags = 0x4l;
        }
        requestRebind();
    }

    @Override
    public void setTask(via.driver.viewmodel.stops.StopTaskUiData.BreakTaskUiData StopAction) {
        this.task = StopAction;
        synchronized (this) {
            mDirtyFlags |= 0x1l;
        }
        // 12 is the same id setVariable routes to setTask.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setStop(via.driver.viewmodel.stops.UpcomingStopsViewModel ViewModel) {
        this.stop = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int index, View view) {
        // viewModel
        via.driver.viewmodel.stops.UpcomingStopsViewModel viewModel = stop;
        // stopAction
        via.driver.viewmodel.stops.StopTaskUiData.BreakTaskUiData stopAction = task;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // A null view model makes the click do nothing; a null task is still passed through when
        // the view model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onBreakOverDismissed(stopAction);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setter that runs during this pass
            // marks a fresh rebind instead of being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4l) != 0) {
            // Runs only on a full rebind, such as the one the constructor requests; changing the
            // task or stop alone sets no view state.
            this.confirmButton.setOnClickListener(mCallback0);
        }
    }

    private BreakTaskOverDialogBindingImpl(DataBindingComponent p_bindingComponent, View p_root, Object[] p_bindings) {
        super(p_bindingComponent, p_root, 0
                , (ImageView) p_bindings[2]
                , (MaterialButton) p_bindings[1]
                , (TextView) p_bindings[4]
                , (TextView) p_bindings[3]
        );
        this.mRoot = (ConstraintLayout) p_bindings[0];
        this.mRoot.setTag(null);

        this.confirmButton.setTag(null);

        setRootTag(p_root);
        // listeners
        mCallback0 = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell this binding has no such variable.
        if (12 == variableId) {
            setTask((via.driver.viewmodel.stops.StopTaskUiData.BreakTaskUiData) variable);
        } else if (286 == variableId) {
            setStop((via.driver.viewmodel.stops.UpcomingStopsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
