package via.driver.model.heatmap;

import via.driver.model.BaseModel;
import via.driver.model.location.Locality;

/**
 * A point of the demand heat map and its weight.
 */
public class DemandPoint extends BaseModel {

    private Locality locality;
    private Double weight;

    public Locality getLocality() {
        return locality;
    }

    public Double getWeight() {
        return weight;
    }
}
