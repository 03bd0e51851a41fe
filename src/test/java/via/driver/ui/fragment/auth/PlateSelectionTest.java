package via.driver.ui.fragment.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import via.driver.general.ViaAppContext;
import via.driver.ui.activity.AuthActivity;
import via.driver.ui.activity.LaunchActivity;
import via.driver.ui.activity.map.MapActivity;
import via.viavan.driver.R;

/**
 * J8 (v1): a driver who has no vehicle yet signs in; the backend refuses the driver calls with
 * VanMismatchError, AuthActivity goes to PlateInputFragment, the driver types a plate, the app
 * sends it with set_plate and goes on to the map.
 */
@RunWith(RobolectricTestRunner.class)
public class PlateSelectionTest {

    private BackendServer backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void installRetrofit() throws Exception {
        MainLooperRetrofit.install();
    }

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().loginMethod("VIA").plateRequired(true).start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
        // the app's singletons outlive a test in this sandbox: end the activities so their observers go
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    private static void collect(View view, List<View> shown) {
        if (!view.isShown()) return;
        if (view instanceof EditText || view instanceof MaterialButton) shown.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), shown);
        }
    }

    private static Fragment currentScreen(AuthActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        return host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The app's start up to sign-in with user name and password; returns AuthActivity once it shows the plate screen. */
    private AuthActivity signInToPlateScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<LaunchActivity> launchController = Robolectric.buildActivity(LaunchActivity.class).setup();
        started.add(launchController);
        LaunchActivity launch = launchController.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        List<View> shown = new ArrayList<>();
        collect(launch.getWindow().getDecorView(), shown);
        View start = null;
        for (View v : shown) if (start == null && v instanceof MaterialButton) start = v;
        assertNotNull("no button on the launch screen", start);
        start.performClick();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7128);
        here.setLongitude(-74.006);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Intent signIn = null;
        for (int i = 0; i < 200 && signIn == null; i++) {
            shadowOf(locationManager).simulateLocation(here);
            idle();
            signIn = shadowOf(launch).getNextStartedActivity();
        }
        assertNotNull("LaunchActivity opened nothing", signIn);
        assertEquals(AuthActivity.class.getName(), signIn.getComponent().getClassName());

        ActivityController<AuthActivity> authController = Robolectric.buildActivity(AuthActivity.class, signIn).setup();
        started.add(authController);
        AuthActivity activity = authController.get();
        for (int i = 0; i < 100 && shown.size() < 3; i++) {
            idle();
            shown.clear();
            if (currentScreen(activity) instanceof UserPasswordFragment) collect(currentScreen(activity).requireView(), shown);
        }
        List<EditText> fields = new ArrayList<>();
        MaterialButton login = null;
        for (View v : shown) {
            if (v instanceof EditText) fields.add((EditText) v);
            else if (login == null) login = (MaterialButton) v;
        }
        assertEquals("username and password fields", 2, fields.size());
        fields.get(0).setText("dana@example.com");
        fields.get(1).setText("secret");
        idle();
        login.performClick();

        for (int i = 0; i < 200 && !(currentScreen(activity) instanceof PlateInputFragment); i++) idle();
        assertNotNull("signed in session not saved", ViaAppContext.getAppSettings().getWhoAmI());
        assertTrue("a driver without a vehicle is not sent to plate input: " + currentScreen(activity),
                currentScreen(activity) instanceof PlateInputFragment);
        assertNull("the map opened before a plate was chosen", shadowOf(activity).getNextStartedActivity());
        return activity;
    }

    /** Types the plate into the plate screen's field and taps its submit button. */
    private static void submitPlate(AuthActivity activity, String plate) throws Exception {
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < 50 && shown.size() < 2; i++) {
            idle();
            shown.clear();
            collect(currentScreen(activity).requireView(), shown);
        }
        EditText field = null;
        MaterialButton submit = null;
        for (View v : shown) {
            if (v instanceof EditText) field = (EditText) v;
            else if (submit == null) submit = (MaterialButton) v;
        }
        assertNotNull("no plate field", field);
        assertNotNull("no submit button", submit);
        field.setText(plate);
        idle();
        submit.performClick();
    }

    @Test
    public void typedPlateIsSetAndOpensMap() throws Exception {
        AuthActivity activity = signInToPlateScreen();
        submitPlate(activity, "44-555-66");

        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("the backend got another plate", "44-555-66", backend.getPlate());
        assertEquals("44-555-66", ViaAppContext.getAppSettings().getPlateNumber());
        assertNotNull("AuthActivity opened nothing after the plate was set", next);
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusedPlateKeepsDriverOnPlateScreen() throws Exception {
        AuthActivity activity = signInToPlateScreen();
        submitPlate(activity, "99-999-99");

        for (int i = 0; i < 30; i++) idle();
        assertNull("the backend took an unknown plate", backend.getPlate());
        assertNull("a refused plate was saved", ViaAppContext.getAppSettings().getPlateNumber());
        assertNull("the map opened after a refused plate", shadowOf(activity).getNextStartedActivity());
        assertTrue(currentScreen(activity) instanceof PlateInputFragment);
    }
}
