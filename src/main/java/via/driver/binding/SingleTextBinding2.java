/*
 * Holds a layout's single title TextView and a protected SnapperViewModel slot; subclasses
 * implement setViewModel, which accepts null, to bind that model.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.snapper.SnapperViewModel;

public abstract class SingleTextBinding2 extends ViewDataBinding {

   @NonNull
   public final TextView titleView;

   /**
    * Null until a subclass sets it.
    */
   protected SnapperViewModel viewModel;

   protected SingleTextBinding2(Object dataBindingComponent, View root, int localFieldCount,
                                TextView titleView) {
      super(dataBindingComponent, root, localFieldCount);
      this.titleView = titleView;
   }

   public abstract void setViewModel(@Nullable SnapperViewModel viewModel);
}
