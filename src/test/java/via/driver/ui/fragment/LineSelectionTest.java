package via.driver.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.V1Driver;
import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;
import via.driver.ui.adapter.SearchAdapter;
import via.driver.ui.fragment.auth.LineSelectionViewModel;
import via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem;
import via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem.SearchItemType;

/**
 * J9 (v1): on the route input screen the lines come from the lines service; the driver picks a line,
 * its trip and the first stop on the search page, submits, and the lines service keeps the choice.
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

    /** What the search page lists for the field just opened (RouteInfoSearchFragment's adapter). */
    private static SearchItem pick(LineSelectionViewModel viewModel, String id) {
        for (SearchItem item : new SearchAdapter(viewModel).getCurrentItems()) {
            if (id.equals(item.getId())) return item;
        }
        throw new AssertionError("no " + id + " among " + viewModel.getItemsByType().get(viewModel.getCurrentSearchType()));
    }

    private static void signIn() throws Exception {
        V1Driver.loadCityConfig();
        V1Driver.login();
    }

    @Test
    public void chooseLineTripAndFirstStop() throws Exception {
        signIn();
        // BusRouteInputFragment's start: the screen resumes and the lines are loaded from the lines service
        LineSelectionViewModel viewModel = new LineSelectionViewModel();
        List<Object> navigation = new ArrayList<>();
        viewModel.getNavigationEvent().observeForever(navigation::add);
        viewModel.onScreenResumed(false);
        V1Driver.idleUntil(() -> !viewModel.getItemsByType().getOrDefault(SearchItemType.LINES, Set.of()).isEmpty());
        assertFalse("submit allowed before a line is chosen", viewModel.getLineSelectionState().isValid());

        // line field → lines page (the fragment sets the search type from the navigation event) → line 5
        viewModel.onOpenLineList();
        assertEquals(LineSelectionViewModel.NavigationEvent.OpenLineList.INSTANCE, navigation.get(navigation.size() - 1));
        viewModel.setSearchType(SearchItemType.LINES);
        viewModel.chooseItem(pick(viewModel, "5"));
        assertEquals("5", viewModel.getLineSelectionState().getPhoneField().getId());
        V1Driver.idleUntil(() -> !viewModel.getItemsByType().getOrDefault(SearchItemType.TRIPS, Set.of()).isEmpty());
        assertTrue("trip field not offered", viewModel.getLineSelectionState().isEmailEnabled());
        assertFalse("submit allowed without a trip", viewModel.getLineSelectionState().isValid());

        // trip field → trips page → trip 5-1; the line's stops load
        viewModel.onOpenTripList();
        assertEquals(LineSelectionViewModel.NavigationEvent.OpenTripList.INSTANCE, navigation.get(navigation.size() - 1));
        viewModel.setSearchType(SearchItemType.TRIPS);
        viewModel.chooseItem(pick(viewModel, "5-1"));
        assertEquals("5-1", viewModel.getLineSelectionState().getPasswordField().getId());
        V1Driver.idleUntil(() -> !viewModel.getItemsByType().getOrDefault(SearchItemType.FIRST_STOP, Set.of()).isEmpty());
        assertTrue("first stop field not offered", viewModel.getLineSelectionState().isPhoneEnabled());
        assertFalse("submit allowed without a first stop", viewModel.getLineSelectionState().isValid());

        // first stop field → stops page → stop 101
        viewModel.onOpenStopList();
        viewModel.setSearchType(SearchItemType.FIRST_STOP);
        viewModel.chooseItem(pick(viewModel, "101"));
        assertEquals("101", viewModel.getLineSelectionState().getCodeField().getId());
        assertTrue("submit not allowed with line, trip and stop chosen", viewModel.getLineSelectionState().isValid());

        // submit (the screen's button): the lines service keeps the choice and the screen closes
        List<LineSelectionViewModel.ScreenDisplayEvent> screen = new ArrayList<>();
        viewModel.getScreenDisplayEvent().observeForever(screen::add);
        viewModel.submitLine(false);
        V1Driver.idleUntil(() -> "5".equals(viewModel.getLineId().getValue()));

        assertEquals("5", backend.line());
        assertEquals("5-1", backend.trip());
        assertEquals("101", backend.firstStop());
        assertEquals("5", viewModel.getLineId().getValue());
        assertEquals(List.of(new LineSelectionViewModel.ScreenDisplayEvent(LineSelectionViewModel.ScreenState.CLOSE, false)), screen);
        // the choice was handed over, so the form starts over
        assertNull(viewModel.getLineSelectionState().getPhoneField().getId());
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
