package via.driver.location;

import via.driver.analytics.event.ImHereBaseEvent;
import via.driver.analytics.event.ImHereButtonDisplayed;
import via.driver.analytics.event.TaskImHereTapped;
import via.driver.general.ViaAppContext;
import via.driver.model.route.StopPoint;
import via.driver.ui.RouteStopCardPresenter;
import via.viavan.driver.R;

public class ImHereTracker {
    private final RouteStopCardPresenter stopPointSource;

    public ImHereTracker(RouteStopCardPresenter stopPointSource) {
        this.stopPointSource = stopPointSource;
    }

    /**
     * Maps an expansion state to a string resource id that is used as the analytics value; any
     * state other than the three listed yields -1.
     */
    private static int getExpansionStateLabelRes(StopPoint.ExpansionState expansionState) {
        switch (expansionState) {
            case COLLAPSED:
                return R.string.a_key_state_collapsed;
            case OPENED:
                return R.string.a_key_state_opened;
            case PEEK:
                return R.string.a_key_state_peeking;
            default:
                return -1;
        }
    }

    /**
     * The checks run in priority order, so a break task wins over a terminal, and a stop with
     * neither pickups nor drop-offs still reports DROPOFF.
     */
    private static ImHereBaseEvent.TaskType getTaskType(StopPoint stopPoint) {
        if (stopPoint.hasBreakTask()) {
            return ImHereBaseEvent.TaskType.BREAK_TASK;
        } else if (stopPoint.isTerminalPoint()) {
            return ImHereBaseEvent.TaskType.TERMINAL;
        } else if (stopPoint.hasPickUps()) {
            if (stopPoint.hasDropOffs()) {
                return ImHereBaseEvent.TaskType.PICKUP_AND_DROPOFF;
            } else {
                return ImHereBaseEvent.TaskType.PICKUP;
            }
        } else {
            return ImHereBaseEvent.TaskType.DROPOFF;
        }
    }

    /**
     * A null distance uses getDistanceFromStopPoint truncated toward zero, so 12.9 becomes 12.
     */
    private int getDistanceOrDefault(Integer distanceMeters) {
        return (distanceMeters != null) ? distanceMeters : (int) getDistanceFromStopPoint();
    }

    private float getDistanceFromStopPoint() {
        return stopPointSource.getRefreshInterval();
    }

    /**
     * Unlike getExpansionStateLabelRes, there is no -1 case here: COLLAPSED and every unlisted
     * state map to COLLAPSED.
     */
    private ImHereBaseEvent.TaskListState toTaskListState(StopPoint.ExpansionState expansionState) {
        switch (expansionState) {
            case OPENED:
                return ImHereBaseEvent.TaskListState.OPENED;
            case PEEK:
                return ImHereBaseEvent.TaskListState.PEEKING;
            default:
                return ImHereBaseEvent.TaskListState.COLLAPSED;
        }
    }

    /**
     * Returns an empty builder when no stop is current; otherwise it adds the card state the
     * presenter recommends alongside the stop point's own expansion state.
     */
    public AnalyticsEvent.AnalyticsParamsBuilder createTaskListDetails() {
        StopPoint currentPoint = stopPointSource.getCurrentStopPoint();
        AnalyticsEvent.AnalyticsParamsBuilder extraParams = new AnalyticsEvent.AnalyticsParamsBuilder();
        if (currentPoint != null) {
            extraParams.put(R.string.a_key_task_list_recommended_state, getExpansionStateLabelRes(stopPointSource.getCardState()));
            // The distance is sent as String.valueOf of a float, for example "12.5".
            extraParams.addNamedParam(R.string.a_key_distance_from_stop_point_me, String.valueOf(getDistanceFromStopPoint()));
            extraParams.put(R.string.a_key_task_list_state, getExpansionStateLabelRes(currentPoint.getExpansionState()));
        }
        return extraParams;
    }

    /**
     * The last two constructor arguments are fixed to null and false for every tap.
     */
    public void trackImHereTapped(boolean isEnabled, Integer distanceMeters, float secondsSincePresented) {
        StopPoint currentPoint = stopPointSource.getCurrentStopPoint();
        if (currentPoint != null) {
            TaskImHereTapped taskImHereTapped = new TaskImHereTapped(
                    getTaskType(currentPoint),
                    toTaskListState(currentPoint.getExpansionState()),
                    getDistanceOrDefault(distanceMeters),
                    secondsSincePresented,
                    isEnabled,
                    currentPoint.getProvider(),
                    String.valueOf(currentPoint.getStopPointId()),
                    null,
                    false
            );

            AnalyticsTracker.getInstance().track(taskImHereTapped);
        }
    }

    public void trackImHereButtonDisplayed(Integer distanceMeters, float secondsSincePresented) {
        StopPoint currentPoint = stopPointSource.getCurrentStopPoint();

        if (currentPoint != null) {
            ImHereButtonDisplayed imHereButtonDisplayed = new ImHereButtonDisplayed(
                    getTaskType(currentPoint),
                    toTaskListState(currentPoint.getExpansionState()),
                    getDistanceOrDefault(distanceMeters),
                    secondsSincePresented
            );

            AnalyticsTracker.getInstance().track(imHereButtonDisplayed);
        }
    }

    /**
     * This event is sent even when no stop point is current; the icon state is sent as the
     * localized text of one of two labels, chosen by xIconState.
     */
    public void trackNoShowIconTapped(boolean xIconState, int remainingTime) {
        AnalyticsEvent.AnalyticsParamsBuilder builder = new AnalyticsEvent.AnalyticsParamsBuilder();
        builder.addNamedParam(R.string.a_key_distance_from_stop_point_me, String.valueOf(getDistanceFromStopPoint()));
        builder.addNamedParam(R.string.a_key_no_show_icon_state, ViaAppContext.getApp().getString(xIconState ? R.string.a_key_tappable_x : R.string.a_key_timer));
        builder.addNamedParam(R.string.a_key_timer_seconds_remaining, String.valueOf(remainingTime));
        AnalyticsTracker.getInstance().trackEvent(R.string.a_event_no_show_icon_tapped, builder);
    }

}
