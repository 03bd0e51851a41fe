package via.driver.v2.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.pelvevan.mapprovider.data.GeoPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import navigation.sdk.bridge.WazeSdk;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.SignInWalk;
import backend.V2Driver;
import via.driver.binding.MainPanelBinding;
import via.driver.binding.NavigationFragmentBinding;
import via.driver.binding.SettingsV2FragmentBinding;
import via.driver.menu2.ListItemType;
import via.driver.prefs.SettingsStore;
import via.driver.v2.service.DriverAppService;
import via.driver.v2.service.FloatingButtonService;
import via.driver.v2.settings.SettingsV2Fragment;
import via.viavan.driver.R;

/** In v2, from the map screen on shift, with the GPS fixes the device reports. */
@RunWith(RobolectricTestRunner.class)
public class WazeAutoStartV2Test {

    private BackendServer backend;
    private ActivityController<MapActivityV2> map;

    @BeforeClass
    public static void installRetrofit() throws Exception {
        MainLooperRetrofit.install();
    }

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().v2(true).navigation(true).start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void stop() throws Exception {
        if (map != null) map.pause().stop().destroy();
        V2Driver.endShift();
        backend.stop();
    }

    /** The device has the Waze app. */
    private static void installWaze() {
        PackageInfo waze = new PackageInfo();
        waze.packageName = "com.waze";
        waze.versionName = "4.90";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(waze);
    }

    /** The navigation header of the map's NavigationFragment as its view is now. */
    private static MainPanelBinding header(MapV2Fragment shown) {
        return ((NavigationFragmentBinding) DataBindingUtil.getBinding(shown.getChildFragmentManager()
                .findFragmentById(R.id.navigation_host_fragment).requireView())).toolbar;
    }

    /**
     * In v2, with Waze's auto start on for the city and chosen by the driver, a fix on the way to the first stop starts the city's
     * countdown; when it runs out the app asks once to draw over other apps; OK starts the navigation service with Waze and the stop
     * to drive to, which the installed Waze app gets, and the button back to the app floats over it. Within the city's distance of
     * the stop, Waze stops and the app brings its map back.
     */
    @Test
    public void wazeAutoStartHandsTheNavigationToWaze() throws Exception {
        backend.waze(true).wazeAutoStart(true).navigationInstructions(true);
        // the countdown's frames come as the clock goes, not all at once
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        // the device has Waze; the driver chose auto start in the settings (SettingsStore, as its switch stores it)
        installWaze();
        SettingsStore.getInstance().setAutoStartWaze(true);
        map = V2Driver.mapOnShift();
        MapV2Fragment shown = V2Driver.shownMap(map.get());

        // the countdown shows in the navigation header, running down
        ProgressBar countdown = header(shown).header.progressBar;
        V2Driver.await("no countdown shown", () -> countdown.isShown() && countdown.getProgress() > 0 && countdown.getProgress() < countdown.getMax(),
                () -> V2Driver.gpsFix(40.0, -73.0));

        // The app may not draw over other apps yet: the countdown's end asks once; OK opens that setting and starts Waze.
        DialogFragment[] prompt = new DialogFragment[1];
        V2Driver.await("Waze's prompt was not shown", () -> {
            prompt[0] = (DialogFragment) shown.getChildFragmentManager().findFragmentByTag("WAZE_PROMPT_DIALOG");
            return prompt[0] != null && prompt[0].getDialog() != null && prompt[0].getDialog().isShowing();
        }, () -> V2Driver.gpsFix(40.0, -73.0));
        while (shadowOf(map.get()).getNextStartedActivity() != null) { }
        ((AlertDialog) prompt[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignInWalk.idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(map.get()).getNextStartedActivity().getAction());

        Intent[] started = new Intent[1];
        V2Driver.await("the navigation service was not started with Waze", () -> {
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                if (i.getBooleanExtra("IS_WAZE_STARTED", false)) started[0] = i;
            }
            return started[0] != null;
        });
        assertTrue(started[0].getBooleanExtra("START_FOREGROUND", false));
        GeoPoint to = (GeoPoint) started[0].getSerializableExtra("EXTRA_WAZE_LOCATION");
        assertEquals(40.01, to.getLatitude(), 1e-9);
        assertEquals(-73.01, to.getLongitude(), 1e-9);

        // the driver allows drawing over other apps (and the location all the time, which the service follows the van with); the
        // system starts the service: Waze connects and gets the stop, and the button back to the app floats over it
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ServiceController<DriverAppService> navigation = Robolectric.buildService(DriverAppService.class, started[0]).create().startCommand(0, 1);
        try {
            V2Driver.await("Waze did not get the stop", () -> WazeSdk.getInstance().destination() != null);
            assertArrayEquals(new double[] {40.01, -73.01}, WazeSdk.getInstance().destination(), 1e-9);
            Intent[] button = new Intent[1];
            V2Driver.await("the floating button's service was not started", () -> {
                for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                    if (FloatingButtonService.class.getName().equals(i.getComponent().getClassName())) button[0] = i;
                }
                return button[0] != null;
            });
            Robolectric.buildService(FloatingButtonService.class, button[0]).create().startCommand(0, 1);
            WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
            assertTrue("the floating button is not shown", ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream().anyMatch(v -> v instanceof ImageView));

            // 78 m short of the first stop, within the city's 100 m, Waze stops, its button goes and the app's map comes back
            while (shadowOf(app).getNextStartedActivity() != null) { }
            V2Driver.gpsFix(40.0093, -73.01);
            Intent[] back = new Intent[1];
            V2Driver.await("the app did not come back from Waze near the stop", () -> {
                for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                    if (MapActivityV2.class.getName().equals(i.getComponent().getClassName())) back[0] = i;
                }
                return back[0] != null;
            }, () -> V2Driver.gpsFix(40.0093, -73.01));
            assertFalse("Waze still navigates", WazeSdk.getInstance().isConnected());
            assertEquals(FloatingButtonService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        } finally {
            navigation.destroy();
        }
    }

    /**
     * With auto start off, the driver opens Settings from the map's menu, switches Waze's auto start on and goes back: a fix on the
     * way then runs the countdown down on the map's header as shown now.
     */
    @Test
    public void countdownRunsOnTheShownHeaderAfterSettings() throws Exception {
        backend.waze(true).wazeAutoStart(true).navigationInstructions(true);
        ShadowChoreographer.setPaused(true);
        installWaze();
        SettingsStore.getInstance().setAutoStartWaze(false);
        map = V2Driver.mapOnShift();

        // auto start off: a fix on the way shows the Waze button instead of a countdown
        MapV2Fragment first = V2Driver.shownMap(map.get());
        V2Driver.await("no Waze button shown", () -> header(first).mapIcon.isShown(), () -> V2Driver.gpsFix(40.0, -73.0));

        // Settings from the menu: the auto start switch on, then back to the map
        V2Driver.tapMenuRow(first, ListItemType.SETTINGS);
        NavHostFragment host = (NavHostFragment) map.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment[] settings = new Fragment[1];
        V2Driver.await("the Settings screen is not shown", () ->
                (settings[0] = host.getChildFragmentManager().getPrimaryNavigationFragment()) instanceof SettingsV2Fragment && settings[0].getView() != null);
        SettingsV2FragmentBinding screen = DataBindingUtil.getBinding(settings[0].getView());
        assertFalse(screen.switchOne.isChecked());
        V2Driver.tap(screen.switchOne);
        assertTrue(screen.switchOne.isChecked());
        map.get().getOnBackPressedDispatcher().onBackPressed();
        MapV2Fragment shown = V2Driver.shownMap(map.get(), "back did not return to the map");

        // the countdown runs down on the bar the map shows now
        V2Driver.await("no countdown shown on the map's header", () -> {
            ProgressBar countdown = header(shown).header.progressBar;
            return countdown.isShown() && countdown.getProgress() > 0 && countdown.getProgress() < countdown.getMax();
        }, () -> V2Driver.gpsFix(40.0, -73.0));
    }
}
