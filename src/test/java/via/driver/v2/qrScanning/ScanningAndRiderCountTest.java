package via.driver.v2.qrScanning;

import static backend.V2Driver.await;
import static backend.V2Driver.layOutRow;
import static backend.V2Driver.shownMap;
import static backend.V2Driver.showsText;
import static backend.V2Driver.signInAndStartShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import com.google.gson.JsonObject;

import org.junit.After;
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
import backend.SignInWalk;
import backend.V2Driver;
import via.driver.binding.BaseDriverBinding;
import via.driver.binding.FragmentStopPointDetailsBinding;
import via.driver.binding.MoreOptionsBinding2;
import via.driver.binding.RiderCountBinding;
import via.driver.binding.RiderCountItemBinding;
import via.driver.binding.StopDetailBinding;
import via.driver.binding.StopButtonsBinding2;
import via.driver.general.ViaDriverApp;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.map.MapV2Fragment;
import via.driver.v2.plan.PlanRepository;
import via.driver.v2.plan.PlanUpdate;
import via.driver.v2.plan.PlanViewModel;
import via.driver.v2.stops.moreoptions.MoreOptionsFragment;
import via.driver.v2.tasks.TaskInfoFragment;
import via.driver.v2.tasks.TaskRowAdapter;
import via.driver.v2.vehicle.RiderCountFragment;
import via.driver.viewmodel.stops.StopPointData;
import via.driver.viewmodel.stops.StopPointDetailsBottomSheetFragment;
import via.driver.viewmodel.stops.StopScreen;
import via.driver.viewmodel.stops.StopTaskUiData;
import via.driver.viewmodel.stops.StopPointUiData;
import via.driver.viewmodel.stops.StopPointDetailsViewModel;
import via.driver.viewmodel.stops.StudentsScanningViewModel;
import via.driver.viewmodel.stops.UpcomingStopsViewModel;
import via.driver.v2.model.PointState;
import via.viavan.driver.R;

/**
 * At a stop with a pickup, MapActivityV2's scanning screen (xml/map_v2_flow scanningFragment) reads a rider's code
 * through the camera and picks the rider up; the stand-in checks the scanned code. The rider count the driver
 * submits on the rider counter, opened from the stop details sheet, reaches the stand-in. Also the sheet's more options.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScanningAndRiderCountTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).scanning(true).riderCounter(true).moreOptions("add_a_rider").start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The city scans riders' codes unless a test turns it off, and its fleet offers the usual shift; the test's map closes (StopScreen.closeShown). */
    @After
    public void scanningCity() {
        backend.scanning(true).fixedLineShifts(false);
        StopScreen.closeShown();
    }

    /** MapActivityV2 (created; its map view is not drawn) with its plan, and a stop view model joined to that plan as TaskInfoFragment joins them. */
    private static final class OnShift {
        final AppCompatActivity activity;
        final PlanViewModel plan;
        final StopPointDetailsViewModel stop;
        final List<StopPointData> stops = new ArrayList<>();

        OnShift(AppCompatActivity activity, PlanViewModel plan) {
            Application app = activity.getApplication();
            this.activity = activity;
            this.plan = plan;
            stop = new StopPointDetailsViewModel(app, new PlanRepository(ViaDriverApp.getNetworkManager().plan()));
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
    public void cameraScanOfRiderCodePicksRiderUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        scanningAtFirstStop(app);
        assertEquals(0, backend.taskStatus(1001));

        // the camera sees rider 301's code: the app matches it to pickup 1001 and sends it (with the code, which the
        // stand-in checks) once the undo window ends
        ProcessCameraProvider camera = ProcessCameraProvider.getInstance(app).get();
        await("scanned pickup 1001 not sent", () -> backend.taskStatus(1001) == 1, () -> camera.show("QR301"));
        assertEquals(0, backend.taskStatus(1002));
    }

    /** A code of no rider in the plan (unexpected riders off in this city) is not sent; the screen shows a warning row. */
    @Test
    public void unknownCodeIsNotSentAndShowsWarning() throws Exception {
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

    /** The external scanner (an input device of its own) types this code (capitals and digits) and Enter into the window (its decor view). */
    private static void scannerTypes(View window, String code) {
        scannerTypes(window, code, false);
    }

    /** As above; with shiftKeys, the scanner presses Shift before each capital, as a keyboard does. */
    private static void scannerTypes(View window, String code, boolean shiftKeys) {
        long now = SystemClock.uptimeMillis();
        for (char c : (code + "\n").toCharArray()) {
            int key = c == '\n' ? KeyEvent.KEYCODE_ENTER : Character.isDigit(c) ? KeyEvent.KEYCODE_0 + c - '0' : KeyEvent.KEYCODE_A + c - 'A';
            if (shiftKeys && Character.isLetter(c)) window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, KeyEvent.META_SHIFT_ON, 7, 0));
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                window.dispatchKeyEvent(new KeyEvent(now, now, action, key, 0, Character.isLetter(c) ? KeyEvent.META_SHIFT_ON : 0, 7, 0));
            }
        }
    }

    /**
     * On the v2 map, an external scanner types a code of no rider: the map shows the unrecognized banner; then rider
     * 301's code: the map shows the pickup's undo snackbar, whose undo opens the rider again; scanned again
     * by a scanner that presses Shift for each capital, pickup 1001 is sent.
     */
    @Test
    public void externalScannerKeysOnTheMapPickRiderUp() throws Exception {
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

            scannerTypes(map.getWindow().getDecorView(), "QR999");
            await("no banner for a code of no rider", () -> showsText(map, map.getString(R.string.unrecognized_scan_message)));
            scannerTypes(map.getWindow().getDecorView(), "QR301");
            await("no undo snackbar for the scanned pickup", () -> showsText(map, map.getString(R.string.successful_scan_pickup_message, "Rider 301"))
                    && showsText(map, map.getString(R.string.task_undo)));
            ArrayList<View> undo = new ArrayList<>();
            map.getWindow().getDecorView().findViewsWithText(undo, map.getString(R.string.task_undo), View.FIND_VIEWS_WITH_TEXT);
            assertTrue("the snackbar's undo is not shown", undo.get(0).isShown() && undo.get(0).isEnabled());
            undo.get(0).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(map.planViewModel.getUndoTimerMs() + 2000));
            assertEquals("undone pickup reached the server", 0, backend.taskStatus(1001));
            scannerTypes(map.getWindow().getDecorView(), "QR301", true);
            await("scanned pickup 1001 not sent", () -> backend.taskStatus(1001) == 1);
            assertEquals(0, backend.taskStatus(1002));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The map on shift (StopScreen's walk; fromBar: started from the map's bar), arrived at the plan's first stop (101) by the card's "I'm here", its details sheet opened by the card's details button. */
    private static StopPointDetailsBottomSheetFragment sheetAtFirstStop(boolean fromBar) throws InterruptedException {
        StopScreen stop = StopScreen.onShift(fromBar);
        View imHere = ((BaseDriverBinding) MapV2Fragment.getBinding(shownMap(stop.activity)).drawerBinding).header.button;
        await("the card's \"I'm here\" is not enabled", imHere::isEnabled);
        stop.arriveAt("101");
        return stop.openSheet();
    }

    /** The dialog fragment of this class the map's activity shows with its view, or null. */
    private static Fragment shown(MapActivityV2 map, Class<?> type) {
        Fragment f = map.getSupportFragmentManager().findFragmentByTag(type.getName());
        return f != null && f.getView() != null ? f : null;
    }

    /** The stop sheet's action buttons (stop_point_action_buttons: rider counter, leave station, more options, scanner). */
    private static StopButtonsBinding2 sheetButtons(StopPointDetailsBottomSheetFragment sheet) {
        return DataBindingUtil.<FragmentStopPointDetailsBinding>getBinding(sheet.requireView()).includeButtons;
    }

    /**
     * The shift started from the open map's bar, at stop 101 the sheet's rider counter button opens the rider counter
     * (which stays open: the map opened off shift leaves it no close pending) on its drop-off section; two riders picked up
     * on the plan's three on board reach the stand-in.
     */
    @Test
    public void riderCountFromStopSheetReachesServer() throws Exception {
        // where the city scans codes, the sheet's scanner button takes the rider counter's place
        backend.scanning(false).ridersOnboard(3).fixedLineShifts(true);
        StopPointDetailsBottomSheetFragment sheet = sheetAtFirstStop(true);
        MapActivityV2 map = (MapActivityV2) sheet.requireActivity();
        MaterialButton counterButton = sheetButtons(sheet).firstButton;
        await("the sheet's rider counter button does not show the plan's three on board",
                () -> counterButton.isShown() && map.getString(R.string.rider_counter_title_with_number, 3).contentEquals(counterButton.getText()));
        counterButton.performClick();
        Fragment[] counter = new Fragment[1];
        await("the rider counter did not open", () -> (counter[0] = shown(map, RiderCountFragment.class)) != null);
        RiderCountBinding screen = DataBindingUtil.getBinding(counter[0].requireView());
        // riders on board: the counter opens on drop-off; the driver opens pick-up
        screen.includedBar.executePendingBindings();
        assertEquals("the counter did not open on drop-off", View.VISIBLE, screen.includedBar.itemList.getVisibility());
        screen.includedBar.rootLayout.performClick();

        // the regular riders' pickup row: + twice, then Done
        RecyclerView pickedUp = screen.includedBar.listView;
        await("no pickup counter rows", () -> layOutRow(pickedUp, 0) != null);
        for (int i = 0; i < 2; i++) {
            RiderCountItemBinding regular = DataBindingUtil.getBinding(layOutRow(pickedUp, 0).itemView);
            regular.executePendingBindings();
            regular.iconRight.performClick();
            SignInWalk.idle();
        }
        assertEquals("the rider counter closed", counter[0], shown(map, RiderCountFragment.class));
        screen.actionButton.performClick();
        await("rider count not sent", () -> backend.passengersCount().has("picked_up_passengers"));
        JsonObject sent = backend.passengersCount();
        assertEquals(5, sent.getAsJsonObject("passengers").get("regular").getAsInt());
        assertEquals(2, sent.getAsJsonObject("picked_up_passengers").get("regular").getAsInt());
        assertEquals("101", sent.get("stop_time_id").getAsString());
    }

    /** At stop 101 the sheet's more-options button offers the city's options; add rider opens the rider counter. */
    @Test
    public void moreOptionsAddRiderOpensRiderCounter() throws Exception {
        StopPointDetailsBottomSheetFragment sheet = sheetAtFirstStop(false);
        MapActivityV2 map = (MapActivityV2) sheet.requireActivity();
        MaterialButton moreOptions = sheetButtons(sheet).thirdButton;
        await("the sheet shows no more-options button", moreOptions::isShown);
        moreOptions.performClick();
        Fragment[] menu = new Fragment[1];
        await("the more-options menu did not open", () -> (menu[0] = shown(map, MoreOptionsFragment.class)) != null);
        RecyclerView options = DataBindingUtil.<MoreOptionsBinding2>getBinding(menu[0].requireView()).optionsList;
        await("the menu offers no option", () -> layOutRow(options, 0) != null);
        View addRider = layOutRow(options, 0).itemView;
        assertEquals(map.getString(R.string.add_a_student), ((TextView) ((ViewGroup) addRider).getChildAt(1)).getText().toString());
        addRider.performClick();
        await("add rider did not open the rider counter", () -> shown(map, RiderCountFragment.class) != null);
    }

    /**
     * Rider 301's code scanned while the rider's task info (the sheet row's footer) is open: the snackbar's undo opens
     * the rider again; scanned again, pickup 1001 is sent.
     */
    @Test
    public void scanUndoneOnTaskInfoIsScannedAgain() throws Exception {
        StopPointDetailsBottomSheetFragment sheet = sheetAtFirstStop(false);
        MapActivityV2 map = (MapActivityV2) sheet.requireActivity();
        RecyclerView tasks = sheet.requireView().findViewById(R.id.tasksRecyclerView);
        List<StopTaskUiData> rows = ((TaskRowAdapter) tasks.getAdapter()).getCurrentList();
        int at = rows.indexOf(rows.stream().filter(t -> "1001".equals(t.getTaskId())).findFirst().get());
        V2Driver.tap(DataBindingUtil.<StopDetailBinding>getBinding(layOutRow(tasks, at).itemView).footerText);
        Fragment[] info = new Fragment[1];
        await("the task info did not open", () -> (info[0] = shown(map, TaskInfoFragment.class)) != null);
        View window = ((DialogFragment) info[0]).requireDialog().getWindow().getDecorView();
        scannerTypes(window, "QR301");
        ArrayList<View> undo = new ArrayList<>();
        await("no undo snackbar for the scanned pickup", () -> {
            window.findViewsWithText(undo, map.getString(R.string.task_undo), View.FIND_VIEWS_WITH_TEXT);
            return !undo.isEmpty();
        });
        V2Driver.tap(undo.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(map.planViewModel.getUndoTimerMs() + 2000));
        assertEquals("undone pickup reached the server", 0, backend.taskStatus(1001));
        scannerTypes(window, "QR301");
        await("scanned pickup 1001 not sent", () -> backend.taskStatus(1001) == 1);
    }
}
