/*
 * Analytics event carrying one flag, set at construction, for whether a task is pending.
 */
package via.driver.analytics.event;

public class BreakDialogConfirmTapped extends BaseAnalyticsEvent {
    private final boolean isPendingTask;

    public BreakDialogConfirmTapped(boolean isPendingTask) {
        this.isPendingTask = isPendingTask;
    }
}
