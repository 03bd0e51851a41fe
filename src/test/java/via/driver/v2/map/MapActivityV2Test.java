package via.driver.v2.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.StandInMap;
import backend.V2Driver;
import via.driver.binding.MapFragmentBinding;
import via.driver.binding.MapFragmentBindingImpl;
import via.driver.binding.ToolbarButtonsBinding;
import via.driver.general.ViaDriverApp;
import via.driver.i.change.ChangeAction;
import via.driver.model.settings.MapNightMode;
import via.driver.network.BaseError;
import via.driver.prefs.SettingsStore;
import via.driver.network.ViaCallback;
import via.driver.v2.network.feng.FengResponse;
import via.driver.v2.shift.ShiftApi;
import via.driver.viewmodel.stops.StopPointUiData;
import via.driver.viewmodel.stops.UpcomingStopsViewModel;
import via.driver.v2.autoswitch.AutoSwitchShiftViewModel;
import via.viavan.driver.R;

/** MapActivityV2 shows the v2 map screen (fragment_map_v2 through MapFragmentBindingImpl). */
@RunWith(RobolectricTestRunner.class)
public class MapActivityV2Test {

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

    @Test
    public void mapScreenShowsWithMapAttached() throws Exception {
        Intent open = V2Driver.signInV2(RuntimeEnvironment.getApplication());
        MapActivityV2 activity = Robolectric.buildActivity(MapActivityV2.class, open).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        MapV2Fragment map = null;
        for (int i = 0; i < 100 && map == null; i++) {
            idle();
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (shown instanceof MapV2Fragment && shown.getView() != null) map = (MapV2Fragment) shown;
        }
        assertNotNull("MapV2Fragment's view was not built", map);
        MapFragmentBinding binding = MapV2Fragment.getBinding(map);
        assertTrue(binding instanceof MapFragmentBindingImpl);
        assertTrue(binding.drawer.isShown());
        // The selected map provider put its map view into the layout's container.
        FrameLayout mapContainer = map.getView().findViewById(R.id.map_view_container);
        assertTrue("the map provider attached nothing", mapContainer.getChildCount() > 0);
        // The driver is signed in but off shift with no plan stop: the current-stop sheet is hidden and the
        // bottom bar shows the shift menu's off-shift state.
        assertEquals(Boolean.FALSE, activity.planViewModel.getIsPlanVisible().getValue());
        assertEquals(View.GONE, binding.drawerBinding.getRoot().getVisibility());
        assertTrue(binding.vehicleDetail.getRoot().isShown());
        assertEquals(activity.getString(R.string.service_notification_offline), binding.vehicleDetail.plateText.getText().toString());
    }

    /** The shift call of StopTasksTest (ShiftApi.startShift / endShift), waited for. */
    private static void shift(boolean start) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        ViaCallback<FengResponse> answer = new ViaCallback<FengResponse>() {
            @Override
            public void onSuccess(FengResponse response) { done.set(true); }

            @Override
            public void onError(BaseError error) { throw new AssertionError("shift: " + error.getMessage()); }
        };
        ShiftApi api = new ShiftApi(ViaDriverApp.getNetworkManager().feng());
        if (start) api.startShift("11-222-33", null, "shift-a", null, answer); else api.endShift(answer);
        for (int i = 0; i < 200 && !done.get(); i++) idle();
        assertTrue("shift call not answered", done.get());
    }

    /** The map screen hands the plan's shift details to the auto-switch view model, which ends its (idle) countdown. */
    @Test
    public void shiftDetailsReachAutoSwitchOnShift() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        V2Driver.signInDirect();
        shift(true);
        try {
            MapActivityV2 activity = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup().get();
            AutoSwitchShiftViewModel autoSwitch = null;
            for (int i = 0; i < 200 && (autoSwitch == null || autoSwitch.getAutoStartActive().getValue() == null); i++) {
                idle();
                if (activity.planViewModel.getShiftStatusLive().getValue() != null) autoSwitch = new ViewModelProvider(activity).get(AutoSwitchShiftViewModel.class);
            }
            assertNotNull("the plan gave no shift details", autoSwitch);
            assertTrue(activity.planViewModel.getShiftStatusLive().getValue().isActive());
            assertEquals(Boolean.FALSE, autoSwitch.getAutoStartActive().getValue());
        } finally {
            shift(false);
        }
    }

    /** On a v2 shift the map shows the plan's current stop in its sheet and hosts NavigationFragment. */
    @Test
    public void currentStopSheetShowsPlanStopOnShiftAndHostsNavigation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        V2Driver.signInDirect();
        Intent open = MapActivityV2.Companion.createIntent(app, null);
        shift(true);
        try {
            MapActivityV2 activity = Robolectric.buildActivity(MapActivityV2.class, open).setup().get();
            NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            MapFragmentBinding binding = null;
            MapV2Fragment map = null;
            for (int i = 0; i < 200 && (binding == null || !binding.drawerBinding.getRoot().isShown()); i++) {
                idle();
                Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
                if (shown instanceof MapV2Fragment && shown.getView() != null) binding = MapV2Fragment.getBinding(map = (MapV2Fragment) shown);
            }
            assertNotNull("MapV2Fragment's view was not built", binding);
            // The stand-in's plan starts at stop 101, Main St: the current-stop sheet shows it, the off-shift bar is gone.
            assertTrue("the current-stop sheet is not shown", binding.drawerBinding.getRoot().isShown());
            StopPointUiData stop = new ViewModelProvider(activity).get(UpcomingStopsViewModel.class).getStopPointData().getValue();
            assertEquals("101", stop.getId());
            assertEquals("Main St", stop.getAddress());
            assertEquals("Main St", binding.drawerBinding.subtitleText.getText().toString());
            assertEquals(View.GONE, binding.vehicleDetail.getRoot().getVisibility());
            Fragment navigation = map.getChildFragmentManager().findFragmentById(R.id.navigation_host_fragment);
            assertTrue("NavigationFragment is not hosted", navigation instanceof NavigationFragment);
            assertNotNull(navigation.getView());
        } finally {
            shift(false);
        }
    }

    /**
     * In v2: on shift with the stand-in's plan, the map (the Google map stand-in) shows the stop markers, the
     * route line to the current stop and the next turn's arrow; the camera follows the fixes, and after sunset the map takes
     * the night style. ThemeModeViewModel reads Robolectric's clock, which the test moves.
     */
    @Test
    @Config(instrumentedPackages = "via.driver.viewmodel.ThemeModeViewModel")
    public void mapDrawsThePlanAndFollowsTheFixes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend.navigation(true).nextTurnArrows(true).nextTurnTooltips(true);
        // the turn announcements' beeps play as half-second sounds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // the driver's day/night setting is automatic; 14:00 in New York
        SettingsStore.getInstance().setMapNightMode(MapNightMode.AUTO);
        assertTrue(SystemClock.setCurrentTimeMillis(Instant.parse("2026-06-21T18:00:00Z").toEpochMilli()));
        V2Driver.signInAndStartShift();
        try {
            MapActivityV2 activity = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup().get();
            GoogleMap map = StandInMap.of(V2Driver.shownMap(activity));
            LatLng[] stops = {new LatLng(40.01, -73.01), new LatLng(40.02, -73.02), new LatLng(40.03, -73.03)};
            for (LatLng stop : stops) V2Driver.await("no marker on the stop at " + stop, () -> StandInMap.markerAt(map, stop));

            // driving west from (40.0, -73.0), a fix every ten seconds
            LatLng[] at = new LatLng[1];
            for (int i = 0; i < 4; i++) {
                at[0] = new LatLng(40.0, -73.0 - 0.0005 * i);
                sendFix(app, at[0], i);
                V2Driver.await("the camera does not follow the fix " + at[0], () -> StandInMap.cameraOn(map, at[0]));
            }
            V2Driver.await("no route line to the current stop", () -> StandInMap.lineThrough(map, stops[0]));
            V2Driver.await("no arrow at the next turn", () -> StandInMap.arrowAt(map, new LatLng(40.0, -73.01), 25));
            ArrowsAndToolTipViewModel arrows = new ViewModelProvider(activity).get(ArrowsAndToolTipViewModel.class);
            // the tooltip is added, then updated as the driver nears the turn
            V2Driver.await("no tooltip naming the next turn's street", () -> arrows.getTooltipsLiveData().getValue() != null
                    && java.util.stream.Stream.of(ChangeAction.ADD, ChangeAction.UPDATE).map(arrows.getTooltipsLiveData().getValue()::get)
                    .anyMatch(tip -> tip != null && "Main St".equals(tip.getStreetName())));
            assertEquals(StandInMap.raw(activity, R.raw.map_style_day), map.getMapStyle().getJson());

            // 23:00 in New York: the next fix brings the night style
            assertTrue(SystemClock.setCurrentTimeMillis(Instant.parse("2026-06-22T03:00:00Z").toEpochMilli()));
            sendFix(app, at[0], 4);
            String night = StandInMap.raw(activity, R.raw.map_style_night);
            V2Driver.await("the map did not turn to the night style", () -> night.equals(map.getMapStyle().getJson()));
        } finally {
            V2Driver.endShift();
            backend.navigation(false).nextTurnArrows(false).nextTurnTooltips(false);
        }
    }

    /**
     * In v2: the camera follows the van until the driver pans the map; the recenter button brings it back and it follows
     * the fixes again; the overview holds its camera until the reset 5 s after the gesture, then the camera follows again.
     */
    @Test
    public void cameraFollowsTheVanAgainAfterRecenter() throws Exception {
        backend.navigation(true);
        ActivityController<MapActivityV2> controller = V2Driver.mapOnShift();
        try {
            MapV2Fragment screen = V2Driver.shownMap(controller.get());
            GoogleMap map = StandInMap.of(screen);
            ToolbarButtonsBinding buttons = MapV2Fragment.getBinding(screen).toolbarButtons;
            for (int n = 0; n < 2; n++) follows(map, "the camera does not follow the van to ");
            StandInMap.pan(screen, 0, 100);
            assertFalse("the panned camera followed the van", StandInMap.cameraOn(map, drive(map)));
            V2Driver.tap(buttons.confirmButton);
            for (int n = 0; n < 3; n++) follows(map, "after recenter the camera does not follow the van to ");

            StandInMap.pan(screen, 0, 100);
            LatLng panned = map.getCameraPosition().target;
            V2Driver.tap(buttons.doneButton);
            V2Driver.await("the overview did not show", () -> !panned.equals(map.getCameraPosition().target));
            LatLng overview = map.getCameraPosition().target;
            LatLng van = drive(map);
            assertEquals("the overview gave way to the van", overview, map.getCameraPosition().target);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            V2Driver.await("the reset did not leave the overview for the van", () -> StandInMap.cameraOn(map, van));
            follows(map, "after the reset the camera does not follow the van to ");
        } finally {
            controller.pause().stop().destroy();
            V2Driver.endShift();
            backend.navigation(false);
        }
    }

    private int fixes;

    /** The van's next fix (drive); the camera comes onto it. */
    private void follows(GoogleMap map, String failure) throws InterruptedException {
        LatLng van = drive(map);
        V2Driver.await(failure + van, () -> StandInMap.cameraOn(map, van));
    }

    /** The van's next fix on its drive west from (40.0, -73.0) along the route, a fix every ten seconds; returns once the route line reaches it. */
    private LatLng drive(GoogleMap map) throws InterruptedException {
        LatLng van = new LatLng(40.0, -73.0 - 0.0005 * fixes);
        sendFix(RuntimeEnvironment.getApplication(), van, fixes++);
        V2Driver.await("the route line does not reach the van at " + van, () -> map.getPolylines().stream()
                .anyMatch(line -> line.isVisible() && line.getPoints().stream().anyMatch(p -> SphericalUtil.computeDistanceBetween(p, van) < 1)));
        return van;
    }

    /** In a Mapbox city (features.maps_provider): the map screen draws the plan's stops and the route on the Mapbox map. */
    @Test
    public void mapboxCityDrawsThePlan() throws Exception {
        backend.mapbox(true);
        ActivityController<MapActivityV2> controller = null;
        try {
            controller = V2Driver.mapOnShift();
            MapboxMap map = StandInMap.mapbox(V2Driver.shownMap(controller.get()));
            double[][] stops = {{40.01, -73.01}, {40.02, -73.02}, {40.03, -73.03}};
            for (double[] stop : stops) V2Driver.await("no symbol on the stop at " + stop[0] + ", " + stop[1], () -> StandInMap.symbolAt(map, stop[0], stop[1]));
            V2Driver.gpsFix(40.0, -73.0);
            V2Driver.await("no route line to the current stop", () -> StandInMap.lineThrough(map, 40.01, -73.01));
        } finally {
            if (controller != null) controller.pause().stop().destroy();
            V2Driver.endShift();
            backend.mapbox(false);
        }
    }

    /** The GPS fix the platform provider delivers, the n-th of a drive (ten seconds apart). */
    private static void sendFix(Application app, LatLng at, int n) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(at.latitude);
        fix.setLongitude(at.longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis() + n * 10_000L);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + n * 10_000_000_000L);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }
}
