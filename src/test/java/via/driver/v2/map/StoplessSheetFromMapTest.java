package via.driver.v2.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V2Driver;
import via.driver.v2.stoplessTasks.StoplessTaskItem;
import via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel;
import via.driver.v2.stoplessTasks.StoplessTasksMainBottomSheetFragment;
import via.viavan.driver.R;

/** J20 (v2): on a shift with a stopless plan the map opens the stopless tasks sheet in its host, listing the plan's riders. */
@RunWith(RobolectricTestRunner.class)
public class StoplessSheetFromMapTest {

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

    private static boolean lists(StoplessTasksDetailsViewModel tasks, String taskId) {
        List<StoplessTaskItem> items = tasks.getTaskItems().getValue();
        if (items == null) return false;
        for (StoplessTaskItem item : items) {
            if (item instanceof StoplessTaskItem.TaskDataItem && ((StoplessTaskItem.TaskDataItem) item).getTaskData() != null
                    && taskId.equals(((StoplessTaskItem.TaskDataItem) item).getTaskData().getTaskId())) return true;
        }
        return false;
    }

    @Test
    public void stoplessPlanOnShiftOpensStoplessTasksSheet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        V2Driver.signInAndStartShift();
        try {
            MapActivityV2 activity = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup().get();
            String tag = StoplessTasksMainBottomSheetFragment.class.getName();
            V2Driver.await("the stopless tasks sheet did not open", () -> {
                Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag(tag);
                return sheet != null && sheet.getView() != null && sheet.getView().isShown();
            });
            Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag(tag);
            // Shown in the map's stopless host, not as a dialog.
            assertEquals(R.id.stopless_tasks_host_fragment, ((View) sheet.getView().getParent()).getId());
            StoplessTasksDetailsViewModel tasks = new ViewModelProvider(activity).get(StoplessTasksDetailsViewModel.class);
            V2Driver.await("the sheet does not list the plan's riders", () -> lists(tasks, "1001") && lists(tasks, "1002"));
            assertTrue(activity.planViewModel.getIsPlanVisible().getValue());
        } finally {
            V2Driver.endShift();
        }
    }
}
