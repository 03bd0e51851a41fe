package via.driver.network.response.config.map;

import via.driver.model.BaseModel;

/**
 * A rocket-zone rate bucket: zones whose multiplier is at most upTo get this opacity and pin size.
 */
public class Bucket extends BaseModel {

    public enum PinSize { Small, Large }

    public double upTo;
    public int opacity;
    public PinSize pinSize = PinSize.Small;
}
