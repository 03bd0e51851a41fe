/*
 * Binds an AutoLogoutViewModel to a layout with a countdown progress bar and two buttons. The
 * countdown LiveData is registered in slot 0 during executeBindings. Each new value then sets bit
 * 0x1 through onFieldChange and reruns the pass that writes the value into the progress bar.
 * setAutoLogoutState sets 0x2 and invalidateAll sets 0x4. Button clicks pass through two
 * ClickForwarder instances to onItemClick, which chooses the view-model call by forwarder id.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.autologout.AutoLogoutViewModel;
import via.viavan.driver.R;

@SuppressWarnings("unchecked")
public class AutoLogoutBinding2Impl extends AutoLogoutBinding2 implements ClickForwarder.OnItemClickListener {

    // region ViewDataBinding
    
    private static final IncludedLayouts sIncludes;
    /**
     * autoLogoutIcon, autoLogoutText and autoLogoutButton get slots 4 to 6 by id only; slot 6 is
     * handed to the base class as a ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.autoLogoutIcon, 4);
        sViewsWithIds.put(R.id.autoLogoutText, 5);
        sViewsWithIds.put(R.id.autoLogoutButton, 6);
    }
    
    public AutoLogoutBinding2Impl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 is the root layout, 1 the logout button, 2 the progress bar, 3 the
        // confirm button, and 4 to 6 the id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    
    private AutoLogoutBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single listener slot, used for the countdown LiveData.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[6]
            , (MaterialButton) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (ProgressBar) bindings[2]
        );
        this.confirmButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root layout and logout button are kept in this class's own final fields rather than
        // being passed to the base class.
        this.logoutButton = (android.widget.Button) bindings[1];
        this.logoutButton.setTag(null);
        this.progressBar.setTag(null);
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
                // 0x4 is the only bit that attaches the click listeners, and it also lies inside
                // the 0x7 mask, so a full invalidate rereads the countdown as well.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        case 0 :
            // Only local field 0 is observed, and onAutoLogoutChanged reports any fieldId other
            // than 0 as no change.
            return onAutoLogoutChanged((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onAutoLogoutChanged(LiveData<Integer> AutoLogoutObj, int fieldId) {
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

    // endregion ViewDataBinding

    @Override
    public boolean hasPendingBindings() {
            synchronized (this) {
                
                return mDirtyFlags != 0;
            }
    }

    @Override
    public void setAutoLogoutState(AutoLogoutViewModel autoLogoutState) {
        this.autoLogoutState = autoLogoutState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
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
        int countdown_1 = 0;
        AutoLogoutViewModel autoLogoutState = this.autoLogoutState;

        if ((dirtyFlags & 0x7L) != 0) {
            countdown_1 = 0;
            LiveData<Integer> countdown = null;
            if (autoLogoutState != null) {
                // read AutoLogoutState.countdown
                countdown = autoLogoutState.getCountdown();
            }
            // Re-registering on each pass moves the observer to the current view model's LiveData,
            // or clears the slot when there is none; LiveData values reach the binding only while
            // it has a lifecycle owner.
            updateLiveDataRegistration(0, countdown);
            // safeUnbox turns a null value into 0, so with no view model, no LiveData or no value
            // yet, the bar shows 0.
            countdown_1 = ViewDataBinding.safeUnbox(countdown != null ? countdown.getValue() : null);
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // callback2 goes on the confirm button and callback1 on the logout button, so confirm
            // leads to onCancelTapped and logout to onLogoutTapped.
            this.confirmButton.setOnClickListener(callback2);
            this.logoutButton.setOnClickListener(callback1);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setProgress(countdown_1);
        }
    }
    
    
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // autoLogoutState
        AutoLogoutViewModel autoLogoutState = this.autoLogoutState;
        // autoLogoutState != null
        boolean autoLogoutStateJavaLangObjectNull = false;
        // Id 1 comes from callback1 (the logout button) and id 2 from callback2 (the confirm
        // button); other ids do nothing, and so do clicks made while no view model is bound.
        switch(sourceId) {
            case 1: {
                autoLogoutStateJavaLangObjectNull = (autoLogoutState) != (null);
                if (autoLogoutStateJavaLangObjectNull) {
                    autoLogoutState.onLogoutTapped();
                }
                break;
            }
            case 2: {
                autoLogoutStateJavaLangObjectNull = (autoLogoutState) != (null);
                if (autoLogoutStateJavaLangObjectNull) {
                    autoLogoutState.onCancelTapped();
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
    private final android.widget.Button logoutButton;
    // listeners
    private final View.OnClickListener callback1;
    private final View.OnClickListener callback2;
    // endregion Fields

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 286 is the only variable id accepted, and it is routed to setAutoLogoutState.
        if (286 == variableId) {
            setAutoLogoutState((AutoLogoutViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
