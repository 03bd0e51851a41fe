package via.driver.v2.settings;

import static backend.V2Driver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Instant;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V2Driver;
import via.driver.general.ViaDriverApp;
import via.driver.model.settings.MapNightMode;
import via.driver.model.settings.NavigationUnitType;
import via.driver.model.settings.ViewMode;
import via.driver.navigation.RouteUtils;
import via.driver.prefs.SettingsStore;
import via.driver.theme.DayNightThemeManager;
import via.driver.theme.ThemeMode;
import via.viavan.driver.R;

/**
 * J33: the v2 settings screen (SettingsV2Fragment + SettingsViewModel) saves its choices when it closes,
 * and the places that read them (theme manager, route units, sound, a reopened screen) see them.
 * J41: DayNightThemeManager in AUTO turns to night after sunset and to day after sunrise at the driver's location.
 * via.driver.theme is instrumented so its System.currentTimeMillis() reads Robolectric's clock, which the test moves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "via.driver.theme")
public class SettingsAndDayNightTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).voiceSettings(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static void loadCity() throws InterruptedException {
        AtomicBoolean city = V2Driver.requestCity();
        await("city config not loaded", city::get);
    }

    private static ActivityController<AppCompatActivity> openSettings() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SettingsV2Fragment(), "settings").commitNow();
        return host;
    }

    private static SettingsViewModel viewModelOf(AppCompatActivity activity) {
        // the instance the fragment made for its activity
        return new ViewModelProvider(activity).get(SettingsViewModel.class);
    }

    @Test
    public void settingsScreenSavesWhatTheAppReads() throws Exception {
        loadCity();
        ActivityController<AppCompatActivity> host = openSettings();
        AppCompatActivity activity = host.get();
        SettingsViewModel settings = viewModelOf(activity);

        boolean voice = settings.getVoiceGuidance().getValue();
        boolean north = settings.getLockOnNorth().getValue();
        ViewMode view = settings.getViewMode().getValue() == ViewMode.MODE_3D ? ViewMode.MODE_2D : ViewMode.MODE_3D;
        NavigationUnitType units = settings.getNavigationUnit().getValue() == NavigationUnitType.MILES
                ? NavigationUnitType.KILOMETERS : NavigationUnitType.MILES;
        MapNightMode night = SettingsStore.getInstance().getMapNightMode() == MapNightMode.NIGHT ? MapNightMode.DAY : MapNightMode.NIGHT;

        // the driver flips the switches and picks the toggles
        settings.onVoiceGuidanceChanged(!voice);
        settings.onLockOnNorthChanged(!north);
        settings.onViewModeChanged(view);
        settings.onNavigationUnitChanged(units);
        settings.onMapNightModeChanged(night);
        assertEquals("voice guidance saved before the screen closed", voice, SettingsStore.getInstance().isVoiceGuidanceEnabled());

        // leaving the screen saves (onDestroyView)
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentByTag("settings")).commitNow();
        host.pause().stop().destroy();

        SettingsStore store = SettingsStore.getInstance();
        assertEquals(!voice, store.isVoiceGuidanceEnabled());
        assertEquals(!north, store.isLockOnNorth());
        assertEquals(view == ViewMode.MODE_3D, store.is3DViewMode());
        assertEquals(units == NavigationUnitType.KILOMETERS, RouteUtils.isKilometersUnit());

        // the map's theme follows the chosen map mode
        DayNightThemeManager theme = ViaDriverApp.getImageCache();
        theme.refresh();
        ThemeMode expected = night == MapNightMode.NIGHT ? ThemeMode.NIGHT : ThemeMode.DAY;
        await("theme not " + expected, () -> theme.getThemeMode().getValue() == expected);

        // the screen opened again shows the saved choices
        ActivityController<AppCompatActivity> again = openSettings();
        SettingsViewModel reopened = viewModelOf(again.get());
        assertEquals(!voice, reopened.getVoiceGuidance().getValue());
        assertEquals(!north, reopened.getLockOnNorth().getValue());
        assertEquals(view, reopened.getViewMode().getValue());
        assertEquals(units, reopened.getNavigationUnit().getValue());
        assertEquals(night, reopened.getMapNightMode().getValue());
        again.pause().stop().destroy();
    }

    @Test
    public void autoThemeFollowsSunsetAndSunrise() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        loadCity();
        ActivityController<AppCompatActivity> host = openSettings();
        viewModelOf(host.get()).onMapNightModeChanged(MapNightMode.AUTO);
        assertEquals(MapNightMode.AUTO, SettingsStore.getInstance().getMapNightMode());
        DayNightThemeManager theme = ViaDriverApp.getImageCache();

        // New York on 21-22 June 2026: 14:00 local is day, 23:00 night, 07:00 the next morning day again
        String[] times = {"2026-06-21T18:00:00Z", "2026-06-22T03:00:00Z", "2026-06-22T11:00:00Z"};
        ThemeMode[] modes = {ThemeMode.DAY, ThemeMode.NIGHT, ThemeMode.DAY};
        for (int i = 0; i < times.length; i++) {
            assertTrue(SystemClock.setCurrentTimeMillis(Instant.parse(times[i]).toEpochMilli()));
            ViaDriverApp.getSessionManager().onLocationChanged(newYork());
            ThemeMode expected = modes[i];
            await("theme at " + times[i] + " not " + expected, () -> theme.getThemeMode().getValue() == expected);
        }
        host.pause().stop().destroy();
    }

    private static Location newYork() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.71);
        here.setLongitude(-74.0);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        return here;
    }
}
