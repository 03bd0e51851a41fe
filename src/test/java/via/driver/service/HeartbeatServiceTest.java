package via.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.general.ViaDriverApp;
import via.driver.network.response.RouteResponse;
import via.driver.ui.activity.map.MapActivity;

/** In v1: HeartbeatService, started and bound by the v1 map for a signed-in driver on shift, sends heartbeats and loads the route of a new route_identifier; with the app left on shift it shows the directions notification. */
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
        V1Driver.grantLocation();

        // the map (which starts and binds the service) and a shift started from its start-shift card
        List<ActivityController<?>> started = new ArrayList<>();
        MapActivity map = V1Driver.openMap(started);
        map.getBounds().animatedCard.actionButton.performClick();
        V1Driver.await("shift not started on the stand-in", () -> "ON".equals(backend.getShiftStatus()));
        String routeId = backend.routeIdentifier();

        // the device's fixes reach the service's heartbeats through the fused location client
        V1Driver.await("route " + routeId + " not loaded", () -> {
            RouteResponse route = ViaDriverApp.getOfflineStore().getRoute();
            return route != null && routeId.equals(route.getRouteIdentifier());
        }, () -> V2Driver.gpsFix(40.0, -73.0));

        RouteResponse route = ViaDriverApp.getOfflineStore().getRoute();
        assertEquals(3, route.getStops().size());
        assertTrue(ViaDriverApp.getRouteManager().isShiftActive());

        // the driver leaves the app on shift: the service goes to the foreground and shows the directions notification
        for (ActivityController<?> c : started) c.pause().stop();
        HeartbeatService service = V1Driver.restartedHeartbeat();
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull("no directions notification", shadowOf(notifications).getNotification(90));
        for (ActivityController<?> c : started) c.destroy();
        V1Driver.stopHeartbeat();
    }
}
