/*
 * Groups three row holders, each wrapping a different data binding and feeding one kind of item
 * data into it through bind: capacity icons, capacity text and payment icons. The base class adds
 * no behaviour of its own; it only gives the three a common supertype.
 */
package via.driver.v2.tasks;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import via.driver.binding.ImageItemBinding;
import via.driver.binding.ListItemBinding;
import via.driver.binding.StopHeaderBinding;

public abstract class UiItemViewHolder extends RecyclerView.ViewHolder {
  
  public static final class BasicItemViewHolder extends UiItemViewHolder {
    @NotNull
    private final ImageItemBinding binding;
    
    public BasicItemViewHolder(@NotNull ImageItemBinding binding) {
      // The root is fetched and null-checked in a static helper because no statement may come
      // before super.
      super(checkedRoot(binding));
      this.binding = binding;
    }
    
    public final void bind(@NotNull via.driver.util.ui.CapacityTypeIconUiData itemData) {
      Intrinsics.checkNotNullParameter(itemData, "itemData");
      // Only sets the binding variable; the icon view updates when the binding next runs its
      // pending changes.
      binding.setIconData(itemData);
    }
    
    private static final android.view.View checkedRoot(@NotNull
        ImageItemBinding binding) {
      Intrinsics.checkNotNullParameter(binding, "binding");
      final android.view.View root = binding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "binding.root");
      return root;
    }
  }
  
  public static final class ExtendedItemViewHolder extends UiItemViewHolder {
    @NotNull
    private final StopHeaderBinding binding;
    
    public ExtendedItemViewHolder(@NotNull StopHeaderBinding binding) {
      super(checkedRoot(binding));
      this.binding = binding;
    }
    
    public final void bind(@NotNull via.driver.util.ui.CapacityTypeTextUiData itemData) {
      Intrinsics.checkNotNullParameter(itemData, "itemData");
      // Hands a text-based capacity item to the header binding, whose item variable takes
      // CapacityTypeTextUiData.
      binding.setItem(itemData);
    }
    
    private static final android.view.View checkedRoot(@NotNull
        StopHeaderBinding binding) {
      Intrinsics.checkNotNullParameter(binding, "binding");
      final android.view.View root = binding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "binding.root");
      return root;
    }
  }
  
  public static final class InfoItemViewHolder extends UiItemViewHolder {
    @NotNull
    private final ListItemBinding binding;
    
    public InfoItemViewHolder(@NotNull ListItemBinding binding) {
      super(checkedRoot(binding));
      this.binding = binding;
    }
    
    public final void bind(@NotNull via.driver.util.ui.PaymentTypeIconUiData itemData) {
      Intrinsics.checkNotNullParameter(itemData, "itemData");
      // Payment icon data goes in as the layout's view model variable rather than as a separate
      // item variable.
      binding.setViewModel(itemData);
    }
    
    private static final android.view.View checkedRoot(@NotNull
        ListItemBinding binding) {
      Intrinsics.checkNotNullParameter(binding, "binding");
      final android.view.View root = binding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "binding.root");
      return root;
    }
  }
  
  /**
   * The private constructor lets only classes nested here extend UiItemViewHolder, so these three
   * are the full set of its subclasses.
   */
  private UiItemViewHolder(android.view.View view) {
    super(view);
  }
}
