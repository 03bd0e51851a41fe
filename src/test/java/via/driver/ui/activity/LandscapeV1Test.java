package via.driver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.SignInWalk;
import backend.V1Driver;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import via.driver.binding.DriverMainBinding;
import via.driver.ui.activity.map.MapActivity;
import via.driver.ui.fragment.auth.CreatePasswordFragment;
import via.driver.ui.fragment.auth.PlateInputFragment;
import via.driver.ui.fragment.auth.TemporaryPasswordFragment;
import via.driver.ui.fragment.auth.UsernameFragment;
import via.viavan.driver.R;

/** In v1, a city that forces landscape, the device held in landscape: the driver signs in, takes a plate and starts a shift; the app started again reaches the sign-in. */
// a Cognito sign-in leaves its auth type in the app's settings, as on a device: the VIA city's test runs first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class LandscapeV1Test {

    private static BackendServer backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().loginMethod("VIA").plateRequired(true).landscape(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        V1Driver.stopHeartbeat();
    }

    @Test
    public void driverSignsInTakesPlateStartsShiftAndStartsAgain() throws Exception {
        backend.loginMethod("VIA");
        // the device held in landscape from the app's start: the launch and sign-in screens inflate their layout-land layouts
        RuntimeEnvironment.setQualifiers("+land");
        MapActivity map = V1Driver.openMap(started);
        assertEquals("the plate screen's plate", "11-222-33", backend.getPlate());
        assertEquals("the map is not locked in landscape", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, map.getRequestedOrientation());
        DriverMainBinding binding = map.getBounds();
        View start = binding.animatedCard.actionButton;
        assertTrue("no start-shift button to tap", start.isShown() && start.isEnabled());
        start.performClick();
        V1Driver.await("shift not started on the stand-in", () -> "ON".equals(backend.getShiftStatus()));
        V1Driver.await("the header does not show the shift", () -> map.getString(R.string.menu_title_flex_online).equals(binding.profileHeader.messageText.getText().toString()));

        // the app started again, the device still in landscape: the launch screen sends the signed-in driver through the sign-in to the map
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
        V1Driver.stopHeartbeat();
        ActivityController<LaunchActivity> again = Robolectric.buildActivity(LaunchActivity.class).setup();
        started.add(again);
        SignInWalk.idle();
        SignInWalk.tapStart(again.get());
        Intent signIn = SignInWalk.awaitSignIn(again.get());
        assertEquals(AuthActivity.class.getName(), signIn.getComponent().getClassName());
        AuthActivity auth = V1Driver.openAuth(signIn, started);
        assertEquals("the sign-in is not locked in landscape", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, auth.getRequestedOrientation());
        V1Driver.awaitStarted(auth, MapActivity.class);
    }

    /** In landscape: where the city signs in at Cognito by user name, a new driver's user name, temporary password and own password screens lead to the plate screen. */
    @Test
    public void newDriverMakesAPassword() throws Exception {
        backend.loginMethod("USER_INPUT_AND_CHOOSE");
        CognitoUserPool.createUser("USER_INPUT_AND_CHOOSE::tenant-1::dana@example.com", "Temp-4821");
        RuntimeEnvironment.setQualifiers("+land");
        AuthActivity auth = V1Driver.openAuth(SignInWalk.signInIntent(started), started);
        V1Driver.answer(auth, UsernameFragment.class, "dana@example.com");
        V1Driver.answer(auth, TemporaryPasswordFragment.class, "Temp-4821");
        V1Driver.answer(auth, CreatePasswordFragment.class, "NewPass123", "NewPass123");
        V1Driver.answer(auth, PlateInputFragment.class);
    }
}
