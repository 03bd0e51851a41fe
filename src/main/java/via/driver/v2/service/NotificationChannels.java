/*
 * createChannels registers the directions and popup channels on Android 8.0 and later, deleting
 * the legacy popup channel first when it exists. The channel ids match those that
 * BackgroundNotifications posts to. resolveTaskUiData compares the current stop with a stop taken
 * from a notification list. It picks the first enabled kind of change that has items and wraps it
 * in a NewTaskNotificationUiData whose amount is the item count, or returns null when nothing
 * applies.
 */
package via.driver.v2.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import via.driver.location.ResourceUtils;
import via.driver.location.StringUtils;
import via.driver.viewmodel.stops.BreakTaskData;
import via.driver.viewmodel.stops.RiderTaskData;
import via.driver.viewmodel.stops.StopPointData;
import via.driver.viewmodel.stops.WaitTaskData;
import via.viavan.driver.R;

public final class NotificationChannels {
    /**
     * Notification channels exist only from API 26, so older versions skip all of this. The
     * directions channel is created before the lookup, and the legacy channel is deleted before
     * its replacement is created.
     */
    public static final void createChannels(@NotNull Context context, @NotNull NotificationManager notificationManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel directionsNotificationChannel = NotificationChannels.directionsChannel(context);
            notificationManager.createNotificationChannel(directionsNotificationChannel);
            Iterable<NotificationChannel> iterable = notificationManager.getNotificationChannels();
            Intrinsics.checkNotNullExpressionValue(iterable, "notificationManager.notificationChannels");
            Iterator<NotificationChannel> iterator = iterable.iterator();
            // Look for the legacy popup channel so it can be replaced
            NotificationChannel item = null;
            while (iterator.hasNext()) {
                NotificationChannel it = iterator.next();
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // Scanning stops at the first channel carrying the legacy id.
                if (Intrinsics.areEqual(it.getId(), "notification_channel_popup")) {
                    item = it;
                    break;
                }
            }
            // Deletion runs only when the old channel was found, so once it is gone later calls
            // skip it.
            if (item != null) {
                notificationManager.deleteNotificationChannel("notification_channel_popup");
            }
            NotificationChannel popupNotificationChannel = NotificationChannels.popupChannel(context);
            notificationManager.createNotificationChannel(popupNotificationChannel);
        }
    }

    /**
     * Both channels get the same visible name: a formatted string that embeds the app name.
     */
    private static final String getChannelName(Context context) {
        return StringUtils.getAppStringFormatted(context, R.string.background_notification_channel_name, StringUtils.getAppString(context, R.string.string_app_name));
    }

    /**
     * A null or empty notificationStops always gives null. Otherwise the comparison stop is chosen
     * first: the second stop when the current and first stops both have the checkpoint type, else
     * the first stop when it differs from the current one, else none. The enabled checks then run
     * in a fixed order and the first non-null result wins. For example, with pickup and dropoff
     * both enabled, two added pickups and no added dropoffs, the combined check gives null and the
     * pickup check returns PICKUP_ADDED with amount 2.
     */
    public static final NewTaskNotificationUiData resolveTaskUiData(@Nullable List<StopPointData> notificationStops, @NotNull StopPointData currentStop, boolean showPickupAdded, boolean showDropOffAdded, boolean showPickupRemoved, boolean breakTaskNotification, boolean waitTaskNotification) {
        StopPointData stopPointData;
        Intrinsics.checkNotNullParameter(currentStop, "currentStop");
        NewTaskNotificationUiData taskNotificationUiData = null;
        if (StopPointDiffKt.bothHaveCheckpointType(currentStop, notificationStops != null ? CollectionsKt.firstOrNull(notificationStops) : null)) {
            // This branch reads index 1 when both have the checkpoint type. If the list holds
            // fewer than two stops, there is no stop to compare against.
            List<StopPointData> list = notificationStops;
            stopPointData = list != null ? CollectionsKt.getOrNull(list, 1) : null;
        } else if (!StopPointDiffKt.isSameStop(currentStop, notificationStops != null ? CollectionsKt.firstOrNull(notificationStops) : null) && notificationStops != null) {
            stopPointData = CollectionsKt.firstOrNull(notificationStops);
        } else {
            stopPointData = null;
        }
        if (stopPointData != null) {
            // The combined check needs both flags and runs first, so a change that adds both
            // pickups and dropoffs becomes one notification.
            if (showPickupAdded && showDropOffAdded) {
                taskNotificationUiData = NotificationChannels.pickupAndDropoffUiData(StopPointDiffKt.getAddedPickups(stopPointData, currentStop), StopPointDiffKt.getAddedDropOffs(stopPointData, currentStop));
            }
            if (showPickupAdded && taskNotificationUiData == null) {
                taskNotificationUiData = NotificationChannels.pickupAddedUiData(StopPointDiffKt.getAddedPickups(stopPointData, currentStop));
            }
            if (showDropOffAdded && taskNotificationUiData == null) {
                taskNotificationUiData = NotificationChannels.dropoffTaskUiData(StopPointDiffKt.getAddedDropOffs(stopPointData, currentStop));
            }
            if (showPickupRemoved && taskNotificationUiData == null) {
                taskNotificationUiData = NotificationChannels.pickupRemovedUiData(StopPointDiffKt.getRemovedPickups(stopPointData, currentStop));
            }
            // Break and wait checks come last, so they apply only when no rider change produced a
            // result.
            if (breakTaskNotification && taskNotificationUiData == null) {
                taskNotificationUiData = NotificationChannels.breakTaskUiData(StopPointDiffKt.getAddedBreakTasks(stopPointData, currentStop));
            }
            if (waitTaskNotification && taskNotificationUiData == null) {
                taskNotificationUiData = NotificationChannels.terminalUiData(StopPointDiffKt.getAddedWaitTasks(stopPointData, currentStop));
            }
        }
        return taskNotificationUiData;
    }

    /**
     * Returns null unless both lists are non-empty. The amount is their sum, so 2 added pickups
     * and 1 added dropoff give PICKUP_AND_DROPOFF with amount 3.
     */
    private static final NewTaskNotificationUiData pickupAndDropoffUiData(List<RiderTaskData> list, List<RiderTaskData> addedUncompletedStops) {
        boolean bothAdded = !list.isEmpty() && !addedUncompletedStops.isEmpty();
        if (!bothAdded) {
            return null;
        }
        if (bothAdded) {
            return new NewTaskNotificationUiData(TaskNotificationType.PICKUP_AND_DROPOFF, list.size() + addedUncompletedStops.size());
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Like the other single-list helpers below, an empty list yields null and otherwise the list
     * size becomes the amount.
     */
    private static final NewTaskNotificationUiData dropoffTaskUiData(List<RiderTaskData> list) {
        if (list.isEmpty()) {
            return null;
        }
        if (!list.isEmpty()) {
            return new NewTaskNotificationUiData(TaskNotificationType.DROPOFF, list.size());
        }
        throw new NoWhenBranchMatchedException();
    }

    private static final NewTaskNotificationUiData pickupAddedUiData(List<RiderTaskData> list) {
        if (list.isEmpty()) {
            return null;
        }
        if (!list.isEmpty()) {
            return new NewTaskNotificationUiData(TaskNotificationType.PICKUP_ADDED, list.size());
        }
        throw new NoWhenBranchMatchedException();
    }

    private static final NewTaskNotificationUiData pickupRemovedUiData(List<RiderTaskData> list) {
        if (list.isEmpty()) {
            return null;
        }
        if (!list.isEmpty()) {
            return new NewTaskNotificationUiData(TaskNotificationType.PICKUP_REMOVED, list.size());
        }
        throw new NoWhenBranchMatchedException();
    }

    private static final NewTaskNotificationUiData breakTaskUiData(List<BreakTaskData> list) {
        if (list.isEmpty()) {
            return null;
        }
        if (!list.isEmpty()) {
            return new NewTaskNotificationUiData(TaskNotificationType.BREAK, list.size());
        }
        throw new NoWhenBranchMatchedException();
    }

    private static final NewTaskNotificationUiData terminalUiData(List<WaitTaskData> list) {
        if (list.isEmpty()) {
            return null;
        }
        if (!list.isEmpty()) {
            return new NewTaskNotificationUiData(TaskNotificationType.TERMINAL, list.size());
        }
        throw new NoWhenBranchMatchedException();
    }

    @NotNull
    public static final NotificationChannel popupChannel(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // High importance, used with the default notification sound.
        NotificationChannel channel = new NotificationChannel("notification_channel_popup_v2", NotificationChannels.getChannelName(context), NotificationManager.IMPORTANCE_HIGH);
        // The system default notification sound is set with no audio attributes given.
        channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, null);
        return channel;
    }

    @NotNull
    public static final NotificationChannel directionsChannel(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Low importance, and its sound is set to the raw blank resource.
        NotificationChannel channel = new NotificationChannel("notification_channel_driver_directions", NotificationChannels.getChannelName(context), NotificationManager.IMPORTANCE_LOW);
        // No audio attributes are given. This is the default channel in buildNotification$default,
        // so popup notifications post here.
        channel.setSound(ResourceUtils.getRawUri(R.raw.sound_blank), null);
        return channel;
    }
}
