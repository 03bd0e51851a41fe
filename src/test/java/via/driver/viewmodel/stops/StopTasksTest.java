package via.driver.viewmodel.stops;

import static backend.V2Driver.arrivedAt;
import static backend.V2Driver.await;
import static backend.V2Driver.endShift;
import static backend.V2Driver.shows;
import static backend.V2Driver.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import via.driver.network.BaseError;
import via.driver.v2.analytics.events.LeaveStationButtonTrigger;
import via.driver.v2.analytics.events.Screen;
import via.driver.v2.model.PointState;
import via.driver.v2.plan.PlanViewModel;
import via.driver.v2.tasks.TaskClickListeners;

/**
 * J15/J16 (v2): with the plan loaded from the stand-in, the stop screen's view model, joined to the plan view model as
 * TaskInfoFragment joins them, arrives at a stop, picks a rider up (after an undone first tap), leaves a stop and drops a rider off.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StopTasksTest {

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

    @Test
    public void arriveAtStopsPickUpWithUndoLeaveAndDropOff() throws Exception {
        StopScreen screen = StopScreen.onShift();
        PlanViewModel plan = screen.plan;
        StopPointViewModel2 stop = screen.stop;
        TaskClickListeners taps = stop.createTaskListCallbacks(Screen.TASK_INFO);

        screen.showFirstStop();
        assertEquals(PointState.HEADING_TOWARDS, stop.getStopPointData().getValue().getState());

        // J15: "I'm here" reports the arrival; the next plan shows the stop arrived
        stop.onImHereTapped();
        assertTrue(stop.wasImHereTapped());
        await("arrival at 101 not in the plan", () -> arrivedAt(stop, "101"), plan::loadPlan);

        // J16: a pickup undone within the undo window is never sent
        StopTaskUiData.RiderTaskUiData pickup = task(stop, "1001");
        assertNotNull("pickup 1001 not shown", pickup);
        assertTrue(pickup.isPickup());
        taps.onActionItemClick(pickup);
        taps.onUndoActionClick(pickup);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(plan.getUndoTimerMs() + 2000));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("undone pickup reached the server", 0, backend.taskStatus(1001));

        // the pickup tapped again is sent once the undo window ends; the reloaded plan moves on to the next stop
        taps.onActionItemClick(task(stop, "1001"));
        await("pickup 1001 not sent", () -> backend.taskStatus(1001) == 1, null);
        await("plan not reloaded after the pickup", () -> shows(stop, "102"), null);

        // J15: at 102 the rider is picked up, then the driver leaves the stop (its wait task stays open)
        screen.arriveAt("102");
        taps.onActionItemClick(task(stop, "1002"));
        await("pickup 1002 not sent", () -> backend.taskStatus(1002) == 1, null);
        await("102 still shows its pickup", () -> shows(stop, "102") && stop.getStopPointData().getValue().getRiderTasks().isEmpty(), null);
        stop.onLeaveStationButtonTapped(LeaveStationButtonTrigger.MAIN);
        await("leaving 102 not in the plan", () -> shows(stop, "103"), plan::loadPlan);
        assertEquals(0, backend.taskStatus(1003));

        // J16: drop off at the last stop
        screen.arriveAt("103");
        StopTaskUiData.RiderTaskUiData dropOff = task(stop, "1004");
        assertNotNull("drop-off 1004 not shown", dropOff);
        assertTrue(!dropOff.isPickup());
        taps.onActionItemClick(dropOff);
        await("drop-off 1004 not sent", () -> backend.taskStatus(1004) == 1, null);
        await("plan not reloaded after the drop-off", () -> task(stop, "1004") == null && task(stop, "1005") != null, null);
        assertEquals(0, backend.taskStatus(1005));
    }

    /**
     * J16: a pickup the server refuses with an offline-compatible error is kept for a later bulk update and answered
     * locally (BaseOfflineClient), so the stop screen goes on: no error reaches the plan, and the plan reloads.
     * Runs last (name order): its queued pickup must not reach a later shift.
     */
    @Test
    public void refusedPickupIsQueuedAndAnsweredLocally() throws Exception {
        StopScreen screen = StopScreen.onShift();
        PlanViewModel plan = screen.plan;
        StopPointViewModel2 stop = screen.stop;
        AtomicReference<BaseError> error = new AtomicReference<>();
        plan.getErrors().observeForever(e -> { if (e != null) error.set(e); });

        screen.showFirstStop();
        StopTaskUiData.RiderTaskUiData pickup = task(stop, "1001");
        assertNotNull("pickup 1001 not shown", pickup);

        // the shift ends on the server while the stop screen still shows the pickup: the server no longer knows the task
        endShift();
        stop.createTaskListCallbacks(Screen.TASK_INFO).onActionItemClick(pickup);
        await("plan not reloaded after the locally answered pickup", () -> stop.getCurrentStopId() == null, null);
        assertEquals(null, error.get());
        assertEquals(-1, backend.taskStatus(1001));
    }
}
