/*
 * Holds the two row actions of the scan snackbar list, close and undo. Each click is forwarded,
 * with the row position, to the function that the host supplied.
 */
package via.driver.v2.qrScanning;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ScanningSnackbarListeners {
    private final Function1<Integer, Unit> onCloseItemClickListener;
    private final Function2<Integer, ScanningSnackbarData, Unit> onUndoActionClickListener;

    public ScanningSnackbarListeners(Function1<? super Integer, Unit> onCloseItemClickListener, Function2<? super Integer, ? super ScanningSnackbarData, Unit> onUndoActionClickListener) {
        Intrinsics.checkNotNullParameter(onCloseItemClickListener, "onCloseItemClickListener");
        Intrinsics.checkNotNullParameter(onUndoActionClickListener, "onUndoActionClickListener");
        this.onCloseItemClickListener = (Function1<Integer, Unit>) onCloseItemClickListener;
        this.onUndoActionClickListener = (Function2<Integer, ScanningSnackbarData, Unit>) onUndoActionClickListener;
    }

    public final void onCloseItemClick(int position) {
        // The position is boxed and passed on without any range check.
        this.onCloseItemClickListener.invoke(Integer.valueOf(position));
    }

    /**
     * Undo passes the row's data along with its position, and taskData must be non-null.
     */
    public final void onUndoActionClick(int position, ScanningSnackbarData taskData) {
        Intrinsics.checkNotNullParameter(taskData, "taskData");
        this.onUndoActionClickListener.invoke(Integer.valueOf(position), taskData);
    }
}
