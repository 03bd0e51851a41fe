package via.driver.model.driver;

import via.driver.model.BaseModel;

/**
 * Texts the backend sends for ending the shift, with and without rides left.
 */
public class EndShiftMessage extends BaseModel {

    private String endShiftNoRidesMsg;
    private String endShiftWithRidesMsg;

    public String getEndShiftNoRidesMsg() {
        return endShiftNoRidesMsg;
    }

    public String getEndShiftWithRidesMsg() {
        return endShiftWithRidesMsg;
    }
}
