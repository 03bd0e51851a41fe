package via.driver.v2.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Supplier;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.SignInWalk;
import backend.V2Driver;
import via.driver.binding.AdminSettingsBinding;
import via.driver.binding.AdminSettingsV2DialogBinding;
import via.driver.binding.MapFragmentBinding;
import via.driver.binding.MenuDesignV3Binding;
import via.driver.binding.SettingsV2FragmentBinding;
import via.driver.general.ViaAppContext;
import via.driver.menu2.ListItemType;
import via.driver.menu2.MenuAdapter;
import via.driver.model.settings.MapNightMode;
import via.driver.model.settings.NavigationUnitType;
import via.driver.prefs.SettingsStore;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.v2.busroute.BusRouteInputV2Fragment;
import via.driver.v2.plate.PlateV2Fragment;
import via.driver.v2.settings.AdminSettingsV2Fragment;
import via.driver.v2.settings.LanguageSelectionV2Fragment;
import via.driver.v2.settings.SettingsV2Fragment;
import via.viavan.driver.R;

/**
 * On a v2 shift, the map's menu button opens the drawer menu, and its Settings row shows the v2 settings screen, whose switches and
 * buttons change voice guidance, north lock, view mode, units and map style; back on the map they are kept, and the row opens the screen again,
 * whose language row opens the language screen. The admin row of a driver the city lists locks the plate.
 */
@RunWith(RobolectricTestRunner.class)
// The admin test signs in first: the sign-in stand-in numbers the drivers it signs in, and the city lists driver 1.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DrawerMenuSettingsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).voiceSettings(true).languageSelection(true).adminSettings(true).plateLocking(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Taps the map's menu button, then the menu's Settings row, and awaits the settings screen; returns its binding. */
    private static SettingsV2FragmentBinding openSettings(MapActivityV2 activity, NavHostFragment host) throws InterruptedException {
        MapFragmentBinding binding = V2Driver.openMenu(V2Driver.shownMap(activity));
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
        V2Driver.tap(settings.itemView);

        Fragment[] shown = new Fragment[1];
        V2Driver.await("the Settings screen is not shown", () -> {
            shown[0] = host.getChildFragmentManager().getPrimaryNavigationFragment();
            return shown[0] instanceof SettingsV2Fragment && shown[0].getView() != null;
        });
        assertEquals(R.id.settingsV2Fragment, host.getNavController().getCurrentDestination().getId());
        return DataBindingUtil.getBinding(shown[0].getView());
    }

    @Test
    public void settingsRowShowsSettingsScreenWhoseChangesAreKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        V2Driver.signInAndStartShift();
        try {
            MapActivityV2 activity = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup().get();
            NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            SettingsV2FragmentBinding settings = openSettings(activity, host);
            SettingsStore store = SettingsStore.getInstance();
            assertFalse(settings.switchFive.isChecked());
            assertFalse(settings.switchTwo.isChecked());

            // Voice guidance and north lock on; 3D, kilometres and the night style chosen.
            settings.switchFive.performClick();
            settings.switchTwo.performClick();
            settings.buttonTwo.performClick();
            settings.buttonSix.performClick();
            settings.buttonNine.performClick();
            SignInWalk.idle();
            assertEquals(R.id.btn3D, settings.toggleGroupFour.getCheckedButtonId());
            assertEquals(R.id.btnKm, settings.toggleGroupThree.getCheckedButtonId());
            assertEquals(R.id.btnNight, settings.toggleGroupOne.getCheckedButtonId());

            // Back on the map the settings are stored.
            activity.getOnBackPressedDispatcher().onBackPressed();
            MapV2Fragment map = V2Driver.shownMap(activity, "back did not return to the map");
            assertEquals("the map's navigation bar is not shown once", 1,
                    map.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof NavigationFragment && f.isVisible()).count());
            assertTrue(store.isVoiceGuidanceEnabled());
            assertTrue(store.isLockOnNorth());
            assertTrue(store.is3DViewMode());
            assertEquals(NavigationUnitType.KILOMETERS, store.getNavigationUnits());
            assertEquals(MapNightMode.NIGHT, store.getMapNightMode());

            // The Settings row opens the screen again, showing what was kept.
            settings = openSettings(activity, host);
            assertTrue(settings.switchFive.isChecked());
            assertEquals(R.id.btn3D, settings.toggleGroupFour.getCheckedButtonId());

            // The city lets the driver pick the language; its row opens the language screen.
            assertEquals(View.VISIBLE, settings.layoutTwo.getVisibility());
            settings.layoutTwo.performClick();
            V2Driver.await("the language screen is not shown", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof LanguageSelectionV2Fragment);
        } finally {
            V2Driver.endShift();
        }
    }

    /** The admin screen's plate row asks for the plate; typed and confirmed, it locks the app to it. */
    private static void lockPlate(MapActivityV2 activity, AdminSettingsBinding admin, String plateNumber) throws InterruptedException {
        V2Driver.tap(admin.titleText);
        V2Driver.await("the plate dialog did not open", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog plate = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.admin_settings_enter_license_plate), plate.getTitleView().getText().toString());
        ((AdminSettingsV2DialogBinding) DataBindingUtil.getBinding(plate.getCustomView())).phoneNumberInput.setText(plateNumber);
        V2Driver.tap(plate.getActionButton(DialogAction.POSITIVE));
        SignInWalk.idle();
        assertEquals(plateNumber, ViaAppContext.getAppSettings().getLockedPlateNumber());
        assertTrue(ViaAppContext.getAppSettings().isPlateLocked());
    }

    /**
     * Off shift, the admin row (the city lists the driver) opens the admin screen; its plate row asks for the plate, and OK locks the app
     * to it; the plate's clear icon clears it and another is locked: the next shift starts on the last.
     */
    @Test
    public void adminRowLocksThePlate() throws Exception {
        MapActivityV2 activity = Robolectric.buildActivity(MapActivityV2.class, V2Driver.signInV2(RuntimeEnvironment.getApplication())).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        SettingsV2FragmentBinding settings = openSettings(activity, host);
        assertEquals(View.VISIBLE, settings.groupOne.getVisibility());
        V2Driver.tap(settings.labelOne);
        Fragment[] admin = new Fragment[1];
        V2Driver.await("the admin screen is not shown", () ->
                (admin[0] = host.getChildFragmentManager().getPrimaryNavigationFragment()) instanceof AdminSettingsV2Fragment && admin[0].getView() != null);
        AdminSettingsBinding adminScreen = DataBindingUtil.getBinding(admin[0].getView());
        lockPlate(activity, adminScreen, "44-555-66");
        // The plate's clear icon clears the locked plate, so the admin can lock another.
        V2Driver.tap(adminScreen.backIcon);
        SignInWalk.idle();
        assertFalse("the clear icon left the plate locked", ViaAppContext.getAppSettings().isPlateLocked());
        lockPlate(activity, adminScreen, "11-222-33");

        // Back on the map, the bar's start-shift button takes the locked plate (of the fleet's two) without the plate
        // screen: the line screen opens at once, and the shift starts on the locked plate.
        activity.getOnBackPressedDispatcher().onBackPressed();
        activity.getOnBackPressedDispatcher().onBackPressed();
        backend.fixedLineShifts(true);
        try {
            V2Driver.tap(MapV2Fragment.getBinding(V2Driver.shownMap(activity, "back did not return to the map")).vehicleDetail.secondaryButton);
            Supplier<Fragment> shown = () -> host.getChildFragmentManager().getPrimaryNavigationFragment();
            boolean[] plateScreen = new boolean[1];
            V2Driver.await("the line screen did not open", () -> (plateScreen[0] |= shown.get() instanceof PlateV2Fragment) || shown.get() instanceof BusRouteInputV2Fragment && shown.get().getView() != null);
            assertFalse("the plate screen asked for a plate", plateScreen[0]);
            V2Driver.submitLine(shown.get(), "Line 7");
            V2Driver.await("the shift did not start", () -> "ON".equals(backend.getShiftStatus()));
            assertEquals("11-222-33", backend.getPlate());
            V2Driver.endShift();
        } finally {
            backend.fixedLineShifts(false);
        }
        // Signed out, the next test signs in anew.
        AuthenticationManager.getInstance().logout();
    }
}
