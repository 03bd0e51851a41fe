package via.driver.v2.auth;

import static backend.SignInWalk.idle;
import static backend.SignInWalk.signInIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.ui.activity.LaunchActivity;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.network.account.DriverInfoUiData;
import via.driver.viewmodel.SessionStorageKt;

/**
 * In a v2 city LaunchActivity opens AuthActivityV2; signing in there fetches the driver account (drm/gateway/drivers), stores it and opens the v2 map;
 * a driver the fleet does not know keeps the driver id of the sign-in token (a JWT).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the sign-in from the launch screen first: a second one in this JVM starts signed out (signOut)
public class AuthV2SignInTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Each test signs in anew from the launch screen. */
    @After
    public void signOut() {
        AuthenticationManager.getInstance().resetAuth();
    }

    @Test
    public void signInV2StoresDriverAccountAndOpensMapV2() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent signIn = signInIntent();
        assertEquals(AuthActivityV2.class.getName(), signIn.getComponent().getClassName());

        AuthActivityV2 activity = Robolectric.buildActivity(AuthActivityV2.class, signIn).setup().get();
        // the phone number, then the code the pool texted to it
        V2Driver.phoneSignIn(activity, "5550001");

        // the map opens and the account call is stored on separate answers: wait for both
        Intent next = V1Driver.awaitStarted(activity, MapActivityV2.class);
        for (int i = 0; i < 200 && SessionStorageKt.getDriverInfo(app) == null; i++) idle();
        DriverInfoUiData driver = SessionStorageKt.getDriverInfo(app);
        assertNotNull("driver account not stored", driver);
        assertEquals("Dana", driver.getFirstName());
        System.out.println("NEXT SCREEN: " + next.getComponent().getClassName());
    }

    @Test
    public void unknownDriverKeepsTheDriverIdOfTheToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the fleet's driver is another one: the account call is refused, and the app keeps the id the sign-in token names
        backend.driverId(2);
        try {
            V2Driver.signInV2(app);
            for (int i = 0; i < 200 && SessionStorageKt.getDriverInfo(app) == null; i++) idle();
            DriverInfoUiData driver = SessionStorageKt.getDriverInfo(app);
            assertNotNull("no driver id kept", driver);
            assertEquals("1", driver.getId());
            assertNull(driver.getFirstName());
        } finally {
            backend.driverId(1);
        }
    }
}
