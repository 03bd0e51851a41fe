/*
 * Wraps one required add-rider callback so that a view can fire it through performAddRiderClick. A
 * null callback is rejected at construction, and each call invokes it again synchronously.
 */
package via.driver.v2.stoplessTasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AddRiderClickHandler {
    public AddRiderClickHandler(Function0<Unit> onAddRiderButtonClickListener) {
        Intrinsics.checkNotNullParameter(onAddRiderButtonClickListener, "onAddRiderButtonClickListener");
        this.onAddRiderClicked = onAddRiderButtonClickListener;
    }

    public final void performAddRiderClick() {
        this.onAddRiderClicked.invoke();
    }

    private final Function0<Unit> onAddRiderClicked;
}
