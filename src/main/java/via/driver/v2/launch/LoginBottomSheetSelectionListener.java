/*
 * Wraps a callback and forwards each checked SelectionUiData to it; the row binding holds this
 * object as its handler.
 */
package via.driver.v2.launch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoginBottomSheetSelectionListener {
    private final Function1<SelectionUiData, Unit> onItemChecked;

    @SuppressWarnings("unchecked")
    public LoginBottomSheetSelectionListener(Function1<? super SelectionUiData, Unit> onItemCheckedListener) {
        // The unchecked cast holds because the callback is only ever invoked with a
        // SelectionUiData.
        this.onItemChecked = (Function1<SelectionUiData, Unit>) onItemCheckedListener;
    }

    public final void dispatchItemChecked(SelectionUiData selectionUiData) {
        this.onItemChecked.invoke(selectionUiData);
    }
}
