package via.driver.v2.shift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.SignInWalk;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.v2.busroute.BusRouteInputV2Fragment;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.map.MapV2Fragment;
import via.viavan.driver.R;

/**
 * In v2, off shift on MapActivityV2, the bottom bar's start-shift button fetches the fleet's shifts and the plate screen opens;
 * a fix before any plate is chosen goes out in a heartbeat, and a shift started through the plate and line screens shows on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class StartShiftV2Test {

    private static BackendServer backend;
    /** The test's map screen, closed after it: left open, its heartbeats ran on into the next test. */
    private static ActivityController<MapActivityV2> mapScreen;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).fixedLineShifts(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void closeMap() {
        if (mapScreen != null) mapScreen.pause().stop().destroy();
        mapScreen = null;
    }

    private static Fragment shown(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A fleet of one plate: the start-shift button fetches the fleet's shifts and chooses that plate, the line screen opens, and the shift starts on the plate. */
    @Test
    public void onePlateFleetStartsAShiftFromTheBar() throws Exception {
        // the line screen beeps on the device's media player while it waits for a line
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        backend.plates("11-222-33");
        try {
            mapScreen = Robolectric.buildActivity(MapActivityV2.class, V2Driver.signInV2(RuntimeEnvironment.getApplication())).setup();
            MapActivityV2 activity = mapScreen.get();
            NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            V2Driver.await("the map was not shown", () -> shown(host) instanceof MapV2Fragment && shown(host).getView() != null);

            V2Driver.tap(MapV2Fragment.getBinding((MapV2Fragment) shown(host)).vehicleDetail.secondaryButton);

            V2Driver.await("the start-shift button did not open the line screen", () -> shown(host) instanceof BusRouteInputV2Fragment && shown(host).getView() != null);
            V2Driver.submitLine(shown(host), "Line 5");
            V2Driver.await("the shift did not start on the server", () -> "ON".equals(backend.getShiftStatus()));
            assertEquals("11-222-33", backend.getPlate());
        } finally {
            backend.plates("11-222-33", "44-555-66");
            V2Driver.endShift();
        }
    }

    @Test
    public void firstFixThenShiftStartedFromTheBarShowsOnShift() throws Exception {
        mapScreen = Robolectric.buildActivity(MapActivityV2.class, V2Driver.signInV2(RuntimeEnvironment.getApplication())).setup();
        MapActivityV2 activity = mapScreen.get();
        V2Driver.shownMap(activity);

        // The first fix, no plate chosen: its heartbeat is answered and the heartbeat configuration it names is fetched.
        int heartbeats = backend.heartbeatsV2().size();
        shadowOf(SignInWalk.locationManager()).simulateLocation(V1Driver.fix(40.01, -73.01));
        V2Driver.await("no heartbeat after the first fix", () -> backend.heartbeatsV2().size() > heartbeats);
        V2Driver.await("the heartbeat configuration was not fetched", () -> backend.heartbeatConfigFetches() > 0);

        // The bar's start-shift button, a plate from the plate screen's sheet, a line from the line screen's sheet.
        V2Driver.startShiftFromBar(activity, "44-555-66", "Line 7");
        V2Driver.await("the shift did not start on the server", () -> "ON".equals(backend.getShiftStatus()));
        MapV2Fragment shownMap = V2Driver.shownMap(activity, "the map did not come back");
        ShiftViewModel shift = new ViewModelProvider(activity).get(ShiftViewModel.class);
        V2Driver.await("the app's shift state did not turn on", () -> shift.getShiftStateLive().getValue() == ShiftState.ON);
        assertEquals("the bar still offers to go online", View.GONE, MapV2Fragment.getBinding(shownMap).vehicleDetail.secondaryButton.getVisibility());
        V2Driver.endShift();
    }

    /** From LaunchActivity: a shift started from the bar, ended from the menu, and another started on the other plate and line in the same session. */
    @Test
    public void secondShiftInOneSessionOnAnotherPlateAndLine() throws Exception {
        mapScreen = Robolectric.buildActivity(MapActivityV2.class, V2Driver.signInV2(RuntimeEnvironment.getApplication())).setup();
        MapActivityV2 activity = mapScreen.get();
        try {
            V2Driver.startShiftFromBar(activity, "44-555-66", "Line 7");
            ShiftViewModel shift = new ViewModelProvider(activity).get(ShiftViewModel.class);
            V2Driver.await("the first shift did not turn on", () -> shift.getShiftStateLive().getValue() == ShiftState.ON, () -> V2Driver.gpsFix(40.01, -73.01));
            V2Driver.endShiftFromMenu(V2Driver.shownMap(activity));
            V2Driver.await("the first shift did not end", () -> shift.getShiftStateLive().getValue() == ShiftState.OFF, () -> V2Driver.gpsFix(40.01, -73.01));

            V2Driver.startShiftFromBar(activity, "11-222-33", "Line 5");
            V2Driver.await("the second shift did not start on the server", () -> "ON".equals(backend.getShiftStatus()));
            assertEquals("11-222-33", backend.getPlate());
            assertEquals("shift-b", backend.shiftId());
        } finally {
            V2Driver.endShift();
            AuthenticationManager.getInstance().logout();
        }
    }
}
