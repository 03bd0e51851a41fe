/*
 * Binds the drop-off popup's confirm and cancel buttons to a PlanViewModel through two
 * ClickForwarder listeners. The constructor maps five view slots, creates the listeners and calls
 * invalidateAll, so the first executeBindings attaches them to the buttons. setViewModel only
 * stores the model and sets bit 1, while bit 2 is the full-rebind bit; the dirty flags are read
 * and cleared under the instance lock. Taps look the model up when they happen and are ignored
 * while it is null.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.plan.PlanViewModel;
import via.viavan.driver.R;

public class DropoffPopupBindingImpl extends DropoffPopupBinding implements ClickForwarder.OnItemClickListener {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dropoffAllIcon, 3);
    // Slots 3 and 4 come from these ids. Slot 0 is the root, and slots 1 and 2 are the buttons.
    sViewsWithIds.put(R.id.dropOffAllText, 4);
  }

  private final ConstraintLayout rootLayout;

  private final View.OnClickListener cancelClickListener;

  private final View.OnClickListener confirmClickListener;

  private long mDirtyFlags = -1;

  public DropoffPopupBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DropoffPopupBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The superclass order is text (4), confirm (1), cancel (2), icon (3).
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (com.google.android.material.button.MaterialButton) bindings[1]
        , (com.google.android.material.button.MaterialButton) bindings[2]
        , (android.widget.ImageView) bindings[3]
        );
    this.confirmButton.setTag(null);
    this.cancelButton.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The cancel listener carries id 2 and the confirm listener id 1, matching the cases in
    // onItemClick.
    this.cancelClickListener = new ClickForwarder(this, 2);
    this.confirmClickListener = new ClickForwarder(this, 1);
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending bits with bit 2 alone. Since executeBindings tests only that bit,
        // this is what attaches the listeners.
        mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(PlanViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 1;
    }
    // This is the same id 286 that setVariable maps to this setter.
    notifyPropertyChanged(286);
    super.requestRebind();
  }

  // Click ids: 1 confirms the drop-off, 2 cancels it
  @Override
  public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
    boolean viewModelJavaLangObjectNull = false;
    PlanViewModel viewModel = this.mViewModel;
    boolean viewModelJavaLangObjectNull1 = false;

    // Example: a tap on cancel arrives as 2. With a view model set, onPromptDropoffCanceled runs;
    // with none set, nothing happens. Any other id matches no case.
    switch(callbackArg_0) {
      case 1: {
        viewModelJavaLangObjectNull1 = (viewModel) != (null);
        if (viewModelJavaLangObjectNull1) {
            viewModel.onPromptDropoffConfirmed();
        }
        break;
      }
      case 2: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onPromptDropoffCanceled();
        }
      }
    }
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Listeners are attached only on a full rebind. They read this.mViewModel when clicked, so
    // replacing the view model (bit 1) needs no rebinding here.
    if ((dirtyFlags & 0x2L) != 0) {
        this.confirmButton.setOnClickListener(this.confirmClickListener);
        this.cancelButton.setOnClickListener(this.cancelClickListener);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // A value that is not a PlanViewModel fails the cast with ClassCastException; other ids
        // return false.
        if (286 == variableId) {
            setViewModel((PlanViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
