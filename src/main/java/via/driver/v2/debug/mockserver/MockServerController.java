package via.driver.v2.debug.mockserver;

import kotlin.r0.d.l_2;

public final class MockServerController {

    /**
     * The service is not stored, so the controller keeps no state.
     */
    public MockServerController(MockServerService mockServerService) {
        l_2.h(mockServerService, "mockServerService");
    }

}
