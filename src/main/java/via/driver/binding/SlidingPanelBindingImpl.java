/*
 * Binds a sliding panel layout in which the single flag sliding sets the enabled state of two
 * views. setSliding, or setVariable with id 123, stores the flag, sets dirty bit 0x1 and requests
 * a rebind; invalidateAll replaces the bits with 0x2. executeBindings takes and clears the bits
 * under the object lock, then applies the stored flag when either bit is pending.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.ui.view.SlidingConstraintLayout;
import via.viavan.driver.R;

public class SlidingPanelBindingImpl extends SlidingPanelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    // Slots 3 to 13 are located by these ids. Slots 0 to 2 are the root and the two views whose
    // tags the constructor clears.
    viewsWithIds.put(R.id.img_background, 3);
    viewsWithIds.put(R.id.imageViewClose, 4);
    viewsWithIds.put(R.id.textViewReferTermsOfUse, 5);
    viewsWithIds.put(R.id.textViewReferTitle, 6);
    viewsWithIds.put(R.id.relativeLayoutPriceContainer, 7);
    viewsWithIds.put(R.id.textViewReferLastPrice, 8);
    viewsWithIds.put(R.id.textViewReferNextPrice, 9);
    viewsWithIds.put(R.id.horizontalScrollView, 10);
    viewsWithIds.put(R.id.linearLayoutVansContainer, 11);
    viewsWithIds.put(R.id.relativeLayoutBottomContainer, 12);
    viewsWithIds.put(R.id.linearLayoutReferButton, 13);
  }

  // bits of the bindings that still have to be executed
  private long dirtyFlags = -1L;

  public SlidingPanelBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 14 covers slots 0 to 13, one past the highest index in the id table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
  }

  private SlidingPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Button) bindings[2], (HorizontalScrollView) bindings[10],
        (ImageView) bindings[4], (ImageView) bindings[3], (LinearLayout) bindings[13], (LinearLayout) bindings[11],
        (RelativeLayout) bindings[12], (RelativeLayout) bindings[7], (RelativeLayout) bindings[1],
        (SlidingConstraintLayout) bindings[0], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[5],
        (TextView) bindings[6]);
    // Clears the tags by which mapBindings found these three views.
    this.backButton.setTag(null);
    this.containerLayout.setTag(null);
    this.slidingLayout.setTag(null);
    setRootTag(root);
    // Sets bit 0x2 so the first executeBindings applies the current flag even if setSliding is
    // never called.
    invalidateAll();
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
      // Replaces rather than adds to any pending bits. 0x2 falls inside the 0x3 mask tested in
      // executeBindings, so a full rebind always reapplies the flag.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setSliding(boolean sliding) {
    // The flag is kept in the inherited sliding field, and executeBindings reads it from there.
    this.sliding = sliding;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    // 123 is the same id that setVariable accepts, so observers of that property learn of the
    // change.
    notifyPropertyChanged(123);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean sliding = this.sliding;
    // A changed value (0x1) and a full rebind (0x2) lead to the same update. For example, pending
    // bits 0x3 still set each view's enabled state only once.
    if ((dirtyFlags & 0x3L) != 0) {
      this.backButton.setEnabled(sliding);
      this.containerLayout.setEnabled(sliding);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (123 == variableId) {
            // The cast unboxes the object, so a null or non-Boolean value throws here instead of
            // being ignored.
            setSliding((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
