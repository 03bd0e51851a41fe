package via.driver.theme;

/**
 * Day or night look of the app and the map, chosen by DayNightThemeManager.
 */
public enum ThemeMode {
    DAY, NIGHT
}
