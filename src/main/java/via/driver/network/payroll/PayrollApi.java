package via.driver.network.payroll;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import via.driver.network.response.PayrollResponse;

/**
 * The payroll indicator service's endpoint, relative to its base URL from the city config.
 */
public interface PayrollApi {

    @GET("status")
    Call<PayrollResponse> getPayrollStatus(@Query("driver_id") String driverId);
}
