/*
 * Holds int tables that turn enum ordinals into small case numbers, filled once in the static
 * initializer when the class first loads. Each table is sized by its enum's values().length, so an
 * ordinal never falls out of range, and any constant not assigned keeps 0, which matches no case.
 * The ChangeAction tables map UPDATE to 1, REMOVE to 2 and ADD to 3; the three mode tables map
 * NIGHT to 1 and DAY to 2.
 */
package via.driver.v2.polyline;

import via.driver.i.change.ChangeAction;
import via.driver.map.viewmodel.MapStyleProvider;

// Ordinal lookup tables for switches over ChangeAction and MapStyleProvider.MapMode.
public final class ViewStateMapping {
    /**
     * Allocated at its declaration; the other tables are allocated inside the static block, each
     * before its first write.
     */
    public static final int[] $SwitchMap$via$driver$map$change$ChangeAction = new int[ChangeAction.values().length];
    /**
     * Same contents as the table above.
     */
    public static final int[] $SwitchMap$via$driver$map$change$ChangeAction$;
    /**
     * This and the next two tables are identical tables for MapStyleProvider.MapMode.
     */
    public static final int[] $SwitchMap$via$driver$map$style$MapStyle$Mode;
    public static final int[] $SwitchMap$via$driver$map$style$MapStyle$Mode$;
    public static final int[] $SwitchMap$via$driver$map$style$MapStyle$Mode$$;

    static {
        // The constants are read once into locals and reused for the second table's ordinals.
        ChangeAction update = ChangeAction.UPDATE;
        $SwitchMap$via$driver$map$change$ChangeAction[update.ordinal()] = 1;
        ChangeAction remove = ChangeAction.REMOVE;
        $SwitchMap$via$driver$map$change$ChangeAction[remove.ordinal()] = 2;
        ChangeAction add = ChangeAction.ADD;
        $SwitchMap$via$driver$map$change$ChangeAction[add.ordinal()] = 3;
        $SwitchMap$via$driver$map$change$ChangeAction$ = new int[ChangeAction.values().length];
        $SwitchMap$via$driver$map$change$ChangeAction$[update.ordinal()] = 1;
        $SwitchMap$via$driver$map$change$ChangeAction$[remove.ordinal()] = 2;
        $SwitchMap$via$driver$map$change$ChangeAction$[add.ordinal()] = 3;
        $SwitchMap$via$driver$map$style$MapStyle$Mode = new int[MapStyleProvider.MapMode.values().length];
        MapStyleProvider.MapMode night = MapStyleProvider.MapMode.NIGHT;
        $SwitchMap$via$driver$map$style$MapStyle$Mode[night.ordinal()] = 1;
        MapStyleProvider.MapMode day = MapStyleProvider.MapMode.DAY;
        $SwitchMap$via$driver$map$style$MapStyle$Mode[day.ordinal()] = 2;
        $SwitchMap$via$driver$map$style$MapStyle$Mode$ = new int[MapStyleProvider.MapMode.values().length];
        $SwitchMap$via$driver$map$style$MapStyle$Mode$[night.ordinal()] = 1;
        $SwitchMap$via$driver$map$style$MapStyle$Mode$[day.ordinal()] = 2;
        $SwitchMap$via$driver$map$style$MapStyle$Mode$$ = new int[MapStyleProvider.MapMode.values().length];
        $SwitchMap$via$driver$map$style$MapStyle$Mode$$[night.ordinal()] = 1;
        $SwitchMap$via$driver$map$style$MapStyle$Mode$$[day.ordinal()] = 2;
    }
}
