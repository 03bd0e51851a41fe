/*
 * Robolectric tests that run LaunchActivity against a local backend seeded with extra cities,
 * simulate location fixes, and check which city config the config manager ends up holding and
 * whether AuthActivity is started. The backend starts once per class, and the After hook clears
 * the saved city so each test's launch does its own lookup. Network replies and location handling
 * arrive asynchronously, so each test polls a bounded number of rounds and idles the looper
 * between tries. The helpers find and hasText walk the view tree depth-first.
 */
package via.driver.ui.fragment.auth;

import static backend.SignInWalk.fix;
import static backend.SignInWalk.idle;
import static backend.SignInWalk.launch;
import static backend.SignInWalk.locationManager;
import static backend.SignInWalk.nextStarted;
import static backend.SignInWalk.tapStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.material.button.MaterialButton;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import via.driver.general.ViaDriverApp;
import via.driver.ui.activity.AuthActivity;
import via.driver.ui.activity.LaunchActivity;
import via.driver.v2.launch.CitySelectionFragment;
import via.viavan.driver.R;

/**
 * Where the city lookup by location finds more than one city, LaunchActivity shows the city
 * selection sheet; picking a city and confirming loads that city's config and opens sign-in.
 * The lookup finds the cities near the fix.
 */
@RunWith(RobolectricTestRunner.class)
public class CitySelectionTest {

    /**
     * Shared by all tests in the class: started once before them and stopped once after them.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        // a second city near the first (the driver's fix lies near both), a third far off
        backend = new BackendServer().city("2", "Second City", 40.0, -73.1).city("3", "Third City", 42.36, -71.06).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The app's singletons outlive a test here: the next test's driver starts with no city saved. */
    @After
    public void forgetCity() {
        // Without this, a city saved by one test would be found by the next test's launch, which
        // could then skip the lookup being tested.
        ViaDriverApp.getConfigManager().clearCityConfig();
    }

    /**
     * Depth-first search that returns the first view of the type whose isShown is true, meaning it
     * and all its ancestors are visible and attached; it returns null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Matches only the whole text of a TextView, not a substring; contentEquals compares
     * characters, so any styling on the text is ignored.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void pickingACityLoadsItsConfigAndOpensSignIn() throws Exception {
        LaunchActivity launch = launch();
        tapStart(launch);
        Location here = fix();
        LocationManager locationManager = locationManager();

        // two cities near the driver: the app asks which one (the city selection sheet)
        CitySelectionFragment sheet = null;
        RecyclerView list = null;
        // Up to 200 rounds; the fix is sent again in each round because the activity may start
        // listening only after an earlier fix was sent. The loop stops once the list has laid out
        // at least two rows.
        for (int i = 0; i < 200 && (list == null || list.getChildCount() < 2); i++) {
            shadowOf(locationManager).simulateLocation(here);
            idle();
            // Checked in every round, so any activity opened before a city is picked, for example
            // by auto-choosing one of the two cities, fails at once.
            assertNull("opened a screen before a city was picked", shadowOf(launch).getNextStartedActivity());
            sheet = (CitySelectionFragment) launch.getSupportFragmentManager().findFragmentByTag(CitySelectionFragment.class.getName());
            if (sheet != null && sheet.getView() != null) list = find(sheet.getView(), RecyclerView.class);
        }
        assertNotNull("no city selection shown", sheet);
        assertNotNull("no city list", list);
        // Exactly two rows: the third city, at 42.36/-71.06, is far from the fix and must not be
        // listed.
        assertEquals("both cities listed", 2, list.getChildCount());
        MaterialButton confirm = find(sheet.getView(), MaterialButton.class);
        assertNotNull("no confirm button", confirm);
        // Confirm must stay disabled until a row is picked.
        assertFalse("confirm enabled before a city is picked", confirm.isEnabled());

        View second = null;
        // Finds the row by its shown name, not by its position, so the order of the list does not
        // matter.
        for (int i = 0; i < list.getChildCount(); i++) if (hasText(list.getChildAt(i), "Second City")) second = list.getChildAt(i);
        assertNotNull("Second City not in the list", second);
        second.performClick();
        // Lets the click's selection update reach the confirm button before its enabled state is
        // checked.
        idle();
        assertTrue("confirm not enabled after picking a city", confirm.isEnabled());
        confirm.performClick();

        Intent next = nextStarted(launch, 200);
        // Id "2" and "Second City" are the values the backend was seeded with, so these two checks
        // show that the picked row's config was loaded.
        assertEquals("the picked city's config is loaded", "2", ViaDriverApp.getConfigManager().getCityConfig().getRealCityId());
        assertEquals("Second City", ViaDriverApp.getConfigManager().getCityConfig().cityName);
        assertNotNull("LaunchActivity opened nothing after the city was picked", next);
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A fix near the third city finds it alone: the app opens it with no choice. */
    @Test
    public void aFixNearAnotherCityFindsIt() throws Exception {
        LaunchActivity launch = launch();
        tapStart(launch);
        Location there = fix();
        // 42.35/-71.07 is about 0.01 degrees from the third city at 42.36/-71.06 and several
        // degrees from the second city at 40.0/-73.1, so the lookup should find only the third
        // city.
        there.setLatitude(42.35);
        there.setLongitude(-71.07);
        Intent next = null;
        // Ends as soon as any activity starts; with one city found, no selection sheet should be
        // in the way.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(locationManager()).simulateLocation(there);
            idle();
            next = shadowOf(launch).getNextStartedActivity();
        }
        assertNotNull("LaunchActivity opened nothing for a fix near the third city", next);
        // Only the loaded city name is checked here, not which activity was started.
        assertEquals("Third City", ViaDriverApp.getConfigManager().getCityConfig().cityName);
    }

    /** Switching service to a city the city-config service does not know: the refused config shows the network error with retry, and sign-in is not opened. */
    @Test
    public void switchToUnknownCityShowsErrorAndStays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // City "9" is not among the cities the backend serves, so the request for its config is
        // refused.
        Intent intent = LaunchActivity.IntentFactory.createSwitchServiceIntent(app, "9", false);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        android.app.Dialog dialog = null;
        // Waits up to 100 idle rounds for the refused request to surface as a dialog.
        for (int i = 0; i < 100 && dialog == null; i++) {
            idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull("no error shown for the refused city config", dialog);
        assertTrue(dialog.isShowing());
        // The dialog must be a MaterialDialog whose content is the retry network-error string.
        assertEquals(app.getString(R.string.launch_screen_try_again_network_error), ((MaterialDialog) dialog).getContentView().getText().toString());
        // The check is that the config is not "9", rather than a specific other id, since the test
        // only needs the refused city not to be applied.
        assertFalse("config of an unknown city applied", "9".equals(ViaDriverApp.getConfigManager().getCityConfig().getRealCityId()));
        assertNull("opened a screen although the city config was refused", shadowOf(launch).getNextStartedActivity());
    }
}
