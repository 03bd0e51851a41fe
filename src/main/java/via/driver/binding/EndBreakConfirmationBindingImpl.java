/*
 * Binds a break-end confirmation layout with cancel and confirm buttons to a StopPointViewModel
 * and a BreakTaskUiData. No view shows bound data. executeBindings only attaches the two click
 * listeners on a full rebind. Clicks go to onItemClick, which reports the choice to the stop item:
 * false for cancel and true for confirm, along with the current break action. Both variables are
 * read when the click happens, so their setters only mark dirty bits and schedule a pass that
 * changes no view.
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
import via.driver.viewmodel.stops.StopPointViewModel;
import via.driver.viewmodel.stops.StopTaskUiData;
import via.viavan.driver.R;

@SuppressWarnings("unchecked")
public class EndBreakConfirmationBindingImpl extends EndBreakConfirmationBinding implements ClickForwarder.OnItemClickListener {

    // region ViewDataBinding
    
    private static final IncludedLayouts sIncludes;
    /**
     * Icon and title are id-only views in slots 3 and 4.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewIcon, 3);
        sViewsWithIds.put(R.id.textViewTitle, 4);
    }
    
    public EndBreakConfirmationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 root, 1 cancel, 2 confirm, 3 icon, 4 title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    
    private EndBreakConfirmationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[1]
            , (ImageView) bindings[3]
            , (MaterialButton) bindings[2]
            , (TextView) bindings[4]
        );
        this.cancelButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmButton.setTag(null);
        setRootTag(root);
        // listeners
        callback1 = new ClickForwarder(this, 1);
        callback2 = new ClickForwarder(this, 2);
        // invalidate target
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit. It replaces the all-ones starting value.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // endregion ViewDataBinding

    @Override
    public boolean hasPendingBindings() {
            synchronized (this) {
                
                // Reads the mask under the same lock that the setters and executeBindings use.
                return mDirtyFlags != 0;
            }
    }

    @Override
    public void setBreakAction(StopTaskUiData.BreakTaskUiData breakAction) {
        this.breakAction = breakAction;
        synchronized(this) {
            // Bit 0x2 marks the break action. executeBindings checks only 0x4, so this pass
            // updates no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(272);
        super.requestRebind();
    }
    @Override
    public void setStopItem(StopPointViewModel stopItem) {
        this.stopItem = stopItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The same id that setVariable routes to setStopItem. Bit 0x1 is also not checked by
        // executeBindings.
        notifyPropertyChanged(286);
        super.requestRebind();
    }
    
    // region logic

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only a full rebind attaches the listeners. They are fixed objects, so once is enough.
        if ((dirtyFlags & 0x4L) != 0) {
            this.cancelButton.setOnClickListener(callback1);
            this.confirmButton.setOnClickListener(callback2);
        }
    }
    
    
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // breakAction
        StopTaskUiData.BreakTaskUiData breakAction = this.breakAction;
        // stopItem
        StopPointViewModel stopItem = this.stopItem;
        // stopItem != null
        boolean stopItemJavaLangObjectNull = false;
        switch(sourceId) {
            case 1: {
                // A null stopItem drops the click. breakAction is passed as it is, even when null.
                stopItemJavaLangObjectNull = (stopItem) != (null);
                if (stopItemJavaLangObjectNull) {
                    stopItem.onBreakConfirmResult(false, breakAction);
                }
                break;
            }
            case 2: {
                stopItemJavaLangObjectNull = (stopItem) != (null);
                if (stopItemJavaLangObjectNull) {
                    stopItem.onBreakConfirmResult(true, breakAction);
                }
                break;
            }
        }
    }
    // endregion logic
    
    // region mDirtyFlags
    
    private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    
    // endregion mDirtyFlags    

    // region Fields
    
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener callback1;
    private final View.OnClickListener callback2;
    // endregion Fields

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and sets nothing.
        if (272 == variableId) {
            setBreakAction((StopTaskUiData.BreakTaskUiData) variable);
        } else if (286 == variableId) {
            setStopItem((StopPointViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
