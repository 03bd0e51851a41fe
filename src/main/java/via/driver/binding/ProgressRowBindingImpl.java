/*
 * Binds a full-screen dialog row layout with no variables. The constructor looks up the image
 * container, the background and logo images, the title and subtitle, the progress bar, the action
 * text and the dismiss icon by id, and passes them to the base class. The only state is a
 * dirty-flag word that invalidateAll sets and executeBindings clears. Binding therefore never
 * alters a view and only governs hasPendingBindings.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class ProgressRowBindingImpl extends ProgressRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers match the indices the private constructor casts; mapBindings is asked for 9
     * slots because slot 0 is the root and the highest id slot is 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.relativeLayoutImageContainer, 1);
        sViewsWithIds.put(R.id.imageViewFullDialogTopBg, 2);
        sViewsWithIds.put(R.id.imageViewFullDialogLogo, 3);
        sViewsWithIds.put(R.id.textViewFullDialogTitle, 4);
        sViewsWithIds.put(R.id.textViewFullDialogSubTitle, 5);
        sViewsWithIds.put(R.id.progressBarReject, 6);
        sViewsWithIds.put(R.id.textViewFullDialogButton, 7);
        sViewsWithIds.put(R.id.imageViewDismiss, 8);
    }

    /**
     * Begins with all bits set, so the binding reads as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout mRoot;

    public ProgressRowBindingImpl(DataBindingComponent p_bindingComponent, View p_root) {
        this(p_bindingComponent, p_root, mapBindings(p_bindingComponent, p_root, 9, sIncludes, sViewsWithIds));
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The base class takes the views in its own parameter order, not slot order, so each cast must
     * keep its slot number; for example, the dismiss icon from slot 8 comes first.
     */
    private ProgressRowBindingImpl(DataBindingComponent p_bindingComponent, View p_root, Object[] p_bindings) {
        super(p_bindingComponent, p_root, 0
                , (ImageView) p_bindings[8]
                , (ImageView) p_bindings[3]
                , (ImageView) p_bindings[2]
                , (ProgressBar) p_bindings[6]
                , (RelativeLayout) p_bindings[1]
                , (TextView) p_bindings[7]
                , (TextView) p_bindings[5]
                , (TextView) p_bindings[4]
        );
        this.mRoot = (RelativeLayout) p_bindings[0];
        this.mRoot.setTag(null);

        setRootTag(p_root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
