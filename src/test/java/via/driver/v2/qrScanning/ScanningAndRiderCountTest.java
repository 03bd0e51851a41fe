package via.driver.v2.qrScanning;

import static backend.V2Driver.await;
import static backend.V2Driver.shownMap;
import static backend.V2Driver.signInAndStartShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import via.driver.general.ViaDriverApp;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.plan.PlanRepository;
import via.driver.v2.plan.PlanUpdate;
import via.driver.v2.plan.PlanViewModel;
import via.driver.v2.vehicle.RiderCountType2;
import via.driver.v2.vehicle.RiderCountViewModel;
import via.driver.viewmodel.stops.StopPointData;
import via.driver.viewmodel.stops.StopPointUiData;
import via.driver.viewmodel.stops.StopPointViewModel2;
import via.driver.viewmodel.stops.StudentsScanningViewModel;
import via.driver.viewmodel.stops.UpcomingStopsViewModel;
import via.driver.v2.model.PointState;
import via.viavan.driver.R;

/**
 * J19: at a stop with a pickup, MapActivityV2's scanning screen (xml/map_v2_flow scanningFragment) reads a rider's code
 * through the camera and picks the rider up; the stand-in checks the scanned code. J22: the rider count the driver
 * submits on the rider counter reaches the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScanningAndRiderCountTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).scanning(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** MapActivityV2 (created; its map view is not drawn) with its plan, and a stop view model joined to that plan as TaskInfoFragment joins them. */
    private static final class OnShift {
        final AppCompatActivity activity;
        final PlanViewModel plan;
        final StopPointViewModel2 stop;
        final List<StopPointData> stops = new ArrayList<>();

        OnShift(AppCompatActivity activity, PlanViewModel plan) {
            Application app = activity.getApplication();
            this.activity = activity;
            this.plan = plan;
            stop = new StopPointViewModel2(app, new PlanRepository(ViaDriverApp.getNetworkManager().plan()));
            plan.getPlanUpdateLive().observeForever(update -> {
                if (update instanceof PlanUpdate.StopsUpdateData) {
                    stops.clear();
                    stops.addAll(((PlanUpdate.StopsUpdateData) update).getStops());
                    stop.onStopPointsUpdate(new ArrayList<>(stops), null, null, null);
                }
            });
            stop.getActionEvents().observeForever(plan::executeTaskActions);
        }

        /** The driver arrives at the first stop of the plan. */
        StopPointUiData arriveAtFirstStop() throws InterruptedException {
            await("no stop shown", () -> stop.getStopPointData().getValue() != null, plan::loadPlan);
            String id = stop.getStopPointData().getValue().getId();
            stop.onImHereTapped();
            await("arrival not in the plan", () -> {
                StopPointUiData shown = stop.getStopPointData().getValue();
                return shown != null && id.equals(shown.getId()) && shown.getState() != PointState.HEADING_TOWARDS;
            }, plan::loadPlan);
            return stop.getStopPointData().getValue();
        }
    }

    /** At the plan's first stop (101), the scanning screen open with its camera bound. */
    private static ScanningFragment scanningAtFirstStop(Application app) throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        signInAndStartShift();
        // The scanning screen in an activity of its own: MapActivityV2 cannot be started here (its NavigationFragment's
        // binding fails), and nothing in the app navigates to xml/map_v2_flow's scanningFragment yet. The plan view model
        // is made as MapActivityV2 makes it, in the activity's scope, where ScanningFragment finds it.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.create();
        PlanViewModel plan = new ViewModelProvider(host.get(), new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
                return (T) new PlanViewModel(app, new PlanRepository(ViaDriverApp.getNetworkManager().plan()));
            }
        }).get(PlanViewModel.class);
        OnShift shift = new OnShift(host.get(), plan);
        StopPointUiData at101 = shift.arriveAtFirstStop();
        assertEquals("101", at101.getId());

        // the scan list view model the scanning screen shares with the activity's other screens, told the shift and the
        // stop (nothing in the app tells it yet)
        StudentsScanningViewModel scanList = new ViewModelProvider(host.get()).get(StudentsScanningViewModel.class);
        scanList.setOnShift(true);
        scanList.setStopData(at101);

        // the scanning screen opens and binds the camera
        ScanningFragment screen = new ScanningFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        host.start().resume();
        await("scanning screen not shown", screen::isResumed, null);
        await("camera not bound", () -> ProcessCameraProvider.getInstance(app).get().getBoundCamera() != null, null);
        return screen;
    }

    @Test
    public void j19_cameraScanOfRiderCodePicksRiderUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        scanningAtFirstStop(app);
        assertEquals(0, backend.taskStatus(1001));

        // the camera sees rider 301's code: the app matches it to pickup 1001 and sends it (with the code, which the
        // stand-in checks) once the undo window ends
        ProcessCameraProvider camera = ProcessCameraProvider.getInstance(app).get();
        await("scanned pickup 1001 not sent", () -> backend.taskStatus(1001) == 1, () -> camera.show("QR301"));
        assertEquals(0, backend.taskStatus(1002));
    }

    /** J19: a code of no rider in the plan (unexpected riders off in this city) is not sent; the screen shows a warning row. */
    @Test
    public void j19b_unknownCodeIsNotSentAndShowsWarning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScanningFragment screen = scanningAtFirstStop(app);
        int before = backend.taskStatus(1001);
        PhoneScanningViewModel rows = new ViewModelProvider(screen).get(PhoneScanningViewModel.class);

        ProcessCameraProvider camera = ProcessCameraProvider.getInstance(app).get();
        await("no warning for an unknown code", () -> rows.getSnackBarRows().getValue() != null && !rows.getSnackBarRows().getValue().isEmpty()
                && rows.getSnackBarRows().getValue().get(0) instanceof ScanningSnackbarData.UnexpectedWarningData, () -> camera.show("QR999"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, backend.taskStatus(1001));
    }

    /** J19: on the v2 map, an external scanner types rider 301's code and Enter; the map matches it to pickup 1001 and sends it. */
    @Test
    public void j19c_externalScannerKeysOnTheMapPickRiderUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        signInAndStartShift();
        ActivityController<MapActivityV2> controller = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup();
        try {
            MapActivityV2 map = controller.get();
            shownMap(map);
            UpcomingStopsViewModel stops = new ViewModelProvider(map).get(UpcomingStopsViewModel.class);
            await("stop 101 not shown on shift", () -> stops.getStopPointData().getValue() != null && "101".equals(stops.getStopPointData().getValue().getId())
                    && map.planViewModel.getShiftStatusLive().getValue() != null && map.planViewModel.getShiftStatusLive().getValue().isActive());
            assertEquals(0, backend.taskStatus(1001));

            // the scanner (an input device of its own) types Q R 3 0 1 and Enter into the map's window
            long now = SystemClock.uptimeMillis();
            int[] keys = {KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_R, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_ENTER};
            for (int key : keys) {
                int meta = key == KeyEvent.KEYCODE_Q || key == KeyEvent.KEYCODE_R ? KeyEvent.META_SHIFT_ON : 0;
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    map.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(now, now, action, key, 0, meta, 7, 0));
                }
            }
            await("scanned pickup 1001 not sent", () -> backend.taskStatus(1001) == 1);
            assertEquals(0, backend.taskStatus(1002));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void j22_submittedRiderCountReachesServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signInAndStartShift();
        MapActivityV2 map = Robolectric.buildActivity(MapActivityV2.class, new Intent(app, MapActivityV2.class)).create().get();
        OnShift shift = new OnShift(map, map.planViewModel);
        shift.arriveAtFirstStop();
        await("shift status not loaded", () -> shift.plan.getShiftStatusLive().getValue() != null, shift.plan::loadPlan);

        // the rider counter's view model as RiderCountFragment makes it, told the shift, the place and the stop
        RiderCountViewModel counter = new ViewModelProvider(shift.activity, new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
                return (T) new RiderCountViewModel(app, new PlanRepository(ViaDriverApp.getNetworkManager().plan()));
            }
        }).get(RiderCountViewModel.class);
        counter.onShiftDetailsChanged(shift.plan.getShiftStatusLive().getValue());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.01);
        here.setLongitude(-73.01);
        counter.onLocationChanged(here);
        StopPointData arrived = null;
        for (StopPointData s : shift.stops) if (s.isArrivalState()) arrived = s;
        assertNotNull("no arrived stop in the plan", arrived);
        counter.onStopChanged(arrived);
        counter.onScreenDisplayed();

        // two riders picked up, done
        counter.getRiderCountListener().onPlusClicked(true, RiderCountType2.REGULAR);
        counter.getRiderCountListener().onPlusClicked(true, RiderCountType2.REGULAR);
        counter.onDoneTapped();
        await("rider count not sent", () -> backend.passengersCount() != null, null);
        JsonObject sent = backend.passengersCount();
        assertEquals(2, sent.getAsJsonObject("passengers").get("regular").getAsInt());
        assertEquals(2, sent.getAsJsonObject("picked_up_passengers").get("regular").getAsInt());
        assertEquals(arrived.getId(), sent.get("stop_time_id").getAsString());
    }
}
