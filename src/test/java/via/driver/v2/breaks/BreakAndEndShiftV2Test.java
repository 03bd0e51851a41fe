package via.driver.v2.breaks;

import static backend.V2Driver.await;
import static backend.V2Driver.signInAndStartShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V2Driver;
import via.driver.binding.MapFragmentBinding;
import via.driver.binding.NavigationFragmentBinding;
import via.driver.menu2.MenuAdapter;
import via.driver.menu2.ListItemType;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.map.MapV2Fragment;
import via.driver.v2.map.NavigationFragment;
import via.driver.v2.shift.ShiftState;
import via.driver.v2.shift.ShiftViewModel;
import via.viavan.driver.R;

/**
 * In v2, on the v2 map screen (MapActivityV2 with MapV2Fragment and its NavigationFragment), the driver's
 * spontaneous break request reaches the server and shows as added, and ending the shift from the menu turns the shift off.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BreakAndEndShiftV2Test {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The v2 map screen, once MapV2Fragment and its NavigationFragment have made their activity-scoped view models. */
    private static ActivityController<MapActivityV2> openMap() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MapActivityV2> controller = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup();
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        await("NavigationFragment not shown", () -> {
            Fragment map = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (!(map instanceof MapV2Fragment) || map.getView() == null) return false;
            Fragment nav = map.getChildFragmentManager().findFragmentById(R.id.navigation_host_fragment);
            return nav instanceof NavigationFragment && nav.getView() != null;
        });
        return controller;
    }

    /** The navigation bar's break card (the spontaneous break result) on the map's NavigationFragment. */
    private static View breakCard(MapActivityV2 activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment nav = host.getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().findFragmentById(R.id.navigation_host_fragment);
        return DataBindingUtil.<NavigationFragmentBinding>findBinding(nav.requireView()).toolbar.routeHeader.getRoot();
    }

    /**
     * The menu's break row opens the break popup; the driver confirms, the server adds the break and the break notification
     * shows it added. The bar shows its break card only then.
     */
    @Test
    public void breakRequestIsAddedAndShown() throws Exception {
        signInAndStartShift();
        ActivityController<MapActivityV2> controller = openMap();
        try {
            SpontaneousBreakViewModel breaks = new ViewModelProvider(controller.get()).get(SpontaneousBreakViewModel.class);
            assertTrue(!backend.isOnBreak());

            // On shift with a break available in the plan, the menu offers the break row.
            MapFragmentBinding map = V2Driver.openMenu(V2Driver.shownMap(controller.get()));
            MenuAdapter rows = (MenuAdapter) map.drawerMenu.menuList.getAdapter();
            V2Driver.await("the menu offers no break row", () -> V2Driver.menuRow(rows, ListItemType.START_BREAK) >= 0);
            V2Driver.tap(V2Driver.layOutRow(map.drawerMenu.menuList, V2Driver.menuRow(rows, ListItemType.START_BREAK)).itemView);
            V2Driver.await("the break popup did not open", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            View card = breakCard(controller.get());
            assertFalse("the bar shows a break card with no break asked", card.isShown());
            Dialog popup = ShadowDialog.getLatestDialog();
            V2Driver.tap(popup.findViewById(R.id.spontaneousBreakConfirmButton));
            assertEquals(SpontaneousBreakStatus.PENDING, breaks.getDisplayData().getValue().getStatus());
            V2Driver.await("the break popup stayed open", () -> !popup.isShowing());
            await("break request not received", backend::isOnBreak);
            await("break result not shown", () -> breaks.getDisplayData().getValue().getStatus() == SpontaneousBreakStatus.SUCCESS);
            SpontaneousBreakUiData shown = breaks.getDisplayData().getValue();
            assertTrue(shown.isVisible());
            assertTrue(shown.isFinished());
            await("the bar shows no break card", card::isShown);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The driver ends the shift on the map screen; the server's shift is off and so is the app's shift state. */
    @Test
    public void endShiftTurnsShiftOff() throws Exception {
        signInAndStartShift();
        ActivityController<MapActivityV2> controller = openMap();
        try {
            ShiftViewModel shift = new ViewModelProvider(controller.get()).get(ShiftViewModel.class);
            await("shift not shown on", () -> shift.getShiftStateLive().getValue() == ShiftState.ON);

            // The menu's End shift row, then the confirmation's confirm button.
            V2Driver.endShiftFromMenu(V2Driver.shownMap(controller.get()));
            await("end shift not received", () -> "OFF".equals(backend.getShiftStatus()));
            // the driver's fixes keep the heartbeat going; the one naming the new plan fetches it, which says the shift is off
            await("shift state not off", () -> shift.getShiftStateLive().getValue() == ShiftState.OFF, () -> V2Driver.gpsFix(40.01, -73.01));
            assertTrue(!shift.hasShiftState());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
