/*
 * Binds a one-row layout whose included plate option row shows either a label or the fixed line's
 * name. Setters store a value, set a dirty bit under the object lock and request a rebind.
 * executeBindings then takes and clears the bits, picks the plate text, pushes it into the
 * included binding and runs that binding's own pass.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import via.driver.v2.model.shift.FixedLineData;
import via.viavan.driver.R;

public class FixedLineBindingImpl extends FixedLineBinding {
  private static final IncludedLayouts includes;
  private static final SparseIntArray viewsWithIds;

  static {
    // Slot 0 of the two-element bindings array is the root LinearLayout and slot 1 is the row
    // inflated from plate_option_row_layout.
    includes = new IncludedLayouts(2);
    includes.setIncludes(0, new String[]{"plate_option_row_layout"},
      new int[]{1}, new int[]{R.layout.plate_option_row_layout});
    viewsWithIds = null;
  }

  /**
   * Bits: 0x1 the included row changed, 0x2 label, 0x4 isEnabled, 0x8 fixedLine, 0x10 full
   * refresh; the constructor's invalidateAll replaces the -1 start value.
   */
  private long dirtyFlags = -1L;

  public FixedLineBindingImpl(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 2, includes,
      viewsWithIds));
  }

   private boolean onPlateOptionChanged(PlateOptionRowBinding3 obj, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 1;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending work counts this binding's bits and also the included row's.
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (plateOption.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x10 lies inside the 0x1e mask that executeBindings tests, so the next pass recomputes the
      // plate text even if no setter ran.
      dirtyFlags = 0x10L;
    }
    plateOption.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onPlateOptionChanged((PlateOptionRowBinding3) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    plateOption.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setIsEnabled(Boolean enabled) {
    this.isEnabled = enabled;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(155);
    super.requestRebind();
  }

  @Override
  public void setFixedLine(FixedLineData fixedLine) {
    this.fixedLine = fixedLine;
    synchronized (this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(186);
    super.requestRebind();
  }

  @Override
  public void setLabel(String label) {
    this.label = label;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(220);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String label = this.label;
    boolean enabledValue = false;
    Boolean enabled = this.isEnabled;
    FixedLineData fixedLine = this.fixedLine;
    String plateText = null;
    String lineName = null;

    if ((dirtyFlags & 0x1eL) != 0) {
      enabledValue = ViewDataBinding.safeUnbox(enabled);
      if ((dirtyFlags & 0x1eL) != 0) {
        // Example: a null isEnabled unboxes to false, so bit 0x20 is set and the fixed line's name
        // is read; with true, bit 0x40 is set and lineName stays null.
        dirtyFlags = (enabledValue) ? dirtyFlags | 0x40L : dirtyFlags | 0x20L;
      }
    }
    if ((dirtyFlags & 0x20L) != 0) {
      if (fixedLine != null) {
        lineName = fixedLine.getLineName();
      }
    }
    if ((dirtyFlags & 0x1eL) != 0) {
      // Disabled shows the line name (null when fixedLine is null); enabled shows the label.
      plateText = (!enabledValue) ? lineName : label;
    }
    if ((dirtyFlags & 0x1eL) != 0) {
      this.plateOption.setPlateText(plateText);
    }
    // Runs on every pass, so a change flagged only by bit 0x1 still refreshes the included row.
    ViewDataBinding.executeBindingsOn(this.plateOption);
  }

  private FixedLineBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 1, (PlateOptionRowBinding3) bindings[1], (LinearLayout) bindings[0]);
    setContainedBinding(plateOption);
    // Clears the root tag that mapBindings read to find this view.
    container.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (155 == variableId) {
            setIsEnabled((Boolean) variable);
        } else if (186 == variableId) {
            setFixedLine((FixedLineData) variable);
        } else if (220 == variableId) {
            setLabel((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
