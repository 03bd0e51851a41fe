/*
 * Binds a layout that has no variables or observed fields, so it only locates its views.
 * mapBindings fills four slots, the root FrameLayout plus the three views found by id in
 * VIEWS_WITH_IDS, and passes them to the superclass. The dirty flag exists only to take part in
 * the rebind cycle, and executeBindings just clears it.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class StopTextBindingImpl extends StopTextBinding {

    private final FrameLayout rootLayout;
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private long dirtyFlags;

    public StopTextBindingImpl(final DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private StopTextBindingImpl(DataBindingComponent bindingComponent, View root, final Object[] bindings) {
        // Slots go to the superclass in the order 1, 3, 2 rather than by slot number; the 0 is the
        // count of observed fields.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (AppCompatTextView) bindings[2]
        );
        // Set here rather than at the declaration. The invalidateAll call just below reduces it to
        // 1, and executeBindings clears it without updating any view.
        this.dirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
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
        // Nothing is registered for observation, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.imageViewRocketMarker, 1);
        VIEWS_WITH_IDS.put(R.id.textViewMultiplyLabel, 2);
        VIEWS_WITH_IDS.put(R.id.rocketRangesArrow, 3);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is reported as not set.
        return false;
    }
}
