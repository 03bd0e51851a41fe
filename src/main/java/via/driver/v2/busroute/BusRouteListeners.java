/*
 * Wraps two Kotlin function callbacks for a bus route list: one gets the clicked FixedLineData
 * item, the other gets a filtered flag with its prefix. The notify methods forward straight to
 * them.
 */
package via.driver.v2.busroute;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import via.driver.v2.model.shift.FixedLineData;

public final class BusRouteListeners {

    private final Function1<FixedLineData, Unit> onItemClickListener;
    private final Function2<Boolean, String, Unit> onListFilteredListener;

    public BusRouteListeners(Function1<? super FixedLineData, Unit> onItemClickListener, Function2<? super Boolean, ? super String, Unit> onListFilteredListener) {
        // The casts drop the `? super` bounds so the fields can be invoked directly with these
        // argument types.
        this.onItemClickListener = (Function1<FixedLineData, Unit>) onItemClickListener;
        this.onListFilteredListener = (Function2<Boolean, String, Unit>) onListFilteredListener;
    }

    public final void notifyItemClicked(FixedLineData line) {
        this.onItemClickListener.invoke(line);
    }

    public final void notifyListFiltered(boolean isFiltered, String prefix) {
        // The boolean is boxed because Function2 takes object arguments.
        this.onListFilteredListener.invoke(Boolean.valueOf(isFiltered), prefix);
    }
}
