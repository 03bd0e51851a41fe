/*
 * Shows one travel-reason task row by handing its data to the row's data binding as the view
 * model, where the layout's binding expressions read it.
 */
package via.driver.v2.tasks;

import android.view.View;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import via.driver.binding.TaskItemBinding2;

public final class TaskViewHolder extends BaseTaskViewHolder<TaskInfoTravelReasonItemUiData> {

  private final TaskItemBinding2 binding;

  public TaskViewHolder(@NotNull TaskItemBinding2 binding) {
    super(checkedRoot(binding));
    this.binding = binding;
  }

  public void bind(@NotNull TaskInfoTravelReasonItemUiData itemData) {
    Intrinsics.checkNotNullParameter(itemData, "itemData");
    binding.setViewModel(itemData);
  }

  private static final View checkedRoot(@NotNull
      TaskItemBinding2 binding) {
    Intrinsics.checkNotNullParameter(binding, "binding");
    // The root is null-checked too, so a binding without a root fails here instead of inside the
    // ViewHolder.
    final View root = binding.getRoot();
    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
    return root;
  }
}
