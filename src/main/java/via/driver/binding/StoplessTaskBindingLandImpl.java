/*
 * Mirrors StoplessTaskBindingImpl: two MaterialButtons forward clicks through ClickForwarder to
 * onItemClick, which calls the StoplessTasksViewModel if one is set. Here source id 1 goes on the
 * primary button and calls requestOpenTasks, and id 2 goes on the secondary button and calls
 * onOpenTasksTapped, so each button reaches the same method as in that class. Bit 1 marks a new
 * view model and bit 2 a full invalidation, and only a full invalidation attaches the listeners.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.stoplessTasks.StoplessTasksViewModel;

public class StoplessTaskBindingLandImpl extends StoplessTaskBinding implements ClickForwarder.OnItemClickListener {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with bit 2.
     */
    private long mDirtyFlags = -1L;

    public StoplessTaskBindingLandImpl(DataBindingComponent bindingComponent, View[] roots) {
                this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));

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
            // Bit 2 is the only bit executeBindings reads, so this is what gets the listeners
            // attached.
            mDirtyFlags = 0x2L;
        }
                requestRebind();
            }

    @Override
    public void setStoplessTask(StoplessTasksViewModel stoplessTask) {
        this.stoplessTask = stoplessTask;
        synchronized(this) {
            // Bit 1 changes no views, because clicks look up stoplessTask when they happen.
            mDirtyFlags |= 0x1L;
        }
                notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
                // A click with no view model set does nothing; ids other than 1 and 2 are ignored.
                switch(sourceId) {
                    case 1: {
                        StoplessTasksViewModel stoplessTask = this.stoplessTask;
                        // stoplessTask != null
                        boolean stoplessTaskJavaLangObjectNull = false;



                        stoplessTaskJavaLangObjectNull = (stoplessTask) != (null);
                        if (stoplessTaskJavaLangObjectNull) {



                            stoplessTask.requestOpenTasks();
                        }
                        break;
                    }
                    case 2: {
                        StoplessTasksViewModel stoplessTask = this.stoplessTask;
                        // stoplessTask != null
                        boolean stoplessTaskJavaLangObjectNull = false;



                        stoplessTaskJavaLangObjectNull = (stoplessTask) != (null);
                        if (stoplessTaskJavaLangObjectNull) {



                            stoplessTask.onOpenTasksTapped();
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
        // Listeners are assigned only on a full invalidation; setting a new view model does not
        // assign them again.
        if ((dirtyFlags & 0x2L) != 0) {
                        this.primaryButton.setOnClickListener(mCallback1);
                        this.secondaryButton.setOnClickListener(mCallback2);
                    }
    }

    private StoplessTaskBindingLandImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Unlike StoplessTaskBindingImpl, slot 0 is passed to the superclass before slot 1.
        super(bindingComponent, root[0], 0
            , (MaterialButton) bindings[0]
            , (MaterialButton) bindings[1]
            );
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        this.mCallback2 = new ClickForwarder(this, 2);
        this.mCallback1 = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 286 matches the id setStoplessTask notifies; other ids are reported as not set.
        if (286 == variableId) {
            setStoplessTask((StoplessTasksViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
