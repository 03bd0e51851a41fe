/*
 * Binds one rider stop row: it turns a RiderTaskUiData into the text, images, tints, visibility
 * and enabled state of the row's views, and sends clicks on six of those views to a
 * TaskClickListeners. setStop, setTask and setVariable store a value, set a dirty bit and ask for
 * a rebind. executeBindings later takes a snapshot of the dirty mask and clears it under the
 * object's lock, works out every view value from the stop, and writes them only when the stop bit
 * or the full-invalidate bit is set. The included ride-indications binding is invalidated, given
 * the lifecycle owner and executed along with this one. Each click listener is a ClickForwarder
 * that carries a numeric source id, and onItemClick maps that id back to a listener method,
 * reading the current task and stop when the click happens.
 */
package via.driver.binding;

import via.viavan.driver.R;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.ui.adapter.BindingAdapters;

public class StopDetailBindingImpl extends StopDetailBinding implements via.driver.clicks.ClickForwarder.OnItemClickListener {

  /**
   * Describes one include: the layout view in slot 5 (the footer container) holds
   * view_ride_indications_v2, and its binding is stored in slot 17, which becomes stoplessBinding.
   * The size 22 matches the slot count given to mapBindings.
   */
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
    sIncludes.setIncludes(5, new String[]{"view_ride_indications_v2"}, new int[]{17}, new int[]{via.viavan.driver.R.layout.view_ride_indications_v2});
    // Views that have ids but no binding expressions are placed into the fixed slots 15, 16 and 18
    // to 21 here, so mapBindings can find them by id.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(via.viavan.driver.R.id.noShowDivider, 15);
    sViewsWithIds.put(via.viavan.driver.R.id.callDivider, 16);
    sViewsWithIds.put(via.viavan.driver.R.id.taskIcon, 18);
    sViewsWithIds.put(R.id.divider, 19);
    sViewsWithIds.put(via.viavan.driver.R.id.taskRowOverlay, 20);
    sViewsWithIds.put(via.viavan.driver.R.id.taskRowExpanded, 21);
  }

  private final android.widget.ImageView arrowIcon2;
  private final android.widget.ImageView stateIcon;
  private final android.view.View.OnClickListener stopClickListener;
  private final android.view.View.OnClickListener rowClickListener;
  private final android.view.View.OnClickListener orderClickListener;
  private final android.view.View.OnClickListener noShowClickListener;
  private final android.view.View.OnClickListener callClickListener;
  private final android.view.View.OnClickListener expandClickListener;
  /**
   * Starting with every bit set means hasPendingBindings reports true until the constructor's
   * invalidateAll sets the mask to 0x40. Bits 0x1 to 0x8 are the observed fields, 0x10 is task,
   * 0x20 is stop and 0x40 is a full rebind. The higher bits record which branch each derived value
   * took.
   */
  private long mDirtyFlags = -1L;

  public StopDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                        android.view.View root) {
    // mapBindings walks the inflated tree once and fills a 22-slot array, where each view or
    // included binding sits at its fixed index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private StopDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                         android.view.View root, Object[] bindings) {
    // The 4 is the number of observable local fields, matching cases 0 to 3 in onFieldChange. A
    // null argument means this layout has no view for that superclass slot.
    super(bindingComponent, root, 4
        , (android.view.View) bindings[16]
        , (android.view.View) bindings[19]
        , null
        , null
        , null
        , (android.view.View) bindings[15]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[9]
        , null
        , (android.widget.ImageView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
        , (android.widget.ImageView) bindings[13]
        , null
        , (android.view.View) bindings[14]
        , (android.widget.ImageView) bindings[12]
        , null
        , (android.widget.FrameLayout) bindings[18]
        , (android.widget.TextView) bindings[2]
        , (via.driver.binding.StopListBinding) bindings[17]
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
        , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
        , (android.view.View) bindings[20]
        , (android.widget.TextView) bindings[6]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.TextView) bindings[10]
        );
    // arrowIcon2 and stateIcon are kept only in this class. The tags on these views were needed
    // only to locate them during mapping, so they are cleared once mapping is done.
    this.arrowIcon2 = (android.widget.ImageView) bindings[1];
    this.arrowIcon2.setTag(null);
    this.stateIcon = (android.widget.ImageView) bindings[3];
    this.stateIcon.setTag(null);
    this.stopNameView.setTag(null);
    this.stopIcon.setTag(null);
    this.taskIcon.setTag(null);
    this.stopRoot.setTag(null);
    this.arrowIcon.setTag(null);
    this.progressDivider.setTag(null);
    this.statusIcon.setTag(null);
    this.actionLabel.setTag(null);
    // Makes this binding the container of the included binding, so the two can work together when
    // rebinding.
    setContainedBinding(this.stoplessBinding);
    this.subtitleView.setTag(null);
    this.motionLayout.setTag(null);
    this.durationView.setTag(null);
    this.footerContainer.setTag(null);
    this.footerText.setTag(null);
    // Stores this binding on the root view, so it can later be found from the view.
    setRootTag(root);
    // listeners
    stopClickListener = new via.driver.clicks.ClickForwarder(this, 4);
    rowClickListener = new via.driver.clicks.ClickForwarder(this, 1);
    orderClickListener = new via.driver.clicks.ClickForwarder(this, 5);
    noShowClickListener = new via.driver.clicks.ClickForwarder(this, 2);
    callClickListener = new via.driver.clicks.ClickForwarder(this, 6);
    expandClickListener = new via.driver.clicks.ClickForwarder(this, 3);
    // Sets the mask to 0x40 before any variable is set. The first executeBindings therefore writes
    // the null-stop defaults to every view and attaches all six listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the mask instead of OR-ing into it, because 0x40 alone passes both the 0x60
        // stop mask and the 0x40 listener mask in executeBindings.
        mDirtyFlags = 64L;
    }
    stoplessBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Work is pending if any local bit is still set or the included binding has its own
        // pending work.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (stoplessBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same lifecycle owner on to the included binding, so its observers follow this
    // row's lifecycle.
    stoplessBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each observed slot from 0 to 3 goes to its own handler. An unknown slot returns false, and
    // no dirty bit is set.
    switch (localFieldId) {
      case 0 :
        return onTaskChanged((via.driver.binding.StopListBinding) object, fieldId);
      case 1 :
        return onRowChanged((via.driver.binding.AbstractTaskStopBinding) object, fieldId);
      case 2 :
        return onNoShowChanged((via.driver.binding.TaskStopBinding2) object, fieldId);
      case 3 :
        return onOrderChanged((via.driver.binding.RideStopsBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Each of these four handlers reacts only to fieldId 0 by setting its own bit: 0x1, 0x2, 0x4 or
   * 0x8. Any other field id returns false and leaves the mask unchanged.
   */
  private boolean onTaskChanged(via.driver.binding.StopListBinding object, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onRowChanged(via.driver.binding.AbstractTaskStopBinding object, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onNoShowChanged(via.driver.binding.TaskStopBinding2 object, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onOrderChanged(via.driver.binding.RideStopsBinding object, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setTask(via.driver.v2.tasks.TaskClickListeners Task) {
    // Sets only bit 0x10, which lies outside the 0x60 mask, so changing the task alone rewrites no
    // view values. The forwarders read mTask when a click happens, so they use the new task
    // anyway.
    this.mTask = Task;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    // 21 is the same property id that setVariable accepts for the task.
    notifyPropertyChanged(21);
    super.requestRebind();
  }
  @Override
  public void setStop(via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData Stop) {
    // Bit 0x20 is inside the 0x60 mask, so the next executeBindings works out every stop-derived
    // value again. A null stop gives the default branch.
    this.mStop = Stop;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(272);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // Task
        via.driver.v2.tasks.TaskClickListeners Task = mTask;
        // Stop
        via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData Stop = mStop;
        // Task != null
        boolean TaskJavaLangObjectNull = false;



        TaskJavaLangObjectNull = (Task) != (null);
        // A null task drops the click silently. A null stop is passed through unchanged.
        if (TaskJavaLangObjectNull) {




          Task.onRowItemClick(Stop);
        }
        break;
      }
      // Cases 2 to 6 repeat the snapshot-and-null-check pattern of case 1. Only the listener
      // method that gets called differs.
      case 2: {
        // localize variables for thread safety
        // Task
        via.driver.v2.tasks.TaskClickListeners Task = mTask;
        // Stop
        via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData Stop = mStop;
        // Task != null
        boolean TaskJavaLangObjectNull = false;



        TaskJavaLangObjectNull = (Task) != (null);
        if (TaskJavaLangObjectNull) {




          Task.onNoShowItemClick(Stop);
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // Task
        via.driver.v2.tasks.TaskClickListeners Task = mTask;
        // Stop
        via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData Stop = mStop;
        // Task != null
        boolean TaskJavaLangObjectNull = false;



        TaskJavaLangObjectNull = (Task) != (null);
        if (TaskJavaLangObjectNull) {




          Task.onTaskInfoClick(Stop);
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        // Task
        via.driver.v2.tasks.TaskClickListeners Task = mTask;
        // Stop
        via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData Stop = mStop;
        // Task != null
        boolean TaskJavaLangObjectNull = false;



        TaskJavaLangObjectNull = (Task) != (null);
        if (TaskJavaLangObjectNull) {




          Task.onActionItemClick(Stop);
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        // Task
        via.driver.v2.tasks.TaskClickListeners Task = mTask;
        // Stop
        via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData Stop = mStop;
        // Task != null
        boolean TaskJavaLangObjectNull = false;



        TaskJavaLangObjectNull = (Task) != (null);
        if (TaskJavaLangObjectNull) {




          Task.onUndoActionClick(Stop);
        }
        break;
      }
      case 6: {
        // localize variables for thread safety
        // Task
        via.driver.v2.tasks.TaskClickListeners Task = mTask;
        // Stop
        via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData Stop = mStop;
        // Task != null
        boolean TaskJavaLangObjectNull = false;



        TaskJavaLangObjectNull = (Task) != (null);
        if (TaskJavaLangObjectNull) {




          Task.onCallRiderClick(Stop);
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking the snapshot and clearing the mask under the lock means a variable set during this
      // pass marks a new bit and causes another rebind, instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // Stop
    via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData Stop = mStop;
    // 0x60 is the stop bit 0x20 plus the full-rebind bit 0x40. If only the task changed (0x10),
    // the result is 0 and every view write below is skipped.
    long stopDirtyFlags = dirtyFlags & 0x60L;
    int stateIconTint;
    boolean arrowVisible;
    int rowBackgroundTint;
    boolean progressVisible;
    boolean noShowVisible;
    int actionLabelTint;
    int taskIconVisibility;
    int stopNameVisibility;
    float subtitleBottomMargin;
    int rideIndicationsVisibility;
    int noShowVisibility;
    Drawable noShowDrawable;
    int stopIconVisibility;
    String stopName;
    int stopIconRes;
    int durationTextRes;
    String subtitle;
    int durationVisibility;
    int arrowVisibility;
    int progressVisibility;
    String actionLabelText;
    int stateIconRes;
    int subtitleTextColor;
    int actionLabelVisibility;
    String imageUrl;
    int footerVisibility;
    int stateIconVisibility;
    int imagePlaceholder;
    boolean stopIconEnabled;
    if (stopDirtyFlags != 0L) {
      boolean taskIconVisible;
      boolean stopNameVisible;
      boolean stopIconVisible;
      boolean durationVisible;
      boolean rideIndicationsVisible;
      boolean actionLabelVisible;
      boolean footerVisible;
      boolean noShowEnabled;
      boolean stateIconVisible;
      // With a null stop, every flag becomes false and every resource, color and string becomes 0
      // or null. Most views then end up GONE and the stop icon ends up INVISIBLE.
      if (Stop != null) {
        taskIconVisible = via.driver.viewmodel.TaskUiExtensionsKt.hasImportantTaskInfo(Stop);
        stopNameVisible = !Stop.isHidden();
        stopName = Stop.getTitle();
        stopIconRes = Stop.getActionButtonSrc();
        durationTextRes = Stop.getStatusTextRes();
        subtitle = Stop.getDropoffAddress();
        stopIconVisible = Stop.isInProgress();
        stateIconTint = Stop.getTitleColor();
        durationVisible = Stop.isNotInProgress();
        rideIndicationsVisible = Stop.shouldShowConcessions();
        actionLabelText = Stop.getNumberOfPassengersLabel();
        arrowVisible = Stop.isEnded();
        stateIconRes = Stop.getStatusIconRes();
        subtitleTextColor = Stop.getTitleColor();
        rowBackgroundTint = Stop.getAvatarBackgroundColor();
        progressVisible = Stop.hasDriverCallAction();
        actionLabelVisible = Stop.shouldShowPassengerCount();
        imageUrl = Stop.getIconUrl();
        footerVisible = Stop.shouldShowTaskInfo();
        noShowEnabled = Stop.isNoShowButtonEnabled();
        noShowVisible = Stop.canPickUpRider();
        imagePlaceholder = Stop.getAvatarIcon();
        actionLabelTint = Stop.getPassengersBackgroundRes();
        stateIconVisible = Stop.isPendingOrCurrent();
        stopIconEnabled = Stop.isTaskEnabled();
      } else {
        stopName = null;
        subtitle = null;
        actionLabelText = null;
        imageUrl = null;
        taskIconVisible = false;
        stopNameVisible = false;
        stopIconRes = 0;
        durationTextRes = 0;
        stopIconVisible = false;
        stateIconTint = 0;
        durationVisible = false;
        rideIndicationsVisible = false;
        arrowVisible = false;
        stateIconRes = 0;
        subtitleTextColor = 0;
        rowBackgroundTint = 0;
        progressVisible = false;
        actionLabelVisible = false;
        footerVisible = false;
        noShowEnabled = false;
        noShowVisible = false;
        imagePlaceholder = 0;
        actionLabelTint = 0;
        stateIconVisible = false;
        stopIconEnabled = false;
      }
      // record the chosen branches in the dirty flags
      if (stopDirtyFlags != 0L) {
        // The branch bits set here are read again only in a few places below: 0x1000 (no-show
        // visible) at 553, and 0x40000000000 (arrow visible) at 543.
        dirtyFlags |= taskIconVisible ? 0x10000000L : 0x8000000L;
      }
      if ((dirtyFlags & 0x60L) != 0L) {
        dirtyFlags |= stopNameVisible ? 0x100000L : 0x80000L;
      }
      if ((dirtyFlags & 0x60L) != 0L) {
        dirtyFlags |= stopIconVisible ? 0x100L : 0x80L;
      }
      if ((dirtyFlags & 0x60L) != 0L) {
        if (durationVisible) {
          dirtyFlags |= 0x40000L;
          dirtyFlags |= 0x1000000000L;
        } else {
          dirtyFlags |= 0x20000L;
          dirtyFlags |= 0x800000000L;
        }
      }
      if ((dirtyFlags & 0x60L) != 0L) {
        dirtyFlags |= rideIndicationsVisible ? 0x4000000000L : 0x2000000000L;
      }
      if ((dirtyFlags & 0x1000L) != 0L) {
        dirtyFlags |= arrowVisible ? 0x400L : 0x200L;
      }
      if ((dirtyFlags & 0x60L) != 0L) {
        if (arrowVisible) {
          dirtyFlags |= 0x100000000L;
          dirtyFlags |= 0x40000000000L;
        } else {
          dirtyFlags |= 0x80000000L;
          dirtyFlags |= 0x20000000000L;
        }
      }
      if ((dirtyFlags & 0x60L) != 0L) {
        dirtyFlags |= progressVisible ? 0x10000L : 0x8000L;
      }
      if ((dirtyFlags & 0x60L) != 0L) {
        dirtyFlags |= actionLabelVisible ? 0x40000000L : 0x20000000L;
      }
      if ((dirtyFlags & 0x60L) != 0L) {
        dirtyFlags |= footerVisible ? 0x4000L : 0x2000L;
      }
      if ((dirtyFlags & 0x60L) != 0L) {
        dirtyFlags |= noShowEnabled ? 0x4000000L : 0x2000000L;
      }
      if ((dirtyFlags & 0x60L) != 0L) {
        if (noShowVisible) {
          dirtyFlags |= 0x1000L;
          dirtyFlags |= 0x10000000000L;
        } else {
          dirtyFlags |= 0x800L;
          dirtyFlags |= 0x8000000000L;
        }
      }
      if ((dirtyFlags & 0x60L) != 0L) {
        dirtyFlags |= stateIconVisible ? 0x400000L : 0x200000L;
      }
      taskIconVisibility = taskIconVisible ? View.VISIBLE : View.GONE;
      stopNameVisibility = stopNameVisible ? View.VISIBLE : View.GONE;
      // The stop icon uses INVISIBLE instead of GONE, so it keeps its space in the layout when
      // hidden.
      stopIconVisibility = stopIconVisible ? View.VISIBLE : View.INVISIBLE;
      durationVisibility = durationVisible ? View.VISIBLE : View.GONE;
      // getDimension returns pixels. When the duration is shown, the subtitle gets the none
      // margin; when it is hidden, the subtitle gets gap_18_dp, which fills the space the duration
      // leaves.
      subtitleBottomMargin = subtitleView.getResources()
          .getDimension(durationVisible ? via.viavan.driver.R.dimen.none : via.viavan.driver.R.dimen.gap_18_dp);
      rideIndicationsVisibility = rideIndicationsVisible ? View.VISIBLE : View.GONE;
      arrowVisibility = arrowVisible ? View.VISIBLE : View.GONE;
      progressVisibility = progressVisible ? View.VISIBLE : View.GONE;
      actionLabelVisibility = actionLabelVisible ? View.VISIBLE : View.GONE;
      footerVisibility = footerVisible ? View.VISIBLE : View.GONE;
      // An enabled no-show button gets the selector drawable, and a disabled one gets the fixed
      // disabled icon.
      noShowDrawable = AppCompatResources.getDrawable(statusIcon.getContext(),
          noShowEnabled ? via.viavan.driver.R.drawable.selector_task_no_show
          : via.viavan.driver.R.drawable.ic_task_no_show_disabled);
      noShowVisibility = noShowVisible ? View.VISIBLE : View.GONE;
      stateIconVisibility = stateIconVisible ? View.VISIBLE : View.GONE;
    } else {
      // These placeholders exist only so every local is definitely assigned. The apply block below
      // runs under the same 0x60 mask, so these values are never written to views.
      subtitleBottomMargin = 0.0F;
      stopName = null;
      subtitle = null;
      actionLabelText = null;
      noShowDrawable = null;
      imageUrl = null;
      taskIconVisibility = 0;
      stopNameVisibility = 0;
      noShowVisibility = 0;
      rideIndicationsVisibility = 0;
      stateIconTint = 0;
      arrowVisible = false;
      rowBackgroundTint = 0;
      progressVisible = false;
      noShowVisible = false;
      actionLabelTint = 0;
      stopIconVisibility = 0;
      stopIconRes = 0;
      durationTextRes = 0;
      durationVisibility = 0;
      arrowVisibility = 0;
      progressVisibility = 0;
      stateIconRes = 0;
      subtitleTextColor = 0;
      actionLabelVisibility = 0;
      footerVisibility = 0;
      stateIconVisibility = 0;
      imagePlaceholder = 0;
      stopIconEnabled = false;
    }
    // The mask combines 0x40000000000 (arrow visible) and 0x200. When the arrow bit was recorded,
    // progressVisible is read from the stop again before the divider logic uses it.
    if ((dirtyFlags & 0x40000000200L) != 0L) {
      if (Stop != null) {
        progressVisible = Stop.hasDriverCallAction();
      }
      if ((dirtyFlags & 0x60L) != 0L) {
        dirtyFlags |= !progressVisible ? 0x8000L : 0x10000L;
      }
    }
    // arrow or progress shown; only taken into account when the no-show icon is visible
    boolean noShowDividerVisible;
    // This runs before progressVisible is changed at 566, so it uses the stop's own call-action
    // value. Example: no-show true, arrow false, call action true gives true here, and the stop
    // badge is shown.
    if ((0x1000L & dirtyFlags) != 0L) {
      if (arrowVisible) {
        noShowDividerVisible = true;
      } else {
        noShowDividerVisible = progressVisible;
      }
    } else {
      noShowDividerVisible = false;
    }
    long dividerDirtyFlags = dirtyFlags & 0x60L;
    int dividerVisibility;
    if (dividerDirtyFlags != 0L) {
      // After this step, progressVisible means arrow and call action together. progressVisibility
      // was already computed at 504, so the progress view still follows the call action alone.
      // Example: arrow false, call true gives a visible progress view but a GONE divider.
      if (!arrowVisible) {
        progressVisible = false;
      }
      if (dividerDirtyFlags != 0L) {
        dirtyFlags |= progressVisible ? 0x1000000L : 0x800000L;
      }
      if (!progressVisible) {
        dividerVisibility = View.GONE;
      } else {
        dividerVisibility = View.VISIBLE;
      }
    } else {
      dividerVisibility = 0;
    }
    long noShowDividerDirtyFlags = dirtyFlags & 0x60L;
    int noShowDividerVisibility;
    if (noShowDividerDirtyFlags != 0L) {
      // A hidden no-show button always hides the badge, whatever the arrow or call state.
      if (!noShowVisible) {
        noShowDividerVisible = false;
      }
      if (noShowDividerDirtyFlags != 0L) {
        dirtyFlags |= noShowDividerVisible ? 0x400000000L : 0x200000000L;
      }
      noShowDividerVisibility = noShowDividerVisible ? View.VISIBLE : View.GONE;
    } else {
      noShowDividerVisibility = 0;
    }

    if ((dirtyFlags & 0x60L) != 0) {
      this.divider.setVisibility(dividerVisibility);
      // Loads the stop's icon URL into arrowIcon2, with the avatar icon resource as placeholder.
      BindingAdapters.loadImageWithPlaceHolder(this.arrowIcon2, imageUrl, imagePlaceholder);
      BindingAdapters.setTintRes(this.stateIcon, stateIconTint);
      BindingAdapters.setImageResource(this.stateIcon, stateIconRes);
      this.stateIcon.setVisibility(stateIconVisibility);
      // stopBadge takes the no-show divider result: it is visible only when no-show is shown and
      // either the arrow or the call action is present.
      this.stopBadge.setVisibility(noShowDividerVisibility);
      TextViewBindingAdapter.setText(this.stopNameView, stopName);
      this.stopNameView.setVisibility(stopNameVisibility);
      this.stopIcon.setEnabled(stopIconEnabled);
      BindingAdapters.setImageResource(this.stopIcon, stopIconRes);
      this.stopIcon.setVisibility(stopIconVisibility);
      this.taskIcon.setVisibility(taskIconVisibility);
      this.arrowIcon.setVisibility(arrowVisibility);
      ((ImageView) this.progressDivider).setVisibility(progressVisibility);
      this.statusIcon.setVisibility(noShowVisibility);
      ImageViewBindingAdapter.setImageDrawable(this.statusIcon, noShowDrawable);
      BindingAdapters.setBackgroundRes(this.actionLabel, actionLabelTint);
      TextViewBindingAdapter.setText(this.actionLabel, actionLabelText);
      this.actionLabel.setVisibility(actionLabelVisibility);
      // The included ride-indications layout is shown or hidden through its root view, depending
      // on shouldShowConcessions.
      this.stoplessBinding.getRoot().setVisibility(rideIndicationsVisibility);
      BindingAdapters.setBottomMargin(this.subtitleView, subtitleBottomMargin);
      TextViewBindingAdapter.setText(this.subtitleView, subtitle);
      BindingAdapters.setTextColorRes(this.subtitleView, subtitleTextColor);
      BindingAdapters.setBackgroundTintRes(this.motionLayout, rowBackgroundTint);
      // A resource id of 0 becomes null text instead of being looked up, because looking up id 0
      // in Resources would throw.
      this.durationView.setText(durationTextRes != 0 ? this.durationView.getResources().getText(durationTextRes) : null);
      this.durationView.setVisibility(durationVisibility);
      this.footerText.setVisibility(footerVisibility);
    }
    // Listeners are attached only on a full rebind. The mapping is: stop icon (the action button)
    // to stop (4), arrow icon to order (5), progress view to call (6), status icon (the no-show
    // button) to no-show (2), row to row (1), footer text to expand (3).
    if ((dirtyFlags & 0x40L) != 0) {
      // The forwarders are final and built once, so attaching them only on a full rebind is
      // enough. Later stop or task changes do not need them attached again.
      this.stopIcon.setOnClickListener(this.stopClickListener);
      this.arrowIcon.setOnClickListener(this.orderClickListener);
      ((ImageView) this.progressDivider).setOnClickListener(this.callClickListener);
      this.statusIcon.setOnClickListener(this.noShowClickListener);
      this.motionLayout.setOnClickListener(this.rowClickListener);
      this.footerText.setOnClickListener(this.expandClickListener);
    }
    // Runs the included binding's pending work after this row's own views have been written.
    executeBindingsOn(stoplessBinding);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids 21 and 272 match the ones passed to notifyPropertyChanged in the setters. Any
        // other id stores nothing and returns false, and a value of the wrong type makes the cast
        // throw.
        boolean variableSet = true;
        if (21 == variableId) {
            setTask((via.driver.v2.tasks.TaskClickListeners) variable);
        } else if (272 == variableId) {
            setStop((via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
