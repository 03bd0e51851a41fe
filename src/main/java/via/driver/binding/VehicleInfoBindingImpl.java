/*
 * Binds a RiderCountViewModel to a rider-count card. Two LiveData strings fill titleText (the
 * drop-off total) and subtitleText (the pick-up total). Two LiveData booleans set each section's
 * arrow icon, background colour and list visibility. Changes arrive as bits in mDirtyFlags, set by
 * setVehicle, by the four registered LiveData through onFieldChange, or by invalidateAll;
 * executeBindings takes and clears those bits and recomputes and applies only the views they
 * cover. Taps on the two section headers pass through ClickForwarder into onItemClick, which asks
 * the view model to toggle that section, and the new value comes back through the same LiveData
 * path.
 */
package via.driver.binding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.clicks.ClickForwarder;
import via.driver.clicks.ClickForwarder.OnItemClickListener;
import via.driver.v2.vehicle.RiderCountViewModel;
import via.viavan.driver.R;

public class VehicleInfoBindingImpl extends VehicleInfoBinding implements OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Views with no binding expression are found by id and placed in slots 10–12 of the bindings
     * array, so the constructor can hand them to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ridersDroppedOffTitle, 10);
        sViewsWithIds.put(R.id.middleDivider, 11);
        sViewsWithIds.put(R.id.ridersPickedUpTitle, 12);
    }

    /**
     * Pending work as bits: 0x1 drop-off expanded, 0x2 pick-up total text, 0x4 drop-off total
     * text, 0x8 pick-up expanded, 0x10 vehicle replaced, 0x20 full rebind. It starts as all ones,
     * and every read or write happens under this object's lock.
     */
    private long mDirtyFlags = -1L;

    /**
     * Forwards taps on rootLayout to onItemClick with source id 2, which toggles the pick-up
     * section.
     */
    private final View.OnClickListener detailsClickListener;

    /**
     * Forwards taps on contentLayout to onItemClick with source id 1, which toggles the drop-off
     * section.
     */
    private final View.OnClickListener expandClickListener;

    public VehicleInfoBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // Scans the roots for 13 views: tagged views land in slots 0–9, and the id-only views land
        // in 10–12 as sViewsWithIds maps them.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 13, sIncludes, sViewsWithIds));
    }

    private VehicleInfoBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 4
            , ((TextView) bindings[3])
            , ((ImageView) bindings[4])
            , ((ConstraintLayout) bindings[2])
            , ((RecyclerView) bindings[5])
            , ((View) bindings[11])
            , ((ImageView) bindings[8])
            , ((ConstraintLayout) bindings[6])
            , ((RecyclerView) bindings[9])
            , ((TextView) bindings[7])
            , ((NestedScrollView) bindings[1])
            , ((TextView) bindings[10])
            , ((TextView) bindings[12])
            , ((View) bindings[0])
            );
        // The bound views' tags served only as markers for mapBindings and are reset to null here.
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        this.contentLayout.setTag(null);
        this.itemList.setTag(null);
        this.arrowImage.setTag(null);
        this.rootLayout.setTag(null);
        this.listView.setTag(null);
        this.subtitleText.setTag(null);
        this.scrollContainer.setTag(null);
        this.divider.setTag(null);
        setRootTag(roots);
        // These source ids must match the cases in onItemClick: 2 calls togglePickUpExpanded and 1
        // calls toggleDropOffExpanded.
        this.detailsClickListener = new ClickForwarder(this, 2);
        this.expandClickListener = new ClickForwarder(this, 1);
        // Sets the full-rebind bit 0x20, so the first executeBindings also attaches the two click
        // listeners.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than OR-ing into them, because 0x20 alone enters
                // every branch of executeBindings: each section mask includes it.
                mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 drop-off expanded, 1
        // pick-up total text, 2 drop-off total text, 3 pick-up expanded. Each handler sets the
        // matching dirty bit and returns true to ask for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIsExpanded((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeSubtitle((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeHasDetails((LiveData<Boolean>) object, fieldId);
        }
        // An unknown slot changes no flags and asks for no rebind.
        return false;
    }
    private boolean onChangeIsExpanded(LiveData<Boolean> MutableLiveData, int fieldId) {
        // Only fieldId 0, the LiveData value itself, marks the slot dirty; any other id returns
        // false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(LiveData<String> MutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(LiveData<String> MutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHasDetails(LiveData<Boolean> MutableLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setVehicle(RiderCountViewModel vehicle) {
        this.vehicle = vehicle;
        synchronized(this) {
                // 0x10 is part of every section mask, so a new view model makes executeBindings
                // re-read all four LiveData and move the observers onto them.
                mDirtyFlags |= 0x10L;
        }
        // 286 is the same variable id that setVariable sends to this setter.
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // The vehicle field is read at tap time, so a tap before setVehicle, or after it was set
        // to null, does nothing.
        switch(sourceId) {
            case 2: {
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                RiderCountViewModel viewmodel = vehicle;
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {
                    viewmodel.togglePickUpExpanded();
                }
                break;
            }
            case 1: {
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                RiderCountViewModel viewmodel = vehicle;
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {
                    viewmodel.toggleDropOffExpanded();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a change that lands while binding
            // runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RiderCountViewModel vehicle = this.vehicle;
        int droppedOffListVisibility = 0;
        Drawable droppedOffIcon = null;
        int droppedOffBackgroundColor = 0;
        String pickedUpSummary = null;
        String droppedOffSummary = null;
        int pickedUpListVisibility = 0;
        Drawable pickedUpIcon = null;
        int pickedUpBackgroundColor = 0;

        // 0x3f is the union of the six bits listed at mDirtyFlags; with none of them set, nothing
        // is computed or applied.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is drop-off expanded (0x1) plus vehicle (0x10) plus full (0x20). For example,
            // after setVehicle the flags are 0x10, and 0x10 & 0x31 = 0x10, so this section
            // recomputes.
            long droppedOffFlags = dirtyFlags & 0x31L;
            if (droppedOffFlags != 0) {
                LiveData<Boolean> droppedOffExpanded = null;
                if (vehicle != null) {
                    droppedOffExpanded = vehicle.getDropOffExpandedLiveData();
                }
                // Moves the slot-0 observer to the current LiveData, or drops it when there is no
                // vehicle, so later value changes reach onFieldChange as slot 0.
                updateLiveDataRegistration(0, droppedOffExpanded);
                // A missing LiveData or a null value unboxes to false, so the section shows
                // collapsed.
                boolean isDroppedOffExpanded = ViewDataBinding.safeUnbox(droppedOffExpanded != null ? droppedOffExpanded.getValue() : null);
                if (droppedOffFlags != 0) {
                    if (isDroppedOffExpanded) {
                        dirtyFlags |= 0x80L | 0x200L | 0x800L;
                    } else {
                        dirtyFlags |= 0x40L | 0x100L | 0x400L;
                    }
                }
                droppedOffListVisibility = isDroppedOffExpanded ? View.VISIBLE : View.GONE;
                Context context = this.iconImage.getContext();
                droppedOffIcon = isDroppedOffExpanded
                    ? androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_collapse)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_expand);
                // Grey_100 when the section is expanded and transparent when it is collapsed; the
                // same pair is used for the pick-up section below.
                droppedOffBackgroundColor = isDroppedOffExpanded
                    ? ViewDataBinding.getColorFromResource(this.contentLayout, R.color.grey_100)
                    : ViewDataBinding.getColorFromResource(this.contentLayout, R.color.transparent);
            }
            // 0x32 is pick-up text (0x2) plus vehicle plus full. With no vehicle or no value yet,
            // the text stays null and subtitleText is cleared.
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<String> pickedUpSummaryData = null;
                if (vehicle != null) {
                    pickedUpSummaryData = vehicle.getPickUpTotalTextLiveData();
                }
                updateLiveDataRegistration(1, pickedUpSummaryData);
                if (pickedUpSummaryData != null) {
                    pickedUpSummary = pickedUpSummaryData.getValue();
                }
            }
            // 0x34 is drop-off text (0x4) plus vehicle plus full; with no vehicle or no value,
            // titleText is cleared.
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<String> droppedOffSummaryData = null;
                if (vehicle != null) {
                    droppedOffSummaryData = vehicle.getDropOffTotalTextLiveData();
                }
                updateLiveDataRegistration(2, droppedOffSummaryData);
                if (droppedOffSummaryData != null) {
                    droppedOffSummary = droppedOffSummaryData.getValue();
                }
            }
            // 0x38 is pick-up expanded (0x8) plus vehicle plus full; the rest mirrors the drop-off
            // section, using slot 3 and the rootLayout, arrowImage and listView views.
            long pickedUpFlags = dirtyFlags & 0x38L;
            if (pickedUpFlags != 0) {
                LiveData<Boolean> pickedUpExpanded = null;
                if (vehicle != null) {
                    pickedUpExpanded = vehicle.getPickUpExpandedLiveData();
                }
                updateLiveDataRegistration(3, pickedUpExpanded);
                boolean isPickedUpExpanded = ViewDataBinding.safeUnbox(pickedUpExpanded != null ? pickedUpExpanded.getValue() : null);
                if (pickedUpFlags != 0) {
                    if (isPickedUpExpanded) {
                        dirtyFlags |= 0x2000L | 0x8000L | 0x20000L;
                    } else {
                        dirtyFlags |= 0x1000L | 0x4000L | 0x10000L;
                    }
                }
                pickedUpBackgroundColor = isPickedUpExpanded
                    ? ViewDataBinding.getColorFromResource(this.rootLayout, R.color.grey_100)
                    : ViewDataBinding.getColorFromResource(this.rootLayout, R.color.transparent);
                Context context = this.arrowImage.getContext();
                pickedUpIcon = isPickedUpExpanded
                    ? androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_collapse)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_expand);
                pickedUpListVisibility = isPickedUpExpanded ? View.VISIBLE : View.GONE;
            }
        }
        // Each view is written only under the same mask that computed its value, so a local still
        // holding its default is never applied.
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, droppedOffSummary);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, droppedOffIcon);
            ViewBindingAdapter.setBackground(this.contentLayout, Converters.convertColorToDrawable(droppedOffBackgroundColor));
            this.itemList.setVisibility(droppedOffListVisibility);
        }
        // Listeners are attached only on a full rebind; they call back into this binding rather
        // than into the vehicle, so replacing the vehicle doesn't need to reattach them.
        if ((dirtyFlags & 0x20L) != 0) {
            this.contentLayout.setOnClickListener(expandClickListener);
            this.rootLayout.setOnClickListener(detailsClickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.arrowImage, pickedUpIcon);
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(pickedUpBackgroundColor));
            this.listView.setVisibility(pickedUpListVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, pickedUpSummary);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this layout has no such variable.
        if (286 == variableId) {
            setVehicle((RiderCountViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
