/*
 * Binds one upcoming stop row. An UpcomingStopPointUiData supplies the address, ETA label, time
 * text, rider names, icon, title and timeliness colour and icon, and an ExpandListener receives
 * the stop when the row's root is clicked. Two included layouts, a tasks-amount view and a
 * wait/break label, have their own bindings whose stop data, lifecycle owner, invalidation and
 * pending state follow this one. Setters set dirty bits and request a rebind; executeBindings
 * snapshots the mask, reads the stop values once, derives visibilities, colours and drawables,
 * writes the views, then runs the child bindings.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.stops.label.TimelinessData;
import via.driver.viewmodel.stops.StopLabel;
import via.driver.viewmodel.stops.UpcomingStopPointUiData;
import via.driver.v2.stops.UpcomingStopsViewModel;

public class UpcomingStopItemBindingImpl extends UpcomingStopItemBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Both includes sit inside the view in slot 2 and take slots 11 and 12 of the 14-slot
        // array; array order pairs tasks_amount with mboundView21 and wait_break_label_layout with
        // mboundView211.
        sIncludes.setIncludes(
            2
            , new String[] {"tasks_amount", "wait_break_label_layout"}
            , new int[] {11, 12}
            , new int[] {via.viavan.driver.R.layout.tasks_amount, via.viavan.driver.R.layout.wait_break_label_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(via.viavan.driver.R.id.chevron, 13);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    private final via.driver.binding.StopItemBinding5 mboundView21;
    private final via.driver.binding.WaitBreakLabelBinding mboundView211;
    /**
     * Forwards clicks on the root view to onItemClick; installed only on a full invalidate.
     */
    private final android.view.View.OnClickListener mCallback35;

    // variables
    private long mDirtyFlags = -1;

    public UpcomingStopItemBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private UpcomingStopItemBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.stopName.setTag(null);
        this.stopTime.setTag(null);
        this.stopAddress.setTag(null);
        this.stopIcon.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView2.setTag(null);
        this.mboundView21 = (via.driver.binding.StopItemBinding5) bindings[11];
        setContainedBinding(this.mboundView21);
        this.mboundView211 = (via.driver.binding.WaitBreakLabelBinding) bindings[12];
        setContainedBinding(this.mboundView211);
        this.stopNote.setTag(null);
        this.stopDetailsGroup.setTag(null);
        this.stopExtra.setTag(null);
        this.stopDistance.setTag(null);
        this.stopContainer.setTag(null);
        this.stopWindow.setTag(null);
        setRootTag(root);
        // listeners
        mCallback35 = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row still counts as pending while either included binding has unbound changes, even
        // if this mask is clear.
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView211.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x4 means full rebind; 0x1 is the stop item and 0x2 the listener. The
                // children are invalidated too, so one call refreshes the whole row.
                mDirtyFlags = 0x4L;
        }
        mboundView21.invalidateAll();
        mboundView211.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(final androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView211.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setStopItem(final UpcomingStopPointUiData StopItem) {
        this.mStopItem = StopItem;
        synchronized (this) {
            // Bit 0x1 falls inside the 0x5 mask, so the next pass rewrites every stop-driven view.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable routes to this setter.
        notifyPropertyChanged(183);
        super.requestRebind();
    }
    @Override
    public void setStopListener(final UpcomingStopsViewModel.ExpandListener StopListener) {
        this.mStopListener = StopListener;
        synchronized (this) {
            // Bit 0x2 is outside every view mask in executeBindings: a new listener changes no
            // view, because onItemClick reads mStopListener at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void onItemClick(final int callbackArg_0, final View view) {
        // Both fields are read when the click happens, so the latest values are used; the click
        // index is ignored and the stop passed on may be null. Without a listener the click does
        // nothing.
        UpcomingStopPointUiData stopItem = mStopItem;
        UpcomingStopsViewModel.ExpandListener stopListener = mStopListener;
        boolean flag1 = ((stopListener != null) ? true : false);
        if (flag1) {
            stopListener.expandItem(stopItem);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null stop the getters are skipped and the defaults below stand, so the label,
        // stop time, rider names, ETA group and stopAddress are GONE and the sub-address colour is
        // used.
        UpcomingStopPointUiData stopItem = mStopItem;
        boolean oFStopItemIsApplicableForTimeliness = false;
        boolean oFStopItemIsBoldTitles = false;
        boolean isIsScheduledForTask = false;
        boolean isIsEtaVisible = false;
        boolean isIsArrivedOrPending = false;
        java.lang.String stopItemRiderNamesString = null;
        java.lang.String stopItemEtaLabel = null;
        int stopItemTitle = 0;
        java.lang.String stopItemTimeText = null;
        java.lang.String stopItemAddress = null;
        int stopItemTitleResInt = 0;
        int stopItemIconInt = 0;
        int stopItemEtaTextColorResInt = 0;
        int oFStopItemIsBoldTitlesViewTsStopTimeEtaViewTimeColorViewAfterViewTimeColor = 0;
        int oFStopItemIsBoldTitlesViewTsStopAddressEtaViewTitleColorViewAfterTitleColor = 0;
        int stopItemShouldShowRiderNamesViewVISIBLEViewGONE = 0;
        int bindingAdapterImplAppStopItemIsScheduledForTaskViewVISIBLEViewGONE = 0;
        int etaContainerViewVISIBLEViewGONE = 0;
        int labelVisibility = 0;
        java.lang.Integer stopItemTimelinessDataB = null;
        int stopItemTimelinessDataA = 0;
        int stopTimeStartDrawable = 0;
        // Stop-driven values are recomputed only when bit 0x1 or 0x4 is set; a listener-only pass
        // skips this and all view writes below.
        if ((dirtyFlags & 0x5L) != 0) {
            StopLabel stopItemLabelState = null;
            boolean stopItemShouldShowRiderNames = false;
            TimelinessData stopItemTimelinessData = null;
            if (stopItem != null) {
                oFStopItemIsApplicableForTimeliness = stopItem.isApplicableForTimeliness();
                oFStopItemIsBoldTitles = stopItem.isBoldTitles();
                stopItemRiderNamesString = stopItem.getRiderNamesString();
                stopItemLabelState = stopItem.getTaskLabel();
                stopItemShouldShowRiderNames = stopItem.shouldShowRiderNames();
                stopItemTimelinessData = stopItem.getStopConfig();
                isIsScheduledForTask = stopItem.shouldShowTimeText();
                stopItemEtaLabel = stopItem.getEtaLabel();
                stopItemTitle = stopItem.getTitle();
                stopItemTimeText = stopItem.getTimeText();
                stopItemAddress = stopItem.getAddress();
                stopItemTitleResInt = stopItem.getTitleColor();
                isIsEtaVisible = stopItem.isEtaShown();
                isIsArrivedOrPending = stopItem.isArrivedOrPending();
                stopItemIconInt = stopItem.getIcon();
                stopItemEtaTextColorResInt = stopItem.getEtaTextColor();
            }
            // The bits ORed in these branches go only into the local copy and record which side of
            // each condition was taken; of them, only 0x400 and 0x40000 are tested later.
            if ((dirtyFlags & 0x5L) != 0) {
                if(oFStopItemIsApplicableForTimeliness) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(oFStopItemIsBoldTitles) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(stopItemShouldShowRiderNames) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(isIsScheduledForTask) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(isIsEtaVisible) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(isIsArrivedOrPending) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

            // Bold titles pick the arrived text colour for stopDistance and stopExtra, otherwise
            // the sub-address colour; each is resolved through that view's own resources.
            oFStopItemIsBoldTitlesViewTsStopTimeEtaViewTimeColorViewAfterViewTimeColor = oFStopItemIsBoldTitles ? ViewDataBinding.getColorFromResource(this.stopDistance, via.viavan.driver.R.color.current_stop_point_arrived_text_color) : ViewDataBinding.getColorFromResource(this.stopDistance, via.viavan.driver.R.color.current_stop_point_sub_address_color);

            oFStopItemIsBoldTitlesViewTsStopAddressEtaViewTitleColorViewAfterTitleColor = oFStopItemIsBoldTitles ? ViewDataBinding.getColorFromResource(this.stopExtra, via.viavan.driver.R.color.current_stop_point_arrived_text_color) : ViewDataBinding.getColorFromResource(this.stopExtra, via.viavan.driver.R.color.current_stop_point_sub_address_color);

            // A stop with no task label hides stopWindow, even though its text comes from
            // getTitle.
            boolean isLabelUnset = (stopItemLabelState == null);

            stopItemShouldShowRiderNamesViewVISIBLEViewGONE = stopItemShouldShowRiderNames ? android.view.View.VISIBLE : android.view.View.GONE;

            // stopAddress visibility follows shouldShowTimeText, stopNote follows
            // shouldShowRiderNames and stopDetailsGroup follows isEtaShown.
            bindingAdapterImplAppStopItemIsScheduledForTaskViewVISIBLEViewGONE = isIsScheduledForTask ? android.view.View.VISIBLE : android.view.View.GONE;

            etaContainerViewVISIBLEViewGONE = isIsEtaVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            if((dirtyFlags & 0x5L) != 0) {
                if(isLabelUnset) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // Without a stop config the tint stays 0 and the icon null, which safeUnbox turns into
            // drawable 0.
            if(stopItemTimelinessData != null) {
                    stopItemTimelinessDataA = stopItemTimelinessData.getTimelinessColor();
                    stopItemTimelinessDataB = stopItemTimelinessData.getTimelinessIcon();
            }

            labelVisibility = isLabelUnset ? android.view.View.GONE : android.view.View.VISIBLE;
            stopTimeStartDrawable = ViewDataBinding.safeUnbox(stopItemTimelinessDataB);
        }
        // stopTime always gets the timeliness icon, but stopAddress gets it only when the stop is
        // applicable for timeliness; otherwise safeUnbox(null) yields 0.
        int stopAddressStartDrawable = (dirtyFlags & 0x5L) != 0 ? ViewDataBinding.safeUnbox(oFStopItemIsApplicableForTimeliness ? stopItemTimelinessDataB : null) : 0;

        // the stop time is shown only for an arrived or pending stop that is not scheduled for a task and shows no ETA
        boolean isArrivedAndNotScheduled;
        // Bit 0x400 is set above only when isArrivedOrPending is true, and the block below forces
        // false for other stops as well.
        if ((dirtyFlags & 0x400L) != 0) {
            isArrivedAndNotScheduled = !isIsScheduledForTask;
        } else {
            isArrivedAndNotScheduled = false;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (!isIsArrivedOrPending) {
                isArrivedAndNotScheduled = false;
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(isArrivedAndNotScheduled) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        } else {
            isArrivedAndNotScheduled = false;
        }
        boolean showStopTime;
        // Example: arrived true, shouldShowTimeText false, isEtaShown false gives
        // isArrivedAndNotScheduled true, bit 0x40000, showStopTime true and VISIBLE; with
        // isEtaShown true, showStopTime is false and stopTime GONE.
        if ((dirtyFlags & 0x40000L) != 0) {
            showStopTime = !isIsEtaVisible;
        } else {
            showStopTime = false;
        }
        int stopTimeVisibility;
        if ((dirtyFlags & 0x5L) != 0) {
            if (!isArrivedAndNotScheduled) {
                showStopTime = false;
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(showStopTime) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            stopTimeVisibility = showStopTime ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            stopTimeVisibility = 0;
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // stopName receives the address, stopAddress the ETA label and stopDistance the time
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stopName, stopItemAddress);
            this.stopTime.setVisibility(stopTimeVisibility);
            BindingAdapters.setStartDrawable(this.stopTime, stopTimeStartDrawable);
            BindingAdapters.setDrawableTint(this.stopTime, stopItemTimelinessDataA);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stopAddress, stopItemEtaLabel);
            this.stopAddress.setVisibility(bindingAdapterImplAppStopItemIsScheduledForTaskViewVISIBLEViewGONE);
            BindingAdapters.setBold(this.stopAddress, oFStopItemIsBoldTitles);
            BindingAdapters.setTextColorRes(this.stopAddress, stopItemEtaTextColorResInt);
            BindingAdapters.setStartDrawable(this.stopAddress, stopAddressStartDrawable);
            BindingAdapters.setDrawableTint(this.stopAddress, stopItemTimelinessDataA);
            BindingAdapters.setImageResource(this.stopIcon, stopItemIconInt);
            // Child variables are set before executeBindingsOn at the end, so the included layouts
            // bind the new stop in this same pass.
            this.mboundView21.setStopItemHandler(stopItem);
            this.mboundView211.setStopData(stopItem);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stopNote, stopItemRiderNamesString);
            this.stopNote.setVisibility(stopItemShouldShowRiderNamesViewVISIBLEViewGONE);
            this.stopDetailsGroup.setVisibility(etaContainerViewVISIBLEViewGONE);
            this.stopExtra.setTextColor(oFStopItemIsBoldTitlesViewTsStopAddressEtaViewTitleColorViewAfterTitleColor);
            BindingAdapters.setBold(this.stopExtra, oFStopItemIsBoldTitles);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stopDistance, stopItemTimeText);
            this.stopDistance.setTextColor(oFStopItemIsBoldTitlesViewTsStopTimeEtaViewTimeColorViewAfterViewTimeColor);
            BindingAdapters.setBold(this.stopDistance, oFStopItemIsBoldTitles);
            // TextView.setText(int) treats the getTitle value as a string resource id.
            this.stopWindow.setText(stopItemTitle);
            this.stopWindow.setVisibility(labelVisibility);
            BindingAdapters.setTextColorRes(this.stopWindow, stopItemTitleResInt);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only a full invalidate installs the click listener on the root view.
            this.mboundView2.setOnClickListener(mCallback35);
        }
        // Each included binding is run on every pass, even when this row's mask left its own views
        // untouched.
        executeBindingsOn(this.mboundView21);
        executeBindingsOn(this.mboundView211);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 183 and 189 are the ids the two setters pass to notifyPropertyChanged; a value of the
        // wrong type fails the cast with ClassCastException, and any other id returns false.
        if (183 == variableId) {
            setStopItem((UpcomingStopPointUiData) variable);
        } else if (189 == variableId) {
            setStopListener((UpcomingStopsViewModel.ExpandListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
