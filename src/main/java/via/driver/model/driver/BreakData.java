/*
 * Tracks a driver's break status, which is off by default, and the break's start time; the time on
 * break is the current server time minus that start.
 */
package via.driver.model.driver;

import via.driver.location.TimeUtils;
import via.driver.model.BaseModel;

public class BreakData extends BaseModel {
    private BreakStatus breakStatus = BreakStatus.OFF;
    private double breakStartTs;

    public double getBreakStartTs() {
        return breakStartTs;
    }

    public BreakStatus getBreakStatus() {
        return breakStatus;
    }

    public double getOnBreakTimeInSeconds() {
        return TimeUtils.getCurrentServerTime() - getBreakStartTs();
    }
}
