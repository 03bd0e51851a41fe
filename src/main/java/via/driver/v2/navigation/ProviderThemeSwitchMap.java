/*
 * Lookup tables indexed by enum ordinal that RouteUiConfig switches on. The first turns the map
 * provider into a case number for line dimensions, and the other three turn the theme mode into a
 * case number for the route, border and passed-route colors.
 */
package via.driver.v2.navigation;

import via.driver.network.response.config.features.mapsProvider.SelectedProvider;
import via.driver.theme.ThemeMode;

public final class ProviderThemeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[SelectedProvider.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        // An unlisted provider reads 0, so RouteUiConfig keeps the dimensions it was passed.
        $EnumSwitchMapping$0[SelectedProvider.MAPBOX.ordinal()] = 1;
        $EnumSwitchMapping$0[SelectedProvider.GOOGLE_MAPS.ordinal()] = 2;
        $EnumSwitchMapping$1 = new int[ThemeMode.values().length];
        ThemeMode night = ThemeMode.NIGHT;
        // NIGHT is 1 and DAY is 2 in all three theme tables.
        $EnumSwitchMapping$1[night.ordinal()] = 1;
        ThemeMode day = ThemeMode.DAY;
        $EnumSwitchMapping$1[day.ordinal()] = 2;
        $EnumSwitchMapping$2 = new int[ThemeMode.values().length];
        $EnumSwitchMapping$2[night.ordinal()] = 1;
        $EnumSwitchMapping$2[day.ordinal()] = 2;
        $EnumSwitchMapping$3 = new int[ThemeMode.values().length];
        $EnumSwitchMapping$3[night.ordinal()] = 1;
        $EnumSwitchMapping$3[day.ordinal()] = 2;
    }
}
