/*
 * Asks the server for a promo code and reports the result to a PromoCodeView. It shows loading
 * before the request and turns it off in whichever callback runs. The presenter keeps no state of
 * its own.
 */
package via.driver.ui.driverflow;

import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.response.promo.PromoCodeResponse;
import via.driver.network.via.PromoCodeRequestBody;

public class PromoCodePresenter extends BasePresenter<PromoCodePresenter.PromoCodeView> {

    public PromoCodePresenter(PromoCodeView view) {
        super(view);
    }

    @Override
    public void onDetach() {
    }

    /**
     * On success the view gets the response text; on error it gets the BaseError as is.
     */
    public void requestPromoCode() {
        view.setLoading(true);
        ViaDriverApp.getNetworkManager()
                .via()
                .promoCodeRequest(new PromoCodeRequestBody(), new ViaCallback<PromoCodeResponse>() {
                    @Override
                    public void onSuccess(PromoCodeResponse data) {
                        view.setLoading(false);
                        view.showPromoResponse(data.getResponseText());
                    }

                    @Override
                    public void onError(BaseError error) {
                        view.setLoading(false);
                        view.showError(error);
                    }
                });
    }

    public interface PromoCodeView {
        void setLoading(boolean state);

        void showPromoResponse(String responseText);

        void showError(BaseError error);
    }
}
