package via.driver.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.leanplum.Leanplum;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.service.HeartbeatService;
import via.driver.ui.activity.map.MapActivity;
import elm327.Elm327Server;

/**
 * The heartbeat's electric_van_status reaches ObdManager, which stores the van's remaining km and reports it
 * as the van_remaining_km analytics event; a started shift starts ObdService, which reads the van's adapter (the
 * ELM327 stand-in, where the app's adapter setting points) and shows its remaining km in its notification.
 */
@RunWith(RobolectricTestRunner.class)
public class ObdRemainingKmTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().loginMethod("VIA").vanRemainingKm("11-222-33", 12.5f).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The last van_remaining_km event after the first skip ones (those of an earlier test's adapter). */
    private static Leanplum.Record lastRemainingKm(int skip) {
        Leanplum.Record found = null;
        List<Leanplum.Record> events = Leanplum.getTrackedEvents();
        for (Leanplum.Record r : events.subList(skip, events.size())) if (r.name.equals("van_remaining_km")) found = r;
        return found;
    }

    @Test
    public void heartbeatRemainingKmIsStoredAndReported() throws Exception {
        V1Driver.grantLocation();
        int skip = Leanplum.getTrackedEvents().size();

        // city, sign-in, the electric van's plate (as the plate screen sets it) and a shift
        V1Driver.onShiftAt(40.0, -73.0);

        assertFalse("no range stored yet", ViaAppContext.getAppSettings().isEvBelowThreshold());

        // the heartbeat service as HeartbeatController starts it
        ServiceController<HeartbeatService> controller = V1Driver.startHeartbeatService();

        V1Driver.await("no van_remaining_km event: " + Leanplum.getTrackedEvents(), () -> lastRemainingKm(skip) != null,
                () -> V2Driver.gpsFix(40.0, -73.0));

        Leanplum.Record event = lastRemainingKm(skip);
        assertEquals("12.5", event.params.get("remaining_km"));
        // 12.5 km is at or below the default emergency threshold (20 km): an emergency, and the stored range is low
        assertEquals("true", event.params.get("isEmergency"));
        assertTrue(ViaAppContext.getAppSettings().isEvBelowThreshold());
        controller.destroy();
    }

    @Test
    public void shiftStartsObdServiceThatShowsTheAdaptersRemainingKm() throws Exception {
        try (Elm327Server adapter = new Elm327Server(35000, 87, 900, 30)) {
            V1Driver.grantLocation();
            // the map's start-shift card starts the shift
            List<ActivityController<?>> started = new ArrayList<>();
            MapActivity map = V1Driver.openMap(started);
            map.getBounds().animatedCard.actionButton.performClick();
            // the shift's start started ObdService beside the heartbeat; the host runs what was started
            Intent[] obdStart = new Intent[1];
            V1Driver.await("ObdService not started with the shift", () -> {
                for (Intent i; obdStart[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
                    if (ObdService.class.getName().equals(i.getComponent().getClassName())) obdStart[0] = i;
                return obdStart[0] != null;
            });
            ServiceController<ObdService> obd = Robolectric.buildService(ObdService.class, obdStart[0]).create().startCommand(0, 1);

            // its notification refreshes every 30 s
            NotificationManager notifications = (NotificationManager) map.getSystemService(Context.NOTIFICATION_SERVICE);
            V1Driver.await("the adapter's remaining km not shown", () -> {
                Notification shown = shadowOf(notifications).getNotification(1985);
                return shown != null && "Remaining KM: 87".equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
            }, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)));
            obd.destroy();
            started.forEach(ActivityController::destroy);
            V1Driver.stopHeartbeat();
        }
    }
}
