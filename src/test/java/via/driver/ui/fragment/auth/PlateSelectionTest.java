package via.driver.ui.fragment.auth;

import static backend.SignInWalk.awaitShown;
import static backend.SignInWalk.idle;
import static backend.SignInWalk.nextStarted;
import static backend.SignInWalk.signInIntent;
import static backend.V1Driver.currentScreen;
import static backend.V1Driver.openAuth;
import static backend.V1Driver.signInUntilPlateScreen;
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V2Driver;
import via.driver.binding.AuthMotionBindingImpl;
import via.driver.binding.PlateOptionRowBinding;
import via.driver.binding.RecyclerBinding;
import via.driver.general.ViaAppContext;
import via.driver.ui.activity.AuthActivity;
import via.driver.ui.activity.map.MapActivity;
import via.viavan.driver.R;

/**
 * In v1, a driver who has no vehicle yet signs in; the backend refuses the driver calls with
 * VanMismatchError, AuthActivity goes to PlateInputFragment, the driver types a plate, the app
 * sends it with set_plate and goes on to the map.
 */
@RunWith(RobolectricTestRunner.class)
public class PlateSelectionTest {

    private BackendServer backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void installRetrofit() throws Exception {
        MainLooperRetrofit.install();
    }

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().loginMethod("VIA").plateRequired(true).start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
        // the app's singletons outlive a test in this sandbox: end the activities so their observers go
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    /** The app's start up to sign-in with user name and password; returns AuthActivity once it shows the plate screen. */
    private AuthActivity signInToPlateScreen() throws Exception {
        Intent signIn = signInIntent(started);
        assertEquals(AuthActivity.class.getName(), signIn.getComponent().getClassName());

        AuthActivity activity = openAuth(signIn, started);
        signInUntilPlateScreen(activity);
        assertNotNull("signed in session not saved", ViaAppContext.getAppSettings().getWhoAmI());
        assertTrue("a driver without a vehicle is not sent to plate input: " + currentScreen(activity),
                currentScreen(activity) instanceof PlateInputFragment);
        assertNull("the map opened before a plate was chosen", shadowOf(activity).getNextStartedActivity());
        return activity;
    }

    /** Types the plate into the plate screen's field and taps its submit button. */
    private static void submitPlate(AuthActivity activity, String plate) throws Exception {
        List<View> shown = awaitShown(() -> currentScreen(activity).requireView(), 2, 50);
        EditText field = null;
        MaterialButton submit = null;
        for (View v : shown) {
            if (v instanceof EditText) field = (EditText) v;
            else if (submit == null) submit = (MaterialButton) v;
        }
        assertNotNull("no plate field", field);
        assertNotNull("no submit button", submit);
        field.setText(plate);
        idle();
        submit.performClick();
    }

    @Test
    public void typedPlateIsSetAndOpensMap() throws Exception {
        AuthActivity activity = signInToPlateScreen();
        submitPlate(activity, "44-555-66");

        Intent next = nextStarted(activity, 200);
        assertEquals("the backend got another plate", "44-555-66", backend.getPlate());
        assertEquals("44-555-66", ViaAppContext.getAppSettings().getPlateNumber());
        assertNotNull("AuthActivity opened nothing after the plate was set", next);
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusedPlateKeepsDriverOnPlateScreen() throws Exception {
        AuthActivity activity = signInToPlateScreen();
        submitPlate(activity, "99-999-99");

        for (int i = 0; i < 30; i++) idle();
        assertNull("the backend took an unknown plate", backend.getPlate());
        assertNull("a refused plate was saved", ViaAppContext.getAppSettings().getPlateNumber());
        assertNull("the map opened after a refused plate", shadowOf(activity).getNextStartedActivity());
        assertTrue(currentScreen(activity) instanceof PlateInputFragment);
    }

    /** The plate screen's options sheet, once it shows (with a view other than gone, when given). */
    private static RecyclerBinding plateSheet(Fragment screen, View gone) throws InterruptedException {
        Fragment[] sheet = new Fragment[1];
        V2Driver.await("no plate list", () -> (sheet[0] = screen.getChildFragmentManager().findFragmentByTag(BottomSheetPlateOptions.class.getSimpleName())) != null
                && sheet[0].getView() != null && sheet[0].getView() != gone && sheet[0].getView().isShown());
        return DataBindingUtil.getBinding(sheet[0].getView());
    }

    /** With plate autofill the fleet's plates come as a list: its link lets the driver type, the screen's list icon brings it back, and a plate picked from it is set. */
    @Test
    public void plateFromTheListIsSetAndOpensMap() throws Exception {
        backend.licensePlateAutofill(true);
        AuthActivity activity = signInToPlateScreen();
        Fragment screen = currentScreen(activity);
        AuthMotionBindingImpl plateScreen = DataBindingUtil.getBinding(screen.requireView());

        RecyclerBinding sheet = plateSheet(screen, null);
        assertEquals(activity.getString(R.string.type_it_myself_link), sheet.messageText.getText().toString());
        V2Driver.tap(sheet.messageText);
        V2Driver.await("the field stays locked after the link", plateScreen.inputField::isEnabled);

        V2Driver.tap(plateScreen.logo);
        RecyclerView list = plateSheet(screen, sheet.getRoot()).recyclerView;
        PlateOptionRowBinding row = DataBindingUtil.getBinding(V2Driver.layOutRow(list, 1).itemView);
        assertEquals("44-555-66", row.getPlate().getPlate());
        V2Driver.tap(row.rootLayout);
        V2Driver.await("the picked plate is not in the field", () -> "44-555-66".equals(plateScreen.inputField.getText().toString()));
        V2Driver.tap(plateScreen.submitButton);

        Intent next = nextStarted(activity, 200);
        assertEquals("44-555-66", backend.getPlate());
        assertNotNull("AuthActivity opened nothing after the plate was set", next);
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
    }
}
