package via.driver.v2.plate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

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
import backend.V2Driver;
import via.driver.binding.FragmentPlateV2Binding;
import via.driver.binding.PlateSearchFragmentBinding;
import via.driver.binding.SearchFragmentBinding;
import via.driver.v2.busroute.BusRouteInputV2Fragment;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.map.MapV2Fragment;
import via.driver.v2.shift.ErrorDialogUiData;
import via.driver.v2.shift.ShiftViewModel;
import via.viavan.driver.R;

/** In v2, the map bar's start-shift button asks for a plate (PlateV2Fragment, or its search page when the fleet offers three plates), then a line (BusRouteInputV2Fragment); the fleet starts the shift with both. */
@RunWith(RobolectricTestRunner.class)
public class PlateAndLineV2Test {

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

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shownWithView(NavHostFragment host, Class<T> type) throws InterruptedException {
        Fragment[] shown = new Fragment[1];
        V2Driver.await(type.getSimpleName() + " was not shown", () -> type.isInstance(shown[0] = host.getChildFragmentManager().getPrimaryNavigationFragment()) && shown[0].getView() != null);
        return (T) shown[0];
    }

    private MapActivityV2 activity;
    private NavHostFragment host;

    /** A v2 driver off shift on MapActivityV2 taps the bar's start-shift button: two fixed lines and two plates, so the plate screen opens. */
    private FragmentPlateV2Binding openPlateScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        V2Driver.signInDirect();
        V2Driver.endShift();
        activity = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup().get();
        host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        V2Driver.tap(MapV2Fragment.getBinding(shownWithView(host, MapV2Fragment.class)).vehicleDetail.secondaryButton);
        return DataBindingUtil.getBinding(shownWithView(host, PlateV2Fragment.class).getView());
    }

    /** The fleet no longer knows the plate the driver picked: no shift starts, the refusal reaches the shift view model, and the line screen gives way to the map. */
    @Test
    public void fleetRefusesUnknownPlateAndNoShiftStarts() throws Exception {
        FragmentPlateV2Binding plate = openPlateScreen();
        try {
            V2Driver.tap(plate.textViewSubtitle);
            V2Driver.tap(V2Driver.optionRow(shownWithView(host, PlateV2Fragment.class), "44-555-66"));
            SignInWalk.idle();
            backend.plates("11-222-33");
            V2Driver.tap(plate.buttonPrimary);
            V2Driver.submitLine(shownWithView(host, BusRouteInputV2Fragment.class), "Line 7");
            ShiftViewModel shift = new ViewModelProvider(activity).get(ShiftViewModel.class);
            V2Driver.await("the refusal did not reach the shift view model", () -> shift.getErrorLive().getValue() != null);
            ErrorDialogUiData refusal = shift.getErrorLive().getValue();
            assertEquals("unknown plate 44-555-66", refusal.getMessage());
            shownWithView(host, MapV2Fragment.class);
            assertEquals("OFF", backend.getShiftStatus());
            assertEquals(null, backend.getPlate());
        } finally {
            backend.plates("11-222-33", "44-555-66");
        }
    }

    /** With three plates on offer the plate box opens the plate search page; the driver types part of a plate, taps the one row left, then picks the line: the fleet starts that shift with the plate. */
    @Test
    public void threePlatesOpenTheSearchPageWhereTheDriverFindsTheirPlate() throws Exception {
        backend.plates("11-222-33", "44-555-66", "77-888-99");
        try {
            V2Driver.tap(openPlateScreen().textViewSubtitle);
            PlateV2SearchFragment search = shownWithView(host, PlateV2SearchFragment.class);
            SearchFragmentBinding header = ((PlateSearchFragmentBinding) DataBindingUtil.getBinding(search.getView())).header;
            header.searchInput.setText("888");
            RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
            V2Driver.await("the search page lists no plate for 888", () -> {
                row[0] = header.resultsList.getAdapter().getItemCount() == 1 ? V2Driver.layOutRow(header.resultsList, 0) : null;
                return row[0] != null;
            });
            V2Driver.tap(row[0].itemView);

            FragmentPlateV2Binding plate = DataBindingUtil.getBinding(shownWithView(host, PlateV2Fragment.class).getView());
            assertEquals("77-888-99", plate.textViewSubtitle.getText().toString());
            V2Driver.tap(plate.buttonPrimary);
            V2Driver.submitLine(shownWithView(host, BusRouteInputV2Fragment.class), "Line 7");
            V2Driver.await("the shift did not start", () -> "ON".equals(backend.getShiftStatus()));
            assertEquals("77-888-99", backend.getPlate());
            assertEquals("shift-c", backend.shiftId());
            shownWithView(host, MapV2Fragment.class);
        } finally {
            backend.plates("11-222-33", "44-555-66");
            V2Driver.endShift();
        }
    }
}
