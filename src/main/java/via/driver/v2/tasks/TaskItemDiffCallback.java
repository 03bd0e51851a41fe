/*
 * Tells DiffUtil how to match task info rows: equal task ids mean the same row, and equals decides
 * whether that row needs rebinding.
 */
package via.driver.v2.tasks;

import androidx.recyclerview.widget.DiffUtil;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class TaskItemDiffCallback extends DiffUtil.ItemCallback<TaskInfoItem> {

  public TaskItemDiffCallback() {
    super();
  }

  @Override
  public boolean areContentsTheSame(@NotNull TaskInfoItem oldItem, @NotNull TaskInfoItem newItem) {
    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
    Intrinsics.checkNotNullParameter(newItem, "newItem");
    return Intrinsics.areEqual(oldItem, newItem);
  }

  @Override
  public boolean areItemsTheSame(@NotNull TaskInfoItem oldItem, @NotNull TaskInfoItem newItem) {
    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
    Intrinsics.checkNotNullParameter(newItem, "newItem");
    // An address row and a basic row that share a task id count as the same item here;
    // areContentsTheSame then reports a change, since their equals methods reject each other's
    // class.
    return Intrinsics.areEqual(oldItem.getTaskId(), newItem.getTaskId());
  }

}
