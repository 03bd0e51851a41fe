/*
 * Carries one address row of a task's info list: the task id, whether the stop is a pickup, and,
 * for both the pickup and the drop-off side, a title, an optional subtitle and a subtitle flag. It
 * is a TaskInfoItem, so the task list's diff callback matches it by task id and compares it with
 * the equals here, which checks all eight fields. Any change to a title, subtitle or flag
 * therefore makes DiffUtil rebind the row.
 */
package via.driver.v2.tasks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class TaskInfoAddressItemUiData extends TaskInfoItem {

  @NotNull
  private final String taskId;

  private final boolean pickup;

  @Nullable
  private final String pickupTitle;

  /**
   * Stored independently of pickupSubtitle; nothing here checks the flag against whether the text
   * is null.
   */
  private final boolean hasPickupSubtitle;

  @Nullable
  private final String pickupSubtitle;

  @Nullable
  private final String dropoffTitle;

  private final boolean hasDropoffSubtitle;

  @Nullable
  private final String dropoffSubtitle;

  @NotNull
  @Override
  public String getTaskId() {
    return taskId;
  }

  public final boolean isPickup() {
    return pickup;
  }

  @Nullable
  public final String getPickupTitle() {
    return pickupTitle;
  }

  public final boolean hasPickupSubtitle() {
    return hasPickupSubtitle;
  }

  @Nullable
  public final String getPickupSubtitle() {
    return pickupSubtitle;
  }

  @Nullable
  public final String getDropoffTitle() {
    return dropoffTitle;
  }

  public final boolean hasDropoffSubtitle() {
    return hasDropoffSubtitle;
  }

  @Nullable
  public final String getDropoffSubtitle() {
    return dropoffSubtitle;
  }


  public TaskInfoAddressItemUiData(@NotNull String taskId, boolean pickup, @Nullable String pickupTitle, boolean hasPickupSubtitle, @Nullable String pickupSubtitle, @Nullable String dropoffTitle, boolean hasDropoffSubtitle, @Nullable String dropoffSubtitle) {
    // Java allows no statement before super, so the task id's null check runs inside checkedTaskId
    // as the argument; the id is also kept in this class for the getTaskId override.
    super(checkedTaskId(taskId), null);
    this.taskId = taskId;
    this.pickup = pickup;
    this.pickupTitle = pickupTitle;
    this.hasPickupSubtitle = hasPickupSubtitle;
    this.pickupSubtitle = pickupSubtitle;
    this.dropoffTitle = dropoffTitle;
    this.hasDropoffSubtitle = hasDropoffSubtitle;
    this.dropoffSubtitle = dropoffSubtitle;
  }

  @NotNull
  @Override
  public String toString() {
    return "TaskInfoAddressItemUiData(taskId=" + this.getTaskId() + ", isPickup=" + this.pickup + ", pickupTitle=" + this.pickupTitle + ", hasPickupSubtitle=" + this.hasPickupSubtitle + ", pickupSubtitle=" + this.pickupSubtitle + ", dropoffTitle=" + this.dropoffTitle + ", hasDropoffSubtitle=" + this.hasDropoffSubtitle + ", dropoffSubtitle=" + this.dropoffSubtitle + ")";
  }

  @Override
  public int hashCode() {
    // Folds the same eight fields that equals compares, with multiplier 31 and booleans as 1 or 0,
    // so objects equal there always hash alike.
    int result = ((this.getTaskId() != null ? this.getTaskId().hashCode() : 0) * 31 + (this.pickup ? 1 : 0)) * 31 + (this.pickupTitle != null ? this.pickupTitle.hashCode() : 0);
    result = (result * 31 + (this.hasPickupSubtitle ? 1 : 0)) * 31 + (this.pickupSubtitle != null ? this.pickupSubtitle.hashCode() : 0);
    result = result * 31 + (this.dropoffTitle != null ? this.dropoffTitle.hashCode() : 0);
    result = (result * 31 + (this.hasDropoffSubtitle ? 1 : 0)) * 31 + (this.dropoffSubtitle != null ? this.dropoffSubtitle.hashCode() : 0);
    return result;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this != other) {
      if (other instanceof TaskInfoAddressItemUiData) {
        TaskInfoAddressItemUiData that = (TaskInfoAddressItemUiData)other;
        if (Intrinsics.areEqual(this.getTaskId(), that.getTaskId()) && this.pickup == that.pickup && Intrinsics.areEqual(this.pickupTitle, that.pickupTitle) && this.hasPickupSubtitle == that.hasPickupSubtitle && Intrinsics.areEqual(this.pickupSubtitle, that.pickupSubtitle) && Intrinsics.areEqual(this.dropoffTitle, that.dropoffTitle) && this.hasDropoffSubtitle == that.hasDropoffSubtitle && Intrinsics.areEqual(this.dropoffSubtitle, that.dropoffSubtitle)) {
          return true;
        }

        return false;
      }

      return false;
    }

    return true;
  }

  private static final String checkedTaskId(@NotNull
      String taskId) {
    Intrinsics.checkNotNullParameter(taskId, "taskId");
    return taskId;
  }
}
