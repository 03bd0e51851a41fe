/*
 * Models the stored driver account as one DriverInfo holding the driver id, city id, name and two
 * contact-detail slots, current and legacy. The copy constructor rebuilds an account from the
 * legacy form, so after a rebuild callers read getContactDetails.
 */
package via.driver.model.account;

import via.driver.model.BaseModel;
import via.driver.model.person.PersonName;

/**
 * The signed-in driver's account as stored in the prefs.
 */
public class DriverAccount extends BaseModel {
    private DriverInfo driverInfo;

    /**
     * Rebuilds an account stored in the legacy form: the legacy contact details become the
     * contact details.
     */
    public DriverAccount(DriverAccount legacy) {
        // A legacy account whose driver info is null throws a NullPointerException here.
        DriverInfo old = legacy.getDriverInfo();
        // Current contact details are kept when present, and the legacy ones are used only when
        // they are null. The rebuilt info leaves contactDetailsLegacy null.
        driverInfo = new DriverInfo(old.driverId, old.cityId, old.name,
                old.contactDetails != null ? old.contactDetails : old.contactDetailsLegacy);
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public static class DriverInfo extends BaseModel {
        private long driverId;
        /**
         * Boxed, so unlike driverId the city id can be null.
         */
        private Long cityId;
        private PersonName name;
        private ContactDetails contactDetails;
        private ContactDetails contactDetailsLegacy;

        /**
         * Package-private, so code outside this package cannot build a DriverInfo directly.
         */
        DriverInfo(long driverId, Long cityId, PersonName name, ContactDetails contactDetails) {
            this.driverId = driverId;
            this.cityId = cityId;
            this.name = name;
            this.contactDetails = contactDetails;
        }

        public long getDriverId() {
            return driverId;
        }

        public Long getCityId() {
            return cityId;
        }

        public PersonName getName() {
            return name;
        }

        public ContactDetails getContactDetails() {
            return contactDetails;
        }

        public ContactDetails getContactDetailsLegacy() {
            return contactDetailsLegacy;
        }
    }

    public static class ContactDetails extends BaseModel {
        private String email;
        private String phoneNumber;

        public String getEmail() {
            return email;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
