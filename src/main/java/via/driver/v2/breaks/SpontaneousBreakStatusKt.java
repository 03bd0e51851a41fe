/*
 * Converts break statuses to server request statuses and back, one to one. PENDING pairs with
 * SEARCHING and SUCCESS with ADDED, while AVAILABLE and FAILURE keep their names. Both functions
 * reject null input through Kotlin's not-null parameter check.
 */
package via.driver.v2.breaks;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

// Maps between the app's break status and the server's request status.
public final class SpontaneousBreakStatusKt {

    public static final RequestStatus toServerStatus(SpontaneousBreakStatus status) {
        Intrinsics.checkNotNullParameter(status, "$this$toServerSpontaneousBreakStatus");
        // Every SpontaneousBreakStatus constant has a case here, so default is reached only by a
        // constant that lacks one.
        switch (status) {
            case AVAILABLE:
                return RequestStatus.AVAILABLE;
            case PENDING:
                return RequestStatus.SEARCHING;
            case SUCCESS:
                return RequestStatus.ADDED;
            case FAILURE:
                return RequestStatus.FAILURE;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final SpontaneousBreakStatus toSpontaneousBreakStatus(RequestStatus status) {
        Intrinsics.checkNotNullParameter(status, "$this$toSpontaneousBreakStatus");
        // Any RequestStatus constant other than these four reaches default and throws
        // NoWhenBranchMatchedException instead of returning a value.
        switch (status) {
            case AVAILABLE:
                return SpontaneousBreakStatus.AVAILABLE;
            case SEARCHING:
                return SpontaneousBreakStatus.PENDING;
            case ADDED:
                return SpontaneousBreakStatus.SUCCESS;
            case FAILURE:
                return SpontaneousBreakStatus.FAILURE;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
