package via.driver.v2.map;

import static backend.V2Driver.await;
import static backend.V2Driver.shownMap;
import static backend.V2Driver.signInAndStartShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V2Driver;
import via.driver.general.ViaDriverApp;
import via.driver.menu2.ListItemType;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.v2.network.plan.RiderTaskStatus;
import via.driver.v2.network.plan.RiderTasksRequestBody;
import via.driver.v2.network.plan.RiderTasksResponse;
import via.driver.v2.plan.PlanRepository;
import via.driver.v2.plan.PlanUpdate;
import via.driver.v2.plan.PlanViewModel;
import via.driver.viewmodel.stops.RiderTaskData;
import via.driver.viewmodel.stops.StopPointData;
import via.viavan.driver.R;

/**
 * J16 (v2): with two riders on board, the map menu's drop-off-all row shows the drop-off-all popup; its confirm button
 * sends the drop-off-all request and the next plan no longer holds the riders' drop-offs.
 */
@RunWith(RobolectricTestRunner.class)
public class DropOffAllV2Test {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).dropoffAll(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void menuRowShowsPopupAndConfirmDropsOffRidersOnBoard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signInAndStartShift();
        // both riders picked up (the plan's pickups 1001 at 101 and 1002 at 102), as the stop screen sends them
        AtomicInteger sent = new AtomicInteger();
        PlanRepository repository = new PlanRepository(ViaDriverApp.getNetworkManager().plan());
        for (String[] pickup : new String[][] {{"1001", "101", "QR301"}, {"1002", "102", "QR302"}}) {
            repository.requestPickup(new RiderTasksRequestBody(pickup[2], null, pickup[0], RiderTaskStatus.COMPLETED, pickup[1], null,
                    new ArrayList<>(), System.currentTimeMillis() / 1000, null), new ViaCallback<RiderTasksResponse>() {
                @Override
                public void onSuccess(RiderTasksResponse result) { sent.incrementAndGet(); }

                @Override
                public void onError(BaseError error) { throw new AssertionError("pickup: " + error.getMessage()); }
            });
        }
        await("pickups not sent", () -> sent.get() == 2);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MapActivityV2> controller = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup();
        try {
            shownMap(controller.get(), "map not shown");
            PlanViewModel plan = controller.get().planViewModel;
            await("riders' drop-offs not in the plan", () -> taskIds(plan).contains("1004") && taskIds(plan).contains("1005"));

            // the menu's drop-off-all row
            V2Driver.tapMenuRow(shownMap(controller.get()), ListItemType.DROP_OFF_ALL);
            await("no drop-off-all popup shown", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && button(ShadowDialog.getLatestDialog(), app.getString(R.string.dialog_button_confirm)) != null);
            Dialog popup = ShadowDialog.getLatestDialog();
            assertNotNull(button(popup, app.getString(R.string.dialog_button_cancel)));
            assertEquals(0, backend.taskStatus(1004));

            button(popup, app.getString(R.string.dialog_button_confirm)).performClick();
            await("drop-off-all not received", () -> backend.taskStatus(1004) == 1 && backend.taskStatus(1005) == 1);
            await("next plan still holds the riders' drop-offs", () -> !taskIds(plan).contains("1004") && !taskIds(plan).contains("1005"));
            assertTrue(taskIds(plan).isEmpty());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The rider task ids of the plan the plan view model last published. */
    private static List<String> taskIds(PlanViewModel plan) {
        List<String> ids = new ArrayList<>();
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
        if (view instanceof MaterialButton && text.contentEquals(((MaterialButton) view).getText()) && view.isShown()) return (MaterialButton) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MaterialButton found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
