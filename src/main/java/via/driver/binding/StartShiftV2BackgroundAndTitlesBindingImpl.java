/*
 * Binds a layout with several root views: five views are taken from slots mapped across all roots,
 * and a title and a subtitle string are its only variables. setTitle stores the title in stringTwo
 * and sets bit 0x1; setSubtitle stores the subtitle in stringOne and sets bit 0x2; invalidateAll
 * sets 0x4. Each setter notifies its property id and requests a rebind. executeBindings writes the
 * title when 0x5 meets the pending bits and the subtitle when 0x6 does.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class StartShiftV2BackgroundAndTitlesBindingImpl extends StartShiftV2BackgroundAndTitlesBinding {

  @Nullable
  private static final IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    includes = null;
    // No ids are looked up, so every slot is found through a binding tag.
    viewsWithIds = null;
  }

  // bits of the bindings that still have to be executed
  private long dirtyFlags = -1L;

  public StartShiftV2BackgroundAndTitlesBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // 6 slots are mapped across all roots together. There are no includes and no id lookups.
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 6, includes, viewsWithIds));
  }

  private StartShiftV2BackgroundAndTitlesBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
    // The first root becomes the base class's root view, while setRootTag below tags every root in
    // the array.
    super(bindingComponent, root[0], 0, (ImageView) bindings[5], (View) bindings[2], (TextView) bindings[4],
        (TextView) bindings[3], (Guideline) bindings[1]);
    this.icon.setTag(null);
    this.divider.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    this.guideline.setTag(null);
    setRootTag(root);
    // Sets bit 0x4 so both texts are written on the first rebind, as null if neither setter has
    // run yet.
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
      // 0x4 lies in both the title mask 0x5 and the subtitle mask 0x6, so a full rebind rewrites
      // both texts.
      dirtyFlags = 0x4L;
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
  public void setTitle(@Nullable String title) {
    this.stringTwo = title;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(265);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(@Nullable String subtitle) {
    this.stringOne = subtitle;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(280);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String title = this.stringTwo;
    java.lang.String subtitle = this.stringOne;
    // For example, pending bits 0x1 give temp 0 and rewrite only the title, while 0x2 skips the
    // title and rewrites only the subtitle.
    long temp = dirtyFlags & 0x6L;
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.titleView, title);
    }
    if ((temp) != 0) {
      TextViewBindingAdapter.setText(this.subtitleView, subtitle);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 265 and 280 are the property ids that setTitle and setSubtitle notify. A non-String
        // value throws ClassCastException here.
        if (265 == variableId) {
            setTitle((String) variable);
        } else if (280 == variableId) {
            setSubtitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
