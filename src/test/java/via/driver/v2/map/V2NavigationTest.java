package via.driver.v2.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V2Driver;
import via.driver.v2.settings.CopyrightFragment;
import via.driver.v2.settings.SettingsV2Fragment;
import via.driver.v2.settings.SettingsViewModel;
import via.viavan.driver.R;

/** Issues 7/9/11: MapActivityV2's nav host (xml/map_v2_flow) starts at the map; MapFragmentDirections and SettingsV2Fragment's own handlers move between destinations and back. */
@RunWith(RobolectricTestRunner.class)
public class V2NavigationTest {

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

    private static Fragment shownFragment(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void mapHostStartsAtMapAndSettingsHandlersNavigateAndPopBack() throws Exception {
        Intent open = V2Driver.signInV2(RuntimeEnvironment.getApplication());
        // Created only: the nav host has already put MapV2Fragment at its start destination.
        ActivityController<MapActivityV2> controller = Robolectric.buildActivity(MapActivityV2.class, open).create();
        MapActivityV2 activity = controller.get();
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertNotNull("no nav host in activity_map_v2", host);
        NavController nav = host.getNavController();
        assertEquals(R.id.mapV2Fragment, nav.getCurrentDestination().getId());
        assertTrue(shownFragment(host) instanceof MapV2Fragment);

        // The map's plate-required observer asks for the plate screen through MapFragmentDirections.
        MapV2Fragment.showPlateScreen((MapV2Fragment) shownFragment(host));
        idle();
        assertEquals(R.id.plateV2Fragment, nav.getCurrentDestination().getId());
        assertTrue(nav.popBackStack());
        idle();
        assertEquals(R.id.mapV2Fragment, nav.getCurrentDestination().getId());

        nav.navigate(MapFragmentDirections.toSettingsFragment());
        idle();
        controller.start().resume();
        idle();
        assertEquals(R.id.settingsV2Fragment, nav.getCurrentDestination().getId());
        assertTrue(shownFragment(host) instanceof SettingsV2Fragment);

        // SettingsV2Fragment's own handler takes the copyright event to its screen; back returns to settings.
        new ViewModelProvider(activity).get(SettingsViewModel.class).onCopyrightClicked();
        idle();
        assertEquals(R.id.copyrightFragment, nav.getCurrentDestination().getId());
        assertTrue(shownFragment(host) instanceof CopyrightFragment);
        assertTrue(nav.popBackStack());
        idle();
        assertEquals(R.id.settingsV2Fragment, nav.getCurrentDestination().getId());
        assertTrue(shownFragment(host) instanceof SettingsV2Fragment);
    }
}
