/*
 * Kinds of button row. ADD_RIDER is the only constant, so TaskDiffCallback matches any two button
 * rows as the same item.
 */
package via.driver.v2.stoplessTasks;

public enum StoplessTaskType {
    ADD_RIDER
}
