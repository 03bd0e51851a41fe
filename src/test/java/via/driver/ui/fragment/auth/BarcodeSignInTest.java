package via.driver.ui.fragment.auth;

import static backend.SignInWalk.awaitSignIn;
import static backend.SignInWalk.idle;
import static backend.SignInWalk.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import via.driver.binding.BaseAuthOrDividerBinding;
import via.driver.network.response.config.features.Login;
import via.driver.ui.activity.AuthActivity;
import via.driver.ui.activity.LaunchActivity;
import via.driver.ui.activity.ScanActivity;
import via.viavan.driver.R;

/**
 * In a city whose sign-in method is SCAN_AND_CHOOSE, AuthActivity opens the barcode scan screen; "enter manually"
 * leads to the driver id screen, and the typed id signs the driver in to Cognito (as method::tenant::id), whose answer
 * leads to the next screen, the choice of login type.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeSignInTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().loginMethod("SCAN_AND_CHOOSE").start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The first visible view of the type in the screen's own views. */
    private static <T extends View> T first(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Fragment shownScreen(AuthActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        assertNotNull("no sign-in navigation host", host);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static Fragment waitFor(AuthActivity activity, Class<? extends Fragment> screen) throws InterruptedException {
        Fragment shown = null;
        for (int i = 0; i < 100 && !(screen.isInstance(shown) && shown.getView() != null); i++) {
            idle();
            shown = shownScreen(activity);
        }
        assertTrue("not " + screen.getSimpleName() + ": " + shown, screen.isInstance(shown));
        return shown;
    }

    private static AuthActivity openSignIn() throws InterruptedException {
        // the app's start: LaunchActivity finds the city by location, loads its config and opens sign-in
        LaunchActivity launch = launch();
        MaterialButton start = first(launch.getWindow().getDecorView(), MaterialButton.class);
        assertNotNull("no button on the launch screen", start);
        start.performClick();
        Intent signIn = awaitSignIn(launch);
        assertEquals(AuthActivity.class.getName(), signIn.getComponent().getClassName());
        return Robolectric.buildActivity(AuthActivity.class, signIn).setup().get();
    }

    @Test
    public void typedDriverIdSignsInAndOpensLoginTypeChoice() throws Exception {
        AuthActivity activity = openSignIn();

        // the barcode city opens on the scan screen; its "enter manually" button leads to the driver id screen
        Fragment scan = waitFor(activity, BarcodeScanFragment.class);
        BaseAuthOrDividerBinding scanViews = DataBindingUtil.getBinding(scan.getView());
        assertNotNull("scan screen has no binding", scanViews);
        scanViews.primaryButton.performClick();

        Fragment input = waitFor(activity, BarcodeInputFragment.class);
        EditText driverId = first(input.getView(), EditText.class);
        MaterialButton submit = first(input.getView(), MaterialButton.class);
        assertNotNull("no driver id field", driverId);
        assertNotNull("no driver id button", submit);
        driverId.setText("D-4821");
        idle();
        assertTrue("driver id button stays disabled", submit.isEnabled());
        submit.performClick();

        // Cognito is asked to sign in the scan key; its auth-type challenge leads to the choice of login type
        waitFor(activity, ChooseLoginTypeFragment.class);
        assertEquals(Login.LoginMethod.SCAN_AND_CHOOSE, AuthenticationManager.getInstance().getMethod());
        assertEquals("SCAN_AND_CHOOSE::tenant-1::D-4821", AuthenticationManager.getInstance().getCognitoAuth().getUsername());
    }

    @Test
    public void scannedDriverCodeSignsInAndOpensLoginTypeChoice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AuthActivity activity = openSignIn();

        // "scan code" on the scan screen opens the camera screen (ScanActivity) for a result
        Fragment scan = waitFor(activity, BarcodeScanFragment.class);
        BaseAuthOrDividerBinding scanViews = DataBindingUtil.getBinding(scan.getView());
        assertNotNull("scan screen has no binding", scanViews);
        scanViews.secondaryButton.performClick();
        Intent scanIntent = null;
        for (int i = 0; i < 50 && scanIntent == null; i++) {
            idle();
            scanIntent = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the scan screen opened nothing", scanIntent);
        assertEquals(ScanActivity.class.getName(), scanIntent.getComponent().getClassName());

        // the camera decodes the driver's code and hands it to the scanner's callback, as zxing does
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        scanner.barcodeResult(new BarcodeResult(new Result("D-7730", null, null, BarcodeFormat.QR_CODE), null));
        assertTrue("the camera screen stays open after a scan", scanner.isFinishing());
        shadowOf(activity).receiveResult(scanIntent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        waitFor(activity, ChooseLoginTypeFragment.class);
        assertEquals("SCAN_AND_CHOOSE::tenant-1::D-7730", AuthenticationManager.getInstance().getCognitoAuth().getUsername());
    }
}
