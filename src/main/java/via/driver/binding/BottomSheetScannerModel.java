/*
 * Binding base for the scanner bottom sheet. It holds the manual-entry button, the close button
 * and the root layout, plus two independent view model slots, one for student scanning and one for
 * upcoming stops. Each view model has its own abstract setter that a concrete subclass implements.
 */
package via.driver.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.viewmodel.stops.StudentsScanningViewModel;
import via.driver.viewmodel.stops.UpcomingStopsViewModel;

public abstract class BottomSheetScannerModel extends ViewDataBinding {

  public final MaterialButton manualButton;

  public final ConstraintLayout rootLayout;

  public final MaterialButton closeButton;

  protected StudentsScanningViewModel mScanningViewModel;

  protected UpcomingStopsViewModel mUpcomingStopsViewModel;

  /**
   * manualButton and closeButton are both MaterialButton, so passing them in the wrong order would
   * compile but attach each field to the other button.
   */
  protected BottomSheetScannerModel(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton manualButton, ConstraintLayout rootLayout, MaterialButton closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.manualButton = manualButton;
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
  }

  public abstract void setScanningViewModel(StudentsScanningViewModel scanningViewModel);

  public abstract void setUpcomingStopsViewModel(
      UpcomingStopsViewModel upcomingStopsViewModel);
}
