package via.driver.ui.fragment.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

/** J4: in a city whose sign-in method is VIA, AuthActivity shows the username/password screen; signing in saves the session and opens the map. */
@RunWith(RobolectricTestRunner.class)
public class UserPasswordSignInTest {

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

    @Test
    public void signInWithUserAndPasswordOpensMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the app's start: LaunchActivity finds the city by location, loads its config and opens sign-in
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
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

        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, signIn).setup().get();
        shown.clear();
        for (int i = 0; i < 100 && shown.size() < 3; i++) {
            idle();
            shown.clear();
            collect(activity.getWindow().getDecorView(), shown);
        }
        System.out.println("SIGN-IN SCREEN: " + shown);
        List<EditText> fields = new ArrayList<>();
        MaterialButton login = null;
        for (View v : shown) {
            if (v instanceof EditText) fields.add((EditText) v);
            else if (login == null) login = (MaterialButton) v;
        }
        assertEquals("username and password fields", 2, fields.size());
        assertNotNull("no sign-in button", login);

        // the app routed the VIA city to the username/password screen
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        assertNotNull("no sign-in navigation host", host);
        assertTrue("not the username/password screen: " + host.getChildFragmentManager().getFragments(),
                host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof UserPasswordFragment);
        fields.get(0).setText("dana@example.com");
        fields.get(1).setText("secret");
        idle();
        login.performClick();

        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("signed in session not saved", ViaAppContext.getAppSettings().getWhoAmI());
        assertEquals("dana@example.com", ViaAppContext.getAppSettings().getSavedEmail());
        assertNotNull("AuthActivity opened nothing after sign-in", next);
        System.out.println("NEXT SCREEN: " + next.getComponent().getClassName());
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
    }
}
