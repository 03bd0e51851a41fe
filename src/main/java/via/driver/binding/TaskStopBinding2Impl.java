/*
 * Binds a single button that reports a rider no-show for a stop. The button's background tint
 * follows the enabled flag: the negative colour when true, the disabled-task colour when false or
 * null. The white text colour and the click listener are set on full invalidation. A click goes
 * through a ClickForwarder into onItemClick, which reads the task listener and stop at that moment
 * and calls onNoShowItemClick. Setters mark dirty bits under the instance lock, and
 * executeBindings takes and clears them.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.viewmodel.stops.StopTaskUiData;
import via.driver.v2.tasks.TaskClickListeners;
import via.viavan.driver.R;

public class TaskStopBinding2Impl extends TaskStopBinding2 implements ClickForwarder.OnItemClickListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  /**
   * The root view, the only one of the one mapped views.
   */
  private final MaterialButton button;

  private final View.OnClickListener mCallback0;

  public TaskStopBinding2Impl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private TaskStopBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.button = (MaterialButton) bindings[0];
    this.button.setTag(null);
    setRootTag(root);
    mCallback0 = new ClickForwarder(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The single bit 0x8 falls inside both the 0xc tint mask and the 0x8 listener check, so a
      // full pass applies all three settings.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void setTask(TaskClickListeners task) {
    this.task = task;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public void setEnabled(Boolean enabled) {
    this.enabled = enabled;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(138);
    super.requestRebind();
  }

  @Override
  public void setStop(StopTaskUiData.RiderTaskUiData stop) {
    this.stop = stop;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(272);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean enabled = this.enabled;
    int buttonTintColor = 0;
    // 0xc = enabled set (0x4) or full invalidation (0x8); task or stop changes skip the tint,
    // since those values are read only on click.
    long enabledFlags = dirtyFlags & 0xcL;

    if (enabledFlags != 0L) {
      // safeUnbox turns a null Boolean into false, so a null enabled value gives the disabled
      // colour.
      boolean enabled1 = ViewDataBinding.safeUnbox(enabled);
      if (enabledFlags != 0L) {
        dirtyFlags |= enabled1 ? 0x20L : 0x10L;
      }
      buttonTintColor = ViewDataBinding.getColorFromResource(button,
          enabled1 ? R.color.variations_negative_500 : R.color.task_disabled_button);
    }
    // setBackgroundTintList needs API 21, so on older devices the tint is left unchanged.
    if ((dirtyFlags & 0xcL) != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
      button.setBackgroundTintList(Converters.convertColorToColorStateList(buttonTintColor));
    }
    if ((dirtyFlags & 0x8L) != 0) {
      this.button.setOnClickListener(mCallback0);
      button.setTextColor(ViewDataBinding.getColorFromResource(button, R.color.white));
    }
  }

  @Override
  public final void onItemClick(int callbackArg_0, View callbackArg_1) {
    TaskClickListeners task = this.task;
    StopTaskUiData.RiderTaskUiData stop = this.stop;
    if (task != null) {
      // The stop is passed as read, which may be null; nothing happens when no task listener is
      // set.
      task.onNoShowItemClick(stop);
    }
  }

  /**
   * Pending-change bits: 0x1 task, 0x2 stop, 0x4 enabled, 0x8 full invalidation, with 0x10/0x20
   * recording the enabled branch. The initializer runs before the constructor body, so
   * invalidateAll there replaces the -1 with 8.
   */
  private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setTask((TaskClickListeners) variable);
        } else if (138 == variableId) {
            setEnabled((Boolean) variable);
        } else if (272 == variableId) {
            setStop((StopTaskUiData.RiderTaskUiData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
