/*
 * Binds a stop timer layout to three plain variables: active, title and stop. None of them is
 * observed, so views update only after a setter marks its dirty bit and requests a rebind.
 * executeBindings takes and clears the bits, then shows or hides the container from active and
 * fills the progress bar, subtitle and icon from the StopTimerUiData. It also writes the title
 * into the status view. setVariable routes ids 180, 259 and 260 to the three setters.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.stops.timer.StopTimerState;
import via.driver.v2.stops.timer.StopTimerUiData;
import via.driver.v2.stops.timer.StopTimerViewType;
import via.viavan.driver.R;

public class StopInfoBinding5Impl extends StopInfoBinding5 {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps R.id.mainLayout to slot 5 so mapBindings finds that view by its id; it is the one bound
     * view whose tag the constructor leaves alone.
     */
    private static final SparseIntArray viewsIdMap = new SparseIntArray();

    static {
        viewsIdMap.put(R.id.mainLayout, 5);
    }
    public StopInfoBinding5Impl(DataBindingComponent component, View root) {
        // Six slots are collected; slot 5 is the id-mapped main layout and slot 0 is the root,
        // passed as container.
        this(component, root, mapBindings(component, root, 6, includes, viewsIdMap));
    }
    /**
     * Bits: 1 active, 2 stop, 4 title, 8 full rebind; 16 to 128 are only set in the local copy
     * inside executeBindings.
     */
    private long dirtyFlags;

    private StopInfoBinding5Impl(DataBindingComponent component, View root, Object[] bindings)
    {
        // The 0 means no observed fields; one view argument is passed as null.
        super(component, root, 0, (ConstraintLayout)bindings[5], (ConstraintLayout)bindings[0], (ProgressBar)bindings[1], null, (TextView)bindings[4], (ImageView)bindings[2], (TextView)bindings[3]);
        this.container.setTag(null);
        this.progressBar.setTag(null);
        this.subtitleView.setTag(null);
        this.iconView.setTag(null);
        this.statusView.setTag(null);
        // Set to -1 here and then replaced by 8 in invalidateAll.
        this.dirtyFlags = -1;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 8 alone is enough, since every update mask in executeBindings includes it.
            this.dirtyFlags = 8;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int bindableIndex) {
        // Nothing is observed, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    public void setActive(Boolean active) {
        this.active = active;
        synchronized(this) {
            // Bit 1 reruns only the container visibility.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(180);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized(this) {
            // Bit 4 reruns only the status text.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(259);
        super.requestRebind();
    }

    @Override
    public void setStop(StopTimerUiData stop) {
        this.stop = stop;
        synchronized(this) {
            // Bit 2 reruns the progress bar, subtitle and icon.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(260);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step, so setters called during this pass
        // leave fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // active
        Boolean active = this.active;
        // stop
        StopTimerUiData stop = this.stop;
        // title
        java.lang.String title = this.title;
        // ViewDataBinding.safeUnbox(active)
        boolean activeSafeUnbox = false;
        // active ? View.VISIBLE : View.GONE
        int activeViewVISIBLEViewGONE = 0;
        // stop.getDisplayedTime()
        java.lang.String stopGetDisplayedTime = null;
        // stop != null ? stop.getViewType() : null
        StopTimerViewType stopViewType = null;
        // viewType.getIconRes()
        int viewTypeGetIconRes = 0;
        // stop != null ? stop.getTimerState() : null
        StopTimerState stopTimerState = null;
        // timerState == TIMER_RUNNING
        boolean timerStateTIMERRUNNING = false;
        // timerState == TIMER_RUNNING ? View.VISIBLE : View.GONE
        int stopIsTimerRunningViewVISIBLEViewGONE = 0;

        // Mask 9 is active or full rebind; a null active unboxes to false and hides the container.
        if ((dirtyFlags & 9) != 0) {
            activeSafeUnbox = ViewDataBinding.safeUnbox(active);
            if((dirtyFlags & 9)!= 0) {
                if(activeSafeUnbox) {
                    dirtyFlags |= 32;
                }
                else {
                    dirtyFlags |= 16;
                }
            }
            activeViewVISIBLEViewGONE = activeSafeUnbox ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 10) != 0) {
            // A null stop leaves the displayed time null, the icon id 0 and the timer state null,
            // so the progress bar and subtitle are hidden.
            if (stop != null) {
                stopGetDisplayedTime = stop.getDisplayedTime();
                stopViewType = stop.getViewType();
                stopTimerState = stop.getTimerState();
            }
            if (stopViewType != null) {
                viewTypeGetIconRes = stopViewType.getIcon();
            }
            // Example: TIMER_RUNNING shows both the progress bar and the subtitle; any other
            // state, or null, makes both GONE.
            timerStateTIMERRUNNING = stopTimerState == StopTimerState.TIMER_RUNNING;
            if((dirtyFlags & 10)!= 0) {
                if(timerStateTIMERRUNNING) {
                    dirtyFlags |= 128;
                }
                else {
                    dirtyFlags |= 64;
                }
            }
            stopIsTimerRunningViewVISIBLEViewGONE = timerStateTIMERRUNNING ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 9) != 0) {
            this.container.setVisibility(activeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 10) != 0) {
            this.progressBar.setVisibility(stopIsTimerRunningViewVISIBLEViewGONE);
            this.subtitleView.setVisibility(stopIsTimerRunningViewVISIBLEViewGONE);
            // The displayed time is written even while the subtitle is hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, stopGetDisplayedTime);
            via.driver.ui.adapter.BindingAdapters.setImageResourceFallback(this.iconView, viewTypeGetIconRes);
        }
        // Mask 12 is title or full rebind.
        if ((dirtyFlags & 12) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, title);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 180, 259 and 260 are the same ones the three setters pass to notifyPropertyChanged;
        // any other id returns false.
        if (180 == variableId) {
            setActive((Boolean) variable);
        } else if (259 == variableId) {
            setTitle((String) variable);
        } else if (260 == variableId) {
            setStop((StopTimerUiData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
