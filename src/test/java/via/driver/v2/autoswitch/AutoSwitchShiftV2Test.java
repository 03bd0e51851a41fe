package via.driver.v2.autoswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.SignInWalk;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.binding.AnimatedStopBinding;
import via.driver.binding.MapFragmentBinding;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.map.MapV2Fragment;
import via.driver.viewmodel.stops.UpcomingStopsViewModel;
import via.viavan.driver.R;

/** On a plan that switches shifts on arrival, the driver taps "I'm here" at the shift-switch stop on the v2 map; the automatic shift switch starts and succeeds when the next shift's plan comes, its card naming the new shift's line. */
@RunWith(RobolectricTestRunner.class)
public class AutoSwitchShiftV2Test {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().v2(true).shiftSwitchAt(101).start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void arrivalAtShiftSwitchStopStartsTheSwitch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        V2Driver.signInAndStartShift();
        MapActivityV2 activity = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup().get();
        MapFragmentBinding map = MapV2Fragment.getBinding(V2Driver.shownMap(activity));
        // The driver's fixes keep the heartbeat going; its answers bring each new plan.
        shadowOf(SignInWalk.locationManager()).simulateLocation(V1Driver.fix(40.01, -73.01));
        AutoSwitchShiftViewModel autoSwitch = new ViewModelProvider(activity).get(AutoSwitchShiftViewModel.class);
        UpcomingStopsViewModel current = new ViewModelProvider(activity).get(UpcomingStopsViewModel.class);
        V2Driver.await("the current stop is not the shift-switch stop", () -> current.getStopPointData().getValue() != null && "101".equals(current.getStopPointData().getValue().getId()));
        assertEquals(View.VISIBLE, map.drawerBinding.getRoot().getVisibility());

        String before = backend.shiftId();

        // The current-stop card's "I'm here" button.
        V2Driver.tap(map.drawerBinding.header.button);

        V2Driver.await("the automatic shift switch did not start", () -> Boolean.TRUE.equals(autoSwitch.getAutoStartActive().getValue()));
        assertEquals("the current-stop sheet stays over the switch countdown", View.GONE, map.drawerBinding.getRoot().getVisibility());

        // The stand-in moves the driver to the next shift; the plan the app fetches next names it and the switch succeeds.
        V2Driver.await("the shift did not switch", () -> autoSwitch.getSwitchResult().getValue() != null
                && autoSwitch.getSwitchResult().getValue().getStatus() == ShiftSwitchResult.SUCCESS);
        assertNotEquals(before, backend.shiftId());
        assertEquals(Boolean.FALSE, autoSwitch.getAutoStartActive().getValue());
        // the success card names the line of the shift switched to (the stand-in's next fixed-line shift)
        AnimatedStopBinding card = DataBindingUtil.getBinding(activity.findViewById(R.id.switchShiftNotificationLayoutInclude));
        V2Driver.await("the success card does not name the new line", () -> card.titleView.isShown() && "Line 5".contentEquals(card.titleView.getText()));
    }
}
