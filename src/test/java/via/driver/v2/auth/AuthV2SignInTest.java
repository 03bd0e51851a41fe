package via.driver.v2.auth;

import static backend.SignInWalk.awaitShown;
import static backend.SignInWalk.firstButton;
import static backend.SignInWalk.fields;
import static backend.SignInWalk.idle;
import static backend.SignInWalk.signInIntent;
import static backend.SignInWalk.typeAndTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import via.driver.ui.activity.LaunchActivity;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.network.account.DriverInfoUiData;
import via.driver.viewmodel.SessionStorageKt;

/** J6: in a v2 city LaunchActivity opens AuthActivityV2; signing in there fetches the driver account (drm/gateway/drivers), stores it and opens the v2 map. */
@RunWith(RobolectricTestRunner.class)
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

    @Test
    public void signInV2StoresDriverAccountAndOpensMapV2() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent signIn = signInIntent();
        assertEquals(AuthActivityV2.class.getName(), signIn.getComponent().getClassName());

        AuthActivityV2 activity = Robolectric.buildActivity(AuthActivityV2.class, signIn).setup().get();
        List<View> shown = awaitShown(() -> activity.getWindow().getDecorView(), 3, 100);
        System.out.println("SIGN-IN SCREEN: " + shown);
        List<EditText> fields = fields(shown);
        MaterialButton login = firstButton(shown);
        assertEquals("username and password fields", 2, fields.size());
        assertNotNull("no sign-in button", login);
        typeAndTap(fields, login, "+15550001", "secret");

        Intent next = null;
        // the map opens and the account call is stored on separate answers: wait for both
        for (int i = 0; i < 200 && (next == null || SessionStorageKt.getDriverInfo(app) == null); i++) {
            idle();
            if (next == null) next = shadowOf(activity).getNextStartedActivity();
        }
        DriverInfoUiData driver = SessionStorageKt.getDriverInfo(app);
        assertNotNull("driver account not stored", driver);
        assertEquals("Dana", driver.getFirstName());
        assertNotNull("AuthActivityV2 opened nothing after sign-in", next);
        System.out.println("NEXT SCREEN: " + next.getComponent().getClassName());
        assertEquals(MapActivityV2.class.getName(), next.getComponent().getClassName());
    }
}
