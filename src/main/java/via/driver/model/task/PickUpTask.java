/*
 * Models the pick-up leg of a rider task and adds a no-show wait deadline, a pending no-show flag
 * and a driver-cancel flag. The deadline is checked against server time to tell whether the
 * no-show wait is over. Changes to the deadline or to the pending flag post a TaskStartEvent.
 * Equality covers passengers, both timestamps, the three ids and status, but none of the flags.
 */
package via.driver.model.task;

import java.io.Serializable;

import via.driver.general.ViaAppContext;
import via.driver.bus.event.task.TaskStartEvent;
import via.driver.location.TimeUtils;

public class PickUpTask extends RiderTask implements Serializable {

    private boolean isPendingNoShow;
    private double noShowWaitUntilTs;

    private boolean mCancelledByDriver;

    /**
     * Copies the deadline but always starts the copy as not cancelled by the driver; the pending
     * no-show flag also starts false.
     */
    public PickUpTask(PickUpTask pickUpTask) {

        super(pickUpTask);
        noShowWaitUntilTs = pickUpTask.noShowWaitUntilTs;
        mCancelledByDriver = false;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (!(o instanceof PickUpTask)) {
            return false;
        }

        PickUpTask pickUpTask = (PickUpTask) o;
        // Status is compared through the inherited non-drop-off mapping.
        return nPassengers == pickUpTask.nPassengers &&
                       Double.compare(pickUpTask.getNoShowWaitUntilTs(),
                                      getNoShowWaitUntilTs()) == 0 &&
                       Double.compare(pickUpTask.getRiderAppointedTs(),
                                      getRiderAppointedTs()) == 0 &&
                       (getTaskId() != null
                                ? getTaskId().equals(pickUpTask.getTaskId())
                                : pickUpTask.getTaskId() == null) &&
                       (getRiderId() != null
                                ? getRiderId().equals(pickUpTask.getRiderId())
                                : pickUpTask.getRiderId() == null) &&
                       (getRideId() != null
                                ? getRideId().equals(pickUpTask.getRideId())
                                : pickUpTask.getRideId() == null) &&
                       getStatus() == pickUpTask.getStatus();
    }

    public double getNoShowWaitUntilTs() {
        return noShowWaitUntilTs;
    }

    public boolean isCancelledByDriver() {
        return mCancelledByDriver;
    }

    /**
     * The deadline is in the same seconds as server time, so the gap is scaled by 1000. With a
     * deadline of 100 and a server time of 95, the gap is 5000 ms and the wait is not finished.
     */
    public boolean isNoShowWaitTimeFinished() {

        double msToWait =
                (noShowWaitUntilTs - TimeUtils.getCurrentServerTime()) * (1000);
        // A deadline of 0 means no wait was set, and it counts as finished.
        return noShowWaitUntilTs == 0 || msToWait <= 0;
    }

    public boolean isPendingNoShow() {
        return isPendingNoShow;
    }

    public void setCancelledByDriver(boolean cancelledByDriver) {
        this.mCancelledByDriver = cancelledByDriver;
    }

    public void setNoShowWaitUntilTs(double noShowWaitUntilTs) {
        this.noShowWaitUntilTs = noShowWaitUntilTs;
        // Posts on every call, even when the value is unchanged.
        ViaAppContext.getAppAdapter().post(new TaskStartEvent());
    }

    public void setPendingNoShow(boolean isPendingNoShow) {
        if (this.isPendingNoShow != isPendingNoShow) {
            this.isPendingNoShow = isPendingNoShow;
            ViaAppContext.getAppAdapter().post(new TaskStartEvent());
        }
    }
}
