/*
 * Analytics event with a single pending-task flag supplied when it is built.
 */
package via.driver.analytics.event;

public class EndShiftPopUpDisplay extends BaseAnalyticsEvent {
    private boolean isPendingTask;

    public EndShiftPopUpDisplay(boolean isPendingTask) {
        this.isPendingTask = isPendingTask;
    }
}
