/*
 * Bundles six click callbacks for a stop-task row: main action, call rider, no-show, row tap, task
 * info and undo. Each on...Click method forwards the task data to its callback unchanged.
 * TaskRowAdapter passes one instance to every row holder, and BreakTaskViewHolder hands it to its
 * layout.
 */
package via.driver.v2.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import via.driver.viewmodel.stops.StopTaskUiData;

public final class TaskClickListeners {
    private final Function1<StopTaskUiData, Unit> actionItemListener;
    private final Function1<StopTaskUiData, Unit> callRiderListener;
    private final Function1<StopTaskUiData, Unit> noShowListener;
    private final Function1<StopTaskUiData, Unit> rowListener;
    private final Function1<StopTaskUiData, Unit> taskInfoListener;
    private final Function1<StopTaskUiData, Unit> undoActionListener;

    /**
     * Parameter order differs from field order: action, no-show, row, undo, call rider, then task
     * info, so arguments must be passed in exactly that order. Each cast only fixes the generic
     * type of its callback.
     */
    public TaskClickListeners(Function1<? super StopTaskUiData, Unit> onActionItemClickListener, Function1<? super StopTaskUiData, Unit> onNoShowItemClickListener, Function1<? super StopTaskUiData, Unit> onRowItemClickListener, Function1<? super StopTaskUiData, Unit> onUndoActionClickListener, Function1<? super StopTaskUiData, Unit> onCallRiderClickListener, Function1<? super StopTaskUiData, Unit> onTaskInfoClickListener) {
        this.actionItemListener = (Function1<StopTaskUiData, Unit>) onActionItemClickListener;
        this.noShowListener = (Function1<StopTaskUiData, Unit>) onNoShowItemClickListener;
        this.rowListener = (Function1<StopTaskUiData, Unit>) onRowItemClickListener;
        this.undoActionListener = (Function1<StopTaskUiData, Unit>) onUndoActionClickListener;
        this.callRiderListener = (Function1<StopTaskUiData, Unit>) onCallRiderClickListener;
        this.taskInfoListener = (Function1<StopTaskUiData, Unit>) onTaskInfoClickListener;
    }

    public final void onActionItemClick(StopTaskUiData taskData) {
        // Callbacks are stored without a null check, so a null one throws NullPointerException
        // when its click arrives.
        this.actionItemListener.invoke(taskData);
    }

    public final void onCallRiderClick(StopTaskUiData taskData) {
        this.callRiderListener.invoke(taskData);
    }

    public final void onNoShowItemClick(StopTaskUiData taskData) {
        this.noShowListener.invoke(taskData);
    }

    public final void onRowItemClick(StopTaskUiData taskData) {
        this.rowListener.invoke(taskData);
    }

    public final void onTaskInfoClick(StopTaskUiData taskData) {
        this.taskInfoListener.invoke(taskData);
    }

    public final void onUndoActionClick(StopTaskUiData taskData) {
        this.undoActionListener.invoke(taskData);
    }
}
