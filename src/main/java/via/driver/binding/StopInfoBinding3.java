/*
 * Exposes eight views of a bound layout as final fields: a button, a Lottie animation, a title, a
 * divider, three labels and an icon. It binds one UpcomingStopsViewModel to them through an
 * abstract setter that a concrete subclass implements.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import via.driver.viewmodel.stops.UpcomingStopsViewModel;

public abstract class StopInfoBinding3 extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView thirdLabel;

  protected UpcomingStopsViewModel mStopInfoViewModel;

  protected StopInfoBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, LottieAnimationView animationView, TextView titleView, View divider,
      TextView firstLabel, TextView secondLabel, ImageView icon, TextView thirdLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.animationView = animationView;
    this.titleView = titleView;
    this.divider = divider;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.icon = icon;
    this.thirdLabel = thirdLabel;
  }

  /**
   * Accepts null, so the subclass must cope with the layout having no model bound.
   */
  public abstract void setStopInfoViewModel(@Nullable UpcomingStopsViewModel stopInfoViewModel);
}
