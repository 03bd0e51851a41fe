/*
 * Tags which PlanUpdate subclass produced an update: stops with tasks, or stopless tasks.
 */
package via.driver.v2.plan;

public enum UpdateType {
    STOPS_WITH_TASKS,
    STOPLESS_TASKS;

    private UpdateType() {
    }
}
