package via.driver.viewmodel.stops;

import static backend.V2Driver.await;
import static backend.V2Driver.signInAndStartShift;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import backend.V2Driver;
import via.driver.binding.BaseDriverBinding;
import via.driver.binding.StopDetailBinding;
import via.driver.binding.StopInfoBinding3;
import via.driver.binding.TaskActionsBinding;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.map.MapV2Fragment;
import via.driver.v2.tasks.TaskRowAdapter;
import via.viavan.driver.R;

/**
 * The v2 map on shift with the stand-in's plan, shared by the stop task tests: the stop card (the map's current-stop
 * sheet), its buttons, and the details sheet they open with its task rows.
 */
public final class StopScreen {

    public final MapActivityV2 activity;
    private final MapV2Fragment map;
    private final ActivityController<MapActivityV2> controller;
    private static StopScreen shown;

    private StopScreen(ActivityController<MapActivityV2> controller, MapV2Fragment map) {
        this.activity = controller.get();
        this.map = map;
        this.controller = controller;
    }

    /** Signs in and starts a shift (V2Driver.signInAndStartShift), opens the map and awaits its card at the plan's first stop, 101. */
    public static StopScreen onShift() throws InterruptedException {
        return onShift(false);
    }

    /**
     * As onShift; fromBar: signed in off shift, the map opens first and the shift starts from its bar's button
     * (V2Driver.startShiftFromBar; the stand-in's fleet offers fixed-line shifts).
     */
    public static StopScreen onShift(boolean fromBar) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The map's sounds (a new route, an arrival) play on the device's media player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        if (fromBar) {
            V2Driver.signInDirect();
            V2Driver.endShift();
        } else {
            signInAndStartShift();
        }
        ActivityController<MapActivityV2> controller = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup();
        if (fromBar) V2Driver.startShiftFromBar(controller.get(), "44-555-66", "Line 7");
        StopScreen screen = new StopScreen(controller, V2Driver.shownMap(controller.get()));
        shown = screen;
        // a shift started on the open map: its plan comes with the heartbeats of the fixes
        await("first stop not on the card", () -> screen.shows("101"), fromBar ? screen::fix : null);
        return screen;
    }

    /**
     * Closes the map the last onShift opened, with its sheets and dialogs, while the test's looper still holds their
     * pending frames: a sheet left open would be dismissed in a later test (its plan emptied), whose reset looper no
     * longer has the frame's barrier ("synchronization barrier token has not been posted").
     */
    public static void closeShown() {
        if (shown != null) shown.controller.pause().stop().destroy();
        shown = null;
    }

    /** The map's current-stop sheet (bottom_sheet_current_stop_point). */
    BaseDriverBinding drawer() {
        return (BaseDriverBinding) MapV2Fragment.getBinding(map).drawerBinding;
    }

    /** The stop card (bottom_sheet_current_stop_point_default). */
    StopInfoBinding3 card() {
        return drawer().header;
    }

    /** The stop the card shows, as its view model holds it (or null). */
    StopPointUiData current() {
        return new ViewModelProvider(activity).get(UpcomingStopsViewModel.class).getStopPointData().getValue();
    }

    boolean shows(String stopId) {
        return current() != null && stopId.equals(current().getId());
    }

    /**
     * A GPS fix: the heartbeat it sends brings the plan the server changed. It carries its elapsed realtime (V2Driver.gpsFix):
     * the location manager passes a fix only a polling interval after the last one it passed.
     */
    void fix() {
        V2Driver.gpsFix(40.01, -73.01);
    }

    /** Taps the card's "I'm here" and awaits the card's details button for stopId, the plan reloaded by the fixes' heartbeats. */
    public void arriveAt(String stopId) throws InterruptedException {
        await("the card does not show " + stopId, () -> shows(stopId));
        card().button.performClick();
        await("arrival at " + stopId + " not in the plan", () -> shows(stopId)
                && new ViewModelProvider(activity).get(UpcomingStopsViewModel.class).getActionButtonType().getValue() == StopButtonType.VIEW_DETAILS, this::fix);
    }

    /** Taps the card's details button and awaits the stop details sheet. */
    public StopPointDetailsBottomSheetFragment openSheet() throws InterruptedException {
        card().button.performClick();
        await("the stop details sheet did not open", () -> sheet() != null && sheet().getView() != null);
        return sheet();
    }

    StopPointDetailsBottomSheetFragment sheet() {
        return (StopPointDetailsBottomSheetFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(StopPointDetailsBottomSheetFragment.class.getName());
    }

    /** The sheet's row of this rider task, laid out and bound (null while the sheet's list has none). */
    StopDetailBinding row(String taskId) {
        return binding(taskId);
    }

    /** The sheet's row of this break task, laid out and bound (null while the sheet's list has none). */
    TaskActionsBinding breakRow(String taskId) {
        return binding(taskId);
    }

    private <T extends ViewDataBinding> T binding(String taskId) {
        RecyclerView list = sheet().requireView().findViewById(R.id.tasksRecyclerView);
        TaskRowAdapter adapter = (TaskRowAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (!taskId.equals(adapter.getCurrentList().get(i).getTaskId())) continue;
            RecyclerView.ViewHolder holder = V2Driver.layOutRow(list, i);
            if (holder == null) return null;
            T row = DataBindingUtil.getBinding(holder.itemView);
            row.executePendingBindings();
            return row;
        }
        return null;
    }

    /** The sheet's item of this task (its state as the row shows it), or null. */
    StopTaskUiData item(String taskId) {
        RecyclerView list = sheet().requireView().findViewById(R.id.tasksRecyclerView);
        for (StopTaskUiData t : ((TaskRowAdapter) list.getAdapter()).getCurrentList()) if (taskId.equals(t.getTaskId())) return t;
        return null;
    }
}
