/*
 * Holds a person's first and last names and renders them in one of the NameType forms that the
 * caller picks through getNameByType.
 */
package via.driver.model.person;

import via.driver.location.StringUtils;
import via.driver.model.BaseModel;

public class PersonName extends BaseModel {
    public enum NameType {
        FULL, FIRST_NAME, FIRST_NAME_CUT_SURNAME
    }

    private String firstName;
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNameByType(NameType nameType) {
        switch (nameType) {
            case FULL:
                return firstName + " " + lastName;

            case FIRST_NAME:
                return firstName;

            case FIRST_NAME_CUT_SURNAME:
                // A blank surname adds nothing. Otherwise a space, the surname's first character
                // and a period follow, so "Sam" and "Reed" give "Sam R.".
                String lastNameCutText = StringUtils.isBlank(lastName) ? "" : " " + lastName.charAt(0) + ".";
                return firstName + lastNameCutText;

            default:
                return "";
        }
    }
}
