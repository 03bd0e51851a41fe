package via.driver.viewmodel.stops;

import static backend.V2Driver.await;
import static backend.V2Driver.endShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ListAdapter;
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

import com.google.android.material.button.MaterialButton;
import com.leanplum.Leanplum;

import java.time.Duration;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V2Driver;
import via.driver.binding.EarlyLeaveReasonItemBinding;
import via.driver.binding.EarlyLeaveStationReasonsBinding;
import via.driver.binding.EndWaitTaskDialogBinding;
import via.driver.binding.FragmentStopPointDetailsBinding;
import via.driver.binding.LeaveEarlyDialogBinding;
import via.driver.binding.MoreOptionsBinding2;
import via.driver.binding.StopDetailBinding;
import via.driver.binding.StopTaskItemBinding;
import via.driver.binding.UpcomingStopItemBinding;
import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.v2.map.MapV2Fragment;
import via.driver.v2.stops.earlyleavereason.EarlyLeaveStationReasonFragment;
import via.driver.v2.stops.label.TimelinessType;
import via.driver.v2.stops.moreoptions.MoreOptionsFragment;
import via.driver.v2.vehicle.RiderCountFragment;
import via.viavan.driver.R;

/**
 * In v2, on the map with the stand-in's plan, the stop card's "I'm here" reports the arrival and its details
 * button opens the stop details sheet; the sheet's rows pick a rider up (after an undone first tap) and drop one off,
 * and the stop's wait task, once its time is up, is ended from the map's go-now dialog.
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

    @After
    public void closeMap() {
        StopScreen.closeShown();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static long undoWindowMillis() {
        return 1000L * ViaDriverApp.getConfigManager().getCityConfig().features.tasksList.getUndoTaskTimerInSeconds();
    }

    @Test
    public void arriveAtStopsPickUpWithUndoWaitAndDropOff() throws Exception {
        StopScreen screen = StopScreen.onShift();

        // "I'm here" on the card reports the arrival; the details button opens the sheet with the stop's pickup
        screen.arriveAt("101");
        screen.openSheet();
        StopDetailBinding pickup = screen.row("1001");
        assertNotNull("pickup 1001 not in the sheet", pickup);
        assertEquals(View.VISIBLE, pickup.stopIcon.getVisibility());

        // a pickup undone within the undo window is never sent
        pickup.stopIcon.performClick();
        await("1001 shows no undo", () -> screen.row("1001").arrowIcon.getVisibility() == View.VISIBLE);
        screen.row("1001").arrowIcon.performClick();
        await("1001 not open again after the undo", () -> screen.item("1001").isInProgress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(undoWindowMillis() + 2000));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("undone pickup reached the server", 0, backend.taskStatus(1001));

        // the pickup tapped again is sent once the undo window ends; the stop is done, the sheet closes, the card moves on
        screen.row("1001").stopIcon.performClick();
        await("pickup 1001 not sent", () -> backend.taskStatus(1001) == 1);
        await("the sheet stayed open on the done stop", () -> screen.sheet() == null);
        screen.arriveAt("102");
        long arrived = SystemClock.uptimeMillis();
        screen.openSheet();
        screen.row("1002").stopIcon.performClick();
        await("pickup 1002 not sent", () -> backend.taskStatus(1002) == 1);

        // the stop's wait task counts down to its planned end, 120 s after the arrival, where a ride the dispatcher adds
        // during it leaves it; then the map asks to go on, and going on ends it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        String withRide = backend.dispatchRide(88).planId();
        await("the map did not load the plan with the new ride", () -> backend.heartbeatsV2().stream()
                .anyMatch(h -> h.toString().contains("\"current_visible_execution_plan_id\":\"" + withRide + "\"")), screen::fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(arrived + 122_000 - SystemClock.uptimeMillis()));
        assertNotNull("no go-now dialog for wait task 1003 122 s after the arrival", goNowDialog());
        goNowDialog().confirmButton.performClick();
        await("wait task 1003 not ended", () -> backend.taskStatus(1003) == 1);

        // at the last stop the rider is dropped off from the sheet
        screen.arriveAt("103");
        screen.openSheet();
        StopDetailBinding dropOff = screen.row("1004");
        assertNotNull("drop-off 1004 not in the sheet", dropOff);
        dropOff.stopIcon.performClick();
        await("drop-off 1004 not sent", () -> backend.taskStatus(1004) == 1);
        assertEquals(0, backend.taskStatus(1005));
    }

    /**
     * At a fixed-line stop, arrived at by driving up to it (the city's automatic "I'm here") and opened from the
     * upcoming-stops list, the van waits for its planned departure (the sheet's stop timer runs); the sheet's more options
     * offer leaving: while rider 301 waits, the leave-early dialog asks first (the sheet counts the stop's rider); with the
     * rider picked up, leaving asks for a reason (the city's REGARDLESS_OF_REASON): the stop is left on the server only
     * once the reason is confirmed, and the pickup stays.
     */
    @Test
    public void leavingAFixedStopEarlyAsksForAReason() throws Exception {
        backend.fixedStops(101L).leaveStation("REGARDLESS_OF_REASON").navigation(true).autoImHere(true);
        try {
            StopScreen screen = StopScreen.onShift();
            MaterialButton moreOptions = openFixedStop(screen);
            android.content.res.Resources words = screen.activity.getResources();
            await("the sheet does not count the waiting rider", () -> !viewsWithText(screen.sheet().requireView(), words.getQuantityString(R.plurals.stop_point_title_with_tasks, 1, 1)).isEmpty());
            tapMoreOption(screen, moreOptions, R.string.leave_station);
            await("leaving with a rider waiting did not ask first", () -> leaveEarlyDialog() != null);
            assertEquals(words.getQuantityString(R.plurals.leave_early_with_pickup_action_dialog_title, 1, 1), leaveEarlyDialog().titleText.getText().toString());
            assertEquals(screen.activity.getString(R.string.dialog_button_cancel), leaveEarlyDialog().positiveButton.getText().toString());
            leaveEarlyDialog().positiveButton.performClick();
            await("the leave-early dialog stayed open", () -> leaveEarlyDialog() == null);
            // the pickup's undo window over, it is done for the stop: leaving as the stand-in gets it (the plan not yet reloaded) is not early
            screen.row("1001").stopIcon.performClick();
            tapMoreOption(screen, moreOptions, R.string.leave_station, () -> backend.taskStatus(1001) == 1);
            Fragment[] reasons = new Fragment[1];
            await("no early-leave reasons", () -> (reasons[0] = screen.activity.getSupportFragmentManager().findFragmentByTag(EarlyLeaveStationReasonFragment.class.getName())) != null
                    && reasons[0].getView() != null);
            EarlyLeaveStationReasonsBinding sheet = DataBindingUtil.getBinding(reasons[0].requireView());
            EarlyLeaveReasonItemBinding late = DataBindingUtil.getBinding(V2Driver.layOutRow(sheet.reasonsList, 0).itemView);
            late.executePendingBindings();
            assertEquals("Running late", late.reasonRadio.getText().toString());
            late.reasonRadio.performClick();
            sheet.executePendingBindings();
            assertEquals("the confirm footer hidden for a reason that allows leaving", View.VISIBLE, sheet.footer.getVisibility());
            assertFalse("left before the reason was confirmed", backend.departed(101));
            long timerEnds = timerEndsAt101();
            sheet.confirmButton.performClick();
            await("the stop was not left", () -> backend.departed(101));
            // the stop's wait timer, cut short by leaving, is reported ended for 101
            await("the left stop's timer end not reported", () -> timerEndsAt101() > timerEnds, screen::fix);
            assertEquals("pickup 1001 not kept", 1, backend.taskStatus(1001));
        } finally {
            backend.fixedStops().leaveStation(null).navigation(false).autoImHere(false);
        }
    }

    /** With a rider on board (1001 picked up at 101), the next stop's sheet offers drop-off-all in its more options; chosen, the map's drop-off-all popup asks. */
    @Test
    public void moreOptionsOfferDropOffAllWithRidersOnBoard() throws Exception {
        backend.dropoffAll(true).moreOptions("dropoff_all");
        try {
            StopScreen screen = StopScreen.onShift();
            screen.arriveAt("101");
            screen.openSheet();
            screen.row("1001").stopIcon.performClick();
            await("pickup 1001 not sent", () -> backend.taskStatus(1001) == 1);
            screen.arriveAt("102");
            tapMoreOption(screen, DataBindingUtil.<FragmentStopPointDetailsBinding>getBinding(screen.openSheet().requireView()).includeButtons.thirdButton,
                    R.string.drop_off_all_students);
            await("no drop-off-all popup shown", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dropOffAllConfirmButton) != null);
        } finally {
            backend.dropoffAll(false).moreOptions();
        }
    }

    /**
     * At a fixed-line stop where the city lets the van leave early without a reason, leaving while rider 1001 waits asks
     * first; confirmed, the rider is recorded a no-show and the stop is left.
     */
    @Test
    public void leaveEarlyConfirmedRecordsTheWaitingRiderANoShow() throws Exception {
        backend.fixedStops(101L).leaveStation("WITHOUT_REASON").navigation(true).autoImHere(true);
        try {
            StopScreen screen = StopScreen.onShift();
            tapMoreOption(screen, openFixedStop(screen), R.string.leave_station);
            await("leaving with a rider waiting did not ask first", () -> leaveEarlyDialog() != null);
            leaveEarlyDialog().negativeButton.performClick();
            await("the stop was not left", () -> backend.departed(101));
            assertEquals("rider 1001 not a no-show", 2, backend.taskStatus(1001));
        } finally {
            backend.fixedStops().leaveStation(null).navigation(false).autoImHere(false);
        }
    }

    /** At a fixed-line stop where the city scans codes, the sheet's scanner button takes the rider counter's place; the more options offer adding a rider, which opens the rider counter. */
    @Test
    public void fixedStopWithScanningOffersAddRiderInMoreOptions() throws Exception {
        backend.fixedStops(101L).scanning(true).riderCounter(true).navigation(true).autoImHere(true);
        try {
            StopScreen screen = StopScreen.onShift();
            tapMoreOption(screen, openFixedStop(screen), R.string.add_a_student);
            await("add rider did not open the rider counter", () -> screen.activity.getSupportFragmentManager().findFragmentByTag(RiderCountFragment.class.getName()) != null);
        } finally {
            backend.fixedStops().scanning(false).riderCounter(false).navigation(false).autoImHere(false);
        }
    }

    /** How many wait-timer ends at stop 101 reached the analytics SDK (Leanplum stand-in). */
    private static long timerEndsAt101() {
        return Leanplum.getTrackedEvents().stream().filter(e -> e.name.equals("wait_at_station_timer_end") && "101".equals(e.params.get("stop_point_id"))).count();
    }

    /** Awaits the automatic arrival at fixed stop 101, opens its details sheet from the upcoming-stops list; returns the sheet's more-options button. */
    private static MaterialButton openFixedStop(StopScreen screen) throws InterruptedException {
        await("the arrival at 101 not in the plan", () -> backend.arrived(101) && screen.current() != null && screen.current().isArrivedOrPending(), screen::fix);
        screen.drawer().divider.performClick();
        await("the upcoming stops list did not open", () -> upcoming(screen) != null && upcoming(screen).getView() != null);
        V2Driver.layOutRow(upcoming(screen).requireView().findViewById(R.id.list), 0).itemView.performClick();
        await("the row did not open 101's details sheet", () -> screen.sheet() != null && screen.sheet().getView() != null);
        return DataBindingUtil.<FragmentStopPointDetailsBinding>getBinding(screen.sheet().requireView()).includeButtons.thirdButton;
    }

    private static void tapMoreOption(StopScreen screen, MaterialButton moreOptions, int title) throws InterruptedException {
        tapMoreOption(screen, moreOptions, title, () -> true);
    }

    /** Awaits the sheet's more-options button, taps it and awaits the menu's option titled title, and taps that once ready holds. */
    private static void tapMoreOption(StopScreen screen, MaterialButton moreOptions, int title, java.util.function.BooleanSupplier ready) throws InterruptedException {
        await("the sheet shows no more-options button", moreOptions::isShown);
        moreOptions.performClick();
        View[] option = new View[1];
        await("the more options offer no " + screen.activity.getString(title), () -> {
            Fragment menu = screen.activity.getSupportFragmentManager().findFragmentByTag(MoreOptionsFragment.class.getName());
            RecyclerView options = menu == null || menu.getView() == null ? null : DataBindingUtil.<MoreOptionsBinding2>getBinding(menu.requireView()).optionsList;
            for (int i = 0; options != null && i < options.getAdapter().getItemCount(); i++) {
                View row = V2Driver.layOutRow(options, i).itemView;
                if (screen.activity.getString(title).contentEquals(((TextView) ((ViewGroup) row).getChildAt(1)).getText())) option[0] = row;
            }
            return option[0] != null;
        });
        await("not ready to choose " + screen.activity.getString(title), ready);
        option[0].performClick();
    }

    /**
     * The current-stop sheet's upcoming-stops button opens the list of the plan's stops, each with its riders and,
     * the city showing timeliness, its scheduled time; once the navigation has the stops' ETAs, a stop reached well before
     * its riders' booked time shows the timeliness icon, early; a row opens that stop's details sheet.
     */
    @Test
    public void listsUpcomingStopsWithTheirTimeliness() throws Exception {
        backend.timeliness(true).navigation(true);
        try {
            StopScreen screen = StopScreen.onShift();
            screen.drawer().divider.performClick();
            await("the upcoming stops list did not open", () -> upcoming(screen) != null && upcoming(screen).getView() != null);
            RecyclerView list = upcoming(screen).requireView().findViewById(R.id.list);
            await("the list does not show the plan's three stops", () -> list.getAdapter().getItemCount() == 3);
            String[] names = {"Main St", "Park Ave", "Depot"}, riders = {"Rider 301", "Rider 302", "Rider 301 · Rider 302"};
            String previousTime = null;
            for (int i = 0; i < 3; i++) {
                UpcomingStopItemBinding row = DataBindingUtil.getBinding(V2Driver.layOutRow(list, i).itemView);
                row.executePendingBindings();
                assertEquals(names[i], row.stopName.getText().toString());
                assertEquals(riders[i], row.stopNote.getText().toString());
                // the stop's time line: "scheduled for" and the start of its riders' booking window, later stop by stop
                String time = row.stopDistance.getText().toString();
                assertEquals(View.VISIBLE, row.stopAddress.getVisibility());
                assertTrue(row.stopAddress.getText() + " does not name " + time, !time.isEmpty() && row.stopAddress.getText().toString().endsWith(time));
                assertTrue(time + " is not after " + previousTime, !time.equals(previousTime));
                previousTime = time;
            }

            // a fix snaps the van onto the route and the list gets the navigation's stop ETAs: the stand-in's route reaches
            // every stop at once, so the depot, booked 30 minutes after the first stop, is early; the first stop is on time
            await("the depot shows no timeliness", () -> showsTimeliness(list, 2), screen::fix);
            UpcomingStopPointUiData depot = (UpcomingStopPointUiData) ((ListAdapter<?, ?>) list.getAdapter()).getCurrentList().get(2);
            assertEquals(TimelinessType.Early, depot.getStopConfig().getTimelinessCategory());
            assertFalse("the first stop shows timeliness", showsTimeliness(list, 0));

            // a row opens its stop's details sheet with its tasks
            V2Driver.layOutRow(list, 1).itemView.performClick();
            await("the row did not open the stop's details sheet", () -> screen.sheet() != null && screen.sheet().getView() != null);
            await("the sheet does not show 102's pickup", () -> screen.row("1002") != null);
        } finally {
            backend.timeliness(false).navigation(false);
        }
    }

    /** The city warning of late stops ahead, riders booked an hour before the shift: arrived at 101, the map warns that the next stop runs late. */
    @Test
    public void arrivedAtAStopTheMapWarnsOfTheLateStopAhead() throws Exception {
        backend.timeliness(true).navigation(true).bookedEarlier(60);
        try {
            StopScreen screen = StopScreen.onShift();
            screen.arriveAt("101");
            StopTaskItemBinding notice = MapV2Fragment.getBinding(V2Driver.shownMap(screen.activity)).stopTaskItem;
            await("no warning of the late stop ahead", () -> {
                notice.executePendingBindings();
                return notice.getRoot().isShown() && notice.stopLabel.getText().toString().contains(screen.activity.getString(R.string.details_title));
            }, screen::fix);
        } finally {
            backend.timeliness(false).navigation(false).bookedEarlier(0);
        }
    }

    /** Whether the list's row at position shows the timeliness icon on its time line. */
    private static boolean showsTimeliness(RecyclerView list, int position) {
        UpcomingStopItemBinding row = DataBindingUtil.getBinding(V2Driver.layOutRow(list, position).itemView);
        row.executePendingBindings();
        return Arrays.stream(row.stopAddress.getCompoundDrawables()).anyMatch(Objects::nonNull);
    }

    private static UpcomingStopsFragment upcoming(StopScreen screen) {
        return (UpcomingStopsFragment) screen.activity.getSupportFragmentManager().findFragmentByTag(UpcomingStopsFragment.class.getName());
    }

    /** The sheet's leave-early dialog (leave_early_with_task_action_dialog_layout) while it shows, or null. */
    private static LeaveEarlyDialogBinding leaveEarlyDialog() {
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        View custom = shown != null && shown.isShowing() ? shown.findViewById(androidx.appcompat.R.id.custom) : null;
        Object binding = custom instanceof ViewGroup && ((ViewGroup) custom).getChildCount() > 0 ? DataBindingUtil.getBinding(((ViewGroup) custom).getChildAt(0)) : null;
        return binding instanceof LeaveEarlyDialogBinding ? (LeaveEarlyDialogBinding) binding : null;
    }

    /** The views under view that show this text. */
    private static java.util.ArrayList<View> viewsWithText(View view, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** The map's go-now dialog (end_wait_task_dialog) while it shows, or null. */
    private static EndWaitTaskDialogBinding goNowDialog() {
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        View title = shown != null && shown.isShowing() ? shown.findViewById(R.id.textViewTitle) : null;
        return title == null ? null : DataBindingUtil.getBinding((View) title.getParent());
    }

    /**
     * A pickup the server refuses with an offline-compatible error is kept for a later bulk update and answered
     * locally (BaseOfflineClient), so the sheet goes on: no error reaches the plan, and the plan reloads without the stop.
     * Runs last (name order): its queued pickup must not reach a later shift.
     */
    @Test
    public void refusedPickupIsQueuedAndAnsweredLocally() throws Exception {
        StopScreen screen = StopScreen.onShift();
        AtomicReference<BaseError> error = new AtomicReference<>();
        screen.activity.planViewModel.getErrors().observeForever(e -> { if (e != null) error.set(e); });
        screen.arriveAt("101");
        screen.openSheet();

        // the shift ends on the server while the sheet still shows the pickup: the server no longer knows the task
        endShift();
        screen.row("1001").stopIcon.performClick();
        await("the sheet stayed open after the locally answered pickup", () -> screen.sheet() == null);
        assertEquals(null, error.get());
        assertEquals(-1, backend.taskStatus(1001));
    }
}
