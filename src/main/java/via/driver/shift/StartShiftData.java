/*
 * Carries the outcome of a start-shift request: success data when it succeeded, an error when it
 * failed, with the other left null.
 */
package via.driver.shift;

import via.driver.network.BaseError;

public class StartShiftData {

    private final ShiftManager.StartShiftSuccessData successData;
    private final BaseError error;

    /**
     * Package-private, so results are built only within this package.
     */
    StartShiftData(ShiftManager.StartShiftSuccessData successData, BaseError error) {
        this.successData = successData;
        this.error = error;
    }

    public BaseError getError() {
        return error;
    }

    public ShiftManager.StartShiftSuccessData getSuccessData() {
        return successData;
    }

    @Override
    public String toString() {
        return "StartShiftData{" +
                "successData=" + successData +
                ", error=" + error +
                '}';
    }
}
