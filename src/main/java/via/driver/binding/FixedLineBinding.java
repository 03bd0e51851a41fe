/*
 * Declares a data-binding base class for a fixed-line layout that wraps an included plate option
 * row inside a LinearLayout container. It stores three layout variables. Only fixedLine and label
 * have getters, and all three setters are left abstract for a subclass.
 */
package via.driver.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import via.driver.v2.model.shift.FixedLineData;

public abstract class FixedLineBinding extends ViewDataBinding {
  protected FixedLineData fixedLine;

  /**
   * This is a boxed Boolean, so it reads null rather than false before setIsEnabled runs, and no
   * getter exposes it.
   */
  protected Boolean isEnabled;

  protected String label;

  /**
   * This holds the binding of an included row layout rather than a plain view, so the row's own
   * views are reached through this object.
   */
  public final PlateOptionRowBinding3 plateOption;

  public final LinearLayout container;

  protected FixedLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlateOptionRowBinding3 plateOption, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.plateOption = plateOption;
    this.container = container;
  }

  /** 
   * Returns the value of the `fixedLine` variable in the layout
   */
  public FixedLineData getFixedLine() {
    return fixedLine;
  }

  /** 
   * Returns the value of the `label` variable in the layout
   */
  public String getLabel() {
    return label;
  }

  public abstract void setIsEnabled(Boolean isEnabled);

  public abstract void setFixedLine(FixedLineData fixedLine);

  public abstract void setLabel(String label);
}
