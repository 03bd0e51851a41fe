/*
 * A checked Throwable carrying a required message about a stop. A null message is rejected by the
 * check after the super call.
 */
package via.driver.viewmodel.stops;

import kotlin.jvm.internal.Intrinsics;

public final class StopException extends Throwable {
    public StopException(String errorMessage) {
        super(errorMessage);
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
    }
}
