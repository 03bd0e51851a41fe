/*
 * Binds a marker layout but writes nothing to its views. The constructor maps three slots, hands
 * the image and label to the superclass, clears the root tag, then calls invalidateAll to set the
 * single dirty flag and request a rebind. hasPendingBindings stays true from construction until
 * executeBindings clears that flag.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

/**
 * Marker layout with no bound variables. The image and the multiply label are looked up by id into
 * slots 1 and 2, with the root frame at 0.
 */
public class IconTextBindingImpl extends IconTextBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags;

  @NonNull
  private final FrameLayout mRootLayout;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imageViewRocketMarker, 1);
    sViewsWithIds.put(R.id.textViewMultiplyLabel, 2);
  }

  public IconTextBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 3 is the slot count: the root plus the two id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private IconTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
    // invalidateAll later overwrites this with 1. Either value keeps hasPendingBindings true until
    // the first binding pass.
    this.mDirtyFlags = -1;
    this.mRootLayout = (FrameLayout) bindings[0];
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
        // The single flag only keeps hasPendingBindings true until executeBindings clears it. No
        // view is updated.
        this.mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The superclass was given a local field count of 0, so no field is ever observed.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.mDirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call reports that nothing was set.
        return false;
    }
}
