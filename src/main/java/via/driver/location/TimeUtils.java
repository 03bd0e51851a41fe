/*
 * Keeps a server clock in two static fields. updateServerTime stores the newest server time in
 * seconds together with the device time at which it arrived, and getCurrentServerTime advances it
 * by the device time elapsed since then. getMillisUntil measures against that clock, while the
 * other methods turn seconds or minutes into decimals or localized text using the city's
 * configured format and time zone.
 */
package via.driver.location;

import android.annotation.SuppressLint;
import android.text.format.DateUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import timber.log.Timber;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.network.response.config.settings.Settings;
import via.driver.v2.analytics.StringPaddingKt;
import via.viavan.driver.R;

@SuppressWarnings("Deprecation")
public class TimeUtils {

    private static double serverTimeSeconds = 0;
    private static long serverTimeBaseMillis = 0;


    /**
     * Returns minutes within the current hour, so 3725 s gives 2; anything below 60, including
     * zero or negatives, gives 1.
     */
    public static int getMinutesComponent(int leftPercentSec){
        int minutesComponent;
        if (leftPercentSec < 60){
            minutesComponent = 1;
        }else{
            minutesComponent = (leftPercentSec % 3600) / 60;
        }
        return minutesComponent;
    }

    public static BigDecimal toDecimalSeconds(long millis) {
        return toScaledDecimal(toSeconds(millis));
    }

    public static BigDecimal toScaledDecimal(double secondsValue) {
        // The exact binary value of the double is rounded half-up to six places, so 1.234 seconds
        // becomes 1.234000.
        BigDecimal secondsDecimal = new BigDecimal(secondsValue);
        return secondsDecimal.setScale(6, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal getCurrentTime() {
        return toDecimalSeconds(new Date().getTime());
    }

    @SuppressLint("StringFormatMatches")
    public static String formatEta(double etaSeconds) {
        String etaStr;

        // Seconds are rounded, whole minutes are taken and the sign is dropped, so -90 s and 90 s
        // both give 1; 3725 s gives 62 minutes, which is split into 1 h 2 min.
        long etaInMinutes = Math.round(Math.abs(etaSeconds)) / 60;
        // Exactly 60 minutes stays in the minutes format, and under 60 s falls to the last branch,
        // which shows 1.
        if(etaInMinutes > 60) {
            long etaHours = etaInMinutes / 60;
            long etaMinutes = etaInMinutes % 60;
            etaStr = String.format(LocaleHelper.currentLocale(),
                    ViaAppContext.getResources().getString(R.string.eta_text_eta_min_hrs_with_units),
                    (int)etaHours,
                    (int)etaMinutes
            );
        }
        else if(etaInMinutes > 0) {
            etaStr = String.format(LocaleHelper.currentLocale(),
                    ViaAppContext.getResources().getString(R.string.eta_text_eta_min_with_units),
                    (int)etaInMinutes
            );
        }
        else {
            etaStr = String.format(LocaleHelper.currentLocale(),
                    ViaAppContext.getResources().getString(R.string.eta_text_eta_min_with_units),
                    1
            );
        }
        return etaStr;
    }

    @SuppressLint("StringFormatMatches")
    public static String formatEtaMinutes(int etaInMinutes) {
        String etaStr;

        if(etaInMinutes > 60) {
            // Builds hours and zero-padded minutes, so 125 becomes "2:05"; 60 or fewer minutes
            // uses the minutes text, and zero or less gives "".
            String etaHours  = (etaInMinutes / 60) + ":" + StringPaddingKt.addLeadingZero(String.valueOf(etaInMinutes % 60), 2);
            etaStr = String.format(LocaleHelper.currentLocale(),
                    ViaAppContext.getResources().getString(R.string.eta_text_eta_hr_with_units),
                    etaHours
            );
        } else if(etaInMinutes > 0) {
            etaStr = String.format(LocaleHelper.currentLocale(),
                    ViaAppContext.getResources().getString(R.string.eta_text_eta_min_with_units),
                    etaInMinutes
            );
        } else {
            etaStr = "";
        }

        return etaStr;
    }

    private static double toSeconds(long timeMillis) {
        return timeMillis / 1000d;
    }

    public static double getCurrentServerTime(){
        // Elapsed time is counted in whole seconds, so the value steps once per second; with no
        // update yet, both fields are zero and this is the device epoch time in seconds.
        long additionalTime = (System.currentTimeMillis() - serverTimeBaseMillis) / 1000L;
        return serverTimeSeconds + additionalTime;
    }

    public static SimpleDateFormat getTimeFormatter() {
        SimpleDateFormat timeFormatter;
        // valueOf throws IllegalArgumentException when the configured name matches no TimeFormat
        // constant, and a new formatter is built on every call.
        if (Settings.TimeFormat.valueOf(ViaDriverApp.getConfigManager().getCityConfig().settings.timeFormat)
                .equals(Settings.TimeFormat.TWELVE_HOUR)) {
            timeFormatter = new SimpleDateFormat("h:mm a", LocaleHelper.currentLocale());
        } else {
            timeFormatter = new SimpleDateFormat("H:mm", LocaleHelper.currentLocale());
        }
        timeFormatter.setTimeZone(getConfiguredTimeZone());
        return timeFormatter;
    }

    public static String formatDateTime(double timestamp) {
        // The cast truncates fractional seconds before scaling to millis, and DateUtils formats in
        // the device time zone, not the configured one.
        return DateUtils.formatDateTime(ViaAppContext.getApp(), (long)timestamp * 1000, DateUtils.FORMAT_SHOW_TIME);
    }

    public static String formatTimestamp(long timestamp) {
        return getTimeFormatter().format(timestamp * 1000);
    }

    private static TimeZone getConfiguredTimeZone() {
        String timezoneId =  ViaDriverApp.getConfigManager().getCityConfig().settings.timezone;
        // A zone id listed by the platform wins; otherwise an offset such as "+02:00" becomes
        // "GMT+02:00", and with neither the device zone is used.
        if (!StringUtils.isBlank(timezoneId) && Arrays.asList(TimeZone.getAvailableIDs()).contains(timezoneId)) {
            return TimeZone.getTimeZone(timezoneId);
        } else {
            String offset =  ViaDriverApp.getConfigManager().getCityConfig().settings.timezoneOffset;
            if (!StringUtils.isBlank(offset)) {
                return TimeZone.getTimeZone(String.format("GMT%s", offset));
            } else {
                Timber.w("No timezone in CC or timezone isn't correct - taking default timezone from device");
                return TimeZone.getDefault();
            }
        }
    }

    public static long getMillisUntil(double untilSeconds){
        if(getCurrentServerTime() == 0){
            return 0;
        }
        // The difference is truncated to whole seconds before scaling, so 10.7 s ahead gives
        // 10000; a past deadline gives a negative value.
        return (long)(untilSeconds - getCurrentServerTime()) * 1000;
    }

    public static void updateServerTime(double serverTimeSeconds) {
        // Only a later server time is stored, so an older or equal value leaves both the time and
        // its device base unchanged.
        if (serverTimeSeconds > TimeUtils.serverTimeSeconds) {
            TimeUtils.serverTimeSeconds = serverTimeSeconds;
            serverTimeBaseMillis = System.currentTimeMillis();
        }
    }
}
