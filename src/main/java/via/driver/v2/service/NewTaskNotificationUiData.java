/*
 * Immutable value pairing a task notification type with a count.
 * NotificationChannels.resolveTaskUiData produces it, and
 * BackgroundNotifications.showTaskNotification reads it, using the count as the plural quantity
 * for title and text. Equality and hashing cover both fields.
 */
package via.driver.v2.service;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NewTaskNotificationUiData implements Serializable {
    @NotNull
    private final TaskNotificationType taskTypeUiData;
    /**
     * When built by resolveTaskUiData the count is at least 1, since empty change lists yield null
     * instead. For the combined pickup and dropoff type it is the sum of both lists.
     */
    private final int amount;

    public NewTaskNotificationUiData(@NotNull TaskNotificationType taskTypeUiData, int amount) {
        Intrinsics.checkNotNullParameter(taskTypeUiData, "taskTypeUiData");
        this.taskTypeUiData = taskTypeUiData;
        this.amount = amount;
    }

    public final int getAmount() {
        return this.amount;
    }

    @NotNull
    public final TaskNotificationType getTaskTypeUiData() {
        return this.taskTypeUiData;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof NewTaskNotificationUiData) {
            NewTaskNotificationUiData newTaskNotificationUiData = (NewTaskNotificationUiData) object;
            if (Intrinsics.areEqual(this.taskTypeUiData, newTaskNotificationUiData.taskTypeUiData) && this.amount == newTaskNotificationUiData.amount) {
                return true;
            }
        }
        return false;
    }

    /**
     * For example, type hash 10 and amount 3 give 10 * 31 + 3 = 313.
     */
    @Override
    public int hashCode() {
        TaskNotificationType notificationType2 = this.taskTypeUiData;
        int typeHash = notificationType2 != null ? notificationType2.hashCode() : 0;
        return typeHash * 31 + this.amount;
    }

    @Override
    @NotNull
    public String toString() {
        return "NewTaskNotificationUiData(taskTypeUiData=" + this.taskTypeUiData + ", amount=" + this.amount + ")";
    }
}
