/*
 * Binds a task list item's title, icon and container visibility to the UI state LiveData exposed
 * by a SubServiceViewModel, and drives an included status-layout binding (taskStatus). Setting the
 * view model, a LiveData emission or a change in the included binding sets bits in mDirtyFlags
 * under the instance lock. executeBindings takes and clears those bits in one locked step, reads
 * the current UI data, pushes it to the views and then runs the included binding. The lifecycle
 * owner and full invalidation are passed on to taskStatus so both bindings stay in step.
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
import androidx.lifecycle.LiveData;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.tasks.SubServiceNotificationUiData;
import via.driver.v2.tasks.SubServiceViewModel;
import via.viavan.driver.R;

public class TaskItemBinding3Impl extends TaskItemBinding3 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Pending-change bits: 0x1 task LiveData changed, 0x2 included binding changed, 0x4 view model
   * set, 0x8 full invalidation; 0x10/0x20 record which visibility branch the last pass took.
   */
  private long mDirtyFlags;

  static {
    // Four views are tracked; the included status layout sits at slot 3 inside the root at slot 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, new String[] {"view_ride_indications_v2"}, new int[] {3}, new int[] {R.layout.view_ride_indications_v2});
    sViewsWithIds = null;
  }

  public TaskItemBinding3Impl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root once and returns an array indexed container 0, icon 1, title 2,
    // included binding 3, which the private constructor casts in that order.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private TaskItemBinding3Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the number of observed local fields: slot 0 is the task LiveData and slot 1 the
    // included binding, matching the cases in onFieldChange.
    super(bindingComponent, root, 2, (TextView) bindings[2], (ImageView) bindings[1], (ConstraintLayout) bindings[0], (StopListBinding) bindings[3]);
    // Starts with every bit set; invalidateAll below narrows this to the full-invalidation bit.
    this.mDirtyFlags = -1;
    this.titleText.setTag(null);
    this.iconImage.setTag(null);
    this.container.setTag(null);
    // Registers the included binding as a child so its changes reach onFieldChange as slot 1.
    setContainedBinding(this.taskStatus);
    setRootTag(root);
    invalidateAll();
  }

  private boolean onRideIndicationsChanged(StopListBinding binding, int fieldId) {
    // Field id 0 means the whole object changed; other property ids return false, so no rebind is
    // scheduled for them.
    if (fieldId == 0) {
      synchronized (this) {
              this.mDirtyFlags = mDirtyFlags | 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onTaskDataChanged(LiveData<SubServiceNotificationUiData> taskData,
      int fieldId) {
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
    // Pending work in the included binding also counts, so a clean parent with a dirty child still
    // reports true.
    if (this.taskStatus.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Assigns rather than ORs: 8 lies inside the 0xd mask used in executeBindings, so the next
        // pass rewrites every view.
        this.mDirtyFlags = 8;
    }
    this.taskStatus.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onTaskDataChanged((LiveData<SubServiceNotificationUiData>) object, fieldId);
      case 1 :
        return onRideIndicationsChanged((StopListBinding) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.taskStatus.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setViewModel(@Nullable SubServiceViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        this.mDirtyFlags |= 0x4L;
    }
    // 286 is the variable id for the view model, the same id setVariable accepts.
    notifyPropertyChanged(286);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    java.lang.String viewModelTaskDataETitle = null;
    int viewModelVisibleDefaultVisible = 0;
    boolean viewModelVisibleIsVisible = false;
    int viewModelTaskDataEIconResId = 0;
    java.lang.String viewModelTaskDataEIconUrl = null;
    LiveData<SubServiceNotificationUiData> taskData = null;
    SubServiceNotificationUiData taskDataE = null;
    synchronized(this) {
      // Bits are copied and cleared under the lock, so a change that arrives during the pass sets
      // fresh bits and triggers another pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    SubServiceViewModel viewModel = this.mViewModel;

    // 0xd = 0x1 | 0x4 | 0x8: a LiveData emission, a new view model or full invalidation; bit 0x2
    // alone skips the view updates.
    if ((dirtyFlags & 0xd) != 0) {

                    if (viewModel != null) {
                        taskData = viewModel.getUiState();
                    }
        // Observes the current LiveData in slot 0; with a null view model taskData stays null and
        // no LiveData is observed.
        updateLiveDataRegistration(0, taskData);


        if (taskData != null) {
            // getValue is null before the first emission; then the title and URL stay null, the
            // icon id 0 and visibility false.
            taskDataE = taskData.getValue();
        }


        if (taskDataE != null) {
            viewModelTaskDataEIconResId = taskDataE.getIconResId();
            viewModelVisibleIsVisible = taskDataE.isVisible();
            viewModelTaskDataEIconUrl = taskDataE.getIconUrl();
            viewModelTaskDataETitle = taskDataE.getTitle();
        }

        if ((dirtyFlags & 0xd) != 0) {
            if(viewModelVisibleIsVisible) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }


        // Maps to View.VISIBLE (0) or View.GONE (8); for example, missing UI data hides the whole
        // container.
        viewModelVisibleDefaultVisible = (viewModelVisibleIsVisible) ? 0 : 8;
    }
    if ((dirtyFlags & 0xd) != 0) {
        TextViewBindingAdapter.setText(this.titleText, viewModelTaskDataETitle);
        BindingAdapters.loadImageWithPlaceHolder(this.iconImage, viewModelTaskDataEIconUrl, viewModelTaskDataEIconResId);
        this.container.setVisibility(viewModelVisibleDefaultVisible);
    }
    // Runs the included binding's pending work on every pass, whatever bits were set here.
    ViewDataBinding.executeBindingsOn(this.taskStatus);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (286 == variableId) {
            setViewModel((SubServiceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
