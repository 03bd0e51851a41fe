/*
 * Asks for the payroll status, and the response comes back through the callback.
 */
package via.driver.network.payroll;

import via.driver.network.ViaCallback;
import via.driver.network.response.PayrollResponse;

/**
 * Callback form of PayrollApi.
 */
public interface IPayrollApi {

    void getPayrollStatusRequest(ViaCallback<PayrollResponse> callback);
}
