/*
 * Binds a stop's timer UI data, an active flag and a title string to a landscape layout of seven
 * mapped views: a container, a progress bar, an icon and three text views. Each setter stores its
 * value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits under the object's lock and touches only the views whose inputs changed. Bit 1 is
 * active, bit 2 is stop and bit 4 is title. Bit 8, set by invalidateAll, is part of every mask, so
 * a full invalidation refreshes every view.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.stops.timer.StopTimerState;
import via.driver.v2.stops.timer.StopTimerViewType;
import via.driver.v2.stops.timer.StopTimerUiData;
import via.viavan.driver.R;

public class StopInfoBinding5LandImpl extends StopInfoBinding5 {
    /**
     * This layout has no included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;


    // fields
    private long mDirtyFlags;


    public StopInfoBinding5LandImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's views into a seven-slot array, using sViewsWithIds for
        // id-only views, and the private constructor casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // mainLayout has no expression of its own but is found by id into slot 6, which the
        // private constructor passes to the superclass as its first ConstraintLayout.
        sViewsWithIds.put(R.id.mainLayout, 6);
    }

    private StopInfoBinding5LandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the superclass constructor's parameter order; a mismatched
        // index would throw ClassCastException or bind the wrong view.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (ProgressBar) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
        );
        // The constructor's invalidateAll call below replaces this all-ones value with bit 8.
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        this.progressBar.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.iconView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings pass so the views show their initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR is enough, because bit 8 alone selects every binding in
            // executeBindings.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one a setter set after the last pass.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is given zero observed fields, so no field change ever needs a rebind
        // here.
        return false;
    }

    @Override
    public void setActive(Boolean Active) {
        // A null Active is stored as is; executeBindings unboxes it to false, which hides the
        // container.
        this.active = Active;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Property id 180 is the same id setVariable routes to this setter.
        notifyPropertyChanged(180);
        super.requestRebind();
    }

    @Override
    public void setTitle(String Title) {
        this.title = Title;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(259);
        super.requestRebind();
    }

    @Override
    public void setStop(StopTimerUiData Stop) {
        // A null stop is allowed: executeBindings then leaves every timer flag false, so the
        // progress bar, title and subtitle become GONE and the icon resource is 0.
        this.stop = Stop;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(260);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and resetting under the lock means that a setter running during binding sets
            // a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean Active = this.active;
        int subtitleVisibility = 0;
        StopTimerUiData Stop = this.stop;
        boolean Stop_isLoadingShiftTimerRunning = false;
        boolean Stop_isTimerRunningOutsideLoading = false;
        int TitleVisibility = 0;
        String Title = this.title;
        String Stop_displayedTime = null;
        boolean Active_workaroundUnboxingAs = false;
        StopTimerState Stop_getTimerState = null;
        StopTimerViewType Stop_getIconState = null;
        int progressVisibility = 0;
        boolean boolean_tmp = false;
        int iconRes = 0;
        // Mask 9 is active (1) plus full refresh (8).
        long j = dirtyFlags & 9L;
        int j_n = 0;
        if (j != 0L) {
            Active_workaroundUnboxingAs = ViewDataBinding.safeUnbox(Active);
            if (j != 0L) {
                if (Active_workaroundUnboxingAs) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }
            // Example: after setActive(true) the bits are 1, 1 & 9 = 1, and the container becomes
            // VISIBLE; setActive(null) unboxes to false and gives GONE.
            j_n = Active_workaroundUnboxingAs ? View.VISIBLE : View.GONE;
        }
        // Mask 10 is stop (2) plus full refresh (8); every stop-derived value is read once inside
        // this block.
        long j_1 = dirtyFlags & 10L;
        if (j_1 != 0L) {
            if (Stop != null) {
                Stop_isTimerRunningOutsideLoading = Stop.isTimerRunningOutsideLoading();
                Stop_displayedTime = Stop.getDisplayedTime();
                Stop_getIconState = Stop.getViewType();
                Stop_isLoadingShiftTimerRunning = Stop.isLoadingShiftTimerRunning();
                Stop_getTimerState = Stop.getTimerState();
            }
            if (j_1 != 0L) {
                if (Stop_isTimerRunningOutsideLoading) {
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 1024L;
                }
            }
            if ((dirtyFlags & 10L) != 0L) {
                if (Stop_isLoadingShiftTimerRunning) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
            // The title and subtitle show the same displayed time under different conditions: the
            // title while the loading-shift timer runs, the subtitle while a timer runs outside
            // loading.
            subtitleVisibility = Stop_isTimerRunningOutsideLoading ? View.VISIBLE : View.GONE;
            TitleVisibility = Stop_isLoadingShiftTimerRunning ? View.VISIBLE : View.GONE;
            boolean_tmp = Stop_getTimerState == StopTimerState.TIMER_RUNNING;
            if ((dirtyFlags & 10L) != 0L) {
                if (boolean_tmp) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }
            // A null view type gives resource 0, which is passed to setImageResourceFallback
            // unchanged.
            iconRes = Stop_getIconState != null ? Stop_getIconState.getIcon() : 0;
            // The progress bar shows only while the timer state equals TIMER_RUNNING; a null state
            // compares false and gives GONE.
            progressVisibility = boolean_tmp ? View.VISIBLE : View.GONE;
        }
        // Mask 12 is title (4) plus full refresh (8).
        long j_4 = dirtyFlags & 12L;
        if ((9L & dirtyFlags) != 0) {
            this.container.setVisibility(j_n);
        }
        if ((10L & dirtyFlags) != 0) {
            this.progressBar.setVisibility(progressVisibility);
            this.titleView.setVisibility(TitleVisibility);
            TextViewBindingAdapter.setText(this.titleView, Stop_displayedTime);
            this.subtitleView.setVisibility(subtitleVisibility);
            TextViewBindingAdapter.setText(this.subtitleView, Stop_displayedTime);
            BindingAdapters.setImageResourceFallback(this.iconView, iconRes);
        }
        if (j_4 != 0L) {
            // statusView shows the Title string; titleView above shows the stop's displayed time,
            // not Title.
            TextViewBindingAdapter.setText(this.statusView, Title);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids match those each setter passes to notifyPropertyChanged; an unknown id returns
        // false, and a value of the wrong type throws ClassCastException.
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
