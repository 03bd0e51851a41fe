package via.driver.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.leanplum.Leanplum;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.service.HeartbeatService;

/**
 * J42, the part the app runs (nothing starts ObdService): the heartbeat's electric_van_status reaches
 * ObdManager, which stores the van's remaining km and reports it as the van_remaining_km analytics event.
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

    private static Leanplum.Record lastRemainingKm() {
        Leanplum.Record found = null;
        for (Leanplum.Record r : Leanplum.getTrackedEvents()) if (r.name.equals("van_remaining_km")) found = r;
        return found;
    }

    @Test
    public void heartbeatRemainingKmIsStoredAndReported() throws Exception {
        V1Driver.grantLocation();

        // city, sign-in, the electric van's plate (as the plate screen sets it) and a shift
        V1Driver.onShiftAt(40.0, -73.0);

        assertFalse("no range stored yet", ViaAppContext.getAppSettings().isEvBelowThreshold());

        // the heartbeat service as HeartbeatController starts it
        ServiceController<HeartbeatService> controller = V1Driver.startHeartbeatService();

        V1Driver.await("no van_remaining_km event: " + Leanplum.getTrackedEvents(), () -> lastRemainingKm() != null,
                () -> ViaDriverApp.getSessionManager().onLocationChanged(V1Driver.here()));

        Leanplum.Record event = lastRemainingKm();
        assertEquals("12.5", event.params.get("remaining_km"));
        // 12.5 km is at or below the default emergency threshold (20 km): an emergency, and the stored range is low
        assertEquals("true", event.params.get("isEmergency"));
        assertTrue(ViaAppContext.getAppSettings().isEvBelowThreshold());
        controller.destroy();
    }
}
