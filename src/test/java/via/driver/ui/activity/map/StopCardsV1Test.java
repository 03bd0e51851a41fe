package via.driver.ui.activity.map;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.binding.RideDetailsBinding2;
import via.driver.binding.StopPointBinding;
import via.driver.general.ViaDriverApp;
import via.driver.service.HeartbeatService;

/** J15, J16 (v1): the v1 map's stop cards, fed from the heartbeat's route, arrive at a stop and pick up its rider. */
@RunWith(RobolectricTestRunner.class)
public class StopCardsV1Test {

    private static BackendServer backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().loginMethod("VIA").start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    /**
     * J15, J16: on shift, the heartbeat's route shows its first stop's card; the stop's name opens it, its I'm-here button
     * reports the arrival, and the pickup row it then lists, swiped open, picks the rider up on the stand-in.
     */
    @Test
    public void stopCardArrivesAndPicksUp() throws Exception {
        V1Driver.grantLocation();
        MapActivity map = V1Driver.openMap(started, null);
        map.getBounds().animatedCard.actionButton.performClick();
        V1Driver.await("shift not started on the stand-in", () -> "ON".equals(backend.getShiftStatus()));
        ServiceController<HeartbeatService> service = V1Driver.startHeartbeatService();
        try {
            RecyclerView cards = map.getBounds().recyclerView;
            V1Driver.await("no stop card", () -> cards.isShown() && cards.getAdapter().getItemCount() > 0,
                    () -> ViaDriverApp.getSessionManager().onLocationChanged(V1Driver.here()));
            StopPointBinding[] card = {DataBindingUtil.findBinding(V2Driver.layOutRow(cards, 0).itemView)};
            card[0].executePendingBindings();
            assertEquals("Main St", card[0].riderIcon.addressText.getText().toString());

            card[0].riderIcon.stopNameText.performClick();
            V1Driver.await("the card shows no I'm-here button", () -> {
                card[0] = DataBindingUtil.findBinding(V2Driver.layOutRow(cards, 0).itemView);
                card[0].executePendingBindings();
                return card[0].expandButton.isShown();
            });
            card[0].expandButton.performClick();
            V1Driver.await("the arrival did not reach the stand-in", () -> backend.arrived(101));

            RideDetailsBinding2[] pickup = new RideDetailsBinding2[1];
            V1Driver.await("the card shows no pickup row", () -> {
                pickup[0] = DataBindingUtil.findBinding(V2Driver.layOutRow(card[0].indicationsList, 0).itemView);
                V2Driver.layOutRow(cards, 0);
                return pickup[0].swipeLayout.isShown();
            });
            swipeRight(pickup[0].swipeLayout);
            V1Driver.await("the pickup did not reach the stand-in", () -> backend.taskStatus(1001) == 1);
        } finally {
            service.destroy();
        }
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
