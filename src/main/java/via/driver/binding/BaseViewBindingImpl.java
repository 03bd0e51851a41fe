/*
 * Binds a layout whose only mapped view is its root ConstraintLayout and which declares no
 * variables or observed fields. The constructor clears the root's tag and calls invalidateAll to
 * queue a rebind. executeBindings only clears pendingFlags, so no view property is ever written.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BaseViewBindingImpl extends BaseViewBinding {
  private static final SparseIntArray sViewsWithIds = null;
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  // dirty flag
  private long pendingFlags = -1L;
  private final ConstraintLayout rootLayout;

  public BaseViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    // One binding slot and no include or view-ID tables, so only the root lands in slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return pendingFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Change the flags to force to rebind everything.
      pendingFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flag makes hasPendingBindings false until the next invalidateAll.
      pendingFlags = 0L;
    }
  }

  private BaseViewBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
    super(bindingComponent, view, 0);
    rootLayout = (ConstraintLayout) objects[0];
    rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
