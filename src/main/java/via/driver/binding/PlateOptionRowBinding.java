/*
 * Binding base for a plate selection row that nests a PlateOptionRowBinding3 and exposes its
 * LinearLayout root. The Plate is set through the abstract setPlate and read back through
 * getPlate.
 */
package via.driver.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import via.driver.model.auth.Plate;

public abstract class PlateOptionRowBinding extends ViewDataBinding {

  public final PlateOptionRowBinding3 plateOption;

  public final LinearLayout rootLayout;

  protected Plate mPlate;

  protected PlateOptionRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlateOptionRowBinding3 plateOption, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.plateOption = plateOption;
    this.rootLayout = rootLayout;
  }

  public abstract void setPlate(Plate plate);

  /**
   * Returns the field as it stands, so the result is null until something assigns mPlate.
   */
  public Plate getPlate() {
    return this.mPlate;
  }
}
