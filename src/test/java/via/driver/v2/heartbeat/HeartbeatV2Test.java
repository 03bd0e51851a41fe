package via.driver.v2.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.SignInWalk;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.service.DriverAppService;

/**
 * In v2, MapActivityV2 feeds its HeartbeatViewModel the LocationViewModel's fixes; the heartbeat
 * goes to heartbeat/update with the driver's location, and the plan it names is loaded (getPlan).
 * In v2, the route the stand-in builds from the van's first fix carries a turn, which the map's navigation bar shows.
 * With the map stopped on shift, DriverAppService (the map starts it in the foreground) beats and loads plans and routes in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatV2Test {

    private static BackendServer backend;
    /** The test's map screen, closed after it: left open, its plan loads and heartbeats ran on into the next test's start. */
    private static ActivityController<MapActivityV2> mapScreen;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void closeMap() {
        if (mapScreen != null) mapScreen.pause().stop().destroy();
        mapScreen = null;
    }

    /** On shift, MapActivityV2 opened and its first plan loaded; then one GPS fix. Returns the plan fetches before the fix. */
    private static int mapScreenOnShiftWithFix(Application app) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        V2Driver.signInAndStartShift();
        // the fix lies off the stop-to-stop route (no navigation here): should the snapper get it before the plan's route, the
        // route then counts as rerouted and its beep plays, as a half-second sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));

        int fetchesAtStart = backend.planFetches();
        mapScreen = Robolectric.buildActivity(MapActivityV2.class).setup();
        V2Driver.await("the map screen never loaded the plan", () -> backend.planFetches() > fetchesAtStart);
        int fetchesBefore = backend.planFetches();

        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.0);
        here.setLongitude(-73.0);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);
        return fetchesBefore;
    }

    @Test
    public void gpsFixGoesOutInTheHeartbeatAndItsPlanIsLoaded() throws Exception {
        int heartbeatsBefore = backend.heartbeatsV2().size();
        int fetchesBefore = mapScreenOnShiftWithFix(RuntimeEnvironment.getApplication());
        V2Driver.await("no v2 heartbeat reached the server", () -> backend.heartbeatsV2().size() > heartbeatsBefore);

        List<JsonObject> heartbeats = backend.heartbeatsV2();
        JsonArray raw = heartbeats.get(heartbeats.size() - 1).getAsJsonArray("raw_locations");
        JsonObject fix = raw.get(raw.size() - 1).getAsJsonObject();
        assertEquals(40.0, fix.get("lat").getAsDouble(), 1e-9);
        assertEquals(-73.0, fix.get("lng").getAsDouble(), 1e-9);

        // the heartbeat named plan-N with its update time: the app fetches that plan
        V2Driver.await("the plan the heartbeat named was not loaded", () -> backend.planFetches() > fetchesBefore);
    }

    @Test
    public void navigationBarShowsTheTurnOntoTheFirstStopsStreet() throws Exception {
        backend.navigation(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        V2Driver.signInAndStartShift();
        mapScreen = Robolectric.buildActivity(MapActivityV2.class).setup();
        MapActivityV2 activity = mapScreen.get();
        V2Driver.shownMap(activity);
        // from the fix (the other test's too, so the van's first fix is this one in either order) the route turns at 40.0, -73.01
        // onto Main St, the first stop's street
        V1Driver.await("the navigation bar shows no turn onto Main St", () -> shows(activity.getWindow().getDecorView(), "Main St"),
                () -> shadowOf(SignInWalk.locationManager()).simulateLocation(V1Driver.fix(40.0, -73.0)));
    }

    /** The map on shift stopped as the host stops it; the service it starts in the foreground, started as the system starts it (location granted in the background too). */
    private static ServiceController<DriverAppService> mapStoppedOnShift() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        mapScreen = V2Driver.mapOnShift();
        mapScreen.pause().stop();
        Intent start = null;
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) start = i;
        assertTrue("the stopped map did not start the service in the foreground", start.getBooleanExtra("START_FOREGROUND", false));
        return Robolectric.buildService(DriverAppService.class, start).create().startCommand(0, 1);
    }

    /** Whether the server got a heartbeat naming this plan as the one the driver has. */
    private static boolean heartbeatNames(String planId) {
        return backend.heartbeatsV2().stream().anyMatch(h -> h.toString().contains("\"current_visible_execution_plan_id\":\"" + planId + "\""));
    }

    /** In v2, with the map stopped on shift, a ride the dispatcher adds reaches the service in its next plan (the first stop unchanged, nothing is due); one put first on the plan shows the driver its notification; nothing throws. */
    @Test
    public void rideAddedWhileTheMapIsStoppedReachesTheServiceAndNothingThrows() throws Exception {
        List<Throwable> thrown = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        ServiceController<DriverAppService> service = mapStoppedOnShift();
        try {
            String first = backend.planId();
            V2Driver.await("the service did not load the shift's plan", () -> heartbeatNames(first), () -> V2Driver.gpsFix(40.0, -73.0));
            String withRide = backend.dispatchRide(88).planId();
            V2Driver.await("the service did not load the plan with the new ride", () -> heartbeatNames(withRide), () -> V2Driver.gpsFix(40.0, -73.0));
            backend.dispatchRideFirst(89);
            NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            V2Driver.await("no notification tells of the pickup put first", () -> {
                Notification shown = shadowOf(notifications).getNotification(93);
                return shown != null && "Pickup added bg notification title".contentEquals(shown.extras.getCharSequence(Notification.EXTRA_TITLE));
            }, () -> V2Driver.gpsFix(40.0, -73.0));
            assertEquals("thrown in the background", List.of(), thrown);
        } finally {
            service.destroy();
            mapScreen.destroy();
            mapScreen = null;
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** In v2, with the city's directions on and the map stopped on shift, fixes along the route put the next turn, with its distance, on the service's notification. */
    @Test
    public void serviceNotificationShowsTheNextTurnWhileTheMapIsStopped() throws Exception {
        backend.navigation(true).navigationInstructions(true);
        ServiceController<DriverAppService> service = mapStoppedOnShift();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // from the van's fix the route turns at 40.0, -73.01 onto Main St
            V2Driver.await("the notification shows no turn onto Main St", () -> {
                Notification shown = shadowOf(notifications).getNotification(90);
                return shown != null && String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).matches("\\d.* Main St");
            }, () -> V2Driver.gpsFix(40.0, -73.002));
        } finally {
            service.destroy();
            mapScreen.destroy();
            mapScreen = null;
        }
    }

    /** Whether a shown text view under view (itself included) reads text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
