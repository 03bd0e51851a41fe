package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * Login by scanning the driver's barcode: which camera, and whether the id may be typed.
 */
public class BarcodeLogin extends BaseModel {
    public String cameraType = CAMERA_TYPE.BACK.name();
    public boolean allowManualEntryOfUsername;

    public enum CAMERA_TYPE {
        FRONT, BACK
    }
}
