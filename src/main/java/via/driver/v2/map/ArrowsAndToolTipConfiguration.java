/*
 * Holds the map's next-turn display settings: an arrow radius and whether to show arrows, turn
 * tooltips and the current street name. The no-argument constructor passes mask 15 to the masked
 * constructor, which reads all four values from the city map config and global feature flags. The
 * main constructor stores the given values as they are. The objects are immutable and compared by
 * value.
 */
package via.driver.v2.map;

import kotlin.jvm.internal.DefaultConstructorMarker;

import via.driver.general.ViaDriverApp;
import via.driver.general.config.FeatureFlags;
import via.driver.model.BaseModel;

public final class ArrowsAndToolTipConfiguration extends BaseModel {

    private final int radius;
    private final boolean shouldShowArrows;
    private final boolean shouldShowToolTips;
    private final boolean isShowCurrentStreetNameEnabled;

    // Each set bit of mask replaces the matching argument with its default value.
    public /* synthetic */ ArrowsAndToolTipConfiguration(
            int radius,
            boolean shouldShowArrows,
            boolean shouldShowToolTips,
            boolean isShowCurrentStreetNameEnabled,
            int mask,
            DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 sets the radius to the configured arrow edge length, cast to int, which drops any
        // fraction. Bit 2 enables arrows only when the route line is shown and either the city
        // overlay setting or the global flag is on. Bit 4 applies the same route-line rule to
        // tooltips, using the tooltip settings. Bit 8 copies the street-name setting with no
        // route-line condition. Example: with mapShowRouteLine false, arrows and tooltips are
        // false whatever the flags say.
        this((mask & 1) != 0
                        ? (int) ViaDriverApp.getConfigManager().getCityConfig().features.map.mapNextTurnArrowEdgeLengthMeters
                        : radius,
                (mask & 2) != 0
                        ? ViaDriverApp.getConfigManager().getCityConfig().features.map.mapShowRouteLine
                                && (ViaDriverApp.getConfigManager().getCityConfig().features.map.showNextTurnArrowOverlays
                                        || FeatureFlags.isShowNextTurnArrowEnabled)
                        : shouldShowArrows,
                (mask & 4) != 0
                        ? ViaDriverApp.getConfigManager().getCityConfig().features.map.mapShowRouteLine
                                && (ViaDriverApp.getConfigManager().getCityConfig().features.map.mapShowNextTurnTooltips
                                        || FeatureFlags.isShowNextTurnTooltipsAvailable)
                        : shouldShowToolTips,
                (mask & 8) != 0
                        ? ViaDriverApp.getConfigManager().getCityConfig().features.map.showCurrentStreetTooltips
                        : isShowCurrentStreetNameEnabled);
    }

    public final int getRadius() {
        return radius;
    }

    public final boolean getShouldShowArrows() {
        return shouldShowArrows;
    }

    public final boolean getShouldShowToolTips() {
        return shouldShowToolTips;
    }

    public ArrowsAndToolTipConfiguration(
            int radius,
            boolean shouldShowArrows,
            boolean shouldShowToolTips,
            boolean isShowCurrentStreetNameEnabled) {
        this.radius = radius;
        this.shouldShowArrows = shouldShowArrows;
        this.shouldShowToolTips = shouldShowToolTips;
        this.isShowCurrentStreetNameEnabled = isShowCurrentStreetNameEnabled;
    }

    public ArrowsAndToolTipConfiguration() {
        // Mask 15 sets all four bits, so the 0 and false arguments are all replaced by config
        // values.
        this(0, false, false, false, 15, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ArrowsAndToolTipConfiguration)) {
            return false;
        }
        ArrowsAndToolTipConfiguration other = (ArrowsAndToolTipConfiguration) o;
        // Compares all four fields, including the street-name flag.
        return radius == other.radius
                && shouldShowArrows == other.shouldShowArrows
                && shouldShowToolTips == other.shouldShowToolTips
                && isShowCurrentStreetNameEnabled == other.isShowCurrentStreetNameEnabled;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields as equals, with multiplier 31.
        int result = radius * 31;
        result = (result + (shouldShowArrows ? 1 : 0)) * 31;
        result = (result + (shouldShowToolTips ? 1 : 0)) * 31;
        return result + (isShowCurrentStreetNameEnabled ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ArrowsAndToolTipConfiguration(radius=" + radius + ", shouldShowArrows=" + shouldShowArrows
                + ", shouldShowToolTips=" + shouldShowToolTips
                + ", isShowCurrentStreetNameEnabled=" + isShowCurrentStreetNameEnabled + ")";
    }
}
