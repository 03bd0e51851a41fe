/*
 * Enumerates four plan event kinds in declaration order, so ordinals run 0 to 3.
 */
package via.driver.v2.plan;

public enum PlanEvent {
    NEW_ROUTE,
    CURRENT_STOP_POINT_CHANGED,
    IDLE,
    COMPLETED;

    private PlanEvent() {
    }
}
