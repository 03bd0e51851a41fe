package via.driver.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.binding.AuthButtonsBinding2;
import via.driver.binding.AuthSearchFragmentBinding;
import via.driver.menu2.ListItemType;
import via.driver.ui.activity.map.MapActivity;
import via.driver.ui.fragment.auth.BusRouteInputFragment;
import via.viavan.driver.R;
import via.driver.model.error.ErrorType;
import via.driver.ui.adapter.SearchAdapter;
import via.driver.ui.fragment.auth.LineSelectionViewModel;
import via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem;

/**
 * In v1, from the map's menu the line screen opens; the lines come from the lines service, the driver picks a line, its
 * trip and the first stop on the search page, submits, and the lines service keeps the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class LineSelectionTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainLooperRetrofit.install();
        backend = new BackendServer().loginMethod("VIA").start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The map opened, a shift started from its card and the menu's line row tapped: the line screen shows. */
    private static MapActivity openLineScreen(List<ActivityController<?>> started) throws Exception {
        MapActivity map = V1Driver.openMap(started);
        map.getBounds().animatedCard.actionButton.performClick();
        V1Driver.await("shift not started", () -> "ON".equals(backend.getShiftStatus()));
        V1Driver.tapMenuRow(map, ListItemType.LINE);
        V1Driver.await("the line screen did not open", () -> shown(map) instanceof BusRouteInputFragment && shown(map).getView() != null);
        return map;
    }

    /** The row for this id on the search page the line screen opened (RouteInfoSearchFragment's list), tapped. */
    private static void pickOnSearchPage(MapActivity map, String id) throws InterruptedException {
        V1Driver.await("no search page", () -> shown(map) instanceof RouteInfoSearchFragment && shown(map).getView() != null);
        RecyclerView list = shown(map).requireView().findViewById(R.id.rcv);
        SearchAdapter adapter = (SearchAdapter) list.getAdapter();
        V1Driver.await("the search page does not list " + id, () -> ids(adapter).contains(id));
        RecyclerView.ViewHolder row = V2Driver.layOutRow(list, ids(adapter).indexOf(id));
        DataBindingUtil.findBinding(row.itemView).executePendingBindings();
        row.itemView.performClick();
        V1Driver.await("the line screen did not come back", () -> shown(map) instanceof BusRouteInputFragment && shown(map).isResumed());
    }

    private static List<String> ids(SearchAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (SearchItem item : adapter.getCurrentItems()) ids.add(item.getId());
        return ids;
    }

    private static Fragment shown(MapActivity map) {
        return map.getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
    }

    /** In a bus-route city the map's menu offers the line on shift: line 5, its trip 5-1 and stop 101 are chosen on the line screen and submitted; ending the shift ends the line. */
    @Test
    public void chooseLineTripAndFirstStop() throws Exception {
        backend.busRouteSelection(true);
        List<ActivityController<?>> started = new ArrayList<>();
        try {
            MapActivity map = openLineScreen(started);
            AuthButtonsBinding2 form = DataBindingUtil.findBinding(shown(map).requireView());
            form.executePendingBindings();
            form.rightContainer.performClick();
            pickOnSearchPage(map, "5");
            form = DataBindingUtil.findBinding(shown(map).requireView());
            form.executePendingBindings();
            form.bottomContainer.performClick();
            pickOnSearchPage(map, "5-1");
            form = DataBindingUtil.findBinding(shown(map).requireView());
            form.executePendingBindings();
            form.leftContainer.performClick();
            pickOnSearchPage(map, "101");

            form = DataBindingUtil.findBinding(shown(map).requireView());
            form.executePendingBindings();
            form.submitButton.performClick();
            V1Driver.await("the line was not kept", () -> "5".equals(backend.line()));
            assertEquals("5-1", backend.trip());
            assertEquals("101", backend.firstStop());
            V1Driver.await("the line screen stayed open", () -> !(shown(map) instanceof BusRouteInputFragment));

            // the menu's end-shift row, confirmed, ends the line on the lines service and the shift
            V1Driver.tapMenuRow(map, ListItemType.END_SHIFT);
            V1Driver.confirm(map, "END_LINE_DIALOG");
            V1Driver.await("the line was not ended", () -> backend.line() == null);
            V1Driver.await("shift not ended", () -> "OFF".equals(backend.getShiftStatus()));
        } finally {
            for (ActivityController<?> c : started) c.pause().stop().destroy();
        V1Driver.stopHeartbeat();
            backend.busRouteSelection(false);
        }
    }

    /** The driver types a line the lines service does not run on the search page (free text on), picks it as typed and submits: the service refuses it, the form keeps it. */
    @Test
    public void refusedLineKeepsTheChoiceAndReportsAnError() throws Exception {
        backend.busRouteSelection(true);
        List<ActivityController<?>> started = new ArrayList<>();
        try {
            MapActivity map = openLineScreen(started);
            AuthButtonsBinding2 form = DataBindingUtil.findBinding(shown(map).requireView());
            form.executePendingBindings();
            form.rightContainer.performClick();
            V1Driver.await("no search page", () -> shown(map) instanceof RouteInfoSearchFragment && shown(map).getView() != null);
            AuthSearchFragmentBinding search = DataBindingUtil.findBinding(shown(map).requireView());
            search.searchView.setQuery("9", false);
            RecyclerView list = shown(map).requireView().findViewById(R.id.rcv);
            V1Driver.await("the search page does not offer 9 as typed", () -> list.getAdapter().getItemCount() == 1);
            RecyclerView.ViewHolder typed = V2Driver.layOutRow(list, 0);
            DataBindingUtil.findBinding(typed.itemView).executePendingBindings();
            typed.itemView.performClick();
            V1Driver.await("the line screen did not come back", () -> shown(map) instanceof BusRouteInputFragment && shown(map).isResumed());

            String lineBefore = backend.line();
            LineSelectionViewModel viewModel = ViewModelProviders.of(map).get(LineSelectionViewModel.class);
            form = DataBindingUtil.findBinding(shown(map).requireView());
            form.executePendingBindings();
            form.submitButton.performClick();
            V1Driver.await("the refusal was not reported", () -> viewModel.getBaseErrorEvent().getValue() != null);
            assertEquals(ErrorType.internalErrorOccurred, viewModel.getBaseErrorEvent().getValue().getErrorType());
            assertEquals("the service kept a line it refused", lineBefore, backend.line());
            assertFalse("the app kept a line the service refused", "9".equals(viewModel.getLineId().getValue()));
            // the line screen stays with the typed line, usable again
            assertTrue(shown(map) instanceof BusRouteInputFragment);
            assertEquals("9", viewModel.getLineSelectionState().getPhoneField().getId());
            assertFalse(viewModel.getLineSelectionState().isShowPassword());
        } finally {
            for (ActivityController<?> c : started) c.pause().stop().destroy();
            backend.busRouteSelection(false);
        }
    }
}
