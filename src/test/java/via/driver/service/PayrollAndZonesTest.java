package via.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.pelvevan.googlemapprovider.GoogleMapUtils;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.LatLngBounds2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.StandInMap;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.location.ZoneMapHelper;
import via.driver.model.rockets.Zone;
import via.driver.ui.activity.map.MapActivity;
import via.viavan.driver.R;

/**
 * The van queues HeartbeatService loads reach the v1 map, which pins the queue's terminal; the map's zone helper answers
 * which rocket zones lie in a camera view. (The payroll indicator is driven on the map in MapActivityV1Test, the zones
 * drawn there too.)
 */
@RunWith(RobolectricTestRunner.class)
public class PayrollAndZonesTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().loginMethod("VIA").mapLayers(true).queueWaze(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Which zones the map shows for a camera view (MapZoneViewModel asks ZoneMapHelper with the map's calculator), for a zone as the rockets service sends it. */
    @Test
    public void zoneHelperFindsTheZonesInACameraView() {
        Zone zone = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().fromJson("{'zone_id':1,'zone_name':'Downtown',"
                + "'multiplier':1.5,'polygon':[{'lat':40.0,'lng':-73.0},{'lat':40.0,'lng':-72.9},{'lat':40.1,'lng':-72.9},{'lat':40.1,'lng':-73.0}]}", Zone.class);
        ZoneMapHelper helper = new ZoneMapHelper(new GoogleMapUtils());
        LatLngBounds2 overZone = new LatLngBounds2(new GeoPoint(40.02, -72.98), new GeoPoint(40.08, -72.92));
        LatLngBounds2 elsewhere = new LatLngBounds2(new GeoPoint(41.0, -74.0), new GeoPoint(41.1, -73.9));
        List<Zone> visible = helper.getVisibleZones(List.of(zone), overZone);
        assertEquals(1, visible.size());
        assertEquals(1L, visible.get(0).getZoneId());
        assertTrue(helper.getVisibleZones(List.of(zone), elsewhere).isEmpty());
    }

    /**
     * On the v1 map: the van queues the heartbeat service loads reach the map screen, which pins the queue's terminal; with
     * the Waze app on the phone and the city offering it for the queues, a tap on the pin opens Waze at the terminal.
     */
    @Test
    public void vanQueueIsPinnedOnTheMap() throws Exception {
        PackageInfo waze = new PackageInfo();
        waze.packageName = "com.waze";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(waze);
        V1Driver.grantLocation();
        List<ActivityController<?>> started = new ArrayList<>();
        MapActivity map = V1Driver.openMap(started);
        SupportMapFragment shown = (SupportMapFragment) map.getMapFragment().getChildFragmentManager().findFragmentById(R.id.fragment_google_map_mf);
        List<GoogleMap> google = new ArrayList<>();
        shown.getMapAsync(google::add);
        LatLng terminal = new LatLng(40.01, -72.99);
        V1Driver.await("the queue's terminal is not pinned", () -> !google.isEmpty() && StandInMap.markerAt(google.get(0), terminal));
        // on shift the map follows the van, here by the queue's terminal
        map.getBounds().animatedCard.actionButton.performClick();
        V1Driver.await("the queue's pin is not in view", () -> StandInMap.inView(map.getMapFragment(), google.get(0), terminal), () -> V2Driver.gpsFix(40.0105, -72.9905));
        V1Driver.startedScreens(map);
        StandInMap.tap(map.getMapFragment(), google.get(0), terminal);
        Uri[] opened = new Uri[1];
        V1Driver.await("the pin's tap opened nothing", () -> {
            for (Intent i = shadowOf(map).getNextStartedActivity(); i != null; i = shadowOf(map).getNextStartedActivity()) if (i.getData() != null) opened[0] = i.getData();
            return opened[0] != null;
        });
        assertEquals("Waze did not open at the queue", "https://waze.com/ul?ll=40.01,-72.99", opened[0].toString());
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        V1Driver.stopHeartbeat();
    }
}
