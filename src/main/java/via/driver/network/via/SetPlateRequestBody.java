package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Chooses the plate of the van the driver drives.
 */
public class SetPlateRequestBody extends BaseRequestBodyV1 {
    private String plate;

    public SetPlateRequestBody(String plate) {
        super(ExtraReqField.WHO_ASKING);
        this.plate = plate;
    }
}
