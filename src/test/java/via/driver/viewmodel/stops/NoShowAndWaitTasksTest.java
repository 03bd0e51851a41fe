package via.driver.viewmodel.stops;

import static backend.V2Driver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V2Driver;
import via.driver.binding.NoShowConfirmationBinding;
import via.driver.binding.NoShowReasonItemBinding2;
import via.driver.binding.NoShowReasonsLayoutV2Binding;
import via.driver.ui.adapter.ReasonWrapper;
import via.driver.v2.tasks.NoShowReasonFragment;
import via.viavan.driver.R;

/**
 * In v2, on the map with the stand-in's plan, from the stop details sheet the card opens, a rider is marked a
 * no-show with a reason picked from the city's list in the reasons sheet (early: only after the confirmation, which is
 * cancelled here; once the no-show timer the app computes from the plan has run out: sent at once), and a stop's break
 * task is started and ended from its row.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NoShowAndWaitTasksTest {

    /** The stand-in's no-show window, on the wall clock as the app counts it: room for the early part on a loaded machine. */
    private static final int NO_SHOW_WAIT_SECS = 20;

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).noShowReasons(true).noShowWait(NO_SHOW_WAIT_SECS).breakTasks(true).start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void closeMap() {
        StopScreen.closeShown();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static Double noShowEnd(StopScreen screen) {
        StopPointUiData shown = screen.current();
        return shown == null || shown.getTimerData() == null ? null : shown.getTimerData().getNoShowTimerEndTs();
    }

    /** Taps the row's no-show button and awaits the reasons sheet (NoShowReasonFragment); returns the reasons it lists. */
    private static List<ReasonWrapper> openReasons(StopScreen screen) throws InterruptedException {
        screen.row("1001").statusIcon.performClick();
        await("the no-show reasons sheet did not open", () -> reasons(screen) != null && reasons(screen).getView() != null);
        return ((NoShowReasonDialogData) reasons(screen).requireArguments().getSerializable("task_data")).getReasons();
    }

    private static NoShowReasonFragment reasons(StopScreen screen) {
        return (NoShowReasonFragment) screen.activity.getSupportFragmentManager().findFragmentByTag(NoShowReasonFragment.class.getName());
    }

    /** In the reasons sheet: taps the reason at position, then the confirm button. */
    private static void pickReason(StopScreen screen, int position) throws InterruptedException {
        NoShowReasonsLayoutV2Binding sheet = DataBindingUtil.getBinding(reasons(screen).requireView());
        RecyclerView.ViewHolder row = V2Driver.layOutRow(sheet.reasonsList, position);
        assertNotNull("reason " + position + " not listed", row);
        NoShowReasonItemBinding2 reason = DataBindingUtil.getBinding(row.itemView);
        reason.executePendingBindings();
        reason.radioButton.performClick();
        sheet.confirmButton.performClick();
        await("the reasons sheet stayed open", () -> reasons(screen) == null);
    }

    /** The sheet's no-show confirmation dialog while it shows, or null. */
    private static NoShowConfirmationBinding confirmation() {
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown != null && shown.isShowing() ? bindingIn(shown.getWindow().getDecorView()) : null;
    }

    private static NoShowConfirmationBinding bindingIn(View view) {
        if (DataBindingUtil.getBinding(view) instanceof NoShowConfirmationBinding) return DataBindingUtil.getBinding(view);
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            NoShowConfirmationBinding found = bindingIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void noShowWithReasonOnlyAfterTheTimer() throws Exception {
        StopScreen screen = StopScreen.onShift();
        screen.arriveAt("101");
        await("no no-show timer at 101", () -> noShowEnd(screen) != null && noShowEnd(screen) > 0, screen::fix);
        double end = noShowEnd(screen);
        double now = System.currentTimeMillis() / 1000.0;
        assertTrue("no-show timer " + (end - now) + " s", end - now > 1 && end - now <= NO_SHOW_WAIT_SECS + 1);
        screen.openSheet();

        // before the timer ends: the reasons listed keep their early-no-show eligibility, and a picked reason only asks for confirmation
        assertEquals(View.VISIBLE, screen.row("1001").statusIcon.getVisibility());
        List<ReasonWrapper> early = openReasons(screen);
        assertEquals(2, early.size());
        assertEquals("r1", early.get(0).getId());
        assertFalse(early.get(0).isEligibleForEarlyNoShow());
        assertTrue(early.get(1).isEligibleForEarlyNoShow());
        pickReason(screen, 1);
        await("early no-show not held for confirmation", () -> confirmation() != null);
        confirmation().titleView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000 + 1000));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancelled early no-show reached the server", 0, backend.taskStatus(1001));

        // after the timer (the app reads its end against the wall clock): every reason can be picked and the no-show goes out with it
        while (System.currentTimeMillis() / 1000.0 <= end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        for (ReasonWrapper r : openReasons(screen)) assertTrue(r.getId() + " not selectable after the timer", r.isEligibleForEarlyNoShow());
        pickReason(screen, 0);
        await("no-show of 1001 not sent", () -> backend.taskStatus(1001) == 2);
        assertEquals("r1", backend.noShowReason(1001));
        await("1001 still in the plan", () -> screen.shows("102"));
    }

    @Test
    public void waitTaskStartedAndEndedAtItsStop() throws Exception {
        StopScreen screen = StopScreen.onShift();
        screen.arriveAt("101");
        screen.openSheet();
        screen.row("1001").stopIcon.performClick();
        await("pickup 1001 not sent", () -> backend.taskStatus(1001) == 1);
        screen.arriveAt("102");
        screen.openSheet();

        // the break row's button starts the break, and once it shows started, ends it
        assertNotNull("wait task 1003 not in the sheet at 102", screen.breakRow("1003"));
        assertTrue(screen.item("1003").getState() instanceof StopTask.TaskStatus2.Ready);
        screen.breakRow("1003").actionButton.performClick();
        await("start of 1003 not sent", () -> backend.taskStartedTs(1003) > 0);
        await("1003 not shown started", () -> screen.item("1003") != null && screen.item("1003").getState() instanceof StopTask.TaskStatus2.Completed, screen::fix);
        assertEquals(0, backend.taskStatus(1003));

        screen.breakRow("1003").actionButton.performClick();
        await("end of 1003 not sent", () -> backend.taskStatus(1003) == 1);
    }
}
