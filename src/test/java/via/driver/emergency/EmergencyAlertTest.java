package via.driver.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.SignInWalk;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.general.ViaDriverApp;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.map.MapV2Fragment;
import via.viavan.driver.R;

/**
 * In a city with the emergency button on, a v2 driver holds the map's support button and confirms the alert;
 * a driver-emergency-alert event with the driver's location reaches the notification service, and the city's emergency number is called. An alert the service
 * does not take is offered again, and the retry sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyAlertTest {

    private BackendServer backend;
    private ActivityController<MapActivityV2> mapScreen;

    @BeforeClass
    public static void installRetrofit() throws Exception {
        MainLooperRetrofit.install();
    }

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().v2(true).emergencyButton(true).start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void stopBackend() {
        // The map closed and signed out, the next test signs in through the sign-in screen again.
        if (mapScreen != null) mapScreen.pause().stop().destroy();
        AuthenticationManager.getInstance().logout();
        backend.stop();
    }

    /** A signed-in v2 driver on the map at 40.0123, -73.0456; the map's fragment. */
    private MapV2Fragment mapWithDriverLocated() throws Exception {
        mapScreen = Robolectric.buildActivity(MapActivityV2.class, V2Driver.signInV2(RuntimeEnvironment.getApplication())).setup();
        MapV2Fragment map = V2Driver.shownMap(mapScreen.get());
        shadowOf(SignInWalk.locationManager()).simulateLocation(V1Driver.fix(40.0123, -73.0456));
        V2Driver.await("the driver's location is not known", () -> ViaDriverApp.getSessionManager().getCurrentLocation() != null);
        return map;
    }

    /** Awaits the map's dialog with this tag and taps its positive button. */
    private static void confirm(MapV2Fragment map, String tag) throws InterruptedException {
        DialogFragment[] dialog = new DialogFragment[1];
        V2Driver.await("no " + tag + " shown", () -> {
            dialog[0] = (DialogFragment) map.getChildFragmentManager().findFragmentByTag(tag);
            return dialog[0] != null && dialog[0].getDialog() != null && dialog[0].getDialog().isShowing();
        });
        ((AlertDialog) dialog[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The one event the stand-in got: the driver's emergency alert at the driver's location. */
    private void assertAlertReceived() throws InterruptedException {
        V2Driver.await("the alert was not published", () -> !backend.events().isEmpty());
        List<JsonObject> events = backend.events();
        assertEquals(1, events.size());
        JsonObject event = events.get(0);
        assertEquals("driver-emergency-alert", event.get("event_type").getAsString());
        assertEquals("DriverApp", event.get("service_id").getAsString());
        assertEquals("1", event.get("driver_id").getAsString());
        assertEquals("tenant-1", event.get("service_provider").getAsString());
        assertEquals(40.0123, event.getAsJsonObject("dynamic_data").get("lat").getAsDouble(), 1e-6);
        assertEquals(-73.0456, event.getAsJsonObject("dynamic_data").get("lng").getAsDouble(), 1e-6);
        assertNotNull(event.get("external_event_id"));
    }

    /** With the city's emergency call on too, on a phone: the alert view shows, and once the call is allowed, the number is called. */
    @Test
    public void heldSupportButtonSendsTheAlertWithTheDriversLocation() throws Exception {
        backend.emergencyCall("+15550911");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        MapV2Fragment map = mapWithDriverLocated();
        MapV2Fragment.getBinding(map).toolbarButtons.closeButton.performLongClick();
        confirm(map, "EMERGENCY_DIALOG");
        SignInWalk.idle();
        assertEquals(View.VISIBLE, ((View) map.requireView().findViewById(R.id.qrScannerScanIndicationSuccessImage).getParent()).getVisibility());
        assertAlertReceived();

        // The system asks the driver, who allows the call.
        Activity activity = map.requireActivity();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(activity).grantPermissions(Manifest.permission.CALL_PHONE);
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+15550911", call.getDataString());
    }

    @Test
    public void unreachableServiceOffersTheAlertAgain() throws Exception {
        MapV2Fragment map = mapWithDriverLocated();
        MapV2Fragment.getBinding(map).toolbarButtons.closeButton.performLongClick();
        backend.stop();
        confirm(map, "EMERGENCY_DIALOG");
        // The failed alert is offered again; with the service back, the retry sends it.
        DialogFragment[] failed = new DialogFragment[1];
        V2Driver.await("the failed alert was not offered again", () -> {
            failed[0] = (DialogFragment) map.getChildFragmentManager().findFragmentByTag("EMERGENCY_ERROR_DIALOG");
            return failed[0] != null && failed[0].getDialog() != null && failed[0].getDialog().isShowing();
        });
        backend = new BackendServer().v2(true).emergencyButton(true).start(BackendServer.DEFAULT_PORT);
        confirm(map, "EMERGENCY_ERROR_DIALOG");
        assertAlertReceived();
    }
}
