package via.driver.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.leanplum.Leanplum;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import via.driver.bus.event.error.ErrorEventType;
import via.driver.location.AnalyticsTracker;
import via.driver.shift.ShiftViewModel;
import via.driver.shift.StartShiftData;
import via.driver.v2.analytics.data.EventValidatorErrorUiData;
import via.driver.v2.analytics.data.EventValidatorErrors;

/**
 * J40: starting a shift raises shift_started, which reaches the analytics SDK (Leanplum stand-in) with its
 * parameters; with the event validator on, each event is posted to the validator stand-in, and what it
 * rejects lands in EventValidatorErrors.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {

    private BackendServer backend;

    @BeforeClass
    public static void installRetrofit() throws Exception {
        MainLooperRetrofit.install();
    }

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
        EventValidatorErrors.INSTANCE.clearAllEventErrors();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static void setDeviceId(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** Picks a v1 city (the app then initializes its analytics), as CityLookupViewModel.loadCityConfig does. */
    private void pickCity() throws Exception {
        backend.loginMethod("VIA");
        V1Driver.loadCityConfig();
    }

    /** Signs in and starts a shift from the start shift screen's view model, as StartShiftV1Test does. */
    private void signInAndStartShift() throws Exception {
        V1Driver.login();

        // the start shift screen's GO button, through its view model
        AtomicReference<StartShiftData> data = new AtomicReference<>();
        new ShiftViewModel().startShiftWithSource(null, ShiftViewModel.ShiftTapSource.GO).observeForever(data::set);
        V1Driver.idleUntil(() -> data.get() != null);
        assertNotNull("no start shift result", data.get());
        assertNull("start shift failed: " + data.get().getError(), data.get().getError());
        assertEquals("ON", backend.getShiftStatus());
    }

    private static Leanplum.Record lastTracked(String name) {
        Leanplum.Record found = null;
        for (Leanplum.Record r : Leanplum.getTrackedEvents()) if (r.name.equals(name)) found = r;
        return found;
    }

    private JsonObject lastValidated(String name) {
        JsonObject found = null;
        for (JsonObject o : backend.validatedEvents()) if (name.equals(o.get("event_name").getAsString())) found = o;
        return found;
    }

    @Test
    public void startShiftRaisesShiftStartedToTracker() throws Exception {
        setDeviceId("device-1");
        int before = Leanplum.getTrackedEvents().size();
        pickCity();
        assertTrue(AnalyticsTracker.getInstance().isEnabled());
        signInAndStartShift();

        Leanplum.Record started = lastTracked("shift_started");
        assertNotNull("shift_started never reached the analytics SDK: " + Leanplum.getTrackedEvents(), started);
        assertTrue(Leanplum.getTrackedEvents().indexOf(started) >= before);
        assertEquals("V1", started.params.get("start_shift_version"));
        assertEquals("false", started.params.get("shift_is_flex"));
        assertEquals("device-1", started.params.get("device_id"));
        Leanplum.Record tap = lastTracked("start_shift_button_tap");
        assertNotNull("start_shift_button_tap never reached the analytics SDK", tap);
        assertEquals("go_button", tap.params.get("button_type"));
        assertTrue(Leanplum.getTrackedEvents().indexOf(tap) < Leanplum.getTrackedEvents().indexOf(started));
        // validation is off by the app's resource flag, so nothing went to the validator
        assertTrue(backend.validatedEvents().isEmpty());
    }

    @Test
    public void validatorPostsEventsAndKeepsRejections() throws Exception {
        pickCity();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.setEventValidatorEnabled(true);

        // an auth error (as BaseAuthFragment tracks a refused sign-in) on a device with no ANDROID_ID:
        // its device_id is empty, so the validator refuses it and the app keeps the refusal
        tracker.trackAuthError(ErrorEventType.SERVER_AUTH_ERROR);
        V1Driver.idleUntil(() -> !EventValidatorErrors.INSTANCE.getEventErrors().isEmpty());
        JsonObject authError = lastValidated("auth_error");
        assertNotNull(authError);
        assertEquals("driver", authError.get("project").getAsString());
        assertEquals("SERVER_AUTH_ERROR", authError.getAsJsonObject("payload").get("error_type").getAsString());
        List<EventValidatorErrorUiData> errors = EventValidatorErrors.INSTANCE.getEventErrors();
        assertEquals(1, errors.size());
        assertEquals("event name: auth_error\nerror message: device_id is missing", errors.get(0).getError());

        // with a device id, a signed-in driver's shift_started is posted and accepted: no error for it
        setDeviceId("device-1");
        signInAndStartShift();
        V1Driver.idleUntil(() -> lastValidated("shift_started") != null);
        JsonObject started = lastValidated("shift_started");
        assertNotNull("shift_started never posted to the validator: " + backend.validatedEvents(), started);
        assertEquals("V1", started.getAsJsonObject("payload").get("start_shift_version").getAsString());
        assertEquals(false, started.getAsJsonObject("payload").get("shift_is_flex").getAsBoolean());
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (EventValidatorErrorUiData e : EventValidatorErrors.INSTANCE.getEventErrors()) {
            assertTrue(e.getError(), !e.getError().contains("shift_started"));
        }
    }
}
