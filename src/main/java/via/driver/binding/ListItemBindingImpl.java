/*
 * Binds one payment type row from a PaymentTypeIconUiData: the cost text and its color, an icon
 * loaded from a URL with a resource placeholder, and an included layout held as actionBar.
 * setViewModel sets bit 0x2, invalidateAll sets 0x4, and a change in the included binding sets
 * 0x1. executeBindings reads the model only when 0x2 or 0x4 is set. The title shows only when the
 * model has a total price, and the included layout is hidden on the first row and receives the
 * text color as its value.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.util.ui.PaymentTypeIconUiData;
import via.viavan.driver.R;

public class ListItemBindingImpl extends ListItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags;

  @NonNull
  private final ConstraintLayout mRootLayout;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The included ride_indication_divider layout is placed under root slot 0, and its binding is
    // stored at index 3.
    sIncludes.setIncludes(0, new String[] {"ride_indication_divider"}, new int[] {3}, new int[] {R.layout.ride_indication_divider});
    sViewsWithIds = null;
  }

  public ListItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Array order: index 2 is the title, 1 is the icon and 3 is the included binding. The 1
    // reserves one local observed field.
    super(bindingComponent, root, 1, (TextView) bindings[2], (ImageView) bindings[1], (IntValueBinding) bindings[3]);
    // Every bit is set until invalidateAll narrows the flags to 4 below.
    this.mDirtyFlags = -1;
    this.titleText.setTag(null);
    this.iconImage.setTag(null);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    // The included binding becomes a child, so its pending work is run from executeBindings.
    setContainedBinding(this.actionBar);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Only field id 0 sets bit 0x1. That bit lies outside the 0x6 mask, so by itself it changes no
   * view here, and only executeBindingsOn runs.
   */
  private boolean onDividerChanged(IntValueBinding binding, int fieldId) {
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
    // Pending work in the included layout also counts as pending for this row.
    if (this.actionBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 4 lies inside the 0x6 mask, so a full invalidation rereads the model even when
        // setViewModel was never called.
        this.mDirtyFlags = 4;
    }
    this.actionBar.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onDividerChanged((IntValueBinding) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.actionBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setViewModel(@Nullable PaymentTypeIconUiData viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        this.mDirtyFlags |= 0x2L;
    }
    // 31 is the same id that setVariable routes here.
    notifyPropertyChanged(31);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    int viewModelVisibleDefaultZeroPriceVisible = 0;
    java.lang.String viewModelIconUrl = null;
    java.lang.String viewModelCost = null;
    int viewModelIconRes = 0;
    int viewModelVisibleDefaultVisible = 0;
    int viewModelTextColor = 0;
    boolean viewModelVisibleFirst = false;
    boolean viewModelVisibleHasTotalPrice = false;
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    PaymentTypeIconUiData viewModel = this.mViewModel;

    // 0x6 means the model changed or a full invalidation occurred. With a null model the defaults
    // stay: no cost, color 0, not first, no total price.
    if ((dirtyFlags & 0x6) != 0) {
        if (viewModel != null) {
            viewModelIconRes = viewModel.getIconRes();
            viewModelIconUrl = viewModel.getIconUrl();
            viewModelVisibleFirst = viewModel.isFirst();
            viewModelTextColor = viewModel.getTextColor();
            viewModelCost = viewModel.getCost();
            viewModelVisibleHasTotalPrice = viewModel.getHasTotalPrice();
        }

        if ((dirtyFlags & 0x06) != 0) {
            if(viewModelVisibleFirst) {
                    // These higher bits record only which branch was taken in this pass. The field
                    // was already cleared, and they fall outside the 0x6 mask tested below.
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }

        if ((dirtyFlags & 0x06) != 0) {
            if(viewModelVisibleHasTotalPrice) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x08L;
            }
        }


        // the divider is hidden on the first item
        viewModelVisibleDefaultVisible = (viewModelVisibleFirst) ? 8 : 0;
        // For example, hasTotalPrice true gives 0 (VISIBLE) and false gives 8 (GONE). A null model
        // therefore hides the title and leaves the included layout visible.
        viewModelVisibleDefaultZeroPriceVisible = (viewModelVisibleHasTotalPrice) ? 0 : 8;
    }
    if ((dirtyFlags & 0x6) != 0) {
        TextViewBindingAdapter.setText(this.titleText, viewModelCost);
        BindingAdapters.setTextColorRes(this.titleText, viewModelTextColor);
        this.titleText.setVisibility(viewModelVisibleDefaultZeroPriceVisible);
        // Receives both the URL and the resource id, so the helper can show the resource while the
        // URL loads.
        BindingAdapters.loadImageWithPlaceHolder(this.iconImage, viewModelIconUrl, viewModelIconRes);
        this.actionBar.getRoot().setVisibility(viewModelVisibleDefaultVisible);
        // The same text color int is used as the included binding's value.
        this.actionBar.setValue(viewModelTextColor);
    }
    // Runs the included binding's pending work now, so the value set above takes effect in this
    // pass.
    ViewDataBinding.executeBindingsOn(this.actionBar);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (31 == variableId) {
            setViewModel((PaymentTypeIconUiData) variable);
        } else {
            // Any id other than 31 is rejected.
            variableSet = false;
        }
        return variableSet;
    }
}
