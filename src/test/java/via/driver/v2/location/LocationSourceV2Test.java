package via.driver.v2.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.nsd.NsdManager;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V2Driver;
import via.driver.v2.map.MapActivityV2;

/**
 * The LocationViewModel MapActivityV2 builds and starts (onStart: startLocationUpdatesIfNeeded)
 * takes the source the city config picks (GOOGLE by default; with no Play Services the factory falls back
 * to the Android platform provider) and records the platform LocationManager's fixes in the history
 * the heartbeat reads; a city whose provider is ITXPT has it look for the vehicle's GNSS multicast service.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSourceV2Test {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    private static Location fix(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setAccuracy(5);
        here.setTime(1000);
        return here;
    }

    /** The v2 city picked (its config names the location provider), the driver signed in and MapActivityV2 opened (onStart starts its location view model); returns that view model. */
    private static LocationViewModel mapScreenLocations(Application app) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        V2Driver.signInDirect();
        MapActivityV2 map = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup().get();
        V2Driver.shownMap(map);
        return new ViewModelProvider(map).get(LocationViewModel.class);
    }

    @Test
    public void platformFixReachesTheLocationHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        LocationViewModel locations = mapScreenLocations(app);

        shadowOf(locationManager).simulateLocation(fix(40.75, -73.98));
        for (int i = 0; i < 20 && locations.getLocationHistory().getValue() == null; i++) idle();

        List<Location> history = locations.getLocationHistory().getValue();
        assertNotNull("the platform fix never reached the location history", history);
        assertEquals(1, history.size());
        assertEquals(40.75, history.get(0).getLatitude(), 1e-9);
        assertEquals(-73.98, history.get(0).getLongitude(), 1e-9);
        // stamped with the time it was received
        assertTrue(history.get(0).getTime() > 1000);
        assertEquals(history.get(0), locations.getLocationLiveData().getValue());
    }

    @Test
    public void mockFixIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        LocationViewModel locations = mapScreenLocations(app);

        Location mock = fix(40.75, -73.98);
        mock.setMock(true);
        shadowOf(locationManager).simulateLocation(mock);
        for (int i = 0; i < 10; i++) idle();
        assertNull(locations.getLocationHistory().getValue());

        // a real fix an hour later (past the provider's update interval) is taken
        Location real = fix(40.76, -73.97);
        real.setTime(mock.getTime() + 3_600_000);
        real.setElapsedRealtimeNanos(mock.getElapsedRealtimeNanos() + 3_600_000_000_000L);
        shadowOf(locationManager).simulateLocation(real);
        for (int i = 0; i < 20 && locations.getLocationHistory().getValue() == null; i++) idle();
        assertNotNull(locations.getLocationHistory().getValue());
        assertEquals(1, locations.getLocationHistory().getValue().size());
        assertEquals(40.76, locations.getLocationHistory().getValue().get(0).getLatitude(), 1e-9);
    }

    @Test
    public void itxptCityLooksForTheVehiclesGnssService() throws Exception {
        backend.locationProvider("ITXPT");
        try {
            Application app = RuntimeEnvironment.getApplication();
            mapScreenLocations(app);
            NsdManager nsd = (NsdManager) app.getSystemService(Context.NSD_SERVICE);
            assertEquals(1, shadowOf(nsd).getDiscoveryListeners("_itxpt_multicast._udp").size());
        } finally {
            backend.locationProvider(null);
        }
    }
}
