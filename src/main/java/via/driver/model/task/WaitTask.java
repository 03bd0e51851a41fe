/*
 * Models a wait or rest step, holding wait and rest deadlines, a charge flag, a go-active flag and
 * a shift provider string. Deadlines become remaining milliseconds through
 * TimeUtils.getMillisUntil. The provider string becomes a ShiftProvider, or marks the task as a
 * next-shift wait. Equality and hashCode both use only the wait deadline, the charge flag and the
 * go-active flag.
 */
package via.driver.model.task;

import android.text.TextUtils;

import java.io.Serializable;

import via.driver.general.ViaAppContext;
import via.driver.map.viewmodel.ShiftProvider;
import via.driver.bus.event.task.TaskStartEvent;
import via.driver.location.TimeUtils;

public class WaitTask extends BaseTask implements Serializable{

    private boolean isGoActive;
    private double restUntilTs;
    private double waitUntilTs;
    private boolean shouldCharge;
    private String shiftProvider;

    /**
     * Copies the id, status, wait deadline and charge flag; the go-active flag, rest deadline and
     * shift provider start as false, 0 and null.
     */
    public WaitTask(WaitTask waitTask) {

        super(waitTask.taskId, waitTask.status);

        this.waitUntilTs = waitTask.waitUntilTs;
        this.shouldCharge = waitTask.shouldCharge;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The exact-class check keeps any subclass instance unequal to a plain WaitTask.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        WaitTask waitTask = (WaitTask) o;

        // Double.compare treats 0.0 and -0.0 as different and NaN as equal to itself, which
        // matches the bit-based hash below.
        if (Double.compare(waitTask.waitUntilTs, waitUntilTs) != 0) {
            return false;
        }
        if (shouldCharge != waitTask.shouldCharge) {
            return false;
        }
        return isGoActive == waitTask.isGoActive;
    }

    /******************************************************************************
     * Returns the provider of WaitTask based on shiftProvider field
     ******************************************************************************/
    public ShiftProvider getProvider() {

        return ShiftProvider.fromValue(shiftProvider);
    }

    public long getRestTimeInMilliSeconds() {
        return TimeUtils.getMillisUntil(restUntilTs);
    }

    public String getShiftProvider() {
        return shiftProvider;
    }

    public long getTimeToWaitInMilliSeconds() {
        // The deadline is cast to long before the call, which drops any fractional part.
        return TimeUtils.getMillisUntil((long) getWaitUntilTs());
    }

    public double getWaitUntilTs() {
        return waitUntilTs;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Folds the high and low 32 bits of the deadline's bit pattern, then mixes in each flag
        // with factor 31. It uses the same three fields as equals, so equal tasks hash alike.
        temp = Double.doubleToLongBits(waitUntilTs);
        result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + (shouldCharge ? 1 : 0);
        result = 31 * result + (isGoActive ? 1 : 0);
        return result;
    }

    public boolean isGoActive() {
        return isGoActive;
    }

    /******************************************************************************
     * True when this wait task carries a shift provider
     ******************************************************************************/
    public boolean isNextShiftWaitTask() {
        // TextUtils.isEmpty treats both null and "" as having no provider.
        return !TextUtils.isEmpty(shiftProvider);
    }

    public boolean isShouldCharge() {
        return shouldCharge;
    }

    public void setIsGoActive(boolean isGoActive) {
        // Posts a TaskStartEvent only on an actual change; setShouldCharge posts nothing.
        if (this.isGoActive != isGoActive){
            this.isGoActive = isGoActive;
            ViaAppContext.getAppAdapter().post(new TaskStartEvent());
        }
    }

    public void setShouldCharge(boolean shouldCharge) {
        this.shouldCharge = shouldCharge;
    }
}
