/*
 * Holds the views of a custom dialog: close button, image, title, text, and positive and negative
 * buttons. No data is bound to them. The id map fills slots 1 to 6, and slot 0 is the root layout.
 * The constructor calls invalidateAll, which sets a single pending flag; executeBindings clears
 * that flag without touching any view.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class CustomDialogBaseBindingImpl extends CustomDialogBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.customDialogCloseButton, 1);
    sViewsWithIds.put(R.id.customDialogImage, 2);
    sViewsWithIds.put(R.id.customDialogTitle, 3);
    sViewsWithIds.put(R.id.customDialogText, 4);
    sViewsWithIds.put(R.id.customDialogPositiveButton, 5);
    // Seven slots in all, these six plus the root at slot 0, which is why mapBindings is told 7.
    sViewsWithIds.put(R.id.customDialogNegativeButton, 6);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private  long mDirtyFlags = -1L;

  public CustomDialogBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private CustomDialogBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the views in a different order from the slots: close (1), image (2),
    // negative (6), positive (5), text (4), title (3).
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.Button) bindings[6]
        , (android.widget.Button) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Only clears the flag so that hasPendingBindings turns false; there is nothing to bind.
        mDirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is refused.
        return false;
    }
}
