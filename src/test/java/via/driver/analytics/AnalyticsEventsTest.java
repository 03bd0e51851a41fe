package via.driver.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.google.gson.JsonObject;
import com.leanplum.Leanplum;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.binding.MapFragmentBinding;
import via.driver.general.ViaDriverApp;
import via.driver.location.AnalyticsTracker;
import via.driver.ui.activity.map.MapActivity;
import via.driver.v2.analytics.data.EventValidatorErrors;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.map.MapV2Fragment;

/**
 * Starting a shift from the map's card raises shift_started, which reaches the analytics SDK (Leanplum stand-in) with its
 * parameters; with the event validator on, each event is posted to the validator stand-in, and what it
 * rejects lands in EventValidatorErrors. A v2 event sent on shift carries the shift's id and plate.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {

    private BackendServer backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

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
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        V1Driver.stopHeartbeat();
        backend.stop();
        // the app's singletons outlive a test here: the next test's driver starts with no city (a v1 city's sign-in method stays otherwise)
        ViaDriverApp.getConfigManager().clearCityConfig();
    }

    private static void setDeviceId(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** The map opened as the sign-in screen opens it (the city picked initializes the analytics, the validator as given) and a shift started from its start-shift card. */
    private void signInAndStartShift(boolean validate) throws Exception {
        backend.loginMethod("VIA");
        MapActivity map = V1Driver.openMap(started);
        // the sign-in screens the map opened over stop and close
        while (started.size() > 1) started.remove(0).pause().stop().destroy();
        assertTrue(AnalyticsTracker.getInstance().isEnabled());
        if (validate) AnalyticsTracker.getInstance().setEventValidatorEnabled(true);
        map.getBounds().animatedCard.actionButton.performClick();
        V1Driver.await("shift not started", () -> "ON".equals(backend.getShiftStatus()) && lastTracked("shift_started") != null);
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
        signInAndStartShift(false);

        Leanplum.Record started = lastTracked("shift_started");
        assertNotNull("shift_started never reached the analytics SDK: " + Leanplum.getTrackedEvents(), started);
        assertTrue(Leanplum.getTrackedEvents().indexOf(started) >= before);
        assertEquals("V1", started.params.get("start_shift_version"));
        assertEquals("false", started.params.get("shift_is_flex"));
        assertEquals("device-1", started.params.get("device_id"));
        assertEquals("foreground", started.params.get("app_state"));
        Leanplum.Record tap = lastTracked("start_shift_button_tap");
        assertNotNull("start_shift_button_tap never reached the analytics SDK", tap);
        assertEquals("shift_selector_primary", tap.params.get("button_type"));
        assertTrue(Leanplum.getTrackedEvents().indexOf(tap) < Leanplum.getTrackedEvents().indexOf(started));
        // validation is off by the app's resource flag, so nothing went to the validator
        assertTrue(backend.validatedEvents().isEmpty());
    }

    /** With the event validator on (a debug flag the app's resource keeps off), each event is posted to the validator; on a device with no ANDROID_ID it refuses them, and the app keeps the refusals. */
    @Test
    public void validatorPostsEventsAndKeepsRejections() throws Exception {
        signInAndStartShift(true);
        V1Driver.await("shift_started never posted to the validator: " + backend.validatedEvents(), () -> lastValidated("shift_started") != null);
        JsonObject started = lastValidated("shift_started");
        assertEquals("driver", started.get("project").getAsString());
        assertEquals("V1", started.getAsJsonObject("payload").get("start_shift_version").getAsString());
        assertEquals(false, started.getAsJsonObject("payload").get("shift_is_flex").getAsBoolean());
        String refusal = "event name: shift_started\nerror message: device_id is missing";
        V1Driver.await("the refusal was not kept", () -> EventValidatorErrors.INSTANCE.getEventErrors().stream().anyMatch(e -> refusal.equals(e.getError())));
    }

    /** A v2 driver on shift (plate and line chosen from the map's bar) opens the menu: the event reaches the validator with the shift's id and plate. */
    @Test
    public void v2EventOnShiftCarriesShiftAndPlate() throws Exception {
        backend.v2(true).fixedLineShifts(true);
        ActivityController<MapActivityV2> map = Robolectric.buildActivity(MapActivityV2.class, V2Driver.signInV2(RuntimeEnvironment.getApplication())).setup();
        started.add(map);
        try {
            AnalyticsTracker.getInstance().setEventValidatorEnabled(true);
            V2Driver.startShiftFromBar(map.get(), "44-555-66", "Line 7");
            MapV2Fragment shown = V2Driver.shownMap(map.get());
            MapFragmentBinding binding = MapV2Fragment.getBinding(shown);
            V2Driver.await("the plan's first stop is not shown", () -> binding.drawerBinding.getRoot().isShown(), () -> V2Driver.gpsFix(40.01, -73.01));
            V2Driver.openMenu(shown);
            V2Driver.await("menu_button_tapped never posted to the validator", () -> lastValidated("menu_button_tapped") != null);
            JsonObject payload = lastValidated("menu_button_tapped").getAsJsonObject("payload");
            assertEquals("shift-c", payload.get("shift_id").getAsString());
            assertEquals("44-555-66", payload.get("plate_number").getAsString());
        } finally {
            V2Driver.endShift();
        }
    }
}
