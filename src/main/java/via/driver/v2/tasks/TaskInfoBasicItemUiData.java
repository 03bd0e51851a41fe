/*
 * Carries one plain row of a task's info list: the task id plus an optional icon URL, title and
 * content. Equality covers all four fields, so the task list's diff callback rebinds the row when
 * any of them changes and treats rows with the same task id as one item.
 */
package via.driver.v2.tasks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class TaskInfoBasicItemUiData extends TaskInfoItem {

  @NotNull
  private final String taskId;

  @Nullable
  private final String iconUrl;

  @Nullable
  private final String title;

  @Nullable
  private final String content;

  @NotNull
  @Override
  public String getTaskId() {
    return taskId;
  }

  @Nullable
  public final String getIconUrl() {
    return iconUrl;
  }

  @Nullable
  public final String getTitle() {
    return title;
  }

  @Nullable
  public final String getContent() {
    return content;
  }


  public TaskInfoBasicItemUiData(@NotNull String taskId, @Nullable String iconUrl, @Nullable String title, @Nullable String content) {
    // The null check on taskId runs as the super argument because Java requires the super call to
    // come first.
    super(checkedTaskId(taskId), null);
    this.taskId = taskId;
    this.iconUrl = iconUrl;
    this.title = title;
    this.content = content;
  }

  @NotNull
  @Override
  public String toString() {
    return "TaskInfoBasicItemUiData(taskId=" + this.getTaskId() + ", iconUrl=" + this.iconUrl + ", title=" + this.title + ", content=" + this.content + ")";
  }

  @Override
  public int hashCode() {
    // Each nullable field adds 0 when it is null, so a row with only a task id hashes to that id's
    // hash times 31*31*31.
    int result = ((this.getTaskId() != null ? this.getTaskId().hashCode() : 0) * 31 + (this.iconUrl != null ? this.iconUrl.hashCode() : 0)) * 31 + (this.title != null ? this.title.hashCode() : 0);
    result = result * 31 + (this.content != null ? this.content.hashCode() : 0);
    return result;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this != other) {
      if (other instanceof TaskInfoBasicItemUiData) {
        TaskInfoBasicItemUiData that = (TaskInfoBasicItemUiData)other;
        if (Intrinsics.areEqual(this.getTaskId(), that.getTaskId()) && Intrinsics.areEqual(this.iconUrl, that.iconUrl) && Intrinsics.areEqual(this.title, that.title) && Intrinsics.areEqual(this.content, that.content)) {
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
