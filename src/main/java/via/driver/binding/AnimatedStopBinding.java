/*
 * Base binding for a layout holding a Lottie animation, a title and a subtitle inside a
 * ConstraintLayout, bound to an AutoSwitchShiftViewModel. The constructor keeps these four views
 * as final fields, and a concrete subclass supplies setModel.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import via.driver.v2.autoswitch.AutoSwitchShiftViewModel;

public abstract class AnimatedStopBinding extends ViewDataBinding {
   public final LottieAnimationView lottieView;
   protected AutoSwitchShiftViewModel model;
   public final ConstraintLayout rootLayout;
   public final TextView subtitleView;
   public final TextView titleView;

   protected AnimatedStopBinding(Object bindingComponent, View root, int localFieldCount, LottieAnimationView lottieView, ConstraintLayout rootLayout, TextView titleView, TextView subtitleView) {
      super(bindingComponent, root, localFieldCount);
      this.lottieView = lottieView;
      this.rootLayout = rootLayout;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
   }

   /**
    * Until this is called the model field stays null, since the constructor never assigns it.
    */
   public abstract void setModel(AutoSwitchShiftViewModel model);
}
