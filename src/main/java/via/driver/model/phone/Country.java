package via.driver.model.phone;

import java.io.Serializable;

/**
 * A country with its calling code, from the countries_dialing_code resource; ordered by name.
 */
public class Country implements Comparable<Country>, Serializable {
    private String name;
    private String code;
    private String countryCode;

    public String getName() {
        return name;
    }

    /**
     * The calling code, for example 44.
     */
    public String getCode() {
        return code;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public int compareTo(Country other) {
        return String.valueOf(name).compareTo(String.valueOf(other.name));
    }
}
