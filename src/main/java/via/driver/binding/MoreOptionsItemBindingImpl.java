/*
 * Binds one more-options row: an item model supplies a title string resource and an icon resource,
 * and a listener receives the item when the row is tapped. The setters mark bit 0x1 for the model
 * and 0x2 for the listener, and invalidateAll marks 0x4. executeBindings reads the model again on
 * 0x1 or 0x4 but attaches the click listener only on 0x4. The listener bit causes no view work,
 * because the click path reads both fields when the tap happens.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.stops.moreoptions.MoreOptionsItem;
import via.driver.v2.stops.moreoptions.MoreOptionsListener;

public class MoreOptionsItemBindingImpl extends MoreOptionsItemBinding implements ClickForwarder.OnItemClickListener {

  @Nullable
  private static final IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    includes = null;
    viewsWithIds = null;
  }

  // bits of the bindings that still have to be executed
  private long dirtyFlags = -1L;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout container;
  @Nullable
  private final android.view.View.OnClickListener clickListener;

  public MoreOptionsItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root container at 0, the icon at 1 and the title at 2; no views are found
    // by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  private MoreOptionsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
    this.icon.setTag(null);
    this.title.setTag(null);
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    // When the container is tapped, the forwarder calls onItemClick with source id 1.
    this.clickListener = new ClickForwarder(this, 1);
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
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so field changes never mark this binding dirty.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void setMoreOptionsModel(@Nullable MoreOptionsItem moreOptionsModel) {
    this.mMoreOptionsModel = moreOptionsModel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(183);
    super.requestRebind();
  }

  @Override
  public void setOptionsModel(@Nullable MoreOptionsListener optionsModel) {
    this.mOptionsModel = optionsModel;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(189);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int sourceId, View view) {
    MoreOptionsItem moreOptionsModel = this.mMoreOptionsModel;
    MoreOptionsListener optionsModel = this.mOptionsModel;

    boolean optionsModelBoolean = false;

    // Comparing with false keeps the null check unchanged: the listener runs only when it is set,
    // and it can receive a null model if none was assigned.
    optionsModelBoolean = (optionsModel != null) != optionsModelBoolean;
    if (optionsModelBoolean) {
      optionsModel.onOptionSelected(moreOptionsModel);
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // These stay 0 when the model is null, so both views then receive resource id 0.
    int moreOptionsModelIntTitle = 0;
    int moreOptionsModelIconRes = 0;

    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MoreOptionsItem moreOptionsModel = this.mMoreOptionsModel;
    // 0x5 fires for a new model or a full refresh. For example, setMoreOptionsModel alone gives
    // 0x1, so the model is read and the icon and title are rewritten, but the listener is not
    // attached again.
    if ((dirtyFlags & 0x5L) != 0) {

      if (moreOptionsModel != null) {
        moreOptionsModelIntTitle = moreOptionsModel.getTitle();
        moreOptionsModelIconRes = moreOptionsModel.getIcon();
      }
    }
    if ((dirtyFlags & 0x4L) != 0) {
      this.container.setOnClickListener(this.clickListener);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      BindingAdapters.setImageResourceFallback(this.icon, moreOptionsModelIconRes);
      // getTitle returns an int, so this call uses the resource-id overload of setText.
      this.title.setText(moreOptionsModelIntTitle);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 183 and 189 are the ids the two setters announce through notifyPropertyChanged; other
        // ids return false.
        if (183 == variableId) {
            setMoreOptionsModel((MoreOptionsItem) variable);
        } else if (189 == variableId) {
            setOptionsModel((MoreOptionsListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
