/*
 * An analytics event holding one boolean, set once in the constructor and never exposed by this
 * class.
 */
package via.driver.analytics.event;

public class StartBreakPopUpDisplay extends BaseAnalyticsEvent {
    private final boolean isPendingTask;

    public StartBreakPopUpDisplay(boolean isPendingTask) {
        this.isPendingTask = isPendingTask;
    }
}
