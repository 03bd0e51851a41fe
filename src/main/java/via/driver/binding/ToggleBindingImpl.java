/*
 * Binds the zoom-control layout to two values: a highlighted flag that picks day or dark drawables
 * and the divider colour, and a nullable status that shows or hides the root. Each setter stores
 * its value, marks its own dirty bit (0x1 for highlighted, 0x2 for status), notifies observers and
 * requests a rebind. invalidateAll instead sets bit 0x4, which stands for everything.
 * executeBindings takes and clears the dirty word under the lock, then updates only the views
 * whose bits are set.
 */
package via.driver.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import via.driver.ui.adapter.BindingAdapters;
import via.viavan.driver.R;

public class ToggleBindingImpl extends ToggleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // runtime
    private long mDirtyFlags = -1L;


    public ToggleBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The layout may have several root views. Its four slots are located by their tags alone,
        // since no id table is given, and roots[0] serves as the binding's main root.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private ToggleBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (ConstraintLayout) bindings[0]
            , (View) bindings[2]
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            );
        this.rootLayout.setTag(null);
        this.divider.setTag(null);
        this.zoomInButton.setTag(null);
        this.zoomOutButton.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough because bit 0x4 is included in both the 0x5
            // and 0x6 masks in executeBindings, so every view is refreshed.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    public void setHighlighted(boolean highlighted) {
        mHighlighted = highlighted;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of id 135 are told first; the rebind itself is only scheduled by requestRebind
        // and happens later in executeBindings.
        notifyPropertyChanged(135);
        super.requestRebind();
    }
    @Override
    public void setStatus(@Nullable Boolean status) {
        // status may be null; executeBindings unboxes it with safeUnbox, so null behaves as false
        // and hides the root.
        mSelected = status;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(290);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The word is copied and zeroed together under the lock. A setter that runs during
            // this pass therefore sets a fresh bit and is picked up by the next pass rather than
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // getters
        boolean highlighted = mHighlighted;
        java.lang.Boolean status = mSelected;
        int statusViewGONEViewVISIBLE = 0;
        // highlighted ? @drawable/ic_zoom_out_day_mode : @drawable/ic_zoom_out_dark_mode
        Drawable zoomOutDrawable = null;
        // highlighted ? @drawable/ic_zoom_in_day_mode : @drawable/ic_zoom_in_dark_mode
        Drawable zoomInDrawable = null;
        // highlighted ? @drawable/zoom_controls_background_white : @drawable/zoom_controls_background_dark
        Drawable backgroundDrawable = null;
        // TRUE.equals(status)
        boolean tRUEStatus = false;
        // highlighted ? @color/zoom_controls_divider_day_mode : @color/zoom_controls_divider_dark_mode
        int highlightedColorZoomControlsDividerDayModeColorZoomControlsDividerDarkMode = 0;



        // Bits 0x1 or 0x4 refresh the four highlight-dependent resources. For example,
        // setHighlighted(true) alone leaves the word at 0x1, so the day-mode drawables and divider
        // colour are loaded while the root's visibility is left as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            if((dirtyFlags & 0x5L) != 0) {
                if(highlighted) {
                        // These extra bits only record the branch taken in the local copy;
                        // mDirtyFlags is already zero and is not touched.
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                if(highlighted) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                highlightedColorZoomControlsDividerDayModeColorZoomControlsDividerDarkMode = getColorFromResource(divider, (highlighted) ? (R.color.zoom_controls_divider_day_mode) : (R.color.zoom_controls_divider_dark_mode));

                zoomOutDrawable = AppCompatResources.getDrawable(zoomOutButton.getContext(), (highlighted) ? (R.drawable.ic_zoom_out_day_mode) : (R.drawable.ic_zoom_out_dark_mode));

                zoomInDrawable = AppCompatResources.getDrawable(zoomInButton.getContext(), (highlighted) ? (R.drawable.ic_zoom_in_day_mode) : (R.drawable.ic_zoom_in_dark_mode));

                backgroundDrawable = AppCompatResources.getDrawable(rootLayout.getContext(), (highlighted) ? (R.drawable.zoom_controls_background_white) : (R.drawable.zoom_controls_background_dark));
        }
        // Bits 0x2 or 0x4 recompute the root's visibility: true gives VISIBLE, while false or null
        // gives GONE.
        if ((dirtyFlags & 0x6L) != 0) {

                tRUEStatus = safeUnbox(status);
            if((dirtyFlags & 0x6L) != 0) {
                if(tRUEStatus) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                statusViewGONEViewVISIBLE = (tRUEStatus) ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout, backgroundDrawable);
            // The divider takes a colour rather than a drawable, so the colour is wrapped as a
            // ColorDrawable before it becomes the background.
            ViewBindingAdapter.setBackground(this.divider, Converters.convertColorToDrawable(highlightedColorZoomControlsDividerDayModeColorZoomControlsDividerDarkMode));
            ImageViewBindingAdapter.setImageDrawable(this.zoomInButton, zoomInDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.zoomOutButton, zoomOutDrawable);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.rootLayout.setVisibility(statusViewGONEViewVISIBLE);
        }
        // Only a full invalidation sets bit 0x4, so the transition names are assigned once per
        // invalidateAll and not on each variable change.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingAdapters.setTransitionName(this.zoomInButton, zoomInButton.getResources().getString(R.string.talkback_button));
            BindingAdapters.setTransitionName(this.zoomOutButton, zoomOutButton.getResources().getString(R.string.talkback_button));
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (135 == variableId) {
            // The cast unboxes, so a null for id 135 throws NullPointerException, while id 290
            // accepts null. Any other id returns false to signal that it is unknown here.
            setHighlighted((boolean) variable);
        } else if (290 == variableId) {
            setStatus((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
