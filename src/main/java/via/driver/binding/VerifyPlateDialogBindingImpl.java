/*
 * Keeps the plate verification dialog in step with a ShiftViewModel. setViewModel and
 * invalidateAll raise dirty bits and request a rebind. executeBindings then copies the current
 * shift's licence plate into titleText and, on a full rebind only, attaches three click
 * forwarders. Each forwarder calls back into onItemClick with its own source id, which picks the
 * view model action. The dirty bits are the only state that the setters and the rebind pass share,
 * and every access to them holds the instance lock.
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

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.model.shift.BaseShiftData;
import via.driver.v2.shift.ShiftViewModel;
import via.viavan.driver.R;

/**
 * Binds the plate verification dialog. It shows the current shift's licence plate and forwards
 * three clicks to ShiftViewModel.
 */
public class VerifyPlateDialogBindingImpl extends VerifyPlateDialogBinding implements ClickForwarder.OnItemClickListener{
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags;

  @NonNull
  private final ConstraintLayout mRootLayout;

  private final View.OnClickListener verifyDeclinedListener;

  private final View.OnClickListener verifyAcceptedListener;

  private final View.OnClickListener confirmPlateListener;

  static {
    sIncludes = null;
    // Views with these ids are found by id and take binding slots 5 to 7. The other slots of the 8
    // passed to mapBindings are reached through layout tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textViewTitle, 5);
    sViewsWithIds.put(R.id.layoutContent, 6);
    sViewsWithIds.put(R.id.ImageViewContent, 7);
  }

  public VerifyPlateDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private VerifyPlateDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0 means nothing is observed. onFieldChange always returns false, and the
    // plate text only refreshes after setViewModel or invalidateAll.
    super(bindingComponent, root, 0, (ImageView) bindings[7], (ImageView) bindings[1], (ConstraintLayout) bindings[6], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[4], (MaterialButton) bindings[3]);
    // Every bit stays set until invalidateAll at the end of the constructor narrows it to the
    // full-rebind bit, so the first pass attaches the listeners.
    this.mDirtyFlags = -1;
    // mapBindings uses the binding tags only to find the views, so they are reset once the views
    // are mapped.
    this.leftIcon.setTag(null);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.confirmButton.setTag(null);
    setRootTag(root);
    // These ids are the source ids switched on in onItemClick: 1 accept, 2 confirm plate, 3
    // decline.
    this.verifyDeclinedListener = new ClickForwarder(this, 3);
    this.verifyAcceptedListener = new ClickForwarder(this, 1);
    this.confirmPlateListener = new ClickForwarder(this, 2);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock the setters write under, so a bit raised on another thread is seen
    // here.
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
        // Bits: 0x1 view model set, 0x2 full rebind.
        this.mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(@Nullable ShiftViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        this.mDirtyFlags |= 0x1L;
    }
    // This is the same id that setVariable accepts for the view model.
    notifyPropertyChanged(286);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    java.lang.String viewModelCurrentShiftLicensePlate = null;
    BaseShiftData viewModelCurrentShift = null;
    synchronized(this) {
      // Taking and zeroing the bits in one locked step means a setViewModel call made during this
      // pass raises a fresh bit for the next pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    ShiftViewModel viewModel = this.mViewModel;

    // Example: after setViewModel on an already bound dialog, the snapshot is 0x1, so the plate is
    // read again and written, but the listener block under 0x2 is skipped.
    if ((dirtyFlags & 0x3) != 0) {

                    if (viewModel != null) {
                        viewModelCurrentShift = viewModel.getCurrentShiftData();
                    }


        // With no current shift the plate text stays null.
        if (viewModelCurrentShift != null) {
            viewModelCurrentShiftLicensePlate = viewModelCurrentShift.getLicensePlate();
        }
    }
    // Listeners are attached only on a full rebind. They read mViewModel at click time, so a new
    // view model needs no reattaching.
    if ((dirtyFlags & 0x2) != 0) {
        this.leftIcon.setOnClickListener(this.verifyAcceptedListener);
        this.subtitleText.setOnClickListener(this.verifyDeclinedListener);
        this.confirmButton.setOnClickListener(this.confirmPlateListener);
    }
    if ((dirtyFlags & 0x3) != 0) {
        // Runs even when the plate is null, so the text of an earlier plate does not stay on
        // screen.
        TextViewBindingAdapter.setText(this.titleText, viewModelCurrentShiftLicensePlate);
    }
  }

  @Override
  public final void onItemClick(int sourceId, View view) {
            // Source ids come from the forwarders built in the constructor, and an id outside 1 to
            // 3 does nothing. With no view model set, each case drops the click.
            switch(sourceId) {
        case 1: {
            ShiftViewModel viewModel = this.mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.onVerifyPlateDialogClosed(true);
            }
            break;
        }
        case 2: {
            ShiftViewModel viewModel = this.mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.onVerifyPlateConfirmed();
            }
            break;
        }
        case 3: {
            ShiftViewModel viewModel = this.mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.onVerifyPlateDialogClosed(false);
            }
            break;
        }
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the model untouched. A value under this id that is
        // not a ShiftViewModel fails at the cast.
        if (286 == variableId) {
            setViewModel((ShiftViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
