/*
 * Carries driver notifications; the array reference is stored as given, so caller changes show
 * through getNotifications.
 */
package via.driver.bus.event.notification;

import via.driver.model.driver.DriverNotification;

public class NotificationsEvent {

    private final DriverNotification[] notifications;

    public NotificationsEvent(DriverNotification[] notifications) {
        this.notifications = notifications;
    }

    public DriverNotification[] getNotifications() {
        return notifications;
    }
}
