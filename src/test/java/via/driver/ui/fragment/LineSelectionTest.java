package via.driver.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.binding.AuthButtonsBinding2;
import via.driver.menu2.ListItemType;
import via.driver.ui.activity.map.MapActivity;
import via.driver.ui.fragment.auth.BusRouteInputFragment;
import via.viavan.driver.R;
import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;
import via.driver.ui.adapter.SearchAdapter;
import via.driver.ui.fragment.auth.LineSelectionViewModel;
import via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem;
import via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem.SearchItemType;

/**
 * J9 (v1): from the map's menu the line screen opens; the lines come from the lines service, the driver picks a line, its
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

    private static void signIn() throws Exception {
        V1Driver.loadCityConfig();
        V1Driver.login();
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

    /** In a bus-route city the map's menu offers the line on shift: line 5, its trip 5-1 and stop 101 are chosen on the line screen and submitted. */
    @Test
    public void chooseLineTripAndFirstStop() throws Exception {
        backend.busRouteSelection(true);
        List<ActivityController<?>> started = new ArrayList<>();
        try {
            MapActivity map = V1Driver.openMap(started, null);
            map.getBounds().animatedCard.actionButton.performClick();
            V1Driver.await("shift not started", () -> "ON".equals(backend.getShiftStatus()));

            V1Driver.tapMenuRow(map, ListItemType.LINE);
            V1Driver.await("the line screen did not open", () -> shown(map) instanceof BusRouteInputFragment && shown(map).getView() != null);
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
        } finally {
            for (ActivityController<?> c : started) c.pause().stop().destroy();
            backend.busRouteSelection(false);
        }
    }

    @Test
    public void refusedLineKeepsTheChoiceAndReportsAnError() throws Exception {
        signIn();
        LineSelectionViewModel viewModel = new LineSelectionViewModel();
        viewModel.onScreenResumed(false);
        V1Driver.idleUntil(() -> !viewModel.getItemsByType().getOrDefault(SearchItemType.LINES, Set.of()).isEmpty());
        // the driver types a line the service does not run; with free text on, the search page offers it as typed
        viewModel.setSearchType(SearchItemType.LINES);
        List<SearchItem> typed = viewModel.filterItems(new ArrayList<>(), "9");
        assertEquals(1, typed.size());
        assertTrue(typed.get(0).isFromFreeText());
        viewModel.chooseItem(typed.get(0));
        assertTrue(viewModel.getLineSelectionState().isValid());

        String lineBefore = backend.line();
        List<BaseError> errors = new ArrayList<>();
        viewModel.getBaseErrorEvent().observeForever(errors::add);
        viewModel.submitLine(false);
        V1Driver.idleUntil(() -> !errors.isEmpty());

        assertEquals(1, errors.size());
        assertEquals(ErrorType.internalErrorOccurred, errors.get(0).getErrorType());
        assertEquals("the service kept a line it refused", lineBefore, backend.line());
        assertNull(viewModel.getLineId().getValue());
        // the form keeps the typed line and is usable again
        assertEquals("9", viewModel.getLineSelectionState().getPhoneField().getId());
        assertFalse(viewModel.getLineSelectionState().isShowPassword());
    }
}
