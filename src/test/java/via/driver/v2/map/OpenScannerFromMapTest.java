package via.driver.v2.map;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V2Driver;
import via.driver.binding.FragmentStopPointDetailsBinding;
import via.driver.viewmodel.stops.StopScreen;
import via.viavan.driver.R;

/** J19: in a scanning city, the stop details sheet's open-scanner button (stop_point_action_buttons) takes the map to the scanning screen. */
@RunWith(RobolectricTestRunner.class)
public class OpenScannerFromMapTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).scanning(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void sheetsScannerButtonOpensScanningScreen() throws Exception {
        StopScreen screen = StopScreen.onShift();
        try {
            screen.arriveAt("101");
            FragmentStopPointDetailsBinding sheet = DataBindingUtil.getBinding(screen.openSheet().requireView());
            V2Driver.await("the sheet shows no scanner button", () -> sheet.includeButtons.fourthButton.getVisibility() == View.VISIBLE);
            sheet.includeButtons.fourthButton.performClick();
            NavHostFragment host = (NavHostFragment) screen.activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            V2Driver.await("the scanning screen was not opened", () ->
                    host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof via.driver.v2.qrScanning.ScanningFragment);
            assertEquals(R.id.scanningFragment, host.getNavController().getCurrentDestination().getId());
        } finally {
            V2Driver.endShift();
        }
    }
}
