/*
 * Holds the views of a dual-action bar inside a SlidingRelativeLayout root and binds no data:
 * dismiss and logo images, a title and subtitle, cancel and OK texts, spacers and a half-dialog
 * container. mapBindings fills ten slots, with the root at 0 and the nine id-mapped views at 1 to
 * 9. invalidateAll sets one pending flag, and executeBindings clears it without touching any view.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import via.driver.ui.view.DrawableCenterTextView;
import via.driver.ui.view.SlidingRelativeLayout;
import via.viavan.driver.R;

public class DualActionBarBindingImpl extends DualActionBarBinding {
    private long dirtyFlags;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final SlidingRelativeLayout slidingLayout;

    public DualActionBarBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private DualActionBarBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The superclass takes the views in its own order, not slot order: dismiss (6), logo (9),
        // container (2), space (5), cancel (7), subtitle (4), title (3), OK (8), top space (1).
        super(bindingComponent, view, 0, (ImageView) objArr[6], (ImageView) objArr[9], (LinearLayout) objArr[2], (Space) objArr[5], (DrawableCenterTextView) objArr[7], (TextView) objArr[4], (TextView) objArr[3], (DrawableCenterTextView) objArr[8], (Space) objArr[1]);
        this.dirtyFlags = -1L;
        SlidingRelativeLayout slidingRelativeLayout = (SlidingRelativeLayout) objArr[0];
        this.slidingLayout = slidingRelativeLayout;
        // Only the root is kept as a field here; the other nine views are handed to the
        // superclass.
        slidingRelativeLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // One flag is enough because there is no variable to track. It just makes
            // hasPendingBindings true until the next pass.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass: with no variables, no view needs updating.
            this.dirtyFlags = 0L;
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.topSpace, 1);
        sparseIntArray.put(R.id.linearLayoutHalfDialogContainer, 2);
        sparseIntArray.put(R.id.textViewFullDialogTitle, 3);
        sparseIntArray.put(R.id.textViewFullDialogSubTitle, 4);
        sparseIntArray.put(R.id.space, 5);
        sparseIntArray.put(R.id.imageViewDismiss, 6);
        sparseIntArray.put(R.id.textViewCancel, 7);
        sparseIntArray.put(R.id.textViewOk, 8);
        sparseIntArray.put(R.id.imageViewFullDialogLogo, 9);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared for this layout, so every id is refused and the value is
        // ignored.
        return false;
    }
}
