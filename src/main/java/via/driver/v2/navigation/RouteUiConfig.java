/*
 * Holds the Android resource ids used to draw a navigation route: line widths and border gaps for
 * the route and its arrow, and day and night colors for the route, its current border, the passed
 * part and the arrow. The constructor takes every value but then overwrites the dimensions by map
 * provider and most colors by whether the city config is v2. The arguments therefore matter mainly
 * for unmapped providers and for the after-next-stop night color. Three resolve methods read the
 * app-wide theme mode at call time and pick the day or night variant, so their result can change
 * between calls on the same instance.
 */
package via.driver.v2.navigation;

import androidx.lifecycle.LiveData;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigManager;
import via.driver.network.response.config.features.mapsProvider.SelectedProvider;
import via.driver.theme.DayNightThemeManager;
import via.driver.theme.ThemeMode;
import via.viavan.driver.R;

public final class RouteUiConfig {
    /**
     * The int fields hold resource ids from R.dimen or R.color, as the constructor assigns them,
     * not pixel sizes or color values; they have to be resolved through Resources before drawing.
     */
    private int arrowBorderColor;
    private int arrowColor;
    private int arrowRouteLineNarrowBorderGap;
    private int arrowRouteLineWideBorderGap;
    private int passedRouteColor;
    private int passedRouteNightColor;
    /**
     * Non-null and final; it alone decides which provider's dimension ids are used.
     */
    private final SelectedProvider provider;
    private int routeAfterNextStopColor;
    private int routeAfterNextStopNightColor;
    private int routeCurrentBorderDayColor;
    private int routeCurrentBorderNightColor;
    private int routeDayColor;
    private int routeLineNarrowBorderGap;
    private int routeLineNarrowWidth;
    private int routeLineWideBorderGap;
    private int routeLineWideWidth;
    private int routeNightColor;

    /**
     * Argument values are stored first and then replaced. Every color argument except
     * routeAfterNextStopNightColor is always overwritten, and the six dimension arguments are
     * overwritten whenever the provider is MAPBOX or GOOGLE_MAPS.
     */
    public RouteUiConfig(SelectedProvider selectedProvider, int routeLineWideWidth, int routeLineNarrowWidth, int routeLineWideBorderGap, int routeLineNarrowBorderGap, int arrowRouteLineWideBorderGap, int arrowRouteLineNarrowBorderGap, int passedRouteColor, int passedRouteNightColor, int routeDayColor, int routeNightColor, int routeCurrentBorderDayColor, int routeCurrentBorderNightColor, int routeAfterNextStopColor, int arrowBorderColor, int arrowColor, int routeAfterNextStopNightColor) {
        // A null provider throws before any field is set.
        Intrinsics.checkNotNullParameter(selectedProvider, "provider");
        this.provider = selectedProvider;
        this.routeLineWideWidth = routeLineWideWidth;
        this.routeLineNarrowWidth = routeLineNarrowWidth;
        this.routeLineWideBorderGap = routeLineWideBorderGap;
        this.routeLineNarrowBorderGap = routeLineNarrowBorderGap;
        this.arrowRouteLineWideBorderGap = arrowRouteLineWideBorderGap;
        this.arrowRouteLineNarrowBorderGap = arrowRouteLineNarrowBorderGap;
        this.passedRouteColor = passedRouteColor;
        this.passedRouteNightColor = passedRouteNightColor;
        this.routeDayColor = routeDayColor;
        this.routeNightColor = routeNightColor;
        this.routeCurrentBorderDayColor = routeCurrentBorderDayColor;
        this.routeCurrentBorderNightColor = routeCurrentBorderNightColor;
        this.routeAfterNextStopColor = routeAfterNextStopColor;
        this.arrowBorderColor = arrowBorderColor;
        this.arrowColor = arrowColor;
        this.routeAfterNextStopNightColor = routeAfterNextStopNightColor;
        // The switch runs on the table value, not the ordinal itself: MAPBOX reads 1 and
        // GOOGLE_MAPS reads 2.
        SelectedProvider selectedProvider2 = this.provider;
        // Line dimensions always come from the map provider's resources
        switch (ProviderThemeSwitchMap.$EnumSwitchMapping$0[selectedProvider2.ordinal()]) {
            // For an unmapped provider neither case runs, so the dimension arguments remain; they
            // are 0 when the one-argument constructor is used.
            case 1:
                this.routeLineWideWidth = R.dimen.mapbox_route_line_wide_width;
                this.routeLineNarrowWidth = R.dimen.mapbox_route_line_narrow_width;
                this.routeLineWideBorderGap = R.dimen.mapbox_route_line_wide_border_gap;
                this.routeLineNarrowBorderGap = R.dimen.mapbox_route_line_narrow_border_gap;
                this.arrowRouteLineNarrowBorderGap = R.dimen.mapbox_arrow_route_line_narrow_border_gap;
                this.arrowRouteLineWideBorderGap = R.dimen.mapbox_arrow_route_line_wide_border_gap;
                break;
            // GOOGLE_MAPS takes the gms dimension ids in place of the mapbox ones.
            case 2:
                this.routeLineWideWidth = R.dimen.gms_route_line_wide_width;
                this.routeLineNarrowWidth = R.dimen.gms_route_line_narrow_width;
                this.routeLineWideBorderGap = R.dimen.gms_route_line_wide_border_gap;
                this.routeLineNarrowBorderGap = R.dimen.gms_route_line_narrow_border_gap;
                this.arrowRouteLineNarrowBorderGap = R.dimen.gms_arrow_route_line_narrow_border_gap;
                this.arrowRouteLineWideBorderGap = R.dimen.gms_arrow_route_line_wide_border_gap;
                break;
        }
        // The city config is read only here, so a later change to isV2 does not reach an instance
        // that already exists.
        CityConfigManager config = ViaDriverApp.getConfigManager();
        Intrinsics.checkNotNullExpressionValue(config, "ViaDriverApp.getConfigManager()");
        Boolean isV2 = config.getCityConfig().isV2;
        // A null config manager or a null isV2 flag fails here with an exception instead of
        // counting as false.
        Intrinsics.checkNotNullExpressionValue(isV2, "ViaDriverApp.getConfigManager().cityConfig.isV2");
        // Example: in a v2 city at night, resolvePassedRouteColor returns grey_50. Outside v2 it
        // returns gray39_alpha50 in both modes, because both passed colors are set to that id.
        if (isV2.booleanValue()) {
            this.passedRouteColor = R.color.gray39_alpha50;
            this.passedRouteNightColor = R.color.grey_50;
            this.routeDayColor = R.color.route_color_day_v2;
            this.routeNightColor = R.color.route_color_night_v2;
            this.routeCurrentBorderDayColor = R.color.route_color_border_day_v2;
            this.routeCurrentBorderNightColor = R.color.route_color_border_night_v2;
            this.routeAfterNextStopColor = R.color.route_after_next_stop_color_v2;
            this.arrowBorderColor = R.color.blue_arrow_border;
            this.arrowColor = R.color.grey_0;
            // Returns early so the non-v2 colors below do not overwrite the v2 ones.
            return;
        }
        // Outside v2 the day and night ids of the passed color and of the current border are the
        // same, so a theme change does not alter those two results.
        this.passedRouteColor = R.color.gray39_alpha50;
        this.passedRouteNightColor = R.color.gray39_alpha50;
        this.routeDayColor = R.color.route_day_mode;
        this.routeNightColor = R.color.route_night_mode;
        this.routeCurrentBorderDayColor = R.color.blue_route_line_boarder;
        this.routeCurrentBorderNightColor = R.color.blue_route_line_boarder;
        this.routeAfterNextStopColor = R.color.blue_main_alpha37;
        this.arrowBorderColor = R.color.blue_arrow_border;
        this.arrowColor = R.color.white;
    }

    /**
     * blue_arrow_border in both city modes.
     */
    public final int getArrowBorderColor() {
        return this.arrowBorderColor;
    }

    /**
     * grey_0 in a v2 city, white otherwise.
     */
    public final int getArrowColor() {
        return this.arrowColor;
    }

    public final int getArrowRouteLineNarrowBorderGap() {
        return this.arrowRouteLineNarrowBorderGap;
    }

    public final int getArrowRouteLineWideBorderGap() {
        return this.arrowRouteLineWideBorderGap;
    }

    /**
     * Raw day variant; resolvePassedRouteColor picks day or night by theme.
     */
    public final int getPassedRouteColor() {
        return this.passedRouteColor;
    }

    public final int getPassedRouteNightColor() {
        return this.passedRouteNightColor;
    }

    /**
     * One id for day and night: route_after_next_stop_color_v2 in a v2 city, blue_main_alpha37
     * otherwise.
     */
    public final int getRouteAfterNextStopColor() {
        return this.routeAfterNextStopColor;
    }

    /**
     * Day border id only; resolveRouteCurrentBorderColor picks by theme.
     */
    public final int getRouteCurrentBorderDayColor() {
        return this.routeCurrentBorderDayColor;
    }

    public final int getRouteCurrentBorderNightColor() {
        return this.routeCurrentBorderNightColor;
    }

    /**
     * Returns the day id whatever the theme; resolveRouteColor picks by theme.
     */
    public final int getRouteDayColor() {
        return this.routeDayColor;
    }

    /**
     * Picks the passed-route color for the current theme. NIGHT gives passedRouteNightColor, DAY
     * gives passedRouteColor, and a theme LiveData with no value yet falls back to the day color.
     */
    public final int resolvePassedRouteColor() {
        // The theme state is app-wide, so the answer reflects the mode at the moment of the call,
        // not at construction.
        DayNightThemeManager theme = ViaDriverApp.getImageCache();
        Intrinsics.checkNotNullExpressionValue(theme, "ViaDriverApp.getImageCache()");
        LiveData<ThemeMode> themeMode = theme.getThemeMode();
        Intrinsics.checkNotNullExpressionValue(themeMode, "ViaDriverApp.getImageCache().themeMode");
        // LiveData.getValue returns null until a value has been set, which is why the null case
        // below exists.
        ThemeMode currentMode = themeMode.getValue();
        int color = this.passedRouteColor;
        // With no theme value, the day id already held in color is returned.
        if (currentMode != null) {
            int mapped = ProviderThemeSwitchMap.$EnumSwitchMapping$3[currentMode.ordinal()];
            if (mapped == 1) {
                return this.passedRouteNightColor;
            }
            if (mapped == 2) {
                return this.passedRouteColor;
            }
            // Any theme constant other than NIGHT or DAY reads 0 from the table and lands here,
            // throwing.
            throw new NoWhenBranchMatchedException();
        }
        return color;
    }

    public final int getRouteLineNarrowBorderGap() {
        return this.routeLineNarrowBorderGap;
    }

    public final int getRouteLineNarrowWidth() {
        return this.routeLineNarrowWidth;
    }

    public final int getRouteLineWideBorderGap() {
        return this.routeLineWideBorderGap;
    }

    public final int getRouteLineWideWidth() {
        return this.routeLineWideWidth;
    }

    /**
     * Returns the night id whatever the theme.
     */
    public final int getRouteNightColor() {
        return this.routeNightColor;
    }

    // Bits 2..0x10000 of the mask select the zero default for the matching argument
    public RouteUiConfig(SelectedProvider selectedProvider, int routeLineWideWidth, int routeLineNarrowWidth, int routeLineWideBorderGap, int routeLineNarrowBorderGap, int arrowRouteLineWideBorderGap, int arrowRouteLineNarrowBorderGap, int passedRouteColor, int passedRouteNightColor, int routeDayColor, int routeNightColor, int routeCurrentBorderDayColor, int routeCurrentBorderNightColor, int routeAfterNextStopColor, int arrowBorderColor, int arrowColor, int routeAfterNextStopNightColor, int mask, DefaultConstructorMarker marker) {
        // Example: mask 130816 (0x1FF00) sets bits 256 through 65536, which zeroes
        // passedRouteNightColor through routeAfterNextStopNightColor. Bits 2 to 128 stay clear, so
        // the dimension arguments and passedRouteColor pass through, and the provider has no bit.
        this(selectedProvider, (mask & 2) != 0 ? 0 : routeLineWideWidth, (mask & 4) != 0 ? 0 : routeLineNarrowWidth, (mask & 8) != 0 ? 0 : routeLineWideBorderGap, (mask & 16) != 0 ? 0 : routeLineNarrowBorderGap, (mask & 32) != 0 ? 0 : arrowRouteLineWideBorderGap, (mask & 64) != 0 ? 0 : arrowRouteLineNarrowBorderGap, (mask & 128) != 0 ? 0 : passedRouteColor, (mask & 256) != 0 ? 0 : passedRouteNightColor, (mask & 512) != 0 ? 0 : routeDayColor, (mask & 1024) != 0 ? 0 : routeNightColor, (mask & 2048) != 0 ? 0 : routeCurrentBorderDayColor, (mask & 4096) != 0 ? 0 : routeCurrentBorderNightColor, (mask & 8192) != 0 ? 0 : routeAfterNextStopColor, (mask & 16384) != 0 ? 0 : arrowBorderColor, (32768 & mask) != 0 ? 0 : arrowColor, (65536 & mask) != 0 ? 0 : routeAfterNextStopNightColor);
    }

    /**
     * Same theme lookup as resolvePassedRouteColor, using the second theme table: NIGHT gives
     * routeNightColor, while DAY or an unset theme gives routeDayColor.
     */
    public final int resolveRouteColor() {
        DayNightThemeManager theme = ViaDriverApp.getImageCache();
        Intrinsics.checkNotNullExpressionValue(theme, "ViaDriverApp.getImageCache()");
        LiveData<ThemeMode> themeMode = theme.getThemeMode();
        Intrinsics.checkNotNullExpressionValue(themeMode, "ViaDriverApp.getImageCache().themeMode");
        ThemeMode currentMode = themeMode.getValue();
        int color = this.routeDayColor;
        if (currentMode != null) {
            int mapped = ProviderThemeSwitchMap.$EnumSwitchMapping$1[currentMode.ordinal()];
            if (mapped == 1) {
                return this.routeNightColor;
            }
            if (mapped == 2) {
                return this.routeDayColor;
            }
            throw new NoWhenBranchMatchedException();
        }
        return color;
    }

    /**
     * Border counterpart of resolveRouteColor, using the third theme table. Outside v2 both
     * variants are blue_route_line_boarder, so the result does not change with the theme.
     */
    public final int resolveRouteCurrentBorderColor() {
        DayNightThemeManager theme = ViaDriverApp.getImageCache();
        Intrinsics.checkNotNullExpressionValue(theme, "ViaDriverApp.getImageCache()");
        LiveData<ThemeMode> themeMode = theme.getThemeMode();
        Intrinsics.checkNotNullExpressionValue(themeMode, "ViaDriverApp.getImageCache().themeMode");
        ThemeMode currentMode = themeMode.getValue();
        // An unset theme yields the day border id.
        int color = this.routeCurrentBorderDayColor;
        if (currentMode != null) {
            int mapped = ProviderThemeSwitchMap.$EnumSwitchMapping$2[currentMode.ordinal()];
            if (mapped == 1) {
                return this.routeCurrentBorderNightColor;
            }
            if (mapped == 2) {
                return this.routeCurrentBorderDayColor;
            }
            throw new NoWhenBranchMatchedException();
        }
        return color;
    }

    /**
     * Compares the provider and all sixteen int fields. Because the constructor overwrites most of
     * them, two configs for MAPBOX or GOOGLE_MAPS built in the same city mode can differ only in
     * routeAfterNextStopNightColor.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RouteUiConfig) {
                RouteUiConfig routeUiConfig = (RouteUiConfig) obj;
                if (Intrinsics.areEqual(this.provider, routeUiConfig.provider)) {
                    if (this.routeLineWideWidth == routeUiConfig.routeLineWideWidth) {
                        if (this.routeLineNarrowWidth == routeUiConfig.routeLineNarrowWidth) {
                            if (this.routeLineWideBorderGap == routeUiConfig.routeLineWideBorderGap) {
                                if (this.routeLineNarrowBorderGap == routeUiConfig.routeLineNarrowBorderGap) {
                                    if (this.arrowRouteLineWideBorderGap == routeUiConfig.arrowRouteLineWideBorderGap) {
                                        if (this.arrowRouteLineNarrowBorderGap == routeUiConfig.arrowRouteLineNarrowBorderGap) {
                                            if (this.passedRouteColor == routeUiConfig.passedRouteColor) {
                                                if (this.passedRouteNightColor == routeUiConfig.passedRouteNightColor) {
                                                    if (this.routeDayColor == routeUiConfig.routeDayColor) {
                                                        if (this.routeNightColor == routeUiConfig.routeNightColor) {
                                                            if (this.routeCurrentBorderDayColor == routeUiConfig.routeCurrentBorderDayColor) {
                                                                if (this.routeCurrentBorderNightColor == routeUiConfig.routeCurrentBorderNightColor) {
                                                                    if (this.routeAfterNextStopColor == routeUiConfig.routeAfterNextStopColor) {
                                                                        if (this.arrowBorderColor == routeUiConfig.arrowBorderColor) {
                                                                            if (this.arrowColor == routeUiConfig.arrowColor) {
                                                                                if (this.routeAfterNextStopNightColor == routeUiConfig.routeAfterNextStopNightColor) {
                                                                                    return true;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the provider hash and the sixteen ints with multiplier 31, in the same order equals
     * checks them, so equal configs hash alike; int overflow simply wraps.
     */
    public int hashCode() {
        SelectedProvider selectedProvider = this.provider;
        return ((((((((((((((((selectedProvider != null ? selectedProvider.hashCode() : 0) * 31 + this.routeLineWideWidth) * 31 + this.routeLineNarrowWidth) * 31 + this.routeLineWideBorderGap) * 31 + this.routeLineNarrowBorderGap) * 31 + this.arrowRouteLineWideBorderGap) * 31 + this.arrowRouteLineNarrowBorderGap) * 31 + this.passedRouteColor) * 31 + this.passedRouteNightColor) * 31 + this.routeDayColor) * 31 + this.routeNightColor) * 31 + this.routeCurrentBorderDayColor) * 31 + this.routeCurrentBorderNightColor) * 31 + this.routeAfterNextStopColor) * 31 + this.arrowBorderColor) * 31 + this.arrowColor) * 31 + this.routeAfterNextStopNightColor;
    }

    /**
     * Each field appears as its raw resource id number.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("RouteUiConfig(provider=");
        stringBuilder.append(this.provider);
        stringBuilder.append(", routeLineWideWidth=");
        stringBuilder.append(this.routeLineWideWidth);
        stringBuilder.append(", routeLineNarrowWidth=");
        stringBuilder.append(this.routeLineNarrowWidth);
        stringBuilder.append(", routeLineWideBorderGap=");
        stringBuilder.append(this.routeLineWideBorderGap);
        stringBuilder.append(", routeLineNarrowBorderGap=");
        stringBuilder.append(this.routeLineNarrowBorderGap);
        stringBuilder.append(", arrowRouteLineWideBorderGap=");
        stringBuilder.append(this.arrowRouteLineWideBorderGap);
        stringBuilder.append(", arrowRouteLineNarrowBorderGap=");
        stringBuilder.append(this.arrowRouteLineNarrowBorderGap);
        stringBuilder.append(", passedRouteColor=");
        stringBuilder.append(this.passedRouteColor);
        stringBuilder.append(", passedRouteNightColor=");
        stringBuilder.append(this.passedRouteNightColor);
        stringBuilder.append(", routeDayColor=");
        stringBuilder.append(this.routeDayColor);
        stringBuilder.append(", routeNightColor=");
        stringBuilder.append(this.routeNightColor);
        stringBuilder.append(", routeCurrentBorderDayColor=");
        stringBuilder.append(this.routeCurrentBorderDayColor);
        stringBuilder.append(", routeCurrentBorderNightColor=");
        stringBuilder.append(this.routeCurrentBorderNightColor);
        stringBuilder.append(", routeAfterNextStopColor=");
        stringBuilder.append(this.routeAfterNextStopColor);
        stringBuilder.append(", arrowBorderColor=");
        stringBuilder.append(this.arrowBorderColor);
        stringBuilder.append(", arrowColor=");
        stringBuilder.append(this.arrowColor);
        stringBuilder.append(", routeAfterNextStopNightColor=");
        stringBuilder.append(this.routeAfterNextStopNightColor);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * All values start at 0 and are then replaced as described above, except
     * routeAfterNextStopNightColor, which stays 0; with an unmapped provider the dimensions stay 0
     * too.
     */
    public RouteUiConfig(SelectedProvider selectedProvider) {
        // The mask only zeroes arguments that are already 0, so it changes nothing here.
        this(selectedProvider, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 130816, null);
    }
}
