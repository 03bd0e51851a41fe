/*
 * Builds the immutable display data for one stop card (title, subtitle, location line, ETA, icons
 * and accent color) from a StopPoint, the wait and rest countdowns, and history and ride-offer
 * flags. All values are resolved once in the main constructor through private resolvers. The
 * resolvers share one precedence order: break stops first, then terminal stops, then a stop
 * showing an appointment time, then the current stop, then any following stop. Live state is read
 * on each resolution from the route manager, the city config, app settings and the offline store,
 * so the card reflects the moment it was built.
 */
package via.driver.util.ui;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.location.LocaleHelper;
import via.driver.location.TimeUtils;
import via.driver.model.BaseModel;
import via.driver.model.route.StopPoint;
import via.driver.model.task.BreakTask;
import via.viavan.driver.R;

public class StopPointCardInfo extends BaseModel {
    private final StopPoint stopPoint;
    private final String title;
    private final String etaText;
    private final int iconRes;
    private final int defaultColorRes;
    private final String secondaryText;
    private final int secondaryIconRes;

    private final String locationText;
    private final int colorRes;

    /**
     * Ride-offer and history card: wait and rest are passed as 0, so the terminal wait branches
     * see no countdown and the color stays gray.
     */
    public StopPointCardInfo(StopPoint stopPoint, boolean hasRidesOffer, boolean isHistory, String etaText) {
        this(stopPoint, 0, 0, isHistory, hasRidesOffer, etaText);
    }

    /**
     * Live card with wait and rest countdowns in seconds; history and ride-offer flags are both
     * false, so appointment-time text is never shown here.
     */
    public StopPointCardInfo(StopPoint stopPoint, int waitTimeInSec, int restTimeInSec, String etaText) {
        this(stopPoint, waitTimeInSec, restTimeInSec, false, false, etaText);
    }

    public StopPointCardInfo(StopPoint stopPoint, int waitTimeInSec, int restTimeInSec, boolean isHistory, boolean hasRidesOffer, String etaText) {
        // stopPoint must be assigned before the resolver calls below, because every one of them
        // reads this field.
        this.stopPoint = stopPoint;
        this.title = resolveTitle(waitTimeInSec, restTimeInSec, isHistory, hasRidesOffer);
        this.secondaryText = resolveSecondaryText(hasRidesOffer);
        this.locationText = resolveLocationText(waitTimeInSec, restTimeInSec, isHistory);
        this.etaText = computeEta();
        this.defaultColorRes = resolveDefaultColor();
        this.iconRes = resolveIconRes(hasRidesOffer);
        this.secondaryIconRes = resolveSecondaryIconRes(hasRidesOffer);
        this.colorRes = resolveColorRes(waitTimeInSec, restTimeInSec);
    }

    /**
     * The first matching case wins: break, then terminal, then appointment time when a ride offer
     * exists, then the current stop's counts, else the generic following-stop title.
     */
    private String resolveTitle(int waitTimeInSec, int restTimeInSec, boolean isHistory, boolean hasRidesOffer) {
        if (isOnBreak()) return getBreakTitle();

        if (isTerminalState()) return resolveTerminalTitle(stopPoint, waitTimeInSec, restTimeInSec);

        if (isTimelinessShown(hasRidesOffer)) return isHistory ? getOnRideText() : getTimelinessText();

        if (stopPoint.isCurrentStopPoint()) return getCurrentStopTitle(isHistory);

        return ViaAppContext.getResources().getString(R.string.stop_point_title_following_stop);
    }

    /**
     * A break stop that is not the current stop matches no branch here and falls through to 0,
     * meaning no icon. Drop-offs take priority over pick-ups for the main indicator.
     */
    private int resolveIconRes(boolean hasRidesOffer) {
        if (isOnBreak()) {
            if (getStopPoint().isCurrentStopPoint()) {
                if (getStopPoint().isReportedArrived()) {
                    return R.drawable.ic_small_break_task_onbrake;
                } else
                    return R.drawable.ic_small_break_task_active;
            }
        } else if (isTerminalState()) {
            return resolveWaitIcon(stopPoint);
        } else if (isTimelinessShown(hasRidesOffer)) return R.drawable.scheduled_for;

        else if (stopPoint.hasDropOffs()) return DriverImageUtils.getTaskIndicatorRes(false);

        else if (stopPoint.hasPickUps()) return DriverImageUtils.getTaskIndicatorRes(true);

        return 0;
    }


    /**
     * Pick-ups get the secondary indicator unless the appointment time is shown. A break not yet
     * arrived at gets the active-break icon. Otherwise 0 means no icon.
     */
    private int resolveSecondaryIconRes(boolean hasRidesOffer) {
        if (stopPoint.hasPickUps() && !isTimelinessShown(hasRidesOffer)) return DriverImageUtils.getTaskIndicatorRes(true);

        else if (stopPoint.hasBreakTask() && !stopPoint.isReportedArrived()) return R.drawable.ic_small_break_task_active;

        return 0;
    }

    /**
     * On a current, non-terminal stop with drop-offs, the title already holds the drop-off count
     * (see getCurrentStopTitle), so the pick-up count goes here. Once the driver has arrived at a
     * break, the break length goes here instead. Otherwise the result is null.
     */
    private String resolveSecondaryText(boolean hasRidesOffer) {
        if (stopPoint.isCurrentStopPoint() && !stopPoint.isTerminalPoint() && !isOnBreak() && stopPoint.hasDropOffs() && !isTimelinessShown(hasRidesOffer))
            return getPickUpCountText();
        else if (isOnBreak() && stopPoint.isReportedArrived())
            return getBreakDurationText();
        return null;
    }

    /**
     * Prefers the intersection description and falls back to the sub-address when it is null or
     * empty. History cards blank it. A terminal stop replaces it with terminal-specific text
     * regardless of isHistory.
     */
    private String resolveLocationText(int waitTimeInSec, int restTimeInSec, boolean isHistory) {
        String locationIntersection = stopPoint.getStopLocation().getIntersectionDescription();
        String locationText = TextUtils.isEmpty(locationIntersection) ? stopPoint.getStopLocation().getSubAddress() : locationIntersection;
        String adjustableLocationText = isHistory ? "" : locationText;
        if (isTerminalState())
            return getPointLocationText(stopPoint, waitTimeInSec, restTimeInSec);
        else return adjustableLocationText;
    }

    /**
     * Red is returned only when every check passes: shift active, terminal reached, warning not
     * dismissed, wait display enabled, 0 < wait < leave-state threshold, and no rest left. For
     * example, with a threshold of 300, wait 120 and rest 0 give red, while rest 30 gives gray74.
     */
    private int resolveColorRes(int waitTimeInSec, int restTimeInSec) {
        if (ViaDriverApp.getRouteManager().isShiftActive() && stopPoint.isTerminalPoint()
                && stopPoint.isReportedArrived() && !ViaAppContext.getAppSettings().isWaitWarningDismissed()) {
            if (ViaDriverApp.getConfigManager().getCityConfig().features.ride.wait.getDisplayWaitTime()) {
                if (waitTimeInSec > 0 && waitTimeInSec < ViaDriverApp.getConfigManager().getCityConfig().features.ride.wait.getTimeToDisplayLeaveState()) {
                    if (restTimeInSec == 0) {
                        return R.color.red_cancel_ride_title;
                    }
                }
            }
        }
        return R.color.gray74;
    }


    public StopPoint getStopPoint() {
        return stopPoint;
    }

    public String getLocationText() {
        return locationText;
    }

    public int getSecondaryIconRes() {
        return secondaryIconRes;
    }

    public int getDefaultColorRes() {
        return defaultColorRes;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getEtaText() {
        return etaText;
    }

    public int getColorRes() {
        return colorRes;
    }

    private int resolveDefaultColor() {
        return 0;
    }

    private boolean isOnBreak() {
        return stopPoint.hasBreakTask();
    }

    /**
     * A terminal point is treated as an ordinary stop when the route manager disables terminal
     * display.
     */
    private boolean isTerminalState() {
        return stopPoint.isTerminalPoint() && !ViaDriverApp.getRouteManager().isTerminalDisplayDisabled();
    }

    /**
     * Requires both a ride offer and a non-zero earliest appointed time; getTimelinessText returns
     * null for 0.
     */
    private boolean isTimelinessShown(boolean hasRidesOffer) {
        return hasRidesOffer && getTimelinessText() != null;
    }

    private String getBreakDurationText() {
        BreakTask breakTask = stopPoint.getBreakTask();
        // The duration is in seconds, truncated to whole minutes, so 150 becomes "2".
        String minutes = String.valueOf(TimeUnit.SECONDS.toMinutes((long) breakTask.getBreakDurationTs()));
        return String.format(ViaAppContext.getResources().getString(R.string.on_break_title_break_duration),
                minutes);
    }

    private String getBreakTitle() {
        return stopPoint.isReportedArrived() ? ViaAppContext.getResources().getString(R.string.menu_title_on_break) :
                ViaAppContext.getResources().getString(R.string.break_task_title);
    }

    /**
     * History shows the on-ride text. Otherwise drop-offs win, so a stop with both drop-offs and
     * pick-ups titles the drop-off count.
     */
    private String getCurrentStopTitle(boolean isHistory) {
        if (isHistory) return getOnRideText();
        else
            return stopPoint.hasDropOffs() ? getDropOffCountText() : getPickUpCountText();
    }

    private String getWaitAtTerminalText() {
        return ViaAppContext.getResources().getString(R.string.infobar_text_info_wait_at_terminal);
    }

    private String getDropOffCountText() {
        if (stopPoint.hasDropOffs()) {
            int dropOffs = stopPoint.getDropoffs().size();
            // The count is passed as both the plural quantity and the format argument. The
            // empty-string branch covers stops without drop-offs.
            return ViaAppContext.getResources().getQuantityString(R.plurals.plural_text_drop_off_count, dropOffs, dropOffs);
        } else
            return "";
    }

    private String getOnRideText() {
        return ViaAppContext.getResources().getString(R.string.on_ride);
    }

    private String getPickUpCountText() {
        if (stopPoint.hasPickUps()) {
            int pickups = stopPoint.getPickups().size();
            return ViaAppContext.getResources().getQuantityString(R.plurals.plural_text_pick_up_count, pickups, pickups);
        } else
            return "";
    }

    /**
     * A next-shift wait has no icon. Before arrival, the terminal or charging icon is used. After
     * arrival, only a go-active wait shows the pick-up indicator; anything else gives 0.
     */
    private int resolveWaitIcon(StopPoint stopPoint) {
        if (stopPoint.getWaitTask() != null && stopPoint.getWaitTask().isNextShiftWaitTask()) {
            return 0;
        } else if (!stopPoint.isReportedArrived()) return resolveTerminalIcon(stopPoint);

        else if (stopPoint.getWaitTask() != null && stopPoint.getWaitTask().isGoActive()) {
            return DriverImageUtils.getTaskIndicatorRes(true);
        }
        return 0;
    }

    private String getPointLocationText(StopPoint point, int waitTimeInSec, int restTimeInSec) {
        // Before arrival, the terminal's address is shown. After arrival, the wait subtitle is
        // shown, or "" when there is no wait task; the null check guards resolveWaitText, which
        // dereferences the wait task.
        if (!point.isReportedArrived()) {
            String intersectionText = point.getStopLocation().getIntersectionDescription();
            if (!TextUtils.isEmpty(intersectionText)) return intersectionText;
            else return point.getStopLocation().getSubAddress();
        } else {
            String waitSubTitle = "";
            if (point.getWaitTask() != null) {
                waitSubTitle = resolveWaitText(point, waitTimeInSec, restTimeInSec, true);
            }
            return waitSubTitle;
        }
    }

    /**
     * Mirrors getPointLocationText for the title line. A next-shift wait is checked first, so it
     * overrides both the arrival and charging cases.
     */
    private String resolveTerminalTitle(StopPoint stopPoint, int waitTimeInSec, int restTimeInSec) {
        if (stopPoint.getWaitTask() != null && stopPoint.getWaitTask().isNextShiftWaitTask()) {
            return ViaAppContext.getResources().getString(R.string.next_shift_wait_task_title);
        } else if (!stopPoint.isReportedArrived()) {
            return ViaAppContext.getResources().getString(
                    stopPoint.isChargingTerminal()
                            ? R.string.menu_title_terminal_charging
                            : R.string.menu_title_terminal);
        } else {
            String titleText = "";
            if (stopPoint.getWaitTask() != null) {
                titleText = resolveWaitText(stopPoint, waitTimeInSec, restTimeInSec, false);
            }
            return titleText;
        }
    }

    private String getTimelinessText() {
        double earliestTs = getStopPoint().getEarliestRiderAppointedTs();
        // Zero means no appointment, and isTimelinessShown relies on this null.
        if (earliestTs == 0) return null;
        SimpleDateFormat simpleDateFormat = TimeUtils.getTimeFormatter();
        String timelinessText = ViaAppContext.getResources().getString(R.string.timeliness_title,
                simpleDateFormat.format(((long) earliestTs) * 1000));
        return timelinessText;
    }

    /**
     * The caller must ensure getWaitTask() is non-null. Precedence: go-active, then rest time when
     * rest display is enabled, then a timed wait (waitUntilTs > 0), else "". isLocationSubtitle
     * chooses between the location-line wording and the title wording for the same state.
     */
    private String resolveWaitText(StopPoint stopPoint, int waitTimeInSec, int restTimeInSec, boolean isLocationSubtitle) {
        String waitSubTitle;
        if (stopPoint.getWaitTask().isGoActive()) {
            if (isLocationSubtitle) {
                String intersectionText = stopPoint.getStopLocation().getIntersectionDescription();
                if (TextUtils.isEmpty(intersectionText)) waitSubTitle = stopPoint.getStopLocation().getSubAddress();
                else waitSubTitle = intersectionText;
            } else {
                waitSubTitle = ViaAppContext.getResources().getString(R.string.stop_card_new_ride);
            }
        } else if (restTimeInSec > 0 && ViaDriverApp.getConfigManager().getCityConfig().features.ride.wait.getRest().getDisplayRestTime()) {
            if (isLocationSubtitle) waitSubTitle = ViaAppContext.getResources().getString(R.string.infobar_text_info_enjoy_your_break);
            else waitSubTitle = formatWaitTime(restTimeInSec);
        } else if (stopPoint.getWaitTask().getWaitUntilTs() > 0) {
            // A timed wait with a positive countdown and wait display enabled shows the countdown
            // subtitle or rider count. Otherwise it shows the plain wait-at-terminal or
            // flex-online text.
            if (waitTimeInSec > 0 && ViaDriverApp.getConfigManager().getCityConfig().features.ride.wait.getDisplayWaitTime()) {
                if (isLocationSubtitle) waitSubTitle = getWaitSubtitle(waitTimeInSec);
                else waitSubTitle = getWaitTaskCountText();
            } else {
                waitSubTitle = isLocationSubtitle ? getWaitAtTerminalText() : ViaAppContext.getResources().getString(R.string.menu_title_flex_online);
            }
        } else {
            waitSubTitle = "";
        }
        return waitSubTitle;
    }

    private int resolveTerminalIcon(StopPoint stopPoint) {
        if (stopPoint.isChargingTerminal()) {
            // The red charging icon flags an EV battery below threshold, per app settings.
            if (ViaAppContext.getAppSettings().isEvBelowThreshold()) {
                return R.drawable.charging_station_icon_red;
            } else {
                return R.drawable.charging_station_icon;
            }
        } else {
            return R.drawable.terminal_icon;
        }
    }

    private String getWaitTaskCountText() {
        // A count of 0 or less switches to the prepare-to-drive text instead of the plural.
        int totalLWTaskCount = ViaDriverApp.getOfflineStore().getRidersToPickup();
        if (totalLWTaskCount > 0)
            return ViaAppContext.getResources().getQuantityString(R.plurals.wait_task_title, totalLWTaskCount, totalLWTaskCount);
        else
            return ViaAppContext.getResources().getString(R.string.prepare_to_start_driving);
    }

    private String formatWaitTime(int timeInSeconds) {
        // Splits seconds into minutes and remaining seconds using integer division, so 125 yields
        // 2 and 5, formatted with the current locale.
        return String.format(LocaleHelper.currentLocale(), ViaAppContext.getResources().getString(R.string.format_wait_time), timeInSeconds / 60, timeInSeconds % 60);
    }

    private String getWaitSubtitle(int waitTimeInSec) {
        // This repeats the caller's countdown check, so the method also gives the wait-at-terminal
        // text if called directly with no countdown.
        if (waitTimeInSec > 0 && ViaDriverApp.getConfigManager().getCityConfig().features.ride.wait.getDisplayWaitTime())
            return ViaAppContext.getResources().getString(R.string.wait_task_subtitle, formatWaitTime(waitTimeInSec));

        else
            return getWaitAtTerminalText();
    }

    private String computeEta() {
        double actualEtaTs = stopPoint.getActualEtaTs();
        // ETA is shown only before arrival and only for a positive ETA timestamp. The remaining
        // time is measured against server time, not device time. Any other case returns null.
        if (!stopPoint.isReportedArrived() && actualEtaTs > 0) {
            return TimeUtils.formatEta(actualEtaTs - TimeUtils.getCurrentServerTime());
        }
        return null;
    }
}
