/*
 * Binds the portrait task-info screen. It reads the two LiveData streams of a TaskInfoViewModel,
 * fills the header with rider name, task type text and icon, and sets up the call, no-show and
 * action controls and the stop section. Setters and observed-field callbacks only OR bits into the
 * shared mDirtyFlags mask under the object lock and then request a rebind. executeBindings later
 * takes a snapshot of that mask, clears it, and updates only the view groups whose bits are set.
 * Clicks on the three controls go through ClickForwarder instances into onItemClick, which reads
 * the current listeners and view model at click time.
 */
package via.driver.binding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.viewmodel.stops.StopTaskUiData;
import via.driver.v2.tasks.TaskClickListeners;
import via.driver.v2.tasks.TaskInfoUiData;
import via.driver.v2.tasks.TaskInfoViewModel;
import via.viavan.driver.R;

public class TaskInfoBinding2Impl extends TaskInfoBinding2
    implements ClickForwarder.OnItemClickListener {

    /**
     * Describes the includes for a layout with 15 binding slots, indices 0 to 14. The same count
     * is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(15);

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 is the container that holds the view_ride_indications include. The include itself
        // lands in slot 11, which the constructor casts to UntouchableListBinding.
        sIncludes.setIncludes(1, new String[]{"view_ride_indications"}, new int[]{11},
                new int[]{R.layout.view_ride_indications});
        // Maps view ids to slot indices for views that have an id but no bound expression, so
        // mapBindings can find them. Slots 9 and 10 hold the two divider views, and slots 12 to 14
        // hold the app bar, toolbar and recycler view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.noShowDivider, 9);
        sViewsWithIds.put(R.id.callDivider, 10);
        sViewsWithIds.put(R.id.top_bar, 12);
        sViewsWithIds.put(R.id.task_info_top_bar, 13);
        sViewsWithIds.put(R.id.taskInfoRecyclerView, 14);
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll writes 0x100. Bits are 0x1
     * taskInfo LiveData, 0x2 taskData LiveData, 0x4 to 0x20 the four child-binding fields, 0x40
     * click listeners, 0x80 view model and 0x100 full rebind.
     */
    private long mDirtyFlags = -1;
    /**
     * The slot 1 container has no field in the base class, so it is held here to clear its tag.
     */
    private final ConstraintLayout mboundView01;

    // no-show button
    private final View.OnClickListener mCallback44;
    // call button
    private final View.OnClickListener mCallback42;
    // action button
    private final View.OnClickListener mCallback43;

    /**
     * mapBindings walks the inflated root once and fills a 15-slot array with views found by tag,
     * by sViewsWithIds and by include. The private constructor then casts those slots into
     * base-class fields.
     */
    public TaskInfoBinding2Impl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private TaskInfoBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of local observed-field ids and matches cases 0 to 5 in
        // onFieldChange. The null arguments leave those base-class fields unset in this layout.
        super(bindingComponent, root, 6
        , (ImageView) bindings[7]
        , null
        , (View) bindings[10]
        , (ImageView) bindings[6]
        , null
        , (View) bindings[9]
        , (TextView) bindings[4]
        , null
        , (MaterialButton) bindings[8]
        , (ConstraintLayout) bindings[5]
        , (CoordinatorLayout) bindings[0]
        , (RecyclerView) bindings[14]
        , (MaterialToolbar) bindings[13]
        , (UntouchableListBinding) bindings[11]
        , (TextView) bindings[3]
        , (ImageView) bindings[2]
        , (AppBarLayout) bindings[12]
        );
        // Clears the binding tags that mapBindings used to locate each view, after the view has
        // been captured in a field.
        this.backIcon.setTag(null);
        this.mboundView01 = (ConstraintLayout) bindings[1];
        this.mboundView01.setTag(null);
        this.infoIcon.setTag(null);
        this.titleText.setTag(null);
        this.actionButton.setTag(null);
        this.contentLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        // Registers the indications include as a child binding so that invalidation and lifecycle
        // follow this binding.
        setContainedBinding(list);
        this.subtitleText.setTag(null);
        this.closeIcon.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        mCallback44 = new ClickForwarder(this, 1);
        mCallback42 = new ClickForwarder(this, 2);
        mCallback43 = new ClickForwarder(this, 3);
        // Sets the full-rebind bit so the first executeBindings reads every value and installs the
        // click listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit, or if the included list still has work of its
        // own. The lock is released before the child is asked.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (list.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask rather than ORing into it. 0x100 alone is enough because
                // every group mask tested in executeBindings includes that bit.
                mDirtyFlags = 0x100L;
        }
        list.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id used when the object was registered; executeBindings uses 0 for
        // taskInfo and 1 for taskData. Returning true marks the binding for rebind, and unknown
        // ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTaskInfo((LiveData<TaskInfoUiData>) object, fieldId);
            case 1 :
                return onChangeStopSelection((LiveData<StopTaskUiData.RiderTaskUiData>) object, fieldId);
            case 2 :
                return onChangeRideItem((RideStopsBinding) object, fieldId);
            case 3 :
                return onChangeTaskItem((TaskStopBinding2) object, fieldId);
            case 4 :
                return onChangeIndication((UntouchableListBinding) object, fieldId);
            case 5 :
                return onChangeAction((AbstractTaskStopBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTaskInfo(LiveData<TaskInfoUiData> TaskInfo, int fieldId) {
        // Only fieldId 0, the whole-object change, sets the bit; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStopSelection(LiveData<StopTaskUiData.RiderTaskUiData> TaskData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * The child-binding helpers follow the same pattern, each with its own bit from 0x4 to 0x20.
     */
    private boolean onChangeRideItem(RideStopsBinding RideItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTaskItem(TaskStopBinding2 TaskItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIndication(UntouchableListBinding Indication, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAction(AbstractTaskStopBinding Action, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included list can observe LiveData too.
        list.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setTaskClickListeners(TaskClickListeners ClickHandler) {
        // Sets bit 0x40 and requests a rebind. Listeners are not reattached for this, because each
        // ClickForwarder reads taskClickListeners when the click happens. 21 is the id that
        // setVariable routes here.
        this.taskClickListeners = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setTaskInfoViewModel(TaskInfoViewModel ViewModel) {
        // 0x80 is part of both 0x181 and 0x182, so a new view model makes both LiveData streams be
        // re-read and re-registered.
        this.taskInfoViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the mask and clears it under the lock, so a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once. A null view model leaves every value at its default: null text, resource 0
        // and false flags.
        TaskInfoViewModel viewModel = this.taskInfoViewModel;
        StopTaskUiData.RiderTaskUiData taskDataGetValue = null;
        Drawable noShowButtonDrawable = null;
        java.lang.String taskInfoRiderNameGetValue = null;
        java.lang.String taskInfoTaskTypeTextGetValue = null;
        int taskInfoTaskTypeIconGetValue = 0;
        boolean driverCallAction = false;
        boolean inProgress2 = false;
        boolean noShowButtonEnabled = false;
        boolean taskEnabled = false;
        boolean canPickUpRider = false;
        int actionButtonColor = 0;
        int actionButtonIcon = 0;
        int actionButtonTextColor = 0;
        int actionButtonText = 0;
        int detailsTextColor = 0;
        int callButtonVisibility = 0;
        int noShowButtonVisibility = 0;
        int actionButtonVisibility = 0;
        float callButtonStartMargin = 0;

        // Gate 0x183 covers full rebind, view model, taskInfo or taskData.
        if ((dirtyFlags & 0x183L) != 0) {


                // 0x181 covers full rebind, view model or taskInfo.
                if ((dirtyFlags & 0x181L) != 0) {


                    // read viewModel.taskInfo
                    LiveData<TaskInfoUiData> taskInfo = ((viewModel) != null) ? viewModel.getTaskInfo() : null;
                    // Id 0 must match case 0 in onFieldChange. Passing null drops any earlier
                    // observation in that slot.
                    updateLiveDataRegistration(0, taskInfo);

                    TaskInfoUiData taskInfoGetValue = null;
                    if (taskInfo != null) {
                        // read viewModel.taskInfo.getValue()
                        taskInfoGetValue = taskInfo.getValue();
                    }


                    if (taskInfoGetValue != null) {
                        taskInfoTaskTypeIconGetValue = taskInfoGetValue.getTaskTypeIcon();
                        taskInfoRiderNameGetValue = taskInfoGetValue.getRiderName();
                        taskInfoTaskTypeTextGetValue = taskInfoGetValue.getTaskTypeText();
                    }
                }
                // 0x182 covers full rebind, view model or taskData. Everything from here through
                // the control updates depends on taskData.
                if ((dirtyFlags & 0x182L) != 0) {


                    // read viewModel.taskData
                    LiveData<StopTaskUiData.RiderTaskUiData> taskData = ((viewModel) != null) ? viewModel.getTaskData() : null;
                    updateLiveDataRegistration(1, taskData);


                    if (taskData != null) {
                        // read viewModel.taskData.getValue()
                        taskDataGetValue = taskData.getValue();
                    }


                    // With no current value, every flag stays false and every resource value stays
                    // 0.
                    if (taskDataGetValue != null) {
                        driverCallAction = taskDataGetValue.hasDriverCallAction();
                        inProgress2 = taskDataGetValue.isInProgress2();
                        actionButtonTextColor = taskDataGetValue.getActionButtonTextColor();
                        noShowButtonEnabled = taskDataGetValue.isNoShowButtonEnabled();
                        taskEnabled = taskDataGetValue.isTaskEnabled();
                        actionButtonColor = taskDataGetValue.getActionButtonColor();
                        canPickUpRider = taskDataGetValue.canPickUpRider();
                        detailsTextColor = taskDataGetValue.getDetailsTextColor();
                        actionButtonIcon = taskDataGetValue.getActionButtonIcon();
                        actionButtonText = taskDataGetValue.getActionButtonText();
                    }
                    if ((dirtyFlags & 0x182L) != 0) {
                        // These high bits only record which branch was taken in the local copy.
                        // None of them overlaps the masks tested below, so they do not change
                        // which groups run.
                        dirtyFlags = driverCallAction ? dirtyFlags | 0x1000000L | 0x4000000L : dirtyFlags | 0x800000L | 0x2000000L;
                    }
                    if ((dirtyFlags & 0x182L) != 0) {
                        dirtyFlags = inProgress2 ? dirtyFlags | 0x400000L : dirtyFlags | 0x200000L;
                    }
                    if ((dirtyFlags & 0x182L) != 0) {
                        dirtyFlags = noShowButtonEnabled ? dirtyFlags | 0x1000L : dirtyFlags | 0x800L;
                    }
                    if ((dirtyFlags & 0x182L) != 0) {
                        dirtyFlags = canPickUpRider ? dirtyFlags | 0x4000L | 0x10000L | 0x10000000L : dirtyFlags | 0x2000L | 0x8000L | 0x8000000L;
                    }
                    // read viewModel.taskData.getValue().driverCallAction ? View.VISIBLE : View.GONE
                    callButtonVisibility = driverCallAction ? View.VISIBLE : View.GONE;
                    // read viewModel.taskData.getValue().inProgress2 ? View.VISIBLE : View.INVISIBLE
                    actionButtonVisibility = inProgress2 ? View.VISIBLE : View.INVISIBLE;
                    // Picks the disabled no-show drawable when isNoShowButtonEnabled is false,
                    // loading it with the infoIcon context.
                    noShowButtonDrawable = AppCompatResources.getDrawable(this.infoIcon.getContext(),
                            noShowButtonEnabled ? R.drawable.ic_task_no_show : R.drawable.ic_task_no_show_disabled);
                    // read viewModel.taskData.getValue().canPickUpRider ? View.VISIBLE : View.GONE
                    noShowButtonVisibility = canPickUpRider ? View.VISIBLE : View.GONE;
                    // The call control margin is gap_smedium only when the original canPickUpRider
                    // is true, otherwise none.
                    Resources callButtonResources = this.backIcon.getResources();
                    callButtonStartMargin = canPickUpRider ? callButtonResources.getDimension(R.dimen.gap_smedium)
                            : callButtonResources.getDimension(R.dimen.none);
                }
        }
        boolean hasRiderAction = false;
        float actionButtonStartMargin = 0;
        if ((dirtyFlags & 0x182L) != 0) {
            // From here the flags are widened. hasRiderAction is canPickUpRider or
            // driverCallAction, and a call action also counts as canPickUpRider for the action
            // margin. Example: driverCallAction true, canPickUpRider false, inProgress2 false
            // gives call VISIBLE with margin none, no-show GONE, action margin gap_smedium, action
            // button INVISIBLE (from the unwidened inProgress2) and stop section VISIBLE.
            hasRiderAction = canPickUpRider ? true : driverCallAction;
            if (driverCallAction) {
                canPickUpRider = true;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                dirtyFlags = hasRiderAction ? dirtyFlags | 0x400L : dirtyFlags | 0x200L;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                dirtyFlags = canPickUpRider ? dirtyFlags | 0x100000L : dirtyFlags | 0x80000L;
            }
            Resources actionButtonResources = this.actionButton.getResources();
            actionButtonStartMargin = canPickUpRider ? actionButtonResources.getDimension(R.dimen.gap_smedium)
                    : actionButtonResources.getDimension(R.dimen.none);
        }
        int stopSectionVisibility = 0;
        if ((dirtyFlags & 0x182L) != 0) {
            // Any rider action forces the stop section visible even when the task is not in
            // progress.
            if (hasRiderAction) {
                inProgress2 = true;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                dirtyFlags = inProgress2 ? dirtyFlags | 0x40000L : dirtyFlags | 0x20000L;
            }
            stopSectionVisibility = inProgress2 ? View.VISIBLE : View.GONE;
        }
        // Applied only when taskData inputs changed. backIcon and divider follow the call values,
        // and infoIcon and footer follow the no-show values.
        if ((dirtyFlags & 0x182L) != 0) {
            BindingAdapters.setStartMargin(this.backIcon, callButtonStartMargin);
            this.backIcon.setVisibility(callButtonVisibility);
            this.divider.setVisibility(callButtonVisibility);
            this.infoIcon.setVisibility(noShowButtonVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.infoIcon, noShowButtonDrawable);
            this.footer.setVisibility(noShowButtonVisibility);
            BindingAdapters.setStartMargin(this.actionButton, actionButtonStartMargin);
            // taskEnabled is false when taskData has no value, which leaves the action button
            // disabled.
            this.actionButton.setEnabled(taskEnabled);
            this.actionButton.setText(actionButtonText);
            this.actionButton.setVisibility(actionButtonVisibility);
            BindingAdapters.setBackgroundTintRes(this.actionButton, actionButtonColor);
            BindingAdapters.setIconRes(this.actionButton, actionButtonIcon);
            BindingAdapters.setIconTintRes(this.actionButton, actionButtonTextColor);
            BindingAdapters.setButtonTextColorRes(this.actionButton, detailsTextColor);
            this.contentLayout.setVisibility(stopSectionVisibility);
        }
        // Listeners are attached only on a full rebind. A later change of click listeners or view
        // model needs no reattach, since onItemClick reads both fields at click time.
        if ((dirtyFlags & 0x100L) != 0) {
            this.backIcon.setOnClickListener(mCallback42);
            this.infoIcon.setOnClickListener(mCallback44);
            this.actionButton.setOnClickListener(mCallback43);
        }
        // Header refreshes on full rebind, view model or taskInfo change. With no value, both
        // texts get null and the icon adapter gets 0.
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, taskInfoRiderNameGetValue);
            TextViewBindingAdapter.setText(this.subtitleText, taskInfoTaskTypeTextGetValue);
            BindingAdapters.setImageResourceFallback(this.closeIcon, taskInfoTaskTypeIconGetValue);
        }
        // Runs the included list's pending bindings after this binding's own views are updated.
        ViewDataBinding.executeBindingsOn(list);
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // sourceId comes from the ClickForwarder built in the constructor. Each case passes the
        // current taskData value, which may be null, to its handler. Nothing happens if the
        // listeners, the view model or the LiveData is null.
        switch(sourceId) {
            case 1: {
                TaskClickListeners clickHandler = this.taskClickListeners;
                TaskInfoViewModel viewModel = this.taskInfoViewModel;
                if (clickHandler != null && viewModel != null) {
                    LiveData<StopTaskUiData.RiderTaskUiData> taskData = viewModel.getTaskData();
                    if (taskData != null) {
                        clickHandler.onNoShowItemClick(taskData.getValue());
                    }
                }
                break;
            }
            case 2: {
                TaskClickListeners clickHandler1 = this.taskClickListeners;
                TaskInfoViewModel viewModel1 = this.taskInfoViewModel;
                if (clickHandler1 != null && viewModel1 != null) {
                    LiveData<StopTaskUiData.RiderTaskUiData> taskData1 = viewModel1.getTaskData();
                    if (taskData1 != null) {
                        clickHandler1.onCallRiderClick(taskData1.getValue());
                    }
                }
                break;
            }
            case 3: {
                TaskClickListeners clickHandler2 = this.taskClickListeners;
                TaskInfoViewModel viewModel2 = this.taskInfoViewModel;
                if (clickHandler2 != null && viewModel2 != null) {
                    LiveData<StopTaskUiData.RiderTaskUiData> taskData2 = viewModel2.getTaskData();
                    if (taskData2 != null) {
                        clickHandler2.onActionItemClick(taskData2.getValue());
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 21 sets the click listeners and 286 sets the view model. Any other id returns false so
        // the caller knows it was not handled here.
        boolean variableSet = true;
        if (21 == variableId) {
            setTaskClickListeners((TaskClickListeners) variable);
        } else if (286 == variableId) {
            setTaskInfoViewModel((TaskInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
