/*
 * A city row for the login selection list. It keeps its own name, id and selection flag and also
 * passes them to SelectionUiData, which DiffUtil and the row binding read.
 */
package via.driver.v2.launch;

import kotlin.jvm.internal.Intrinsics;

public final class CitySelectionUiData extends SelectionUiData {
    private final String cityName;
    private boolean isSelected;

    public final String getCityName() {
        return this.cityName;
    }

    public final boolean isCitySelected() {
        return this.isSelected;
    }

    /**
     * Updates only this class's flag. The inherited isSelected() reads the base-class flag, which
     * only the constructor or setSelected changes.
     */
    public final void setCitySelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final String getCityId() {
        return this.cityId;
    }

    private final String cityId;

    public CitySelectionUiData(String cityName, String cityId, boolean isSelected) {
        // The city name goes in both as the unused name and as the display text, so the row shows
        // the city name. The id is the city id.
        super(cityName, cityId, isSelected, cityName, null);
        this.cityName = cityName;
        this.cityId = cityId;
        this.isSelected = isSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CitySelectionUiData)) {
            return false;
        }
        CitySelectionUiData other = (CitySelectionUiData) o;
        return Intrinsics.areEqual(cityName, other.cityName)
                && Intrinsics.areEqual(cityId, other.cityId)
                && isSelected == other.isSelected;
    }

    @Override
    public int hashCode() {
        // Includes the mutable selection flag, so calling setCitySelected changes the hash and the
        // result of equals.
        int result = (cityName != null ? cityName.hashCode() : 0) * 31;
        result = (result + (cityId != null ? cityId.hashCode() : 0)) * 31;
        return result + (isSelected ? 1 : 0);
    }

    @Override
    public String toString() {
        return "CitySelectionUiData(cityName=" + cityName + ", cityId=" + cityId + ", isSelected=" + isSelected + ")";
    }
}
