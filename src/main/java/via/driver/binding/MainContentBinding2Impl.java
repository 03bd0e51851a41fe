/*
 * Binds a layout whose root holds two included layouts and eight views found by id, recoloring the
 * root background and title text from the expanded field and handing the mode field to
 * listContainer. A 64-bit dirty mask records what changed: invalidateAll sets 0x400, and changes
 * reported by the two included bindings set 0x1 and 0x2. executeBindings snapshots and clears that
 * mask under the instance lock before touching views. The included bindings are invalidated, given
 * the lifecycle owner and executed together with this one, so their pending work also counts as
 * pending here.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import via.viavan.driver.R;

public class MainContentBinding2Impl extends MainContentBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Bit 0x1 marks a rider icon change, 0x2 an indications change and 0x400 a full invalidation;
   * executeBindings also tests bits 0x40 and 0x200 against it.
   */
  private long mDirtyFlags;

  static {
    // Slot 0 is the root, its two included layouts are bound into slots 2 and 3, and the id-only
    // views fill slots 4 to 11, which the constructor casts by position.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    sIncludes.setIncludes(0, new String[] {"view_rider_icon", "view_ride_indications"}, new int[] {2, 3}, new int[] {R.layout.view_rider_icon, R.layout.view_ride_indications});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.background1, 4);
    sViewsWithIds.put(R.id.imageViewPhoneIcon, 5);
    sViewsWithIds.put(R.id.divider, 6);
    sViewsWithIds.put(R.id.background2, 7);
    sViewsWithIds.put(R.id.noShowBtn, 8);
    sViewsWithIds.put(R.id.textNoShow, 9);
    sViewsWithIds.put(R.id.cancelPickUpVerificationBtn, 10);
    sViewsWithIds.put(R.id.pickupBtn, 11);
  }

  public MainContentBinding2Impl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private MainContentBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 passed up is the number of local observable fields, matching the two cases in
    // onFieldChange; slots 0 and 1 are the root layout and title text whose tags are cleared
    // below.
    super(bindingComponent, root, 2, (View) bindings[4], (View) bindings[7], (ImageView) bindings[10], (View) bindings[6], (ImageView) bindings[5], (ImageView) bindings[8], (Button) bindings[11], (ConstraintLayout) bindings[0], (TextView) bindings[9], (TextView) bindings[1], (UntouchableListBinding) bindings[3], (RiderIconBinding) bindings[2]);
    // Every bit is set until invalidateAll at the end narrows the mask to 0x400.
    this.mDirtyFlags = -1;
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    setContainedBinding(this.headerLayout);
    setContainedBinding(this.listContainer);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Only field id 0 marks bit 0x2 and returns true; any other id is ignored and requests nothing.
   */
  private boolean onIndicationsChanged(UntouchableListBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
              this.mDirtyFlags = mDirtyFlags | 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onRiderIconChanged(RiderIconBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
              this.mDirtyFlags = mDirtyFlags | 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    if (this.listContainer.hasPendingBindings()) {
      return true;
    }
    if (this.headerLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  /**
   * Assigns exactly 0x400 instead of ORing, so earlier change bits are dropped; 0x400 alone passes
   * both masks tested in executeBindings, so every view is refreshed, and the includes are
   * invalidated as well.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
        this.mDirtyFlags = 1024;
    }
    this.listContainer.invalidateAll();
    this.headerLayout.invalidateAll();
    requestRebind();
  }

  /**
   * Local field 0 is the rider icon binding and 1 the indications binding; an unknown id returns
   * false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onRiderIconChanged((RiderIconBinding) object, fieldId);
      case 1 :
        return onIndicationsChanged((UntouchableListBinding) object, fieldId);
    }
    return false;
  }

  /**
   * Forwards the owner so both included bindings observe under the same lifecycle as this one.
   */
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.listContainer.setLifecycleOwner(lifecycleOwner);
    this.headerLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing inside the lock means a change arriving while views are being set lands
    // in a fresh mask and triggers a later pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    boolean expanded = this.mExpanded;
    int mode = this.mMode;

    int expandedRideNoShowBg1AndroidColor = 0;
    int expandedRideNoShowTextNoShowAndroidColor = 0;

    // Example: after invalidateAll the snapshot is 0x400, which passes this test and the 0x600
    // test below; expanded true gives a red_progress_no_show background with white title text,
    // false a transparent background with blue_main text.
    if ((dirtyFlags & 0x440) != 0) {

        if (expanded) {
            dirtyFlags |= 0x1000L;
            dirtyFlags |= 0x4000L;
        } else {
            dirtyFlags |= 0x800L;
            dirtyFlags |= 0x2000L;
        }


        expandedRideNoShowBg1AndroidColor = ViewDataBinding.getColorFromResource(this.rootLayout, expanded ? R.color.red_progress_no_show : R.color.transparent);
        expandedRideNoShowTextNoShowAndroidColor = ViewDataBinding.getColorFromResource(this.titleText, expanded ? R.color.white : R.color.blue_main);
    }
    if ((dirtyFlags & 0x440) != 0) {
        ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(expandedRideNoShowBg1AndroidColor));
        this.titleText.setTextColor(expandedRideNoShowTextNoShowAndroidColor);
    }
    if ((dirtyFlags & 0x600) != 0) {
        this.listContainer.setIconRes(mode);
    }
    // The included bindings run after this binding's own values so their pending changes are
    // applied in the same pass.
    ViewDataBinding.executeBindingsOn(this.listContainer);
    ViewDataBinding.executeBindingsOn(this.headerLayout);
  }

    /**
     * Declares no settable variables: every variable id is reported as not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
