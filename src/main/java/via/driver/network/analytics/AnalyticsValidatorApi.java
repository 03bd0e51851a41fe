/*
 * Retrofit interface that POSTs a ValidateEventRequestBody to validate_event, resolved against the
 * client's base URL.
 */
package via.driver.network.analytics;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AnalyticsValidatorApi {

   String  VALIDATE_EVENT = "validate_event";
    @POST(VALIDATE_EVENT)
    Call<ValidateEventResponse> validateEvent(@Body ValidateEventRequestBody validateEventRequestBody);
}
