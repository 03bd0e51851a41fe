/*
 * Keeps the views of one row in step with a menu state object and forwards the row's clicks and
 * touches to a menu view model. Property change notices set bits in a shared dirty mask under the
 * object's lock. A later rebind takes a snapshot of the mask and clears it, then refreshes only
 * the views whose bits are set. Bit 0x2000 stands for "refresh everything", and every mask tested
 * during a rebind includes it. Click listeners pass a source id to onItemClick, which picks the
 * view model action to run.
 */
package via.driver.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import via.driver.general.config.CityFeatureToggles;
import via.driver.clicks.ClickForwarder;
import via.driver.model.driver.ShiftStatus;
import via.driver.ui.adapter.BindingAdapters;
import via.viavan.driver.R;

/**
 * Listens for forwarded clicks itself, so the three click forwarders created in the constructor
 * can report back with their source id.
 */
public class StopItemBinding2Impl extends StopItemBinding2 implements ClickForwarder.OnItemClickListener  {

    /**
     * Null because this row has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null because every bound view is found through its binding tag, with no extra id lookup.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout constraintRoot;
    /**
     * Set as the action button's click listener; it forwards source id 3, which ends a break.
     */
    @NonNull
    private final android.view.View.OnClickListener clickListener3;
    /**
     * Set as the icon view's click listener; it forwards source id 1, which requests a refresh.
     */
    @NonNull
    private final android.view.View.OnClickListener clickListener1;
    /**
     * Set as the title view's click listener; it forwards source id 2, which changes the plate.
     */
    @NonNull
    private final android.view.View.OnClickListener clickListener2;
    // listeners
    private StopItemBinding2Impl.TouchHandler touchHandler;
    /**
     * Bit mask of pending work. Bit 0x1 means the item object was replaced, bits 0x4 to 0x1000
     * each mean one item property changed, and 0x2000 means refresh all. The constructor
     * overwrites the starting value of -1 through invalidateAll.
     */
    private long dirtyFlags = -1L;
    
    public StopItemBinding2Impl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Finds the 11 tagged views under the root view, and the private constructor then casts
        // them by array index.
        this(component, view, ViewDataBinding.mapBindings(component, view, 11, includes, viewsWithIds));
    }
    
    private StopItemBinding2Impl(DataBindingComponent component, View view, Object[] objects) {
        // The 1 passed to the superclass is the count of observed fields; only the item, local
        // field 0, is observed.
        super(component, view, 1, (ImageView) objects[2], (MaterialButton) objects[10], (ConstraintLayout) objects[1], (ImageView) objects[7], (TextView) objects[9], (TextView) objects[8], (TextView) objects[6], (TextView) objects[5], (TextView) objects[4], (TextView) objects[3]);
        // Each view's tag is cleared once it has been found, so the tag used to locate the view is
        // not left on it.
        this.iconView.setTag(null);
        this.actionButton.setTag(null);
        this.rootLayout.setTag(null);
        this.categoryIcon.setTag(null);
        // Index 0 is the outer root layout; it is kept only so its tag can be cleared.
        this.constraintRoot = (ConstraintLayout) objects[0];
        this.constraintRoot.setTag(null);
        this.titleView.setTag(null);
        this.timeView.setTag(null);
        this.bodyView.setTag(null);
        this.subtitleView.setTag(null);
        this.detailView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(view);
        // Each forwarder carries a fixed source id that onItemClick uses in its switch.
        this.clickListener3 = new ClickForwarder(this, 3);
        this.clickListener1 = new ClickForwarder(this, 1);
        this.clickListener2 = new ClickForwarder(this, 2);
        // Must run last so that the first rebind sees the listeners already built and marks every
        // view as needing a refresh.
        invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {

        // Reads the mask under the same lock the writers use; any nonzero bit means some view is
        // stale.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    
    }
    
    @Override
    public void invalidateAll() {

        synchronized (this) {
                // Assigns the mask rather than ORing into it, because 0x2000 is part of every mask
                // tested during a rebind and so already covers each other bit.
                dirtyFlags = 0x2000L;
        }
        requestRebind();

    }
    
    /**
     * Returns true when the change was recorded, which tells the framework a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

    // Only local field 0, the menu state item, is observed; any other id is reported as not
    // handled.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelItem((via.driver.menu.MenuViewModel.MenuState) object, fieldId);
    }
    return false;
    
    }

    /**
     * Maps each property id to its own dirty bit. Id 0 means the whole object changed and sets bit
     * 0x1, which every item mask includes. An id with no matching branch returns false and marks
     * nothing.
     */
    private boolean onChangeViewModelItem(via.driver.menu.MenuViewModel.MenuState ViewModelItem, int fieldId) {

        if (fieldId == 0) {
        synchronized (this) {
                dirtyFlags |= 0x1L;
            return true;
        }
        }
        else if (fieldId == 238) {
                synchronized (this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
            else if (fieldId == 280) {
                    synchronized (this) {
                            dirtyFlags |= 0x8L;
                    }
                    return true;
                }
                else if (fieldId == 13) {
                        synchronized (this) {
                                dirtyFlags |= 0x10L;
                        }
                        return true;
                    }
                    else if (fieldId == 14) {
                            synchronized (this) {
                                    dirtyFlags |= 0x20L;
                            }
                            return true;
                        }
                        else if (fieldId == 267) {
                                synchronized (this) {
                                        dirtyFlags |= 0x40L;
                                }
                                return true;
                            }
                            else if (fieldId == 16) {
                                    synchronized (this) {
                                            dirtyFlags |= 0x80L;
                                    }
                                    return true;
                                }
                                else if (fieldId == 207) {
                                        synchronized (this) {
                                                dirtyFlags |= 0x100L;
                                        }
                                        return true;
                                    }
                                    else if (fieldId == 72) {
                                            synchronized (this) {
                                                    dirtyFlags |= 0x200L;
                                            }
                                            return true;
                                        }
                                        else if (fieldId == 221) {
                                                synchronized (this) {
                                                        dirtyFlags |= 0x400L;
                                                }
                                                return true;
                                            }
                                            else if (fieldId == 17) {
                                                    synchronized (this) {
                                                            dirtyFlags |= 0x800L;
                                                    }
                                                    return true;
                                                }
                                                else if (fieldId == 41) {
                                                        synchronized (this) {
                                                                dirtyFlags |= 0x1000L;
                                                        }
                                                        return true;
                                                    }
        // Property ids not listed above leave the views untouched.
        return false;
    
    }
    
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read once into a local, so the null check and the call below use the
        // same reference.
        via.driver.menu.MenuViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // Source ids match the forwarders built in the constructor: 1 for the icon view, 2 for the
        // title view, 3 for the action button. Any other id does nothing.
        switch(sourceId) {
            case 1: {

                // A click that arrives while no view model is set is dropped instead of throwing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Runs on a click of the icon view.
                    viewModel.onRefreshRequested();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Runs on a click of the title view.
                    viewModel.onChangePlateClicked();
                }
                break;
            }
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Runs on a click of the action button.
                    viewModel.onEndBreakClicked();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock. A change that arrives while views are
        // being updated then sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Snapshot of both bound objects. Every read below uses these locals, so the whole pass
        // works from the same objects.
        via.driver.menu.MenuViewModel.MenuState viewModelItem = this.viewModelItem;
        via.driver.menu.MenuViewModel viewModel = this.viewModel;
        Drawable carNumberBackground;
        Drawable driverStatusBackground;
        java.lang.Long viewModelItemLastRideId;
        java.lang.String bodyViewAndroidRContextGetStringRStringMenuTextVanNumber;
        int isBreakAvailableTrueViewVISIBLEViewGONE;
        java.lang.String viewModelItemCallSign;
        boolean viewModelItemIsFlexRide;
        java.lang.String viewModelItemStatusText;
        int isLockedViewModelItemVisibilityGone;
        int viewModelItemStatusColor;
        java.lang.String viewModelItemSupplierName;
        java.lang.String viewModelItemDriverName;

        // 0x37fd has every item bit plus 0x2000, but leaves out 0x2 and 0x800. A change to only
        // the view model or to the break-availability property therefore skips all of these item
        // reads.
        if ((dirtyFlags & 0x37fdL) != 0) {

            // Mask 0x2005 covers a full refresh, a replaced item, or a shift status change. With a
            // null item the status compares as null, which is not OFF, so the online drawables are
            // used.
            if ((dirtyFlags & 0x2005L) != 0) {

                    // read viewModelItem.getShiftStatus() != ShiftStatus.OFF
                    boolean isOnline = (viewModelItem != null ? viewModelItem.getShiftStatus() : null) != ShiftStatus.OFF;
                if((dirtyFlags & 0x2005L) != 0) {
                    if(isOnline) {
                            dirtyFlags |= 0x800000L | 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L | 0x1000000L;
                    }
                }

                    // For example, a shift status of OFF selects the offline car number drawable
                    // here and the offline status drawable on the next line.
                    carNumberBackground = AppCompatResources.getDrawable(bodyView.getContext(), isOnline ? R.drawable.car_number_onlin : R.drawable.car_number_offlin);
                    driverStatusBackground = AppCompatResources.getDrawable(rootLayout.getContext(), isOnline ? R.drawable.driver_status_online : R.drawable.driver_status_offline);
            }
            else {
                    carNumberBackground = null;
                    driverStatusBackground = null;
            }
            // Mask 0x2081 ties the van number text to the last ride id.
            if ((dirtyFlags & 0x2081L) != 0) {

                    // read viewModelItem.getLastRideId()
                    viewModelItemLastRideId = viewModelItem != null ? viewModelItem.getLastRideId() : null;
                    // The last ride id is passed as the format argument even when it is null.
                    bodyViewAndroidRContextGetStringRStringMenuTextVanNumber = bodyView.getResources().getString(R.string.menu_text_van_number, viewModelItemLastRideId);
            }
            else {
                    viewModelItemLastRideId = null;
                    bodyViewAndroidRContextGetStringRStringMenuTextVanNumber = null;
            }
            // Mask 0x3001 ties the action button's visibility to canEndBreak; a null item gives
            // false, so the button is GONE.
            if ((dirtyFlags & 0x3001L) != 0) {

                    // read viewModelItem.canEndBreak()
                    boolean viewModelItemCanEndBreak = viewModelItem != null ? viewModelItem.canEndBreak() : false;
                if((dirtyFlags & 0x3001L) != 0) {
                    if(viewModelItemCanEndBreak) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                    // read viewModelItem.canEndBreak() ? View.VISIBLE : View.GONE
                    isBreakAvailableTrueViewVISIBLEViewGONE = ((viewModelItemCanEndBreak) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            else {
                    // Only used when 0x3001 is clear, and in that case the action button is not
                    // touched.
                    isBreakAvailableTrueViewVISIBLEViewGONE = 0;
            }

                    // read viewModelItem.getCallSign()
                    viewModelItemCallSign = (dirtyFlags & 0x2401L) != 0 && viewModelItem != null ? viewModelItem.getCallSign() : null;

            // Here the null check is joined to the mask test, so a null item and a clean bit both
            // leave the status text null.
            if ((dirtyFlags & 0x2011L) != 0 && viewModelItem != null) {

                    // read viewModelItem.getStatusText()
                    viewModelItemStatusText = viewModelItem.getStatusText();
            }
            else {
                    viewModelItemStatusText = null;
            }
            // Mask 0x2181 covers the flex flag. Bit 0x40000, set when the ride is not flex, is
            // what later enables the van number checks.
            if ((dirtyFlags & 0x2181L) != 0) {

                    // read viewModelItem.isFlexRide()
                    viewModelItemIsFlexRide = viewModelItem != null ? viewModelItem.isFlexRide() : false;
                if((dirtyFlags & 0x2181L) != 0) {
                        if(viewModelItemIsFlexRide) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                }
            }
            else {
                    viewModelItemIsFlexRide = false;
            }
            // Mask 0x2021 ties the detail view's visibility to isLocked: VISIBLE when locked, GONE
            // otherwise.
            if ((dirtyFlags & 0x2021L) != 0) {

                    // read viewModelItem.isLocked()
                    boolean viewModelItemIsLocked = viewModelItem != null ? viewModelItem.isLocked() : false;
                if((dirtyFlags & 0x2021L) != 0) {
                        if(viewModelItemIsLocked) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                }

                    // read viewModelItem.isLocked() ? View.VISIBLE : View.GONE
                    isLockedViewModelItemVisibilityGone = ((viewModelItemIsLocked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            else {
                    isLockedViewModelItemVisibilityGone = 0;
            }
            // Falls back to 0 when the item is null or the bit is clear; the image is only set
            // when 0x2201 is present.
            if ((dirtyFlags & 0x2201L) != 0 && viewModelItem != null) {

                    // read viewModelItem.getStatusColor()
                    viewModelItemStatusColor = viewModelItem.getStatusColor();
            }
            else {
                    viewModelItemStatusColor = 0;
            }
            // Supplier name feeds the status view under mask 0x2009.
            if ((dirtyFlags & 0x2009L) != 0 && viewModelItem != null) {

                    // read viewModelItem.getSupplierName()
                    viewModelItemSupplierName = viewModelItem.getSupplierName();
            }
            else {
                    viewModelItemSupplierName = null;
            }
            // Driver name feeds the subtitle view under mask 0x2041.
            if ((dirtyFlags & 0x2041L) != 0 && viewModelItem != null) {

                    // read viewModelItem.getDriverName()
                    viewModelItemDriverName = viewModelItem.getDriverName();
            }
            else {
                    viewModelItemDriverName = null;
            }
        }
        else {
                // No item bit is set, so every item-derived value takes a default; the view
                // updates below are gated by the same masks and will not apply these defaults.
                isBreakAvailableTrueViewVISIBLEViewGONE = 0;
                viewModelItemStatusColor = 0;
                viewModelItemIsFlexRide = false;
                isLockedViewModelItemVisibilityGone = 0;
                carNumberBackground = null;
                viewModelItemStatusText = null;
                driverStatusBackground = null;
                viewModelItemLastRideId = null;
                bodyViewAndroidRContextGetStringRStringMenuTextVanNumber = null;
                viewModelItemCallSign = null;
                viewModelItemSupplierName = null;
                viewModelItemDriverName = null;
        }
        StopItemBinding2Impl.TouchHandler viewModelOnTouchListener;
        // The touch listener is rebuilt only on a full refresh or on bit 0x2, and only when a view
        // model exists.
        if ((dirtyFlags & 0x2002L) != 0 && viewModel != null) {
                // One handler per binding is reused; each pass only points it at the current view
                // model.
                StopItemBinding2Impl.TouchHandler handler = this.touchHandler;
                if (handler == null) {
                        handler = new StopItemBinding2Impl.TouchHandler();
                        this.touchHandler = handler;
                }
                viewModelOnTouchListener = handler.withModel(viewModel);
        }
        else {
                // A null listener removes any earlier touch handling from the category icon.
                viewModelOnTouchListener = null;
        }
        // Mask 0x2801 covers break availability. The feature toggle is read here so that bit
        // 0x200000000 records whether bus route selection is disabled.
        if ((dirtyFlags & 0x2801L) != 0) {
                if ((dirtyFlags & 0x2000L) != 0) {
                        dirtyFlags |= !CityFeatureToggles.isBusRouteSelectionEnabled() ? 0x80000000L : 0x40000000L;
                }
                if ((dirtyFlags & 0x2801L) != 0) {
                        if (!CityFeatureToggles.isBusRouteSelectionEnabled()) {
                                dirtyFlags |= 0x200000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000000L;
                        }
                }
        }
        boolean viewModelItemIsBreakAvailable;
        boolean viewModelItemJavaLangObjectNull;
        // Enters when either the break check (0x200000000) or the non-flex van number check
        // (0x40000) has been marked above.
        if ((dirtyFlags & 0x200040000L) != 0) {
                // isBreakAvailable is read only while bus route selection is disabled; otherwise
                // it stays false.
                if ((dirtyFlags & 0x200000000L) != 0 && viewModelItem != null) {
                        // read viewModelItem.isBreakAvailable()
                        viewModelItemIsBreakAvailable = viewModelItem.isBreakAvailable();
                }
                else {
                        viewModelItemIsBreakAvailable = false;
                }
                // Runs only for a ride that is not flex. The last ride id is read again here,
                // because the earlier read happens only under mask 0x2081.
                if ((dirtyFlags & 0x40000L) != 0) {
                        if (viewModelItem != null) {
                                viewModelItemLastRideId = viewModelItem.getLastRideId();
                        }
                        // read viewModelItem.getLastRideId() == null
                        viewModelItemJavaLangObjectNull = (viewModelItemLastRideId) == (null);
                        // A non-null id sets 0x100000, which lets the zero test below run.
                        if (viewModelItemJavaLangObjectNull) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                }
                else {
                        viewModelItemJavaLangObjectNull = false;
                }
        }
        else {
                viewModelItemJavaLangObjectNull = false;
                viewModelItemIsBreakAvailable = false;
        }
        // Worked case: with the toggle disabled and isBreakAvailable true the title view is
        // VISIBLE; if either condition fails it is GONE.
        long titleViewVisibilityFlags = dirtyFlags & 0x2801L;
        int cityFeatureTogglesIsBusRouteSelectionEnabledViewGONEViewVISIBLE;
        if (titleViewVisibilityFlags != 0) {
                // the break action is never shown while bus route selection is enabled
                if (CityFeatureToggles.isBusRouteSelectionEnabled()) {
                        viewModelItemIsBreakAvailable = false;
                }
                dirtyFlags |= viewModelItemIsBreakAvailable ? 0x20000000L : 0x10000000L;
                cityFeatureTogglesIsBusRouteSelectionEnabledViewGONEViewVISIBLE = viewModelItemIsBreakAvailable ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        else {
                cityFeatureTogglesIsBusRouteSelectionEnabledViewGONEViewVISIBLE = 0;
        }
        // the van number is hidden when it is missing or zero
        boolean hideVanNumber = (dirtyFlags & 0x100000L) != 0 && ViewDataBinding.safeUnbox(viewModelItemLastRideId) == 0L;
        // Bit 0x40000 is present only when the ride was read as not flex in this pass.
        long vanNumberFlags = dirtyFlags & 0x40000L;
        int isFlexRideViewModelItemVisibilityGone;
        if (vanNumberFlags != 0) {
                // A null id also hides the number, because safeUnbox is never reached for it.
                if (viewModelItemJavaLangObjectNull) {
                        hideVanNumber = true;
                }
                dirtyFlags |= hideVanNumber ? 0x8000000L : 0x4000000L;
                // For example, an id of 0 or null gives INVISIBLE, which keeps the view's space in
                // the layout, and an id of 42 gives VISIBLE.
                isFlexRideViewModelItemVisibilityGone = hideVanNumber ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
        }
        else {
                isFlexRideViewModelItemVisibilityGone = 0;
        }
        // Same mask as the flex read, so the body view's visibility is refreshed whenever the flex
        // flag could have changed.
        long bodyViewVisibilityFlags = dirtyFlags & 0x2181L;
        if (bodyViewVisibilityFlags != 0) {
                // A flex ride overrides the van number result: GONE whatever the id is.
                if (viewModelItemIsFlexRide) {
                        isFlexRideViewModelItemVisibilityGone = android.view.View.GONE;
                }
        }
        else {
                isFlexRideViewModelItemVisibilityGone = 0;
        }
        // Listeners and the time view's visibility depend only on fixed state and the feature
        // toggle, so they are applied only on a full refresh.
        if ((dirtyFlags & 0x2000L) != 0) {

            this.iconView.setOnClickListener(this.clickListener1);
            this.actionButton.setOnClickListener(this.clickListener3);
            this.titleView.setOnClickListener(this.clickListener2);
            // The time view is shown only while bus route selection is disabled.
            this.timeView.setVisibility(!CityFeatureToggles.isBusRouteSelectionEnabled() ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            // Uses the canEndBreak result, not isBreakAvailable, so the action button and the
            // title view can differ.
            this.actionButton.setVisibility(isBreakAvailableTrueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2005L) != 0) {

            // The row background and the van number background are applied together, because both
            // come from the same online test.
            ViewBindingAdapter.setBackground(this.rootLayout, driverStatusBackground);
            ViewBindingAdapter.setBackground(this.bodyView, carNumberBackground);
        }
        if ((dirtyFlags & 0x2002L) != 0) {

            // Receives null when no view model is set, which clears the listener.
            this.categoryIcon.setOnTouchListener(viewModelOnTouchListener);
        }
        if ((dirtyFlags & 0x2201L) != 0) {

            // The status color value is handed to BindingAdapters.setImageResource as the image to
            // show.
            BindingAdapters.setImageResource(this.categoryIcon, viewModelItemStatusColor);
        }
        if ((dirtyFlags & 0x2801L) != 0) {

            // The result of the break and toggle checks above.
            this.titleView.setVisibility(cityFeatureTogglesIsBusRouteSelectionEnabledViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x2401L) != 0) {

            // The call sign goes into the time view.
            TextViewBindingAdapter.setText(this.timeView, viewModelItemCallSign);
        }
        if ((dirtyFlags & 0x2081L) != 0) {

            // The formatted van number goes into the body view.
            TextViewBindingAdapter.setText(this.bodyView, bodyViewAndroidRContextGetStringRStringMenuTextVanNumber);
        }
        if (bodyViewVisibilityFlags != 0) {

            // Shown, INVISIBLE or GONE, as worked out from the last ride id and the flex flag.
            this.bodyView.setVisibility(isFlexRideViewModelItemVisibilityGone);
        }
        if ((dirtyFlags & 0x2041L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, viewModelItemDriverName);
        }
        // The status text and the lock flag both update the detail view, under separate bits.
        if ((dirtyFlags & 0x2011L) != 0) {

            TextViewBindingAdapter.setText(this.detailView, viewModelItemStatusText);
        }
        if ((dirtyFlags & 0x2021L) != 0) {

            this.detailView.setVisibility(isLockedViewModelItemVisibilityGone);
        }
        // The supplier name goes into the status view.
        if ((dirtyFlags & 0x2009L) != 0) {

            TextViewBindingAdapter.setText(this.statusView, viewModelItemSupplierName);
        }
    }
    /**
     * Adapts a view model to the touch listener interface, so the listener can be switched to a
     * new model without creating a new object.
     */
    public static class TouchHandler implements android.view.View.OnTouchListener {
        private via.driver.menu.MenuViewModel value;
        public TouchHandler withModel(via.driver.menu.MenuViewModel value) {
            this.value = value;
            // Returns null for a null model, so the caller sets no listener and onTouch never
            // meets a null value through this path.
            return (value == null) ? null : this;
        }
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The model's return value decides whether the touch event is consumed.
            return this.value.onTouch(view, event);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id passed through this generic setter; the bound objects are read
        // from the viewModel and viewModelItem fields instead.
        return false;
    }
}
