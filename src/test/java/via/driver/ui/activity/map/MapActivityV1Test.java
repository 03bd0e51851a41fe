package via.driver.ui.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import com.pelvevan.googlemapprovider.MapFragment2;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigCallback;
import via.driver.location.AuthChallenge;
import via.driver.network.BaseError;
import via.driver.payroll.PayrollIndicatorState;
import via.driver.payroll.PayrollIndicatorViewModel;
import via.driver.service.HeartbeatService;
import via.driver.ui.fragment.auth.AuthCallback;
import via.driver.ui.fragment.auth.AuthenticationManager;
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

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static MapActivity signInAndOpenMap() throws Exception {
        AtomicReference<Object> city = new AtomicReference<>();
        ViaDriverApp.getConfigManager().requestCityConfig("1", new CityConfigCallback() {
            @Override public void onSuccess() { city.set(Boolean.TRUE); }
            @Override public void onError(BaseError error) { city.set(error); }
        });
        idleUntil(() -> city.get() != null);
        assertEquals(Boolean.TRUE, city.get());
        AtomicReference<Object> login = new AtomicReference<>();
        AuthenticationManager.getInstance().login("driver@example.com", "secret", new AuthCallback() {
            @Override public void onSuccess() { login.set(Boolean.TRUE); }
            @Override public void onError(BaseError error) { login.set(error); }
            @Override public void onChallenge(AuthChallenge challenge) { login.set(challenge); }
        });
        idleUntil(() -> login.get() != null);
        assertEquals(Boolean.TRUE, login.get());
        assertNotNull(ViaAppContext.getAppSettings().getWhoAmI());

        // Google Maps never hands out a map under Robolectric (no Play services), and the heartbeat
        // service's connection refreshes the map; the service is kept unbound here (J14 tests it).
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, HeartbeatService.class));
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        idleUntil(() -> false);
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
        idleUntil(() -> "ON".equals(backend.getShiftStatus()));
        assertEquals("ON", backend.getShiftStatus());

        map.onEndShift();
        idleUntil(() -> map.getSupportFragmentManager().findFragmentByTag("END_LINE_DIALOG") != null);
        DialogFragment dialog = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag("END_LINE_DIALOG");
        assertNotNull(dialog);
        dialog.getDialog().findViewById(android.R.id.button1).performClick();
        idleUntil(() -> "OFF".equals(backend.getShiftStatus()));
        assertEquals("OFF", backend.getShiftStatus());
    }

    /** With the city's payroll indicator on, the map screen polls the stand-in and the indicator takes its earnings. */
    @Test
    public void payrollIndicatorGetsStandInStatus() throws Exception {
        backend.payroll(true);
        try {
            MapActivity map = signInAndOpenMap();
            PayrollIndicatorState state = ViewModelProviders.of(map).get(PayrollIndicatorViewModel.class).getIndicatorState();
            idleUntil(() -> "Earnings today".equals(state.getTitle()));
            assertEquals("Earnings today", state.getTitle());
            assertEquals("$0.00", state.getAmount());
        } finally {
            backend.payroll(false);
        }
    }
}
