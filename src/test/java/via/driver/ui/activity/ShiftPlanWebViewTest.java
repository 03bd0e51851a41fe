package via.driver.ui.activity;

import static backend.SignInWalk.idle;
import static backend.SignInWalk.nextStarted;
import static backend.SignInWalk.signInIntent;
import static backend.V1Driver.currentScreen;
import static backend.V1Driver.openAuth;
import static backend.V1Driver.served;
import static backend.V1Driver.signInUntilPlateScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import org.junit.After;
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
import via.driver.binding.AuthMotionBinding;
import via.driver.general.ViaAppContext;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.PlateInputFragment;
import via.viavan.driver.R;

/**
 * In v1, on the plate screen of a city with a shift plan page, the driver opens the shift plan; the app starts
 * WebViewActivity (Navigator.openShiftPlan) with the page link the city config gives, and the web view loads it
 * with the driver's session (token, driver id, city); the stand-in serves the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShiftPlanWebViewTest {

    private BackendServer backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void installRetrofit() throws Exception {
        MainLooperRetrofit.install();
    }

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    /** The app's start up to sign-in with user name and password; returns AuthActivity once it shows the plate screen. */
    private AuthActivity signInToPlateScreen() throws Exception {
        Intent signIn = signInIntent(started);

        AuthActivity activity = openAuth(signIn, started);
        signInUntilPlateScreen(activity);
        assertTrue("not on the plate screen: " + currentScreen(activity), currentScreen(activity) instanceof PlateInputFragment);
        return activity;
    }

    /** The plate screen's schedule entry (the binding's subtitleText, bound to ScheduleViewModel's mode). */
    private static View scheduleEntry(AuthActivity activity) throws InterruptedException {
        AuthMotionBinding binding = DataBindingUtil.getBinding(currentScreen(activity).requireView());
        for (int i = 0; i < 20; i++) idle();
        return binding.subtitleText;
    }

    @Test
    public void shiftPlanOpensConfiguredPageWithDriverSession() throws Exception {
        backend = new BackendServer().loginMethod("VIA").plateRequired(true).shiftPlan(true).start(BackendServer.DEFAULT_PORT);
        AuthActivity activity = signInToPlateScreen();
        View shiftPlan = scheduleEntry(activity);
        assertEquals("the shift plan entry is not shown", View.VISIBLE, shiftPlan.getVisibility());
        shiftPlan.performClick();

        Intent page = nextStarted(activity, 50);
        assertNotNull("the shift plan opened nothing", page);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend.url() + "shift_plan", page.getStringExtra("WebViewActivity.EXTRA_URL_TO_OPEN"));
        assertEquals(WebViewActivity.PageCategory.SHIFT_PLANNING, page.getSerializableExtra("WebViewActivity.EXTRA_CATEGORY"));

        ActivityController<WebViewActivity> webController = Robolectric.buildActivity(WebViewActivity.class, page).setup();
        started.add(webController);
        WebView web = webController.get().findViewById(R.id.webView);
        Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals(backend.url() + "shift_plan", loaded.buildUpon().clearQuery().build().toString());
        assertEquals(AuthenticationManager.getInstance().getAuthToken(), loaded.getQueryParameter("token"));
        assertEquals(ViaAppContext.getAppSettings().getDriverId(), loaded.getQueryParameter("driver_id"));
        assertEquals("1", loaded.getQueryParameter("city_id"));
        assertTrue("the shift plan page did not load", served(web).contains("Shift plan"));
    }

    /** Without a shift plan in the city config the plate screen offers no schedule entry to open. */
    @Test
    public void noShiftPlanNoEntry() throws Exception {
        backend = new BackendServer().loginMethod("VIA").plateRequired(true).start(BackendServer.DEFAULT_PORT);
        AuthActivity activity = signInToPlateScreen();
        View shiftPlan = scheduleEntry(activity);
        assertEquals(View.GONE, shiftPlan.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
