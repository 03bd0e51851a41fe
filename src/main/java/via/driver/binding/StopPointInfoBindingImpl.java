/*
 * Shows a caption string in a stop-point info row, and hides the trailing icon and the caption
 * together when the caption is empty. The constructor maps four views and calls invalidateAll,
 * which marks the binding dirty and requests a rebind. executeBindings then takes and clears the
 * dirty mask under the lock and applies the caption. setVariable accepts nothing, so the inherited
 * caption is read only when a rebind runs.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class StopPointInfoBindingImpl extends StopPointInfoBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    /**
     * Bit mask of pending rebind work guarded by synchronized(this); executeBindings updates the
     * views when any bit in 3 is set, and invalidateAll supplies bit 2.
     */
    private long dirtyFlags;

    public StopPointInfoBindingImpl(final DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private StopPointInfoBindingImpl(DataBindingComponent bindingComponent, View[] roots, final Object[] bindings) {
        super(bindingComponent, roots[0], 0, (View) bindings[0], (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
        this.dirtyFlags = -1L;
        this.dividerView.setTag(null);
        this.leadingIcon.setTag(null);
        this.trailingIcon.setTag(null);
        this.captionView.setTag(null);
        this.setRootTag(roots);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so the mask becomes exactly 2, which still falls inside the
            // mask 3 that executeBindings checks.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long DirtyFlags;
        synchronized (this) {
            // Taken and cleared in one locked step, so a change made while the views update marks
            // a fresh pass instead of being lost.
            DirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String caption = this.caption;
        int TrailingVisible = 0;
        long captionFlags = DirtyFlags & 3L;
        if (captionFlags != 0L) {
            boolean IsCaptionEmpty;
            if (caption != null) {
                IsCaptionEmpty = caption.isEmpty();
            } else {
                IsCaptionEmpty = false;
            }

            if (captionFlags != 0L) {
                if (IsCaptionEmpty) {
                    DirtyFlags |= 8L;
                } else {
                    DirtyFlags |= 4L;
                }
            }

            if (IsCaptionEmpty) {
                // 8 is View.GONE: a caption of "" hides both views, while "Gate 3" or null leaves
                // them at 0, View.VISIBLE, with null giving no text.
                TrailingVisible = 8;
            }
        }

        if ((DirtyFlags & 3L) != 0L) {
            this.trailingIcon.setVisibility(TrailingVisible);
            TextViewBindingAdapter.setText(this.captionView, caption);
            this.captionView.setVisibility(TrailingVisible);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
