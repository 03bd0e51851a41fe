/*
 * Binds a stop's name, enabled flag and timeliness data to a landscape row with a primary text, a
 * secondary text and a root layout whose visibility carries the timeliness decision. Setters
 * record bit 1 (enabled), 2 (name) or 4 (item) in mDirtyFlags and request a rebind; invalidateAll
 * sets bit 8, which is part of every mask. executeBindings rebuilds the ETA title when the name
 * changes, the icon, tint and message when the item changes, and the layout's visibility when the
 * item or the enabled flag changes.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.stops.label.TimelinessData;
import via.viavan.driver.R;

public class StopInfoBindingLandImpl extends StopInfoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The divider is found by id into slot 3 and handed to the superclass as its View.
    sViewsWithIds.put(R.id.timelinessDivider, 3);
  }

  /**
   * Slot 0 layout: the only view whose visibility executeBindings sets.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @Override
  public void setStopEnabled(Boolean stopEnabled) {
    // A null value is stored; executeBindings treats it as not enabled.
    this.stopEnabled = stopEnabled;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(165);
    super.requestRebind();
  }
  @Override
  public void setStopName(String stopName) {
    this.stopName = stopName;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(43);
    super.requestRebind();
  }
  @Override
  public void setStopItem(TimelinessData stopItem) {
    this.stopItem = stopItem;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(278);
    super.requestRebind();
  }
  /**
   * Declared after the setters but initialised before the constructor body runs; the constructor's
   * invalidateAll then replaces -1 with 8.
   */
  private  long mDirtyFlags = -1L;

  public StopInfoBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots are mapped: 0 is the layout, 1 and 2 are the texts, 3 is the divider.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private StopInfoBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.primaryText.setTag(null);
    this.secondaryText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 8 alone makes every mask in executeBindings match, so assignment suffices.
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
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields are registered, so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // The bits are taken and cleared under the lock, so changes made during the pass set new
        // bits for the next pass.
        mDirtyFlags = 0;
    }
    java.lang.Boolean stopEnabled = this.stopEnabled;
    java.lang.String stopName = this.stopName;
    via.driver.v2.stops.label.TimelinessData stopItem = this.stopItem;
    java.lang.String timeline = null;
    java.lang.Integer stopItemTimelinessIcon = null;
    int stopItemTimelinessIconRes = 0;
    int stopItemTimelinessColor = 0;
    boolean stopItemShouldShowTimeliness = false;
    boolean showTimeliness = false;
    int timelinessVisibility = 0;
    // Mask 0xa is name (2) or full refresh (8); the format string is looked up only then.
    java.lang.String etaTitle = (dirtyFlags & 0xaL) != 0
        ? String.format(primaryText.getResources().getString(R.string.eta_title), stopName)
        : null;

    // Mask 0xd covers enabled, item and full refresh, since visibility depends on both the item
    // and the enabled flag.
    if ((dirtyFlags & 0xdL) != 0) {
        if ((dirtyFlags & 0xcL) != 0) {
            if (stopItem != null) {
                timeline = stopItem.getFormattedMessage(getRoot().getContext());
                stopItemTimelinessIcon = stopItem.getTimelinessIcon();
                stopItemTimelinessColor = stopItem.getTimelinessColor();
            }
            // A missing item or icon yields resource 0.
            stopItemTimelinessIconRes = ViewDataBinding.safeUnbox(stopItemTimelinessIcon);
        }
        if (stopItem != null) {
            stopItemShouldShowTimeliness = stopItem.shouldShowTimeliness();
        }
        if (stopItemShouldShowTimeliness) {
            dirtyFlags |= 0x20L;
        } else {
            dirtyFlags |= 0x10L;
        }
    }
    if ((dirtyFlags & 0x20L) != 0) {
        // Computed only when bit 0x20 says the item wants timeliness: a null or false stopEnabled
        // gives true.
        showTimeliness = !ViewDataBinding.safeUnbox(stopEnabled);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // shown only while the item wants timeliness and the stop is not enabled
        if (!stopItemShouldShowTimeliness) {
            showTimeliness = false;
        }
        // Example: an item wanting timeliness with stopEnabled false gives VISIBLE; with
        // stopEnabled true, or with an item that does not want it, the layout is GONE.
        dirtyFlags |= showTimeliness ? 0x80L : 0x40L;
        timelinessVisibility = showTimeliness ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    if ((dirtyFlags & 0xdL) != 0) {
        this.rootLayout.setVisibility(timelinessVisibility);
    }
    if ((dirtyFlags & 0xaL) != 0) {
        TextViewBindingAdapter.setText(this.primaryText, etaTitle);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        // One timeliness color is used both to tint the start icon and to color the secondary
        // text.
        BindingAdapters.setStartDrawable(this.primaryText, stopItemTimelinessIconRes);
        BindingAdapters.setDrawableTint(this.primaryText, stopItemTimelinessColor);
        TextViewBindingAdapter.setText(this.secondaryText, timeline);
        BindingAdapters.setTextColorRes(this.secondaryText, stopItemTimelinessColor);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each id matches the notifyPropertyChanged id of its setter; any other id returns false.
        if (165 == variableId) {
            setStopEnabled((Boolean) variable);
        } else if (43 == variableId) {
            setStopName((String) variable);
        } else if (278 == variableId) {
            setStopItem((TimelinessData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
