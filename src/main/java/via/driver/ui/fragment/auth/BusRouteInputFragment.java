/*
 * Drives a bus route input screen by relaying events from an activity-scoped
 * LineSelectionViewModel to fragment actions. The view model is fetched in onCreate, bound to the
 * layout in setupViews, and told when the screen starts and stops, along with the end-of-route
 * flag from the arguments. Navigation events open a RouteInfoSearchFragment after the search type
 * is stored on the shared view model. Sound events go to the app audio manager, and errors go to
 * the dialog error resolver.
 */
package via.driver.ui.fragment.auth;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import via.driver.audio.SoundAction;
import via.driver.binding.AuthButtonsBinding2;
import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.network.callback.DialogErrorResolver;
import via.driver.ui.fragment.BaseFragment;
import via.driver.ui.fragment.RouteInfoSearchFragment;
import via.driver.util.ui.DriverImageUtils;
import via.driver.util.ui.KeyboardUtils;
import via.viavan.driver.R;

public class BusRouteInputFragment extends BaseFragment<AuthButtonsBinding2> {

    private LineSelectionViewModel routeInputViewModel;

    /**
     * The flag is stored under KEY_END_BUS_ROUTE and read back in onStart. Passing true makes
     * onStart report an end-of-route screen to the view model.
     */
    public static BusRouteInputFragment newInstance(final boolean isEndBusRoute) {
        final Bundle args = new Bundle();
        args.putBoolean("KEY_END_BUS_ROUTE", isEndBusRoute);
        final BusRouteInputFragment fragment = new BusRouteInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps each navigation event to a screen action. OnSubmitClicked only hides the keyboard here,
     * the three Open events show the matching search page, and ReturnToStart refreshes the current
     * line. Event types not listed are ignored.
     */
    private final Observer<LineSelectionViewModel.NavigationEvent> stateObserver = event -> {
        if (event instanceof LineSelectionViewModel.NavigationEvent.OnSubmitClicked) {
            showNoConnectionMessage();
        } else if (event instanceof LineSelectionViewModel.NavigationEvent.OpenLineList) {
            openLinesSearch();
        } else if (event instanceof LineSelectionViewModel.NavigationEvent.OpenTripList) {
            openTripsSearch();
        } else if (event instanceof LineSelectionViewModel.NavigationEvent.OpenStopList) {
            openFirstStopSearch();
        } else if (event instanceof LineSelectionViewModel.NavigationEvent.ReturnToStart) {
            refreshRouteData();
        }
    };

    private void openFirstStopSearch() {
        showSearchPage(LineSelectionViewModel.SearchItem.SearchItemType.FIRST_STOP);
    }

    private void openLinesSearch() {
        showSearchPage(LineSelectionViewModel.SearchItem.SearchItemType.LINES);
    }

    private void openTripsSearch() {
        showSearchPage(LineSelectionViewModel.SearchItem.SearchItemType.TRIPS);
    }

    private final Observer<SoundAction.SoundActionType> soundObserver = soundActionType -> {
        playSoundAction(soundActionType);
    };

    private void playSoundAction(final SoundAction.SoundActionType soundActionType) {
        ViaDriverApp.getAudioManager().playSound(soundActionType);
    }

    /**
     * The search type is set before the transaction because the search page is created bare by
     * newInstance() and reads the same activity-scoped view model. Adding to the back stack lets
     * the back button return to this screen instead of leaving it.
     */
    private void showSearchPage(LineSelectionViewModel.SearchItem.SearchItemType searchType) {
        routeInputViewModel.setSearchType(searchType);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(RouteInfoSearchFragment.class.getName());
        fragmentTransaction.replace(R.id.frameLayoutFragmentContainer,
                RouteInfoSearchFragment.Companion.newInstance());
        fragmentTransaction.commit();
    }

    private final Observer<BaseError> errorObserver = baseError -> {
        handleError(baseError);
    };

    /**
     * Errors are dropped when getErrorResolver() returns null, so no dialog is shown in that case.
     */
    private void handleError(final BaseError baseError) {
        DialogErrorResolver errorResolver = getErrorResolver();
        if (errorResolver != null) {
            errorResolver.processError(baseError);
        }
    }

    private void showNoConnectionMessage() {
        KeyboardUtils.hideKeyboard(getContext());
    }

    public void refreshRouteData() {
        routeInputViewModel.refreshCurrentLine();
    }

    @Override
    protected Integer getToolbarId() {
        return R.string.a_val_screen_bus_route_input;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping the view model to the activity rather than the fragment gives every fragment of
        // that activity that asks for it the same instance. The chosen line therefore survives the
        // switch to the search page and back.
        routeInputViewModel = ViewModelProviders.of(getActivity()).get(LineSelectionViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A missing arguments bundle counts as false, as does a bundle without the key. This runs
        // on every start, so returning from the search page notifies the view model again.
        boolean isEndBusRoute = getArguments() != null &&
                getArguments().getBoolean("KEY_END_BUS_ROUTE");
        routeInputViewModel.onScreenResumed(isEndBusRoute);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onScreenResumed in onStart, so the view model sees one resume and one pause
        // for each visible period.
        routeInputViewModel.onScreenPaused();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        binding.setPresenter(routeInputViewModel);
        binding.setViewModel(routeInputViewModel.getLineSelectionState());

        String url = ViaDriverApp.getConfigManager().getCityConfig().features.login.getAssets().images
                .headerSkylineUrl;
        // The generic skyline drawable is shown as the placeholder while the configured header
        // image loads.
        DriverImageUtils.loadImageWithPlaceholder(getContext(), url,
                binding.rightIcon, R.drawable.generic_skyline);

        // These observers are tied to the view lifecycle. They are removed when the view is
        // destroyed and are not stacked when the view is recreated.
        routeInputViewModel.getSoundEvent().observe(getViewLifecycleOwner(), soundObserver);
        routeInputViewModel.getBaseErrorEvent().observe(getViewLifecycleOwner(), errorObserver);
        routeInputViewModel.getNavigationEvent().observe(getViewLifecycleOwner(), stateObserver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bus_route_input;
    }
}
