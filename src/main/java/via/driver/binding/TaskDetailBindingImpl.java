/*
 * Fills one task address row from a TaskInfoAddressItemUiData. The pickup subtitle and title go to
 * titleText and subtitleText, and the dropoff subtitle and title go to timeText and distanceText.
 * Visibilities and margins follow the task's pickup and subtitle flags. Nothing is observed, so
 * only setTask (bit 1) or invalidateAll (bit 2) mark work, and executeBindings applies every view
 * together whenever either bit is set. A null task yields null texts, hidden dropoff views, the
 * gap_small margins and no space above subtitleText.
 */
package via.driver.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.tasks.TaskInfoAddressItemUiData;
import via.viavan.driver.R;

public class TaskDetailBindingImpl extends TaskDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;


    // fields
    private long mDirtyFlags;


    public TaskDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots; this layout has no includes and no views located by id alone.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private TaskDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields. The first and last view arguments are null because this layout has
        // no views for them.
        super(bindingComponent, root, 0
                , null
                , (View) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , null
        );
        // Assigned before the tag clearing and invalidateAll, which then narrows it to 2.
        this.mDirtyFlags = -1L;
        this.backgroundView.setTag(null);
        this.statusIcon.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.contentLayout.setTag(null);
        this.arrowIcon.setTag(null);
        this.timeText.setTag(null);
        this.distanceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public void setTask(TaskInfoAddressItemUiData Task) {
        this.task = Task;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // The same id that setVariable accepts for the task.
        notifyPropertyChanged(274);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TaskInfoAddressItemUiData Task = this.task;
        float arrowIconTopMargin = 0.0f;
        String Task_getDropoffSubtitle = null;
        String Task_getPickupSubtitle = null;
        String Task_getDropoffTitle = null;
        String Task_getPickupTitle = null;
        boolean Task_hasDropoffSubtitle = false;
        boolean Task_hasPickupSubtitle = false;
        boolean Task_isPickup = false;
        float statusIconBottomMargin = 0.0f;
        float subtitleTextTopMargin = 0.0f;
        int pickupSubtitleVisibility = 0;
        int dropOffVisibility = 0;
        int dropOffSubtitleVisibility = 0;
        // Mask 3 means either a new task or full invalidation.
        long j = dirtyFlags & 3L;
        if (j != 0L) {
            if (Task != null) {
                Task_getDropoffSubtitle = Task.getDropoffSubtitle();
                Task_getPickupSubtitle = Task.getPickupSubtitle();
                Task_getDropoffTitle = Task.getDropoffTitle();
                Task_hasDropoffSubtitle = Task.hasDropoffSubtitle();
                Task_hasPickupSubtitle = Task.hasPickupSubtitle();
                Task_getPickupTitle = Task.getPickupTitle();
                Task_isPickup = Task.isPickup();
            }
            if (j != 0L) {
                // The higher bits set in these blocks only record which branch each flag took;
                // values are applied under mask 3 alone.
                if (Task_hasDropoffSubtitle) {
                    dirtyFlags |= 32768L;
                } else {
                    dirtyFlags |= 16384L;
                }
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (Task_hasPickupSubtitle) {
                    dirtyFlags |= 128L;
                    dirtyFlags |= 8192L;
                } else {
                    dirtyFlags |= 64L;
                    dirtyFlags |= 4096L;
                }
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (Task_isPickup) {
                    dirtyFlags |= 32L;
                    dirtyFlags |= 512L;
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 256L;
                    dirtyFlags |= 1024L;
                }
            }
            Resources resources = this.arrowIcon.getResources();
            // Reads the dropoff-subtitle flag before it is cleared for non-pickup rows below, so a
            // dropoff row with a subtitle still gets the larger arrow margin.
            arrowIconTopMargin = Task_hasDropoffSubtitle ? resources.getDimension(R.dimen.task_info_address_icon_margin)
                    : resources.getDimension(R.dimen.gap_small);
            statusIconBottomMargin = Task_hasPickupSubtitle ? this.statusIcon.getResources().getDimension(R.dimen.task_info_address_icon_margin)
                    : this.statusIcon.getResources().getDimension(R.dimen.gap_small);
            // Pickup subtitle visibility depends only on hasPickupSubtitle, not on isPickup.
            pickupSubtitleVisibility = Task_hasPickupSubtitle ? View.VISIBLE : View.GONE;
            dropOffVisibility = Task_isPickup ? View.VISIBLE : View.GONE;
            // Pickup rows get the space-between-stops gap above the subtitle; other rows use
            // R.dimen.none.
            subtitleTextTopMargin = this.subtitleText.getResources().getDimension(Task_isPickup ? R.dimen.task_info_address_space_between_stops : R.dimen.none);
        }
        long j_2 = dirtyFlags & 3L;
        if (j_2 != 0L) {
            // The dropoff subtitle shows only on pickup rows. Example: isPickup false and
            // hasDropoffSubtitle true leave the arrow margin at task_info_address_icon_margin but
            // make timeText GONE; with both true, timeText is VISIBLE.
            if (!Task_isPickup) {
                Task_hasDropoffSubtitle = false;
            }
            if (j_2 != 0L) {
                if (Task_hasDropoffSubtitle) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            dropOffSubtitleVisibility = Task_hasDropoffSubtitle ? View.VISIBLE : View.GONE;
        }

        if ((3L & dirtyFlags) != 0) {
            this.backgroundView.setVisibility(dropOffVisibility);
            // Margins are passed in pixels, as getDimension returns them.
            BindingAdapters.setBottomMargin(this.statusIcon, statusIconBottomMargin);
            TextViewBindingAdapter.setText(this.titleText, Task_getPickupSubtitle);
            this.titleText.setVisibility(pickupSubtitleVisibility);
            BindingAdapters.setTopMargin(this.subtitleText, subtitleTextTopMargin);
            TextViewBindingAdapter.setText(this.subtitleText, Task_getPickupTitle);
            BindingAdapters.setTopMargin(this.arrowIcon, arrowIconTopMargin);
            // arrowIcon, backgroundView and distanceText all share the pickup visibility.
            this.arrowIcon.setVisibility(dropOffVisibility);
            TextViewBindingAdapter.setText(this.timeText, Task_getDropoffSubtitle);
            this.timeText.setVisibility(dropOffSubtitleVisibility);
            TextViewBindingAdapter.setText(this.distanceText, Task_getDropoffTitle);
            this.distanceText.setVisibility(dropOffVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false.
        if (274 == variableId) {
            setTask((TaskInfoAddressItemUiData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
