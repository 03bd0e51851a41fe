/*
 * Binds one search-result row, made of a clickable container and an included plate label row.
 * setSearchText stores the text and marks bit 0x4, and executeBindings then sends it to the
 * included row and uses it as the container's content description. setPlate only stores the
 * callbacks and marks 0x2, which no binding step tests. The click handler reads the callbacks and
 * the text when the click happens, so each click uses the latest values. invalidateAll marks 0x8,
 * which also installs the click listener.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.plate.PlateListCallbacks;
import via.viavan.driver.R;

public class PlateSearchItemBindingImpl extends PlateSearchItemBinding implements ClickForwarder.OnItemClickListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // Slot 0 is the root container and slot 1 receives the included label row's binding.
    sIncludes.setIncludes(0, 
            new String[] {"plate_option_row_layout"},
            new int[] {1},
            new int[] {R.layout.plate_option_row_layout});
    sViewsWithIds = new SparseIntArray();
    // The divider is found by id and placed in slot 2.
    sViewsWithIds.put(R.id.itemSearchDivider, 2);
  }

  private final View.OnClickListener mCallback141;

  public PlateSearchItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private PlateSearchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (View) bindings[2]
        , (PlateOptionRowBinding3) bindings[1]
        , (LinearLayout) bindings[0]
        );
    setContainedBinding(this.plateHeader);
    this.optionsContainer.setTag(null);
    setRootTag(root);
    // Built once with this binding as its item listener and id 1, so every full rebind reinstalls
    // the same object.
    mCallback141 = new ClickForwarder(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }
    plateHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (plateHeader.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setSearchText(String searchText) {
    // The search text is stored in searchText. The same value is both shown and passed to
    // selectPlate.
    this.searchText = searchText;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(221);
    super.requestRebind();
  }

  @Override
  public void setPlate(PlateListCallbacks plate) {
    this.plate = plate;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(222);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeIncludedState((PlateOptionRowBinding3) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludedState(PlateOptionRowBinding3 includedState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Bit 0x1 is in no mask in executeBindings, so it only keeps the row pending until
          // executeBindingsOn runs the child.
          mDirtyFlags |= 0x1L;
          return true;
      }
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    plateHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String searchText = this.searchText;

    // Mask 0xc is the text bit 0x4 plus the full bit 0x8.
    if ((dirtyFlags & 0xcL) != 0) {
        plateHeader.setPlateText(searchText);
        if (ViewDataBinding.getBuildSdkInt() >= 4) {
            optionsContainer.setContentDescription(searchText);
        }
    }
    if ((dirtyFlags & 0x8L) != 0) {
        // Set only on a full rebind, because the listener object never changes.
        this.optionsContainer.setOnClickListener(mCallback141);
    }
    ViewDataBinding.executeBindingsOn(plateHeader);
  }

  @Override
  public final void onItemClick(int callbackArg_0, View callbackArg_1) {
    // With no callbacks set the click does nothing, and the id and view arguments are ignored.
    PlateListCallbacks plateListener = this.plate;
    String searchText = this.searchText;
    if (plateListener != null) {
        plateListener.selectPlate(searchText);
    }
  }

  /**
   * This initializer runs before the constructor body, so the invalidateAll call there replaces -1
   * with 0x8.
   */
  private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 221 and 222 are the ids that the two setters report through notifyPropertyChanged.
        if (221 == variableId) {
            setSearchText((String) variable);
        } else if (222 == variableId) {
            setPlate((PlateListCallbacks) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
