/*
 * Fetches the driver's payroll status: the base client supplies the API service, this class builds
 * a request bound to the current driver and hands it to the shared send path.
 */
package via.driver.network.payroll;

import via.driver.general.ViaAppContext;
import via.driver.network.BaseNetworkClient;
import via.driver.network.ViaCallback;
import via.driver.network.response.PayrollResponse;

public class PayrollService extends BaseNetworkClient<PayrollApi> implements IPayrollApi {

    /**
     * The base URL goes straight to the base client, which builds the service that getService()
     * later returns.
     */
    public PayrollService(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public void getPayrollStatusRequest(final ViaCallback<PayrollResponse> callback) {
        // The driver ID is read from app settings on each call, so a driver switch takes effect on
        // the next request; the callback receives the PayrollResponse.
        GetPayrollStatusRequest request = new GetPayrollStatusRequest(
                getService().getPayrollStatus(ViaAppContext.getAppSettings().getDriverId()), callback);
        sendRequest(request);
    }
}
