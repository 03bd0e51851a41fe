/*
 * Routes driver notifications either straight to alert dialogs or onto the app's event adapter. In
 * the background, each notification is handled here in order. In the foreground, the whole array
 * is posted once as a NotificationsEvent and nothing here handles it. Each of the three fraud
 * notification types shows a fraud alert whose text is built from string resources and city
 * configuration.
 */
package via.driver.location;

import via.driver.bus.event.notification.NotificationsEvent;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.driver.DriverNotification;
import via.viavan.driver.R;

public class NotificationHandler {

    private static void processNotifications(DriverNotification[] notifications) {
        for (DriverNotification notification : notifications) {
            handleNotification(notification);
        }
    }

    public static void dispatchNotifications(DriverNotification[] notifications) {
        // The check is made once for the whole batch, so all notifications in one call take the
        // same path.
        if (ViaAppContext.isInBackground()) {
            processNotifications(notifications);
        } else {
            ViaAppContext.getAppAdapter().post(new NotificationsEvent(notifications));
        }
    }

    private static void handleNotification(DriverNotification driverNotification) {
        String type =  driverNotification.getType();

        // Unknown types are ignored, while a null type throws NullPointerException, as any switch
        // on a null String does.
        switch (type){
            case "purple_fraud_warning":
                String warnig_text = ViaAppContext.getResources().getString(R.string.purple_fraud_dialog_text_warning);
                ViaDriverApp.getSensorManager().showFraudAlert(ViaAppContext.getApp(), warnig_text);
                break;
            case "purple_fraud_switch_to_flex":
                String switch_to_flex_text = ViaAppContext.getResources().getString(R.string.purple_fraud_dialog_text_switch_to_flex, ViaDriverApp.getConfigManager().getCityConfig().strings.templates.flexBrand);
                ViaDriverApp.getSensorManager().showFraudAlert(ViaAppContext.getApp(), switch_to_flex_text);
                break;
            case "purple_fraud_go_to_terminal":
                String go_to_terminal_text = ViaAppContext.getResources().getString(R.string.purple_fraud_dialog_text_go_to_terminal, ViaAppContext.getAppSettings().getConfigString(R.string.config_flex_use_terminal));
                ViaDriverApp.getSensorManager().showFraudAlert(ViaAppContext.getApp(), go_to_terminal_text);
                break;
        }
    }

}
