package via.driver.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.location.Location;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import via.driver.general.ViaDriverApp;
import via.driver.model.error.ErrorType;
import via.driver.network.NetworkCallState;
import via.driver.v2.map.ServiceViewModelFactory;

/**
 * J38: for a signed-in driver, the emergency view model (EmergencyCallViewModel over
 * LocationPublishViewModel, as ServiceViewModelFactory makes it) publishes a driver-emergency-alert
 * event with the driver's location to the notification service, and reports the call's state.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyAlertTest {

    private BackendServer backend;

    @BeforeClass
    public static void installRetrofit() throws Exception {
        MainLooperRetrofit.install();
    }

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().loginMethod("VIA").start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** City config loaded, driver signed in and located, as the sign-in screens and the location provider leave the app. */
    private EmergencyCallViewModel signedInDriverAt(double lat, double lng) throws Exception {
        V1Driver.grantLocation();
        V1Driver.loadCity();
        V1Driver.signIn();

        Location here = V1Driver.fix(lat, lng);
        ViaDriverApp.getSessionManager().onLocationChanged(here); // as the fused provider's callback delivers a fix
        V1Driver.await("the driver's location not published", () -> ViaDriverApp.getSessionManager().getCurrentLocation() == here);
        return new ViewModelProvider(new ViewModelStore(), new ServiceViewModelFactory()).get(EmergencyCallViewModel.class);
    }

    @Test
    public void emergencyEventWithLocationReachesBackend() throws Exception {
        EmergencyCallViewModel emergency = signedInDriverAt(40.0123, -73.0456);
        emergency.requestEmergencyCall();
        assertEquals(NetworkCallState.State.PENDING, emergency.getNetworkCallState().getValue().getState());
        V1Driver.await("the alert was not published", () -> emergency.getNetworkCallState().getValue().getState() != NetworkCallState.State.PENDING);
        assertEquals(NetworkCallState.State.SUCCESS, emergency.getNetworkCallState().getValue().getState());

        List<JsonObject> events = backend.events();
        assertEquals(1, events.size());
        JsonObject event = events.get(0);
        assertEquals("driver-emergency-alert", event.get("event_type").getAsString());
        assertEquals("DriverApp", event.get("service_id").getAsString());
        assertEquals("1", event.get("driver_id").getAsString());
        assertEquals("tenant-1", event.get("service_provider").getAsString());
        assertEquals(40.0123, event.getAsJsonObject("dynamic_data").get("lat").getAsDouble(), 1e-6);
        assertEquals(-73.0456, event.getAsJsonObject("dynamic_data").get("lng").getAsDouble(), 1e-6);
        assertNotNull(event.get("external_event_id"));
    }

    @Test
    public void unreachableServiceReportsFailureAndRetryClears() throws Exception {
        EmergencyCallViewModel emergency = signedInDriverAt(40.0123, -73.0456);
        backend.stop();
        emergency.requestEmergencyCall();
        V1Driver.await("no answer to the alert", () -> emergency.getNetworkCallState().getValue().getState() != NetworkCallState.State.PENDING);
        NetworkCallState failed = emergency.getNetworkCallState().getValue();
        assertEquals(NetworkCallState.State.FAILURE, failed.getState());
        assertEquals(ErrorType.NoConnectionError, failed.getNetworkError().getErrorType());
        emergency.retryEmergencyCall();
        assertNull("retry did not clear the failed call", emergency.getNetworkCallState().getValue());
    }
}
