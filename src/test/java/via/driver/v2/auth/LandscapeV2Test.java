package via.driver.v2.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.databinding.DataBindingUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.SignInWalk;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.binding.AuthFragmentBindingLandImpl;
import via.driver.ui.activity.LaunchActivity;
import via.driver.v2.map.MapActivityV2;
import via.viavan.driver.R;

/**
 * A landscape city (the stand-in's settings.landscape enabled and forced) and the device held in landscape.
 * AuthActivityV2 locks no orientation, so it and its sign-in screens inflate their layout-land layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class LandscapeV2Test {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).landscape(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The driver signs in held in landscape (phone number, then the texted code) and the v2 map opens. */
    @Test
    public void signInHeldInLandscapeOpensTheMap() throws Exception {
        // the device held in landscape from the start: LaunchActivity and AuthActivityV2 lock no orientation
        RuntimeEnvironment.setQualifiers("+land");
        Intent signIn = SignInWalk.signInIntent();
        AuthActivityV2 auth = Robolectric.buildActivity(AuthActivityV2.class, signIn).setup().get();
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, auth.getResources().getConfiguration().orientation);
        assertTrue("the sign-in screen did not take its landscape layout",
                DataBindingUtil.findBinding(auth.findViewById(R.id.nav_host)) instanceof AuthFragmentBindingLandImpl);

        V2Driver.phoneSignIn(auth, "5550001");
        Intent next = V1Driver.awaitStarted(auth, MapActivityV2.class);
        // the map's own landscape setup is LandscapeMapV2Test's: here the map is only created, held in landscape
        ActivityController<MapActivityV2> map = Robolectric.buildActivity(MapActivityV2.class, next).create();
        assertFalse(map.get().isFinishing());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, map.get().getResources().getConfiguration().orientation);

        // the city gains a sign-up page: the signed-in driver who starts the app again, held in landscape or upright, is
        // offered it, and Sign up opens it in the browser
        backend.signup(true);
        V2Driver.await("city config not loaded", V2Driver.requestCity()::get);
        V2Driver.installBrowser();
        for (String held : new String[] {"land", "port"}) {
            RuntimeEnvironment.setQualifiers("+" + held);
            LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            V2Driver.await("no sign-up button " + held, () -> again.findViewById(R.id.signUpButton) != null);
            again.findViewById(R.id.signUpButton).performClick();
            Intent page = V2Driver.awaitStarted(again, "Sign up did not open the sign-up page " + held, Intent.ACTION_VIEW);
            assertEquals(backend.url() + "signup", page.getDataString());
        }
    }
}
