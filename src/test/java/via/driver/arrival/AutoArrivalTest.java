/*
 * Checks that with automatic arrival enabled on the BackendServer, GPS fixes alone report arrival
 * at stop 101, first for a v2 driver and then for a v1 driver. Each test builds its own server on
 * the default port, puts the driver on shift, and sends a fix at 40.0, -73.0. It asserts that stop
 * 101 is not yet arrived, then waits while fixes at 40.01, -73.01 are sent until the server
 * records the arrival. The @After method destroys any opened activities, stops the heartbeat and
 * stops the server.
 */
package via.driver.arrival;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.general.ViaDriverApp;
import via.driver.service.HeartbeatService;
import via.driver.ui.activity.map.MapActivity;
import via.driver.viewmodel.stops.StopScreen;

/**
 * With the city's automatic "I'm here" on (the stand-in's autoImHere), the GPS fixes driving up to the first stop report
 * the arrival there, no "I'm here" tapped: on the v2 map and on the v1 map's stop cards.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoArrivalTest {

    private BackendServer backend;
    /**
     * Filled only by V1Driver.openMap in the v1 test, so the v2 test leaves it empty.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void installRetrofit() throws Exception {
        MainLooperRetrofit.install();
    }

    @After
    public void stop() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        V1Driver.stopHeartbeat();
        backend.stop();
    }

    @Test
    public void v2DrivingUpToTheStopArrivesThere() throws Exception {
        backend = new BackendServer().v2(true).navigation(true).autoImHere(true).start(BackendServer.DEFAULT_PORT);
        StopScreen.onShift();
        V2Driver.gpsFix(40.0, -73.0);
        assertFalse("arrived before reaching the stop", backend.arrived(101));
        // The fix near the stop is handed to the wait as its action, and the condition is the
        // server's arrival record for 101.
        V2Driver.await("the arrival at 101 was not reported", () -> backend.arrived(101), () -> V2Driver.gpsFix(40.01, -73.01));
        assertTrue("the automatic arrival was sent as manual", backend.arrivedAutomatically(101));
        V2Driver.endShift();
    }

    @Test
    public void v1DrivingUpToTheStopArrivesThere() throws Exception {
        // The v1 setup differs from v2: sign-in method "VIA" and a single ride, plus the same
        // navigation and automatic-arrival options.
        backend = new BackendServer().loginMethod("VIA").oneRide(true).navigation(true).autoImHere(true).start(BackendServer.DEFAULT_PORT);
        V1Driver.grantLocation();
        // the stop's announcement plays on the device's media player
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        MapActivity map = V1Driver.openMap(started);
        // Tapping the animated card's action button starts the shift, and the next line waits for
        // the server to report status "ON".
        map.getBounds().animatedCard.actionButton.performClick();
        V1Driver.await("shift not started on the stand-in", () -> "ON".equals(backend.getShiftStatus()));
        // The finally block stops the heartbeat even when an await fails; the @After method stops
        // it again.
        try {
            // Fixes at the start point are sent until the map's list holds at least one stop card,
            // and only then is arrival checked.
            V1Driver.await("no stop card", () -> map.getBounds().recyclerView.getAdapter().getItemCount() > 0,
                    () -> V2Driver.gpsFix(40.0, -73.0));
            assertFalse("arrived before reaching the stop", backend.arrived(101));
            V1Driver.await("the arrival at 101 was not reported", () -> backend.arrived(101),
                    () -> V2Driver.gpsFix(40.01, -73.01));
        } finally {
            V1Driver.stopHeartbeat();
        }
    }
}
