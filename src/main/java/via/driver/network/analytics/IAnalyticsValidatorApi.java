/*
 * Callback-style counterpart to AnalyticsValidatorApi, delivering the event validation result
 * through a ViaCallback.
 */
package via.driver.network.analytics;

import via.driver.network.ViaCallback;

public interface IAnalyticsValidatorApi {
    void validateEvent(ValidateEventRequestBody validateEventRequestBody, ViaCallback<ValidateEventResponse> callback);

}
