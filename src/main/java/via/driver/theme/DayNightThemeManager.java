/*
 * Publishes a DAY or NIGHT ThemeMode through LiveData. Each location update from the session
 * manager, observed from construction until stop, and each refresh call recompute the mode. A
 * manual DAY or NIGHT setting wins outright, while AUTO computes from sunrise and sunset at the
 * current location and reuses that result for up to an hour. TwilightCalculator holds the cached
 * state and posts its own results, and lastCalculationTime is shared between the two classes.
 */
package via.driver.theme;

import android.location.Location;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.location.LocationData;
import via.driver.solar.SunTimes;
import via.driver.model.settings.MapNightMode;
import via.driver.prefs.SettingsStore;

/**
 * Manages the logic for determining the {@link DayNightThemeManager.ThemeMode} of the app.
 */
public class DayNightThemeManager {

    /**
     * One hour, 3,600,000 ms, between sun calculations in AUTO mode.
     */
    private static final long CALCULATION_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(1);

    /**
     * Kept as a field so stop can remove the same observer instance that the constructor
     * registered.
     */
    private final Observer<LocationData> settingsObserver = this::onSettingsChanged;
    private final MutableLiveData<ThemeMode> themeModeLiveData = new MutableLiveData<>();

    private final TwilightCalculator calculator = new TwilightCalculator();
    private long lastCalculationTime;

    public DayNightThemeManager() {
        ViaDriverApp.getSessionManager().getLocationLiveData().observeForever(settingsObserver);
    }

    private void postThemeMode(ThemeMode themeMode) {
        // Skips posting when the mode equals the current LiveData value, so observers are not
        // woken for repeats.
        if (!Objects.equals(themeMode, themeModeLiveData.getValue())) {
            themeModeLiveData.postValue(themeMode);
        }
    }

    private void onSettingsChanged(LocationData data) {
        updateThemeMode();
    }

    private boolean isCalculationStale() {
        // A zero lastCalculationTime always counts as stale. Example: computed at 10:00, a call at
        // 10:30 reuses the cache; at 11:01 it recalculates.
        return System.currentTimeMillis() - lastCalculationTime > CALCULATION_INTERVAL_MILLIS;
    }

    private void updateThemeMode() {
        MapNightMode nightMode = SettingsStore.getInstance().getMapNightMode();

        ThemeMode mode = null;

        switch (nightMode) {
            case DAY:
                mode = ThemeMode.DAY;
                // Zeroing the time forces a fresh calculation as soon as the setting returns to
                // AUTO.
                lastCalculationTime = 0;
                break;
            case NIGHT:
                mode = ThemeMode.NIGHT;
                lastCalculationTime = 0;
                break;
            case AUTO:
                if (isCalculationStale()) {
                    // mode stays null here because update posts its own result.
                    calculator.update();
                } else {
                    Timber.d("updateThemeMode: last calculation was last then an hour ago, returning previous calculation");
                    mode = calculator.state.isNight ? ThemeMode.NIGHT : ThemeMode.DAY;
                }
                break;
        }

        if (mode != null) {
            postThemeMode(mode);
        }
    }

    /**
     * Stops observing session updates
     */
    public void stop() {
        ViaDriverApp.getSessionManager().getLocationLiveData().removeObserver(settingsObserver);
    }

    public LiveData<ThemeMode> getThemeMode() {
        return themeModeLiveData;
    }

    /**
     * Recomputes the theme mode
     */
    public void refresh() {
        updateThemeMode();
    }

    private class TwilightCalculator {

        private final TwilightState state = new TwilightState();

        private void update() {
            Location location = ViaDriverApp.getSessionManager().getCurrentLocation();

            if (location == null) {
                Timber.i("calculate: Could not get last known location. Falling back to hardcoded sunrise/sunset values.");

                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);

                // With no location, night is 22:00 through 05:59 local time; for example, 23:00
                // gives NIGHT and 07:00 gives DAY. lastCalculationTime is not set, so the next
                // AUTO update tries again.
                this.state.isNight = hour < 6 || hour >= 22;

                ThemeMode mode = state.isNight ? ThemeMode.NIGHT : ThemeMode.DAY;
                postThemeMode(mode);
            } else {
                // ThemeModeViewModel computes on the same shared SunTimes from another thread.
                synchronized (SunTimes.getInstance()) {
                    // The three computations read SunTimes result fields between calls, so they
                    // run as one locked block.
                    this.applyLocation(location);
                }
                Timber.d("calculate: %s", this.state);
            }
        }

        private void applyLocation(Location location) {
            long now = System.currentTimeMillis();

            SunTimes sunTimes = SunTimes.getInstance();

            // SunTimes keeps only its latest results, so each value is copied out before the next
            // computeSunTimes call overwrites it.
            sunTimes.computeSunTimes(now - TimeUnit.DAYS.toMillis(1), location.getLatitude(), location.getLongitude());
            long yesterdaySunset = sunTimes.sunset;

            sunTimes.computeSunTimes(now, location.getLatitude(), location.getLongitude());
            // Night or day comes from today's status field, not from comparing the saved
            // timestamps.
            boolean isNight = sunTimes.status == 1;
            long todaySunrise = sunTimes.sunrise;
            long todaySunset = sunTimes.sunset;

            sunTimes.computeSunTimes(now + TimeUnit.DAYS.toMillis(1), location.getLatitude(), location.getLongitude());
            long tomorrowSunrise = sunTimes.sunrise;

            // The neighbouring sunrise and sunset times are read only by toString for the debug
            // log.
            this.state.isNight = isNight;
            this.state.yesterdaySunset = yesterdaySunset;
            this.state.todaySunrise = todaySunrise;
            this.state.todaySunset = todaySunset;
            this.state.tomorrowSunrise = tomorrowSunrise;

            lastCalculationTime = now;

            postThemeMode(state.isNight ? ThemeMode.NIGHT : ThemeMode.DAY);
        }

        private class TwilightState {

            boolean isNight = false;
            long yesterdaySunset;
            long todaySunrise;
            long todaySunset;
            long tomorrowSunrise;

            @Override
            public String toString() {
                String timestampFormat = "TwilightState{isNight=%b, yesterdaySunset=%s, todaySunrise=%s, todaySunset=%s, tomorrowSunrise=%s}";

                return String.format(
                        timestampFormat,
                        isNight,
                        new Date(yesterdaySunset),
                        new Date(todaySunrise),
                        new Date(todaySunset),
                        new Date(tomorrowSunrise)
                );
            }
        }
    }

}
