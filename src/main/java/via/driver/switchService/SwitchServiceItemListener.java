/*
 * Wraps a click function so that data-bound rows can call onItemClick with their CityUiData.
 */
package via.driver.switchService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwitchServiceItemListener {
    private final Function1<CityUiData, Unit> onItemClickListener;

    public SwitchServiceItemListener(Function1<? super CityUiData, Unit> onItemClickListener) {
        // The cast holds because the function only takes in CityUiData values and never returns
        // them.
        this.onItemClickListener = (Function1<CityUiData, Unit>) onItemClickListener;
    }

    public final void onItemClick(CityUiData cityUiData) {
        this.onItemClickListener.invoke(cityUiData);
    }
}
