/*
 * Menu item that keeps company name, year and version strings as given, plus a legacy flag worked
 * out once from the city config.
 */
package via.driver.menu;

import org.jetbrains.annotations.NotNull;

import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigManager;

public final class AppInfoMenuItem extends MenuItem {
    private boolean legacyMenu;

    private final String companyName;

    private final String year;

    private final String version;

    public final String getCompanyName() {
        return this.companyName;
    }

    public final String getVersion() {
        return this.version;
    }

    public final String getYear() {
        return this.year;
    }

    public final boolean isLegacyMenu() {
        return this.legacyMenu;
    }

    public AppInfoMenuItem(@NotNull MenuItem.MenuItemType type, @NotNull String companyName, @NotNull String year, @NotNull String version) {
        super(type);
        this.companyName = companyName;
        this.year = year;
        this.version = version;
        // The config manager and its city config must be available when the item is built; the
        // flag is computed here only and never reread.
        CityConfigManager cfm = ViaDriverApp.getConfigManager();
        // XOR with true negates isV2, so a city config with isV2 true gives legacyMenu false and
        // one with isV2 false gives true.
        this.legacyMenu = (cfm.getCityConfig().isV2 ^ true);

    }

}
