package via.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.pelvevan.googlemapprovider.GoogleMapUtils;
import com.pelvevan.mapprovider.data.GeoPoint;
import com.pelvevan.mapprovider.data.LatLngBounds2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import via.driver.ui.activity.map.MapActivity;
import via.driver.bus.event.queue.QueueListEvent;
import via.driver.bus.event.zone.ZoneListEvent;
import via.driver.location.ZoneMapHelper;
import via.driver.model.queue.QueueType;
import via.driver.model.queue.VanQueue;
import via.driver.model.rockets.Zone;
import via.driver.network.response.PayrollResponse;
import via.driver.payroll.PayrollIndicatorState;
import via.driver.payroll.PayrollIndicatorViewModel;
import via.driver.payroll.PayrollRepository.PayrollData;
import via.viavan.driver.R;

/**
 * J35: the payroll indicator's poller fetches the payroll status from the stand-in and the indicator state follows it.
 * J36: HeartbeatService's RocketZoneHelper and VanQueueManager load rocket zones (with multipliers) and van queues,
 * and the map's zone helper answers which zones lie in a camera view.
 */
@RunWith(RobolectricTestRunner.class)
public class PayrollAndZonesTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().loginMethod("VIA").mapLayers(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static void signIn() throws InterruptedException {
        V1Driver.loadCity();
        V1Driver.signIn();
    }

    @Test
    public void payrollStatusReachesIndicator() throws Exception {
        signIn();

        // the map screen's view model (MapFragment takes it from the activity's store); the host feeds the poller's
        // data to it, observes its visibility, and starts polling
        PayrollIndicatorViewModel vm = new ViewModelProvider(new ViewModelStore(), new ViewModelProvider.NewInstanceFactory())
                .get(PayrollIndicatorViewModel.class);
        AtomicReference<PayrollData> data = new AtomicReference<>();
        List<Boolean> visibility = new ArrayList<>();
        vm.getPoller().getPayrollLiveData().observeForever(d -> {
            data.set(d);
            vm.onPayrollUpdated(d);
        });
        vm.getVisibility().observeForever(visibility::add);
        vm.startPolling();

        V1Driver.await("payroll status not received", () -> data.get() != null);
        PayrollData d = data.get();
        assertEquals(PayrollResponse.ShiftType.BLUE, d.getShiftType());
        assertEquals("USD", d.getCurrency().getCurrencyCode());
        assertEquals(0f, d.getEarnings(), 0.001f);
        assertFalse(d.hasBoardedRider());
        assertEquals(60, d.getValidityInSeconds());

        V1Driver.await("indicator not shown", () -> visibility.contains(Boolean.TRUE));
        PayrollIndicatorState state = vm.getIndicatorState();
        assertEquals(PayrollIndicatorState.IndicatorState.ONLINE_OFF_RIDE, state.getState());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.blue), state.getStatusText());
        assertTrue(state.getAmount(), state.getAmount().contains("0.00"));
        vm.reset();
    }

    /** Takes the map events the service posts, as MapFragment.updateZones and MapActivityEventSubscriber do. */
    public static class MapEvents {
        final List<Zone> zones = new ArrayList<>();
        final List<VanQueue> queues = new ArrayList<>();

        @Subscribe
        public void onZones(ZoneListEvent e) {
            zones.clear();
            zones.addAll(e.getZones());
        }

        @Subscribe
        public void onQueues(QueueListEvent e) {
            queues.clear();
            queues.addAll(e.getQueues());
        }
    }

    @Test
    public void rocketZonesAndVanQueuesLoad() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        MapEvents events = new MapEvents();
        EventBus.getDefault().register(events);

        // the service as HeartbeatController starts it: onCreate builds RocketZoneHelper and VanQueueManager
        ServiceController<HeartbeatService> controller = Robolectric.buildService(HeartbeatService.class,
                new Intent(app, HeartbeatService.class)).create();

        V1Driver.await("rocket zones not published", () -> !events.zones.isEmpty());
        Zone zone = events.zones.get(0);
        assertEquals(1L, zone.getZoneId());
        assertEquals("Downtown", zone.getZoneName());
        assertEquals(1.5, zone.getMultiplier(), 1e-9);
        assertEquals(1.0, zone.getRangeMin(), 1e-9);
        assertEquals(2.0, zone.getRangeMax(), 1e-9);

        V1Driver.await("van queues not published", () -> events.queues.size() == 1
                && events.queues.get(0).getQueueArea() != null && events.queues.get(0).getQueueInfo() != null);
        VanQueue queue = events.queues.get(0);
        assertEquals("Depot", queue.getQueueName());
        assertEquals(QueueType.AIRPORT, queue.getQueueInfo().getQueueType());

        // which zones the map shows for a camera view (MapZoneViewModel asks ZoneMapHelper with the map's calculator)
        ZoneMapHelper helper = new ZoneMapHelper(new GoogleMapUtils());
        LatLngBounds2 overZone = new LatLngBounds2(new GeoPoint(40.02, -72.98), new GeoPoint(40.08, -72.92));
        LatLngBounds2 elsewhere = new LatLngBounds2(new GeoPoint(41.0, -74.0), new GeoPoint(41.1, -73.9));
        List<Zone> visible = helper.getVisibleZones(events.zones, overZone);
        assertEquals(1, visible.size());
        assertEquals(1L, visible.get(0).getZoneId());
        assertTrue(helper.getVisibleZones(events.zones, elsewhere).isEmpty());
        assertNotNull(zone.getCenter());

        EventBus.getDefault().unregister(events);
        controller.destroy();
    }

    /** J36 on the v1 map: the van queues the heartbeat service loads reach the map screen, which pins the queue's terminal. */
    @Test
    public void vanQueueIsPinnedOnTheMap() throws Exception {
        List<ActivityController<?>> started = new ArrayList<>();
        List<ServiceController<HeartbeatService>> service = new ArrayList<>();
        MapActivity map = V1Driver.openMap(started, () -> { service.add(V1Driver.startHeartbeatService()); return service.get(0); });
        SupportMapFragment shown = (SupportMapFragment) map.getMapFragment().getChildFragmentManager().findFragmentById(R.id.fragment_google_map_mf);
        List<GoogleMap> google = new ArrayList<>();
        shown.getMapAsync(google::add);
        V1Driver.await("the queue's terminal is not pinned", () -> !google.isEmpty() && google.get(0).getMarkers().stream()
                .anyMatch(m -> m.getPosition().latitude == 40.01 && m.getPosition().longitude == -72.99));
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        service.get(0).destroy();
    }
}
