package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/** Containing the flag to enable the menu item, the link and customizations */
public class CustomMenuItemTwo extends BaseModel {
    public String customMenuItemTwoLink = "";
    /**
     * Same fields as CustomMenuItemOne, except the link field has its own name. Icon name starts
     * as null.
     */
    public String iconFileName = null;
    public boolean openInBrowser = false;

    public boolean enabled;
    public boolean autoRefreshEnabled;
    public int autoRefreshDelayInSeconds;

}
