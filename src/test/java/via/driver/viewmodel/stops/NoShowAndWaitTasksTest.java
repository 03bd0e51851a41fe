package via.driver.viewmodel.stops;

import static backend.V2Driver.arrivedAt;
import static backend.V2Driver.await;
import static backend.V2Driver.shows;
import static backend.V2Driver.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import via.driver.v2.analytics.events.Screen;
import via.driver.v2.plan.PlanViewModel;
import via.driver.v2.tasks.NoShowReasonViewModel;
import via.driver.v2.tasks.TaskClickListeners;
import via.driver.ui.adapter.ReasonWrapper;

/**
 * J17/J18 (v2): on the stand-in's plan, with the plan and stop view models joined as MapActivityV2 and TaskInfoFragment
 * join them, a rider is marked a no-show with a reason from the city's list (early: only after a confirmation, once the
 * no-show timer the app computes from the plan has run out: sent at once), and a stop's break/wait task is started and ended.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NoShowAndWaitTasksTest {

    private static final int NO_SHOW_WAIT_SECS = 4;

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).noShowReasons(true).noShowWait(NO_SHOW_WAIT_SECS).breakTasks(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static StopTaskUiData.BreakTaskUiData breakTask(StopPointViewModel2 stop, String taskId) {
        StopPointUiData shown = stop.getStopPointData().getValue();
        if (shown == null) return null;
        for (StopTaskUiData.BreakTaskUiData t : shown.getBreakTasks()) if (taskId.equals(t.getTaskId())) return t;
        return null;
    }

    private static Double noShowEnd(StopPointViewModel2 stop) {
        StopPointUiData shown = stop.getStopPointData().getValue();
        return shown == null || shown.getTimerData() == null ? null : shown.getTimerData().getNoShowTimerEndTs();
    }

    /** The reason sheet as NoShowReasonFragment runs it: the driver selects a listed reason and confirms; the stop view model gets it. */
    private static void pickReason(StopPointViewModel2 stop, NoShowReasonDialogData dialog, String reasonId) {
        NoShowReasonViewModel sheet = new NoShowReasonViewModel();
        sheet.setRiderTaskData(dialog.getTask());
        sheet.getSubmittedReason().observeForever(stop::selectNoShowReason);
        List<ReasonWrapper> reasons = dialog.getReasons();
        for (int i = 0; i < reasons.size(); i++) if (reasonId.equals(reasons.get(i).getId())) sheet.selectReason(reasons.get(i), i);
        sheet.confirmReason();
        stop.clearNoShowReasonDialog();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noShowWithReasonOnlyAfterTheTimer() throws Exception {
        StopScreen screen = StopScreen.onShift();
        PlanViewModel plan = screen.plan;
        StopPointViewModel2 stop = screen.stop;
        TaskClickListeners taps = stop.createTaskListCallbacks(Screen.TASK_INFO);
        AtomicReference<NoShowReasonDialogData> dialog = new AtomicReference<>();
        stop.getNoShowReasonDialog().observeForever(d -> { if (d != null) dialog.set(d); });

        screen.showFirstStop();
        stop.onImHereTapped();
        await("no no-show timer at 101", () -> arrivedAt(stop, "101") && noShowEnd(stop) != null && noShowEnd(stop) > 0, plan::loadPlan);
        double end = noShowEnd(stop);
        double now = System.currentTimeMillis() / 1000.0;
        assertTrue("no-show timer " + (end - now) + " s", end - now > 1 && end - now <= NO_SHOW_WAIT_SECS + 1);

        // before the timer ends: the reasons listed keep their early-no-show eligibility, and a picked reason only asks for confirmation
        StopTaskUiData.RiderTaskUiData pickup = task(stop, "1001");
        assertTrue("no-show not offered at the arrived stop", pickup.isNoShowButtonEnabled());
        taps.onNoShowItemClick(pickup);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no reasons listed", dialog.get());
        List<ReasonWrapper> early = dialog.get().getReasons();
        assertEquals(2, early.size());
        assertEquals("r1", early.get(0).getId());
        assertFalse(early.get(0).isEligibleForEarlyNoShow());
        assertTrue(early.get(1).isEligibleForEarlyNoShow());
        pickReason(stop, dialog.getAndSet(null), "r2");
        assertNotNull("early no-show not held for confirmation", stop.getNoShowConfirmationTask().getValue());
        stop.onNoShowCancelled(stop.getNoShowConfirmationTask().getValue());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(plan.getUndoTimerMs() + 1000));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancelled early no-show reached the server", 0, backend.taskStatus(1001));

        // after the timer: every reason can be picked and the no-show goes out with it
        while (System.currentTimeMillis() / 1000.0 <= end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        taps.onNoShowItemClick(task(stop, "1001"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no reasons listed after the timer", dialog.get());
        for (ReasonWrapper r : dialog.get().getReasons()) assertTrue(r.getId() + " not selectable after the timer", r.isEligibleForEarlyNoShow());
        pickReason(stop, dialog.getAndSet(null), "r1");
        assertNull("late no-show asked for confirmation", stop.getNoShowConfirmationTask().getValue());
        await("no-show of 1001 not sent", () -> backend.taskStatus(1001) == 2, null);
        assertEquals("r1", backend.noShowReason(1001));
        await("1001 still in the plan", () -> shows(stop, "102") && task(stop, "1001") == null, plan::loadPlan);
    }

    @Test
    public void waitTaskStartedAndEndedAtItsStop() throws Exception {
        StopScreen screen = StopScreen.onShift();
        PlanViewModel plan = screen.plan;
        StopPointViewModel2 stop = screen.stop;
        TaskClickListeners taps = stop.createTaskListCallbacks(Screen.TASK_INFO);

        screen.showFirstStop();
        screen.arriveAt("101");
        taps.onActionItemClick(task(stop, "1001"));
        await("plan not at 102 after the pickup", () -> shows(stop, "102"), null);
        screen.arriveAt("102");

        StopTaskUiData.BreakTaskUiData wait = breakTask(stop, "1003");
        assertNotNull("wait task 1003 not shown at 102", wait);
        assertTrue(wait.getState() instanceof StopTask.TaskStatus2.Ready);
        taps.onActionItemClick(wait);
        await("start of 1003 not sent", () -> backend.taskStartedTs(1003) > 0, null);
        await("1003 not shown started", () -> breakTask(stop, "1003") != null && breakTask(stop, "1003").getState() instanceof StopTask.TaskStatus2.Completed, plan::loadPlan);
        assertEquals(0, backend.taskStatus(1003));

        taps.onActionItemClick(breakTask(stop, "1003"));
        await("end of 1003 not sent", () -> backend.taskStatus(1003) == 1, null);
        await("1003 still in the plan", () -> breakTask(stop, "1003") == null, plan::loadPlan);
    }
}
