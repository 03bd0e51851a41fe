/*
 * Robolectric test that takes an on-shift map to a stop's details sheet, taps the sheet's fourth
 * action button and checks that the navigation host lands on the scanning destination. One backend
 * with scanning on is started for the whole class and serves every request. The test then waits
 * for the camera provider to bind a camera, shows a code to it until a ScanningIndicationFragment
 * is added under the host, and waits for that fragment to be removed again. The shift is ended in
 * a finally block, so a failing step still leaves no shift running.
 */
package via.driver.v2.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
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
import via.driver.v2.qrScanning.ScanningIndicationFragment;
import via.driver.viewmodel.stops.StopScreen;
import via.viavan.driver.R;

/**
 * In a scanning city, the stop details sheet's open-scanner button (stop_point_action_buttons) takes the map to the scanning
 * screen; a rider's code through the camera shows its result sheet, which closes once its banner has shown.
 */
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
        // The camera permission is granted before the scanner is opened, because the scanning
        // screen binds the camera that the wait below checks.
        shadowOf(screen.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try {
            screen.arriveAt("101");
            FragmentStopPointDetailsBinding sheet = DataBindingUtil.getBinding(screen.openSheet().requireView());
            // The button's visibility is polled rather than asserted at once, since the sheet
            // shows it only after it has bound its stop.
            V2Driver.await("the sheet shows no scanner button", () -> sheet.includeButtons.fourthButton.getVisibility() == View.VISIBLE);
            sheet.includeButtons.fourthButton.performClick();
            NavHostFragment host = (NavHostFragment) screen.activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            // Both the primary navigation fragment's type and the controller's destination id are
            // checked, so the shown fragment and the graph's state must agree.
            V2Driver.await("the scanning screen was not opened", () ->
                    host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof via.driver.v2.qrScanning.ScanningFragment);
            assertEquals(R.id.scanningFragment, host.getNavController().getCurrentDestination().getId());
            ProcessCameraProvider camera = ProcessCameraProvider.getInstance(screen.activity).get();
            V2Driver.await("camera not bound", () -> camera.getBoundCamera() != null);
            V2Driver.await("no result sheet for rider 301's code", () -> resultSheet(host) != null, () -> camera.show("QR301"));
            // Nothing in the test closes the result sheet, so its removal here shows that the
            // sheet dismisses itself.
            V2Driver.await("the result sheet stayed open", () -> resultSheet(host) == null);
        } finally {
            V2Driver.endShift();
        }
    }

    /** The scanning screen's result sheet (ScanningIndicationFragment) while it is added, or null. */
    private static Fragment resultSheet(NavHostFragment host) {
        // Only the host's child fragments are searched, and the first ScanningIndicationFragment
        // found is returned.
        for (Fragment f : host.getChildFragmentManager().getFragments()) if (f instanceof ScanningIndicationFragment) return f;
        return null;
    }
}
