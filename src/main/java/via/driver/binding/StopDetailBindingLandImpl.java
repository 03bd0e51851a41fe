/*
 * Binds one stop's ride-task data and click handlers onto a landscape stop-row layout and four
 * included sub-layouts. setStop and setTask store their values, set a bit in dirtyFlags and
 * request a rebind; executeBindings later snapshots those bits and pushes derived text, colors,
 * icons and visibilities onto the views. Changes reported by the included bindings come in through
 * onFieldChange and also force a rebind. Clicks on the row, footer text and task-info button
 * arrive in onItemClick, which reads the current task and stop at click time. Until invalidateAll
 * has run once, no click listeners are attached; the constructor makes that call.
 */
package via.driver.binding;

import via.viavan.driver.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.viewmodel.stops.StopTaskUiData;
import via.driver.v2.tasks.TaskClickListeners;

public class StopDetailBindingLandImpl extends StopDetailBinding implements ClickForwarder.OnItemClickListener{

    /**
     * Describes which layout slots hold included layouts, so mapBindings can build their child
     * bindings into the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps view ids to bindings-array slots for views that are looked up by id rather than by a
     * binding tag.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static  {
    // Sized to 25, the same slot count passed to mapBindings; every slot index used below must
    // stay under 25.
    INCLUDES = new ViewDataBinding.IncludedLayouts(25);
    // Slot 0, the root, contains the action-button include, stored in slot 17; slot 5 contains the
    // indications include in slot 16; slot 12 contains the no-show and call includes in slots 18
    // and 19.
    INCLUDES.setIncludes(0, new String[] {"action_button_landscape"}, new int[] {17}, new int[] {via.viavan.driver.R.layout.action_button_landscape});
    INCLUDES.setIncludes(5, new String[] {"view_ride_indications_v2"}, new int[] {16}, new int[] {via.viavan.driver.R.layout.view_ride_indications_v2});
    INCLUDES.setIncludes(12, new String[] {"no_show_button_landscape", "call_button_landscape"}, new int[] {18, 19}, new int[] {via.viavan.driver.R.layout.no_show_button_landscape, via.viavan.driver.R.layout.call_button_landscape});
    // These slots (14, 15 and 20 to 24) fill the remaining indices not covered by tagged views or
    // includes.
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(via.viavan.driver.R.id.noShowDivider, 14);
    VIEWS_WITH_IDS.put(via.viavan.driver.R.id.callDivider, 15);
    VIEWS_WITH_IDS.put(via.viavan.driver.R.id.taskIcon, 20);
    VIEWS_WITH_IDS.put(via.viavan.driver.R.id.dummyButtonsBarrier, 21);
    VIEWS_WITH_IDS.put(R.id.divider, 22);
    VIEWS_WITH_IDS.put(via.viavan.driver.R.id.taskRowOverlay, 23);
    VIEWS_WITH_IDS.put(via.viavan.driver.R.id.taskRowExpanded, 24);
    }

    /**
     * Held only by this class: slot 1 is the avatar image loaded from a URL, and slot 3 is the
     * status icon.
     */
    @NonNull
    private final ImageView leftIcon;
    @NonNull
    private final ImageView rightIcon;

    /**
     * ClickForwarder instances tagged 1, 2 and 3; each reports its tag to onItemClick as the
     * position.
     */
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener thirdClickListener;

    /**
     * Bits 0x1 to 0x8 mark a change in one of the four observed includes, 0x10 a new task, 0x20 a
     * new stop and 0x40 a full invalidation. The initial -1 is replaced by 0x40 when the
     * constructor calls invalidateAll. Reads and writes go through synchronized(this) because
     * setters may run on another thread than executeBindings.
     */
    private long dirtyFlags = -1L;


    /**
     * Inflated views are resolved into a 25-slot array first, and the private constructor then
     * picks the typed entries out by index.
     */
    public StopDetailBindingLandImpl(final  DataBindingComponent bindingComponent, @NonNull final  View root){
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * The 4 passed to the base class is the number of observed local fields, matching the four
     * cases handled in onFieldChange.
     */
    private StopDetailBindingLandImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings){
        super(bindingComponent, root, 4, (View) bindings[15], (View) bindings[22], (Barrier) bindings[21], (MaterialButton) bindings[10],
                (MaterialButton) bindings[9], (View) bindings[14], (TextView) bindings[7], null, (AbstractTaskStopBinding) bindings[17],
                (ImageView) bindings[8], (ConstraintLayout) bindings[12], null, (RideStopsBinding) bindings[19], (View) bindings[13], null, (TaskStopBinding2) bindings[18],
                (FrameLayout) bindings[20], (TextView) bindings[2], (StopListBinding) bindings[16], (TextView) bindings[4], (ConstraintLayout) bindings[24],
                (MotionLayout) bindings[0], (View) bindings[23], (TextView) bindings[6], (FrameLayout) bindings[5], (TextView) bindings[11]);
        // Clearing the tags removes the markers mapBindings used to find these views, so they do
        // not leak into later view-tag lookups.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.leftIcon = (ImageView) bindings[1];
        this.leftIcon.setTag(null);
        this.rightIcon = (ImageView) bindings[3];
        this.rightIcon.setTag(null);
        this.stopNameView.setTag(null);
        // Registering each include ties it to this binding as its parent; hasPendingBindings,
        // invalidateAll and setLifecycleOwner rely on all four includes.
        setContainedBinding(this.stopInfoBinding);
        this.taskIcon.setTag(null);
        this.stopRoot.setTag(null);
        setContainedBinding(this.headerBinding);
        this.progressDivider.setTag(null);
        setContainedBinding(this.timerBinding);
        this.actionLabel.setTag(null);
        setContainedBinding(this.stoplessBinding);
        this.subtitleView.setTag(null);
        this.motionLayout.setTag(null);
        this.durationView.setTag(null);
        this.footerContainer.setTag(null);
        this.footerText.setTag(null);
        // Stores this binding on the root view so the binding can be found again from that view.
        setRootTag(root);
        // The listeners are created once here but attached to views only in executeBindings, and
        // only when bit 0x40 is set.
        this.firstClickListener = new ClickForwarder(this, 1);
        this.secondClickListener = new ClickForwarder(this, 2);
        this.thirdClickListener = new ClickForwarder(this, 3);
        // Must come last: it sets 0x40, so the first executeBindings applies every view value and
        // attaches the click listeners.
        invalidateAll();
    }

    /**
     * Only fieldId 0, a change of the whole observed object, sets 0x2; returning true lets the
     * base class schedule a rebind, and other field ids are ignored.
     */
    private  boolean onChangeTaskRowState(final AbstractTaskStopBinding taskStopBinding, final int fieldId){
        if ( fieldId == 0){
            synchronized (this){
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern as the other onChange handlers, with bit 0x8 for the RideStopsBinding include.
     */
    private   boolean onChangeTaskRowLabels(final  RideStopsBinding ridelrStopsBinding, final  int fieldId){
        if (fieldId == 0){
            synchronized (this){
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private  boolean onChangeTaskRowRides(final TaskStopBinding2 taskStopBinding2, final int fieldId){
        if (fieldId == 0){
            synchronized (this){
                this.dirtyFlags |= 0x4L;
            }
            return  true;
        }
        return false;
    }

    /**
     * Bit 0x1 is not tested by any view update in executeBindings; the rebind it triggers still
     * re-runs the included bindings at the end of that method.
     */
    private boolean onChangeTaskRowTask(final StopListBinding stopListBinding, final int fieldId){
        if (fieldId == 0){
            synchronized (this){
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return  false;
    }


    /**
     * True if this binding has unapplied bits or any of the four includes still has pending work;
     * the lock covers only this object's own flags.
     */
    @Override
    public  boolean hasPendingBindings(){
        synchronized (this){
            if (this.dirtyFlags != 0){
                return true;
            }
        }
        if (this.stoplessBinding.hasPendingBindings()){
            return  true;
        }
        if (this.stopInfoBinding.hasPendingBindings()){
            return  true;
        }
        if (this.timerBinding.hasPendingBindings()){
            return true;
        }
        if (this.headerBinding.hasPendingBindings()){
            return true;
        }
        return false;
    }

    /**
     * Sets exactly 0x40 rather than OR-ing, then invalidates the includes before asking for a
     * rebind, so a full pass covers the whole tree.
     */
    @Override
    public void invalidateAll() {
        synchronized (this){
            this.dirtyFlags = 64L;
        }
        this.stoplessBinding.invalidateAll();
        this.stopInfoBinding.invalidateAll();
        this.timerBinding.invalidateAll();
        this.headerBinding.invalidateAll();
        requestRebind();
    }

    /**
     * localFieldId 0 to 3 identify the four observed includes in the order they were registered;
     * any other id returns false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId){
        switch (localFieldId){
            case  0:
                return  onChangeTaskRowTask((StopListBinding) object, fieldId);
            case  1:
                return onChangeTaskRowState((AbstractTaskStopBinding) object, fieldId);
            case  2:
                return onChangeTaskRowRides((TaskStopBinding2)object, fieldId);
            case  3:
                return onChangeTaskRowLabels((RideStopsBinding) object, fieldId);
        }
        return  false;
    }

    /**
     * Passing the same owner to each include lets their lifecycle-aware observers follow this
     * row's lifecycle.
     */
    @Override
    public void setLifecycleOwner( final  LifecycleOwner lifecycleOwner){
        super.setLifecycleOwner(lifecycleOwner);
        this.stoplessBinding.setLifecycleOwner(lifecycleOwner);
        this.stopInfoBinding.setLifecycleOwner(lifecycleOwner);
        this.timerBinding.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }
    /**
     * The field is written before the bit is set, so the pass that sees 0x10 reads the new task.
     */
    @Override
    public  void setTask(@Nullable final  TaskClickListeners taskClickListeners){
        this.mTask = taskClickListeners;
        synchronized (this){
            this.dirtyFlags |= 0x10L;
        }
        // 21 is the same variable id that setVariable routes to this method.
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * Bit 0x20 drives every stop-derived view update; 272 is the id setVariable routes here.
     */
    @Override
    public void setStop(@Nullable final StopTaskUiData.RiderTaskUiData stop){
        this.mStop = stop;
        synchronized ((this)){
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(272);
        super.requestRebind();
    }



    /**
     * position is the tag given to the ClickForwarder: 1 is the row (motionLayout), 2 the footer
     * text and 3 the task-info button.
     */
    @Override
    public final void onItemClick(final int position, final View view){
        final boolean isEnable;
        switch (position){
            case 1:
                // Task and stop are read at click time, so a click uses whatever was last set,
                // even if no rebind has run since; with no task the click does nothing, and a null
                // stop is passed on as is.
                final TaskClickListeners taskClickListeners = this.mTask;
                final StopTaskUiData.RiderTaskUiData stop = this.mStop;
                isEnable = taskClickListeners != null;
                if (isEnable){
                    taskClickListeners.onRowItemClick(stop);
                }
                break;
            case 2:
                final TaskClickListeners taskClickListeners2 = this.mTask;
                final StopTaskUiData.RiderTaskUiData stop2 = this.mStop;
                isEnable = taskClickListeners2 != null;
                if (isEnable){
                    taskClickListeners2.onUndoActionClick(stop2);
                }
                break;
            case 3:
                final TaskClickListeners taskClickListeners3 = this.mTask;
                final StopTaskUiData.RiderTaskUiData stop3 = this.mStop;
                isEnable = (taskClickListeners3 != null);
                if (isEnable){
                    taskClickListeners3.onTaskInfoClick(stop3);
                }
        }
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a setter that runs during this pass sets
        // fresh bits and causes another pass instead of being lost.
        long dirtyFlags;
        synchronized (this){
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final TaskClickListeners task = this.mTask;
        float topMargin = 0.0f;
        final StopTaskUiData.RiderTaskUiData stop = this.mStop;
        // Non-zero when the stop changed (0x20) or everything was invalidated (0x40); only then
        // are the stop-derived values computed and applied.
        final long stopDirtyFlags = dirtyFlags & 0x60L;
        int rightIconTint;
        boolean headerVisible;
        int rowBackground;
        boolean taskInfoVisible;
        int buttonBackground;
        boolean canCancel;
        boolean timerVisible;
        int actionLabelTint;
        int stoplessVisibility;
        int headerVisibility;
        int taskInfoVisibility;
        int durationVisibility;
        String stopName;
        int durationText;
        String subtitle;
        int actionLabelVisibility;
        int footerVisibility;
        String actionLabelText;
        int rightIconRes;
        int subtitleColor;
        int timerVisibility;
        String leftIconUrl;
        int rightIconVisibility;
        int leftIconPlaceholder;
        int taskIconVisibility;
        int stopNameVisibility;
        int buttonStrokeColor;
        if (stopDirtyFlags != 0L) {
            boolean taskIconVisible;
            boolean stopNameVisible;
            boolean durationVisible;
            boolean stoplessVisible;
            boolean actionLabelVisible;
            boolean footerVisible;
            boolean rightIconVisible;
            // Every value shown in the row is read from the stop here. subtitleColor and
            // rightIconTint both come from getTitleColor, and the button background and stroke
            // both come from getActionButtonColor.
            if (stop != null) {
                taskIconVisible = via.driver.viewmodel.TaskUiExtensionsKt.hasImportantTaskInfo(stop);
                stopNameVisible = !stop.isHidden();
                stopName = stop.getTitle();
                durationText = stop.getStatusTextRes();
                subtitle = stop.getDropoffAddress();
                rightIconTint = stop.getTitleColor();
                durationVisible = stop.isNotInProgress();
                stoplessVisible = stop.shouldShowConcessions();
                actionLabelText = stop.getNumberOfPassengersLabel();
                headerVisible = stop.hasDriverCallAction();
                rightIconRes = stop.getStatusIconRes();
                buttonStrokeColor = stop.getActionButtonColor();
                subtitleColor = stop.getTitleColor();
                rowBackground = stop.getAvatarBackgroundColor();
                taskInfoVisible = stop.shouldShowTaskInfo();
                actionLabelVisible = stop.shouldShowPassengerCount();
                leftIconUrl = stop.getIconUrl();
                footerVisible = stop.isEnded();
                buttonBackground = stop.getActionButtonColor();
                canCancel = stop.isNoShowButtonEnabled();
                timerVisible = stop.canPickUpRider();
                leftIconPlaceholder = stop.getAvatarIcon();
                actionLabelTint = stop.getPassengersBackgroundRes();
                rightIconVisible = stop.isPendingOrCurrent();
            }
            else {
                stopName = null;
                subtitle = null;
                actionLabelText = null;
                leftIconUrl = null;
                taskIconVisible = false;
                stopNameVisible = false;
                durationText = 0;
                rightIconTint = 0;
                durationVisible = false;
                stoplessVisible = false;
                headerVisible = false;
                rightIconRes = 0;
                buttonStrokeColor = 0;
                subtitleColor = 0;
                rowBackground = 0;
                taskInfoVisible = false;
                actionLabelVisible = false;
                footerVisible = false;
                buttonBackground = 0;
                canCancel = false;
                timerVisible = false;
                leftIconPlaceholder = 0;
                actionLabelTint = 0;
                rightIconVisible = false;
            }
            // Each branch ORs a marker bit into the local copy of the flags. Most markers are not
            // read again; 0x400, set when timerVisible is true, is what lets
            // headerOrTaskInfoVisible be computed further down.
            if (stopDirtyFlags != 0L) {
                dirtyFlags |= taskIconVisible ? 67108864L : 33554432L;
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                dirtyFlags |= stopNameVisible ? 262144L : 131072L;
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                if (durationVisible) {
                    dirtyFlags = (dirtyFlags | 0x10000L) | 4194304L;
                }
                else {
                    dirtyFlags = (dirtyFlags | 0x8000L) | 2097152L;
                }
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                dirtyFlags |= stoplessVisible ? 17179869184L : 8589934592L;
            }
            if ((dirtyFlags & 0x400L) != 0L) {
                dirtyFlags |= headerVisible ? 256L : 128L;
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                if (headerVisible) {
                    dirtyFlags = (dirtyFlags | 0x40000000L) | 274877906944L;
                }
                else {
                    dirtyFlags = (dirtyFlags | 0x20000000L) | 137438953472L;
                }
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                if (taskInfoVisible) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                dirtyFlags |= actionLabelVisible ? 268435456L : 134217728L;
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                dirtyFlags |= footerVisible ? 4096L : 2048L;
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                if (timerVisible) {
                    dirtyFlags = (dirtyFlags | 0x400L) | 68719476736L;
                }
                else {
                    dirtyFlags = (dirtyFlags | 0x200L) | 34359738368L;
                }
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                dirtyFlags |= rightIconVisible ? 1048576L : 524288L;
            }
            // 0 and 8 are View.VISIBLE and View.GONE.
            taskIconVisibility = taskIconVisible ? 0 : 8;
            stopNameVisibility = stopNameVisible ? 0 : 8;
            durationVisibility = durationVisible ? 0 : 8;
            // The subtitle gets the medium gap above it only while the duration line is shown,
            // otherwise the none dimension, so no empty space is left above it.
            if (durationVisible) {
                topMargin = this.subtitleView.getResources().getDimension(via.viavan.driver.R.dimen.gap_medium);
            }
            else {
                topMargin = this.subtitleView.getResources().getDimension(via.viavan.driver.R.dimen.none);
            }
            stoplessVisibility = stoplessVisible ? 0 : 8;
            headerVisibility = headerVisible ? 0 : 8;
            timerVisibility = timerVisible ? 0 : 8;
            rightIconVisibility = rightIconVisible ? 0 : 8;
            taskInfoVisibility = taskInfoVisible ? 0 : 8;
            actionLabelVisibility = actionLabelVisible ? 0 : 8;
            footerVisibility = footerVisible ? 0 : 8;
        }
        else {
            stopName = null;
            subtitle = null;
            actionLabelText = null;
            leftIconUrl = null;
            taskIconVisibility = 0;
            stopNameVisibility = 0;
            stoplessVisibility = 0;
            headerVisibility = 0;
            rightIconTint = 0;
            headerVisible = false;
            rowBackground = 0;
            taskInfoVisible = false;
            buttonBackground = 0;
            canCancel = false;
            timerVisible = false;
            actionLabelTint = 0;
            taskInfoVisibility = 0;
            durationVisibility = 0;
            durationText = 0;
            actionLabelVisibility = 0;
            footerVisibility = 0;
            rightIconRes = 0;
            buttonStrokeColor = 0;
            subtitleColor = 0;
            timerVisibility = 0;
            rightIconVisibility = 0;
            leftIconPlaceholder = 0;
        }
        if ((dirtyFlags & 0x4000000080L) != 0L) {
            if (stop != null) {
                taskInfoVisible = stop.shouldShowTaskInfo();
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                dirtyFlags |= !taskInfoVisible ? 8192L : 16384L;
            }
        }
        // Stays false unless 0x400 was set, which happens only when timerVisible is true.
        boolean headerOrTaskInfoVisible;
        if ((0x400L & dirtyFlags) != 0L) {
            if (headerVisible) {
                headerOrTaskInfoVisible = true;
            }
            else {
                headerOrTaskInfoVisible = taskInfoVisible;
            }
        }
        else {
            headerOrTaskInfoVisible = false;
        }
        // The call divider (topDivider) shows only when the header and task info are both visible:
        // taskInfoVisible is forced false when headerVisible is false. Example: header true and
        // task info false gives GONE; both true gives VISIBLE.
        final long callDividerDirtyFlags = dirtyFlags & 0x60L;
        int callDividerVisibility;
        if (callDividerDirtyFlags != 0L) {
            if (!headerVisible) {
                taskInfoVisible = false;
            }
            if (callDividerDirtyFlags != 0L) {
                dirtyFlags |= taskInfoVisible ? 16777216L : 8388608L;
            }
            if (!taskInfoVisible) {
                callDividerVisibility = 8;
            }
            else {
                callDividerVisibility = 0;
            }
        }
        else {
            callDividerVisibility = 0;
        }
        // stopBadge shows only if timerVisible holds and the header or task info is visible.
        // Example: timer true, header false and task info true gives VISIBLE; timer false gives
        // GONE whatever the other two are.
        final long noShowDividerDirtyFlags = dirtyFlags & 0x60L;
        int noShowDividerVisibility;
        if (noShowDividerDirtyFlags != 0L) {
            if (!timerVisible) {
                headerOrTaskInfoVisible = false;
            }
            if (noShowDividerDirtyFlags != 0L) {
                dirtyFlags |= headerOrTaskInfoVisible ? 4294967296L : 2147483648L;
            }
            noShowDividerVisibility = headerOrTaskInfoVisible ? 0 : 8;
        }
        else {
            noShowDividerVisibility = 0;
        }
        // Every stop-derived view and the stop on each include are updated together in this block,
        // on a stop change or a full invalidation.
        if ((0x60L & dirtyFlags) != 0L) {
            this.topDivider.setVisibility(callDividerVisibility);
            BindingAdapters.setBackgroundTintRes(this.primaryButton, buttonBackground);
            // A zero color means there is no resource, so the stroke is set only for a non-zero
            // id; with a null stop the previous stroke stays.
            if (buttonStrokeColor != 0) {
                this.primaryButton.setStrokeColorResource(buttonStrokeColor);
            }
            BindingAdapters.setBackgroundTintRes(this.secondaryButton, buttonBackground);
            if (buttonStrokeColor != 0) {
                this.secondaryButton.setStrokeColorResource(buttonStrokeColor);
            }
            // The placeholder resource is shown when the URL is null or cannot be loaded,
            // depending on BindingAdapters.
            BindingAdapters.loadImageWithPlaceHolder(this.leftIcon, leftIconUrl, leftIconPlaceholder);
            BindingAdapters.setTintRes(this.rightIcon, rightIconTint);
            BindingAdapters.setImageRes(this.rightIcon, rightIconRes);
            this.rightIcon.setVisibility(rightIconVisibility);
            this.stopBadge.setVisibility(noShowDividerVisibility);
            TextViewBindingAdapter.setText(this.stopNameView, stopName);
            this.stopNameView.setVisibility(stopNameVisibility);
            this.stopInfoBinding.setStop(stop);
            this.taskIcon.setVisibility(taskIconVisibility);
            this.headerBinding.getRoot().setVisibility(headerVisibility);
            this.headerBinding.setStopsModel(stop);
            ((MaterialButton) this.progressDivider).setVisibility(taskInfoVisibility);
            this.timerBinding.getRoot().setVisibility(timerVisibility);
            this.timerBinding.setEnabled(canCancel);
            this.timerBinding.setStop(stop);
            BindingAdapters.setBackgroundRes(this.actionLabel, actionLabelTint);
            TextViewBindingAdapter.setText(this.actionLabel, actionLabelText);
            this.actionLabel.setVisibility(actionLabelVisibility);
            this.stoplessBinding.getRoot().setVisibility(stoplessVisibility);
            BindingAdapters.setTopMargin(this.subtitleView, topMargin);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            BindingAdapters.setTextColorRes(this.subtitleView, subtitleColor);
            BindingAdapters.setBackgroundTintRes(this.motionLayout, rowBackground);
            // A zero status resource leaves the duration text null instead of looking up resource
            // id 0.
            this.durationView.setText(durationText != 0 ? this.durationView.getResources().getText(durationText) : null);
            this.durationView.setVisibility(durationVisibility);
            this.footerText.setVisibility(footerVisibility);
        }
        // Runs when the task changed (0x10) or on a full invalidation (0x40), so the three
        // includes that take a task get the current one.
        if ((dirtyFlags & 0x50L) != 0x0L) {
            this.stopInfoBinding.setTask(task);
            this.headerBinding.setTasksModel(task);
            this.timerBinding.setTask(task);
        }
        // Listeners are attached only on a full invalidation, since they never change after
        // construction.
        if ((dirtyFlags & 0x40L) != 0x0L) {
            ((MaterialButton) this.progressDivider).setOnClickListener((View.OnClickListener)this.thirdClickListener);
            this.motionLayout.setOnClickListener((View.OnClickListener)this.firstClickListener);
            this.footerText.setOnClickListener((View.OnClickListener)this.secondClickListener);
        }
        // The includes run their own pending bindings last, after the stop and task were handed to
        // them above.
        ViewDataBinding.executeBindingsOn(this.stoplessBinding);
        ViewDataBinding.executeBindingsOn(this.stopInfoBinding);
        ViewDataBinding.executeBindingsOn(this.timerBinding);
        ViewDataBinding.executeBindingsOn(this.headerBinding);
    }

    /**
     * Returns false for an unknown variable id so that the caller can tell the variable does not
     * belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setTask((TaskClickListeners) variable);
        } else if (272 == variableId) {
            setStop((StopTaskUiData.RiderTaskUiData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
