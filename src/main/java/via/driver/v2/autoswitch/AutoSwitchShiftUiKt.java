/*
 * Fills in the title and message of an AutoSwitchShiftUiData from its status, then records an
 * on-screen notification event when the data is active. The passed object is changed in place and
 * also returned.
 */
package via.driver.v2.autoswitch;

import via.driver.location.AnalyticsTracker;
import via.driver.v2.analytics.events.OnScreenNotificationDisplayed;

public final class AutoSwitchShiftUiKt {

    /**
     * Only bit 8 is checked here, so failureAsMessage defaults to true; the other arguments pass
     * through as given.
     */
    public static /* synthetic */ AutoSwitchShiftUiData applyUiUpdate$default(AutoSwitchShiftUiData uiData, String successTitle, String failureTitle, String screenName, boolean failureAsMessage, int mask, Object marker) {
        if ((mask & 8) != 0) {
            failureAsMessage = true;
        }
        applyUiUpdate(uiData, successTitle, failureTitle, screenName, failureAsMessage);
        return uiData;
    }

    /**
     * Example: SUCCESS with line "12" gives message "12" and title successTitle. FAILURE with
     * failureAsMessage true gives message failureTitle and an empty title. A null or other status
     * leaves both empty.
     */
    public static final AutoSwitchShiftUiData applyUiUpdate(AutoSwitchShiftUiData uiData, String successTitle, String failureTitle, String screenName, boolean failureAsMessage) {
        ShiftSwitchResult status = uiData.getStatus();
        String message = "";
        if (status != null) {
            switch (status) {
                case SUCCESS:
                    String line = uiData.getLine();
                    // A null line becomes an empty string, so the message is never null.
                    message = line != null ? line : "";
                    break;
                case FAILURE:
                    if (failureAsMessage) {
                        message = failureTitle;
                    }
                    break;
                default:
                    break;
            }
        }
        uiData.setMessage(message);
        ShiftSwitchResult status2 = uiData.getStatus();
        String title = "";
        if (status2 != null) {
            switch (status2) {
                case SUCCESS:
                    title = successTitle;
                    break;
                case FAILURE:
                    // The failure text goes either into the message or into the title.
                    title = failureAsMessage ? "" : failureTitle;
                    break;
                default:
                    break;
            }
        }
        uiData.setTitle(title);
        // Tracking runs after the title and message are set. It runs on every call made while the
        // data is visible with status SUCCESS or FAILURE.
        if (uiData.isActive()) {
            AnalyticsTracker.getInstance().track(new OnScreenNotificationDisplayed(uiData.getNotificationAnalyticsName(), screenName, uiData.getLine()));
        }
        return uiData;
    }
}
