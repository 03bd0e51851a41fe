package via.driver.v2.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.binding.MapFragmentBinding;
import via.driver.menu2.ListItemType;
import via.driver.menu2.MenuAdapter;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.v2.auth.AuthActivityV2;
import via.driver.v2.plan.PlanViewModel;
import via.driver.viewmodel.SessionStorageKt;
import via.viavan.driver.R;

/**
 * A v2 driver off shift taps Log out in the map's menu, says yes, and is signed out onto the sign-in screen, where the
 * next driver signs in with their own account, phone number and plan;
 * with the city's auto-logout on, a driver who leaves the map untouched is shown the countdown and then signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuLogoutTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).driver("sam@example.com", BackendServer.PASSWORD, 2, "Sam", "Driver", "+15550002").start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void logoutRowSignsOutToSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent toMap = V2Driver.signInV2(app);
        assertTrue("not signed in", AuthenticationManager.getInstance().isAuthenticated());
        MapActivityV2 activity = Robolectric.buildActivity(MapActivityV2.class, toMap).setup().get();
        MapV2Fragment map = V2Driver.shownMap(activity);
        MapFragmentBinding binding = V2Driver.openMenu(map);

        // Off shift the menu offers Log out.
        RecyclerView list = binding.drawerMenu.menuList;
        MenuAdapter adapter = (MenuAdapter) list.getAdapter();
        V2Driver.await("the menu shows no Log out row", () -> V2Driver.menuRow(adapter, ListItemType.LOGOUT) >= 0);
        // Log out is the list's last row: scroll it into the laid-out window.
        RecyclerView.ViewHolder row = V2Driver.layOutRow(list, V2Driver.menuRow(adapter, ListItemType.LOGOUT));
        assertNotNull("the Log out row is not laid out", row);
        row.itemView.performClick();

        // The logout confirmation; nothing is signed out before the driver says yes.
        DialogFragment[] dialog = new DialogFragment[1];
        V2Driver.await("no logout confirmation shown", () -> {
            dialog[0] = (DialogFragment) map.getChildFragmentManager().findFragmentByTag("LOGOUT_DIALOG");
            return dialog[0] != null && dialog[0].getDialog() != null && dialog[0].getDialog().isShowing();
        });
        assertTrue("signed out before confirming", AuthenticationManager.getInstance().isAuthenticated());
        // What the map opened before (e.g. intents without a component) is not this test's.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        ((AlertDialog) dialog[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent[] next = new Intent[1];
        V2Driver.await("the sign-in screen did not open after logout", () -> {
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && AuthActivityV2.class.getName().equals(i.getComponent().getClassName())) next[0] = i;
            }
            return next[0] != null;
        });
        assertFalse("still signed in after logout", AuthenticationManager.getInstance().isAuthenticated());
        assertTrue("the map screen stayed open", activity.isFinishing());

        // the next driver of the fleet signs in on that screen (it stays until their code is typed)
        AuthActivityV2 auth = Robolectric.buildActivity(AuthActivityV2.class, next[0]).setup().get();
        V2Driver.phoneSignIn(auth, "5550002");
        Intent toNextMap = V1Driver.awaitStarted(auth, MapActivityV2.class);
        V2Driver.await("the next driver's account not stored", () -> SessionStorageKt.getDriverInfo(app) != null && "Sam".equals(SessionStorageKt.getDriverInfo(app).getFirstName()));
        assertEquals("+15550002", SessionStorageKt.getDriverInfo(app).getPhoneNumber());
        PlanViewModel plan = Robolectric.buildActivity(MapActivityV2.class, toNextMap).setup().get().planViewModel;
        V2Driver.await("no plan of the next driver", () -> plan.getShiftStatusLive().getValue() != null && "2".equals(plan.getShiftStatusLive().getValue().getDriverId()));
    }

    /** Whether the auto-logout countdown (auto_logout_layout) is showing. */
    private static boolean countdownShown() {
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown != null && shown.isShowing() && shown.findViewById(R.id.autoLogoutProgress) != null;
    }

    @Test
    public void untouchedMapLogsOutAfterTheCountdown() throws Exception {
        backend.autoLogout(1);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent toMap = V2Driver.signInV2(app);
            MapActivityV2 activity = Robolectric.buildActivity(MapActivityV2.class, toMap).setup().get();
            V2Driver.shownMap(activity);
            PlanViewModel plan = activity.planViewModel;
            V2Driver.await("no plan loaded", () -> plan.getShiftStatusLive().getValue() != null);

            // A touch within the second restarts the no-interaction timer; a second later, untouched, the countdown shows.
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            main.idleFor(Duration.ofMillis(600));
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            main.idleFor(Duration.ofMillis(600));
            assertFalse("the countdown showed although the driver touched the map", countdownShown());
            main.idleFor(Duration.ofMillis(600));
            assertTrue("no auto-logout countdown", countdownShown());
            assertTrue("signed out before the countdown ended", AuthenticationManager.getInstance().isAuthenticated());
            while (shadowOf(activity).getNextStartedActivity() != null) { }

            // The ten-second countdown runs out; the sign-in screen takes the map's place.
            Intent[] next = new Intent[1];
            V2Driver.await("the sign-in screen did not open after the countdown", () -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(AuthActivityV2.class.getName(), next[0].getComponent().getClassName());
            assertFalse("still signed in after the countdown", AuthenticationManager.getInstance().isAuthenticated());
        } finally {
            backend.autoLogout(0);
        }
    }
}
