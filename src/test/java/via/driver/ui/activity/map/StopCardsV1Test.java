package via.driver.ui.activity.map;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.binding.NoShowReasonBinding;
import via.driver.binding.NoShowReasonsBinding;
import via.driver.binding.RideDetailsBinding2;
import via.driver.binding.StopItemBinding12;
import via.driver.binding.StopPointBinding;
import via.driver.general.ViaDriverApp;
import via.driver.model.task.RiderTask;
import via.driver.model.task.TaskStatus;
import via.driver.service.HeartbeatService;

/** J15, J16, J17 (v1): the v1 map's stop cards, fed from the heartbeat's route, arrive at the stops, pick the rider up or mark a no-show, and drop them off. */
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

    /**
     * J15, J16: on shift with one ride, the heartbeat's route shows its first stop's card; the stop's name opens it, its
     * I'm-here button reports the arrival, and the pickup row it then lists, swiped open, picks the rider up on the stand-in;
     * the next card, the rider's drop-off stop, drops the rider off the same way. J35: the payroll indicator's amount is blank
     * while the rider is on board and shows again once they are dropped off.
     */
    @Test
    public void stopCardsArriveAndPickUpThenDropOff() throws Exception {
        backend.oneRide(true).payroll(true);
        V1Driver.grantLocation();
        MapActivity map = V1Driver.openMap(started);
        map.getBounds().animatedCard.actionButton.performClick();
        V1Driver.await("shift not started on the stand-in", () -> "ON".equals(backend.getShiftStatus()));
        try {
            RecyclerView cards = map.getBounds().recyclerView;
            StopPointBinding card = arriveAtFirstCard(cards, "Main St");
            V1Driver.await("the arrival did not reach the stand-in", () -> backend.arrived(101));
            swipeRight(firstRow(cards, card, RideDetailsBinding2.class).swipeLayout);
            V1Driver.await("the pickup did not reach the stand-in", () -> backend.taskStatus(1001) == 1);
            TextView amount = map.getBounds().rideStatus.labelView;
            V1Driver.await("the amount shows with the rider on board", () -> amount.getText().length() == 0, () -> V2Driver.gpsFix(40.0, -73.0));

            card = arriveAtFirstCard(cards, "Depot");
            V1Driver.await("the arrival did not reach the stand-in", () -> backend.arrived(103));
            swipeRight(firstRow(cards, card, StopItemBinding12.class).swipeLayout);
            V1Driver.await("the drop-off did not reach the stand-in", () -> backend.taskStatus(1004) == 1);
            // the next payroll poll (a minute on) finds no rider on board: the indicator's label shows the amount again
            V1Driver.await("the amount does not show between rides", () -> amount.getVisibility() == View.VISIBLE && "$25.00".contentEquals(amount.getText()),
                    () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)));
        } finally {
            V1Driver.stopHeartbeat();
        }
    }

    /**
     * J17: with the city's no-show reasons and the rider's notes shown on the pickup row (the row then takes a no-show), the
     * arrived first stop's pickup row's action control opens the reasons popup; the reason that allows an early no-show,
     * chosen and confirmed, marks the rider a no-show on the stand-in with that reason, and the card marks the task.
     */
    @Test
    public void pickupRowMarksNoShowWithReason() throws Exception {
        backend.oneRide(true).noShowReasons(true).riderNotes("Blue door");
        V1Driver.grantLocation();
        MapActivity map = V1Driver.openMap(started);
        map.getBounds().animatedCard.actionButton.performClick();
        V1Driver.await("shift not started on the stand-in", () -> "ON".equals(backend.getShiftStatus()));
        try {
            RecyclerView cards = map.getBounds().recyclerView;
            StopPointBinding card = arriveAtFirstCard(cards, "Main St");
            V1Driver.await("the arrival did not reach the stand-in", () -> backend.arrived(101));
            firstRow(cards, card, RideDetailsBinding2.class).actionLayout.performClick();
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

    /**
     * Awaits the stop cards showing the stop at this address first (the heartbeat's fixes sent meanwhile), taps its name to open
     * it and its I'm-here button; returns the card.
     */
    private static StopPointBinding arriveAtFirstCard(RecyclerView cards, String address) throws InterruptedException {
        StopPointBinding[] card = new StopPointBinding[1];
        V1Driver.await("no stop card at " + address, () -> {
            if (!cards.isShown() || cards.getAdapter().getItemCount() == 0) return false;
            card[0] = DataBindingUtil.findBinding(V2Driver.layOutRow(cards, 0).itemView);
            card[0].executePendingBindings();
            return address.equals(card[0].riderIcon.addressText.getText().toString());
        }, () -> V2Driver.gpsFix(40.0, -73.0));
        card[0].riderIcon.stopNameText.performClick();
        V1Driver.await("the card shows no I'm-here button", () -> {
            card[0] = DataBindingUtil.findBinding(V2Driver.layOutRow(cards, 0).itemView);
            card[0].executePendingBindings();
            return card[0].expandButton.isShown();
        });
        card[0].expandButton.performClick();
        return card[0];
    }

    /** Awaits the opened card listing its first task row and returns the row's binding. */
    private static <T extends androidx.databinding.ViewDataBinding> T firstRow(RecyclerView cards, StopPointBinding card, Class<T> type) throws InterruptedException {
        List<T> row = new ArrayList<>();
        V1Driver.await("the card shows no task row", () -> {
            row.clear();
            row.add(type.cast(DataBindingUtil.findBinding(V2Driver.layOutRow(card.indicationsList, 0).itemView)));
            V2Driver.layOutRow(cards, 0);
            return row.get(0).getRoot().isShown();
        });
        return row.get(0);
    }

    /** A finger drawn across the view from its left edge to its right, as the driver swipes a row open. */
    private static void swipeRight(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        for (int x = 40; x < view.getWidth(); x += 40) view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + view.getWidth(), MotionEvent.ACTION_UP, view.getWidth() - 1, y, 0));
    }
}
