package via.driver.ui.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.binding.ButtonIconBinding;
import via.driver.binding.NoShowReasonBinding;
import via.driver.binding.NoShowReasonsBinding;
import via.driver.binding.RideDetailsBinding2;
import via.driver.binding.StopItemBinding12;
import via.driver.binding.StopPointBinding;
import via.driver.general.ViaDriverApp;
import via.driver.model.task.RiderTask;
import via.driver.model.task.TaskStatus;

/** The v1 map's stop cards, fed from the heartbeat's route, arrive at the stops, pick the rider up or mark a no-show, drop them off, and end a stop's wait. */
@RunWith(RobolectricTestRunner.class)
public class StopCardsV1Test {

    private BackendServer backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        MainLooperRetrofit.install();
        // the route an earlier test left in the app's static route store would lend its stops' arrival to this test's stops
        ReflectionHelpers.setStaticField(ViaDriverApp.class, "offlineStore", null);
        backend = new BackendServer().loginMethod("VIA").start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        V1Driver.stopHeartbeat();
        backend.stop();
    }

    /** The v1 map opened with the location granted, its card's button tapped: the shift is on on the stand-in. */
    private MapActivity onShift() throws InterruptedException {
        V1Driver.grantLocation();
        MapActivity map = V1Driver.openMap(started);
        map.getBounds().animatedCard.actionButton.performClick();
        V1Driver.await("shift not started on the stand-in", () -> "ON".equals(backend.getShiftStatus()));
        return map;
    }

    /**
     * On shift with one ride, the heartbeat's route shows its first stop's card; the stop's name opens it, its
     * I'm-here button reports the arrival, and the pickup row it then lists, swiped open, picks the rider up on the stand-in;
     * the next card, the rider's drop-off stop, drops the rider off the same way. The payroll indicator's amount is blank
     * while the rider is on board and shows again once they are dropped off.
     */
    @Test
    public void stopCardsArriveAndPickUpThenDropOff() throws Exception {
        backend.oneRide(true).payroll(true);
        MapActivity map = onShift();
        try {
            RecyclerView cards = map.getBounds().recyclerView;
            pickUpAtMainSt(map, false);
            TextView amount = map.getBounds().rideStatus.labelView;
            V1Driver.await("the amount shows with the rider on board", () -> amount.getText().length() == 0, () -> V2Driver.gpsFix(40.0, -73.0));

            StopPointBinding card = V1Driver.arriveAtFirstCard(cards, "Depot");
            V1Driver.await("the arrival was not answered", () -> arrivalAnswered(map, 103, 1004));
            V1Driver.swipeRight(V1Driver.firstRow(cards, card, StopItemBinding12.class).swipeLayout);
            V1Driver.await("the drop-off did not reach the stand-in", () -> backend.taskStatus(1004) == 1);
            // the route's update asks the payroll again, which finds no rider on board: the indicator shows the amount again
            V1Driver.await("the amount does not show between rides", () -> amount.isShown() && "$25.00".contentEquals(amount.getText()),
                    () -> V2Driver.gpsFix(40.0, -73.0));
        } finally {
            V1Driver.stopHeartbeat();
        }
    }

    /**
     * Arrives at Main St, the first card, and swipes its pickup row once the arrival is answered: 1001 is picked up on the
     * stand-in, or offline (the stand-in stopped before the swipe) in the app alone.
     */
    private void pickUpAtMainSt(MapActivity map, boolean offline) throws InterruptedException {
        RecyclerView cards = map.getBounds().recyclerView;
        StopPointBinding card = V1Driver.arriveAtFirstCard(cards, "Main St");
        // the pickup row can be swiped once the app has the stand-in's answer to the arrival
        V1Driver.await("the arrival was not answered", () -> arrivalAnswered(map, 101, 1001));
        if (offline) backend.stop();
        V1Driver.swipeRight(V1Driver.firstRow(cards, card, RideDetailsBinding2.class).swipeLayout);
        if (!offline) V1Driver.await("the pickup did not reach the stand-in", () -> backend.taskStatus(1001) == 1);
    }

    /**
     * With the city's no-show reasons and the rider's notes shown on the pickup row (the row then takes a no-show), the
     * arrived first stop's pickup row's action control opens the reasons popup; the reason that allows an early no-show,
     * chosen and confirmed, marks the rider a no-show on the stand-in with that reason, and the card marks the task.
     */
    @Test
    public void pickupRowMarksNoShowWithReason() throws Exception {
        backend.oneRide(true).noShowReasons(true).riderNotes("Blue door");
        MapActivity map = onShift();
        try {
            RecyclerView cards = map.getBounds().recyclerView;
            StopPointBinding card = V1Driver.arriveAtFirstCard(cards, "Main St");
            V1Driver.await("the arrival did not reach the stand-in", () -> backend.arrived(101));
            V1Driver.firstRow(cards, card, RideDetailsBinding2.class).actionLayout.performClick();
            NoShowReasonsBinding reasons = awaitReasonsPopup();
            NoShowReasonBinding eligible = DataBindingUtil.getBinding(V2Driver.layOutRow(reasons.recyclerView, 1).itemView);
            eligible.radioButton.performClick();
            reasons.executePendingBindings();
            reasons.button.performClick();
            V1Driver.await("the no-show did not reach the stand-in", () -> backend.taskStatus(1001) == 2 && "r2".equals(backend.noShowReason(1001)));
            V1Driver.await("the card did not mark the no-show", () -> {
                RiderTask task = map.mapRouteController.stopCards.findTaskById(1001);
                return task != null && task.getStatus() == TaskStatus.NO_SHOW;
            });
        } finally {
            V1Driver.stopHeartbeat();
        }
    }

    /**
     * Arrived at Park Ave, whose wait task keeps its card off the map while the app's wait timer runs; when the wait
     * ends the stop's card shows with its go-now button while the van stands there, and the button ends the wait on the
     * stand-in.
     */
    @Test
    public void waitTaskEndsWithTheStopsCardShown() throws Exception {
        MapActivity map = onShift();
        try {
            RecyclerView cards = map.getBounds().recyclerView;
            pickUpAtMainSt(map, false);
            V1Driver.arriveAtFirstCard(cards, "Park Ave");
            V1Driver.await("the card shows while the wait runs", () -> backend.arrived(102) && !cards.isShown());
            // the stand-in's wait ends 120 s after the arrival, on the app's timer: the app's clock runs a second a round
            ButtonIconBinding[] wait = new ButtonIconBinding[1];
            V1Driver.await("the stop's card shows no go-now button", () -> {
                if (!cards.isShown() || cards.getAdapter().getItemCount() == 0) return false;
                StopPointBinding shown = DataBindingUtil.findBinding(V2Driver.layOutRow(cards, 0).itemView);
                shown.executePendingBindings();
                for (int i = 0; i < shown.indicationsList.getAdapter().getItemCount(); i++) {
                    ViewDataBinding row = DataBindingUtil.findBinding(V2Driver.layOutRow(shown.indicationsList, i).itemView);
                    if (row instanceof ButtonIconBinding) (wait[0] = (ButtonIconBinding) row).executePendingBindings();
                }
                return wait[0] != null && wait[0].button.isShown() && wait[0].button.isEnabled();
            }, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)));
            wait[0].button.performClick();
            V1Driver.await("the wait did not end on the stand-in", () -> backend.taskStatus(1003) == 1);
        } finally {
            V1Driver.stopHeartbeat();
        }
    }

    /**
     * Where the city lets the driver call riders (the via config's feature_enable_driver_call_rider), the arrived first
     * stop's pickup row, tapped, asks to call the rider; confirmed, the server is asked to call the rider of that ride.
     */
    @Test
    public void pickupRowCallsTheRiderThroughTheServer() throws Exception {
        backend.oneRide(true).callRider(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        MapActivity map = onShift();
        try {
            RecyclerView cards = map.getBounds().recyclerView;
            StopPointBinding card = V1Driver.arriveAtFirstCard(cards, "Main St");
            View header = V1Driver.firstRow(cards, card, RideDetailsBinding2.class).headerLayout;
            assertTrue("the pickup row's header is not shown", header.isShown() && header.isEnabled());
            header.performClick();
            V1Driver.confirm(map, "CALL_RIDER_CONFIRM_DIALOG_TAG");
            V1Driver.await("call rider not sent", () -> backend.calledRides().contains("501"));
        } finally {
            V1Driver.stopHeartbeat();
        }
    }

    /**
     * A pickup swiped while the stand-in is unreachable is answered locally and queued; once it is back, the queue goes
     * out in one bulk request, and the route is fetched after it.
     */
    @Test
    public void offlinePickupGoesOutInOneBulkAndTheRouteIsFetchedAfter() throws Exception {
        backend.oneRide(true);
        MapActivity map = onShift();
        try {
            pickUpAtMainSt(map, true);
            V1Driver.idleUntil(() -> false);
            assertEquals(0, backend.taskStatus(1001));
            backend.start(BackendServer.DEFAULT_PORT);
            V1Driver.await("the pickup did not reach the stand-in", () -> backend.taskStatus(1001) == 1);
            V1Driver.idleUntil(() -> false);
            List<String> sent = backend.requests();
            assertEquals("bulk requests", 1, sent.stream().filter("driver/v1/bulk"::equals).count());
            assertTrue("no route fetched after the bulk", sent.subList(sent.indexOf("driver/v1/bulk"), sent.size()).contains("driver/v1/get_route"));
        } finally {
            V1Driver.stopHeartbeat();
        }
    }

    /**
     * Offline at Park Ave, whose card shows again once its wait ends, the call to rider 302 fails with the network
     * error; closed, the pickup row is still there, and swiped, the pickup goes out once the stand-in is back.
     */
    @Test
    public void offlineFailedCallLeavesThePickupRow() throws Exception {
        backend.callRider(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        MapActivity map = onShift();
        try {
            RecyclerView cards = map.getBounds().recyclerView;
            pickUpAtMainSt(map, true);
            V1Driver.arriveAtFirstCard(cards, "Park Ave");
            V1Driver.await("the card shows while the wait runs", () -> !cards.isShown());
            V1Driver.await("the card does not show when the wait ends", cards::isShown, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)));
            StopPointBinding card = DataBindingUtil.findBinding(V2Driver.layOutRow(cards, 0).itemView);
            View header = V1Driver.firstRow(cards, card, RideDetailsBinding2.class).headerLayout;
            assertTrue("the pickup row's header is not shown", header.isShown() && header.isEnabled());
            header.performClick();
            V1Driver.confirm(map, "CALL_RIDER_CONFIRM_DIALOG_TAG");
            V1Driver.confirm(map, "ViaAlertDialog");
            V1Driver.swipeRight(V1Driver.firstRow(cards, card, RideDetailsBinding2.class).swipeLayout);
            backend.start(BackendServer.DEFAULT_PORT);
            V1Driver.await("the pickup did not reach the stand-in", () -> backend.taskStatus(1002) == 1);
        } finally {
            V1Driver.stopHeartbeat();
        }
    }

    /** Awaits the no-show reasons popup showing and returns its binding. */
    private static NoShowReasonsBinding awaitReasonsPopup() throws InterruptedException {
        List<NoShowReasonsBinding> popup = new ArrayList<>();
        V1Driver.await("no reasons popup", () -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                View content = ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
                if (d.isShowing() && DataBindingUtil.getBinding(content) instanceof NoShowReasonsBinding) popup.add(DataBindingUtil.getBinding(content));
            }
            return !popup.isEmpty();
        });
        return popup.get(0);
    }

    /** The stand-in has the arrival at the stop, and the app its answer: the stop's row for the task can be swiped. */
    private boolean arrivalAnswered(MapActivity map, int stopId, long taskId) {
        RiderTask task = map.mapRouteController.stopCards.findTaskById(taskId);
        return backend.arrived(stopId) && task != null && task.isActionable();
    }
}
