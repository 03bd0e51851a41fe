/*
 * Distance-unit setting whose int code (miles 0, kilometers 1) matches the string Gson writes,
 * plus a lookup from the code and a display-label resource.
 */
package via.driver.model.settings;

import com.google.gson.annotations.SerializedName;

import via.viavan.driver.R;

public enum NavigationUnitType {
    @SerializedName("0")
    MILES(0),
    @SerializedName("1")
    KILOMETERS(1);

    private int unitType;

    NavigationUnitType(int unitType) {
        this.unitType = unitType;
    }

    /**
     * Returns null for an unknown code such as 2 rather than a default unit.
     */
    public static NavigationUnitType findByType(int unitType) {
        for (NavigationUnitType navigationUnitType : values()) {
            if (navigationUnitType.getUnitType() == unitType) {
                return navigationUnitType;
            }
        }
        return null;
    }

    public int getUnitType() {
        return unitType;
    }

    /**
     * Any value other than KILOMETERS falls through to the miles label.
     */
    public Integer navigationUnitTypeToResId() {
        switch (this) {
            case KILOMETERS:
                return R.string.a_val_settings_unit_km;
            case MILES:
            default:
                return R.string.a_val_settings_unit_miles;
        }
    }
}
