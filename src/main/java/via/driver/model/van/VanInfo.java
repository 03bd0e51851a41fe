package via.driver.model.van;

import via.driver.model.BaseModel;

/**
 * The van the driver drives: its id, the id painted on it and its plate.
 */
public class VanInfo extends BaseModel {

    private long vanId;
    private long vanVisualId;
    private String plateNumber;

    public VanInfo(long vanId) {
        this.vanId = vanId;
    }

    public long getVanId() {
        return vanId;
    }

    public long getVanVisualId() {
        return vanVisualId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }
}
