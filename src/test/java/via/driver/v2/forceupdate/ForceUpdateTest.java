/*
 * Walks the real sign-in under Robolectric against a local backend, once with the backend's
 * minimum above the app's version and once with it equal, and checks who asked for an update and
 * where the driver ended up. Each test builds its own backend into the shared field, and
 * stopBackend stops it and resets the static update availability. freshAuthentication clears the
 * sign-in singleton before each test. Both tests start their backend before calling
 * signInAndSendPlate, which only taps submit and leaves all waiting to the caller.
 */
package via.driver.v2.forceupdate;

import static backend.SignInWalk.awaitShown;
import static backend.SignInWalk.firstButton;
import static backend.SignInWalk.fields;
import static backend.SignInWalk.idle;
import static backend.SignInWalk.nextStarted;
import static backend.SignInWalk.signInIntent;
import static backend.SignInWalk.typeAndTap;
import static backend.V1Driver.currentScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import via.driver.binding.FragmentInAppUpdateInstallBinding;
import via.driver.general.ViaAppContext;
import via.driver.ui.activity.AuthActivity;
import via.driver.ui.activity.map.MapActivity;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.PlateInputFragment;
import via.driver.ui.fragment.auth.UserPasswordFragment;
import via.viavan.driver.R;

/**
 * The city config turns forced update on (features.force_update.android); the app (9.12.4) sends
 * its plate, the backend refuses an app below the minimum with DriverAppForceUpdate, and the plate
 * screen's activity-scoped ForceUpdateViewModel asks for the update: the update bottom sheet opens
 * and the driver does not reach the map; its Update, the update blocking, quits the app and opens the store, which offers
 * the update (the Play Core stand-in). With the app at the minimum, the driver goes on to the map.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateTest {

    private BackendServer backend;

    @BeforeClass
    public static void installRetrofit() throws Exception {
        MainLooperRetrofit.install();
    }

    /** A new process starts without the sign-in singleton an earlier test's run left behind (Robolectric keeps statics). */
    @Before
    public void freshAuthentication() throws Exception {
        // The field is private, so it is read with getDeclaredField and opened with setAccessible;
        // being static, it is set with a null target.
        Field instance = AuthenticationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopBackend() {
        // Null when a test failed before its backend started.
        if (backend != null) backend.stop();
        // Only the outdated test raises this static, so it is put back here to keep it from
        // leaking into a later test.
        AppUpdateManager.availableUpdate = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    /** The app's start, sign-in with user name and password, then the plate typed into the plate screen and sent. */
    private AuthActivity signInAndSendPlate(String plate) throws Exception {
        Intent signIn = signInIntent();

        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, signIn).setup().get();
        // The supplier gives null until the user-password screen is current, which keeps
        // awaitShown waiting until then.
        List<View> shown = awaitShown(() -> currentScreen(activity) instanceof UserPasswordFragment ? currentScreen(activity).requireView() : null, 3, 100);
        List<EditText> fields = fields(shown);
        MaterialButton button = firstButton(shown);
        // typeAndTap fills the fields in order, so exactly two are needed: the user name, then the
        // password.
        assertEquals("username and password fields", 2, fields.size());
        typeAndTap(fields, button, "dana@example.com", "secret");

        // Idles at most 200 rounds, stopping as soon as the plate screen is current; the assertion
        // below then names the screen reached instead.
        for (int i = 0; i < 200 && !(currentScreen(activity) instanceof PlateInputFragment); i++) idle();
        assertTrue("not sent to plate input: " + currentScreen(activity), currentScreen(activity) instanceof PlateInputFragment);

        shown = awaitShown(() -> currentScreen(activity).requireView(), 2, 50);
        EditText field = null;
        MaterialButton submit = null;
        // The last EditText is taken as the plate field and the first other view as submit; the
        // cast assumes every other view shown is a MaterialButton.
        for (View v : shown) {
            if (v instanceof EditText) field = (EditText) v;
            else if (submit == null) submit = (MaterialButton) v;
        }
        assertNotNull("no plate field", field);
        assertNotNull("no submit button", submit);
        field.setText(plate);
        // Lets the text change settle before the tap, so the submit sees the plate.
        idle();
        submit.performClick();
        return activity;
    }

    @Test
    public void outdatedAppIsAskedToUpdate() throws Exception {
        // 9.12.4 is below 9.13, so the backend refuses the plate.
        backend = new BackendServer().loginMethod("VIA").plateRequired(true).forceUpdate("9.13").start(BackendServer.DEFAULT_PORT);
        // Set before sign-in so the update check made after the refusal finds an update.
        AppUpdateManager.availableUpdate = UpdateAvailability.UPDATE_AVAILABLE;
        AuthActivity activity = signInAndSendPlate("44-555-66");
        Fragment plateScreen = currentScreen(activity);
        // The sheet is added under its class name as tag, in the plate screen's child fragment
        // manager.
        String tag = InAppUpdateInstallBottomSheetDialog.class.getName();
        for (int i = 0; i < 200 && plateScreen.getChildFragmentManager().findFragmentByTag(tag) == null; i++) idle();

        // A provider on the activity returns the same activity-scoped view model the plate screen
        // used, so its last dialog state can be read here.
        AppUpdateDialogAssets asked = new ViewModelProvider(activity).get(ForceUpdateViewModel.class).getDialogState().getValue();
        assertNotNull("the force update view model did not ask for the update", asked);
        assertEquals(activity.getString(R.string.in_app_update_popup_title_required), asked.getTitle());
        // The button text is kept as a resource id, while the title above is compared as a
        // resolved string.
        assertEquals(R.string.in_app_update_popup_button_update, asked.getButtonText());
        Fragment sheet = plateScreen.getChildFragmentManager().findFragmentByTag(tag);
        assertNotNull("the update sheet did not open", sheet);
        assertTrue("the update sheet is not shown", sheet.isAdded() && sheet.getView() != null);
        // A null plate means the refused plate was not recorded.
        assertNull("the backend took the plate of an outdated app", backend.getPlate());
        assertNull("the map opened for an outdated app", shadowOf(activity).getNextStartedActivity());

        // The confirm button is reached through the sheet's data binding.
        DataBindingUtil.<FragmentInAppUpdateInstallBinding>getBinding(sheet.requireView()).confirmBinding.confirmButton.performClick();
        idle();
        assertTrue("Update of a blocking update did not quit the app", activity.isFinishing());
        boolean[] store = new boolean[1];
        for (int i = 0; i < 200 && !store[0]; i++) {
            // Each round drains every start queued on the application, not only the activity, and
            // any intent with a market scheme counts as the store.
            for (Intent next; (next = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getData() != null && "market".equals(next.getData().getScheme())) store[0] = true;
            }
            idle();
        }
        assertTrue("Update did not open the store", store[0]);
    }

    @Test
    public void upToDateAppGoesOn() throws Exception {
        // The minimum equals the app's version, so equality passes the check.
        backend = new BackendServer().loginMethod("VIA").plateRequired(true).forceUpdate("9.12.4").start(BackendServer.DEFAULT_PORT);
        AuthActivity activity = signInAndSendPlate("44-555-66");
        Fragment plateScreen = currentScreen(activity);
        Intent next = nextStarted(activity, 200);
        assertNotNull("AuthActivity opened nothing after the plate was set", next);
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("44-555-66", backend.getPlate());
        assertEquals("44-555-66", ViaAppContext.getAppSettings().getPlateNumber());
        // A null dialog state means the view model never asked for an update.
        assertNull("an update was asked of an up-to-date app", new ViewModelProvider(activity).get(ForceUpdateViewModel.class).getDialogState().getValue());
        assertNull(plateScreen.getChildFragmentManager().findFragmentByTag(InAppUpdateInstallBottomSheetDialog.class.getName()));
    }
}
