/*
 * Binds a swipeable stop row in landscape: an action button, a content area, end, badge and arrow
 * icons, and three included bindings (statusInclude, detailsInclude, priceInclude). The row
 * registers the includes, invalidates them, forwards its lifecycle owner to them and flushes them
 * after its own bindings. Each participating setter stores a value, sets one bit in mDirtyFlags
 * and requests a rebind; invalidateAll sets 0x20000, which every mask includes. executeBindings
 * copies and clears the bits, then ORs extra bits into its local copy to record which branch each
 * condition took; later steps, such as arrow and end-icon visibility, read those bits. Several
 * setters write fields with other names, so go by the field each setter writes.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import via.driver.model.route.RideClass;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.view.SwipeRevealLayout;
import via.viavan.driver.R;

public class StopItemBinding12LandImpl extends StopItemBinding12  {

    /**
     * Twelve slots: slot 0 includes view_live_action_task_info into slot 7, and slot 1 includes
     * view_rider_icon and view_ride_indications into slots 8 and 9, which the constructor casts to
     * the three include bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0
            , new String[] {"view_live_action_task_info"}
            , new int[] {7}
            , new int[] {R.layout.view_live_action_task_info});
        sIncludes.setIncludes(1
            , new String[] {"view_rider_icon", "view_ride_indications"}
            , new int[] {8, 9}
            , new int[] {R.layout.view_rider_icon,
                R.layout.view_ride_indications});
    }

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // background and textViewTaskInfo carry no expressions; they are found by id into slots 10
        // and 11.
        sViewsWithIds.put(R.id.background, 10);
        sViewsWithIds.put(R.id.textViewTaskInfo, 11);
    }

        /**
         * A single wrapper, created on first use and re-pointed at each new action listener, so
         * rebinding does not allocate a new listener.
         */
        private StopItemBinding12LandImpl.ClickListener mClickListener;

        /**
         * Bits: 1, 2, 4 included-binding changes; 8 setSelected; 0x10 action listener; 0x20
         * setChecked; 0x40 setStarred; 0x80 setLoading; 0x200 arrived; 0x800 icon resource; 0x4000
         * setExpanded; 0x20000 everything. Higher bits appear only in executeBindings' local copy.
         */
        private long mDirtyFlags = -1L;

        public StopItemBinding12LandImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private StopItemBinding12LandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields, matching the three include bindings handled in
        // onFieldChange; each null argument leaves that superclass view unset in this layout.
        super(bindingComponent, root, 3
            , (View) bindings[10]
            , null
            , null
            , (View) bindings[6]
            , (Button) bindings[2]
            , (View) bindings[1]
            , null
            , null
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , null
            , null
            , (ImageView) bindings[4]
            , null
            , null
            , null
            , null
            , (RiderIconBinding) bindings[8]
            , null
            , (FilterOptionsBinding) bindings[7]
            , (SwipeRevealLayout) bindings[0]
            , null
            , (TextView) bindings[11]
            , (UntouchableListBinding) bindings[9]
            );
        this.contentView.setTag(null);
        this.actionButton.setTag(null);
        this.dividerView.setTag(null);
        this.iconEnd.setTag(null);
        this.iconBadge.setTag(null);
        this.iconArrow.setTag(null);
        // Registers each include as contained in this binding, alongside the views whose tags are
        // cleared.
        setContainedBinding(this.detailsInclude);
        setContainedBinding(this.statusInclude);
        this.swipeLayout.setTag(null);
        setContainedBinding(this.priceInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside any include also counts, so the row reports pending until the
        // whole tree is bound.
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
        synchronized(this) {
            // 131072 is 0x20000, the full-refresh bit; the includes are invalidated too, so the
            // whole tree rebinds.
            mDirtyFlags = 131072;
        }
        statusInclude.invalidateAll();
        detailsInclude.invalidateAll();
        priceInclude.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0, 1 and 2 are the rider icon, ride indications and live action task info
        // includes; any other id returns false.
        switch (localFieldId) {
        case 0 :
            return onChangeRiderIcon((RiderIconBinding) object, fieldId);
        case 1 :
            return onChangeRideIndications((UntouchableListBinding) object, fieldId);
        case 2 :
            return onChangeLiveActionTaskInfo((FilterOptionsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRiderIcon(RiderIconBinding object, int fieldId) {
        // Only fieldId 0 is handled; returning true tells the caller that a rebind is needed, and
        // any other id returns false with no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRideIndications(UntouchableListBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveActionTaskInfo(FilterOptionsBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The includes get the same owner as the row, so they follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        statusInclude.setLifecycleOwner(lifecycleOwner);
        detailsInclude.setLifecycleOwner(lifecycleOwner);
        priceInclude.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setExpanded(boolean Expanded) {
        // Writes highlighted under bit 0x4000; executeBindings reads highlighted as starred, which
        // drives the badge, content and end-icon visibility.
        this.highlighted = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(164);
        super.requestRebind();
    }
    @Override
    public void setLoading(boolean Loading) {
        // Writes selected under bit 0x80; it is used only for statusInclude.setShowArchived.
        this.selected = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }
    @Override
    public void setActionClickListener(View.OnClickListener ActionClickListener) {
        // A null listener still sets bit 0x10, and executeBindings then removes the arrow's click
        // listener.
        this.actionClickListener = ActionClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(211);
        super.requestRebind();
    }
    @Override
    public void setIconResId(int IconResId) {
        this.iconResId = IconResId;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(232);
        super.requestRebind();
    }
    @Override
    public void setChecked(boolean Checked) {
        // Writes the field named loading under bit 0x20; executeBindings reads it as its checked
        // local.
        this.loading = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(99);
        super.requestRebind();
    }
    @Override
    public void setStarred(boolean Starred) {
        // Writes the field named checked under bit 0x40; executeBindings reads it as its loading
        // local.
        this.checked = Starred;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(137);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        // Writes expanded under bit 8; it feeds only statusInclude.setShowDone.
        this.expanded = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(148);
        super.requestRebind();
    }
    @Override
    public void setArrived(boolean Arrived) {
        // arrived feeds the action button, the content margins, the arrow and
        // statusInclude.setShowAll.
        this.arrived = Arrived;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
    @Override
    public void setDimmed(boolean Dimmed) {
        this.dimmed = Dimmed;
    }
    @Override
    public void setRideActive(boolean RideActive) {
    }
    @Override
    public void setHighlighted(boolean Highlighted) {
        this.starred = Highlighted;
    }
    @Override
    public void setSubtitle(String Subtitle) {
        this.subtitle = Subtitle;
    }
    @Override
    public void setRideClass(RideClass RideClass) {
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a setter that runs mid-pass sets
            // fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean expanded = this.expanded;
        View.OnClickListener actionClickListener = this.actionClickListener;
        boolean checked = this.loading;
        boolean loading = this.checked;
        boolean selected = this.selected;
        boolean arrived = this.arrived;
        int iconResId = this.iconResId;
        boolean starred = this.highlighted;
        boolean rideActive = this.rideActive;
        StopItemBinding12LandImpl.ClickListener actionClickListenerJavaLangObjectNullCallback = null;
        float rideActiveIconAlpha = 0;
        boolean notArrived = false;
        float dimension = 0;
        int actionButtonVisibility = 0;
        int iconBadgeVisibility = 0;
        int iconArrowLoadingVisibility = 0;
        int iconArrowVisibility = 0;
        int contentViewVisibility = 0;
        boolean iconEndVisible = false;
        int iconEndVisibility = 0;

        // Only the bindings whose dirty bits are set are recomputed and applied.
        if ((dirtyFlags & 0x20010L) != 0 && actionClickListener != null) {
            // With a null listener this block is skipped, the callback stays null and the arrow
            // loses its click listener.
            if (mClickListener == null) {
                mClickListener = new StopItemBinding12LandImpl.ClickListener();
            }
            actionClickListenerJavaLangObjectNullCallback = mClickListener.setListener(actionClickListener);
        }
        if ((dirtyFlags & 0x24020L) != 0) {
            if (checked) {
                dirtyFlags |= 0x2000000L;
            }
            else {
                dirtyFlags |= 0x1000000L;
            }
        }
        if ((dirtyFlags & 0x20240L) != 0) {
            if ((dirtyFlags & 0x20200L) != 0) {
                if (arrived) {
                    dirtyFlags |= 0x20000000L;
                    dirtyFlags |= 0x2000000000L;
                }
                else {
                    dirtyFlags |= 0x10000000L;
                    dirtyFlags |= 0x1000000000L;
                }
            }
            // notArrived is computed when arrived, setStarred or full refresh changed, because the
            // arrow's visibility depends on both.
            notArrived = !arrived;
            if ((dirtyFlags & 0x20240L) != 0) {
                if (notArrived) {
                    dirtyFlags |= 0x8000000000L;
                }
                else {
                    dirtyFlags |= 0x4000000000L;
                }
            }
            if ((dirtyFlags & 0x20200L) != 0) {
                // Example: arrived true shows the action button and applies gap_mmlarge as the top
                // and bottom margin of contentView; false hides the button and uses gap_xsmall.
                actionButtonVisibility = arrived ? View.VISIBLE : View.GONE;
                if (arrived) {
                    dimension = this.contentView.getResources().getDimension(R.dimen.gap_mmlarge);
                }
                else {
                    dimension = this.contentView.getResources().getDimension(R.dimen.gap_xsmall);
                }
            }
        }
        if ((dirtyFlags & 0x24060L) != 0) {
            if ((dirtyFlags & 0x24060L) != 0) {
                if (starred) {
                    dirtyFlags |= 0x800000L;
                }
                else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x24000L) != 0) {
                if (starred) {
                    dirtyFlags |= 0x8000000L;
                }
                else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            if ((dirtyFlags & 0x24000L) != 0) {
                // The badge is visible exactly when starred, the value stored by setExpanded.
                iconBadgeVisibility = starred ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x30000L) != 0) {
            if ((dirtyFlags & 0x30000L) != 0) {
                if (rideActive) {
                    dirtyFlags |= 0x80000000L;
                }
                else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            // iconEnd is fully opaque when rideActive is true and half transparent otherwise.
            rideActiveIconAlpha = rideActive ? 1.0f : 0.5f;
        }
        if ((dirtyFlags & 0x4000400000L) != 0) {
            if ((dirtyFlags & 0x4000000000L) != 0) {
                if (loading) {
                    dirtyFlags |= 0x200000000L;
                }
                else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            // Bit 0x4000000000 is set above only when notArrived is false, so INVISIBLE applies to
            // an arrived row whose loading local (the setStarred value) is false; otherwise 0
            // means VISIBLE.
            if ((dirtyFlags & 0x4000000000L) != 0 && !loading) {
                iconArrowLoadingVisibility = View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0x24060L) != 0) {
            // This must follow the arrow step, which needs the setStarred value alone; from here
            // on loading also counts starred.
            if (starred) {
                loading = true;
            }
            if ((dirtyFlags & 0x24060L) != 0) {
                if (loading) {
                    dirtyFlags |= 0x800000000L;
                }
                else {
                    dirtyFlags |= 0x400000000L;
                }
            }
        }
        else {
            loading = false;
        }
        if ((dirtyFlags & 0x20240L) != 0) {
            // Example: arrived false gives GONE; arrived true with setStarred(false) gives
            // INVISIBLE; arrived true with setStarred(true) gives VISIBLE.
            iconArrowVisibility = notArrived ? View.GONE : iconArrowLoadingVisibility;
        }
        if ((dirtyFlags & 0x400000000L) != 0 && (dirtyFlags & 0x24020L) != 0) {
            if (checked) {
                dirtyFlags |= 0x2000000L;
            }
            else {
                dirtyFlags |= 0x1000000L;
            }
        }
        if ((dirtyFlags & 0x24060L) != 0) {
            // The content is visible if starred, the setStarred value or the setChecked value is
            // true; all three false gives GONE.
            boolean contentVisible = loading ? true : checked;
            if ((dirtyFlags & 0x24060L) != 0) {
                if (contentVisible) {
                    dirtyFlags |= 0x200000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                }
            }
            contentViewVisibility = contentVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x2000000L) != 0) {
            // Bit 0x2000000 was set only when checked is true, so the end icon ends up visible
            // only for checked and not starred.
            iconEndVisible = !starred;
        }
        if ((dirtyFlags & 0x24020L) != 0) {
            // Example: setChecked(true) with setExpanded(false) shows the end icon;
            // setChecked(false) or setExpanded(true) gives GONE.
            if (!checked) {
                iconEndVisible = false;
            }
            if ((dirtyFlags & 0x24020L) != 0) {
                if (iconEndVisible) {
                    dirtyFlags |= 0x80000L;
                }
                else {
                    dirtyFlags |= 0x40000L;
                }
            }
            iconEndVisibility = iconEndVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x20200L) != 0) {
            BindingAdapters.setTopMargin(this.contentView, dimension);
            BindingAdapters.setBottomMargin(this.contentView, dimension);
            this.actionButton.setVisibility(actionButtonVisibility);
            this.statusInclude.setShowAll(arrived);
        }
        if ((dirtyFlags & 0x24060L) != 0) {
            this.contentView.setVisibility(contentViewVisibility);
        }
        // View.setAlpha exists from API 11, hence the SDK check before applying the alpha.
        if ((dirtyFlags & 0x30000L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.iconEnd.setAlpha(rideActiveIconAlpha);
        }
        if ((dirtyFlags & 0x24020L) != 0) {
            this.iconEnd.setVisibility(iconEndVisibility);
        }
        if ((dirtyFlags & 0x24000L) != 0) {
            this.iconBadge.setVisibility(iconBadgeVisibility);
        }
        if ((dirtyFlags & 0x20010L) != 0) {
            this.iconArrow.setOnClickListener(actionClickListenerJavaLangObjectNullCallback);
        }
        if ((dirtyFlags & 0x20240L) != 0) {
            this.iconArrow.setVisibility(iconArrowVisibility);
        }
        if ((dirtyFlags & 0x20800L) != 0) {
            this.detailsInclude.setIconRes(iconResId);
        }
        // These values are constants, so they are applied only on a full refresh, once per
        // invalidateAll.
        if ((dirtyFlags & 0x20000L) != 0) {
            this.statusInclude.setShowPending(true);
            this.swipeLayout.setSwipeThreshold(0.3F);
            BindingAdapters.setSwipeDragEdge(this.swipeLayout, true);
        }
        if ((dirtyFlags & 0x20008L) != 0) {
            this.statusInclude.setShowDone(expanded);
        }
        if ((dirtyFlags & 0x20080L) != 0) {
            this.statusInclude.setShowArchived(selected);
        }
        // The includes are flushed on every pass, after this row has pushed its values into them,
        // so they show the new values in the same frame.
        ViewDataBinding.executeBindingsOn(this.statusInclude);
        ViewDataBinding.executeBindingsOn(this.detailsInclude);
        ViewDataBinding.executeBindingsOn(this.priceInclude);
    }
    public static class ClickListener implements View.OnClickListener {
        private View.OnClickListener value;
        public StopItemBinding12LandImpl.ClickListener setListener(View.OnClickListener value) {
            this.value = value;
            // Returns null for a null delegate, so the result can go straight to
            // setOnClickListener and clear the listener.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards to the current delegate, which setListener replaces in place.
            this.value.onClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids match each setter's notifyPropertyChanged id; casting a null value to boolean or
        // int throws NullPointerException on unboxing, and an unknown id returns false.
        if (164 == variableId) {
            setExpanded((boolean) variable);
        } else if (178 == variableId) {
            setLoading((boolean) variable);
        } else if (211 == variableId) {
            setActionClickListener((View.OnClickListener) variable);
        } else if (232 == variableId) {
            setIconResId((int) variable);
        } else if (99 == variableId) {
            setChecked((boolean) variable);
        } else if (137 == variableId) {
            setStarred((boolean) variable);
        } else if (148 == variableId) {
            setSelected((boolean) variable);
        } else if (82 == variableId) {
            setArrived((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
