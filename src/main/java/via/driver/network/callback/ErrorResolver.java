package via.driver.network.callback;

import via.driver.network.BaseError;

/**
 * Shows a failed request's error to the driver.
 */
public interface ErrorResolver {

    void processError(BaseError baseError);
}
