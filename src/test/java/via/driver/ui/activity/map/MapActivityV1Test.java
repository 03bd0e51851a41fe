package via.driver.ui.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.pelvevan.googlemapprovider.MapFragment2;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import via.driver.general.ViaAppContext;
import via.driver.payroll.PayrollIndicatorState;
import via.driver.payroll.PayrollIndicatorViewModel;
import via.driver.service.HeartbeatService;
import via.driver.ui.fragment.map.MapFragment;
import via.viavan.driver.R;

/** J25 (v1): a signed-in driver's map screen opens. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityV1Test {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().loginMethod("VIA").start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static MapActivity signInAndOpenMap() throws Exception {
        V1Driver.loadCityConfig();
        V1Driver.login();
        assertNotNull(ViaAppContext.getAppSettings().getWhoAmI());

        // Google Maps never hands out a map under Robolectric (no Play services), and the heartbeat
        // service's connection refreshes the map; the service is kept unbound here (J14 tests it).
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, HeartbeatService.class));
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        V1Driver.idleUntil(() -> false);
        assertNotNull(map);
        return map;
    }

    @Test
    public void mapOpens() throws Exception {
        MapActivity map = signInAndOpenMap();
        // the map fragment the activity adds sits in its container, on the provider the city config selects (Google)
        MapFragment fragment = map.getMapFragment();
        assertNotNull(fragment);
        assertSame(map.findViewById(R.id.frameLayoutMapFragmentContainer), fragment.getView().getParent());
        assertTrue(fragment.getMapProvider() instanceof MapFragment2);
    }

    /** The menu's start-shift and end-shift callbacks: the end-line dialog's OK ends the shift on the stand-in. */
    @Test
    public void menuCallbacksStartAndEndShift() throws Exception {
        MapActivity map = signInAndOpenMap();
        map.onStartShift();
        V1Driver.idleUntil(() -> "ON".equals(backend.getShiftStatus()));
        assertEquals("ON", backend.getShiftStatus());

        map.onEndShift();
        V1Driver.idleUntil(() -> map.getSupportFragmentManager().findFragmentByTag("END_LINE_DIALOG") != null);
        DialogFragment dialog = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag("END_LINE_DIALOG");
        assertNotNull(dialog);
        dialog.getDialog().findViewById(android.R.id.button1).performClick();
        V1Driver.idleUntil(() -> "OFF".equals(backend.getShiftStatus()));
        assertEquals("OFF", backend.getShiftStatus());
    }

    /** With the city's payroll indicator on, the map screen polls the stand-in and the indicator takes its earnings. */
    @Test
    public void payrollIndicatorGetsStandInStatus() throws Exception {
        backend.payroll(true);
        try {
            MapActivity map = signInAndOpenMap();
            PayrollIndicatorState state = ViewModelProviders.of(map).get(PayrollIndicatorViewModel.class).getIndicatorState();
            V1Driver.idleUntil(() -> "Earnings today".equals(state.getTitle()));
            assertEquals("Earnings today", state.getTitle());
            assertEquals("$0.00", state.getAmount());
        } finally {
            backend.payroll(false);
        }
    }
}
