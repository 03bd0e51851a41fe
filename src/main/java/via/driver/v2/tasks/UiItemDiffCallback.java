/*
 * Tells DiffUtil how to match capacity items: the same type and the same amount make the same
 * item, and equals decides whether it needs rebinding.
 */
package via.driver.v2.tasks;

import androidx.recyclerview.widget.DiffUtil;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import via.driver.util.ui.CapacityTypeUiData;

public final class UiItemDiffCallback extends DiffUtil.ItemCallback<CapacityTypeUiData> {

  public UiItemDiffCallback() {
    super();
  }

  @Override
  public boolean areContentsTheSame(@NotNull CapacityTypeUiData oldItem, @NotNull CapacityTypeUiData newItem) {
    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
    Intrinsics.checkNotNullParameter(newItem, "newItem");
    return Intrinsics.areEqual(oldItem, newItem);
  }

  @Override
  public boolean areItemsTheSame(@NotNull CapacityTypeUiData oldItem, @NotNull CapacityTypeUiData newItem) {
    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
    Intrinsics.checkNotNullParameter(newItem, "newItem");
    // Because the amount is part of the identity, a change from 2 to 3 of one type is seen as one
    // item removed and another inserted, not as an update in place.
    return Intrinsics.areEqual(oldItem.getType(), newItem.getType()) && oldItem.getAmount() == newItem.getAmount();
  }

}
