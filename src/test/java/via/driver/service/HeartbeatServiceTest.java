package via.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import via.driver.general.ViaDriverApp;
import via.driver.network.response.RouteResponse;

/** J14 (v1): HeartbeatService, started and bound for a signed-in driver on shift, sends heartbeats and loads the route of a new route_identifier. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatServiceTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().loginMethod("VIA").start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void heartbeatLoadsNewRoute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        V1Driver.grantLocation();

        // city chosen, driver signed in, plate set, shift started: as the sign-in and shift screens do
        V1Driver.onShiftAt(40.0, -73.0);
        assertEquals("ON", backend.getShiftStatus());
        String routeId = backend.routeIdentifier();

        // the service as HeartbeatController starts it in the foreground, bound as HeartbeatServiceConnector binds it
        ServiceController<HeartbeatService> controller = V1Driver.startHeartbeatService();
        assertTrue(controller.get().onBind(new Intent(app, HeartbeatService.class)) instanceof HeartbeatService.LocalBinder);

        V1Driver.await("route " + routeId + " not loaded", () -> {
            RouteResponse route = ViaDriverApp.getOfflineStore().getRoute();
            return route != null && routeId.equals(route.getRouteIdentifier());
        }, () -> ViaDriverApp.getSessionManager().onLocationChanged(V1Driver.here())); // as the fused provider's callback delivers a fix

        RouteResponse route = ViaDriverApp.getOfflineStore().getRoute();
        assertEquals(3, route.getStops().size());
        assertTrue(ViaDriverApp.getRouteManager().isShiftActive());
        controller.destroy();
    }
}
