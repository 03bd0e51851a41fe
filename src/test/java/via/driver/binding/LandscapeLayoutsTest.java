package via.driver.binding;

import static backend.V2Driver.await;
import static backend.V2Driver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V2Driver;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.stoplessTasks.StoplessTaskItem;
import via.driver.v2.stoplessTasks.StoplessTasksAdapter;
import via.driver.v2.stoplessTasks.StoplessTasksDetailsBottomSheetFragment;
import via.driver.v2.stoplessTasks.StoplessTasksMainBottomSheetFragment;
import via.viavan.driver.R;

/**
 * Each layout-land layout, inflated through DataBindingUtil as the app's screens inflate it (DataBinderMapperImpl
 * gives its "layout-land/..._0" tag the land binding class, which reads its views by tag and id and casts them), and bound; the
 * map's stopless tasks sheet and task list on their land layouts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LandscapeLayoutsTest {

    @BeforeClass
    public static void installRetrofit() throws Exception {
        MainLooperRetrofit.install();
    }

    /** A layout in one orientation: how far it got (0 inflating into its binding failed, 1 its first binding pass threw, 2 bound), why not further, its motion scenes. */
    private static final class Bound {
        int reached, scenes;
        String fault = "";
    }

    private static Bound bind(String layout, String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        int id = activity.getResources().getIdentifier(layout, "layout", activity.getPackageName());
        Bound bound = new Bound();
        FrameLayout parent = new FrameLayout(activity);
        try {
            // into a parent, as includes and merge layouts are
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), id, parent, true);
            if (binding == null) throw new IllegalStateException("no binding");
            bound.reached = 1;
            binding.executePendingBindings();
            bound.reached = 2;
            bound.scenes = scenes(parent);
        } catch (RuntimeException e) {
            bound.fault = e.toString();
        }
        return bound;
    }

    /** How many motion layouts in the view's tree have a scene (the transitions their bindings run). */
    private static int scenes(View view) {
        int scenes = view instanceof MotionLayout && ((MotionLayout) view).getDefinedTransitions() != null ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) scenes += scenes(((ViewGroup) view).getChildAt(i));
        return scenes;
    }

    /**
     * Each land layout gets as far as its portrait layout: it inflates into its land binding (the views its binding casts, by tag and
     * id, of those types; its includes) and binds, unless its portrait binding too needs the screen's state to bind (a view model's
     * values); bound, it has the motion scenes its portrait layout has.
     */
    @Test
    public void eachLandLayoutInflatesAndBindsAsItsPortraitDoes() {
        String[] layouts = new File("src/main/res/layout-land").list();
        Arrays.sort(layouts);
        List<String> faults = new ArrayList<>();
        for (String file : layouts) {
            String layout = file.replace(".xml", "");
            Bound land = bind(layout, "+land"), portrait = bind(layout, "+port");
            if (land.reached < portrait.reached) faults.add(layout + ": " + land.fault);
            else if (land.reached == 2 && land.scenes < portrait.scenes) faults.add(layout + " has " + land.scenes + " motion scenes, its portrait " + portrait.scenes);
        }
        assertTrue(faults.size() + " land layouts fail:\n" + String.join("\n", faults), faults.isEmpty());
    }

    /**
     * In a landscape city with the device held in landscape: the map's stopless tasks sheet shows its two buttons with their
     * words; its "Open tasks" opens the task list, where a waiting rider's action picks the rider up on the stand-in.
     */
    @Test
    public void stoplessTasksSheetPicksUpARiderInLandscape() throws Exception {
        BackendServer backend = new BackendServer().v2(true).landscape(true).stopless(true).start(BackendServer.DEFAULT_PORT);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MapActivityV2> controller = null;
        try {
            V2Driver.signInAndStartShift();
            controller = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup();
            MapActivityV2 map = controller.get();
            FragmentManager onMap = V2Driver.shownMap(map).getChildFragmentManager();
            String mainTag = StoplessTasksMainBottomSheetFragment.class.getName(), listTag = StoplessTasksDetailsBottomSheetFragment.class.getName();
            await("the stopless tasks sheet did not open", () -> onMap.findFragmentByTag(mainTag) != null && onMap.findFragmentByTag(mainTag).getView() != null);
            StoplessTaskBinding buttons = DataBindingUtil.<FragmentStoplessTasksMainBinding>getBinding(onMap.findFragmentByTag(mainTag).getView()).toolbar;
            assertEquals(app.getString(R.string.students_list), buttons.primaryButton.getText().toString());
            assertEquals(app.getString(R.string.open_tasks), buttons.secondaryButton.getText().toString());
            tap(buttons.secondaryButton);
            await("the task list did not open", () -> map.getSupportFragmentManager().findFragmentByTag(listTag) != null
                    && map.getSupportFragmentManager().findFragmentByTag(listTag).getView() != null);
            RecyclerView list = DataBindingUtil.<StoplessTasksDetailsBinding>getBinding(map.getSupportFragmentManager().findFragmentByTag(listTag).getView()).tasksList;
            // rider 301's row: its action button shows the pickup word (the portrait row shows an icon described by it)
            String pickup = app.getString(R.string.stop_point_task_hint_pickup);
            ArrayList<View> action = new ArrayList<>();
            await("rider 301's row shows no pickup", () -> {
                action.clear();
                if (list.getAdapter() == null) return false;
                List<StoplessTaskItem> items = ((StoplessTasksAdapter) list.getAdapter()).getCurrentList();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof StoplessTaskItem.TaskDataItem && "1001".equals(((StoplessTaskItem.TaskDataItem) items.get(i)).getTaskData().getTaskId())) {
                        RecyclerView.ViewHolder row = V2Driver.layOutRow(list, i);
                        if (row != null) row.itemView.findViewsWithText(action, pickup, View.FIND_VIEWS_WITH_TEXT);
                    }
                }
                return action.size() == 1;
            });
            tap(action.get(0));
            await("pickup 1001 not sent", () -> backend.taskStatus(1001) == 1);
        } finally {
            if (controller != null) controller.pause().stop().destroy();
            backend.stop();
        }
    }
}
