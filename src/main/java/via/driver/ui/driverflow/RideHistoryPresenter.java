/*
 * Fetches the driver's ride history and hands the result to a view. loadRides sends a new, empty
 * request body through the app's network manager, and its callback passes either the response's
 * rides or the error to the view held by the base presenter.
 */
package via.driver.ui.driverflow;

import java.util.List;

import via.driver.general.ViaDriverApp;
import via.driver.model.history.Ride;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.response.history.GetRideHistoryResponse;
import via.driver.network.via.GetRideHistoryRequestBody;

public class RideHistoryPresenter extends BasePresenter<RideHistoryPresenter.RideHistoryView> {

    public RideHistoryPresenter(RideHistoryView view) {
        super(view);
    }


    @Override
    public void onDetach() {

    }

    public void loadRides() {

        ViaDriverApp.getNetworkManager().via().getRideHistoryRequest(new GetRideHistoryRequestBody(), new ViaCallback<GetRideHistoryResponse>() {
            @Override
            public void onSuccess(GetRideHistoryResponse body) {
                view.showRides(body.getRides());
            }

            @Override
            public void onError(BaseError e) {
                view.showError(e);
            }
        });
    }

    /**
     * Implemented by the screen that shows the history: loadRides calls showRides with the
     * response's list or showError with the failure.
     */
    public interface RideHistoryView {
        void showError(BaseError error);

        void showRides(List<Ride> rides);
    }
}
