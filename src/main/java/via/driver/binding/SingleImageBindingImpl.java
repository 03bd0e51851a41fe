/*
 * Binds a layout whose root is a ConstraintLayout holding one ImageView, with no variables or
 * expressions. The constructor finds both views through mapBindings, passes the ImageView to the
 * parent, clears the root's tag and calls invalidateAll. The only pass that runs just clears
 * dirtyFlags, so the binding never changes a view.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class SingleImageBindingImpl extends SingleImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // The ImageView with id imageViewRideIndicationBadge fills slot 1; slot 0 holds the tagged
        // root.
        viewsWithIds.put(R.id.imageViewRideIndicationBadge, 1);
    }
    // views
    @NonNull
    private final ConstraintLayout constraintRoot;
    /**
     * Starts at -1, so hasPendingBindings stays true until the first pass clears it.
     */
    private long dirtyFlags = -1L;
    
    public SingleImageBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, includes, viewsWithIds));
    }
    
    private SingleImageBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // The 0 means no observable fields, so onFieldChange has nothing to react to.
        super(component, view, 0, (ImageView) objects[1]);
        this.constraintRoot = (ConstraintLayout) objects[0];
        this.constraintRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {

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
                dirtyFlags = 0x1L;
        }
        requestRebind();

    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

    return false;
    
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id returns false.
        return false;
    }
}
