package via.driver.v2.map;

import static backend.V2Driver.await;
import static backend.V2Driver.shownMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V2Driver;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import via.driver.binding.StopDetailBinding;
import via.driver.v2.tasks.TaskRowAdapter;
import via.driver.viewmodel.stops.StopScreen;
import via.driver.menu2.ListItemType;
import via.driver.v2.plan.PlanUpdate;
import via.driver.v2.plan.PlanViewModel;
import via.driver.viewmodel.stops.RiderTaskData;
import via.driver.viewmodel.stops.StopPointData;
import via.viavan.driver.R;

/**
 * In v2, with two riders picked up through the map's stop card and details sheet, the map menu's drop-off-all row shows the drop-off-all popup; its confirm button
 * sends the drop-off-all request and the next plan no longer holds the riders' drop-offs.
 */
@RunWith(RobolectricTestRunner.class)
public class DropOffAllV2Test {

    /**
     * Shared by every test in the class: started once before them and stopped once after them.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        // The v2 and dropoffAll flags are set before start, on BackendServer.DEFAULT_PORT.
        backend = new BackendServer().v2(true).dropoffAll(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void menuRowShowsPopupAndConfirmDropsOffRidersOnBoard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // both riders picked up through the map's stop card and details sheet: pickup 1001 at 101, then 1002 at 102
        StopScreen screen = StopScreen.onShift();
        MapActivityV2 activity = screen.activity;
        try {
            // Each pair is {stop id, pickup task id}: stop 101 with pickup 1001, then stop 102
            // with pickup 1002.
            for (String[] stop : new String[][] {{"101", "1001"}, {"102", "1002"}}) {
                screen.arriveAt(stop[0]);
                RecyclerView tasks = screen.openSheet().requireView().findViewById(R.id.tasksRecyclerView);
                // A one-element array lets the await lambda store the found row, since a lambda
                // can only capture effectively final locals.
                StopDetailBinding[] row = new StopDetailBinding[1];
                await("the sheet does not show pickup " + stop[1], () -> (row[0] = pickupRow(tasks, stop[1])) != null);
                row[0].stopIcon.performClick();
                // Waits until the backend reports status 1 for this pickup before the next stop is
                // reached.
                await("pickup " + stop[1] + " not sent", () -> backend.taskStatus(Long.parseLong(stop[1])) == 1);
            }
            PlanViewModel plan = activity.planViewModel;
            // taskIds is called for each check, so every retry reads the plan's latest published
            // value.
            await("riders' drop-offs not in the plan", () -> taskIds(plan).contains("1004") && taskIds(plan).contains("1005"));

            // the menu's drop-off-all row
            V2Driver.tapMenuRow(shownMap(activity), ListItemType.DROP_OFF_ALL);
            // The popup counts as shown only when the latest dialog is showing and already holds a
            // visible confirm button.
            await("no drop-off-all popup shown", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && button(ShadowDialog.getLatestDialog(), app.getString(R.string.dialog_button_confirm)) != null);
            Dialog popup = ShadowDialog.getLatestDialog();
            assertNotNull(button(popup, app.getString(R.string.dialog_button_cancel)));
            // Drop-off 1004 is still at status 0 here, so the status 1 awaited later comes from
            // the confirm.
            assertEquals(0, backend.taskStatus(1004));

            button(popup, app.getString(R.string.dialog_button_confirm)).performClick();
            await("drop-off-all not received", () -> backend.taskStatus(1004) == 1 && backend.taskStatus(1005) == 1);
            await("next plan still holds the riders' drop-offs", () -> !taskIds(plan).contains("1004") && !taskIds(plan).contains("1005"));
            // After drop-off-all the plan holds no rider task at all, not just no 1004 or 1005.
            assertTrue(taskIds(plan).isEmpty());
        } finally {
            // Runs even when an await or assertion above fails.
            V2Driver.endShift();
        }
    }

    /** The details sheet's row of this pickup, laid out and bound, or null. */
    private static StopDetailBinding pickupRow(RecyclerView tasks, String taskId) {
        // Adapter positions index getCurrentList, so position i in the loop is also the row to lay
        // out.
        TaskRowAdapter adapter = (TaskRowAdapter) tasks.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (!taskId.equals(adapter.getCurrentList().get(i).getTaskId())) continue;
            // layOutRow can yield null; the method then returns null and the caller's await tries
            // again.
            RecyclerView.ViewHolder holder = V2Driver.layOutRow(tasks, i);
            StopDetailBinding row = holder == null ? null : DataBindingUtil.getBinding(holder.itemView);
            // Applies pending data binding so the row's views hold current data before the test
            // clicks them.
            if (row != null) row.executePendingBindings();
            return row;
        }
        return null;
    }

    /** The rider task ids of the plan the plan view model last published. */
    private static List<String> taskIds(PlanViewModel plan) {
        List<String> ids = new ArrayList<>();
        // Only a StopsUpdateData adds ids; a null value or any other update type yields an empty
        // list.
        PlanUpdate update = plan.getPlanUpdateLive().getValue();
        if (update instanceof PlanUpdate.StopsUpdateData) {
            for (StopPointData stop : ((PlanUpdate.StopsUpdateData) update).getStops()) for (RiderTaskData t : stop.getRiderTasks()) ids.add(t.getId());
        }
        return ids;
    }

    /** The shown button with this text in the dialog, or null. */
    private static MaterialButton button(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    private static MaterialButton find(View view, String text) {
        // A match must be a MaterialButton with equal text that isShown, i.e. visible along with
        // all its ancestors.
        if (view instanceof MaterialButton && text.contentEquals(((MaterialButton) view).getText()) && view.isShown()) return (MaterialButton) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The first match in child order wins, so a deeper match in an earlier child beats
                // a later sibling.
                MaterialButton found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
