/*
 * Sends analytics events for taps on the locking and admin settings controls, one event per
 * method, each named by a string resource id. Every call reports through the tracker instance
 * captured when the object is built, and the class keeps no other state. The OK and Clear methods
 * attach the phone number or license plate under a settings key, while the others send an empty
 * parameter set. No call order is required.
 */
package via.driver.locking;

import via.driver.location.AnalyticsEvent;
import via.driver.location.AnalyticsTracker;
import via.viavan.driver.R;

public class LockingAnalytics {

    /**
     * Captured once at construction from getInstance, so every method of this object reports
     * through the same tracker.
     */
    private AnalyticsTracker analytics = AnalyticsTracker.getInstance();

    public void trackSetPhoneNumberTapped() {
        analytics.trackEvent(R.string.a_event_set_phone_number_locking_tapped,
                new AnalyticsEvent.AnalyticsParamsBuilder());
    }

    public void trackPhoneNumberOkTapped(String phone) {
        AnalyticsEvent.AnalyticsParamsBuilder params = new AnalyticsEvent.AnalyticsParamsBuilder();
        // The phone value is attached as given; nothing here checks, trims or formats it before it
        // is reported.
        params.putParam(R.string.a_key_settings_phone_number, phone);
        analytics.trackEvent(R.string.a_event_phone_number_locking_ok_tapped, params);
    }

    public void trackPhoneNumberClearTapped(String phone) {
        AnalyticsEvent.AnalyticsParamsBuilder params = new AnalyticsEvent.AnalyticsParamsBuilder();
        params.putParam(R.string.a_key_settings_phone_number, phone);
        analytics.trackEvent(R.string.a_event_phone_number_locking_clear_tapped, params);
    }

    public void trackAdminSettingsDisplayed() {
        analytics.trackEvent(R.string.a_event_admin_settings_display, new AnalyticsEvent.AnalyticsParamsBuilder());
    }

    public void trackSetLicenseNumberTapped() {
        analytics.trackEvent(R.string.a_event_set_licence_number_locking_tapped, new AnalyticsEvent.AnalyticsParamsBuilder());
    }

    public void trackLicensePlateOkTapped(String licensePlate) {
        AnalyticsEvent.AnalyticsParamsBuilder params = new AnalyticsEvent.AnalyticsParamsBuilder();
        // The plate is attached unchanged under its own settings key, which keeps it apart from
        // the phone number key.
        params.putParam(R.string.a_key_settings_license_plate_number, licensePlate);
        analytics.trackEvent(R.string.a_event_license_plate_locking_ok_tapped, params);
    }

    public void trackLicensePlateClearTapped(String licensePlate) {
        AnalyticsEvent.AnalyticsParamsBuilder params = new AnalyticsEvent.AnalyticsParamsBuilder();
        params.putParam(R.string.a_key_settings_license_plate_number, licensePlate);
        analytics.trackEvent(R.string.a_event_license_plate_locking_clear_tapped, params);
    }
}
