package backend;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import via.driver.general.ViaAppContext;
import via.driver.ui.activity.LaunchActivity;
import via.driver.ui.fragment.auth.AuthenticationManager;

/** The app's walk from LaunchActivity through a sign-in screen, shared by the sign-in tests. */
public final class SignInWalk {

    private SignInWalk() {
    }

    /** Idles the main looper for 100 ms, then sleeps 20 ms. */
    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    /** Adds the shown EditText and MaterialButton views under view (itself included, depth first) to shown. */
    public static void collect(View view, List<View> shown) {
        if (!view.isShown()) return;
        if (view instanceof EditText || view instanceof MaterialButton) shown.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), shown);
        }
    }

    /** Grants location, starts LaunchActivity (its controller added to started) and idles the main looper 3 s; returns it. */
    public static LaunchActivity launch(List<ActivityController<?>> started) {
        // a test is a new app, but the app's settings and sign-in provider (singletons) outlive a test here: no earlier sign-in stays
        AuthenticationManager.getInstance().resetAuth();
        ViaAppContext.getAppSettings().clearWhoAmI();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<LaunchActivity> launchController = Robolectric.buildActivity(LaunchActivity.class).setup();
        started.add(launchController);
        LaunchActivity launch = launchController.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return launch;
    }

    /** launch for a test that does not keep the started controllers. */
    public static LaunchActivity launch() {
        return launch(new ArrayList<>());
    }

    /** Taps the first shown MaterialButton of the launch screen, asserting there is one ("no button on the launch screen"). */
    public static void tapStart(LaunchActivity launch) {
        List<View> shown = new ArrayList<>();
        collect(launch.getWindow().getDecorView(), shown);
        View start = null;
        for (View v : shown) if (start == null && v instanceof MaterialButton) start = v;
        assertNotNull("no button on the launch screen", start);
        start.performClick();
    }

    /** A GPS fix at 40.7128, -74.006 taken now. */
    public static Location fix() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7128);
        here.setLongitude(-74.006);
        here.setTime(System.currentTimeMillis());
        return here;
    }

    /** The application's LocationManager. */
    public static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Feeds fix() (up to 200 rounds, idling) until the launch screen starts an activity; asserts it did ("LaunchActivity opened nothing") and returns its Intent. */
    public static Intent awaitSignIn(LaunchActivity launch) throws InterruptedException {
        Location here = fix();
        LocationManager locationManager = locationManager();
        Intent signIn = null;
        for (int i = 0; i < 200 && signIn == null; i++) {
            shadowOf(locationManager).simulateLocation(here);
            idle();
            signIn = shadowOf(launch).getNextStartedActivity();
        }
        assertNotNull("LaunchActivity opened nothing", signIn);
        return signIn;
    }

    /** launch(started), tapStart and awaitSignIn: the Intent of the sign-in screen the launch screen opens. */
    public static Intent signInIntent(List<ActivityController<?>> started) throws InterruptedException {
        LaunchActivity launch = launch(started);
        tapStart(launch);
        return awaitSignIn(launch);
    }

    /** signInIntent for a test that does not keep the started controllers. */
    public static Intent signInIntent() throws InterruptedException {
        return signInIntent(new ArrayList<>());
    }

    /** Idles (up to rounds times) until collect finds at least atLeast views under root (none while root gives null); returns them. */
    public static List<View> awaitShown(Supplier<View> root, int atLeast, int rounds) throws InterruptedException {
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < rounds && shown.size() < atLeast; i++) {
            idle();
            shown.clear();
            View view = root.get();
            if (view != null) collect(view, shown);
        }
        return shown;
    }

    /** The EditText views of shown, in order. */
    public static List<EditText> fields(List<View> shown) {
        List<EditText> fields = new ArrayList<>();
        for (View v : shown) if (v instanceof EditText) fields.add((EditText) v);
        return fields;
    }

    /** The first view of shown that is not an EditText (a MaterialButton), or null. */
    public static MaterialButton firstButton(List<View> shown) {
        for (View v : shown) if (!(v instanceof EditText)) return (MaterialButton) v;
        return null;
    }

    /** Types texts into fields (in order), idles once and taps button. */
    public static void typeAndTap(List<EditText> fields, MaterialButton button, String... texts) throws InterruptedException {
        for (int i = 0; i < texts.length; i++) fields.get(i).setText(texts[i]);
        idle();
        button.performClick();
    }

    /** Idles (up to rounds times) until activity starts another activity; returns its Intent or null. */
    public static Intent nextStarted(Activity activity, int rounds) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < rounds && next == null; i++) {
            idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }
}
