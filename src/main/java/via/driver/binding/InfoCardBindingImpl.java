/*
 * Binds the info card layout, which has no variables. The constructor locates the card's image,
 * text, button and divider views and hands them to the superclass. The binding pass only clears
 * the dirty flags, because there are no expressions to evaluate.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class InfoCardBindingImpl extends InfoCardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Finds all ten child views by id and places them in slots 1 to 10; slot 0 holds the root
     * layout.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 (every bit set); the constructor's invalidateAll narrows it to bit 1, which
     * stays pending until the first pass.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayoutDialogImage, 1);
        sViewsWithIds.put(R.id.textViewDialogTopEmoji, 2);
        sViewsWithIds.put(R.id.imageViewDialogTopPicture, 3);
        sViewsWithIds.put(R.id.textViewFullDialogTitle, 4);
        sViewsWithIds.put(R.id.textViewFullDialogSubTitle, 5);
        sViewsWithIds.put(R.id.viewDividerPositiveButton, 6);
        sViewsWithIds.put(R.id.textViewOk, 7);
        sViewsWithIds.put(R.id.viewDividerNegativeButton, 8);
        sViewsWithIds.put(R.id.textViewCancel, 9);
        sViewsWithIds.put(R.id.imageViewDismiss, 10);
    }

    public InfoCardBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 11 slots: the root at index 0 plus the ten ids mapped above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {

        // Nothing reads the flags here; clearing them is what makes hasPendingBindings return
        // false after a pass.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int b) {
        return false;
    }

    private InfoCardBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objs) {
        super(bindingComponent, view, 0, (ImageView)objs[3], (ImageView)objs[10], (RelativeLayout)objs[1], (TextView)objs[9], (TextView)objs[2], (TextView)objs[5], (TextView)objs[4], (TextView)objs[7], (View)objs[8], (View)objs[6]);
        this.rootLayout = (ConstraintLayout)objs[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
