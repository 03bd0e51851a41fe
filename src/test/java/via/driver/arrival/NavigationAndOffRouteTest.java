package via.driver.arrival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.general.ViaDriverApp;
import via.driver.model.route.RoutePoint;
import via.driver.model.route.TurnInstruction.TurnInstructionsTypes;
import via.driver.navigation.offroute.OffRouteStateAction;
import via.driver.network.response.RouteResponse;
import via.driver.prefs.SettingsStore;
import via.driver.service.HeartbeatService;

/**
 * In v1, a driver on shift with HeartbeatService running drives along the route the stand-in
 * builds from the van's position; the top-bar instruction (NavigationTracker via the offline store) and
 * the spoken announcements (TurnAnnouncer → SoundManager → TTS) follow the driver, and a fix off the route
 * is unsnapped by the snap provider, which restarts the heartbeat, and the app takes the new route.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationAndOffRouteTest {

    private BackendServer backend;
    private ServiceController<HeartbeatService> service;

    @BeforeClass
    public static void installRetrofit() throws Exception {
        MainLooperRetrofit.install();
    }

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().loginMethod("VIA").voiceSettings(true).navigation(true).start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void stop() {
        if (service != null) service.destroy();
        backend.stop();
    }

    @Test
    public void instructionAndAnnouncementFollowTheDriver() throws Exception {
        RouteResponse route = onShiftWithRouteAt(40.0, -73.0);
        RoutePoint corner = route.getRoutes().get(1);
        assertEquals(TurnInstructionsTypes.RIGHT, corner.getTurnInstruction().getTurnInstructionType());

        // ~400 m before the corner: the corner's turn is next, the first stop comes after it, and it is announced
        NavigationState[] state = new NavigationState[1];
        ViaDriverApp.getOfflineStore().getDisplayData().observeForever(s -> state[0] = s);
        V1Driver.await("turn instruction not shown", () -> state[0] != null && "Turn right onto Main St".equals(state[0].getInstructionText()),
                driveTo(40.0, -73.0053));
        assertEquals(TurnInstructionsTypes.RIGHT, state[0].getCurrentTurn().getTurnInstructionType());
        assertEquals(TurnInstructionsTypes.STOP, state[0].getUpcomingTurn().getTurnInstructionType());
        String turnSpeech = corner.getTurnInstruction().getTurnVoiceInstruction(false);
        V1Driver.await("turn not announced", () -> spoken().stream().anyMatch(t -> t.contains(turnSpeech)),
                driveTo(40.0, -73.0053));

        // past the corner, heading north to the stop: the stop's address replaces the turn and the stop is announced
        V1Driver.await("stop instruction not shown", () -> "Main St".equals(state[0].getInstructionText()),
                driveTo(40.005, -73.01));
        assertEquals(TurnInstructionsTypes.STOP, state[0].getCurrentTurn().getTurnInstructionType());
        String stopSpeech = ViaDriverApp.getAudioManager().getLocalizedResources().getString(via.viavan.driver.R.string.tts_come_to_stop);
        V1Driver.await("stop not announced", () -> spoken().stream().anyMatch(t -> t.contains(stopSpeech)),
                driveTo(40.005, -73.01));
    }

    @Test
    public void offRouteFixIsUnsnappedAndTheAppTakesTheNewRoute() throws Exception {
        RouteResponse route = onShiftWithRouteAt(40.0, -73.0);
        String firstRoute = route.getRouteIdentifier();
        List<OffRouteStateAction.ActionType> actions = offRouteActions();

        // on the route: snapped
        V1Driver.await("fix on the route not snapped", () -> isSnappedAt(40.0, -73.002),
                driveTo(40.0, -73.002));

        // ~550 m north of the route: the snap is refused, the app reports unsnapped (HeartbeatService restarts its heartbeats)
        V1Driver.await("off-route fix not unsnapped", () -> actions.contains(OffRouteStateAction.ActionType.UNSNAPPED),
                driveTo(40.005, -73.0));
        V1Driver.await("new route not taken", () -> !firstRoute.equals(ViaDriverApp.getOfflineStore().getRoute().getRouteIdentifier()),
                driveTo(40.005, -73.0));

        RouteResponse rerouted = ViaDriverApp.getOfflineStore().getRoute();
        assertNotEquals(firstRoute, rerouted.getRouteIdentifier());
        assertEquals(40.005, rerouted.getRoutes().get(0).getLocality().getLat(), 1e-9);
        assertEquals(-73.0, rerouted.getRoutes().get(0).getLocality().getLng(), 1e-9);
        assertEquals(3, rerouted.getStops().size());
        // the same fix now lies on the new route and snaps
        V1Driver.await("fix not snapped on the new route", () -> isSnappedAt(40.005, -73.0),
                driveTo(40.005, -73.0));
    }

    @Test
    public void gpsNoiseNearTheRouteIsSnappedOntoItAndKeepsTheRoute() throws Exception {
        RouteResponse route = onShiftWithRouteAt(40.0, -73.0);
        String firstRoute = route.getRouteIdentifier();
        List<OffRouteStateAction.ActionType> actions = offRouteActions();

        // ~30 m beside the first leg (within the snap tolerance): the app shows the van on the route, not off it
        V1Driver.await("noisy fix not snapped onto the route", () -> isSnappedAt(40.0, -73.003),
                driveTo(40.00027, -73.003));
        for (int i = 0; i < 20; i++) {
            V2Driver.gpsFix(40.00027, -73.003);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertTrue("unsnapped near the route: " + actions, !actions.contains(OffRouteStateAction.ActionType.UNSNAPPED));
        assertEquals(firstRoute, ViaDriverApp.getOfflineStore().getRoute().getRouteIdentifier());
        assertTrue(isSnappedAt(40.0, -73.003));
    }

    /** Observes the offline store's off-route actions from now on; the last one before (LiveData hands it to a new observer) is dropped. */
    private static List<OffRouteStateAction.ActionType> offRouteActions() {
        List<OffRouteStateAction.ActionType> actions = new ArrayList<>();
        ViaDriverApp.getOfflineStore().getOffRouteActions().observeForever(a -> actions.add(a.getActionType()));
        shadowOf(Looper.getMainLooper()).idle();
        actions.clear(); // the last action before this point (LiveData hands it to a new observer) is not this test's
        return actions;
    }

    /** The device's GPS reports a fix at lat, lng (V2Driver.gpsFix), each time it runs. */
    private static Runnable driveTo(double lat, double lng) {
        return () -> V2Driver.gpsFix(lat, lng);
    }

    private static boolean isSnappedAt(double lat, double lng) {
        LocationPair pair = ViaDriverApp.getOfflineStore().getLocationState().getValue();
        return pair != null && !pair.isMoving()
                && Math.abs(pair.getLastLocation().getLatitude() - lat) < 1e-5 && Math.abs(pair.getLastLocation().getLongitude() - lng) < 1e-5;
    }

    private static List<String> spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? List.of() : shadowOf(tts).getSpokenTextList();
    }

    /** City, sign-in, plate, shift, voice guidance on, HeartbeatService running; returns the route loaded from the van's first fix. */
    private RouteResponse onShiftWithRouteAt(double lat, double lng) throws Exception {
        V1Driver.grantLocation();
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));

        V1Driver.onShiftAt(lat, lng);

        // voice guidance as the settings screen turns it on
        SettingsStore.getInstance().setSoundEnabled(true);
        SettingsStore.getInstance().setVoiceGuidanceEnabled(true);
        ViaDriverApp.getAudioManager().reinitialize();
        // the device's speech engine reports it has started (Robolectric's engine never calls back by itself)
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        service = V1Driver.startHeartbeatService();
        V1Driver.await("route from the van not loaded", () -> {
            RouteResponse route = ViaDriverApp.getOfflineStore().getRoute();
            return route != null && backend.routeIdentifier().equals(route.getRouteIdentifier()) && route.getRoutes().size() > 1
                    && route.getRoutes().get(0).getLocality().getLat() == lat && route.getRoutes().get(0).getLocality().getLng() == lng;
        }, driveTo(lat, lng));
        return ViaDriverApp.getOfflineStore().getRoute();
    }
}
