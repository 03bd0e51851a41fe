/*
 * Binds a layout with a RelativeLayout root and a FrameLayout found by its id,
 * frameLayoutMainFragmentContainer. With no variables or observed fields, it only tracks whether a
 * rebind is pending, through a flag that invalidation sets and executeBindings clears.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class FrameLayoutBindingImpl extends FrameLayoutBinding {
  private static final IncludedLayouts includes;
  private static final SparseIntArray viewsWithIds;

  static {
    includes = null;
    // The container has an id but no binding tag, so it is found by id and placed in slot 1; slot
    // 0 is the root.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.frameLayoutMainFragmentContainer, 1);
  }

  private final RelativeLayout container;
  private long dirtyFlags = -1L;

  public FrameLayoutBindingImpl(DataBindingComponent bindingComponent, View view) {
    // Two slots come back: 0, the root RelativeLayout kept here, and 1, the FrameLayout passed to
    // the superclass.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, includes,
      viewsWithIds));
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The value 2 only needs to be nonzero, since hasPendingBindings tests for that and
      // executeBindings resets it to 0.
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  private FrameLayoutBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0, (FrameLayout) bindings[1]);
    container = (RelativeLayout) bindings[0];
    // Clearing the tag removes the marker that mapBindings used to find the root.
    container.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
