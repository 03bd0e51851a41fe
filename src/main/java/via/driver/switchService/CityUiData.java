/*
 * Value object for one row of the city list: an id, a display name and whether the row is the
 * chosen city, with equality and hashing over all three.
 */
package via.driver.switchService;

import kotlin.jvm.internal.Intrinsics;

public final class CityUiData {
    /**
     * Part of equals and hashCode, so two rows for the same city are unequal when only their
     * chosen flag differs.
     */
    private boolean chosen;

    private final String cityId;

    private final String cityName;

    public CityUiData(String cityId, String cityName, boolean chosen) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.chosen = chosen;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CityUiData) {
                CityUiData other = (CityUiData) obj;
                // Intrinsics.areEqual treats two null ids or two null names as equal.
                if (Intrinsics.areEqual(this.cityId, other.cityId) && Intrinsics.areEqual(this.cityName, other.cityName) && this.chosen == other.chosen) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final String getCityId() {
        return this.cityId;
    }

    public final String getCityName() {
        return this.cityName;
    }

    @Override
    public int hashCode() {
        String cityId = this.cityId;
        int cityNameHash = 0;
        // Computes (idHash * 31 + nameHash) * 31 + (chosen ? 1 : 0), with null fields hashing to
        // 0. For example, a null id, a null name and chosen true give 1.
        int hashCode = (cityId != null ? cityId.hashCode() : 0) * 31;
        String cityName = this.cityName;
        if (cityName != null) {
            cityNameHash = cityName.hashCode();
        }
        int hashCode2 = (hashCode + cityNameHash) * 31;
        boolean chosen = this.chosen;
        if (chosen) {
            chosen = true;
        }
        return hashCode2 + (chosen ? 1 : 0);
    }

    public final boolean isChosen() {
        return this.chosen;
    }

    @Override
    public String toString() {
        return "CityUiData(cityId=" + this.cityId + ", cityName=" + this.cityName + ", isChosen=" + this.chosen + ")";
    }
}
