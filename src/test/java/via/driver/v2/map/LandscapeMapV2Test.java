package via.driver.v2.map;

import static backend.V2Driver.await;
import static backend.V2Driver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V2Driver;
import via.driver.binding.BaseDriverBinding;
import via.driver.binding.FragmentStopPointDetailsBinding;
import via.driver.binding.NoShowReasonItemBinding2;
import via.driver.binding.NoShowReasonsLayoutV2Binding;
import via.driver.binding.RiderCountBinding;
import via.driver.binding.RiderCountItemBinding;
import via.driver.binding.StopDetailBinding;
import via.driver.binding.StopInfoBinding3;
import via.driver.binding.TaskInfoBinding2;
import via.driver.v2.tasks.NoShowReasonFragment;
import via.driver.v2.tasks.TaskInfoFragment;
import via.driver.v2.tasks.TaskRowAdapter;
import via.driver.v2.vehicle.RiderCountFragment;
import via.driver.viewmodel.stops.StopPointDetailsBottomSheetFragment;
import via.viavan.driver.R;

/**
 * In v2, a city that forces landscape, the device held in landscape. From LaunchActivity the v2 driver signs in; the map
 * asks for landscape; the shift starts from its bar; the stop card's "I'm here" and details open the stop sheet, whose
 * rider counter, no-show reasons, pickup and, at the next stop, drop-off run on their landscape layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class LandscapeMapV2Test {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).landscape(true).fixedLineShifts(true).oneRide(true).riderCounter(true).noShowReasons(true)
                .start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void signInStartShiftAndServeTheStopsInLandscape() throws Exception {
        // the map's sounds (a new route, an arrival) play on the device's media player
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // the device held in landscape from the app's start
        RuntimeEnvironment.setQualifiers("+land");
        ActivityController<MapActivityV2> controller = Robolectric.buildActivity(MapActivityV2.class, V2Driver.signInV2(RuntimeEnvironment.getApplication())).setup();
        try {
            MapActivityV2 activity = controller.get();
            assertEquals("the map did not ask for landscape", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
            V2Driver.startShiftFromBar(activity, "44-555-66", "Line 7");

            // the stop card: "I'm here" at Main St, then its details button opens the stop sheet
            StopInfoBinding3 card = ((BaseDriverBinding) MapV2Fragment.getBinding(V2Driver.shownMap(activity)).drawerBinding).header;
            await("the card does not show Main St", () -> "Main St".contentEquals(card.thirdLabel.getText()), () -> V2Driver.gpsFix(40.01, -73.01));
            tap(card.button);
            await("the arrival at Main St did not reach the stand-in", () -> backend.arrived(101));
            await("the card offers no details", () -> activity.getString(R.string.view_details).contentEquals(card.button.getText()), () -> V2Driver.gpsFix(40.01, -73.01));
            StopPointDetailsBottomSheetFragment sheet = openSheet(activity, card);

            // the sheet's rider counter: its picked-up section opened, one rider more, sent with Done
            tap(DataBindingUtil.<FragmentStopPointDetailsBinding>getBinding(sheet.requireView()).includeButtons.firstButton);
            Fragment counter = awaitShown(activity, RiderCountFragment.class);
            RiderCountBinding count = DataBindingUtil.getBinding(counter.requireView());
            RecyclerView pickedUp = count.includedBar.listView;
            tap(count.includedBar.rootLayout);
            await("the picked-up section did not open", pickedUp::isShown);
            await("no pickup counter rows", () -> V2Driver.layOutRow(pickedUp, 0) != null);
            RiderCountItemBinding regular = DataBindingUtil.getBinding(V2Driver.layOutRow(pickedUp, 0).itemView);
            regular.executePendingBindings();
            tap(regular.iconRight);
            tap(count.actionButton);
            await("the rider count did not reach the stand-in", () -> backend.passengersCount() != null && backend.passengersCount().has("picked_up_passengers"));
            assertEquals(1, backend.passengersCount().getAsJsonObject("picked_up_passengers").get("regular").getAsInt());

            // the pickup row's no-show button opens the city's reasons; the sheet's close icon closes them
            tap(row(sheet, "1001").timerBinding.getRoot());
            NoShowReasonsLayoutV2Binding reasons = DataBindingUtil.getBinding(awaitShown(activity, NoShowReasonFragment.class).requireView());
            RecyclerView.ViewHolder first = V2Driver.layOutRow(reasons.reasonsList, 0);
            assertNotNull("no reasons listed", first);
            NoShowReasonItemBinding2 reason = DataBindingUtil.getBinding(first.itemView);
            reason.executePendingBindings();
            assertEquals(activity.getString(R.string.config_driver_no_show_msg), reason.radioButton.getText().toString());
            tap(reasons.iconView);
            await("the reasons sheet stayed open", () -> activity.getSupportFragmentManager().findFragmentByTag(NoShowReasonFragment.class.getName()) == null);

            // the pickup row's button picks the rider up
            tap(actionButton(row(sheet, "1001")));
            await("pickup 1001 did not reach the stand-in", () -> backend.taskStatus(1001) == 1);

            // at the Depot the sheet's drop-off row drops the rider off
            await("the card does not show the Depot", () -> "Depot".contentEquals(card.thirdLabel.getText()), () -> V2Driver.gpsFix(40.03, -73.03));
            tap(card.button);
            await("the card offers no details at the Depot", () -> activity.getString(R.string.view_details).contentEquals(card.button.getText()), () -> V2Driver.gpsFix(40.03, -73.03));
            StopPointDetailsBottomSheetFragment depot = openSheet(activity, card);
            // drop-off 1004's task info: the drop-off row keeps its icon, with no pickup connector above it; back closes it
            tap(row(depot, "1004").progressDivider);
            Fragment info = awaitShown(activity, TaskInfoFragment.class);
            RecyclerView items = DataBindingUtil.<TaskInfoBinding2>getBinding(info.requireView()).recyclerView;
            View address = V2Driver.layOutRow(items, items.getAdapter().getItemCount() - 1).itemView;
            assertTrue("the drop-off row has no icon", address.findViewById(R.id.taskInfoAddressDropoffIcon).isShown());
            assertFalse("a pickup connector shows on a drop-off", address.findViewById(R.id.taskAddressDivider).isShown());
            info.requireView().getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            info.requireView().getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            await("the task info stayed open", () -> activity.getSupportFragmentManager().findFragmentByTag(TaskInfoFragment.class.getName()) == null);
            tap(actionButton(row(depot, "1004")));
            await("drop-off 1004 did not reach the stand-in", () -> backend.taskStatus(1004) == 1);
        } finally {
            controller.pause().stop().destroy();
            V2Driver.endShift();
        }
    }

    private static StopPointDetailsBottomSheetFragment openSheet(MapActivityV2 activity, StopInfoBinding3 card) throws InterruptedException {
        tap(card.button);
        return (StopPointDetailsBottomSheetFragment) awaitShown(activity, StopPointDetailsBottomSheetFragment.class);
    }

    /** Awaits the activity's sheet of this class shown with its view, and returns it. */
    private static Fragment awaitShown(MapActivityV2 activity, Class<? extends Fragment> type) throws InterruptedException {
        Fragment[] shown = new Fragment[1];
        await(type.getSimpleName() + " did not open", () -> (shown[0] = activity.getSupportFragmentManager().findFragmentByTag(type.getName())) != null
                && shown[0].getView() != null && shown[0].getView().isShown());
        return shown[0];
    }

    /** The sheet's row of this task, laid out and bound, once the sheet lists it. */
    private static StopDetailBinding row(StopPointDetailsBottomSheetFragment sheet, String taskId) throws InterruptedException {
        RecyclerView list = DataBindingUtil.<FragmentStopPointDetailsBinding>getBinding(sheet.requireView()).recyclerViewStops;
        StopDetailBinding[] row = new StopDetailBinding[1];
        await("task " + taskId + " not in the sheet", () -> {
            TaskRowAdapter adapter = (TaskRowAdapter) list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                if (!taskId.equals(adapter.getCurrentList().get(i).getTaskId())) continue;
                RecyclerView.ViewHolder holder = V2Driver.layOutRow(list, i);
                row[0] = holder == null ? null : DataBindingUtil.getBinding(holder.itemView);
            }
            return row[0] != null;
        });
        row[0].executePendingBindings();
        return row[0];
    }

    /** The row's landscape action button (action_button_landscape's button). */
    private static View actionButton(StopDetailBinding row) {
        return ((ViewGroup) row.stopInfoBinding.getRoot()).getChildAt(0);
    }
}
