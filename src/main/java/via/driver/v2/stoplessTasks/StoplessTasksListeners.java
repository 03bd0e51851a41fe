/*
 * Holds the three required callbacks of a stopless-task list and exposes a notify method for each.
 * One callback handles a task's action item, one handles undoing that action and one handles a
 * click on a whole row. Each notify method rejects a null argument and then runs its callback
 * synchronously, so an exception from a callback reaches the caller.
 */
package via.driver.v2.stoplessTasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData;

public final class StoplessTasksListeners {
    public StoplessTasksListeners(Function1<? super RiderTaskUiData, Unit> onActionItemClickListener, Function1<? super RiderTaskUiData, Unit> onUndoActionClickListener, Function1<? super StoplessTaskItem.TaskDataItem, Unit> onRowClickListener) {
        Intrinsics.checkNotNullParameter(onActionItemClickListener, "onActionItemClickListener");
        Intrinsics.checkNotNullParameter(onUndoActionClickListener, "onUndoActionClickListener");
        Intrinsics.checkNotNullParameter(onRowClickListener, "onRowClickListener");
        // The casts drop the wildcard so the fields can be invoked directly. This is sound because
        // a function accepting a supertype of RiderTaskUiData also accepts RiderTaskUiData itself.
        this.onActionItemClicked = (Function1<RiderTaskUiData, Unit>) onActionItemClickListener;
        this.onUndoActionClicked = (Function1<RiderTaskUiData, Unit>) onUndoActionClickListener;
        this.onRowClicked = (Function1<StoplessTaskItem.TaskDataItem, Unit>) onRowClickListener;
    }

    public final void notifyActionItemClicked(RiderTaskUiData taskData) {
        Intrinsics.checkNotNullParameter(taskData, "taskData");
        this.onActionItemClicked.invoke(taskData);
    }

    /**
     * Passes the whole row rather than a single task, so the callback sees both tasks and both
     * flags.
     */
    public final void notifyRowClicked(StoplessTaskItem.TaskDataItem taskData) {
        Intrinsics.checkNotNullParameter(taskData, "taskData");
        this.onRowClicked.invoke(taskData);
    }

    public final void notifyUndoActionClicked(RiderTaskUiData taskData) {
        Intrinsics.checkNotNullParameter(taskData, "taskData");
        this.onUndoActionClicked.invoke(taskData);
    }

    private final Function1<RiderTaskUiData, Unit> onActionItemClicked;

    private final Function1<RiderTaskUiData, Unit> onUndoActionClicked;

    private final Function1<StoplessTaskItem.TaskDataItem, Unit> onRowClicked;
}
