/*
 * Binds one swipeable ride row with three included sub-layouts for task info, rider icon and ride
 * indications. Each setter stores its value, ORs its own dirty bit, notifies its property id and
 * requests a rebind. executeBindings then takes and clears the flags under the lock, recomputes
 * visibilities, heights, margin, colors and alpha for the groups whose bits are set, pushes them
 * to the views and finally runs the included bindings. invalidateAll sets bit 0x10000, which every
 * group mask contains, so it forces a complete pass and invalidates the included bindings as well.
 */
package via.driver.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import via.driver.model.route.RideClass;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.view.SwipeRevealLayout;
import via.viavan.driver.R;

public class RideDetailsBinding2Impl extends RideDetailsBinding2 {
  private static final IncludedLayouts includes;
  private static final SparseIntArray viewsWithIds;

  static {
    // Parent slot 1 holds the task-info include in slot 18, slot 5 the rider-icon include in slot
    // 19 and slot 6 the indications include in slot 20; 23 slots cover everything up to the
    // no-show progress bar in slot 22.
    includes = new IncludedLayouts(23);
    includes.setIncludes(1, new String[]{"view_live_action_task_info"},
      new int[]{18}, new int[]{R.layout.view_live_action_task_info});
    includes.setIncludes(5, new String[]{"view_rider_icon"},
      new int[]{19}, new int[]{R.layout.view_rider_icon});
    includes.setIncludes(6, new String[]{"view_ride_indications"},
      new int[]{20}, new int[]{R.layout.view_ride_indications});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.noShowDivider, 15);
    viewsWithIds.put(R.id.phoneIconDivider, 16);
    viewsWithIds.put(R.id.riderNotesDivider, 17);
    viewsWithIds.put(R.id.relativeLayoutSwipeableArea, 21);
    viewsWithIds.put(R.id.progressBarNoShow, 22);
  }

  private final LinearLayout actionContainer;
  /**
   * Hides the base class's divider field: here divider is the view in slot 14, while super.divider
   * is the base's own view, and executeBindings gives the two separate visibility and background.
   */
  private final View divider;
  private final LinearLayout riderInfoLayout;
  // The variables RideDetailsBinding2 holds no field for.
  private boolean actionable;
  private boolean dimmed;
  private boolean arrived;
  private boolean checked;
  /**
   * Bits: 0x1 indications, 0x2 rider state, 0x4 task info, 0x8 rider icon, 0x10 resolved, 0x20
   * show-call-button, 0x40 wait-finished, 0x80 pinned, 0x200 actionable, 0x800 ride count, 0x1000
   * selected, 0x2000 loading, 0x4000 highlighted, 0x10000 full invalidation. Higher bits are set
   * only on executeBindings' local copy.
   */
  private long dirtyFlags = -1L;

  public RideDetailsBinding2Impl(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 23, includes,
      viewsWithIds));
  }

   /**
    * This handler and the three below react only to fieldId 0, a whole-object change, by setting
    * one low bit and reporting it handled so the library requests a rebind; bits 0x1 to 0x8 appear
    * in no mask of executeBindings, whose last step runs the included bindings.
    */
   private boolean onRiderStateChanged(StopPointDetailsBinding2 obj, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 2;
      }
      return true;
    }
    return false;
  }

   private boolean onTaskInfoChanged(FilterOptionsBinding obj, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 4;
      }
      return true;
    }
    return false;
  }

   private boolean onIndicationsChanged(UntouchableListBinding obj, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 1;
      }
      return true;
    }
    return false;
  }

   private boolean onRiderIconChanged(RiderIconBinding obj, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 8;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in an included binding also counts, because this binding's executeBindings is
    // what runs their passes at its end.
    if (filterOptions.hasPendingBindings()) {
      return true;
    }
    if (riderIcon.hasPendingBindings()) {
      return true;
    }
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces rather than ORs the flags, leaving only the full-invalidation bit; the included
      // bindings are invalidated too, so their views refresh on the same pass.
      dirtyFlags = 65536L;
    }
    filterOptions.invalidateAll();
    riderIcon.invalidateAll();
    toolbar.invalidateAll();
    requestRebind();
  }

  /**
   * Cases must match the local field ids the observed objects are registered under: 0 toolbar,
   * 1 rider state, 2 task info, 3 rider icon. There are 4 in total, matching the count passed to
   * the superclass.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onIndicationsChanged((UntouchableListBinding) object, fieldId);
      case 1 :
        return onRiderStateChanged((StopPointDetailsBinding2) object, fieldId);
      case 2 :
        return onTaskInfoChanged((FilterOptionsBinding) object, fieldId);
      case 3 :
        return onRiderIconChanged((RiderIconBinding) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    filterOptions.setLifecycleOwner(lifecycleOwner);
    riderIcon.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setIsActionable(boolean actionable) {
    this.actionable = actionable;
    synchronized (this) {
      dirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(82);
    super.requestRebind();
  }

  @Override
  public void setIsExpanded(boolean expanded) {
    // Only stores the value: no dirty bit is set and no rebind is requested.
    this.isExpanded = expanded;
  }

  public void setAccepted(boolean accepted) {
  }

  @Override
  public void setRideClass(RideClass rideClass) {
  }

  @Override
  public void setIsSelected(boolean selected) {
    this.isSelected = selected;
    synchronized (this) {
      dirtyFlags |= 0x1000L;
    }
    notifyPropertyChanged(98);
    super.requestRebind();
  }

  @Override
  public void setShowCallButton(boolean dimmed) {
    // The parameter is kept as dimmed; bit 0x20 makes executeBindings show or hide the pin icon
    // and the overlay together from it.
    this.dimmed = dimmed;
    synchronized (this) {
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(99);
    super.requestRebind();
  }

  @Override
  public void setIsHighlighted(boolean highlighted) {
    this.isHighlighted = highlighted;
    synchronized (this) {
      dirtyFlags |= 0x4000L;
    }
    notifyPropertyChanged(136);
    super.requestRebind();
  }

  @Override
  public void setWaitFinished(boolean arrived) {
    // Bit 0x40 drives the chevron and title text in opposite states: true gives chevron VISIBLE
    // and title GONE, while false gives chevron INVISIBLE and title VISIBLE.
    this.arrived = arrived;
    synchronized (this) {
      dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(137);
    super.requestRebind();
  }

  @Override
  public void setIsResolved(boolean checked) {
    this.checked = checked;
    synchronized (this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(148);
    super.requestRebind();
  }

  @Override
  public void setIsLoading(boolean loading) {
    this.isLoading = loading;
    synchronized (this) {
      dirtyFlags |= 0x2000L;
    }
    notifyPropertyChanged(164);
    super.requestRebind();
  }

  @Override
  public void setIsPinned(boolean pinned) {
    this.isPinned = pinned;
    synchronized (this) {
      dirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(178);
    super.requestRebind();
  }

  /**
   * The count feeds both the task-info sort mode and the rider icon's icon resource through bit
   * 0x800.
   */
  @Override
  public void setRideCount(int rideCount) {
    this.rideCount = rideCount;
    synchronized (this) {
      dirtyFlags |= 0x800L;
    }
    notifyPropertyChanged(232);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Snapshots and clears the flags in one locked step, so a setter that runs during this pass
    // leaves its bit for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean checked = this.checked;
    boolean dimmed = this.dimmed;
    boolean arrived = this.arrived;
    boolean pinned = this.isPinned;
    boolean actionable = this.actionable;
    int rideCount = this.rideCount;
    boolean selected = this.isSelected;
    boolean loading = this.isLoading;
    boolean highlighted = this.isHighlighted;
    int dimmedVisibility = 0;
    int leftIconVisibility = 0;
    int statusTextVisibility = 0;
    float rootLayoutStartMargin = 0;
    float taskContainerHeight = 0;
    float swipeLayoutHeight = 0;
    int actionableVisibility = 0;
    int dividerVisibility = 0;
    int detailsVisibility = 0;
    int backgroundViewColor = 0;
    int actionTextColor = 0;
    float selectedAlpha = 0;
    int loadingVisibility = 0;
    int taskContainerColor = 0;
    int actionContainerColor = 0;

    // Mask 0x10020 fires for a new show-call-button value or a full invalidation; dimmed true
    // gives VISIBLE and false gives GONE.
    if ((dirtyFlags & 0x10020L) != 0L) {
      if ((dirtyFlags & 0x10020L) != 0) {
        if (dimmed) {
          dirtyFlags |= 0x400000L;
        } else {
          dirtyFlags |= 0x200000L;
        }
      }
      if (dimmed) {
        dimmedVisibility = View.VISIBLE;
      } else {
        dimmedVisibility = View.GONE;
      }
    }
    if ((dirtyFlags & 0x10040L) != 0L) {
      if ((dirtyFlags & 0x10040L) != 0) {
        if (arrived) {
          dirtyFlags |= 0x4000000000000L;
        } else {
          dirtyFlags |= 0x2000000000000L;
        }
      }
      leftIconVisibility = (arrived) ? View.VISIBLE : View.INVISIBLE;
      if ((dirtyFlags & 0x10040L) != 0) {
        if (!arrived) {
          dirtyFlags |= 0x100000000L;
        } else {
          dirtyFlags |= 0x80000000L;
        }
      }
      statusTextVisibility = (!arrived) ? View.VISIBLE : View.GONE;
    }
    // Runs when actionable (0x200), highlighted (0x4000) or a full invalidation is pending. The
    // high bits it ORs into the local copy pick which color branches run further down: highlighted
    // false sets 0x80000000000, which enables the task container color, and actionable true sets
    // 0x100000, which enables the action container color.
    if ((dirtyFlags & 0x14200L) != 0L) {
      if ((dirtyFlags & 0x10200L) != 0) {
        if (actionable) {
          dirtyFlags |= 0x40000L;
          dirtyFlags |= 0x40000000L;
          dirtyFlags |= 0x40000000000L;
          dirtyFlags |= 0x1000000000000L;
        } else {
          dirtyFlags |= 0x20000L;
          dirtyFlags |= 0x20000000L;
          dirtyFlags |= 0x20000000000L;
          dirtyFlags |= 0x800000000000L;
        }
      }
      if ((dirtyFlags & 0x14200L) != 0) {
        if (actionable) {
          dirtyFlags |= 0x100000L;
        } else {
          dirtyFlags |= 0x80000L;
        }
      }
      if ((dirtyFlags & 0x80000000000L) != 0) {
        if (actionable) {
          dirtyFlags |= 0x4000000L;
        } else {
          dirtyFlags |= 0x2000000L;
        }
      }
      if ((dirtyFlags & 0x14000L) != 0) {
        if (highlighted) {
          dirtyFlags |= 0x400000000L;
          dirtyFlags |= 0x1000000000L;
        } else {
          dirtyFlags |= 0x200000000L;
          dirtyFlags |= 0x800000000L;
        }
      }
      if ((dirtyFlags & 0x100000L) != 0) {
        if (highlighted) {
          dirtyFlags |= 0x4000000000L;
        } else {
          dirtyFlags |= 0x2000000000L;
        }
      }
      if ((dirtyFlags & 0x14200L) != 0) {
        if (highlighted) {
          dirtyFlags |= 0x100000000000L;
        } else {
          dirtyFlags |= 0x80000000000L;
        }
      }
      // Resources are read only when actionable changed. True gives the task view height to both
      // the swipe and content layouts and a start margin of R.dimen.none. False gives the
      // not-actionable height and R.dimen.gap_ssmedium. The slot-14 divider ends up with the same
      // VISIBLE or GONE as the other actionable views.
      if ((dirtyFlags & 0x10200L) != 0) {
        Resources resources = swipeLayout.getResources();
        swipeLayoutHeight = (actionable) ? resources.getDimension(R.dimen.stop_point_task_view_height)
          : resources.getDimension(R.dimen.stop_point_not_actionable_task_view_height);
        rootLayoutStartMargin = rootLayout.getResources().getDimension((actionable) ? R.dimen.none : R.dimen.gap_ssmedium);
        taskContainerHeight = contentLayout.getResources().getDimension((actionable)
          ? R.dimen.stop_point_task_view_height : R.dimen.stop_point_not_actionable_task_view_height);
        actionableVisibility = (actionable) ? View.VISIBLE : View.GONE;
        if ((dirtyFlags & 0x10200L) != 0) {
          if (!actionable) {
            dirtyFlags |= 0x1000000L;
          } else {
            dirtyFlags |= 0x800000L;
          }
        }
        dividerVisibility = (!actionable) ? View.GONE : View.VISIBLE;
      }
      // Highlighted turns the subtitle text white, gives the base divider a no-show red background
      // and hides the header layout; otherwise text and background use the main blue and the
      // header is visible.
      if ((dirtyFlags & 0x14000L) != 0) {
        actionTextColor = (highlighted) ? ViewDataBinding.getColorFromResource(subtitleText, R.color.white)
          : ViewDataBinding.getColorFromResource(subtitleText, R.color.blue_main);
        backgroundViewColor = (highlighted) ? ViewDataBinding.getColorFromResource(super.divider, R.color.red_progress_no_show)
          : ViewDataBinding.getColorFromResource(super.divider, R.color.blue_main);
        if ((dirtyFlags & 0x14000L) != 0) {
          if (!highlighted) {
            dirtyFlags |= 0x10000000L;
          } else {
            dirtyFlags |= 0x8000000L;
          }
        }
        detailsVisibility = (!highlighted) ? View.VISIBLE : View.GONE;
      }
    }
    if ((dirtyFlags & 0x11000L) != 0L) {
      if ((dirtyFlags & 0x11000L) != 0) {
        if (selected) {
          dirtyFlags |= 0x400000000000L;
        } else {
          dirtyFlags |= 0x200000000000L;
        }
      }
      // An unselected row dims the pin icon to half opacity; a selected row shows it fully opaque.
      selectedAlpha = (selected) ? 1.0f : 0.5f;
    }
    if ((dirtyFlags & 0x12000L) != 0L) {
      if ((dirtyFlags & 0x12000L) != 0) {
        if (loading) {
          dirtyFlags |= 0x10000000000L;
        } else {
          dirtyFlags |= 0x8000000000L;
        }
      }
      loadingVisibility = (loading) ? View.VISIBLE : View.GONE;
    }
    // Container colors combine both flags in two stages. Actionable and not highlighted gives the
    // live-task background to the content layout and main blue to the action container. Neither
    // flag gives transparent for both. Highlighted always makes the content layout no-show red,
    // and the action container is red when actionable and transparent when not.
    if ((dirtyFlags & 0x80000000000L) != 0) {
      taskContainerColor = (actionable) ? ViewDataBinding.getColorFromResource(contentLayout, R.color.blue_live_task_bg)
        : ViewDataBinding.getColorFromResource(contentLayout, R.color.transparent);
    }
    if ((dirtyFlags & 0x100000L) != 0) {
      actionContainerColor = (highlighted) ? ViewDataBinding.getColorFromResource(actionContainer, R.color.red_progress_no_show)
        : ViewDataBinding.getColorFromResource(actionContainer, R.color.blue_main);
    }
    if ((dirtyFlags & 0x14200L) != 0) {
      if (!actionable) {
        actionContainerColor = ViewDataBinding.getColorFromResource(actionContainer, R.color.transparent);
      }
      if (highlighted) {
        taskContainerColor = ViewDataBinding.getColorFromResource(contentLayout, R.color.red_progress_no_show);
      }
    } else {
      taskContainerColor = 0;
      actionContainerColor = 0;
    }

    if ((dirtyFlags & 0x10200L) != 0) {
      BindingAdapters.setStartMargin(this.rootLayout, rootLayoutStartMargin);
      this.statusIcon.setVisibility(actionableVisibility);
      super.divider.setVisibility(actionableVisibility);
      this.divider.setVisibility(dividerVisibility);
      this.highlight.setVisibility(actionableVisibility);
      BindingAdapters.setViewHeight(this.contentLayout, taskContainerHeight);
      this.actionLayout.setVisibility(actionableVisibility);
      this.filterOptions.setShowAll(actionable);
      BindingAdapters.setViewHeight(this.swipeLayout, swipeLayoutHeight);
    }
    if ((dirtyFlags & 0x10040L) != 0) {
      this.chevron.setVisibility(leftIconVisibility);
      this.titleText.setVisibility(statusTextVisibility);
    }
    // View.setAlpha exists only from API level 11, so the alpha is skipped on older builds.
    if ((dirtyFlags & 0x11000L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
      this.pinIcon.setAlpha(selectedAlpha);
    }
    if ((dirtyFlags & 0x10020L) != 0) {
      this.pinIcon.setVisibility(dimmedVisibility);
      this.overlay.setVisibility(dimmedVisibility);
    }
    if ((dirtyFlags & 0x12000L) != 0) {
      this.warningIcon.setVisibility(loadingVisibility);
      this.separator.setVisibility(loadingVisibility);
    }
    if ((dirtyFlags & 0x14000L) != 0) {
      ViewBindingAdapter.setBackground(super.divider, Converters.convertColorToDrawable(backgroundViewColor));
      this.headerLayout.setVisibility(detailsVisibility);
      this.filterOptions.setShowDone(highlighted);
      this.subtitleText.setTextColor(actionTextColor);
    }
    if ((dirtyFlags & 0x14200L) != 0) {
      ViewBindingAdapter.setBackground(this.actionContainer, Converters.convertColorToDrawable(actionContainerColor));
      ViewBindingAdapter.setBackground(this.contentLayout, Converters.convertColorToDrawable(taskContainerColor));
    }
    // Bit 0x10000 alone gates these constant settings, so they are applied only on a full
    // invalidation, such as the one the constructor triggers.
    if ((dirtyFlags & 0x10000L) != 0) {
      this.filterOptions.setShowPending(false);
      BindingAdapters.setSwipeDragEdge(this.swipeLayout, true);
    }
    if ((dirtyFlags & 0x10010L) != 0) {
      this.filterOptions.setShowArchived(checked);
    }
    if ((dirtyFlags & 0x10080L) != 0) {
      this.filterOptions.setSelectAll(pinned);
    }
    if ((dirtyFlags & 0x10800L) != 0) {
      this.filterOptions.setSortMode(rideCount);
      this.riderIcon.setIconRes(rideCount);
    }
    // The included bindings are executed on every pass, whatever bits were set, so values pushed
    // into them above, like setShowAll or setIconRes, reach their views now.
    ViewDataBinding.executeBindingsOn(this.filterOptions);
    ViewDataBinding.executeBindingsOn(this.riderIcon);
    ViewDataBinding.executeBindingsOn(this.toolbar);
  }

  private RideDetailsBinding2Impl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // The base receives 4 as its count of observed local fields, matching the four onFieldChange
    // cases, and null for its first view argument; the casts fix which slot each base field takes,
    // so these slots, the id table and the include table must stay in step.
    super(bindingComponent, view, 4, null, (RelativeLayout) bindings[5], (ImageView) bindings[11],
      (ImageView) bindings[12], (ImageView) bindings[13], (ImageView) bindings[4], (View) bindings[3],
      (View) bindings[15], (View) bindings[16], (ProgressBar) bindings[22], (RelativeLayout) bindings[2],
      (RelativeLayout) bindings[9], (LinearLayout) bindings[8], (RelativeLayout) bindings[21],
      (View) bindings[17], (FilterOptionsBinding) bindings[18], (SwipeRevealLayout) bindings[1],
      (TextView) bindings[10], (TextView) bindings[7], (UntouchableListBinding) bindings[20],
      (RiderIconBinding) bindings[19]);
    rootLayout.setTag(null);
    chevron.setTag(null);
    pinIcon.setTag(null);
    warningIcon.setTag(null);
    statusIcon.setTag(null);
    super.divider.setTag(null);
    actionContainer = (LinearLayout) bindings[0];
    actionContainer.setTag(null);
    divider = (View) bindings[14];
    divider.setTag(null);
    riderInfoLayout = (LinearLayout) bindings[6];
    riderInfoLayout.setTag(null);
    contentLayout.setTag(null);
    actionLayout.setTag(null);
    headerLayout.setTag(null);
    // Makes this binding the container of each included binding, so their rebind requests go
    // through this one.
    setContainedBinding(filterOptions);
    swipeLayout.setTag(null);
    titleText.setTag(null);
    subtitleText.setTag(null);
    setContainedBinding(toolbar);
    setContainedBinding(riderIcon);
    setRootTag(view);
    invalidateAll();
  }

  // RideDetailsBinding2's variables that no view of this layout variant binds: stored where the base holds them.
  @Override
  public void setIsFlag(boolean isFlag) { this.isFlag = isFlag; }

  @Override
  public void setIsFlagB(boolean isFlagB) { this.isFlagB = isFlagB; }

  @Override
  public void setIsActive(boolean isActive) { this.isActive = isActive; }

  @Override
  public void setIsFocused(boolean isFocused) { this.isFocused = isFocused; }

  @Override
  public void setIsWarning(boolean isWarning) { }

  @Override
  public void setIsEnabled(boolean isEnabled) { }

  @Override
  public void setIsCallEnabled(boolean isCallEnabled) { }

  @Override
  public void setIsPendingAction(boolean isPendingAction) { }

  @Override
  public void setActionBackground(int actionBackground) { }

  @Override
  public void setIsSinglePassenger(boolean isSinglePassenger) { }

    /**
     * Dispatches by property id to the matching setter. A value of the wrong type throws
     * ClassCastException, and a null for a primitive throws NullPointerException. Unknown ids,
     * including any for the setters that only store or ignore, return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (82 == variableId) {
            setIsActionable((boolean) variable);
        } else if (98 == variableId) {
            setIsSelected((boolean) variable);
        } else if (99 == variableId) {
            setShowCallButton((boolean) variable);
        } else if (136 == variableId) {
            setIsHighlighted((boolean) variable);
        } else if (137 == variableId) {
            setWaitFinished((boolean) variable);
        } else if (148 == variableId) {
            setIsResolved((boolean) variable);
        } else if (164 == variableId) {
            setIsLoading((boolean) variable);
        } else if (178 == variableId) {
            setIsPinned((boolean) variable);
        } else if (232 == variableId) {
            setRideCount((int) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
