/*
 * Display settings from config: a landscape block, plus the time format and timezone as strings
 * that default to empty, with a two-value TimeFormat enum.
 */
package via.driver.network.response.config.settings;

import via.driver.model.BaseModel;

public class Settings extends BaseModel {

    public enum TimeFormat {
        TWENTY_FOUR_HOUR, TWELVE_HOUR
    }

    public Landscape landscape = new Landscape();

    public String timeFormat = "";

    @Deprecated
    public String timezoneOffset = "";

    /**
     * timezone - "Asia/Jerusalem"
     */
    public String timezone = "";

}
