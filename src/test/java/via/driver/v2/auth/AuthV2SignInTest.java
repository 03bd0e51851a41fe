package via.driver.v2.auth;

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
    public void signInV2StoresDriverAccountAndOpensMapV2() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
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
        assertEquals(AuthActivityV2.class.getName(), signIn.getComponent().getClassName());

        AuthActivityV2 activity = Robolectric.buildActivity(AuthActivityV2.class, signIn).setup().get();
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
        fields.get(0).setText("+15550001");
        fields.get(1).setText("secret");
        idle();
        login.performClick();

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
