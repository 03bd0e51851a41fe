package via.driver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import org.robolectric.RuntimeEnvironment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.SignInWalk;
import backend.V1Driver;
import via.driver.general.ViaDriverApp;
import via.driver.ui.activity.map.MapActivity;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.viavan.driver.R;

/** The app starts (ViaDriverApp, city config from the backend), LaunchActivity opens and sends the driver to sign-in; without the location permission it asks for it; a signed-in driver who starts it again goes on to the map. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Shared by every test; settings a test changes on it, such as the city's languages, are not
     * undone here.
     */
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

    /**
     * Depth-first walk, the view before its children in child order, returning the first shown
     * MaterialButton. Every shown TextView's class and text goes into tree for the printed output
     * and failure messages, buttons included since MaterialButton is a TextView. For a shown
     * layout holding a title TextView then a MaterialButton "Start", tree gains "
     * [AppCompatTextView: title] [MaterialButton: Start]" and the button is returned.
     */
    private static View find(View view, StringBuilder tree) {
        View found = null;
        if (view instanceof TextView && view.isShown()) tree.append(" [").append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText()).append(']');
        if (view instanceof MaterialButton && view.isShown()) found = view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = find(((ViewGroup) view).getChildAt(i), tree);
                // Only the first button found is kept, but later children are still walked so tree
                // lists all the visible text.
                if (found == null) found = child;
            }
        }
        return found;
    }

    @Test
    public void startOpensSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(ViaDriverApp.class, app.getClass());
        // With both location permissions granted, the button's tap goes on to wait for a fix
        // instead of asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Three simulated seconds let the launch screen's delayed main-looper work run before its
        // button is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StringBuilder tree = new StringBuilder();
        View button = find(activity.getWindow().getDecorView(), tree);
        System.out.println("LAUNCH SCREEN:" + tree);
        assertNotNull("no button on the launch screen", button);
        button.performClick();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7128);
        here.setLongitude(-74.006);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        Intent next = null;
        // Up to 200 rounds; each pushes a fix, advances the main looper 100 ms and sleeps 20 ms of
        // real time for background work to answer. That is at most 20 simulated seconds, and the
        // loop stops at the first started intent.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(locationManager).simulateLocation(here);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(activity).getNextStartedActivity();
        }
        // Cleared so the second print shows only the screen as it is after the wait.
        tree.setLength(0);
        find(activity.getWindow().getDecorView(), tree);
        System.out.println("AFTER:" + tree);
        assertNotNull("LaunchActivity started nothing", next);
        System.out.println("NEXT SCREEN: " + next.getComponent().getClassName());
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A signed-in driver who starts the app again goes on to the map, still signed in, with nothing typed. */
    @Test
    public void returningSignedInDriverGoesStraightToTheMap() throws Exception {
        // Holds every screen opened, so the finally block destroys each one even when an assertion
        // fails.
        List<ActivityController<?>> started = new ArrayList<>();
        try {
            V1Driver.openMap(started);
            // Destroying the first run's screens and stopping the heartbeat stands for the app
            // closing while its stored settings stay.
            for (ActivityController<?> c : started) c.pause().stop().destroy();
            started.clear();
            V1Driver.stopHeartbeat();

            // the app started again: its settings kept, the launch screen's button, the fix
            ActivityController<LaunchActivity> again = Robolectric.buildActivity(LaunchActivity.class).setup();
            started.add(again);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            SignInWalk.tapStart(again.get());
            Intent next = SignInWalk.awaitSignIn(again.get());
            assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
            V1Driver.awaitStarted(V1Driver.openAuth(next, started), MapActivity.class);
            assertTrue("signed out by the restart", AuthenticationManager.getInstance().isAuthenticated());
        } finally {
            for (ActivityController<?> c : started) c.pause().stop().destroy();
            // Clears the singleton's sign-in so other tests in the class do not start signed in.
            AuthenticationManager.getInstance().resetAuth();
        }
    }

    /** In a city that speaks English and French, the app started again after the phone is switched to French speaks French. */
    @Test
    public void theAppFollowsThePhonesNewLanguage() throws Exception {
        backend.languages("en", "fr");
        SignInWalk.signInIntent();
        assertEquals("en", SignInWalk.launch().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Adds the French locale qualifier to the device configuration; the next launch builds its
        // resources with it.
        RuntimeEnvironment.setQualifiers("+fr-rFR");
        assertEquals("fr", SignInWalk.launch().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /** Without the location permission the launch button asks for it; refused, the location error shows. */
    @Test
    public void withoutPermissionTheButtonAsksAndARefusalShowsTheError() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View button = find(activity.getWindow().getDecorView(), new StringBuilder());
        assertNotNull("no button on the launch screen", button);
        button.performClick();
        // Runs the tap's pending main-looper work so the permission request is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the location permission was not asked for", asked);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);

        // the driver refuses
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // The denial is passed back with the request's own code so it reaches the handler that
        // asked; a second of idling lets the error screen appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StringBuilder tree = new StringBuilder();
        find(activity.getWindow().getDecorView(), tree);
        assertTrue("no location error after the refusal:" + tree, tree.toString().contains(activity.getString(R.string.launch_screen_title_uh_oh)));
    }
}
