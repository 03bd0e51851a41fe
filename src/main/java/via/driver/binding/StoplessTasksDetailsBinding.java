/*
 * Binds the stopless tasks details screen. The inflate methods build the
 * fragment_stopless_tasks_details layout through ViewDataBinding.inflateInternal, and the
 * constructor keeps its title, coordinator root, task list, loading animation and nested header
 * binding. Subclasses supply setViewModel to attach a StoplessTasksDetailsViewModel.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel;
import via.viavan.driver.R;

public abstract class StoplessTasksDetailsBinding extends ViewDataBinding {

   @NonNull
   public final TextView titleView;

   @NonNull
   public final CoordinatorLayout rootLayout;

   @NonNull
   public final RecyclerView tasksList;

   @NonNull
   public final LottieAnimationView loadingAnimation;

   /**
    * This is a nested binding for the header, not a plain view, so the header's own views and
    * variables are reached through it.
    */
   @NonNull
   public final AppBarEditBinding headerBinding;

   /**
    * Protected slot that subclasses may use for the model passed to setViewModel; it is null by
    * default.
    */
   protected StoplessTasksDetailsViewModel viewModel;

   protected StoplessTasksDetailsBinding(Object dataBindingComponent, View root,
                                         int localFieldCount, TextView titleView,
                                         CoordinatorLayout rootLayout, RecyclerView tasksList,
                                         LottieAnimationView loadingAnimation,
                                         AppBarEditBinding headerBinding,
                                         Barrier endBarrier) {
      super(dataBindingComponent, root, localFieldCount);
      this.titleView = titleView;
      this.rootLayout = rootLayout;
      this.tasksList = tasksList;
      this.loadingAnimation = loadingAnimation;
      this.headerBinding = headerBinding;
   }

   public static StoplessTasksDetailsBinding inflate(
           @NonNull LayoutInflater inflater) {
      // Uses DataBindingUtil's default component and delegates to the two-argument overload.
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   @Deprecated
   public static StoplessTasksDetailsBinding inflate(
           @NonNull LayoutInflater inflater,
           @Nullable Object component) {
      // With a null parent and attachToParent set to false, the root comes back detached, so the
      // caller must place it in a container.
      return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_stopless_tasks_details, null, false, component);
   }

   public abstract void setViewModel(@Nullable StoplessTasksDetailsViewModel viewModel);
}
