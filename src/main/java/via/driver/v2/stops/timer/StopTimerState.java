/*
 * Three display states that StopTimerUiData.getTimerState derives for a stop timer.
 */
package via.driver.v2.stops.timer;

public enum StopTimerState {
    GONE,
    TIMER_RUNNING,
    TIMER_ENDED
}
