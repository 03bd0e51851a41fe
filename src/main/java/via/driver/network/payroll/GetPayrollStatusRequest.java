/*
 * Wraps a payroll status call so that the shared request flow delivers its PayrollResponse to the
 * given callback, with getError turning any failure Throwable into a ViaError.
 */
package via.driver.network.payroll;

import retrofit2.Call;
import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.PayrollResponse;
import via.driver.network.via.ViaError;

/**
 * Asks for the driver's payroll status.
 */
public class GetPayrollStatusRequest extends ViaBaseRequest<PayrollResponse, ViaError> {

    public GetPayrollStatusRequest(Call<PayrollResponse> call, ViaCallback<PayrollResponse> callback) {
        super(call, callback);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
