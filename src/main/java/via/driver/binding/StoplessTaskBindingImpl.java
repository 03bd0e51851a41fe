/*
 * Binds a pair of MaterialButtons to a StoplessTasksViewModel. Each button's click goes through a
 * ClickForwarder to onItemClick, which calls the view model method for that source id. Clicks read
 * the view model at click time, so setStoplessTask only stores it, and executeBindings changes
 * views only on a full invalidation, when it installs the two listeners. Bit 1 marks a new view
 * model and bit 2 a full invalidation.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.clicks.ClickForwarder.OnItemClickListener;
import via.driver.v2.stoplessTasks.StoplessTasksViewModel;

public class StoplessTaskBindingImpl extends StoplessTaskBinding implements OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    private final View.OnClickListener firstClickListener;

    private final View.OnClickListener secondClickListener;

    public StoplessTaskBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // Two slots over the root views; the superclass receives slot 1 before slot 0.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private StoplessTaskBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , ((MaterialButton) bindings[1])
            , ((MaterialButton) bindings[0])
            );
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(roots);
        // Source id 2 calls requestOpenTasks and id 1 calls onOpenTasksTapped.
        // firstClickListener goes on primaryButton and secondClickListener on secondaryButton, as
        // in the landscape layout's binding.
        this.firstClickListener = new ClickForwarder(this, 2);
        this.secondClickListener = new ClickForwarder(this, 1);
        // Sets bit 2, so the first executeBindings attaches both listeners.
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
                // Only bit 2 attaches the listeners; a view model change needs no view work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setStoplessTask(StoplessTasksViewModel stoplessTask) {
        this.stoplessTask = stoplessTask;
        synchronized(this) {
                // executeBindings never tests bit 1, so this only stores the model for later
                // clicks, and the rebind it requests changes no views.
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // With a null view model, either click does nothing; a source id that matches neither case
        // falls through the switch and also does nothing.
        switch(sourceId) {
            case 2: {
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                StoplessTasksViewModel viewmodel = stoplessTask;
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {
                    viewmodel.requestOpenTasks();
                }
                break;
            }
            case 1: {
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                StoplessTasksViewModel viewmodel = stoplessTask;
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {
                    viewmodel.onOpenTasksTapped();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are set once per full invalidation. They keep working after the view model
        // changes because they look up stoplessTask when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.primaryButton.setOnClickListener(firstClickListener);
            this.secondaryButton.setOnClickListener(secondClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 286 is the id setStoplessTask notifies; any other id returns false.
        if (286 == variableId) {
            setStoplessTask((StoplessTasksViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
