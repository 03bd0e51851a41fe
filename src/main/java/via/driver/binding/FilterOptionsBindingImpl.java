/*
 * Binds a filter-option view from five booleans and a sort-mode int. A first side has an icon, a
 * label and a divider; a second option has an icon, a height, a background and a label color, all
 * following the flags. Each setter stores its field, ORs in one dirty bit (1, 2, 4, 8, 16 or 32)
 * and requests a rebind. invalidateAll sets bit 64, which every output mask contains.
 * executeBindings takes a snapshot of the flags under the lock and clears them. It then adds
 * branch bits to that local copy to decide which resources to load, and writes only the views
 * whose mask overlaps it.
 */
package via.driver.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import via.driver.ui.adapter.BindingAdapters;
import via.viavan.driver.R;

public class FilterOptionsBindingImpl extends FilterOptionsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits 1 to 32 mark single variables and 64 a full invalidation; higher bits appear only in
     * executeBindings' local copy and are never stored back.
     */
    private long dirtyFlags = -1L;

    public FilterOptionsBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 64 is set, yet every view mask in executeBindings contains 0x40, so a full
            // invalidation rewrites every view.
            this.dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        return false;
    }

    @Override
    public void setShowAll(boolean bl) {
        this.mShowAll = bl;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        this.notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void setShowPending(boolean bl) {
        this.mShowPending = bl;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(105);
        super.requestRebind();
    }

    @Override
    public void setShowDone(boolean bl) {
        // executeBindings reads mSelectAll under each mask that includes bit 4 (0x44, 0x4c, 0x5c
        // and 0x4f), so this setter drives the first label's visibility, the first icon, the
        // second option's background and the second label's color.
        this.mSelectAll = bl;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(136);
        super.requestRebind();
    }

    @Override
    public void setShowArchived(boolean bl) {
        // mShowDone, marked by bit 1, sets the first icon and divider visibility and also feeds
        // the second label color.
        this.mShowDone = bl;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(148);
        super.requestRebind();
    }

    @Override
    public void setSelectAll(boolean bl) {
        // mShowArchived, marked by bit 2, affects only the second label color, through mask 0x4f.
        this.mShowArchived = bl;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    public void setSortMode(int mSortMode) {
        this.mSortMode = mSortMode;
        synchronized (this) {
            this.dirtyFlags |= 32L;
        }
        this.notifyPropertyChanged(232);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long l;
        synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean bl = this.mShowDone;
        boolean bl2 = this.mShowArchived;
        boolean bl3 = this.mSelectAll;
        boolean bl4 = this.mShowPending;
        boolean bl5 = this.mShowAll;
        int n = this.mSortMode;
        // The dirty bits select which bound values are recomputed and applied below
        long l2 = l & 0x41L;
        int n6 = 0;
        int n2;
        // Mask 0x41 is bit 1 or a full invalidation: n2 becomes View.INVISIBLE (4) when mShowDone
        // is false and VISIBLE (0) when true, and it is applied to both the first icon and the
        // divider.
        if (l2 != 0L) {
            if (l2 != 0L) {
                if (bl)
                    l |= 0x400000L;
                else
                    l |= 0x200000L;
            }
            if (!bl)
                n2 = 4;
            else
                n2 = 0;
        } else {
            n2 = 0;
        }
        long l3 = l & 0x4fL;
        if (l3 != 0L && l3 != 0L) {
            if (bl2)
                l |= 0x10000000L;
            else
                l |= 0x8000000L;
        }
        long l4 = l & 0x4cL;
        int n3;
        // Inside mask 0x4c, bit 0x2000 means mSelectAll is false, which later selects the pickup
        // or dropoff drawable instead of the fixed icon.
        if (l4 != 0L) {
            if (l4 != 0L) {
                if (bl3)
                    l |= 0x4000L;
                else
                    l |= 0x2000L;
            }
            if ((l & 0x4000000L) != 0L) {
                if (bl3)
                    l |= 0x100000L;
                else
                    l |= 0x80000L;
            }
            if ((l & 0x44L) != 0L) {
                if (bl3)
                    l |= 0x40000000L;
                else
                    l |= 0x20000000L;
            }
            // n3 is View.GONE (8) when mSelectAll is true, hiding the first label, and VISIBLE
            // otherwise.
            if ((l & 0x44L) != 0L)
                n3 = bl3 ? 8 : 0;
            else
                n3 = 0;
        } else {
            n3 = 0;
        }
        String hint;
        if ((l & 0x48L) != 0L) {
            if ((l & 0x80000L) != 0L) {
                if (bl4)
                    l |= 0x400L;
                else
                    l |= 0x200L;
            }
            if ((l & 0x80000000L) != 0L)
                l |= bl4 ? 65536L : 32768L;
            if ((l & 0x48L) != 0L)
                l |= bl4 ? 262144L : 131072L;
            if ((l & 0x2000L) != 0L)
                l |= bl4 ? 16777216L : 8388608L;
            // The first label shows the dropoff hint when mShowPending is true and the pickup hint
            // otherwise.
            hint = bl4 ? this.firstLabel.getResources().getString(R.string.stop_point_task_hint_dropoff)
                    : this.firstLabel.getResources().getString(R.string.stop_point_task_hint_pickup);
        } else {
            hint = null;
        }
        float f2;
        if ((l & 0x5cL) != 0L) {
            if ((l & 0x50L) != 0L)
                l |= bl5 ? 256L : 128L;
            if ((l & 0x5cL) != 0L) {
                // Bit 0x4000000 records that mShowAll is true; both the red-color override and the
                // later re-derivation of the mSelectAll bits depend on it.
                if (bl5)
                    l |= 0x4000000L;
                else
                    l |= 0x2000000L;
            }
            if ((l & 0x50L) != 0L) {
                // Written only under mask 0x50: mShowAll picks stop_point_task_view_height,
                // otherwise stop_point_not_actionable_task_view_height.
                f2 = this.secondOption.getResources().getDimension(bl5 ? R.dimen.stop_point_task_view_height
                        : R.dimen.stop_point_not_actionable_task_view_height);
            } else {
                f2 = 0.0f;
            }
        } else {
            f2 = 0.0f;
        }
        if ((l & 0x8000000L) != 0L && (l & 0x41L) != 0L) {
            if (bl)
                l |= 0x400000L;
            else
                l |= 0x200000L;
        }
        if ((l & 0x4000000L) != 0L) {
            if ((l & 0x4cL) != 0L) {
                if (bl3)
                    l |= 0x4000L;
                else
                    l |= 0x2000L;
            }
            if ((l & 0x4000000L) != 0L) {
                if (bl3)
                    l |= 0x100000L;
                else
                    l |= 0x80000L;
            }
            if ((l & 0x44L) != 0L) {
                if (bl3)
                    l |= 0x40000000L;
                else
                    l |= 0x20000000L;
            }
        }
        long l5 = l & 0x4fL;
        // Inside 0x4f, bl is widened to mShowDone or mShowArchived; outside it is forced false,
        // and nothing reads bl outside that mask.
        if (l5 != 0L) {
            if (bl2)
                bl = true;
            if (l5 != 0L)
                l |= bl ? 4096L : 2048L;
        } else {
            bl = false;
        }
        if ((0x800L & l) != 0L) {
            if ((l & 0x4cL) != 0L) {
                if (bl3)
                    l |= 0x4000L;
                else
                    l |= 0x2000L;
            }
            if ((l & 0x4000000L) != 0L) {
                if (bl3)
                    l |= 0x100000L;
                else
                    l |= 0x80000L;
            }
            if ((l & 0x44L) != 0L) {
                if (bl3)
                    l |= 0x40000000L;
                else
                    l |= 0x20000000L;
            }
        }
        long l6 = l & 0x4fL;
        boolean bl6;
        if (l6 != 0L) {
            // bl6 is mShowDone, mShowArchived or mSelectAll; when it is false, bit 0x80000000 asks
            // for the pending-based label color instead of white.
            if (bl)
                bl6 = true;
            else
                bl6 = bl3;
            if (l6 != 0L) {
                if (bl6)
                    l |= 0x100000000L;
                else
                    l |= 0x80000000L;
            }
        } else {
            bl6 = false;
        }
        int n4;
        int n5;
        Drawable taskDrawable;
        // 0x80082000 gathers three branch bits that each need a resource chosen by mShowPending:
        // 0x80000 the second option color, 0x80000000 the second label color and 0x2000 the task
        // drawable. Each is orange or dropoff when mShowPending is true, and blue or pickup when
        // it is false.
        if ((0x80082000L & l) != 0L) {
            if ((l & 0x80000L) != 0L) {
                if (bl4)
                    l |= 0x400L;
                else
                    l |= 0x200L;
            }
            if ((l & 0x80000000L) != 0L)
                l |= bl4 ? 65536L : 32768L;
            if ((l & 0x48L) != 0L)
                l |= bl4 ? 262144L : 131072L;
            if ((l & 0x2000L) != 0L)
                l |= bl4 ? 16777216L : 8388608L;
            n4 = (l & 0x80000L) != 0L
                    ? ViewDataBinding.getColorFromResource(this.secondOption, bl4 ? R.color.orange_flex_task : R.color.blue_main)
                    : 0;
            n5 = (l & 0x80000000L) != 0L
                    ? bl4 ? ViewDataBinding.getColorFromResource(this.secondLabel, R.color.orange_flex_task)
                    : ViewDataBinding.getColorFromResource(this.secondLabel, R.color.blue_main) : 0;
            if ((l & 0x2000L) != 0L) {
                taskDrawable = AppCompatResources.getDrawable(this.firstIcon.getContext(),
                        bl4 ? R.drawable.dropoff_rotate : R.drawable.pickup_rotate);
            } else {
                taskDrawable = null;
            }
        } else {
            n5 = 0;
            n4 = 0;
            taskDrawable = null;
        }
        long l7 = l & 0x4cL;
        // Under mask 0x4c, mSelectAll true yields no_show_rotate; otherwise taskDrawable is used,
        // which is non-null only when bit 0x2000 was set.
        Drawable iconDrawable = l7 != 0L
                ? bl3 ? AppCompatResources.getDrawable(this.firstIcon.getContext(), R.drawable.no_show_rotate) : taskDrawable
                : null;
        // For example, with mShowAll and mSelectAll both true the color is red; with mShowAll
        // true, mSelectAll false and mShowPending true it stays the orange chosen above; with
        // mShowAll false n4 is zeroed, but the transparent branch below ignores it.
        if ((l & 0x4000000L) != 0L) {
            if (bl3)
                n4 = ViewDataBinding.getColorFromResource(this.secondOption, R.color.red_progress_no_show);
        } else {
            n4 = 0;
        }
        long l8 = l & 0x4fL;
        if (l8 != 0L) {
            if (bl6)
                n5 = ViewDataBinding.getColorFromResource(this.secondLabel, R.color.white);
        } else {
            n5 = 0;
        }
        long l9 = l & 0x5cL;
        // The background is transparent when mShowAll is false and the n4 color otherwise.
        if (l9 != 0L)
            n6 = !bl5 ? ViewDataBinding.getColorFromResource(this.secondOption, R.color.transparent) : n4;
        if (l7 != 0L)
            ImageViewBindingAdapter.setImageDrawable(this.firstIcon, iconDrawable);
        if ((0x41L & l) != 0L) {
            this.firstIcon.setVisibility(n2);
            this.divider.setVisibility(n2);
        }
        // The sort mode is handed unchanged to BindingAdapters.setImageResource whenever bit 32 or
        // 64 is set.
        if ((0x60L & l) != 0L)
            BindingAdapters.setImageResource(this.secondIcon, n);
        if ((l & 0x50L) != 0L)
            BindingAdapters.setViewHeight(this.secondOption, f2);
        if (l9 != 0L)
            ViewBindingAdapter.setBackground(this.secondOption, Converters.convertColorToDrawable(n6));
        if ((l & 0x44L) != 0L)
            this.firstLabel.setVisibility(n3);
        if ((l & 0x48L) != 0L)
            TextViewBindingAdapter.setText(this.firstLabel, hint);
        // For example, with all booleans false and bit 64 set, bl6 is false and the label takes
        // blue_main; setting mShowPending makes it orange_flex_task, and setting any of mShowDone,
        // mShowArchived or mSelectAll makes it white.
        if (l8 != 0L)
            this.secondLabel.setTextColor(n5);
    }

    /**
     * Slots 6 and 7 come from the id map in the static block; the views whose tags are cleared
     * below fill the remaining slots.
     */
    private FilterOptionsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] arrobject) {
        super(bindingComponent, view,
                0,
                (RelativeLayout)arrobject[7],
                (ImageView)arrobject[3],
                (ImageView)arrobject[2],
                (RelativeLayout)arrobject[6],
                (RelativeLayout)arrobject[0],
                (TextView)arrobject[5],
                (TextView)arrobject[4],
                (View)arrobject[1]);
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.secondOption.setTag(null);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.divider.setTag(null);
        this.setRootTag(view);
        // Replaces the initial -1 with bit 64 and schedules the first bind.
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These id-mapped views fill slots 6 and 7 of the eight-slot array built by the public
        // constructor.
        sViewsWithIds.put(R.id.layoutLeftSide, 6);
        sViewsWithIds.put(R.id.frameLayoutTaskIcon, 7);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (82 == variableId) {
            // The casts unbox, so a null or a value of the wrong type throws before the setter
            // runs.
            setShowAll((boolean) variable);
        } else if (105 == variableId) {
            setShowPending((boolean) variable);
        } else if (136 == variableId) {
            setShowDone((boolean) variable);
        } else if (148 == variableId) {
            setShowArchived((boolean) variable);
        } else if (178 == variableId) {
            setSelectAll((boolean) variable);
        } else if (232 == variableId) {
            setSortMode((int) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
