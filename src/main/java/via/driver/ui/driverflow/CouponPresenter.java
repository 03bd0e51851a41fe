/*
 * Sends a coupon request through the app's network manager and tells the attached view whether it
 * succeeded or failed.
 */
package via.driver.ui.driverflow;

import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.via.GiveCouponRequestBody;

public class CouponPresenter extends BasePresenter<CouponPresenter.CouponView> {

    public interface CouponView {
        void showError(BaseError baseError);

        void showSuccess();
    }

    public CouponPresenter(CouponView couponView) {
        super(couponView);
    }

    public void giveCoupon(String couponData) {
        // The callbacks read view only when the response arrives, so a view swapped in through
        // setView before then receives the result.
        ViaDriverApp.getNetworkManager().via().giveCouponRequest(new GiveCouponRequestBody(couponData), new ViaCallback<ViaBaseResponse>() {
            public void onSuccess(ViaBaseResponse viaBaseResponse) {
                CouponPresenter.this.view.showSuccess();
            }

            public void onError(BaseError baseError) {
                CouponPresenter.this.view.showError(baseError);
            }
        });
    }

    /**
     * Does nothing, and the request is not cancelled here, so its callback still reaches the view
     * after detach.
     */
    public void onDetach() {
    }
}
