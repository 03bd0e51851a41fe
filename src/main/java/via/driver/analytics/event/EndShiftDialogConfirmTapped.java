/*
 * Analytics event storing one immutable flag that tells whether a task was pending.
 */
package via.driver.analytics.event;

public class EndShiftDialogConfirmTapped extends BaseAnalyticsEvent {
    private final boolean isPendingTask;

    public EndShiftDialogConfirmTapped(boolean isPendingTask) {
        this.isPendingTask = isPendingTask;
    }
}
