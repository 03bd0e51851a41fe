package via.driver.v2.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;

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
import via.driver.binding.StopButtonsBinding2;
import via.viavan.driver.R;

/** Issue 4: the stop sheet's open-scanner button (stop_point_action_buttons) takes the map to the scanning screen. */
@RunWith(RobolectricTestRunner.class)
public class OpenScannerFromMapTest {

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
    public void openScannerButtonOpensScanningScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        V2Driver.signInAndStartShift();
        try {
            MapActivityV2 activity = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup().get();
            NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            MapV2Fragment map = V2Driver.shownMap(activity);
            // The buttons as the stop details sheet includes them, bound to the map's scanning view model.
            StopButtonsBinding2 buttons = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.stop_point_action_buttons,
                    new FrameLayout(activity), false);
            buttons.setStopDetailsViewModel(MapV2Fragment.getStopsRepository(map));
            buttons.executePendingBindings();
            buttons.fourthButton.performClick();
            V2Driver.await("the scanning screen was not opened", () ->
                    host.getNavController().getCurrentDestination().getId() == R.id.scanningFragment);
            assertEquals(R.id.scanningFragment, host.getNavController().getCurrentDestination().getId());
            V2Driver.await("ScanningFragment is not shown", () ->
                    host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof via.driver.v2.qrScanning.ScanningFragment);
        } finally {
            V2Driver.endShift();
        }
    }
}
