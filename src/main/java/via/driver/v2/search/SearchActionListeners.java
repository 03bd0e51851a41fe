/*
 * Wraps two Kotlin no-argument callbacks given at construction and runs each through its own
 * invoke method. A search screen can report a back press or a clear-search tap without knowing
 * what the handlers do.
 */
package via.driver.v2.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class SearchActionListeners {
    private final Function0<Unit> onSearchBackPressedListener;
    private final Function0<Unit> onClearSearchClickListener;

    public SearchActionListeners(@NotNull Function0<Unit> onSearchBackPressedListener,
                                 @NotNull Function0<Unit> onClearSearchClickListener) {
        this.onSearchBackPressedListener = onSearchBackPressedListener;
        this.onClearSearchClickListener = onClearSearchClickListener;
    }

    /**
     * Runs the stored callback directly on the calling thread, and its Unit result is dropped.
     */
    public final void invokeSearchBackPressed() {
        onSearchBackPressedListener.invoke();
    }

    public final void invokeClearSearchClick() {
        onClearSearchClickListener.invoke();
    }
}
