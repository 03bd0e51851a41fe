package via.driver.viewmodel.stops;

import kotlin.r0.d.l_2;

/**
 * Extends Throwable directly, not Exception, so a catch block for Exception does not catch it.
 */
public final class StopException extends Throwable {
    public StopException(String errorMessage) {
        super(errorMessage);
        l_2.h(errorMessage, "errorMessage");
    }
}
