/*
 * Accepts a url and null-checks it without storing it; start returns at once.
 */
package via.driver.v2.debug.mockserver;

import kotlin.jvm.internal.Intrinsics;

public final class MockServerService {

    public MockServerService(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
    }

    public final void start() {
    }
}
