/*
 * Abstract data-binding base for a vehicle detail layout that mixes plain views with four nested
 * bindings: statusSection, detailSection, headerSection and footerSection. The constructor
 * forwards the binding component, root and local field count to ViewDataBinding, then stores each
 * reference. Its two bindable variables, a RiderCountViewModel and a ShiftMenuViewModel, are set
 * through abstract setters that a concrete subclass implements to refresh the views.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import via.driver.v2.bottombar.ShiftMenuViewModel;
import via.driver.v2.vehicle.RiderCountViewModel;

public abstract class VehicleDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView plateText;

  @NonNull
  public final View divider;

  /**
   * The section fields are child bindings, not views. Their own bindable setters, such as
   * detailSection's setCount, are called on those objects and are separate from this class's
   * variables.
   */
  @NonNull
  public final ViewStateBinding statusSection;

  @NonNull
  public final StatusGroupBinding detailSection;

  @NonNull
  public final DriverStatusBinding2 headerSection;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final TextView valueText;

  /**
   * extraGroup and emptyGroup are ConstraintLayout Groups, so setting the visibility of one
   * applies it to every view the group references.
   */
  @NonNull
  public final Group extraGroup;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final VehicleFormBinding footerSection;

  /**
   * mVehicleInfo and mViewModel stay null until their setters run, and both setters accept null.
   */
  @Bindable
  protected RiderCountViewModel mVehicleInfo;

  @Bindable
  protected ShiftMenuViewModel mViewModel;

  protected VehicleDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ConstraintLayout contentLayout, TextView plateText, View divider,
      ViewStateBinding statusSection, StatusGroupBinding detailSection,
      DriverStatusBinding2 headerSection, TextView titleText, MaterialButton primaryButton,
      MaterialButton secondaryButton, MaterialCardView infoCard, TextView valueText,
      Group extraGroup, TextView noteText, ProgressBar loadingBar, Group emptyGroup,
      VehicleFormBinding footerSection) {
    // ViewDataBinding must be constructed before the final fields are assigned; the local field
    // count sizes its tracking of observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.plateText = plateText;
    this.divider = divider;
    this.statusSection = statusSection;
    this.detailSection = detailSection;
    this.headerSection = headerSection;
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.infoCard = infoCard;
    this.valueText = valueText;
    this.extraGroup = extraGroup;
    this.noteText = noteText;
    this.loadingBar = loadingBar;
    this.emptyGroup = emptyGroup;
    this.footerSection = footerSection;
  }

  public abstract void setVehicleInfo(@Nullable RiderCountViewModel vehicleInfo);

  public abstract void setViewModel(@Nullable ShiftMenuViewModel viewModel);
}
