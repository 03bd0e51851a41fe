/*
 * Binds an app bar that holds a collapsible search field to a StoplessTasksDetailsViewModel and a
 * Visible flag. Setters and the LiveData observer record what changed as bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the lock and updates
 * only the views whose inputs are dirty. Clicks on the bar's views go through ClickForwarder
 * instances, which call onItemClick with a fixed id, and onItemClick calls the matching view-model
 * method. The view model's searchOpened LiveData is observed in local slot 0, so each change to it
 * triggers another binding pass.
 */
package via.driver.binding;

import android.graphics.Typeface;
import android.view.View;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.stoplessTasks.StoplessTasksTitleUiData;

public class AppBarEditBindingImpl extends AppBarEditBinding implements via.driver.clicks.ClickForwarder.OnItemClickListener {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // These views have an id but no binding expression; each is mapped to its slot in the
    // 13-element array that mapBindings fills, while slots 0 to 8 hold the tagged views.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(via.viavan.driver.R.id.stopLessDetailsToolbar, 9);
    sViewsWithIds.put(via.viavan.driver.R.id.searchDivider, 10);
    sViewsWithIds.put(via.viavan.driver.R.id.endBarrier, 11);
    sViewsWithIds.put(via.viavan.driver.R.id.startBarrier, 12);
  }

  /**
   * Each listener forwards to onItemClick with its own source id, and the id decides which
   * view-model method runs: 4 opens the search bar, 2 and 3 clear it, 5 dismisses it, 6 reports a
   * scanner tap and 1 fires the auto-close event.
   */
  private final android.view.View.OnClickListener backClickListener;
  private final android.view.View.OnClickListener searchClickListener;
  private final android.view.View.OnClickListener confirmClickListener;
  private final android.view.View.OnClickListener cancelClickListener;
  private final android.view.View.OnClickListener clearClickListener;
  private final android.view.View.OnClickListener toolbarClickListener;
  /**
   * Bits: 0x1 means the searchOpened LiveData changed, 0x2 Visible was set, 0x4 StoplessTask was
   * set and 0x8 a full invalidation; bits from 0x10 up are only ever set on executeBindings' local
   * copy. The all-ones start value is narrowed to 0x8 by the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public AppBarEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                android.view.View root) {
    // Thirteen is the slot count: indices 0 to 8 for the tagged views and 9 to 12 for the id-only
    // views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private AppBarEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                 android.view.View root, Object[] bindings) {
    // The 1 tells the base class how many observable local fields to track; only slot 0, the
    // searchOpened LiveData, is registered.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[4]
        , (android.view.View) bindings[3]
        , (android.widget.ImageView) bindings[2]
        , (androidx.constraintlayout.widget.Barrier) bindings[11]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (android.view.View) bindings[10]
        , (android.widget.EditText) bindings[8]
        , (androidx.constraintlayout.widget.Barrier) bindings[12]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[9]
        , (com.google.android.material.appbar.AppBarLayout) bindings[0]
        , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[1]
        , (com.google.android.material.button.MaterialButton) bindings[7]
        );
    // Clears the binding tags that mapBindings used to find these views.
    this.backIcon.setTag(null);
    this.divider.setTag(null);
    this.closeIcon.setTag(null);
    this.searchIcon.setTag(null);
    this.clearIcon.setTag(null);
    this.noteField.setTag(null);
    this.appBar.setTag(null);
    this.motionLayout.setTag(null);
    this.saveButton.setTag(null);
    setRootTag(root);
    // listeners
    backClickListener = new via.driver.clicks.ClickForwarder(this, 4);
    searchClickListener = new via.driver.clicks.ClickForwarder(this, 2);
    confirmClickListener = new via.driver.clicks.ClickForwarder(this, 6);
    cancelClickListener = new via.driver.clicks.ClickForwarder(this, 5);
    clearClickListener = new via.driver.clicks.ClickForwarder(this, 3);
    toolbarClickListener = new via.driver.clicks.ClickForwarder(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs; 0x8 alone falls inside the masks 0xf, 0xd, 0xc and 0x8 that
        // executeBindings tests, so every view is rebound and the click listeners are attached.
        mDirtyFlags = 8L;
    }
    requestRebind();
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local slot 0 is ever registered, with searchOpened, so a change reported from any other
    // slot is ignored.
    switch (localFieldId) {
      case 0 :
        return onDataChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onDataChanged(androidx.lifecycle.LiveData<java.lang.Boolean> object, int fieldId) {
    // Only field id 0 marks bit 0x1; returning true lets the base class schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setVisible(java.lang.Boolean Visible) {
    // Bit 0x2 feeds only the visibility of the five bar icons; 77 is the same id that setVariable
    // accepts for this value.
    this.mVisible = Visible;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(77);
    super.requestRebind();
  }
  @Override
  public void setStoplessTask(via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel StoplessTask) {
    // Bit 0x4 covers both the views that depend on searchOpened and the save button's title state,
    // since both are read from this view model.
    this.mStoplessTask = StoplessTask;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(286);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
    // Each case reads mStoplessTask once into a local, so the null check and the call see the same
    // object; with no view model set the click does nothing.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // StoplessTask
        via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel StoplessTask = mStoplessTask;
        // StoplessTask != null
        boolean stoplessTaskJavaLangObjectNull = false;



        stoplessTaskJavaLangObjectNull = (StoplessTask) != (null);
        if (stoplessTaskJavaLangObjectNull) {




          StoplessTask.fireAutoCloseEvent();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // StoplessTask
        via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel StoplessTask = mStoplessTask;
        // StoplessTask != null
        boolean stoplessTaskJavaLangObjectNull = false;



        stoplessTaskJavaLangObjectNull = (StoplessTask) != (null);
        if (stoplessTaskJavaLangObjectNull) {




          // Ids 2 and 3 both end in onSearchCleared.
          StoplessTask.onSearchCleared();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // StoplessTask
        via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel StoplessTask = mStoplessTask;
        // StoplessTask != null
        boolean stoplessTaskJavaLangObjectNull = false;



        stoplessTaskJavaLangObjectNull = (StoplessTask) != (null);
        if (stoplessTaskJavaLangObjectNull) {




          StoplessTask.onSearchCleared();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        // StoplessTask
        via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel StoplessTask = mStoplessTask;
        // StoplessTask != null
        boolean stoplessTaskJavaLangObjectNull = false;



        stoplessTaskJavaLangObjectNull = (StoplessTask) != (null);
        if (stoplessTaskJavaLangObjectNull) {




          StoplessTask.openSearchBar();
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        // StoplessTask
        via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel StoplessTask = mStoplessTask;
        // StoplessTask != null
        boolean stoplessTaskJavaLangObjectNull = false;



        stoplessTaskJavaLangObjectNull = (StoplessTask) != (null);
        if (stoplessTaskJavaLangObjectNull) {




          StoplessTask.onSearchDismissed();
        }
        break;
      }
      case 6: {
        // localize variables for thread safety
        // StoplessTask
        via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel StoplessTask = mStoplessTask;
        // StoplessTask != null
        boolean stoplessTaskJavaLangObjectNull = false;



        stoplessTaskJavaLangObjectNull = (StoplessTask) != (null);
        if (stoplessTaskJavaLangObjectNull) {




          StoplessTask.onOpenScannerTapped();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    // Snapshotting and clearing under the lock means changes that arrive while views are being
    // updated set fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // Visible
    java.lang.Boolean Visible = mVisible;
    // StoplessTask
    via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel StoplessTask = mStoplessTask;
    // 0xf is every input bit, so visibility is recomputed on any change; a null Visible unboxes to
    // false.
    long visibleDirtyFlags = dirtyFlags & 0xfL;
    int openedViewsVisibility = 0;
    boolean visible;
    if (visibleDirtyFlags != 0L) {
      visible = safeUnbox(Visible);
      if (visibleDirtyFlags != 0L) {
        if (visible) {
          // Bits 0x10 to 0x80 record which branch was taken; only 0x20 and 0x80, set when visible,
          // are read later, to decide whether searchOpened must be fetched again.
          dirtyFlags |= 0x20L;
          dirtyFlags |= 0x80L;
        } else {
          dirtyFlags |= 0x10L;
          dirtyFlags |= 0x40L;
        }
      }
    } else {
      visible = false;
    }
    // 0xd joins the LiveData, view-model and full-invalidation bits, the inputs of the search
    // state; a change to Visible alone skips this block.
    long searchDirtyFlags = dirtyFlags & 0xdL;
    LiveData<Boolean> StoplessTaskSearchOpened = null;
    Boolean searchOpenedValue;
    int saveButtonVisibility;
    Typeface titleTypeface;
    boolean titleClickable;
    String titleText;
    boolean searchOpened;
    int titleTextColor;
    if (searchDirtyFlags != 0L) {
      if (StoplessTask != null) {
        StoplessTaskSearchOpened = StoplessTask.getSearchOpened();
      } else {
        StoplessTaskSearchOpened = null;
      }
      // Re-registering slot 0 moves the observer to the current view model's LiveData, or drops it
      // when that is null, so later value changes reach onFieldChange.
      updateLiveDataRegistration(0, StoplessTaskSearchOpened);
      if (StoplessTaskSearchOpened != null) {
        searchOpenedValue = StoplessTaskSearchOpened.getValue();
      } else {
        searchOpenedValue = null;
      }
      // A missing LiveData or a null value reads as closed.
      searchOpened = safeUnbox(searchOpenedValue);
      if (searchDirtyFlags != 0L) {
        if (searchOpened) {
          dirtyFlags |= 0x2000L;
        } else {
          dirtyFlags |= 0x1000L;
        }
      }
      // The save button shows only while search is open: searchOpened true gives VISIBLE, false
      // gives GONE.
      saveButtonVisibility = searchOpened ? View.VISIBLE : View.GONE;
      StoplessTasksTitleUiData titleState = null;
      // The title state depends only on the view model, so a LiveData-only change (bit 0x1) skips
      // it; the defaults below are then computed but not applied, since the title views update
      // only under 0xc.
      if ((dirtyFlags & 0xcL) != 0L) {
        if (StoplessTask != null) {
          titleState = StoplessTask.getScannerButtonState();
        } else {
          titleState = null;
        }
      }
      if (titleState != null) {
        titleTextColor = titleState.getTextColor();
        titleTypeface = titleState.getTypeface();
        titleClickable = titleState.isClickable();
        titleText = titleState.getTitle();
      } else {
        titleTextColor = 0;
        titleClickable = false;
        titleTypeface = null;
        titleText = null;
      }
    } else {
      saveButtonVisibility = 0;
      searchOpened = false;
      titleTextColor = 0;
      titleClickable = false;
      titleText = null;
      searchOpenedValue = null;
      titleTypeface = null;
    }
    // visible while the search bar is closed
    boolean visibleAndClosed;
    // Runs when Visible was true in this pass, so a change to Visible alone, which skipped the 0xd
    // block, still gets the current searchOpened value.
    if ((dirtyFlags & 0xa0L) != 0L) {
      LiveData<Boolean> searchOpenedData = StoplessTask != null ? StoplessTask.getSearchOpened() : StoplessTaskSearchOpened;
      updateLiveDataRegistration(0, searchOpenedData);
      searchOpened = safeUnbox(searchOpenedData != null ? searchOpenedData.getValue() : searchOpenedValue);
      if ((dirtyFlags & 0xdL) != 0L) {
        if (searchOpened) {
          dirtyFlags |= 0x2000L;
        } else {
          dirtyFlags |= 0x1000L;
        }
      }
      if ((0x20L & dirtyFlags) != 0L) {
        // Example: visible true and searchOpened false give visibleAndClosed true.
        visibleAndClosed = !searchOpened;
      } else {
        visibleAndClosed = false;
      }
    } else {
      visibleAndClosed = false;
    }
    long visibilityDirtyFlags = dirtyFlags & 0xfL;
    int closedViewsVisibility;
    if (visibilityDirtyFlags != 0L) {
      if (!visible) {
        visibleAndClosed = false;
      }
      boolean visibleAndOpened;
      if (visible) {
        visibleAndOpened = searchOpened;
      } else {
        visibleAndOpened = false;
      }
      if (visibilityDirtyFlags != 0L) {
        dirtyFlags |= visibleAndClosed ? 0x800L : 0x400L;
      }
      if ((dirtyFlags & 0xfL) != 0L) {
        dirtyFlags |= visibleAndOpened ? 0x200L : 0x100L;
      }
      if (visibleAndClosed) {
        closedViewsVisibility = View.VISIBLE;
      } else {
        closedViewsVisibility = View.GONE;
      }
      // openedViewsVisibility keeps its starting 0, which equals View.VISIBLE, unless this line
      // hides it; so visible true with search open shows the open group and hides the closed one,
      // and visible false hides both groups.
      if (!visibleAndOpened) {
        openedViewsVisibility = View.GONE;
      }
    } else {
      closedViewsVisibility = 0;
    }

    // Only on a full invalidation are the forwarders attached: backIcon runs id 3 (clear search),
    // divider id 2 (clear search), closeIcon id 1 (auto-close), searchIcon id 5 (dismiss) and
    // clearIcon id 4 (open search bar).
    if ((dirtyFlags & 0x8L) != 0) {
      this.backIcon.setOnClickListener(this.clearClickListener);
      this.divider.setOnClickListener(this.searchClickListener);
      this.closeIcon.setOnClickListener(this.toolbarClickListener);
      this.searchIcon.setOnClickListener(this.cancelClickListener);
      this.clearIcon.setOnClickListener(this.backClickListener);
      BindingAdapters.refreshView(this.saveButton, Boolean.TRUE);
    }
    // backIcon, divider and searchIcon follow the open-search group, while closeIcon and clearIcon
    // follow the closed-search group.
    if ((dirtyFlags & 0xfL) != 0) {
      this.backIcon.setVisibility(openedViewsVisibility);
      this.divider.setVisibility(openedViewsVisibility);
      this.closeIcon.setVisibility(closedViewsVisibility);
      this.searchIcon.setVisibility(openedViewsVisibility);
      this.clearIcon.setVisibility(closedViewsVisibility);
    }
    // The note field is editable only while search is open, and the same flag is passed to the
    // motion layout's transition adapter.
    if ((dirtyFlags & 0xdL) != 0) {
      this.noteField.setEnabled(searchOpened);
      BindingAdapters.setTransitionToEnd(this.motionLayout, searchOpened);
      this.saveButton.setVisibility(saveButtonVisibility);
    }
    // Text, color, typeface and icon tint of the save button all come from the view model's
    // scanner button state; a null state gives null text, color 0 and no typeface.
    if ((dirtyFlags & 0xcL) != 0) {
      TextViewBindingAdapter.setText(this.saveButton, titleText);
      this.saveButton.setTextColor(titleTextColor);
      BindingAdapters.setButtonTypeface(this.saveButton, titleTypeface);
      this.saveButton.setIconTint(Converters.convertColorToColorStateList(titleTextColor));
      // Attaches the confirm forwarder (id 6, scanner tapped) and sets the button's clickability
      // from the title state.
      ViewBindingAdapter.setOnClick(this.saveButton, this.confirmClickListener, titleClickable);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids this layout does not declare, so the caller can tell the value was
        // not taken.
        boolean variableSet = true;
        if (77 == variableId) {
            setVisible((java.lang.Boolean) variable);
        } else if (286 == variableId) {
            setStoplessTask((via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
