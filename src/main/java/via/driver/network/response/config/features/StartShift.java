package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * How a shift starts: V2 start for listed drivers, forced flex, plate confirmation, automatic start.
 */
public class StartShift extends BaseModel {
    public boolean useStartShiftV2;
    public boolean forceFlex;
    public boolean requireConfirmationOfAssignedPlate;
    public String enabledDrivers = "";
    public String disabledDrivers = "";
    public String startShiftButtonBackgroundColor = "";
    public BaseFeatureToggle autoStartShift = new BaseFeatureToggle();
}
