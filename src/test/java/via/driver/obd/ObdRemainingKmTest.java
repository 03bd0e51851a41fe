package via.driver.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.leanplum.Leanplum;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigCallback;
import via.driver.model.location.LocationObservation;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.response.auth.SetPlateResponse;
import via.driver.network.via.SetPlateRequestBody;
import via.driver.network.via.StartShiftRequestBody;
import via.driver.service.HeartbeatService;
import via.driver.ui.fragment.auth.ViaAuthFlow;

/**
 * J42, the part the app runs (nothing starts ObdService): the heartbeat's electric_van_status reaches
 * ObdManager, which stores the van's remaining km and reports it as the van_remaining_km analytics event.
 */
@RunWith(RobolectricTestRunner.class)
public class ObdRemainingKmTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().loginMethod("VIA").vanRemainingKm("11-222-33", 12.5f).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static void await(String what, BooleanSupplier done, Runnable each) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            if (each != null) each.run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static <T> ViaCallback<T> done(AtomicBoolean flag, java.util.function.Consumer<T> then) {
        return new ViaCallback<T>() {
            @Override
            public void onSuccess(T response) {
                if (then != null) then.accept(response);
                flag.set(true);
            }

            @Override
            public void onError(BaseError error) {
                throw new AssertionError("request failed: " + error.getMessage());
            }
        };
    }

    private static Leanplum.Record lastRemainingKm() {
        Leanplum.Record found = null;
        for (Leanplum.Record r : Leanplum.getTrackedEvents()) if (r.name.equals("van_remaining_km")) found = r;
        return found;
    }

    @Test
    public void heartbeatRemainingKmIsStoredAndReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        AtomicBoolean city = new AtomicBoolean();
        ViaDriverApp.getConfigManager().requestCityConfig("1", new CityConfigCallback() {
            @Override
            public void onSuccess() { city.set(true); }

            @Override
            public void onError(BaseError error) { throw new AssertionError("city config: " + error.getMessage()); }
        });
        await("city config not loaded", city::get, null);

        AtomicBoolean signedIn = new AtomicBoolean();
        new ViaAuthFlow().login("dana@example.com", "secret", new via.driver.ui.fragment.auth.AuthCallback() {
            @Override
            public void onSuccess() { signedIn.set(true); }

            @Override
            public void onError(BaseError error) { throw new AssertionError("sign-in: " + error.getMessage()); }

            @Override
            public void onChallenge(via.driver.location.AuthChallenge challenge) { throw new AssertionError("sign-in challenge"); }
        });
        await("not signed in", signedIn::get, null);

        // the electric van's plate, as the plate screen sets it
        AtomicBoolean plateSet = new AtomicBoolean();
        ViaDriverApp.getNetworkManager().via().setPlateRequest(new SetPlateRequestBody("11-222-33"),
                done(plateSet, (SetPlateResponse r) -> ViaAppContext.getAppSettings().saveVanInfo(r.getVanInfo())));
        await("plate not set", plateSet::get, null);

        AtomicBoolean onShift = new AtomicBoolean();
        ViaDriverApp.getNetworkManager().via().startShiftV1Request(new StartShiftRequestBody(new LocationObservation(here()), 1),
                done(onShift, r -> { }));
        await("shift not started", onShift::get, null);

        assertFalse("no range stored yet", ViaAppContext.getAppSettings().isEvBelowThreshold());

        // the heartbeat service as HeartbeatController starts it
        Intent start = new Intent(app, HeartbeatService.class).putExtra("HeartbeatService.EXTRA_IS_FOREGROUND", true);
        ServiceController<HeartbeatService> controller = Robolectric.buildService(HeartbeatService.class, start).create().startCommand(0, 1);

        await("no van_remaining_km event: " + Leanplum.getTrackedEvents(), () -> lastRemainingKm() != null,
                () -> ViaDriverApp.getSessionManager().onLocationChanged(here()));

        Leanplum.Record event = lastRemainingKm();
        assertEquals("12.5", event.params.get("remaining_km"));
        // 12.5 km is at or below the default emergency threshold (20 km): an emergency, and the stored range is low
        assertEquals("true", event.params.get("isEmergency"));
        assertTrue(ViaAppContext.getAppSettings().isEvBelowThreshold());
        controller.destroy();
    }

    private static Location here() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.0);
        here.setLongitude(-73.0);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        return here;
    }
}
