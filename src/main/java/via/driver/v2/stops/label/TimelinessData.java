/*
 * Classifies how early or late a stop's arrival estimate is against its schedule, and turns the
 * result into the color, background, icon and message text of the stop label. The constructor
 * computes the category once, using the ETA and the scheduled window, or the planned arrival time
 * when the window has neither bound. Thresholds and an on/off flag come from the city config.
 * Computing the category also fills the time-difference fields, and the display methods combine
 * the category with the arrived and acknowledged flags.
 */
package via.driver.v2.stops.label;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigManager;
import via.driver.location.TimeUtils;
import via.driver.network.response.config.features.TimelinessEarlyLate;
import via.driver.viewmodel.stops.ScheduledForDataWindow;
import via.driver.viewmodel.stops.StopPointEtaData;
import via.viavan.driver.R;

public final class TimelinessData implements Serializable {

    private  final StopPointEtaData etaData;

    private final ScheduledForDataWindow scheduledWindow;

    private final double taskLessStopPlannedArrivalTime;

    private final boolean arrived;

    private final boolean stopPointEligibleForTimeliness;

    private final TimelinessType timelinessCategory;

    private final boolean timelinessEnabled;

    /**
     * The only field changed after construction, through setAcknowledged. Once true, it hides both
     * the arrived message and the timeliness indication. It is not part of equals or hashCode.
     */
    private boolean acknowledged;

    /**
     * Arrival minus scheduled time from the latest categorizeArrival call that had an arrival; a
     * positive value means later than scheduled. It stays 0 when there is no arrival estimate.
     */
    private long timeDifferenceSeconds;

    /**
     * Absolute value of timeDifferenceSeconds truncated to whole minutes, so 119 seconds either
     * way gives 1.
     */
    private int timeDifferenceMinutes;


    /**
     * Neither window bound uses the planned arrival time, both bounds go through
     * categorizeWithWindow, and a single bound is used on its own. scheduledWindow must not be
     * null. A missing ETA, or an ETA without an arrival timestamp, yields None in every branch.
     */
    private  final TimelinessType computeTimelinessCategory() {
        Long startTs = this.scheduledWindow.getStartTs();
        Long endTs = this.scheduledWindow.getEndTs();
        Long arrivalTs;
        if(startTs == null && endTs == null) {
            StopPointEtaData eta = this.etaData;
            arrivalTs = null;
            if(eta != null) {
                arrivalTs = eta.getArriveTs();
            }

            // The cast truncates the planned arrival time, so 1000.9 is compared as 1000.
            return this.categorizeArrival(arrivalTs, (long)this.taskLessStopPlannedArrivalTime);
        } else {
            if(startTs != null && endTs != null) {
                StopPointEtaData eta = this.etaData;
                arrivalTs = null;
                if(eta != null) {
                    arrivalTs = eta.getArriveTs();
                }

                return this.categorizeWithWindow(arrivalTs, endTs.longValue(), startTs.longValue());
            }

            long scheduledTs;
            if(startTs != null) {
                scheduledTs = startTs.longValue();
            } else {
                scheduledTs = endTs.longValue();
            }

            StopPointEtaData eta = this.etaData;
            arrivalTs = null;
            if(eta != null) {
                arrivalTs = eta.getArriveTs();
            }

            return this.categorizeArrival(arrivalTs, scheduledTs);
        }
    }

    /**
     * Early selects the early strings; every other category, None included, selects the late ones,
     * and arrived picks the indication variant. The returned template still holds its placeholder.
     */
    private final String getTimelinessMessage(Context context) {
        int stringId;
        switch(this.timelinessCategory) {
            case Early:
                stringId = this.arrived?R.string.timeliness_eta_indication_message_early:R.string.timeliness_eta_early;
                break;
            default:
                stringId = this.arrived?R.string.timeliness_eta_indication_message_late:R.string.timeliness_eta_late;
        }

        return context.getString(stringId);
    }

    private  final TimelinessType categorizeArrival(Long arrivalTime, long scheduledTime) {
        TimelinessType category;
        if(arrivalTime != null) {
            CityConfigManager configManager = ViaDriverApp.getConfigManager();
            TimelinessEarlyLate earlyLate = configManager.getCityConfig().features.timelinessEarlyLate;
            // The difference is read as seconds, so both timestamps must be in seconds. For
            // scheduled 1000 and arrival 1400 the difference is 400 seconds, or 6 minutes. With an
            // extremely-late threshold of 10 and a late threshold of 5, the result is Late.
            this.timeDifferenceSeconds = arrivalTime - scheduledTime;
            this.timeDifferenceMinutes = (int) TimeUnit.SECONDS.toMinutes(Math.abs(this.timeDifferenceSeconds));
            // Extremely late is tested before late so that the larger threshold wins. Each test
            // uses >=, so a difference equal to a threshold already qualifies. An early arrival
            // below the early threshold, or an exact match, falls through to None.
            if(scheduledTime > arrivalTime && this.timeDifferenceMinutes >= earlyLate.getEarlyThresholdInMinutes())
                category = TimelinessType.Early;
            else if(scheduledTime < arrivalTime && this.timeDifferenceMinutes >= earlyLate.getExtremelyLateThresholdInMinutes())
                category = TimelinessType.ExtremelyLate;
            else if(scheduledTime < arrivalTime && this.timeDifferenceMinutes >= earlyLate.getLateThresholdInMinutes())
                category = TimelinessType.Late;
            else
                category = TimelinessType.None;
        } else {
            // Without an arrival estimate, the difference fields keep their previous values.
            category = TimelinessType.None;
        }
        return category;
    }

    /**
     * Lateness is measured against the window end; otherwise only being early against the window start counts.
     */
    private final TimelinessType categorizeWithWindow(Long arrivalTime, long endTime, long startTime) {
        // For a window of 1000 to 2000, arrival 2700 is 700 seconds (11 minutes) past the end, so
        // with a late threshold of 5 it returns Late. Arrival 1500 is not late against the end and
        // goes on to the start check.
        TimelinessType endCategory = this.categorizeArrival(arrivalTime, endTime);
        TimelinessType result;
        switch(endCategory) {
            case ExtremelyLate:
            case Late:
                result = endCategory;
                break;
            default:
                // This second call overwrites the difference fields, so the minutes shown are
                // measured from the window start. A late result against the start becomes None,
                // since the arrival was not late against the end.
                result = this.categorizeArrival(arrivalTime, startTime);
                switch(result) {
                    case Early:
                        result = TimelinessType.Early;
                        break;
                    default:
                        result = TimelinessType.None;
                }
        }

        return result;
    }

    public final int getTimelinessColor() {
        int color;
        switch(this.timelinessCategory) {
            case Early:
                color = R.color.variations_early_850;
                break;
            case Late:
                color = R.color.tertiary_500;
                break;
            case ExtremelyLate:
                color = R.color.variations_negative_500;
                break;
            default:
                color = R.color.transparent;
        }
        return color;
    }

    /** The background behind the timeliness message: a light one under an early or late color, none without a category. */
    public final int getBackgroundRes() {
        return this.timelinessCategory == TimelinessType.None ? R.color.transparent : R.color.white_alpha95;
    }

    public final int getTimeDifferenceMinutes() {
        return this.timeDifferenceMinutes;
    }

    /**
     * Null instead of a resource id whenever timeliness is not active.
     */
    public final Integer getTimelinessIcon() {
        return this.isTimelinessActive()?Integer.valueOf(R.drawable.ic_timeliness):null;
    }

    public final String getFormattedTimeDifference() {
        return TimeUtils.formatEtaMinutes(this.timeDifferenceMinutes);
    }

    public final String getFormattedMessage(Context context) {
        int stringId;
        switch(this.timelinessCategory) {
            case Early:
                stringId = this.arrived?R.string.timeliness_eta_indication_message_early:R.string.timeliness_eta_early;
                break;
            default:
                stringId = this.arrived?R.string.timeliness_eta_indication_message_late:R.string.timeliness_eta_late;
        }

        // Uses the same string choice as getTimelinessMessage, so None also yields a late-style
        // text; the single placeholder gets the formatted minute difference.
        String template = context.getString(stringId);
        String timeDifference = this.getFormattedTimeDifference();
        return String.format(template, Arrays.copyOf(new Object[]{timeDifference}, 1));
    }

    public final Spannable buildHighlightedMessage(Context context) {
        Spannable emptyMessage = (Spannable) (new SpannableString((CharSequence) ""));
        String boldText = this.getFormattedTimeDifference();
        String containerText = this.getTimelinessMessage(context);
        Spannable result = emptyMessage;
        String template = containerText;
        // String.format copies the text before the first '%' unchanged, so the inserted difference
        // starts at the same index in the result. For a template "Late by %s", the bold span
        // starts at 8 and covers the length of the formatted difference.
        int boldStart = containerText.indexOf('%');
        // A template without '%' yields the empty Spannable, not the unformatted text.
        if(boldStart >= 0) {
            containerText = String.format(template, Arrays.copyOf(new Object[]{boldText}, 1));

            result = (Spannable) (new SpannableString((CharSequence) containerText));
            // bold style over the inserted time difference
            result.setSpan(new StyleSpan(1), boldStart, boldStart + boldText.length(), 33);
        }

        return result;
    }

    public final TimelinessType getTimelinessCategory() {
        return this.timelinessCategory;
    }

    public final boolean shouldShowArrivedMessage() {
        return this.isTimelinessActive() && this.arrived && !this.acknowledged;
    }

    public final boolean shouldShowTimeliness() {
        // Because shouldShowArrivedMessage is true whenever timeliness is active, arrived and not
        // acknowledged, this reduces to active, not arrived and not acknowledged. The two methods
        // never both return true.
        return this.isTimelinessActive() && !this.shouldShowArrivedMessage() && !this.acknowledged;
    }

    public final boolean isTimelinessActive() {
        // All four conditions must hold. The minutes > 0 test also rejects a qualifying category
        // whose difference is under one minute, which a threshold of 0 allows.
        return this.timelinessEnabled && this.timelinessCategory != TimelinessType.None && this.timeDifferenceMinutes > 0 && this.stopPointEligibleForTimeliness;
    }

    public final void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public TimelinessData(StopPointEtaData etaData, ScheduledForDataWindow scheduledForWindow, double taskLessStopPlannedArrivalTime, boolean arrived, boolean stopPointEligibleForTimeliness) {
        this.etaData = etaData;
        this.scheduledWindow = scheduledForWindow;
        this.taskLessStopPlannedArrivalTime = taskLessStopPlannedArrivalTime;
        this.arrived = arrived;
        this.stopPointEligibleForTimeliness = stopPointEligibleForTimeliness;
        // Runs only after every input field is assigned, because it reads them; it also fills the
        // time-difference fields.
        TimelinessType category = this.computeTimelinessCategory();
        this.timelinessCategory = category;
        CityConfigManager configManager = ViaDriverApp.getConfigManager();
        this.timelinessEnabled = configManager.getCityConfig().features.timelinessEarlyLate.getEnabled();
    }

    public boolean equals(Object another) {
        if(this != another) {
            if(another instanceof TimelinessData) {
                TimelinessData data = (TimelinessData)another;
                // Only constructor inputs are compared; acknowledged, the derived category, the
                // differences and the config flag are left out. Double.compare treats NaN as equal
                // to itself and 0.0 as different from -0.0.
                if(Objects.equals(this.etaData, data.etaData) && Objects.equals(this.scheduledWindow, data.scheduledWindow) && Double.compare(this.taskLessStopPlannedArrivalTime, data.taskLessStopPlannedArrivalTime) == 0 && this.arrived == data.arrived && this.stopPointEligibleForTimeliness == data.stopPointEligibleForTimeliness) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        StopPointEtaData eta = this.etaData;
        int scheduledHash = 0;
        int result;
        if(eta != null) {
            result = eta.hashCode();
        } else {
            result = 0;
        }

        result *= 31;
        ScheduledForDataWindow scheduled = this.scheduledWindow;
        if(scheduled != null) {
            scheduledHash = scheduled.hashCode();
        }

        result = ((result + scheduledHash) * 31 + Double.hashCode(this.taskLessStopPlannedArrivalTime)) * 31;
        int arrivedBit = this.arrived ? 1 : 0;

        result = (result + arrivedBit) * 31;
        int eligibleBit = this.stopPointEligibleForTimeliness ? 1 : 0;

        return result + eligibleBit;
    }

    public String toString() {
        return "TimelinessData(etaData=" + this.etaData + ", scheduledForWindow=" + this.scheduledWindow + ", taskLessStopPlannedArrivalTime=" + this.taskLessStopPlannedArrivalTime + ", isArrived=" + this.arrived + ", isStopPointEligibleForTimeliness=" + this.stopPointEligibleForTimeliness + ")";
    }

}
