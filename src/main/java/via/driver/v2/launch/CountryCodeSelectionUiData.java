/*
 * A country row for the login selection list. It carries a country name, a country code, display
 * text and a selection flag. The code becomes the base-class id, and textToDisplay becomes the
 * text the row shows and announces.
 */
package via.driver.v2.launch;

import kotlin.jvm.internal.Intrinsics;

public final class CountryCodeSelectionUiData extends SelectionUiData {
    private final String countryName;
    private final String CountryCode;
    private final String textToDisplay;
    private boolean isSelected;

    public CountryCodeSelectionUiData(String countryName, String countryCode, boolean isSelected, String textToDisplay) {
        // The country code is passed as the id. The adapter's diff therefore treats two entries
        // with the same code as the same row, even if their names differ.
        super(countryName, countryCode, isSelected, textToDisplay, null);
        this.countryName = countryName;
        this.CountryCode = countryCode;
        this.isSelected = isSelected;
        this.textToDisplay = textToDisplay;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CountryCodeSelectionUiData)) {
            return false;
        }
        CountryCodeSelectionUiData other = (CountryCodeSelectionUiData) o;
        // Compares all four fields, null-safely, so changing only the display text or the
        // selection makes two instances unequal.
        return Intrinsics.areEqual(countryName, other.countryName)
                && Intrinsics.areEqual(CountryCode, other.CountryCode)
                && isSelected == other.isSelected
                && Intrinsics.areEqual(textToDisplay, other.textToDisplay);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, combined with multiplier 31. A null string contributes
        // 0.
        int result = (countryName != null ? countryName.hashCode() : 0) * 31;
        result = (result + (CountryCode != null ? CountryCode.hashCode() : 0)) * 31;
        result = (result + (isSelected ? 1 : 0)) * 31;
        return result + (textToDisplay != null ? textToDisplay.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CountryCodeSelectionUiData(countryName=" + countryName + ", CountryCode=" + CountryCode
                + ", isSelected=" + isSelected + ", textToDisplay=" + textToDisplay + ")";
    }
}
