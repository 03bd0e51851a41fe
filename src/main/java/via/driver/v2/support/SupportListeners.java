/*
 * Holds two Kotlin function callbacks, one with no arguments for the support window hiding and one
 * that takes the unread message count. SupportDelegate calls the notify methods, which invoke
 * them.
 */
package via.driver.v2.support;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SupportListeners {

    private final Function0<Unit> onSmoochHiddenListener;
    private final Function1<Integer, Unit> onUnreadCountChangedListener;

    public SupportListeners(Function0<Unit> onSmoochHiddenListener, Function1<? super Integer, Unit> onUnreadCountChangedListener) {
        this.onSmoochHiddenListener = onSmoochHiddenListener;
        // The cast drops the `? super Integer` bound so the field can be invoked with an Integer.
        this.onUnreadCountChangedListener = (Function1<Integer, Unit>) onUnreadCountChangedListener;
    }

    public final void notifySmoochHidden() {
        this.onSmoochHiddenListener.invoke();
    }

    public final void notifyUnreadCountChanged(int unreadCount) {
        // The int is boxed because Function1 takes an object argument.
        this.onUnreadCountChangedListener.invoke(Integer.valueOf(unreadCount));
    }
}
