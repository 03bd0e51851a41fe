package via.driver.v2.plate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V2Driver;
import via.driver.binding.FixedLineBinding;
import via.driver.binding.FragmentPlateV2Binding;
import via.driver.binding.RecyclerBinding;
import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.v2.busroute.BusRouteInputV2Fragment;
import via.driver.v2.busroute.LineSelectionViewModel;
import via.driver.binding.PlateSearchFragmentBinding;
import via.driver.binding.SearchFragmentBinding;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.map.MapV2Fragment;
import via.driver.v2.model.shift.FixedLineData;
import via.driver.v2.network.feng.FengResponse;
import via.driver.v2.shift.ErrorDialogUiData;
import via.driver.v2.shift.ShiftApi;
import via.driver.v2.shift.ShiftViewModel;
import via.viavan.driver.R;

/** J8/J9 v2: the start-shift flow on MapActivityV2 asks for a plate (PlateV2Fragment, or its search page when the fleet offers three plates), then a line (BusRouteInputV2Fragment); the fleet starts the shift with both. */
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

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shownWithView(NavHostFragment host, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (type.isInstance(shown) && shown.getView() != null) return (T) shown;
            idle();
        }
        throw new AssertionError(type.getSimpleName() + " was not shown; now at " + host.getChildFragmentManager().getPrimaryNavigationFragment());
    }

    private MapActivityV2 activity;
    private NavHostFragment host;
    private ShiftViewModel shift;

    /** A v2 driver on MapActivityV2 starts the shift flow: two fixed lines and two plates, so the view model asks for a plate and the map's plate observer opens the plate screen. */
    private PlateV2Fragment openPlateScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        V2Driver.signInDirect();
        activity = Robolectric.buildActivity(MapActivityV2.class, MapActivityV2.Companion.createIntent(app, null)).setup().get();
        host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        shownWithView(host, MapV2Fragment.class);
        shift = new ViewModelProvider(activity).get(ShiftViewModel.class);
        shift.resetAndFetch();
        PlateV2Fragment plateScreen = shownWithView(host, PlateV2Fragment.class);
        assertEquals(R.id.plateV2Fragment, host.getNavController().getCurrentDestination().getId());
        return plateScreen;
    }

    /** Ends the shift through ShiftApi, as MapActivityV2Test does, so the other method starts off shift. */
    private static void endShift() throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        new ShiftApi(ViaDriverApp.getNetworkManager().feng()).endShift(new ViaCallback<FengResponse>() {
            @Override
            public void onSuccess(FengResponse response) { done.set(true); }

            @Override
            public void onError(BaseError error) { throw new AssertionError("end shift: " + error.getMessage()); }
        });
        for (int i = 0; i < 200 && !done.get(); i++) idle();
        assertTrue("end shift not answered", done.get());
    }

    @Test
    public void driverPicksPlateThenLineAndFleetStartsShiftWithBoth() throws Exception {
        PlateV2Fragment plateScreen = openPlateScreen();
        NavController nav = host.getNavController();
        FragmentPlateV2Binding plateBinding = DataBindingUtil.getBinding(plateScreen.getView());
        assertNotNull(plateBinding);

        // Tapping the plate box lists the fleet's plates in the options sheet; the driver picks the second.
        plateBinding.textViewSubtitle.performClick();
        BottomSheetStartShiftOptionsV2 sheet = null;
        for (int i = 0; i < 100 && (sheet == null || sheet.getView() == null); i++) {
            idle();
            for (Fragment f : plateScreen.getChildFragmentManager().getFragments())
                if (f instanceof BottomSheetStartShiftOptionsV2) sheet = (BottomSheetStartShiftOptionsV2) f;
        }
        assertNotNull("the plate options sheet was not shown", sheet);
        RecyclerView list = ((RecyclerBinding) DataBindingUtil.getBinding(sheet.getView())).recyclerView;
        List<String> offered = new ArrayList<>();
        FixedLineBinding chosen = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            FixedLineBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            offered.add(row.getLabel());
            if ("44-555-66".equals(row.getLabel())) chosen = row;
        }
        assertEquals(List.of("11-222-33", "44-555-66"), offered);
        chosen.container.performClick();
        idle();
        assertEquals("44-555-66", plateBinding.textViewSubtitle.getText().toString());
        assertTrue("submit stays disabled with a plate chosen", plateBinding.buttonPrimary.isEnabled());

        // Submitting the plate: with several lines on offer, PlateNavigation leads to the line screen.
        plateBinding.buttonPrimary.performClick();
        BusRouteInputV2Fragment lineScreen = shownWithView(host, BusRouteInputV2Fragment.class);
        assertEquals(R.id.busRouteInputV2Fragment, nav.getCurrentDestination().getId());
        assertEquals("OFF", backend.getShiftStatus());

        // The driver submits Line 7 as the line screen does; the fleet starts that shift with the chosen plate.
        FixedLineData line7 = null;
        for (FixedLineData line : shift.getFixedLines()) if ("Line 7".equals(line.getLineName())) line7 = line;
        assertNotNull("Line 7 is not offered", line7);
        new ViewModelProvider(lineScreen).get(LineSelectionViewModel.class).onNextClicked(line7);
        shownWithView(host, MapV2Fragment.class);
        assertEquals(R.id.mapV2Fragment, nav.getCurrentDestination().getId());
        assertEquals("ON", backend.getShiftStatus());
        assertEquals("44-555-66", backend.getPlate());
        assertEquals("shift-c", backend.shiftId());
        endShift();
    }

    /** The fleet refuses a plate it does not know: no shift starts, the refusal reaches the shift view model, and the line screen gives way to the map. */
    @Test
    public void fleetRefusesUnknownPlateAndNoShiftStarts() throws Exception {
        PlateV2Fragment plateScreen = openPlateScreen();
        // The plate screen's submit handler, given a plate the fleet never offered.
        new ViewModelProvider(plateScreen).get(PlateV2ViewModel.class).onSubmit("99-999-99");
        BusRouteInputV2Fragment lineScreen = shownWithView(host, BusRouteInputV2Fragment.class);
        new ViewModelProvider(lineScreen).get(LineSelectionViewModel.class).onNextClicked(shift.getFixedLines().get(0));
        for (int i = 0; i < 200 && shift.getErrorLive().getValue() == null; i++) idle();
        ErrorDialogUiData refusal = shift.getErrorLive().getValue();
        assertNotNull("the refusal did not reach the shift view model", refusal);
        assertEquals("unknown plate 99-999-99", refusal.getMessage());
        shownWithView(host, MapV2Fragment.class);
        assertEquals("OFF", backend.getShiftStatus());
        assertEquals(null, backend.getPlate());
    }

    /** With three plates on offer the plate box opens the plate search page; the driver types part of a plate and taps the one row left. */
    @Test
    public void threePlatesOpenTheSearchPageWhereTheDriverFindsTheirPlate() throws Exception {
        backend.plates("11-222-33", "44-555-66", "77-888-99");
        try {
            PlateV2Fragment plateScreen = openPlateScreen();
            ((FragmentPlateV2Binding) DataBindingUtil.getBinding(plateScreen.getView())).textViewSubtitle.performClick();
            PlateV2SearchFragment search = shownWithView(host, PlateV2SearchFragment.class);
            SearchFragmentBinding header = ((PlateSearchFragmentBinding) DataBindingUtil.getBinding(search.getView())).header;
            header.searchInput.setText("888");
            RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
            V2Driver.await("the search page lists no plate for 888", () -> {
                row[0] = header.resultsList.getAdapter().getItemCount() == 1 ? V2Driver.layOutRow(header.resultsList, 0) : null;
                return row[0] != null;
            });
            row[0].itemView.performClick();

            plateScreen = shownWithView(host, PlateV2Fragment.class);
            assertEquals("77-888-99", ((FragmentPlateV2Binding) DataBindingUtil.getBinding(plateScreen.getView())).textViewSubtitle.getText().toString());
        } finally {
            backend.plates("11-222-33", "44-555-66");
        }
    }
}
