/*
 * An analytics event holding one boolean, fixed at construction, with no accessor in this class.
 */
package via.driver.analytics.event;

public class BreakDialogCancelTapped extends BaseAnalyticsEvent {
    private final boolean isPendingTask;

    public BreakDialogCancelTapped(boolean isPendingTask) {
        this.isPendingTask = isPendingTask;
    }
}
