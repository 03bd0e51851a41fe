package via.driver.v2.shift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V2Driver;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.map.MapV2Fragment;
import via.driver.v2.plate.PlateV2Fragment;
import via.viavan.driver.R;

/** J10 v2: off shift on MapActivityV2, the bottom bar's start-shift button fetches the fleet's shifts and the plate screen opens. */
@RunWith(RobolectricTestRunner.class)
public class StartShiftV2Test {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).fixedLineShifts(true).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static Fragment shown(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void startShiftButtonOpensPlateScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        V2Driver.signInDirect();
        V2Driver.endShift();
        MapActivityV2 activity = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        V2Driver.await("the map was not shown", () -> shown(host) instanceof MapV2Fragment && shown(host).getView() != null);

        MapV2Fragment.getBinding((MapV2Fragment) shown(host)).vehicleDetail.secondaryButton.performClick();

        V2Driver.await("the start-shift button did not open the plate screen", () -> shown(host) instanceof PlateV2Fragment);
        assertEquals(R.id.plateV2Fragment, host.getNavController().getCurrentDestination().getId());
    }
}
