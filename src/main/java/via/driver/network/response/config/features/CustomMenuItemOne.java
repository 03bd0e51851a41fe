/*
 * Settings for the first custom menu item: its link, its icon and its auto-refresh behaviour.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class CustomMenuItemOne extends BaseModel {

    public String customMenuItemOneLink = "";
    /**
     * Explicitly null, unlike the link, which defaults to an empty string.
     */
    public String iconFileName = null;
    public boolean openInBrowser = false;

    public boolean enabled;
    public boolean autoRefreshEnabled;
    public int autoRefreshDelayInSeconds;
}
