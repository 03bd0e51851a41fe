/*
 * Tells DiffUtil how to match stop rows between two lists: an equal task id means the same row,
 * and full equals decides whether that row needs rebinding.
 */
package via.driver.v2.tasks;

import androidx.recyclerview.widget.DiffUtil;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import via.driver.viewmodel.stops.StopTaskUiData;

public final class StopDiffCallback extends DiffUtil.ItemCallback<StopTaskUiData> {

  public StopDiffCallback() {
    super();
  }

  @Override
  public boolean areContentsTheSame(@NotNull StopTaskUiData oldItem, @NotNull StopTaskUiData newItem) {
    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
    Intrinsics.checkNotNullParameter(newItem, "newItem");
    return Intrinsics.areEqual(oldItem, newItem);
  }

  @Override
  public boolean areItemsTheSame(@NotNull StopTaskUiData oldItem, @NotNull StopTaskUiData newItem) {
    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
    Intrinsics.checkNotNullParameter(newItem, "newItem");
    // Two entries with equal task ids but different fields count as one changed item, so the row
    // is updated in place rather than removed and inserted.
    return Intrinsics.areEqual(oldItem.getTaskId(), newItem.getTaskId());
  }

}
