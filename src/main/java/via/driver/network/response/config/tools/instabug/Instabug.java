package via.driver.network.response.config.tools.instabug;

import via.driver.model.BaseModel;

/**
 * Instabug bug reporting: on or off, screenshot trigger and screenshot in reports.
 */
public class Instabug extends BaseModel {
    public boolean enabled;
    public boolean screenshotTriggerEnabled;
    public boolean addScreenshotToReport;
}
