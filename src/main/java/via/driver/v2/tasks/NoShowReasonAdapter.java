/*
 * Shows no-show reasons as single-choice radio rows and reports the driver's pick.
 * selectedPosition is the only selection state. Each bind checks the row whose position matches
 * it. A click moves the selection, asks RecyclerView to rebind the old and new rows, then passes
 * the chosen ReasonWrapper and its position to the ReasonClickCallback. The reasons list is only
 * read here, so its size and order decide what getItemCount and onBindViewHolder see.
 */
package via.driver.v2.tasks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import via.driver.binding.NoShowReasonItemBinding2;
import via.driver.ui.adapter.ReasonWrapper;

public final class NoShowReasonAdapter extends RecyclerView.Adapter<NoShowReasonAdapter.ReasonViewHolder> {

  @NotNull
  private final List<ReasonWrapper> reasons;

  @NotNull
  private final ReasonClickCallback callback;

  /**
   * Index of the checked reason, or -1 when none is chosen; it starts at -1, so no row is checked
   * on first display.
   */
  private int selectedPosition;

  @Override
  @NotNull
  public NoShowReasonAdapter.ReasonViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    final NoShowReasonItemBinding2 binding = NoShowReasonItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    Intrinsics.checkNotNullExpressionValue(binding, "ItemNoShowReasonV2Bindin\u2026.context), parent, false)");
    return new NoShowReasonAdapter.ReasonViewHolder(binding);
  }

  public static final class ReasonViewHolder extends RecyclerView.ViewHolder {

    @NotNull
    private final NoShowReasonItemBinding2 binding;

    @NotNull
    public final NoShowReasonItemBinding2 getBinding() {
      return binding;
    }


    public ReasonViewHolder(@NotNull NoShowReasonItemBinding2 binding) {
      super(checkedRoot(binding));
      this.binding = binding;
    }
    private static final View checkedRoot(@NotNull
        NoShowReasonItemBinding2 binding) {
      Intrinsics.checkNotNullParameter(binding, "binding");
      return binding.getRoot();
    }
  }


  public NoShowReasonAdapter(@NotNull List<ReasonWrapper> reasons, @NotNull ReasonClickCallback callback) {
    Intrinsics.checkNotNullParameter(reasons, "reasons");
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.reasons = reasons;
    this.callback = callback;
    this.selectedPosition = -1;
  }

  public final int getSelectedPosition() {
    return selectedPosition;
  }

  public final void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  @Override
  public int getItemCount() {
    return reasons.size();
  }

  @Override
  public void onBindViewHolder(@NotNull NoShowReasonAdapter.ReasonViewHolder holder, final int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    final NoShowReasonItemBinding2 binding = holder.getBinding();
    binding.setReasonText(reasons.get(position).getText());
    // The check is derived from selectedPosition on every bind, so a recycled row drops a stale
    // check; with selectedPosition 2, only the row at position 2 is checked.
    binding.setChecked(Boolean.valueOf(selectedPosition == position));
    binding.setClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        RadioButton radioButton = binding.radioButton;
        Intrinsics.checkNotNullExpressionValue(radioButton, "rbSelectedReason");
        // Checks the tapped button at once, before the rebind below redraws it from
        // selectedPosition.
        radioButton.setChecked(true);
        // The old index is saved before it is overwritten so that both rows get rebound: moving
        // from 1 to 3 refreshes row 1 as unchecked and row 3 as checked.
        int previousPosition = getSelectedPosition();
        setSelectedPosition(position);
        notifyItemChanged(previousPosition);
        notifyItemChanged(position);
        callback.onItemClick(reasons.get(position), position);
      }
    });
    // Applies the new variables now rather than on the next frame, so a reused row does not
    // briefly show the previous reason's text or check state.
    binding.executePendingBindings();
  }

}
