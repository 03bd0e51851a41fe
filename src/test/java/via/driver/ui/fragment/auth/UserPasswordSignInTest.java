package via.driver.ui.fragment.auth;

import static backend.SignInWalk.awaitShown;
import static backend.SignInWalk.firstButton;
import static backend.SignInWalk.fields;
import static backend.SignInWalk.nextStarted;
import static backend.SignInWalk.signInIntent;
import static backend.SignInWalk.typeAndTap;
import static backend.V1Driver.answer;
import static backend.V1Driver.openAuth;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import via.driver.general.ViaAppContext;
import via.driver.ui.activity.AuthActivity;
import via.driver.ui.activity.LaunchActivity;
import via.driver.ui.activity.map.MapActivity;
import via.viavan.driver.R;

/**
 * In a city whose sign-in method is VIA, AuthActivity shows the username/password screen (its title and the switch-service link);
 * a wrong password is refused; signing in with the driver's own saves the session and opens the map.
 * In a city that signs in at Cognito by user name, a new driver gives the temporary password, makes a password, and signs in with it next time.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPasswordSignInTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().loginMethod("VIA").start(BackendServer.DEFAULT_PORT);
    }

    private final List<ActivityController<?>> started = new ArrayList<>();

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void signOut() {
        // the app's singletons outlive a test in this sandbox: end the activities and the sign-in provider
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        AuthenticationManager.getInstance().resetAuth();
    }

    @Test
    public void signInWithUserAndPasswordOpensMap() throws Exception {
        backend.loginMethod("VIA").switchCitiesAtLogin(true);
        // the app's start: LaunchActivity finds the city by location, loads its config and opens sign-in
        Intent signIn = signInIntent();
        assertEquals(AuthActivity.class.getName(), signIn.getComponent().getClassName());

        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, signIn).setup().get();
        List<View> shown = awaitShown(() -> activity.getWindow().getDecorView(), 3, 100);
        System.out.println("SIGN-IN SCREEN: " + shown);
        List<EditText> fields = fields(shown);
        MaterialButton login = firstButton(shown);
        assertEquals("username and password fields", 2, fields.size());
        assertNotNull("no sign-in button", login);

        // the app routed the VIA city to the username/password screen
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        assertNotNull("no sign-in navigation host", host);
        assertTrue("not the username/password screen: " + host.getChildFragmentManager().getFragments(),
                host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof UserPasswordFragment);
        // the screen's title and the switch-service link
        assertTrue("no title on the sign-in screen", shows(activity.getWindow().getDecorView(), activity.getString(R.string.login_title_login)));
        assertTrue("no switch-service link on the sign-in screen", shows(activity.getWindow().getDecorView(), activity.getString(R.string.switch_service)));

        // a wrong password is refused: no session, no next screen
        typeAndTap(fields, login, "dana@example.com", "wrong-password");
        assertNull("opened a screen with a wrong password", nextStarted(activity, 50));
        assertNull("signed in with a wrong password", ViaAppContext.getAppSettings().getWhoAmI());

        typeAndTap(fields, login, "dana@example.com", BackendServer.PASSWORD);
        Intent next = nextStarted(activity, 200);
        assertNotNull("signed in session not saved", ViaAppContext.getAppSettings().getWhoAmI());
        assertEquals("dana@example.com", ViaAppContext.getAppSettings().getSavedEmail());
        assertNotNull("AuthActivity opened nothing after sign-in", next);
        System.out.println("NEXT SCREEN: " + next.getComponent().getClassName());
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newDriverGivesTemporaryPasswordThenSignsInWithOwn() throws Exception {
        backend.loginMethod("USER_INPUT_AND_CHOOSE");
        CognitoUserPool.createUser("USER_INPUT_AND_CHOOSE::tenant-1::dana@example.com", "Temp-4821");
        AuthActivity activity = openAuth(signInIntent(started), started);
        answer(activity, UsernameFragment.class, "dana@example.com");
        answer(activity, TemporaryPasswordFragment.class, "Temp-4821");
        answer(activity, CreatePasswordFragment.class, "NewPass123", "NewPass123");
        answer(activity, PlateInputFragment.class);

        // back on the plate screen signs the driver out; the next sign-in asks for the password made
        activity.onBackPressed();
        answer(activity, UsernameFragment.class, "dana@example.com");
        answer(activity, EnterPasswordFragment.class, "NewPass123");
        answer(activity, PlateInputFragment.class);
        assertTrue("not signed in", AuthenticationManager.getInstance().isAuthenticated());
    }

    /** Whether a shown TextView under view shows text. */
    private static boolean shows(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
