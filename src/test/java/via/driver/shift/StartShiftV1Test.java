/*
 * Checks that a signed-in v1 driver can start a shift. A BackendServer is started once for the
 * class on the default port. The test then sets the VIA login method, loads the city config, signs
 * in, and calls startShift. It observes the returned LiveData until a result arrives, then checks
 * that both the server and ShiftManager report the shift ON with id 1.
 */
package via.driver.shift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.driver.ShiftStatus;
import via.driver.network.response.config.features.Login;
import via.driver.ui.fragment.auth.AuthenticationManager;

/** In v1, a signed-in driver starts a shift through ShiftManager; the stand-in and the app both see it ON. */
@RunWith(RobolectricTestRunner.class)
public class StartShiftV1Test {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void startShiftV1() throws Exception {
        assertEquals(ViaDriverApp.class, RuntimeEnvironment.getApplication().getClass());
        // a city whose drivers sign in with a Via user name and password,
        // picked before signing in (as CityLookupViewModel.loadCityConfig does)
        backend.loginMethod("VIA");
        // Order matters: the login method is set on the server before the city config is loaded,
        // so the loaded config carries VIA, which the sign-in check below expects.
        V1Driver.loadCityConfig();

        V1Driver.login();
        assertNotNull(ViaAppContext.getAppSettings().getWhoAmI());
        assertEquals(Login.LoginMethod.VIA, AuthenticationManager.getInstance().getMethod());

        ShiftManager shiftManager = ViaDriverApp.getRouteManager();
        assertEquals(ShiftManager.ShiftVersion.V1, shiftManager.getPreShiftData().getValue().getVersion());
        // Preconditions: no shift exists yet on either side, so the ON status and id checked later
        // come from this startShift call.
        assertEquals("OFF", backend.getShiftStatus());
        assertNull(shiftManager.getShiftId());

        LiveData<StartShiftData> result = shiftManager.startShift(null);
        AtomicReference<StartShiftData> data = new AtomicReference<>();
        // observeForever needs no lifecycle owner; idleUntil runs the main looper until the
        // observer has stored a result.
        result.observeForever(data::set);
        V1Driver.idleUntil(() -> data.get() != null);

        assertNotNull("no start shift result", data.get());
        // The error is checked before the success data so that a failed start reports its error
        // text.
        assertNull("start shift failed: " + data.get().getError(), data.get().getError());
        assertNotNull(data.get().getSuccessData());
        assertEquals("ON", backend.getShiftStatus());
        assertEquals(ShiftStatus.ON, shiftManager.getShiftStatus().getValue());
        assertTrue(shiftManager.isShiftActive());
        assertEquals(Long.valueOf(1), shiftManager.getShiftId());
        assertTrue(shiftManager.isViaSupplier());
    }
}
