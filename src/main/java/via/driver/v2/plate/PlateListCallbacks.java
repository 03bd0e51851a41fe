/*
 * Bundles two callbacks supplied by the host, so a plate list can report a chosen plate and the
 * result of a filter without knowing who handles them. Each method null-checks its string argument
 * and forwards it unchanged.
 */
package via.driver.v2.plate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PlateListCallbacks {
    private final Function1<String, Unit> onItemClickListener;
    private final Function2<Boolean, String, Unit> onListFilteredListener;

    public PlateListCallbacks(Function1<? super String, Unit> onItemClickListener, Function2<? super Boolean, ? super String, Unit> onListFilteredListener) {
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        Intrinsics.checkNotNullParameter(onListFilteredListener, "onListFilteredListener");
        // The casts narrow the wildcard function types to the exact types stored; they hold
        // because each function accepts any String or Boolean passed to it.
        this.onItemClickListener = (Function1<String, Unit>) onItemClickListener;
        this.onListFilteredListener = (Function2<Boolean, String, Unit>) onListFilteredListener;
    }

    public final void selectPlate(String plate) {
        Intrinsics.checkNotNullParameter(plate, "plate");
        this.onItemClickListener.invoke(plate);
    }

    /**
     * The boolean and prefix are passed straight through; their meaning is shared by the caller
     * and the listener, not set here.
     */
    public final void reportListFiltered(boolean it, String prefix) {
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        this.onListFilteredListener.invoke(Boolean.valueOf(it), prefix);
    }
}
