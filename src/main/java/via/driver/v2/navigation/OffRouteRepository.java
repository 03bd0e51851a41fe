/*
 * Sends an off-route report for a van and a route, carrying the recorded location history, through
 * the navigation service.
 */
package via.driver.v2.navigation;

import java.util.List;

import via.driver.network.ViaCallback;
import via.driver.v2.model.navigation.LocationHistory;
import via.driver.v2.network.navigation.NavigationService;
import via.driver.v2.network.navigation.OffRouteRequestBody;
import via.driver.v2.network.navigation.OffRouteResponse;

/**
 * When sending notification to server on off route that can contain multiple locations
 */
public final class OffRouteRepository {
    private final NavigationService navigationService;

    public OffRouteRepository(NavigationService navigationService) {
        super();
        this.navigationService = navigationService;
    }

    public final void requestOffRoute(String vanId, String routeId, List<? extends LocationHistory> locationsHistory, ViaCallback<OffRouteResponse> callback) {
        // Nothing is returned, so the server's OffRouteResponse or any failure reaches the caller
        // only through callback.
        this.navigationService.offRouteRequest(new OffRouteRequestBody(vanId, routeId, locationsHistory), callback);
    }
}
