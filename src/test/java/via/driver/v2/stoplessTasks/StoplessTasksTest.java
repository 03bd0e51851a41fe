package via.driver.v2.stoplessTasks;

import static backend.V2Driver.await;
import static backend.V2Driver.signInAndStartShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import via.driver.general.ViaDriverApp;
import via.driver.v2.plan.PlanRepository;
import via.driver.v2.plan.PlanUpdate;
import via.driver.v2.plan.PlanViewModel;

/**
 * J20 (v2): with a stopless plan on the stand-in, the stopless task list (joined to the plan view model as
 * StoplessTasksMainBottomSheetFragment joins them) shows each rider waiting for pickup, and a pickup tapped there
 * reaches the stand-in, after which the rider shows as boarded.
 */
@RunWith(RobolectricTestRunner.class)
public class StoplessTasksTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).stopless(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The plan and stopless task view models, joined as StoplessTasksMainBottomSheetFragment joins them. */
    private static PlanViewModel joinedPlan(Application app, StoplessTasksDetailsViewModel tasks) {
        PlanViewModel plan = new PlanViewModel(app, new PlanRepository(ViaDriverApp.getNetworkManager().plan()));
        plan.getPlanUpdateLive().observeForever(update -> {
            if (update instanceof PlanUpdate.StoplessTasksUpdateData) tasks.updateStops((PlanUpdate.StoplessTasksUpdateData) update, false);
        });
        tasks.getStopOperations().observeForever(plan::executeTaskActions);
        tasks.getTaskItems().observeForever(items -> { });
        return plan;
    }

    /** The row whose first task has this id (a waiting rider's pickup, or a boarded rider's drop-off). */
    private static StoplessTaskItem.TaskDataItem row(StoplessTasksDetailsViewModel tasks, String taskId) {
        List<StoplessTaskItem> items = tasks.getTaskItems().getValue();
        if (items == null) return null;
        for (StoplessTaskItem item : items) {
            if (item instanceof StoplessTaskItem.TaskDataItem) {
                StoplessTaskItem.TaskDataItem row = (StoplessTaskItem.TaskDataItem) item;
                if (row.getTaskData() != null && taskId.equals(row.getTaskData().getTaskId())) return row;
            }
        }
        return null;
    }

    private static boolean hasHeader(StoplessTasksDetailsViewModel tasks, String header) {
        for (StoplessTaskItem item : tasks.getTaskItems().getValue()) {
            if (item instanceof StoplessTaskItem.HeaderDataItem && header.equals(((StoplessTaskItem.HeaderDataItem) item).getHeader())) return true;
        }
        return false;
    }

    @Test
    public void waitingRiderIsPickedUpAndShowsBoarded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signInAndStartShift();
        StoplessTasksDetailsViewModel tasks = new StoplessTasksDetailsViewModel(app);
        PlanViewModel plan = joinedPlan(app, tasks);

        plan.loadPlan();
        await("riders not listed", () -> row(tasks, "1001") != null && row(tasks, "1002") != null);
        StoplessTaskItem.TaskDataItem rider = row(tasks, "1001");
        assertTrue(rider.getTaskData().isPickup());
        assertEquals("S301", rider.getTaskData().getRiderExternalId());
        assertNotNull("the rider's drop-off is not paired with the pickup", rider.getDropoffData());
        assertEquals("1004", rider.getDropoffData().getTaskId());
        assertTrue(hasHeader(tasks, app.getString(via.viavan.driver.R.string.waiting_for_pickup_header)));

        tasks.createTaskItemListeners().notifyActionItemClicked(rider.getTaskData());
        await("pickup 1001 not sent", () -> backend.taskStatus(1001) == 1);
        await("rider 301 not shown boarded", () -> row(tasks, "1001") == null && row(tasks, "1004") != null);
        assertTrue(hasHeader(tasks, app.getString(via.viavan.driver.R.string.boarded_students_header)));
        assertEquals(0, backend.taskStatus(1002));
    }

    /** A pickup undone within the undo window never reaches the stand-in; the rider stays waiting. */
    @Test
    public void undonePickupIsNeverSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signInAndStartShift();
        StoplessTasksDetailsViewModel tasks = new StoplessTasksDetailsViewModel(app);
        PlanViewModel plan = joinedPlan(app, tasks);

        plan.loadPlan();
        await("rider not listed", () -> row(tasks, "1002") != null);
        StoplessTasksListeners taps = tasks.createTaskItemListeners();
        taps.notifyActionItemClicked(row(tasks, "1002").getTaskData());
        taps.notifyUndoActionClicked(row(tasks, "1002").getTaskData());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(plan.getUndoTimerMs() + 2000));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("undone pickup reached the server", 0, backend.taskStatus(1002));
        assertNotNull(row(tasks, "1002"));
    }
}
