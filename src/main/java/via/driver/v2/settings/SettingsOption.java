/*
 * Names five settings entries, while SettingsOptionState also has a navigation-unit case that is
 * not listed here.
 */
package via.driver.v2.settings;

public enum SettingsOption {
    AdminSettings,
    LanguageSelection,
    SwitchService,
    Copyright,
    DeveloperMode
}
