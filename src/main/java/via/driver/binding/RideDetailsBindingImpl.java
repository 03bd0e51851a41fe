/*
 * Binds a header layout to a MenuViewModel and its MenuHeaderUiData item: title, plate text, line
 * name, car and status icons, plus an included header_status binding that receives the item.
 * executeBindings takes and clears dirtyFlags, derives visibilities from the item's flags (the
 * change-plate text is hidden whenever the plate is), and attaches a cached touch handler that
 * delegates to the view model. It also installs two ClickForwarder listeners that call back into
 * onItemClick with ids 1 and 2. Bit 0x8 is the full-rebind bit, and masks 0xa and 0xc pair it with
 * bits 0x2 and 0x4.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.menu.MenuViewModel;

import via.viavan.driver.R;

public class RideDetailsBindingImpl extends RideDetailsBinding implements ClickForwarder.OnItemClickListener {

    private final View.OnClickListener retryListener;
    private final View.OnClickListener closeListener;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine binding slots; the only include is header_status, in slot 8 under root slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
                    new String[] {"header_status"},
                    new int[] {8},
                    new int[] {R.layout.header_status}
                     );
        sViewsWithIds = null;
    }

    /**
     * Created on the first pass that has a non-null view model, then reused and retargeted on
     * later passes.
     */
    private StopTouchHandler mItemCarIconTouchHandler;

    /**
     * 0x1 marks a header-status change and 0x8 a full rebind; bits 0x10 to 0x800 are only ever set
     * on the local copy inside executeBindings.
     */
    private long dirtyFlags;

    /**
     * Slot 1 is not passed to the base, so this class keeps it itself.
     */
    private final ImageView headerIcon;

    public RideDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private boolean onHeaderStatusChanged(ViewModelOnlyBinding headerStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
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
        if (mIncludedBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Pending bits are replaced by 0x8, which both 0xa and 0xc contain, so the next pass
            // rebinds every view and reattaches the click listeners.
            dirtyFlags = 0x8L;
        }
        mIncludedBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onHeaderStatusChanged((ViewModelOnlyBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mIncludedBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void onItemClick(int sourceId, View clickedView) {
        switch (sourceId) {
            case 2:
                {
                    MenuViewModel mViewModel = this.mViewModel;
                    boolean viewModelNonNull1 = mViewModel != null;
                    if (viewModelNonNull1) {
                        mViewModel.onChangePlateClicked();
                    }
                    break;
                }
            case 1:
                {
                    MenuViewModel mViewModel = this.mViewModel;
                    boolean viewModelNonNull2 = mViewModel != null;
                    if (viewModelNonNull2) {
                        mViewModel.onRefreshRequested();
                    }
                    break;
                }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swap under the lock so bits set during this pass start a new pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MenuViewModel.MenuHeaderUiData item = this.mItem;
        MenuViewModel mViewModel = this.mViewModel;
        String itemLineName = null;
        String itemTitle = null;
        String itemPlateNumberFullText = null;
        boolean itemShowPlate = false;
        int itemCarIconRes = 0;
        int itemStatusIconRes = 0;
        boolean itemShowLineName = false;
        int plateNumberVisibility = 0;
        int lineNameVisibility = 0;
        StopTouchHandler mItemCarIconTouchHandlerOnTouch = null;
        boolean changePlateAvailable = false;
        int changePlateVisibility = 0;
        // With a null item every value keeps its default: texts become null, icon resources 0, and
        // both visibilities GONE.
        if ((dirtyFlags & 0xaL) != 0) {
            if (item != null) {
                itemLineName = item.getLineName();
                itemTitle = item.getTitle();
                itemPlateNumberFullText = item.getPlateNumberFullText();
                itemShowPlate = item.shouldShowPlate();
                itemCarIconRes = item.getCarIconRes();
                itemStatusIconRes = item.getStatusIconRes();
                itemShowLineName = item.isShowLineName();
            }
            // These bits go only onto the local copy to steer later checks in this pass; 0x80
            // limits the changePlateAvailable read to when the plate is shown.
            if ((dirtyFlags & 0xaL) != 0) {
                if (itemShowPlate) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (itemShowLineName) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            plateNumberVisibility = (itemShowPlate) ? View.VISIBLE : View.GONE;
            lineNameVisibility = (itemShowLineName) ? View.VISIBLE: View.GONE;
        }
        // With a null view model the handler stays null, which clears the view's touch listener
        // below.
        if ((dirtyFlags & 0xcL) != 0) {
            if (mViewModel != null) {
                mItemCarIconTouchHandlerOnTouch = this.mItemCarIconTouchHandler;
                if (mItemCarIconTouchHandlerOnTouch == null) {
                    mItemCarIconTouchHandlerOnTouch = new StopTouchHandler();
                    this.mItemCarIconTouchHandler = mItemCarIconTouchHandlerOnTouch;
                }
                // For a non-null model setValue returns the handler itself, so the view gets the
                // cached instance.
                mItemCarIconTouchHandlerOnTouch = mItemCarIconTouchHandlerOnTouch.setValue(mViewModel);
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            if (item != null) {
                changePlateAvailable = item.isChangePlateAvailable();
            }
        }
        // Example: plate shown with change available gives VISIBLE; plate shown without it, or
        // plate hidden, gives GONE.
        if ((dirtyFlags & 0xaL) != 0) {
            // Changing the plate is only offered while the plate is shown
            if (!itemShowPlate) {
                changePlateAvailable = false;
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (changePlateAvailable) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            changePlateVisibility = (changePlateAvailable) ? View.VISIBLE : View.GONE;
        }
        // The listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.leadingImage.setOnClickListener(retryListener);
            this.headerText.setOnClickListener(closeListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.trailingImage.setOnTouchListener(mItemCarIconTouchHandlerOnTouch);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.setImageResource(this.trailingImage, itemCarIconRes);
            this.headerText.setVisibility(changePlateVisibility);
            TextViewBindingAdapter.setText(this.mFooterText, itemLineName);
            this.mFooterText.setVisibility(lineNameVisibility);
            BindingAdapters.setImageResourceFallback(this.headerIcon, itemStatusIconRes);
            TextViewBindingAdapter.setText(this.mSubtitleText, itemPlateNumberFullText);
            this.mSubtitleText.setVisibility(plateNumberVisibility);
            this.mIncludedBar.setViewModel(item);
            TextViewBindingAdapter.setText(this.mTitleText, itemTitle);
        }
        // The include is flushed after it has received the item.
        executeBindingsOn(this.mIncludedBar);
    }

    private RideDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[2]
                , (ImageView) bindings[5]
                , (TextView) bindings[7]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (ViewModelOnlyBinding) bindings[8]
                , (TextView) bindings[3]
        );
        // Replaced by the invalidateAll call that ends the constructor.
        this.dirtyFlags = 0xffffffffffffffffL;
        this.leadingImage.setTag(null);
        this.trailingImage.setTag(null);
        this.headerText.setTag(null);
        this.mLayout.setTag(null);
        this.mFooterText.setTag(null);
        this.headerIcon =  (ImageView) bindings[1];
        this.headerIcon.setTag(null);
        this.mSubtitleText.setTag(null);
        setContainedBinding(this.mIncludedBar);
        this.mTitleText.setTag(null);
        setRootTag(root);
        // Built before invalidateAll so the scheduled pass has them to attach; each passes its
        // click and id to onItemClick.
        this.closeListener = new ClickForwarder(this, 2);
        this.retryListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    /**
     * Forwards touches to the held MenuViewModel, whose return value decides whether the touch is
     * consumed. setValue returns null for a null model so the binding clears the listener instead
     * of installing a handler without a target.
     */
    public static class StopTouchHandler implements View.OnTouchListener{
        private MenuViewModel value;
        public StopTouchHandler setValue(MenuViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            return this.value.onTouch(arg0, arg1);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable can be set by id here; every call returns false.
        return false;
    }
}
