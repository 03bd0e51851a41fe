/*
 * Names the three settings pages: permissions, global and developer.
 */
package via.driver.ui.driverflow;

public enum SettingsPage {
    PERMISSIONS_SETTINGS,
    GLOBAL_SETTINGS,
    DEV_SETTINGS;
}
