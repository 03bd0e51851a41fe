/*
 * Chooses how stop times are shown from three city config flags: ETA in stop points, timeliness,
 * and always showing the scheduled time.
 */
package via.driver.util.ui;

import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigManager;
import via.driver.viewmodel.stops.BasicStopUiData;

public final class StopEtaDisplayKt {
    public static final BasicStopUiData.DisplayTimeState resolveEtaDisplayMode() {
        CityConfigManager config = ViaDriverApp.getConfigManager();
        boolean showEtaInStopPoints = config.getCityConfig().features.ride.eta.showEtaInStopPoints;
        boolean timeliness = ViaDriverApp.getConfigManager().getCityConfig().features.timeliness.enabled;
        boolean alwaysDisplayScheduledTime = ViaDriverApp.getConfigManager().getCityConfig().features.timeliness.getAlwaysDisplayScheduledTime();
        // With neither flag set the result is NONE, and ETA without timeliness gives
        // ALWAYS_SHOW_ETA. With timeliness on, the result is ALWAYS_SHOW_SCHEDULED_FOR when
        // alwaysDisplayScheduledTime is set and ETA otherwise, whatever showEtaInStopPoints is.
        return (showEtaInStopPoints || timeliness) ? (!showEtaInStopPoints || timeliness) ? (timeliness && alwaysDisplayScheduledTime) ? BasicStopUiData.DisplayTimeState.ALWAYS_SHOW_SCHEDULED_FOR : BasicStopUiData.DisplayTimeState.ETA : BasicStopUiData.DisplayTimeState.ALWAYS_SHOW_ETA : BasicStopUiData.DisplayTimeState.NONE;
    }
}
