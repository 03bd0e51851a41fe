package com.pelvevan.googlemapprovider.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LinearLayoutBindingImpl extends LinearLayoutBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Starts non-zero, so bindings count as pending until executeBindings first runs.
   */
  private long mDirtyFlags = -1L;

  /**
   * @param bindingComponent The binding component used by this binding.
   * @param root             This is the root View for this layout.
   */
  public LinearLayoutBindingImpl(final DataBindingComponent bindingComponent, final View root) {
    // One bound view is mapped, and with no includes or ids it lands at index 0 as the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private LinearLayoutBindingImpl(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // Zero local fields, so there is nothing observable for onFieldChange to react to.
    super(bindingComponent, root, 0, (LinearLayout) bindings[0]);
    container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Indicates if {@link #invalidateAll()} has been called but the bindings have not yet been
   * executed.
   *
   * @return true if there are pending changes.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    // No observed fields exist, so a field change never marks the binding dirty.
    return false;
  }

  @Override
  public void invalidateAll() {
    // Flag writes and reads are synchronized so hasPendingBindings sees a consistent value across
    // threads.
    synchronized (this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
