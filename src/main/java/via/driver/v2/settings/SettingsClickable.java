/*
 * Holds one required close callback and exposes close() to run it, while subclasses add further
 * callbacks on top of this one.
 */
package via.driver.v2.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public class SettingsClickable {
    public SettingsClickable(Function0<Unit> onCloseBtnClickedListener) {
        super();
        Intrinsics.checkNotNullParameter(onCloseBtnClickedListener, "onCloseBtnClickedListener");
        this.onCloseBtnClicked = onCloseBtnClickedListener;
    }

    /**
     * Invokes the stored function on every call, with no guard against repeated calls.
     */
    public final void close() {
        this.onCloseBtnClicked.invoke();
    }

    private final Function0<Unit> onCloseBtnClicked;
}
