/*
 * Routes each incoming Firebase push message in a fixed order. The "actions" data entry is parsed
 * with Gson into an array of action messages, and any "send_user_logs" entry triggers a remote log
 * upload. If no action was handled, a message carrying a notification payload is shown as a local
 * popup, and a data-only message goes to the Leanplum push handling before forcing a content
 * update. The constructor registers a customizer with Leanplum so the notifications Leanplum
 * builds get the app's icons, default sound, vibration and lights, and high priority.
 */
package via.driver.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.leanplum.Leanplum;
import com.leanplum.LeanplumPushFirebaseMessagingService;
import com.leanplum.LeanplumPushNotificationCustomizer;
import com.leanplum.LeanplumPushService;

import timber.log.Timber;

import via.driver.general.ViaAppContext;
import via.driver.model.pushservice.ActionPushMessage;
import via.driver.model.pushservice.ActionPushSendLogsData;
import via.driver.location.LogUploader;
import via.driver.v2.service.BackgroundNotifications;
import via.viavan.driver.R;

/**
 * Handles push messages: known actions are processed, a message with a notification is shown directly,
 * anything else is passed on to Leanplum using the {@link LeanplumPushNotificationCustomizer} set in the constructor.
 */
@SuppressWarnings("unused")
public class CustomFirebaseMessagingService extends LeanplumPushFirebaseMessagingService {

    public CustomFirebaseMessagingService() {
        // The customizer is set on LeanplumPushService rather than on this instance, so it applies
        // to the notifications Leanplum builds afterwards; both overloads apply the same settings,
        // so compat and platform builders produce matching notifications.
        LeanplumPushService.setCustomizer(new LeanplumPushNotificationCustomizer() {
            @Override
            public void customize(NotificationCompat.Builder builder,
                                  Bundle vars) {
                builder.setSmallIcon(R.drawable.image_notification_icon_small)
                        .setLargeIcon(BitmapFactory.decodeResource(ViaAppContext.getResources(),
                                R.mipmap.ic_launcher))
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(Notification.PRIORITY_HIGH);
            }

            @Override
            public void customize(Notification.Builder builder,
                                  Bundle vars,
                                  Notification.Style style) {
                builder.setSmallIcon(R.drawable.image_notification_icon_small)
                        .setLargeIcon(BitmapFactory.decodeResource(ViaAppContext.getResources(),
                                R.mipmap.ic_launcher))
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(Notification.PRIORITY_HIGH);
            }
        });
    }

    /**
     * Returns true only if at least one parsed message has type "send_user_logs"; other types are
     * logged and skipped. A null actionsData makes Gson return null, so reading length throws,
     * while malformed JSON makes Gson throw; either way the catch returns false and the caller
     * falls through to notification handling.
     */
    private boolean handleActions(String actionsData) {
        boolean handled = false;
        try {
            // LOWER_CASE_WITH_UNDERSCORES maps underscore-separated JSON keys onto camelCase Java
            // field names.
            Gson gson = new Gson().newBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create();
            ActionPushMessage[] pushMessages = gson.fromJson(actionsData, ActionPushMessage[].class);
            for (int i = 0; i < pushMessages.length; i++) {
                String type = pushMessages[i].type;
                Timber.d("Push message actions: %s", type);
                // A message whose type is null makes this switch throw a NullPointerException,
                // which ends the loop through the catch below.
                switch (type) {
                    case "send_user_logs":
                        // The content is turned into a string with toString and parsed a second
                        // time as ActionPushSendLogsData, using the same naming policy.
                        String content = pushMessages[i].content.toString();
                        ActionPushSendLogsData sendLogsData = new Gson().newBuilder()
                                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                                .create().fromJson(content, ActionPushSendLogsData.class);
                        LogUploader.uploadRemoteLogs(sendLogsData);
                        handled = true;
                        break;
                }
            }
        } catch (Exception e) {
            // An exception after an earlier message was handled leaves handled true. For example,
            // a send_user_logs entry followed by one with no type uploads the logs, throws, and
            // still suppresses the notification.
            Timber.w("Could not parse actions from content: %s", e.getMessage());
        }
        return handled;
    }

    /**
     * Shows the title and body as a popup through BackgroundNotifications, using the application's
     * NotificationManager and the launcher icon.
     */
    private void showNotification(String title, String body) {
        NotificationManager mNotifyMgr = (NotificationManager)
                ViaAppContext.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        BackgroundNotifications.showPopupNotification(ViaAppContext.getApp(), mNotifyMgr, title, body, R.mipmap.ic_launcher);
    }

    @Override
    public void onMessageReceived(com.google.firebase.messaging.RemoteMessage message) {
        // Order matters: handled actions suppress any notification; otherwise the notification decides
        // between showing it here and passing it to Leanplum.
        String actionsData = message.getData().get("actions");
        if (!handleActions(actionsData)) {
            if (message.getNotification() != null) {
                showNotification(message.getNotification().getTitle(), message.getNotification().getBody());
            } else {
                // Only messages whose actions were not handled and whose notification is null reach
                // Leanplum, followed by forceContentUpdate.
                super.onMessageReceived(message);
                Leanplum.forceContentUpdate();
            }
        }
    }
}
