package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * The payroll indicator: its service, images, refresh interval and info page.
 */
public class PayrollIndicator extends BaseModel {
    public boolean enabled;
    public boolean showPayrollInPreshift;
    public String payrollIndicatorBaseUrl = "";
    public String imagesBaseUrl = "";
    public String additionalInformationUrl = "";
    public long defaultRequestIntervalSeconds = 60;
    public long modalViewAutoCloseTimeoutSeconds = 10;
}
