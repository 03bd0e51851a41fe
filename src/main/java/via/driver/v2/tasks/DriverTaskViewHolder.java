/*
 * Holds the data-binding object for one radio-style task row in a RecyclerView, so an adapter can
 * reach the row's bound views through getBinding.
 */
package via.driver.v2.tasks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import via.driver.binding.TaskRadioItemBinding;

public final class DriverTaskViewHolder extends RecyclerView.ViewHolder {

  @NotNull
  private final TaskRadioItemBinding binding;

  @NotNull
  public final TaskRadioItemBinding getBinding() {
    return binding;
  }


  public DriverTaskViewHolder(@NotNull TaskRadioItemBinding binding) {
    super(checkedRoot(binding));
    this.binding = binding;
  }

  /**
   * Java allows no statement before super, so the binding's null check runs here, as the argument
   * to super, before the root view is handed on.
   */
  private static final View checkedRoot(@NotNull
      TaskRadioItemBinding binding) {
    Intrinsics.checkNotNullParameter(binding, "binding");
    return binding.getRoot();
  }
}
