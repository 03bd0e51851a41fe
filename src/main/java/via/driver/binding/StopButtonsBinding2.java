/*
 * Holds typed references to four buttons from a bound layout, plus the two view models that layout
 * reads. The constructor stores each button once, and the abstract setters let a concrete subclass
 * push new or null view models into the binding.
 */
package via.driver.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.viewmodel.stops.StopPointDetailsViewModel;
import via.driver.viewmodel.stops.StudentsScanningViewModel;

public abstract class StopButtonsBinding2 extends ViewDataBinding {
  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final MaterialButton fourthButton;

  protected StudentsScanningViewModel mStopDetailsViewModel;

  protected StopPointDetailsViewModel mStopViewModel;

  protected StopButtonsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton,
      MaterialButton fourthButton) {
    // The parent constructor must run first; it takes the root view and the count of observable
    // fields the binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
  }

  /**
   * Abstract, so the subclass decides how a new or null model reaches the buttons.
   */
  public abstract void setStopDetailsViewModel(
      @Nullable StudentsScanningViewModel stopDetailsViewModel);

  public abstract void setStopViewModel(@Nullable StopPointDetailsViewModel stopViewModel);
}
