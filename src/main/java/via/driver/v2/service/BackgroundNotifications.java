/*
 * Builds Android notifications that reopen MapActivityV2 when tapped and posts them under fixed
 * ids: 93 for task changes, 92 for shift switches and 90 for popups, so a newer notification of a
 * kind replaces the earlier one. Every notification goes through buildNotification, which attaches
 * a tap intent carrying the caller's extras and a delete intent that broadcasts the cancelled
 * action. buildNotification$default fills omitted arguments from a bit mask. The task path also
 * registers, once per process, the static receiver that hears that broadcast.
 */
package via.driver.v2.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import via.driver.analytics.event.BackgroundNotificationDisplayed;
import via.driver.general.ViaAppContext;
import via.driver.location.AnalyticsTracker;
import via.driver.location.StringUtils;
import via.driver.device.PowerUtils;
import via.driver.v2.map.MapActivityV2;
import via.viavan.driver.R;

public final class BackgroundNotifications {
    /**
     * Assigned on the first task notification and never reset in this class, so later calls find
     * it set and skip registering a second receiver.
     */
    private static NotificationsBroadcastReceiver registeredReceiver;

    /**
     * Uses request code 0, no flags and the same action every time, so all notifications share one
     * equivalent broadcast intent, sent when the user dismisses a notification.
     */
    private static final PendingIntent buildDismissIntent(Context context) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(NotificationsBroadcastReceiver.Companion.getCancelledAction()), 0);
        Intrinsics.checkNotNullExpressionValue(pendingIntent, "PendingIntent.getBroadca\u2026, 0, logDismissIntent, 0)");
        return pendingIntent;
    }

    /**
     * The extras, when given, are copied into the tap intent so they reach the activity when the
     * notification is tapped.
     */
    @NotNull
    public static final Notification buildNotification(@NotNull Context context, @NotNull String title, @NotNull String content, int smallIcon, int largeIcon, @Nullable Bundle extras, @NotNull String channelId, int priority, @Nullable String subText) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intent intent = new Intent(context, MapActivityV2.class);
        // SINGLE_TOP with CLEAR_TOP brings an existing MapActivityV2 to the front and hands it the
        // intent, instead of stacking a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The request code follows the extras keys, so only
        // notifications of the same kind share a pending tap intent.
        int requestCode = extras != null ? extras.keySet().hashCode() : 1;
        // FLAG_UPDATE_CURRENT makes a matching pending intent with the same request code take the
        // new extras rather than keep the old ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(ViaAppContext.getApp(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId).setContentTitle(title).setContentText(content).setContentIntent(pendingIntent).setDeleteIntent(BackgroundNotifications.buildDismissIntent(context)).setOngoing(true).setPriority(priority).setSmallIcon(smallIcon).setTicker(content).setAutoCancel(true);
        int n = largeIcon;
        // A large icon of 0 means none; any other value is decoded from a drawable resource into a
        // bitmap.
        if (n != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(ViaAppContext.getResources(), n));
        }
        // Only whether subText is non-null matters here. Its text is not shown, but it switches
        // the notification to expanded BigTextStyle with the content and sets the time stamp to 0.
        if (subText != null) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
            builder.setWhen(0L);
        }
        Notification notification = builder.build();
        Intrinsics.checkNotNullExpressionValue(notification, "builder.build()");
        return notification;
    }

    /**
     * Mask bits follow parameter positions counted from 0: 0x08 is smallIcon (position 3), 0x20
     * extras, 0x40 channelId, 0x80 priority and 0x100 subText. Position 4, largeIcon, has no
     * default, so the passed value is always used.
     */
    public static /* synthetic */ Notification buildNotification$default(Context context, String title, String content, int smallIcon, int largeIcon, Bundle extras, String channelId, int priority, String subText, int mask, Object marker) {
        if ((mask & 8) != 0) {
            smallIcon = R.drawable.image_notification_icon_small;
        }
        if ((mask & 0x20) != 0) {
            extras = null;
        }
        if ((mask & 0x40) != 0) {
            channelId = "notification_channel_driver_directions";
        }
        if ((mask & 0x80) != 0) {
            // -1 is NotificationCompat.PRIORITY_LOW.
            priority = -1;
        }
        if ((mask & 0x100) != 0) {
            subText = null;
        }
        return BackgroundNotifications.buildNotification(context, title, content, smallIcon, largeIcon, extras, channelId, priority, subText);
    }

    /**
     * Does nothing when the data is null. The title uses the amount as the plural quantity, while
     * the content passes it both as the quantity and as the format argument.
     */
    public static final void showTaskNotification(@NotNull Context context, @Nullable NotificationManager notificationManager, @Nullable NewTaskNotificationUiData notificationUiData) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (notificationUiData != null) {
            // Wakes the screen first when it is not interactive, so the alert is visible on a
            // sleeping device.
            if (!PowerUtils.isScreenInteractive()) {
                PowerUtils.wakeScreen();
            }
            Bundle extras = new Bundle();
            extras.putBoolean("extra_is_back_from_background_notification", true);
            String title = StringUtils.getPluralString(context, notificationUiData.getTaskTypeUiData().getTitle(), notificationUiData.getAmount());
            Intrinsics.checkNotNullExpressionValue(title, "TextUtil.getPluralString\u2026otificationUiData.amount)");
            String content = StringUtils.getPluralString(context, notificationUiData.getTaskTypeUiData().getContent(), notificationUiData.getAmount(), notificationUiData.getAmount());
            Intrinsics.checkNotNullExpressionValue(content, "TextUtil.getPluralString\u2026otificationUiData.amount)");
            Notification notification = BackgroundNotifications.buildNotification(context, title, content, notificationUiData.getTaskTypeUiData().getSmallIcon(), notificationUiData.getTaskTypeUiData().getLargeIcon(), extras, "notification_channel_popup_v2", 2, StringUtils.getPluralString(context, notificationUiData.getTaskTypeUiData().getContent(), notificationUiData.getAmount(), notificationUiData.getAmount()));
            // 16 is FLAG_AUTO_CANCEL. Assigning it replaces every flag the builder set, so the
            // ongoing flag from setOngoing(true) is cleared.
            notification.flags = 16;
            if (registeredReceiver == null) {
                NotificationsBroadcastReceiver notificationsBroadcastReceiver = new NotificationsBroadcastReceiver();
                IntentFilter intentFilter = new IntentFilter(NotificationsBroadcastReceiver.Companion.getCancelledAction());
                // A receiver is registered once on the application context. It listens for the
                // broadcast sent by the delete intent.
                context.getApplicationContext().registerReceiver(notificationsBroadcastReceiver, intentFilter);
                registeredReceiver = notificationsBroadcastReceiver;
            }
            // Without a manager nothing is posted, but the receiver is still registered and the
            // analytics event is still logged.
            if (notificationManager != null) {
                notificationManager.notify(93, notification);
            }
            AnalyticsTracker.getInstance().logEvent(new BackgroundNotificationDisplayed(notificationUiData.getTaskTypeUiData().name()));
        }
    }

    public static final void showPopupNotification(@NotNull Context context, @Nullable NotificationManager notificationManager, @NotNull String title, @NotNull String content, int largeIcon) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        // Mask 488 is 0x100 + 0x80 + 0x40 + 0x20 + 0x08, so small icon, extras, channel, priority
        // and subText all take their defaults. The notification therefore goes to the directions
        // channel at priority -1, keeping only the given large icon.
        Notification notification = BackgroundNotifications.buildNotification$default(context, title, content, 0, largeIcon, null, null, 0, null, 488, null);
        if (notificationManager != null) {
            notificationManager.notify(90, notification);
        }
    }

    public static final void showSwitchShiftNotification(@NotNull Context context, @Nullable NotificationManager notificationManager, @NotNull String title, @NotNull String content) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Bundle extras = new Bundle();
        extras.putBoolean("extra_is_back_from_switch_shift_notification", true);
        // Mask 264 is 0x100 + 0x08, so only the small icon and subText default. The given extras,
        // popup channel and priority 1 (PRIORITY_HIGH) are kept, and large icon 0 means none.
        Notification notification = BackgroundNotifications.buildNotification$default(context, title, content, 0, 0, extras, "notification_channel_popup_v2", 1, null, 264, null);
        if (notificationManager != null) {
            notificationManager.notify(92, notification);
        }
    }
}
