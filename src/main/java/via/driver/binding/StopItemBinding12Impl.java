/*
 * Binds one swipeable stop task row. Each setter stores a value, ORs its dirty bit under the
 * object lock and requests a rebind. executeBindings then takes and clears the flags in one step,
 * works out visibilities, heights, margins, colours and alpha from the stored fields, and writes
 * only the view groups whose mask is dirty. It then passes values into the three included bindings
 * and runs their bindings last. Several setters store into a field with a different name, for
 * example setHighlighted fills starred, so follow the field, not the setter name, when tracing a
 * bit. A setLifecycleOwner call is passed on to all three includes.
 */
package via.driver.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import via.driver.model.route.RideClass;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.view.SwipeRevealLayout;
import via.viavan.driver.R;

/**
 * Dirty bits by field read in executeBindings: 0x8 expanded, 0x10 actionClickListener, 0x20
 * loading, 0x40 checked, 0x80 selected, 0x200 arrived, 0x800 iconResId, 0x1000 starred, 0x2000
 * subtitle, 0x4000 highlighted, 0x8000 dimmed, 0x20000 full rebind. Higher bits are set only
 * inside executeBindings.
 */
public class StopItemBinding12Impl extends StopItemBinding12  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        // 23 slots. Each include names its parent slot (3, 7, 8), layout name, child binding slot
        // (18, 19, 20) and layout id.
        includes = new ViewDataBinding.IncludedLayouts(23);
        includes.setIncludes(3, new String[]{"view_live_action_task_info"}, new int[]{18}, new int[]{R.layout.view_live_action_task_info});
        includes.setIncludes(7, new String[]{"view_rider_icon"}, new int[]{19}, new int[]{R.layout.view_rider_icon});
        includes.setIncludes(8, new String[]{"view_ride_indications"}, new int[]{20}, new int[]{R.layout.view_ride_indications});
        // Views with no bound expression are found by id, in slots 15–17, 21 and 22.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.noShowDivider, 15);
        viewsWithIds.put(R.id.phoneCallDivider, 16);
        viewsWithIds.put(R.id.riderNotesDivider, 17);
        viewsWithIds.put(R.id.deliveryIcon, 21);
        viewsWithIds.put(R.id.textViewTaskInfo, 22);
    }
    /**
     * Created lazily in executeBindings and kept for the binding's lifetime, so spacerView gets
     * the same wrapper object on every pass that sets a listener.
     */
    private ClickListenerWrapper clickListenerCache;
    /**
     * Setters OR bits in and executeBindings clears the value, always under this object's lock.
     * The constructor's invalidateAll narrows the initial -1 to 0x20000 before the first pass.
     */
    private long dirtyFlags = -1L;
    /**
     * Views from slots 0, 1 and 14 that the base class has no field for. They are kept here for
     * executeBindings: the root container, taskRoot and the second divider.
     */
    private final LinearLayout taskContainer;
    private final ConstraintLayout taskRoot;
    private final View dividerView2;

    public StopItemBinding12Impl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, includes, viewsWithIds));
    }
    /**
     * Each base-class view comes from its mapBindings slot. The four null arguments leave those
     * base fields unset, and this class never writes to them.
     */
    private StopItemBinding12Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots, one for each included binding handled in onFieldChange.
        super(bindingComponent, root, 3
                , null
                , (ImageView) bindings[21]
                , (TextView) bindings[2]
                , null
                , null
                , (View) bindings[4]
                , (RelativeLayout) bindings[7]
                , (ImageView) bindings[11]
                , (ImageView) bindings[12]
                , (ImageView) bindings[13]
                , (ImageView) bindings[6]
                , (View) bindings[5]
                , null
                , (View) bindings[15]
                , (View) bindings[16]
                , (View) bindings[10]
                , (ConstraintLayout) bindings[9]
                , (RiderIconBinding) bindings[19]
                , (View) bindings[17]
                , (FilterOptionsBinding) bindings[18]
                , (SwipeRevealLayout) bindings[3]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[22]
                , (UntouchableListBinding) bindings[20]
                );
        // The tags were needed only so mapBindings could find these views. They are reset to null
        // once the views are held.
        this.titleText.setTag(null);
        this.dividerView.setTag(null);
        this.swipeBackground.setTag(null);
        this.iconStart.setTag(null);
        this.iconEnd.setTag(null);
        this.iconBadge.setTag(null);
        this.iconStatus.setTag(null);
        this.overlayView.setTag(null);
        this.taskContainer = (LinearLayout) bindings[0];
        this.taskContainer.setTag(null);
        this.taskRoot = (ConstraintLayout) bindings[1];
        this.taskRoot.setTag(null);
        this.dividerView2 = (View) bindings[14];
        this.dividerView2.setTag(null);
        this.spacerView.setTag(null);
        this.itemContainer.setTag(null);
        // Registers each include as contained by this binding, so a rebind the include requests
        // goes through this binding.
        this.setContainedBinding(detailsInclude);
        this.setContainedBinding(statusInclude);
        this.swipeLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.setContainedBinding(priceInclude);
        setRootTag(root);
        // Runs last, after every view and include field is assigned, because it calls
        // invalidateAll on the includes and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A rebind is pending if this binding or any include still has work.
        if (statusInclude.hasPendingBindings()) {
            return true;
        }
        if (detailsInclude.hasPendingBindings()) {
            return true;
        }
        if (priceInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20000 is part of every mask tested in executeBindings.
            dirtyFlags = 0x20000L;
        }
        // Includes are invalidated too, so a full rebind redraws the whole item.
        statusInclude.invalidateAll();
        detailsInclude.invalidateAll();
        priceInclude.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 2 are the three observable slots declared in the constructor.
        // Returning true makes the base class request a rebind, and returning false ignores the
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeTaskInfo((RiderIconBinding) object, fieldId);
            case 1 :
                return onChangeRideIndications((UntouchableListBinding) object, fieldId);
            case 2 :
                return onChangeRiderIcon((FilterOptionsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTaskInfo(RiderIconBinding TaskInfo, int fieldId) {
        // Only fieldId 0, the whole-object change id, counts. Bits 0x1, 0x2 and 0x4 match no mask
        // in executeBindings, so the pass they trigger only reruns the includes' bindings at its
        // end.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRideIndications(UntouchableListBinding RideIndications, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRiderIcon(FilterOptionsBinding RiderIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Includes get the same owner so their LiveData observers follow this item's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.statusInclude.setLifecycleOwner(lifecycleOwner);
        this.detailsInclude.setLifecycleOwner(lifecycleOwner);
        this.priceInclude.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized(this) {
            dirtyFlags |= 0x2000L;
        }
        // Passes the same variable id that setVariable maps back to this setter. Each setter below
        // follows this pattern with its own id.
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setArrived(boolean arrived) {
        this.arrived = arrived;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
    @Override
    public void setHighlighted(boolean highlighted) {
        // Stores into starred (bit 0x1000). Its only effect is iconEnd's alpha.
        this.starred = highlighted;
        synchronized(this) {
            dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }
    @Override
    public void setChecked(boolean checked) {
        // Stores into loading (bit 0x20), which feeds itemContainer and the iconEnd and footerView
        // visibility.
        this.loading = checked;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(99);
        super.requestRebind();
    }
    @Override
    public void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
        synchronized(this) {
            dirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(136);
        super.requestRebind();
    }
    @Override
    public void setRideClass(RideClass rideClass) {
    }
    @Override
    public void setStarred(boolean starred) {
        // Stores into checked (bit 0x40). It shows or hides iconStart, indicatorView and
        // spacerView, and it also counts toward itemContainer.
        this.checked = starred;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(137);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean selected) {
        // Stores into expanded (bit 0x8). Its only use is statusInclude.setShowDone.
        this.expanded = selected;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(148);
        super.requestRebind();
    }
    @Override
    public void setExpanded(boolean expanded) {
        // Stores into highlighted (bit 0x4000). It shows iconBadge and badgeView, and while
        // loading is set it hides iconEnd and footerView.
        this.highlighted = expanded;
        synchronized(this) {
            dirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(164);
        super.requestRebind();
    }
    @Override
    public void setRideActive(boolean isRideActive) {
    }
    @Override
    public void setLoading(boolean loading) {
        // Stores into selected (bit 0x80). Its only use is statusInclude.setShowArchived.
        this.selected = loading;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }
    @Override
    public void setActionClickListener(View.OnClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(211);
        super.requestRebind();
    }
    @Override
    public void setIconResId(int iconResId) {
        // Bit 0x800 sends this id to two includes: detailsInclude gets it as its icon and
        // statusInclude as its sort mode.
        this.iconResId = iconResId;
        synchronized(this) {
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(232);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing happen in one locked step. A setter that runs during the pass sets
        // fresh bits for the next pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Each field is read into a local exactly once. Later steps may overwrite these locals but
        // never the fields.
        boolean expanded = this.expanded;
        View.OnClickListener actionClickListener = this.actionClickListener;
        boolean loading = this.loading;
        boolean checked = this.checked;
        boolean selected = this.selected;
        boolean arrived = this.arrived;
        int iconResId = this.iconResId;
        boolean starred = this.starred;
        String subtitle = this.subtitle;
        boolean highlighted = this.highlighted;
        boolean dimmed = this.dimmed;
        ClickListenerWrapper actionClickListenerWrapper = null;
        // The wrapper is created once and reused. With no listener, the wrapper stays null and
        // spacerView's listener is cleared.
        if ((dirtyFlags & 0x20010L) != 0L && actionClickListener != null) {
            ClickListenerWrapper clickListenerCache = this.clickListenerCache;
            if (clickListenerCache == null) {
                clickListenerCache = new ClickListenerWrapper();
                this.clickListenerCache = clickListenerCache;
            }
            actionClickListenerWrapper = clickListenerCache.wrap(actionClickListener);
        }
        // Mask 0x24020 covers loading, highlighted and full rebind. The loading bit 0x8000000000
        // set here is the one the notHighlighted step tests further down.
        long loadingFlags = dirtyFlags & 0x24020L;
        if (loadingFlags != 0L && loadingFlags != 0L) {
            if (loading) {
                dirtyFlags |= 0x8000000000L;
            } else {
                dirtyFlags |= 0x4000000000L;
            }
        }
        // The outer mask 0x24060 also covers checked. The visibility value is only computed when
        // checked or a full rebind is dirty (0x20040), which is the same mask that guards its
        // writes.
        long checkedFlags = dirtyFlags & 0x24060L;
        // 8 is View.GONE; 0 is View.VISIBLE.
        int goneVisibility = 8;
        int checkedVisibility;
        if (checkedFlags != 0L) {
            if (checkedFlags != 0L) {
                if (checked) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x20040L) != 0L) {
                dirtyFlags |= checked ? 8796093022208L : 4398046511104L;
            }
            if ((dirtyFlags & 0x20040L) != 0L) {
                // checked shows iconStart, noShowDivider and spacerView; otherwise they are gone.
                checkedVisibility = checked ? 0 : 8;
            } else {
                checkedVisibility = 0;
            }
        } else {
            checkedVisibility = 0;
        }
        // Every value in this block comes from arrived alone. When 0x20200 is clean, the zero
        // defaults below are never applied, because the same mask guards the writes.
        long arrivedFlags = dirtyFlags & 0x20200L;
        float starredAlpha = 0.0F;
        int dividerViewColor;
        int dividerView2Visibility;
        float swipeBackgroundMargin;
        int taskContainerColor;
        float dividerViewHeight;
        float swipeLayoutHeight;
        int arrivedVisibility;
        if (arrivedFlags != 0L) {
            if (arrivedFlags != 0L) {
                long arrivedBits;
                long extraBit;
                if (arrived) {
                    arrivedBits = dirtyFlags | 0x80000L | 0x20000000L | 0x80000000L | 0x200000000L | 0x2000000000L;
                    extraBit = 140737488355328L;
                } else {
                    arrivedBits = dirtyFlags | 0x40000L | 0x10000000L | 0x40000000L | 0x100000000L | 0x1000000000L;
                    extraBit = 70368744177664L;
                }
                dirtyFlags = arrivedBits | extraBit;
            }
            // Arrived uses the taller task height, zero margin and orange backgrounds. Not arrived
            // uses the not-actionable height, the gap margin and transparent backgrounds.
            Resources resources = swipeLayout.getResources();
            if (arrived) {
                swipeLayoutHeight = resources.getDimension(R.dimen.stop_point_task_view_height);
            } else {
                swipeLayoutHeight = resources.getDimension(R.dimen.stop_point_not_actionable_task_view_height);
            }
            if (arrived) {
                dividerViewHeight = dividerView.getResources().getDimension(R.dimen.stop_point_task_view_height);
            } else {
                dividerViewHeight = dividerView.getResources()
                        .getDimension(R.dimen.stop_point_not_actionable_task_view_height);
            }
            if (arrived) {
                swipeBackgroundMargin = swipeBackground.getResources().getDimension(R.dimen.none);
            } else {
                swipeBackgroundMargin = swipeBackground.getResources().getDimension(R.dimen.gap_ssmedium);
            }
            if (arrived) {
                dividerViewColor = getColorFromResource(dividerView, R.color.orange_live_task_bg);
            } else {
                dividerViewColor = getColorFromResource(dividerView, R.color.transparent);
            }
            if (arrived) {
                taskContainerColor = getColorFromResource(taskContainer, R.color.orange_flex_task);
            } else {
                taskContainerColor = getColorFromResource(taskContainer, R.color.transparent);
            }
            boolean notArrived = !arrived;
            arrivedVisibility = arrived ? 0 : 8;
            if ((dirtyFlags & 0x20200L) != 0L) {
                dirtyFlags |= notArrived ? 8388608L : 4194304L;
            }
            // dividerView2, iconStatus and overlayView are shown only when arrived.
            dividerView2Visibility = notArrived ? 8 : 0;
        } else {
            // These placeholders satisfy definite assignment only. The write block at mask 0x20200
            // never runs with them.
            dividerView2Visibility = 0;
            arrivedVisibility = 0;
            taskContainerColor = 0;
            dividerViewColor = 0;
            dividerViewHeight = 0.0F;
            swipeBackgroundMargin = 0.0F;
            swipeLayoutHeight = 0.0F;
        }
        long starredFlags = dirtyFlags & 0x21000L;
        if (starredFlags != 0L) {
            if (starredFlags != 0L) {
                dirtyFlags |= starred ? 35184372088832L : 17592186044416L;
            }
            // Starred gives full opacity; otherwise 0.5.
            starredAlpha = starred ? 1.0F : 0.5F;
        }
        // highlightedVisibility uses highlighted as it was read from the field, before the
        // checkedOrLoading step below overwrites the local.
        long highlightedFlags = dirtyFlags & 0x24000L;
        int highlightedVisibility;
        if (highlightedFlags != 0L) {
            if (highlightedFlags != 0L) {
                if (highlighted) {
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
            highlightedVisibility = highlighted ? 0 : 8;
        } else {
            highlightedVisibility = 0;
        }
        long dimmedFlags = dirtyFlags & 0x28000L;
        int swipeLayoutVisibility;
        int taskRootVisibility;
        // Example: dimmed=true gives taskRoot 0 and swipeLayout 8, and dimmed=false gives the
        // reverse.
        if (dimmedFlags != 0L) {
            if (dimmedFlags != 0L) {
                long dimmedBits;
                long extraBit;
                if (dimmed) {
                    dimmedBits = dirtyFlags | 0x800000000L;
                    extraBit = 562949953421312L;
                } else {
                    dimmedBits = dirtyFlags | 0x400000000L;
                    extraBit = 281474976710656L;
                }
                dirtyFlags = dimmedBits | extraBit;
            }
            // Exactly one of swipeLayout and taskRoot is visible: dimmed shows taskRoot, not
            // dimmed shows swipeLayout.
            swipeLayoutVisibility = dimmed ? 8 : 0;
            taskRootVisibility = dimmed ? 0 : 8;
        } else {
            taskRootVisibility = 0;
            swipeLayoutVisibility = 0;
        }
        if ((dirtyFlags & 0x100000L) != 0L && (dirtyFlags & 0x24020L) != 0L) {
            if (loading) {
                dirtyFlags |= 0x8000000000L;
            } else {
                dirtyFlags |= 0x4000000000L;
            }
        }
        // Uses the same mask as the itemContainer step, so checkedOrLoading is ready whenever that
        // view is rewritten.
        long checkedOrLoadingFlags = dirtyFlags & 0x24060L;
        boolean checkedOrLoading;
        if (checkedOrLoadingFlags != 0L) {
            // checkedOrLoading is checked || loading.
            if (checked) {
                checkedOrLoading = true;
            } else {
                checkedOrLoading = loading;
            }
            if (checkedOrLoadingFlags != 0L) {
                dirtyFlags |= checkedOrLoading ? 134217728L : 67108864L;
            }
        } else {
            checkedOrLoading = false;
        }
        boolean notHighlighted;
        // Mask 0x8004000000 joins the loading-true bit with the bit that marks neither checked nor
        // loading. Only the loading bit leads to a non-false result.
        if ((dirtyFlags & 0x8004000000L) != 0L) {
            if ((dirtyFlags & 0x24000L) != 0L) {
                if (highlighted) {
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
            // Bit 0x8000000000 is set only when loading is true, so notHighlighted stays false
            // otherwise.
            if ((dirtyFlags & 0x8000000000L) != 0L) {
                notHighlighted = !highlighted;
            } else {
                notHighlighted = false;
            }
        } else {
            notHighlighted = false;
        }
        // This runs after notHighlighted is settled. Setting the local highlighted to true here
        // therefore cannot change iconEnd's result or the badge visibility computed earlier.
        long itemContainerFlags = dirtyFlags & 0x24060L;
        int itemContainerVisibility;
        if (itemContainerFlags != 0L) {
            // Only the local copy changes. itemContainer shows when highlighted, checked or
            // loading; for example highlighted=false, loading=true gives 0.
            if (checkedOrLoading) {
                highlighted = true;
            }
            if (itemContainerFlags != 0L) {
                dirtyFlags |= highlighted ? 2251799813685248L : 1125899906842624L;
            }
            if (!highlighted) {
                itemContainerVisibility = 8;
            } else {
                itemContainerVisibility = 0;
            }
        } else {
            itemContainerVisibility = 0;
        }
        long iconEndFlags = dirtyFlags & 0x24020L;
        int iconEndVisibility;
        if (iconEndFlags != 0L) {
            // iconEnd and phoneCallDivider show only when loading and not highlighted. For
            // example, loading=true and highlighted=false gives 0, while loading=false always
            // gives 8.
            if (!loading) {
                notHighlighted = false;
            }
            if (iconEndFlags != 0L) {
                dirtyFlags |= notHighlighted ? 33554432L : 16777216L;
            }
            iconEndVisibility = notHighlighted ? 0 : goneVisibility;
        } else {
            iconEndVisibility = 0;
        }

        // The value from setSubtitle is written into titleText. No step in this method writes
        // subtitleText.
        if ((dirtyFlags & 0x22000L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, subtitle);
        }
        // Every arrived-based height, margin, colour and visibility is guarded by this one mask,
        // so they always change together.
        if ((dirtyFlags & 0x20200L) != 0L) {
            BindingAdapters.setViewHeight((RelativeLayout) this.dividerView, dividerViewHeight);
            ViewBindingAdapter.setBackground((RelativeLayout) this.dividerView, Converters.convertColorToDrawable(dividerViewColor));
            BindingAdapters.setMargin(this.swipeBackground, swipeBackgroundMargin);
            this.iconStatus.setVisibility(arrivedVisibility);
            this.overlayView.setVisibility(arrivedVisibility);
            ViewBindingAdapter.setBackground(this.taskContainer, Converters.convertColorToDrawable(taskContainerColor));
            this.dividerView2.setVisibility(dividerView2Visibility);
            // statusInclude only receives arrived here. Its own views update when its bindings run
            // at the end of this method.
            this.statusInclude.setShowAll(arrived);
            BindingAdapters.setViewHeight(this.swipeLayout, swipeLayoutHeight);
        }
        if ((dirtyFlags & 0x20040L) != 0L) {
            this.iconStart.setVisibility(checkedVisibility);
            this.indicatorView.setVisibility(checkedVisibility);
            this.spacerView.setVisibility(checkedVisibility);
        }
        // View.setAlpha exists only from API 11.
        if ((dirtyFlags & 0x21000L) != 0L && getBuildSdkInt() >= 11) {
            this.iconEnd.setAlpha(starredAlpha);
        }
        if ((0x24020L & dirtyFlags) != 0L) {
            this.iconEnd.setVisibility(iconEndVisibility);
            this.footerView.setVisibility(iconEndVisibility);
        }
        if ((dirtyFlags & 0x24000L) != 0L) {
            this.iconBadge.setVisibility(highlightedVisibility);
            this.badgeView.setVisibility(highlightedVisibility);
        }
        if ((dirtyFlags & 0x28000L) != 0L) {
            this.taskRoot.setVisibility(taskRootVisibility);
            this.swipeLayout.setVisibility(swipeLayoutVisibility);
        }
        if ((dirtyFlags & 0x20010L) != 0L) {
            this.spacerView.setOnClickListener(actionClickListenerWrapper);
        }
        if ((dirtyFlags & 0x24060L) != 0L) {
            this.itemContainer.setVisibility(itemContainerVisibility);
        }
        // A full rebind also resends iconResId, so the includes get the current id after
        // invalidateAll.
        if ((0x20800L & dirtyFlags) != 0L) {
            this.detailsInclude.setIconRes(iconResId);
            this.statusInclude.setSortMode(iconResId);
        }
        // Constant values, applied only on a full rebind.
        if ((0x20000L & dirtyFlags) != 0L) {
            this.statusInclude.setShowPending(true);
            BindingAdapters.setSwipeDragEdge(this.swipeLayout, true);
        }
        if ((0x20008L & dirtyFlags) != 0L) {
            this.statusInclude.setShowDone(expanded);
        }
        if ((dirtyFlags & 0x20080L) != 0L) {
            this.statusInclude.setShowArchived(selected);
        }
        // Runs after the include variables are set, so includes render this pass's values.
        executeBindingsOn(statusInclude);
        executeBindingsOn(detailsInclude);
        executeBindingsOn(priceInclude);
    }

    public void a0(boolean z) {}

    // Forwards clicks to the currently wrapped listener
    public static class ClickListenerWrapper implements View.OnClickListener {
        /**
         * Replaced on every wrap call, so a click always goes to the listener passed most
         * recently.
         */
        private View.OnClickListener listener;

        /**
         * Returns null for a null listener so the view is left without one. Otherwise the same
         * instance is returned, so a new listener takes effect without reattaching.
         */
        public ClickListenerWrapper wrap(View.OnClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Reached only through a view that got this instance, which wrap returns only for a
            // non-null listener.
            listener.onClick(view);
        }
    }

    /**
     * Maps each known variable id to its setter through a cast. A null value for a boolean or int
     * id throws when it is unboxed, a value of the wrong type throws ClassCastException, and an
     * unknown id returns false without changing anything.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (33 == variableId) {
            setSubtitle((String) variable);
        } else if (82 == variableId) {
            setArrived((boolean) variable);
        } else if (98 == variableId) {
            setHighlighted((boolean) variable);
        } else if (99 == variableId) {
            setChecked((boolean) variable);
        } else if (136 == variableId) {
            setDimmed((boolean) variable);
        } else if (137 == variableId) {
            setStarred((boolean) variable);
        } else if (148 == variableId) {
            setSelected((boolean) variable);
        } else if (164 == variableId) {
            setExpanded((boolean) variable);
        } else if (178 == variableId) {
            setLoading((boolean) variable);
        } else if (211 == variableId) {
            setActionClickListener((View.OnClickListener) variable);
        } else if (232 == variableId) {
            setIconResId((int) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
