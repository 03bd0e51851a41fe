/*
 * Fills the landscape task address row from a TaskInfoAddressItemUiData. The pickup subtitle and
 * title go into titleText and subtitleText, and the dropoff subtitle and title go into timeText
 * and distanceText. No margins are set; only visibilities change. The divider, subtitleText and
 * arrowIcon show for pickup rows. titleText needs a pickup row that also has a pickup subtitle,
 * while timeText follows the dropoff-subtitle flag alone. Nothing is observed: setTask sets bit 1,
 * invalidateAll sets bit 2, and executeBindings applies all views when either is set.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.v2.tasks.TaskInfoAddressItemUiData;
import via.viavan.driver.R;

public class TaskDetailBindingLandImpl extends TaskDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The dropoff icon and barrier are located by id at slots 7 and 8 and receive no bindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;


    public TaskDetailBindingLandImpl(DataBindingComponent bindings, View root) {
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 9, sIncludes, sViewsWithIds));
    }

    static {
        sViewsWithIds.put(R.id.taskInfoAddressDropoffIcon, 7);
        sViewsWithIds.put(R.id.barrier, 8);
    }

    private TaskDetailBindingLandImpl(DataBindingComponent bindings, View root, Object[] bindingComponent) {
        // 0 observable fields. The barrier comes from slot 8, and the second view argument is null
        // because this layout lacks that view.
        super(bindings, root, 0
                , (Barrier) bindingComponent[8]
                , null
                , (ImageView) bindingComponent[7]
                , (TextView) bindingComponent[6]
                , (TextView) bindingComponent[5]
                , (ConstraintLayout) bindingComponent[0]
                , (ImageView) bindingComponent[1]
                , (TextView) bindingComponent[3]
                , (TextView) bindingComponent[2]
                , (View) bindingComponent[4]
        );
        this.timeText.setTag(null);
        this.distanceText.setTag(null);
        this.contentLayout.setTag(null);
        this.statusIcon.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.arrowIcon.setTag(null);
        this.setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so the local bits alone decide.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 lies inside mask 3, which every step of executeBindings tests, so the next pass
            // refreshes all views.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setTask(TaskInfoAddressItemUiData task) {
        this.task = task;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(274);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        TaskInfoAddressItemUiData task = this.task;
        // Only this local starts as null; the others are assigned on every branch below.
        String taskPickupSubtitle = null;
        String taskDropoffSubtitle;
        String taskPickupTitle;
        boolean taskPickup;
        int taskHasDropoffSubtitleVISIBLEGONE;
        int taskPickupVISIBLEGONE;
        String taskDropoffTitle;

        if ((dirtyFlags & 0x3L) != 0) {
            boolean taskHasDropoffSubtitle;
            if (task != null) {
                // read holderPresenter.pickupSubtitle
                taskPickupSubtitle = task.getPickupSubtitle();
                // read holderPresenter.dropoffSubtitle
                taskDropoffSubtitle = task.getDropoffSubtitle();
                // read holderPresenter.pickupTitle
                taskPickupTitle = task.getPickupTitle();
                // read holderPresenter.hasDropoffSubtitle
                taskHasDropoffSubtitle = task.hasDropoffSubtitle();
                // read holderPresenter.dropoffTitle
                taskDropoffTitle = task.getDropoffTitle();
                // read holderPresenter.pickup
                taskPickup = task.isPickup();
            } else {
                taskDropoffSubtitle = null;
                taskPickupTitle = null;
                taskDropoffTitle = null;
                taskHasDropoffSubtitle = false;
                taskPickup = false;
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if (taskHasDropoffSubtitle) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            // Bit 0x80, set here for pickup rows, is what later allows hasPickupSubtitle to be
            // read.
            if ((dirtyFlags & 0x3L) != 0) {
                if (taskPickup) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }

            // read holderPresenter.hasDropoffSubtitle ? View.VISIBLE : View.GONE
            taskHasDropoffSubtitleVISIBLEGONE = ((taskHasDropoffSubtitle) ? (View.VISIBLE) : (View.GONE));
            // read holderPresenter.pickup ? View.VISIBLE : View.GONE
            taskPickupVISIBLEGONE = ((taskPickup) ? (View.VISIBLE) : (View.GONE));
        } else {
            // Java requires these locals to be definitely assigned. The values are never applied,
            // because views are updated only under the same mask 3.
            taskDropoffTitle = null;
            taskDropoffSubtitle = null;
            taskPickupTitle = null;
            taskHasDropoffSubtitleVISIBLEGONE = 0;
            taskPickupVISIBLEGONE = 0;
            taskPickup = false;
        }
        boolean taskHasPickupSubtitle;
        // hasPickupSubtitle is read only when bit 0x80 was set for a pickup row; otherwise it
        // stays false without calling the task.
        if ((dirtyFlags & 0x80L) != 0 && task != null) {
            // read holderPresenter.hasPickupSubtitle
            taskHasPickupSubtitle = task.hasPickupSubtitle();
        } else {
            taskHasPickupSubtitle = false;
        }
        int taskPickupVISIBLEGONE2;
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: pickup true with hasPickupSubtitle true sets bit 0x80, reads true, and
            // titleText becomes VISIBLE. With pickup false, the flag ends false and titleText is
            // GONE.
            if (!taskPickup) {
                taskHasPickupSubtitle = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (taskHasPickupSubtitle) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

            // read holderPresenter.pickup && holderPresenter.hasPickupSubtitle ? View.VISIBLE : View.GONE
            taskPickupVISIBLEGONE2 = ((taskHasPickupSubtitle) ? (View.VISIBLE) : (View.GONE));
        } else {
            taskPickupVISIBLEGONE2 = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.timeText, taskDropoffSubtitle);
            this.timeText.setVisibility(taskHasDropoffSubtitleVISIBLEGONE);
            // This binding never changes distanceText's visibility.
            TextViewBindingAdapter.setText(this.distanceText, taskDropoffTitle);
            this.divider.setVisibility(taskPickupVISIBLEGONE);
            TextViewBindingAdapter.setText(this.titleText, taskPickupSubtitle);
            this.titleText.setVisibility(taskPickupVISIBLEGONE2);
            TextViewBindingAdapter.setText(this.subtitleText, taskPickupTitle);
            this.subtitleText.setVisibility(taskPickupVISIBLEGONE);
            this.arrowIcon.setVisibility(taskPickupVISIBLEGONE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
