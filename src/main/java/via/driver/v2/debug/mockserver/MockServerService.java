package via.driver.v2.debug.mockserver;

import kotlin.r0.d.l_2;

public final class MockServerService {

    /**
     * url is not stored, and start() returns without doing anything.
     */
    public MockServerService(String url) {
        l_2.h(url, "url");
    }

    public final void start() {
    }
}
