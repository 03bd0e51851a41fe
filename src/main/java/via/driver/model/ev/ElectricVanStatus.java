package via.driver.model.ev;

import via.driver.model.BaseModel;

/**
 * An electric van's state as the heartbeat reports it (electric_van_status).
 */
public class ElectricVanStatus extends BaseModel {
    private Float remainingKms;

    public Float getRemainingKms() {
        return remainingKms;
    }
}
