package via.driver.v2.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.maps.GoogleMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.StandInMap;
import backend.V2Driver;
import via.driver.binding.SettingsV2FragmentBinding;
import via.driver.menu2.ListItemType;
import via.driver.v2.map.MapActivityV2;
import via.viavan.driver.R;

/**
 * The night style chosen on the v2 settings screen, opened from the map's menu, is the map's style once back on the map
 * (DrawerMenuSettingsTest checks the other choices are stored). The settings' copyright row opens the copyright screen
 * (MapActivityV2's nav host, xml/map_v2_flow), and back returns to the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndDayNightTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).voiceSettings(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The map menu's Settings row tapped; returns the settings screen's binding once it shows. */
    private static SettingsV2FragmentBinding openSettings(MapActivityV2 activity, NavHostFragment host) throws InterruptedException {
        V2Driver.tapMenuRow(V2Driver.shownMap(activity), ListItemType.SETTINGS);
        Fragment[] shown = new Fragment[1];
        V2Driver.await("the settings screen is not shown", () -> (shown[0] = host.getChildFragmentManager().getPrimaryNavigationFragment()) instanceof SettingsV2Fragment
                && shown[0].getView() != null);
        return DataBindingUtil.getBinding(shown[0].getView());
    }

    @Test
    public void settingsFromTheMenuTurnTheMapToNightAndOpenTheCopyright() throws Exception {
        ActivityController<MapActivityV2> controller = V2Driver.mapOnShift();
        try {
            MapActivityV2 activity = controller.get();
            NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            String night = StandInMap.raw(activity, R.raw.map_style_night);
            GoogleMap before = StandInMap.of(V2Driver.shownMap(activity));
            V2Driver.await("the map has no style", () -> before.getMapStyle() != null);
            assertTrue("the map starts in the night style", !night.equals(before.getMapStyle().getJson()));

            // the night style chosen; back on the map, the map takes it
            openSettings(activity, host).buttonNine.performClick();
            activity.getOnBackPressedDispatcher().onBackPressed();
            GoogleMap map = StandInMap.of(V2Driver.shownMap(activity, "back did not return to the map"));
            V2Driver.await("the map did not take the night style", () -> map.getMapStyle() != null && night.equals(map.getMapStyle().getJson()));

            // the copyright row opens its screen; back returns to the settings
            openSettings(activity, host).labelFour.performClick();
            V2Driver.await("the copyright screen is not shown", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof CopyrightFragment);
            assertEquals(R.id.copyrightFragment, host.getNavController().getCurrentDestination().getId());
            activity.getOnBackPressedDispatcher().onBackPressed();
            V2Driver.await("back did not return to the settings", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof SettingsV2Fragment);
        } finally {
            controller.pause().stop().destroy();
            V2Driver.endShift();
        }
    }
}
