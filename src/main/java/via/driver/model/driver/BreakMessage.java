package via.driver.model.driver;

import via.driver.model.BaseModel;

/**
 * Texts the backend sends for a break: in the app, when it starts after the ride, when it ends, and
 * when it ended after its maximum time.
 */
public class BreakMessage extends BaseModel {

    private String inAppMessage;
    private String breakBeginsAfterRideMessage;
    private String endBreakMessage;
    private String breakEndedAfterMaxTimeMessage;

    public String getInAppMessage() {
        return inAppMessage;
    }

    public String getBreakBeginsAfterRideMessage() {
        return breakBeginsAfterRideMessage;
    }

    public String getEndBreakMessage() {
        return endBreakMessage;
    }

    public String getBreakEndedAfterMaxTimeMessage() {
        return breakEndedAfterMaxTimeMessage;
    }
}
