/*
 * Start-shift request body with van-id and who-asking fields, the given location and shift mode, a
 * supportFlex flag that is always 1, and the admin phone number read from the settings store at
 * construction.
 */
package via.driver.network.via;

import via.driver.model.location.LocationObservation;
import via.driver.network.BaseRequestBodyV1;
import via.driver.prefs.SettingsStore;

public class StartShiftRequestBody extends BaseRequestBodyV1 {

    private LocationObservation location;
    private int supportFlex;
    private Integer shiftMode;
    private String devicePhoneNumber;

    public StartShiftRequestBody(LocationObservation location, Integer shiftMode) {
        super(ExtraReqField.VAN_ID, ExtraReqField.WHO_ASKING);
        this.location = location;
        this.supportFlex = 1;
        this.shiftMode = shiftMode;
        devicePhoneNumber = SettingsStore.getInstance().getAdminPhoneNumber();
    }
}
