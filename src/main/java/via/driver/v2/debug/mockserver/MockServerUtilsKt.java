/*
 * Static helpers that return fixed values: getMockUrl an empty string, isMockEnabled false.
 */
package via.driver.v2.debug.mockserver;

public final class MockServerUtilsKt {
    public static final String getMockUrl() {
        return "";
    }

    public static final boolean isMockEnabled() {
        return false;
    }
}
