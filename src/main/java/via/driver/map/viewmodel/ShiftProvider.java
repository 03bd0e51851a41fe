package via.driver.map.viewmodel;

import via.viavan.driver.R;

/**
 * The partner that supplies a ride (RideDetails.rideProvider) or a wait task
 * (WaitTask.shiftProvider), as the server names it.
 */
public class ShiftProvider {

    private final String taskName;

    private ShiftProvider(String taskName) {
        this.taskName = taskName;
    }

    /**
     * A missing or blank value means the ride or task has no partner, so null is returned.
     */
    public static ShiftProvider fromValue(String value) {
        return value == null || value.trim().isEmpty() ? null : new ShiftProvider(value.trim());
    }

    public String getTaskName() {
        return taskName;
    }

    public int getIconResId() {
        return R.drawable.ride_provider_icon;
    }
}
