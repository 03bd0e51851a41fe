package via.driver.v2.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V2Driver;
import via.driver.location.ResourceUtils;
import via.driver.v2.snapper.RouteStatusMessage;
import via.driver.v2.snapper.SnapperViewModel;
import via.viavan.driver.R;

/** In v2, from the map screen on shift, with the GPS fixes the device reports. */
@RunWith(RobolectricTestRunner.class)
public class OffRouteV2Test {

    private BackendServer backend;
    private ActivityController<MapActivityV2> map;

    @BeforeClass
    public static void installRetrofit() throws Exception {
        MainLooperRetrofit.install();
    }

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().v2(true).navigation(true).start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void stop() throws Exception {
        if (map != null) map.pause().stop().destroy();
        V2Driver.endShift();
        backend.stop();
    }

    /**
     * In v2, on the map, the route starts where the van first reported itself; a fix on the way to the first stop is snapped and the
     * heartbeat carries it (snapped_locations); a fix 1.5 km off the route is unsnapped, the off-route call carries it, the stand-in finds it
     * off the route, and the app's rerouting state leaves OnRoute.
     */
    @Test
    public void snappedFixesGoInTheHeartbeatAndAFixFarOffTheRouteReroutes() throws Exception {
        // the device plays the reroute sounds (Robolectric's media player needs to know its sounds)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        map = V2Driver.mapOnShift();
        MapActivityV2 activity = map.get();
        List<DataSource> played = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        SnapperViewModel snapper = new ViewModelProvider(activity).get(SnapperViewModel.class);

        V2Driver.await("no heartbeat carried a snapped fix", () -> {
            List<JsonObject> heartbeats = backend.heartbeatsV2();
            return !heartbeats.isEmpty() && heartbeats.get(heartbeats.size() - 1).getAsJsonArray("snapped_locations").size() > 0;
        }, () -> V2Driver.gpsFix(40.005, -73.005));
        assertFalse(snapper.getReroutingStateLiveData().getValue() instanceof RouteStatusMessage.Rerouting);

        V2Driver.await("the app did not reroute off the route", () -> snapper.getReroutingStateLiveData().getValue() instanceof RouteStatusMessage.Rerouting,
                () -> V2Driver.gpsFix(40.005, -72.985));
        List<JsonObject> checks = backend.offRouteChecks();
        assertEquals(-72.985, checks.get(checks.size() - 1).get("lng").getAsDouble(), 1e-9);
        // entering the reroute plays the off-route sound
        DataSource offRouteSound = DataSource.toDataSource(activity, ResourceUtils.getRawUri(R.raw.sound_offroute_initiated));
        V2Driver.await("the off-route sound did not play", () -> played.contains(offRouteSound));
    }
}
