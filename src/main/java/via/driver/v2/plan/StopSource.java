/*
 * Where a stop list came from, internal or external; StopsUpdateData requires one.
 */
package via.driver.v2.plan;

public enum StopSource {
    INTERNAL,
    EXTERNAL;

    private StopSource() {
    }
}
