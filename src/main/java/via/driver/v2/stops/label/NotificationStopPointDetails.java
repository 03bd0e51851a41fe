/*
 * Holds the notification state for one upcoming stop point: the stop point, whether its
 * notification is displayed, and whether the show-notification option is checked. All three fields
 * can be changed through setters, and equals and hashCode compare all three together. Changing any
 * field after the object is placed in a hash-based collection therefore changes its hash. The
 * no-argument constructor goes through the mask constructor, which gives a null stop point and
 * both flags false.
 */
package via.driver.v2.stops.label;

import java.io.Serializable;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

import via.driver.viewmodel.stops.UpcomingStopPointUiData;

public final class NotificationStopPointDetails implements Serializable {
    private UpcomingStopPointUiData currentStopPoint;
    private boolean notificationDisplayed;
    private boolean showNotificationChecked;

    public NotificationStopPointDetails() {
        // Mask 7 sets bits 1, 2 and 4, so every argument passed here is ignored and replaced by
        // its default: a null stop point, false and false.
        this(null, false, false, 7, null);
    }

    /**
     * Sets the current stop point.
     *
     * @param upcomingStopPoint the stop point to set.
     */
    public void setCurrentStopPoint(UpcomingStopPointUiData upcomingStopPoint) {
        this.currentStopPoint = upcomingStopPoint;
    }

    /**
     * Sets whether the notification of the current stop point is displayed.
     *
     * @param isNotificationDisplayed indicates whether the notification associated with the current stop point is displayed.
     */
    public void setNotificationDisplayed(boolean isNotificationDisplayed) {
        this.notificationDisplayed = isNotificationDisplayed;
    }

    /**
     * Sets the showNotificationChecked flag.
     */
    public void setShowNotificationChecked(boolean showNotificationChecked) {
        this.showNotificationChecked = showNotificationChecked;
    }

    public UpcomingStopPointUiData getCurrentStopPoint() {
        return currentStopPoint;
    }

    public boolean isShowNotificationChecked() {
        return showNotificationChecked;
    }

    /**
     * @return the id of the current stop point, or null if there is no current stop point.
     */
    public String getCurrentStopPointName() {
        if (currentStopPoint != null) {
            return currentStopPoint.getId();
        }

        return null;
    }

    public boolean isNotificationDisplayed() {
        return notificationDisplayed;
    }

    public NotificationStopPointDetails(UpcomingStopPointUiData currentStopPoint, boolean notificationDisplayed, boolean showNotificationChecked) {
        this.currentStopPoint = currentStopPoint;
        this.notificationDisplayed = notificationDisplayed;
        this.showNotificationChecked = showNotificationChecked;
    }

    /**
     * Each bit of defaultsMask replaces one argument with its default: bit 1 gives a null stop
     * point, bit 2 sets notificationDisplayed to false, and bit 4 sets showNotificationChecked to
     * false. The marker is never read. For example, mask 2 keeps the given stop point and checked
     * flag but clears the displayed flag.
     */
    public NotificationStopPointDetails(UpcomingStopPointUiData currentStopPoint, boolean notificationDisplayed, boolean showNotificationChecked, int defaultsMask, DefaultConstructorMarker marker) {

        this((defaultsMask & 1) != 0 ? null : currentStopPoint, (defaultsMask & 2) != 0 ? false : notificationDisplayed, (defaultsMask & 4) != 0 ? false : showNotificationChecked);
    }

    public boolean equals(Object another) {
        if (this != another) {
            if (another instanceof NotificationStopPointDetails) {
                NotificationStopPointDetails details = (NotificationStopPointDetails) another;
                // The stop point is compared with Objects.equals, so two instances with null stop
                // points and equal flags are equal.
                if (Objects.equals(this.currentStopPoint, details.currentStopPoint) && this.notificationDisplayed == details.notificationDisplayed && this.showNotificationChecked == details.showNotificationChecked) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Combines the stop point hash (0 when null) with each flag as 0 or 1, multiplying by 31
     * between parts. For a null stop point, displayed true and checked false, the result is
     * (0*31+1)*31+0 = 31.
     */
    public int hashCode() {
        UpcomingStopPointUiData stopPoint = this.currentStopPoint;
        int checkedBit = 0;
        int result;
        if (stopPoint != null) {
            result = stopPoint.hashCode();
        } else {
            result = 0;
        }

        result *= 31;
        int flag = this.notificationDisplayed ? 1 : 0;
        int displayedBit = flag;
        if (flag != 0) {
            displayedBit = 1;
        }

        result = (result + displayedBit) * 31;
        flag = this.showNotificationChecked ? 1 : 0;
        if (flag != 0) {
            checkedBit = 1;
        } else {
            checkedBit = flag;
        }

        return result + checkedBit;
    }

    public String toString() {
        return "NotificationStopPointDetails(currentStopPoint=" + this.currentStopPoint + ", isNotificationDisplayed=" + this.notificationDisplayed + ", showNotificationChecked=" + this.showNotificationChecked + ")";
    }

}
