/*
 * Runs the map screen's stopless task flow against a local BackendServer on a fixed port, whose
 * replies reach the app through the main looper that await idles. Each test puts a driver on
 * shift, builds MapActivityV2, reaches the task list sheet with openTaskList, and lays rows out
 * with listedRow before reading or tapping them. Checks read both the view model's item list (row,
 * hasHeader) and the task status the server records, where 0 is unsent and 1 done. Each test
 * destroys its activity in finally, so the next one builds a fresh map screen.
 */
package via.driver.v2.stoplessTasks;

import static backend.V2Driver.await;
import static backend.V2Driver.signInAndStartShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V2Driver;
import via.driver.binding.FragmentScanningBinding;
import via.driver.binding.FragmentStoplessTasksMainBinding;
import via.driver.binding.StoplessTasksDetailsBinding;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.qrScanning.ScanningFragment;

/**
 * In v2, with a stopless plan on the stand-in, the map's stopless tasks sheet (in its host on the map) opens its task list, which shows each
 * rider waiting for pickup; the pickup action of a rider's row reaches the stand-in, after which the rider shows as boarded.
 */
@RunWith(RobolectricTestRunner.class)
public class StoplessTasksTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Done once for the class, before the server starts and before any test builds an
        // activity.
        MainLooperRetrofit.install();
        // One server serves every test in the class: stopless(true) supplies the plan with the
        // riders' tasks, and scanning(true) turns on the phone scanning the scanner test relies
        // on.
        backend = new BackendServer().v2(true).stopless(true).scanning(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        // Stopped after the last test, so the next class can start its own server on DEFAULT_PORT.
        backend.stop();
    }

    /** The row whose first task has this id (a waiting rider's pickup, or a boarded rider's drop-off). */
    private static StoplessTaskItem.TaskDataItem row(StoplessTasksDetailsViewModel tasks, String taskId) {
        // Reads the LiveData's current value without observing it; before the view model has
        // loaded, the value is null and no row is found.
        List<StoplessTaskItem> items = tasks.getTaskItems().getValue();
        if (items == null) return null;
        for (StoplessTaskItem item : items) {
            if (item instanceof StoplessTaskItem.TaskDataItem) {
                StoplessTaskItem.TaskDataItem row = (StoplessTaskItem.TaskDataItem) item;
                // Header items and rows without task data are skipped; the first row whose first
                // task matches is returned.
                if (row.getTaskData() != null && taskId.equals(row.getTaskData().getTaskId())) return row;
            }
        }
        return null;
    }

    private static boolean hasHeader(StoplessTasksDetailsViewModel tasks, String header) {
        // Unlike row, there is no null check: each call comes after row has already returned an
        // item, so the list value is set.
        for (StoplessTaskItem item : tasks.getTaskItems().getValue()) {
            if (item instanceof StoplessTaskItem.HeaderDataItem && header.equals(((StoplessTaskItem.HeaderDataItem) item).getHeader())) return true;
        }
        return false;
    }

    /** The map's stopless tasks sheet, opened for the stand-in's stopless plan; its open-tasks button opens the task list sheet, whose binding is returned. */
    private static StoplessTasksDetailsBinding openTaskList(MapActivityV2 map) throws InterruptedException {
        // The main sheet lives in the map fragment's child manager, while the task list sheet is
        // looked up in the activity's manager; both are found by class-name tags.
        FragmentManager fragments = map.getSupportFragmentManager(), onMap = V2Driver.shownMap(map).getChildFragmentManager();
        String mainTag = StoplessTasksMainBottomSheetFragment.class.getName(), listTag = StoplessTasksDetailsBottomSheetFragment.class.getName();
        await("the stopless tasks sheet did not open", () -> onMap.findFragmentByTag(mainTag) != null && onMap.findFragmentByTag(mainTag).getView() != null);
        // shown in the map's stopless host, not as a dialog
        assertEquals(via.viavan.driver.R.id.stopless_tasks_host_fragment, ((View) onMap.findFragmentByTag(mainTag).getView().getParent()).getId());
        FragmentStoplessTasksMainBinding main = DataBindingUtil.getBinding(onMap.findFragmentByTag(mainTag).getView());
        main.toolbar.secondaryButton.performClick();
        // Waits for the view as well, since the binding is read from it.
        await("the task list did not open", () -> fragments.findFragmentByTag(listTag) != null && fragments.findFragmentByTag(listTag).getView() != null);
        return DataBindingUtil.getBinding(fragments.findFragmentByTag(listTag).getView());
    }

    /** The shown row of the task list whose task has this id, laid out (V2Driver.layOutRow), or null. */
    private static View listedRow(RecyclerView list, String taskId) {
        // Reads the adapter's submitted list rather than the view model, so a row counts as listed
        // only once the RecyclerView has it; i is the adapter position passed to layOutRow.
        List<StoplessTaskItem> items = ((StoplessTasksAdapter) list.getAdapter()).getCurrentList();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof StoplessTaskItem.TaskDataItem && taskId.equals(((StoplessTaskItem.TaskDataItem) items.get(i)).getTaskData().getTaskId())) {
                RecyclerView.ViewHolder holder = V2Driver.layOutRow(list, i);
                // Null when layOutRow yields no holder, so awaits keep polling.
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    @Test
    public void waitingRiderIsPickedUpFromTheMapsTaskListAndShowsBoarded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        signInAndStartShift();
        // Built only after the shift has started, so the map opens on shift and shows the stopless
        // sheet.
        ActivityController<MapActivityV2> controller = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup();
        try {
            MapActivityV2 map = controller.get();
            StoplessTasksDetailsBinding list = openTaskList(map);
            StoplessTasksDetailsViewModel tasks = new ViewModelProvider(map).get(StoplessTasksDetailsViewModel.class);
            // Both riders must be laid out before the view model's rows are checked.
            await("riders not listed", () -> listedRow(list.tasksList, "1001") != null && listedRow(list.tasksList, "1002") != null);
            StoplessTaskItem.TaskDataItem rider = row(tasks, "1001");
            assertTrue(rider.getTaskData().isPickup());
            assertEquals("S301", rider.getTaskData().getRiderExternalId());
            assertNotNull("the rider's drop-off is not paired with the pickup", rider.getDropoffData());
            // The pickup row carries its paired drop-off; once the rider boards, the row is keyed
            // by this drop-off id.
            assertEquals("1004", rider.getDropoffData().getTaskId());
            assertTrue(hasHeader(tasks, app.getString(via.viavan.driver.R.string.waiting_for_pickup_header)));

            // the pickup action of rider 301's row
            ArrayList<View> action = new ArrayList<>();
            // The action is matched by content description, and exactly one view in the row must
            // carry the pickup hint.
            listedRow(list.tasksList, "1001").findViewsWithText(action, app.getString(via.viavan.driver.R.string.stop_point_task_hint_pickup), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            assertEquals(1, action.size());
            action.get(0).performClick();
            await("pickup 1001 not sent", () -> backend.taskStatus(1001) == 1);
            // Rider 301's row is now keyed by drop-off 1004, so the row found by pickup 1001
            // disappears.
            await("rider 301 not shown boarded", () -> listedRow(list.tasksList, "1001") == null && listedRow(list.tasksList, "1004") != null);
            assertTrue(hasHeader(tasks, app.getString(via.viavan.driver.R.string.boarded_students_header)));
            // The other waiting rider's pickup must stay unsent.
            assertEquals(0, backend.taskStatus(1002));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * In the stopless flow: the task list's open-scanner button (phone scanning on) opens the map's scanning screen, which
     * shows its warning for a code of no rider and then takes two codes in a row.
     */
    @Test
    public void taskListsOpenScannerButtonOpensTheScanningScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // CAMERA is granted as well, because the scanner binds the camera.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        signInAndStartShift();
        ActivityController<MapActivityV2> controller = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup();
        try {
            MapActivityV2 map = controller.get();
            StoplessTasksDetailsBinding list = openTaskList(map);
            // In this flow the header's save button is the open-scanner button, so it is
            // identified by its title.
            assertEquals(app.getString(via.viavan.driver.R.string.stopless_tasks_main_open_scanner_title), list.headerBinding.saveButton.getText().toString());
            list.headerBinding.saveButton.performClick();
            NavHostFragment host = (NavHostFragment) map.getSupportFragmentManager().findFragmentById(via.viavan.driver.R.id.nav_host_fragment);
            await("the scanning screen did not open", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ScanningFragment);
            // get() blocks until the camera provider future completes.
            ProcessCameraProvider camera = ProcessCameraProvider.getInstance(app).get();
            await("camera not bound", () -> camera.getBoundCamera() != null);
            RecyclerView rows = DataBindingUtil.<FragmentScanningBinding>getBinding(host.getChildFragmentManager().getPrimaryNavigationFragment().requireView()).recyclerView;
            String warning = app.getString(via.viavan.driver.R.string.unrecognized_scan_message);
            // QR999 is shown to the camera through await's action while waiting; it matches no
            // rider, so the first row of the scanning list shows the unrecognized-scan warning.
            await("no warning for a code of no rider", () -> rows.getAdapter().getItemCount() > 0 && !viewsWithText(V2Driver.layOutRow(rows, 0).itemView, warning).isEmpty(),
                    () -> camera.show("QR999"));
            // QR301 belongs to rider 301, whose pickup is task 1001.
            await("scanned pickup 1001 not sent", () -> backend.taskStatus(1001) == 1, () -> camera.show("QR301"));
            // A second code in a row, QR302, must also be taken and send pickup 1002.
            await("the code scanned after the first was not taken", () -> backend.taskStatus(1002) == 1, () -> camera.show("QR302"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The shown views under view with this text. */
    private static ArrayList<View> viewsWithText(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches text only, not content descriptions.
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** The only shown view of the row with this text or content description, or null. */
    private static View shownWith(View row, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Both flags are passed, so a button labelled only by its content description is found
        // too. A null row gives null, and more than one match also gives null, which keeps the
        // awaits polling.
        if (row != null) row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.size() == 1 ? found.get(0) : null;
    }

    /** A pickup undone from its row within the undo window never reaches the stand-in; the rider stays waiting. */
    @Test
    public void undonePickupIsNeverSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        signInAndStartShift();
        ActivityController<MapActivityV2> controller = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup();
        try {
            MapActivityV2 map = controller.get();
            StoplessTasksDetailsBinding list = openTaskList(map);
            String pickup = app.getString(via.viavan.driver.R.string.stop_point_task_hint_pickup), undo = app.getString(via.viavan.driver.R.string.task_undo);
            await("rider 302 not listed", () -> shownWith(listedRow(list.tasksList, "1002"), pickup) != null);
            // Undo must appear only after a pickup is tapped.
            assertNull("undo shown before the pickup", shownWith(listedRow(list.tasksList, "1002"), undo));
            shownWith(listedRow(list.tasksList, "1002"), pickup).performClick();
            await("the row shows no undo in its undo window", () -> shownWith(listedRow(list.tasksList, "1002"), undo) != null);
            shownWith(listedRow(list.tasksList, "1002"), undo).performClick();
            // Moves the looper clock past the undo window plus a 2000 ms margin, so a delayed send
            // would already have fired; with a 5000 ms timer it idles 7000 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(map.planViewModel.getUndoTimerMs() + 2000));
            // Real time lets any request started on another thread reach the server before the
            // status is read.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("undone pickup reached the server", 0, backend.taskStatus(1002));
            // The row returns to its waiting state and offers the pickup action again.
            await("rider 302 not waiting again", () -> shownWith(listedRow(list.tasksList, "1002"), pickup) != null);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The task list's search, opened from its header, lists the riders whose id holds the text typed, also after the keyboard commits the typed word as it stands. */
    @Test
    public void searchListsTheRiderWhoseIdIsTyped() throws Exception {
        ActivityController<MapActivityV2> controller = V2Driver.mapOnShift();
        try {
            StoplessTasksDetailsBinding list = openTaskList(controller.get());
            await("riders not listed", () -> listedRow(list.tasksList, "1001") != null && listedRow(list.tasksList, "1002") != null);
            // Tapping the header's clear icon opens the search by enabling the note field.
            V2Driver.tap(list.headerBinding.clearIcon);
            EditText search = list.headerBinding.noteField;
            await("the search field not open", search::isEnabled);
            // Types the rider's external id; the filter matches ids that hold this text.
            search.getText().append("S301");
            // Replaces all four characters with the same text, as a keyboard does when it commits
            // the composed word; the filter must still hold afterwards.
            search.getText().replace(0, 4, "S301");
            // Rider 1002's row must leave the list while 1001's stays.
            await("the list does not show rider S301 alone", () -> listedRow(list.tasksList, "1002") == null && listedRow(list.tasksList, "1001") != null);
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
