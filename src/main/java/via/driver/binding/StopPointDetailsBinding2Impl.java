/*
 * Binds one stop row's state onto its views through Android data binding. Six setters, reached
 * directly or through setVariable by numeric id, each store a value, set its bit in mDirtyFlags
 * under the object lock, announce the change and ask for a rebind. executeBindings later takes and
 * clears the bits in one step and only touches views whose inputs changed. Bit 1024 stands for a
 * full refresh, so invalidateAll makes every view update. The two included layout bindings share
 * this row's lifecycle owner, pending state and bind pass.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import via.viavan.driver.R.id;

import via.viavan.driver.R;

public class StopPointDetailsBinding2Impl extends StopPointDetailsBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 and 2 for changes in the two observed included bindings, 8 active, 16 pinned, 64
     * on-break, 128 focused, 256 selected, 512 warning level, 1024 full refresh; larger bits are
     * only set on the local copy inside executeBindings.
     */
    private long mDirtyFlags;

    public StopPointDetailsBinding2Impl(final DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view tree and fills an array of 14 slots, using sIncludes for
        // the two included layouts and sViewsWithIds for views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private StopPointDetailsBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 tells the base class how many local field ids can be observed, matching the two
        // cases in onFieldChange; each slot is cast to the type the base fields expect.
        super(bindingComponent, root, 2
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[10]
                , (android.widget.ImageView) bindings[11]
                , (android.view.View) bindings[9]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.Button) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (via.driver.binding.UntouchableListBinding) bindings[7]
                , (via.driver.binding.RiderIconBinding) bindings[6]
                , (android.widget.TextView) bindings[12]
                , (android.view.View) bindings[13]
        );
        // All bits are set so the object counts as pending until invalidateAll below replaces them
        // with 1024.
        this.mDirtyFlags = -1L;
        // Clearing the tags removes the layout markers used to locate these views during mapping.
        this.chevronView.setTag(null);
        this.pinView.setTag(null);
        this.actionButton.setTag(null);
        this.contentLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Registering the included bindings links them to this one as children.
        this.setContainedBinding(this.statusView);
        this.setContainedBinding(this.headerView);
        // Tags the root view with this binding so the binding can be found from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 1024 alone matches every mask tested over the setter bits
            // in executeBindings, so every view is rewritten on the next pass.
            this.mDirtyFlags = 1024L;
        }

        // Included bindings are invalidated too so their views refresh as well, then one rebind is
        // requested.
        this.headerView.invalidateAll();
        this.statusView.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when this row has any dirty bit or either included binding has its
        // own.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        if (this.headerView.hasPendingBindings()) {
            return true;
        } else if (this.statusView.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        // Local id 0 maps to bit 1 and id 1 to bit 2; returning true lets the base class schedule
        // a rebind, while false ignores the event.
        switch(localFieldId) {
            case 0:
                result = onRideIndicationsChanged((RiderIconBinding)object, fieldId);
                break;
            case 1:
                result = onRiderIconChanged((UntouchableListBinding)object, fieldId);
                break;
            default:
                result = false;
        }

        return result;
    }

    private boolean onRideIndicationsChanged(RiderIconBinding object, int fieldId) {
        // Only field id 0, the whole-object change, marks the binding dirty; changes to single
        // properties of the included binding are not tracked here.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        }
    }

    private boolean onRiderIconChanged(UntouchableListBinding object, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner to both included bindings so their observers follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.headerView.setLifecycleOwner(lifecycleOwner);
        this.statusView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setHighlighted(boolean SelectedLabel) {
    }

    @Override
    public void setSelected(boolean Selected) {
        this.selectedFlag = Selected;
        synchronized (this) {
            this.mDirtyFlags |= 256L;
        }

        // Each setter follows the same order: store the value, set its bit under the lock, notify
        // listeners with the id that setVariable also accepts (82 here), then request a rebind;
        // the views do not change until executeBindings runs.
        this.notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void setFavorite(boolean Favorite) {
    }

    @Override
    public void setFocused(boolean Focused) {
        this.highlightFlag = Focused;
        synchronized (this) {
            this.mDirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    public void setActive(boolean Active) {
        this.loadingFlag = Active;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(99);
        super.requestRebind();
    }

    @Override
    public void setOnBreak(boolean OnBreak) {
        this.warningFlag = OnBreak;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(136);
        super.requestRebind();
    }

    @Override
    public void setPinned(boolean Pinned) {
        this.pinnedFlag = Pinned;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(137);
        super.requestRebind();
    }

    @Override
    public void setWarningLevel(int WarningLevel) {
        this.statusCode = WarningLevel;
        synchronized (this) {
            this.mDirtyFlags |= 512L;
        }

        this.notifyPropertyChanged(232);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long DirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a setter called during this
            // pass sets fresh bits and causes another pass instead of being lost.
            DirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        boolean IsActive = this.loadingFlag;
        boolean IsPinned = this.pinnedFlag;
        boolean IsOnBreak = this.warningFlag;
        boolean IsFocused = this.highlightFlag;
        boolean IsSelected = this.selectedFlag;
        int WarningLevel = this.statusCode;

        // Mask 1032 is full refresh or active. Visibility 0 is VISIBLE and 8 is GONE, so the
        // chevron shows only while active.
        long activeFlags = DirtyFlags & 1032L;
        int PinVisible = 8;
        int ChevronVisible;
        if (activeFlags != 0L) {
            if (activeFlags != 0L) {
                if (IsActive) {
                    DirtyFlags |= 16384L;
                } else {
                    DirtyFlags |= 8192L;
                }
            }

            ChevronVisible = IsActive ? 0 : 8;
        } else {
            ChevronVisible = 0;
        }

        long onBreakFlags = DirtyFlags & 1088L;
        int StopRowBackgroundColor;
        int StopTitleColor;
        if (onBreakFlags != 0L) {
            if (onBreakFlags != 0L) {
                if (IsOnBreak) {
                    DirtyFlags |= 65536L;
                    DirtyFlags |= 1048576L;
                } else {
                    DirtyFlags |= 32768L;
                    DirtyFlags |= 524288L;
                }
            }

            // On break the row background turns to the red resource and the subtitle to white;
            // otherwise the background is transparent and the subtitle blue_main.
            StopRowBackgroundColor = IsOnBreak
                    ? ViewDataBinding.getColorFromResource(this.contentLayout, R.color.red_progress_no_show)
                    : ViewDataBinding.getColorFromResource(this.contentLayout, R.color.transparent);
            if (IsOnBreak) {
                StopTitleColor = ViewDataBinding.getColorFromResource(this.subtitleView, R.color.white);
            } else {
                StopTitleColor = ViewDataBinding.getColorFromResource(this.subtitleView, R.color.blue_main);
            }
        } else {
            StopTitleColor = 0;
            StopRowBackgroundColor = 0;
        }

        long focusedFlags = DirtyFlags & 1152L;
        float ChevronAlpha;
        if (focusedFlags != 0L) {
            if (focusedFlags != 0L) {
                if (IsFocused) {
                    DirtyFlags |= 4194304L;
                } else {
                    DirtyFlags |= 2097152L;
                }
            }

            // Focused draws the chevron at full opacity, otherwise at half; alpha is applied only
            // when mask 1152 (refresh or focused) is dirty.
            ChevronAlpha = IsFocused ? 1.0F : 0.5F;
        } else {
            ChevronAlpha = 0.0F;
        }

        boolean IsNotSelected;
        int ActionButtonVisible;
        // Mask 1296 covers refresh, selected and pinned, since pin and title visibility depend on
        // both; the action button depends only on refresh or selected (1280).
        if ((DirtyFlags & 1296L) != 0L) {
            if ((DirtyFlags & 1280L) != 0L) {
                if (IsSelected) {
                    DirtyFlags |= 16777216L;
                } else {
                    DirtyFlags |= 8388608L;
                }
            }

            IsNotSelected = !IsSelected;
            if ((DirtyFlags & 1296L) != 0L) {
                if (IsNotSelected) {
                    // When selected, bits 131072 and 134217728 are set on the local copy; the next
                    // block tests them to pick pin and title visibility, so within this pass they
                    // stand for selected.
                    DirtyFlags |= 262144L;
                    DirtyFlags |= 268435456L;
                } else {
                    DirtyFlags |= 131072L;
                    DirtyFlags |= 134217728L;
                }
            }

            // Selected shows the action button (0); not selected hides it with GONE (8).
            ActionButtonVisible = (DirtyFlags & 1280L) != 0L && !IsSelected ? 8 : 0;
        } else {
            ActionButtonVisible = 0;
            IsNotSelected = false;
        }

        // Visibilities used while the row is selected, depending on whether it is pinned
        int SelectedPinVisible;
        int SelectedTitleVisible;
        if ((DirtyFlags & 0x8020000L) != 0L) {
            if ((DirtyFlags & 134217728L) != 0L) {
                if (IsPinned) {
                    DirtyFlags |= 67108864L;
                } else {
                    DirtyFlags |= 33554432L;
                }
            }

            long selectedFlags = DirtyFlags & 131072L;
            SelectedPinVisible = 4;
            if (selectedFlags != 0L) {
                boolean IsNotPinned = !IsPinned;
                if (selectedFlags != 0L) {
                    if (IsNotPinned) {
                        DirtyFlags |= 4096L;
                    } else {
                        DirtyFlags |= 2048L;
                    }
                }

                SelectedTitleVisible = IsNotPinned ? 0 : 4;
            } else {
                SelectedTitleVisible = 0;
            }

            // Worked case: selected and pinned gives pin 0 (VISIBLE) and title 4 (INVISIBLE);
            // selected and not pinned gives pin 4 and title 0, so one of the two keeps its space
            // while the other shows.
            if ((DirtyFlags & 134217728L) == 0L || IsPinned) {
                SelectedPinVisible = 0;
            }
        } else {
            SelectedTitleVisible = 0;
            SelectedPinVisible = 0;
        }

        long selectionFlags = DirtyFlags & 1296L;
        int TitleVisible;
        if (selectionFlags != 0L) {
            // When not selected both title and pin are GONE (8); otherwise they take the values
            // chosen above. Example: after invalidateAll with selected true and pinned false, pin
            // is INVISIBLE, title VISIBLE and the action button VISIBLE.
            TitleVisible = IsNotSelected ? 8 : SelectedTitleVisible;
            if (!IsNotSelected) {
                PinVisible = SelectedPinVisible;
            }
        } else {
            TitleVisible = 0;
            PinVisible = 0;
        }

        // setAlpha exists from API 11, hence the SDK check.
        if ((DirtyFlags & 1152L) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.chevronView.setAlpha(ChevronAlpha);
        }

        if ((DirtyFlags & 1032L) != 0L) {
            this.chevronView.setVisibility(ChevronVisible);
        }

        if (selectionFlags != 0L) {
            this.pinView.setVisibility(PinVisible);
            this.titleView.setVisibility(TitleVisible);
        }

        if ((DirtyFlags & 1280L) != 0L) {
            this.actionButton.setVisibility(ActionButtonVisible);
        }

        if ((DirtyFlags & 1088L) != 0L) {
            // The color int becomes a drawable for the background; the subtitle color is applied
            // under the same mask because both come from the on-break value.
            ViewBindingAdapter.setBackground(this.contentLayout, Converters.convertColorToDrawable(StopRowBackgroundColor));
            this.subtitleView.setTextColor(StopTitleColor);
        }

        if ((DirtyFlags & 1536L) != 0L) {
            // The warning level is passed as the icon resource of the included headerView binding,
            // under mask 1536 (refresh or warning level).
            this.headerView.setIconRes(WarningLevel);
        }

        // Included bindings run their own pending work after this row's views are set.
        executeBindingsOn(this.headerView);
        executeBindingsOn(this.statusView);
    }

    static {
        // 14 slots match the count passed to mapBindings. The two included layouts sit at slots 6
        // and 7 under root slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"view_rider_icon", "view_ride_indications"}, new int[]{6, 7},
                new int[]{R.layout.view_rider_icon, R.layout.view_ride_indications});
        sViewsWithIds = new SparseIntArray();
        // Slots 8 to 13 are found by view id, matching the constructor casts.
        sViewsWithIds.put(R.id.background1, 8);
        sViewsWithIds.put(id.divider, 9);
        sViewsWithIds.put(R.id.background2, 10);
        sViewsWithIds.put(R.id.cancelPickUpVerificationBtn, 11);
        sViewsWithIds.put(R.id.hintText, 12);
        sViewsWithIds.put(R.id.detailsButton, 13);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable does not belong to this
        // layout; a null value throws when unboxed to boolean or int.
        if (82 == variableId) {
            setSelected((boolean) variable);
        } else if (97 == variableId) {
            setFocused((boolean) variable);
        } else if (99 == variableId) {
            setActive((boolean) variable);
        } else if (136 == variableId) {
            setOnBreak((boolean) variable);
        } else if (137 == variableId) {
            setPinned((boolean) variable);
        } else if (232 == variableId) {
            setWarningLevel((int) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
