/*
 * Thin wrapper over TelexisService that forwards payment requests and payment status queries.
 * Results come back through the ViaCallback, not as return values.
 */
package via.driver.v2.payment;

import via.driver.network.ViaCallback;
import via.driver.v2.network.telexis.PaymentRequestBody;
import via.driver.v2.network.telexis.PaymentRequestResponse;
import via.driver.v2.network.telexis.PaymentStatusRequestBody;
import via.driver.v2.network.telexis.PaymentStatusResponse;
import via.driver.v2.network.telexis.TelexisService;

public final class TelexisPaymentService {
    private final TelexisService telexisService;

    public TelexisPaymentService(TelexisService telexisService) {
        this.telexisService = telexisService;
    }

    public final void fetchPaymentStatus(PaymentStatusRequestBody body, ViaCallback<PaymentStatusResponse> callback) {
        // Nothing is added around the call; success or failure reaches the caller only through the
        // callback that TelexisService invokes.
        this.telexisService.getPaymentRequestStatus(body, callback);
    }

    public final void requestPayment(PaymentRequestBody body, ViaCallback<PaymentRequestResponse> callback) {
        this.telexisService.paymentRequest(body, callback);
    }
}
