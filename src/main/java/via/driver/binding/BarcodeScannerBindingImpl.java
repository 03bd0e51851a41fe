/*
 * Binds a barcode scanner screen to a BarcodeCallback and an AuthScreenView view model through
 * Android data binding. Each setter ORs a bit into mDirtyFlags and requests a rebind;
 * executeBindings then takes and clears the bits, restarts continuous scanning on barcodeView, or
 * attaches the three click listeners. Each listener is a ClickForwarder that reports a numeric id
 * to onItemClick. onItemClick reads the current view model at click time and calls the matching
 * action only if the model is non-null.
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

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.fragment.auth.AuthScreenView;
import via.viavan.driver.R;

public class BarcodeScannerBindingImpl extends BarcodeScannerBinding implements ClickForwarder.OnItemClickListener{
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Bit 0x1 marks a callback change, 0x2 a view model change and 0x4 a full rebind; every read and
   * write of the flags holds the lock on this.
   */
  private long mDirtyFlags;

  @NonNull
  private final ImageView boundImageView;

  @NonNull
  private final TextView boundTextView;

  private final View.OnClickListener hideLoadingListener;

  private final View.OnClickListener showCodeInputListener;

  private final View.OnClickListener showLoadingListener;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The view with id barcodeScanEnterManually goes into slot 5 of the six-slot array that
    // mapBindings builds from the root.
    sViewsWithIds.put(R.id.barcodeScanEnterManually, 5);
  }

  public BarcodeScannerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private BarcodeScannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of observed local fields, which is why onFieldChange below has nothing to
    // handle.
    super(bindingComponent, root, 0, (TextView) bindings[5], (DecoratedBarcodeView) bindings[1], (ImageView) bindings[3], (ConstraintLayout) bindings[0]);
    // All bits are set at first, but invalidateAll at the end of the constructor replaces them
    // with 0x4, so the first executeBindings runs both of its branches.
    this.mDirtyFlags = -1;
    // Clearing the tags removes the markers that mapBindings used to locate these views.
    this.barcodeView.setTag(null);
    this.actionImage.setTag(null);
    this.rootLayout.setTag(null);
    this.boundImageView = (ImageView) bindings[2];
    this.boundImageView.setTag(null);
    this.boundTextView = (TextView) bindings[4];
    this.boundTextView.setTag(null);
    setRootTag(root);
    // The ids 1, 2 and 3 given to the forwarders are the cases that onItemClick switches on.
    this.hideLoadingListener = new ClickForwarder(this, 3);
    this.showCodeInputListener = new ClickForwarder(this, 1);
    this.showLoadingListener = new ClickForwarder(this, 2);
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
        this.mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setCallback(@Nullable BarcodeCallback callback) {
    this.mCallback = callback;
    synchronized(this) {
        this.mDirtyFlags |= 0x1L;
    }
    // 32 is the same variable id that setVariable accepts for the callback.
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable AuthScreenView viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        this.mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(45);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and zeroed in one locked step, so a setter that runs afterwards sets
      // a fresh bit and triggers another pass instead of being cleared by this one.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    BarcodeCallback callback = this.mCallback;

    // Mask 0x5 covers a callback change or a full rebind; scanning restarts with the current
    // callback, which may be null.
    if ((dirtyFlags & 0x5) != 0) {
        BindingAdapters.startContinuousScan(this.barcodeView, callback);
    }
    // The listeners and the underline depend only on the full-rebind bit, so they are set once per
    // invalidateAll; a view model change (0x2) updates no view because the model is read at click
    // time.
    if ((dirtyFlags & 0x4) != 0) {
        this.actionImage.setOnClickListener(this.showLoadingListener);
        this.boundImageView.setOnClickListener(this.showCodeInputListener);
        this.boundTextView.setOnClickListener(this.hideLoadingListener);
        BindingAdapters.setUnderline(this.boundTextView, true);
    }
  }

  @Override
  public final void onItemClick(int sourceId, View view) {
            // actionImage sends 2 (showLoading), the bound image sends 1 (showCodeInput) and the
            // bound text sends 3 (hideLoading); a click before any view model is set does nothing.
            switch(sourceId) {
        case 1: {
            AuthScreenView viewModel = this.mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.showCodeInput();
            }
            break;
        }
        case 2: {
            AuthScreenView viewModel = this.mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.showLoading();
            }
            break;
        }
        case 3: {
            AuthScreenView viewModel = this.mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.hideLoading();
            }
            break;
        }
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 32 or 45 changes nothing and returns false.
        boolean variableSet = true;
        if (32 == variableId) {
            setCallback((BarcodeCallback) variable);
        } else if (45 == variableId) {
            setViewModel((AuthScreenView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
