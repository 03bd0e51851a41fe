/*
 * Maps the map night-mode setting between its int code, the string form Gson reads and writes, and
 * a display string resource. findByMode turns a stored code back into a constant, and
 * nightModeStateToResId picks its label.
 */
package via.driver.model.settings;

import com.google.gson.annotations.SerializedName;

import via.viavan.driver.R;

public enum MapNightMode {
    @SerializedName("1")
    DAY(1),
    @SerializedName("2")
    NIGHT(2),
    @SerializedName("0")
    AUTO(0);

    private int mode;

    MapNightMode(int mode) {
        this.mode = mode;
    }

    /**
     * Scans values() in order; a code with no constant, such as 3, yields null, so callers must
     * handle that case.
     */
    public static MapNightMode findByMode(int nightMode) {
        for (MapNightMode navigationUnitType : values()) {
            if (navigationUnitType.getMode() == nightMode) {
                return navigationUnitType;
            }
        }
        return null;
    }

    public int getMode() {
        return mode;
    }

    public Integer nightModeStateToResId() {
        switch (this) {
            case DAY:
                return R.string.a_val_settings_day;
            case NIGHT:
                return R.string.a_val_settings_night;
            case AUTO:
            default:
                return R.string.a_val_settings_auto;
        }
    }



}
