/*
 * Binds one menu row to a ListMenuItem handler and a MenuClickHandler item. Each setter stores its
 * variable, sets a bit in a shared dirty mask and requests a rebind; executeBindings later takes
 * and clears that mask under the instance lock and pushes handler values into the views. Bit 0x1
 * marks the handler, 0x2 the item and 0x4 a full refresh, so only handler or full refreshes touch
 * the views. A tap on the row goes through a ClickForwarder to onItemClick, which reads both
 * variables at the moment of the tap.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import via.driver.clicks.ClickForwarder;
import via.driver.menu2.MenuClickHandler;
import via.driver.menu2.MenuItemV3;
import via.driver.ui.adapter.BindingAdapters;
import via.viavan.driver.R;

public class MenuDesignV3BindingImpl extends MenuDesignV3Binding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sViewsWithIds = new SparseIntArray();
        // Index 7 holds the arrow image, a view found by its id rather than by a binding tag;
        // mapBindings uses this entry to fill bindings[7].
        sViewsWithIds.put(R.id.imageViewArrow, 7);
    }
    // views
    private final ConstraintLayout mboundView0;
    /**
     * Receives the image loaded from the icon URL; iconImage is a separate view whose visibility
     * alone is bound.
     */
    private final android.widget.ImageView mboundView3;
    // listeners
    private final View.OnClickListener mCallback;
    // runtime
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever marks this binding dirty.
        return false ;
    }
    // batch write mask
    private long mDirtyFlags = -1;
    public MenuDesignV3BindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under the root and fills 8 slots, indexes 0 to 7, which
        // the private constructor casts to views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MenuDesignV3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags mapBindings used to find each bound view; setRootTag then ties the root
        // to this binding.
        this.menuItemRoot.setTag(null);
        this.detailsContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // A single listener serves the root row; it passes id 1 back to onItemClick, which ignores
        // the id because there is no other source.
        mCallback = new ClickForwarder(this, 1);
        // The mask starts with all bits set; this narrows it to the full-refresh bit 0x4 and
        // schedules the first executeBindings.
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
                // 0x4 on its own passes both the 0x5 check and the 0x4 check in executeBindings,
                // so every view is rewritten.
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void setItem(MenuClickHandler Item) {
        // Sets only 0x2, which executeBindings never tests, so a new item changes no view and is
        // used at the next tap.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setHandler(MenuItemV3.ListMenuItem Handler) {
        // 0x1 makes the next executeBindings call every handler getter again.
        this.stateHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(183);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int viewId, View view) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // handler
        MenuItemV3.ListMenuItem handler = stateHandler;
        // item
        MenuClickHandler item = this.item;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        itemJavaLangObjectNull = (item) != (null);
        handlerJavaLangObjectNull = (handler) != (null);
        // If either variable is still null the tap is dropped; for example, a tap after setHandler
        // but before setItem does nothing. Otherwise the item receives the handler's type.
        if (handlerJavaLangObjectNull && itemJavaLangObjectNull) {


            item.onListItemClick(handler.getType());
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the mask in one locked step means a setter that runs during this
            // pass sets fresh bits for another pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // handler
        MenuItemV3.ListMenuItem handler = stateHandler;
        // handler.getCountText()
        String handlerGetCountText = null;
        // handler.getItemBackgroundTint()
        Integer handlerGetItemBackgroundTint = null;
        // handler.hasCountText()
        boolean handlerHasCountText = false;
        // handler.getDefaultIcon()
        int handlerGetDefaultIcon = 0;
        // handler.getHasBackgroundColor() ? View.VISIBLE : View.GONE
        int handlerGetHasBackgroundColorViewVISIBLEViewGONE = 0;
        // handler.isPending()
        boolean handlerIsPending = false;
        // handler.getText()
        String handlerGetText = null;
        // handler.isPending() ? View.VISIBLE : View.GONE
        int handlerIsPendingViewVISIBLEViewGONE = 0;
        // handler.getHasBackgroundColor()
        boolean handlerGetHasBackgroundColor = false;
        // !handler.isPending()
        boolean handlerIsNotPending = false;
        // handler.hasCountText() ? View.VISIBLE : View.GONE
        int handlerHasCountTextViewVISIBLEViewGONE = 0;
        // handler.getBackgroundTint()
        Integer handlerGetBackgroundTint = null;
        // handler.getIconUrl()
        String handlerGetIconUrl = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null handler every value keeps its default (null texts and tints, icon 0,
                // false flags), so menuItemRoot, iconImage and titleText end up GONE and the root
                // stays clickable.
                if (handler != null) {
                    // read handler.hasCountText()
                    handlerHasCountText = handler.hasCountText();
                    // read handler.getItemBackgroundTint()
                    handlerGetItemBackgroundTint = handler.getItemBackgroundTint();
                    // read handler.getCountText()
                    handlerGetCountText = handler.getCountText();
                    // read handler.isPending()
                    handlerIsPending = handler.isPending();
                    // read handler.getBackgroundTint()
                    handlerGetBackgroundTint = handler.getBackgroundTint();
                    // read handler.getText()
                    handlerGetText = handler.getText();
                    // read handler.getDefaultIcon()
                    handlerGetDefaultIcon = handler.getDefaultIcon();
                    // read handler.getIconUrl()
                    handlerGetIconUrl = handler.getIconUrl();
                    // read handler.getHasBackgroundColor()
                    handlerGetHasBackgroundColor = handler.getHasBackgroundColor();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(handlerHasCountText) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(handlerIsPending) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(handlerGetHasBackgroundColor) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read handler.hasCountText() ? View.VISIBLE : View.GONE
                handlerHasCountTextViewVISIBLEViewGONE = handlerHasCountText ? android.view.View.VISIBLE : android.view.View.GONE;
                // read handler.isPending() ? View.VISIBLE : View.GONE
                handlerIsPendingViewVISIBLEViewGONE = handlerIsPending ? android.view.View.VISIBLE : android.view.View.GONE;
                // read !handler.isPending()
                handlerIsNotPending = !handlerIsPending;
                // read handler.getHasBackgroundColor() ? View.VISIBLE : View.GONE
                handlerGetHasBackgroundColorViewVISIBLEViewGONE = handlerGetHasBackgroundColor ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // 0x5 covers both a new handler and a full refresh.
        if ((dirtyFlags & 0x5L) != 0) {

                BindingAdapters.setBackgroundRes(this.menuItemRoot, handlerGetItemBackgroundTint);
                this.menuItemRoot.setVisibility(handlerGetHasBackgroundColorViewVISIBLEViewGONE);
                BindingAdapters.setBackgroundTintRes(this.detailsContainer, handlerGetBackgroundTint);
                // ViewBindingAdapter.setOnClick attaches the listener and sets clickable to the
                // third argument, so a pending row ignores taps: isPending true gives clickable
                // false and makes iconImage visible.
                ViewBindingAdapter.setOnClick(this.mboundView0, mCallback, handlerIsNotPending);
                // The URL and the fallback icon resource are passed together; with a null handler
                // they arrive as null and 0.
                BindingAdapters.loadImageWithPlaceHolder(this.mboundView3, handlerGetIconUrl, handlerGetDefaultIcon);

                this.iconImage.setVisibility(handlerIsPendingViewVISIBLEViewGONE);
                // titleText shows the count text and subtitleText the handler's text; titleText is
                // GONE whenever hasCountText is false, whatever getCountText returns.
                TextViewBindingAdapter.setText(this.titleText, handlerGetCountText);
                this.titleText.setVisibility(handlerHasCountTextViewVISIBLEViewGONE);
                TextViewBindingAdapter.setText(this.subtitleText, handlerGetText);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on a full refresh, because the string resource depends on no variable.
            BindingAdapters.setTransitionName(this.mboundView0, this.mboundView0.getResources().getString(R.string.talkback_button));
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 21 and 183 are the ids that setItem and setHandler announce through
        // notifyPropertyChanged; any other id returns false, so the caller knows nothing was
        // assigned.
        if (21 == variableId) {
            setItem((MenuClickHandler) variable);
        } else if (183 == variableId) {
            setHandler((MenuItemV3.ListMenuItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
