/*
 * Builds a controller that only null-checks the given MockServerService and keeps no reference to
 * it.
 */
package via.driver.v2.debug.mockserver;

import kotlin.jvm.internal.Intrinsics;

public final class MockServerController {

    public MockServerController(MockServerService mockServerService) {
        Intrinsics.checkNotNullParameter(mockServerService, "mockServerService");
    }

}
