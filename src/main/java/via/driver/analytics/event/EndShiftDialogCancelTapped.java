/*
 * Analytics event whose only data is the pending-task flag passed to its constructor.
 */
package via.driver.analytics.event;

public class EndShiftDialogCancelTapped extends BaseAnalyticsEvent {
    private boolean isPendingTask;

    public EndShiftDialogCancelTapped(boolean isPendingTask) {
        this.isPendingTask = isPendingTask;
    }
}
