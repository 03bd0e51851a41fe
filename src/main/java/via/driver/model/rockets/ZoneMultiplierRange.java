package via.driver.model.rockets;

import via.driver.model.BaseModel;

/**
 * A rocket zone's multiplier now, its range and its strength.
 */
public class ZoneMultiplierRange extends BaseModel {

    private double value;
    private double min;
    private double max;
    private double strength;

    public double getValue() {
        return value;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public double getStrength() {
        return strength;
    }
}
