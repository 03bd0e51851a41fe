/*
 * Wraps a layout holding a ride-indications recycler view and its container, unpacked by id for
 * the base class, with the root ConstraintLayout kept here. No data is bound: invalidateAll sets
 * the dirty mask, executeBindings clears it, and field and variable changes are rejected.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.viewmodel.UntouchableRecyclerView;
import via.viavan.driver.R;

public class UntouchableListBindingImpl extends UntouchableListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags;

  @NonNull
  private final ConstraintLayout mRootLayout;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The two ids take slots 1 and 2 of the 3-slot array; slot 0 is the root layout.
    sViewsWithIds.put(R.id.recyclerViewRideIndications, 1);
    sViewsWithIds.put(R.id.rideIndicationsContainer, 2);
  }

  public UntouchableListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private UntouchableListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (UntouchableRecyclerView) bindings[1], (View) bindings[2]);
    // All bits are set until invalidateAll below replaces them with 1.
    this.mDirtyFlags = -1;
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        this.mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the mask is the whole pass; afterwards hasPendingBindings returns false.
      this.mDirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
