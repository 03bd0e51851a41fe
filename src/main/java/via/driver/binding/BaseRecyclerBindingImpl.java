/*
 * Data-binding class for a layout whose root ConstraintLayout holds one RecyclerView and no bound
 * expressions. The public constructor maps the view tree into a two-slot array, hands the
 * RecyclerView to the superclass and marks the binding dirty. A later executeBindings pass only
 * clears that flag, and setVariable rejects every variable id.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.viavan.driver.R;

public class BaseRecyclerBindingImpl extends BaseRecyclerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The RecyclerView is placed in slot 1 of the mapped array, and the root takes slot 0, which
    // is why mapBindings is asked for two slots.
    sViewsWithIds.put(R.id.recyclerViewMenuItemsNew, 1);
  }

  private final ConstraintLayout mboundView0;

  public BaseRecyclerBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private BaseRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single dirty bit is enough because the layout has no variables or observed fields to
      // track separately.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set, and the constructor's invalidateAll then narrows it to the single
   * bit.
   */
  private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
