package via.driver.model.rider;

import via.driver.model.BaseModel;
import via.driver.model.person.PersonName;

/**
 * A rider of the route, as the route's rider map gives them.
 */
public class RiderInfo extends BaseModel {

    private PersonName name;
    private Contact contact;

    public PersonName getName() {
        return name;
    }

    public Contact getContact() {
        return contact;
    }

    /**
     * How the rider is reached.
     */
    public static class Contact extends BaseModel {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
