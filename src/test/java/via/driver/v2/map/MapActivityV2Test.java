package via.driver.v2.map;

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
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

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
import via.driver.binding.MapFragmentBinding;
import via.driver.binding.MapScreenBinding;
import via.driver.ui.activity.LaunchActivity;
import via.driver.v2.auth.AuthActivityV2;
import via.viavan.driver.R;

/** Issue 4 (J25): MapActivityV2 shows the v2 map screen (fragment_map_v2 through MapScreenBinding). */
@RunWith(RobolectricTestRunner.class)
public class MapActivityV2Test {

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

    /** The v2 sign-in of AuthV2SignInTest; returns the intent that opens MapActivityV2. */
    private static Intent signInV2(Application app) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        List<View> shown = new ArrayList<>();
        collect(launch.getWindow().getDecorView(), shown);
        for (View v : shown) if (v instanceof MaterialButton) { v.performClick(); break; }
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
        AuthActivityV2 auth = Robolectric.buildActivity(AuthActivityV2.class, signIn).setup().get();
        for (int i = 0; i < 100 && shown.size() < 3; i++) {
            idle();
            shown.clear();
            collect(auth.getWindow().getDecorView(), shown);
        }
        ((EditText) shown.get(0)).setText("+15550001");
        ((EditText) shown.get(1)).setText("secret");
        idle();
        shown.get(2).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            idle();
            next = shadowOf(auth).getNextStartedActivity();
        }
        assertNotNull("AuthActivityV2 opened nothing after sign-in", next);
        assertEquals(MapActivityV2.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void mapScreenShowsWithMapAttached() throws Exception {
        Intent open = signInV2(RuntimeEnvironment.getApplication());
        MapActivityV2 activity = Robolectric.buildActivity(MapActivityV2.class, open).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        MapV2Fragment map = null;
        for (int i = 0; i < 100 && map == null; i++) {
            idle();
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (shown instanceof MapV2Fragment && shown.getView() != null) map = (MapV2Fragment) shown;
        }
        assertNotNull("MapV2Fragment's view was not built", map);
        MapFragmentBinding binding = MapV2Fragment.getBinding(map);
        assertTrue(binding instanceof MapScreenBinding);
        assertTrue(binding.drawer.isShown());
        // The selected map provider put its map view into the layout's container.
        FrameLayout mapContainer = map.getView().findViewById(R.id.map_view_container);
        assertTrue("the map provider attached nothing", mapContainer.getChildCount() > 0);
        // The driver is signed in but off shift with no plan stop: the current-stop sheet is hidden and the
        // bottom bar shows the shift menu's off-shift state.
        assertEquals(Boolean.FALSE, activity.planViewModel.getIsPlanVisible().getValue());
        assertEquals(View.GONE, binding.drawerBinding.getRoot().getVisibility());
        assertTrue(binding.vehicleDetail.getRoot().isShown());
        assertEquals(activity.getString(R.string.service_notification_offline), binding.vehicleDetail.plateText.getText().toString());
    }
}
