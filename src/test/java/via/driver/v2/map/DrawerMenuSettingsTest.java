package via.driver.v2.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V2Driver;
import via.driver.binding.MapFragmentBinding;
import via.driver.binding.MenuDesignV3Binding;
import via.driver.menu2.ListItemType;
import via.driver.menu2.MenuAdapter;
import via.driver.v2.settings.SettingsV2Fragment;
import via.viavan.driver.R;

/** J33: on a v2 shift, the map's menu button opens the drawer menu, and its Settings row shows the v2 settings screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuSettingsTest {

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
    public void settingsRowShowsSettingsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        V2Driver.signInAndStartShift();
        try {
            MapActivityV2 activity = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup().get();
            NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            MapV2Fragment map = V2Driver.shownMap(activity);

            // The menu button opens the drawer menu.
            MapFragmentBinding binding = V2Driver.openMenu(map);

            // The menu's list shows the menu view model's rows, Settings among them.
            RecyclerView list = binding.drawerMenu.menuList;
            assertTrue("the menu list has no MenuAdapter", list.getAdapter() instanceof MenuAdapter);
            MenuAdapter adapter = (MenuAdapter) list.getAdapter();
            V2Driver.await("the menu shows no Settings row", () -> V2Driver.menuRow(adapter, ListItemType.SETTINGS) >= 0);
            RecyclerView.ViewHolder settings = V2Driver.layOutRow(list, V2Driver.menuRow(adapter, ListItemType.SETTINGS));
            assertNotNull("the Settings row is not laid out", settings);
            MenuDesignV3Binding rowBinding = DataBindingUtil.getBinding(settings.itemView);
            V2Driver.await("the Settings row is not bound", () ->
                    activity.getString(R.string.menu_item_settings).contentEquals(rowBinding.subtitleText.getText()));
            settings.itemView.performClick();

            V2Driver.await("the Settings screen is not shown", () ->
                    host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof SettingsV2Fragment);
            assertEquals(R.id.settingsV2Fragment, host.getNavController().getCurrentDestination().getId());
        } finally {
            V2Driver.endShift();
        }
    }
}
