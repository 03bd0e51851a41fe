package via.driver.ui.activity.map;

import static backend.V2Driver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.binding.ButtonIconBinding;
import via.driver.binding.RideDetailsBinding2;
import via.driver.binding.StopItemBinding12;
import via.driver.binding.StopPointBinding;
import via.driver.general.ViaDriverApp;
import via.driver.model.task.RiderTask;
import via.viavan.driver.R;

/** In v1, a landscape city on a device held in landscape: the stop card's own I'm-here, the verification pickup card, the drop-off rows. */
@RunWith(RobolectricTestRunner.class)
public class LandscapeStopCardsV1Test {

    private BackendServer backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        MainLooperRetrofit.install();
        ReflectionHelpers.setStaticField(ViaDriverApp.class, "offlineStore", null);
        backend = new BackendServer().loginMethod("VIA").landscape(true).start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        V1Driver.stopHeartbeat();
        backend.stop();
    }

    /**
     * From LaunchActivity with the device in landscape, dana signs in, takes a plate and starts the shift. At Main St the card's
     * own I'm-here control reports the arrival (and goes); the verification row's hint asks to approve, its cancel brings the
     * hint back with nothing sent, and hint then approve pick rider 1001 up on the stand-in. At Park Ave, once the app's wait
     * ends (the row's swipe layer keeps its blue label), rider 1002 likewise, and the go-now button ends the wait; at the Depot both drop-off rows' buttons drop them off.
     */
    @Test
    public void landscapeCardsArrivePickUpThroughVerificationAndDropOff() throws Exception {
        MapActivity map = onShift();
        try {
            RecyclerView cards = map.getBounds().recyclerView;
            arriveWithCardsOwnControl(cards, "Main St");
            V1Driver.await("the arrival was not answered", () -> arrivalAnswered(map, 101, 1001));
            V1Driver.await("the card lists no pickup row", () -> row(cards, RideDetailsBinding2.class, 0) != null && row(cards, RideDetailsBinding2.class, 0).getRoot().isShown());
            assertFalse("the I'm-here control shows at the arrived stop", card(cards).riderIcon.actionButton.isShown());
            assertFalse("the row shows its cancel before the hint", row(cards, RideDetailsBinding2.class, 0).stopPointDetails.iconView.isShown());
            tap(row(cards, RideDetailsBinding2.class, 0).stopPointDetails.hintText);
            V1Driver.await("the row does not ask to approve", () -> hint(cards).equals(map.getString(R.string.approve_pickup)));
            tap(row(cards, RideDetailsBinding2.class, 0).stopPointDetails.iconView);
            V1Driver.await("the cancel did not bring the hint back", () -> hint(cards).equals(map.getString(R.string.stop_point_task_hint_pickup)));
            V1Driver.idleUntil(() -> false);
            assertEquals("a cancelled verification sent the pickup", 0, backend.taskStatus(1001));
            pickUpThroughVerification(cards, map, 1001);

            arriveWithCardsOwnControl(cards, "Park Ave");
            V1Driver.await("the card shows while the wait runs", () -> backend.arrived(102) && !cards.isShown());
            // the stand-in's wait ends 120 s after the arrival, on the app's timer: the app's clock runs a second a round
            V1Driver.await("the card does not show when the wait ends", cards::isShown, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)));
            V1Driver.await("the arrival was not answered", () -> arrivalAnswered(map, 102, 1002));
            assertEquals("the pickup row's swipe layer turned white once the wait was over", map.getColor(R.color.blue_main), row(cards, RideDetailsBinding2.class, 0).filterOptions.secondLabel.getCurrentTextColor());
            pickUpThroughVerification(cards, map, 1002);
            V1Driver.await("no go-now button", () -> row(cards, ButtonIconBinding.class, 0) != null);
            tap(row(cards, ButtonIconBinding.class, 0).button);
            V1Driver.await("the wait did not end on the stand-in", () -> backend.taskStatus(1003) == 1);

            arriveWithCardsOwnControl(cards, "Depot");
            V1Driver.await("the arrival was not answered", () -> arrivalAnswered(map, 103, 1004) && arrivalAnswered(map, 103, 1005));
            tap(row(cards, StopItemBinding12.class, 0).actionButton);
            tap(row(cards, StopItemBinding12.class, 1).actionButton);
            V1Driver.await("the drop-offs did not reach the stand-in", () -> backend.taskStatus(1004) == 1 && backend.taskStatus(1005) == 1);
        } finally {
            V1Driver.stopHeartbeat();
        }
    }

    /** The device held in landscape from the app's start; the map's start-shift card tapped: the shift is on on the stand-in. */
    private MapActivity onShift() throws InterruptedException {
        RuntimeEnvironment.setQualifiers("+land");
        V1Driver.grantLocation();
        MapActivity map = V1Driver.openMap(started);
        tap(map.getBounds().animatedCard.actionButton);
        V1Driver.await("shift not started on the stand-in", () -> "ON".equals(backend.getShiftStatus()));
        return map;
    }

    /**
     * Awaits the stop cards showing the stop at this address first (fixes sent meanwhile), taps its name to open it, then
     * taps the I'm-here control the card itself shows.
     */
    private static void arriveWithCardsOwnControl(RecyclerView cards, String address) throws InterruptedException {
        V1Driver.await("no stop card at " + address, () -> cards.isShown() && cards.getAdapter().getItemCount() > 0
                && address.contentEquals(card(cards).riderIcon.addressText.getText()), () -> V2Driver.gpsFix(40.0, -73.0));
        tap(card(cards).riderIcon.stopNameText);
        tap(card(cards).riderIcon.actionButton);
    }

    /** On the arrived first card's verification pickup row: the hint, then its approve; the pickup reaches the stand-in. */
    private void pickUpThroughVerification(RecyclerView cards, MapActivity map, long taskId) throws InterruptedException {
        tap(row(cards, RideDetailsBinding2.class, 0).stopPointDetails.hintText);
        V1Driver.await("the row does not ask to approve", () -> hint(cards).equals(map.getString(R.string.approve_pickup)));
        tap(row(cards, RideDetailsBinding2.class, 0).stopPointDetails.hintText);
        V1Driver.await("the pickup did not reach the stand-in", () -> backend.taskStatus(taskId) == 1);
    }

    /** The first stop card, laid out and bound. */
    private static StopPointBinding card(RecyclerView cards) {
        StopPointBinding card = DataBindingUtil.findBinding(V2Driver.layOutRow(cards, 0).itemView);
        card.executePendingBindings();
        return card;
    }

    /** The first card's nth task row of this type, laid out and bound, or null. */
    private static <T extends ViewDataBinding> T row(RecyclerView cards, Class<T> type, int nth) {
        RecyclerView rows = card(cards).indicationsList;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            ViewDataBinding row = DataBindingUtil.findBinding(V2Driver.layOutRow(rows, i).itemView);
            if (type.isInstance(row) && nth-- == 0) {
                V2Driver.layOutRow(cards, 0);
                row.executePendingBindings();
                return type.cast(row);
            }
        }
        return null;
    }

    /** The hint the first card's pickup row shows. */
    private static String hint(RecyclerView cards) {
        return row(cards, RideDetailsBinding2.class, 0).stopPointDetails.hintText.getText().toString();
    }

    /** The stand-in has the arrival at the stop, and the app its answer: the stop's task can be acted on. */
    private boolean arrivalAnswered(MapActivity map, int stopId, long taskId) {
        RiderTask task = map.mapRouteController.stopCards.findTaskById(taskId);
        return backend.arrived(stopId) && task != null && task.isActionable();
    }
}
