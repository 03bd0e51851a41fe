/*
 * Holds four static lookup tables, filled once when the class initializes, that turn an enum
 * constant's ordinal into a small case number for switch statements. Three tables index
 * AddRiderFlow and give RIDER_COUNTER 1 and WALK_ON_BOOKING 2. The fourth indexes AddRiderMode and
 * gives NONE 1. Any constant left unset reads 0, which matches no case.
 */
package via.driver.viewmodel.stops;

import via.driver.network.response.config.features.AddRiderFlow;
import via.driver.v2.stops.AddRiderMode;

public final class AddRiderFlowSwitchMap {
    /**
     * Sized from values().length, so there is one slot per constant; a constant added to the enum
     * later gets a slot that stays 0.
     */
    public static final int[] $SwitchMap$via$driver$network$response$config$features$AddRiderFlow = new int[AddRiderFlow.values().length];
    public static final int[] $SwitchMap$via$driver$v2$stops$AddRiderMode;
    public static final int[] $SwitchMap$via$driver$network$response$config$features$AddRiderFlow$;
    public static final int[] $SwitchMap$via$driver$network$response$config$features$AddRiderFlow$$;

    static {
        AddRiderFlow riderCounter = AddRiderFlow.RIDER_COUNTER;
        $SwitchMap$via$driver$network$response$config$features$AddRiderFlow[riderCounter.ordinal()] = 1;
        AddRiderFlow walkOnBooking = AddRiderFlow.WALK_ON_BOOKING;
        $SwitchMap$via$driver$network$response$config$features$AddRiderFlow[walkOnBooking.ordinal()] = 2;
        $SwitchMap$via$driver$v2$stops$AddRiderMode = new int[AddRiderMode.values().length];
        $SwitchMap$via$driver$v2$stops$AddRiderMode[AddRiderMode.NONE.ordinal()] = 1;
        $SwitchMap$via$driver$network$response$config$features$AddRiderFlow$ = new int[AddRiderFlow.values().length];
        $SwitchMap$via$driver$network$response$config$features$AddRiderFlow$[riderCounter.ordinal()] = 1;
        $SwitchMap$via$driver$network$response$config$features$AddRiderFlow$[walkOnBooking.ordinal()] = 2;
        $SwitchMap$via$driver$network$response$config$features$AddRiderFlow$$ = new int[AddRiderFlow.values().length];
        $SwitchMap$via$driver$network$response$config$features$AddRiderFlow$$[riderCounter.ordinal()] = 1;
        $SwitchMap$via$driver$network$response$config$features$AddRiderFlow$$[walkOnBooking.ordinal()] = 2;
    }
}
