package app.ui;

/**
 * Horizontal alignment read from a theme attribute (0, 1, 2).
 */
public enum AppConfig {
    START,
    CENTER,
    END
}
