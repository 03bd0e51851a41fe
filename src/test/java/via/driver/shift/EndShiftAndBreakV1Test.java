package via.driver.shift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.leanplum.Leanplum;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.binding.ProgressButtonsBinding;
import via.driver.binding.RideDetailsBinding2;
import via.driver.binding.StopItemBinding12;
import via.driver.binding.StopPointBinding;
import via.driver.general.ViaDriverApp;
import via.driver.menu2.ListItemType;
import via.driver.model.driver.ShiftStatus;
import via.driver.obd.ObdService;
import via.driver.ui.activity.map.MapActivity;
import via.viavan.driver.R;

/**
 * In v1, on the map screen a driver on shift asks for a break from the menu, confirms it, ends it from the shift
 * header, and ends the shift from the menu; or goes offline from the header's offline button (ObdService, started with
 * the shift, stops with it).
 */
@RunWith(RobolectricTestRunner.class)
public class EndShiftAndBreakV1Test {

    private static BackendServer backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().loginMethod("VIA").plateRequired(true).endBreak(true).oneRide(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        V1Driver.stopHeartbeat();
        Leanplum.setVariables(Map.of("isEasyOfflineAvailable", false));
    }

    /** The map opened and a shift started from its start-shift card. */
    private MapActivity mapOnShift() throws InterruptedException {
        MapActivity map = V1Driver.openMap(started);
        V1Driver.await("no start card", map.getBounds().animatedCard.actionButton::isShown);
        map.getBounds().animatedCard.actionButton.performClick();
        V1Driver.await("shift not started", () -> "ON".equals(backend.getShiftStatus()) && ViaDriverApp.getRouteManager().isShiftActive());
        return map;
    }

    /** The driver picks the shift's rider up at Main St and drops them off at the Depot from the stop cards. */
    private static void serveTheRide(MapActivity map) throws InterruptedException {
        RecyclerView cards = map.getBounds().recyclerView;
        StopPointBinding card = V1Driver.arriveAtFirstCard(cards, "Main St");
        V1Driver.await("the arrival did not reach the stand-in", () -> backend.arrived(101));
        V1Driver.swipeRight(V1Driver.firstRow(cards, card, RideDetailsBinding2.class).swipeLayout);
        card = V1Driver.arriveAtFirstCard(cards, "Depot");
        V1Driver.await("the arrival did not reach the stand-in", () -> backend.arrived(103));
        V1Driver.swipeRight(V1Driver.firstRow(cards, card, StopItemBinding12.class).swipeLayout);
    }

    /** The class names of the services the app asked Android to start (or stop) since the last call. */
    private static List<String> services(Supplier<Intent> next) {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = next.get()) != null; ) names.add(i.getComponent().getClassName());
        return names;
    }

    @Test
    public void queryStartAndEndBreakThenEndShift() throws Exception {
        MapActivity map = mapOnShift();
        ProgressButtonsBinding header = map.getBounds().profileHeader;

        // the menu's break row asks whether a break can start now; the new shift still has its ride's stops, so it begins after them
        V1Driver.tapMenuRow(map, ListItemType.START_BREAK);
        DialogFragment[] query = new DialogFragment[1];
        V1Driver.await("no break dialog", () -> (query[0] = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag("START_BREAK_AFTER_RIDE_TAG")) != null
                && query[0].getDialog() != null);
        assertEquals("Your break begins after your 2 remaining stops", ((TextView) query[0].getDialog().findViewById(android.R.id.message)).getText().toString());
        V1Driver.confirm(map, "START_BREAK_AFTER_RIDE_TAG");
        V1Driver.await("the break is not delayed", ViaDriverApp.getRouteManager()::isBreakDelayed);
        assertFalse(backend.isOnBreak());

        // the driver picks the rider up and drops them off from the stop cards; with the stops done the break begins
        serveTheRide(map);
        V1Driver.await("break not started", () -> backend.isOnBreak() && ViaDriverApp.getRouteManager().isOnBreak(), () -> V2Driver.gpsFix(40.0, -73.0));
        V1Driver.await("the header does not show the break", () -> map.getString(R.string.menu_title_on_break).equals(header.titleText.getText().toString()));

        // the header counts the break's minutes and seconds; where the city lets the driver end a break, the menu's row ends it, once confirmed
        V1Driver.await("the header does not count the break", () -> header.messageText.getText().toString().matches("\\d+:\\d\\d"));
        // with the stops done the route's cards give the header their place again
        V1Driver.await("the header offers no end-break button", header.primaryButton::isShown, () -> V2Driver.gpsFix(40.0, -73.0));
        V1Driver.tapMenuRow(map, ListItemType.END_BREAK);
        V1Driver.confirm(map, "END_BREAK_DIALOG");
        V1Driver.await("break not ended", () -> !backend.isOnBreak() && !ViaDriverApp.getRouteManager().isOnBreak());
        assertEquals("ON", backend.getShiftStatus());

        // the menu's end-shift row, confirmed, ends the shift (its ride done, at once)
        V1Driver.tapMenuRow(map, ListItemType.END_SHIFT);
        V1Driver.confirm(map, "END_SHIFT_DIALOG");
        V1Driver.await("shift not ended", () -> "OFF".equals(backend.getShiftStatus()));
        V1Driver.await("the app still sees the shift", () -> ViaDriverApp.getRouteManager().getShiftStatus().getValue() == ShiftStatus.OFF);
    }

    @Test
    public void goOfflineFromTheHeader() throws Exception {
        // the header's offline button is Leanplum's isEasyOfflineAvailable, which the run's Leanplum turns on
        Leanplum.setVariables(Map.of("isEasyOfflineAvailable", true));
        MapActivity map = mapOnShift();
        ProgressButtonsBinding header = map.getBounds().profileHeader;
        // the shift's start started ObdService beside the heartbeat
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertTrue("ObdService not started with the shift", services(app::getNextStartedService).contains(ObdService.class.getName()));
        List<String> stopped = services(app::getNextStoppedService);
        assertFalse("ObdService stopped while on shift", stopped.contains(ObdService.class.getName()));

        // with its ride served, the header offers to go offline
        serveTheRide(map);
        V1Driver.await("the header offers no offline button", header.iconImage::isShown, () -> V2Driver.gpsFix(40.0, -73.0));
        V2Driver.tap(header.iconImage);
        V1Driver.confirm(map, "END_SHIFT_DIALOG");
        V1Driver.await("shift not ended", () -> "OFF".equals(backend.getShiftStatus()));
        V1Driver.await("ObdService not stopped with the shift", () -> {
            stopped.addAll(services(app::getNextStoppedService));
            return stopped.contains(ObdService.class.getName());
        });
        V1Driver.await("the header still shows the shift", () -> map.getString(R.string.menu_title_offline).equals(header.messageText.getText().toString()));
        assertFalse(ViaDriverApp.getRouteManager().isShiftActive());
        assertTrue(map.getSupportFragmentManager().findFragmentByTag("END_SHIFT_DIALOG") == null
                || !map.getSupportFragmentManager().findFragmentByTag("END_SHIFT_DIALOG").isVisible());
    }
}
