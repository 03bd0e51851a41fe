/*
 * Binds a layout whose root is a ConstraintLayout holding one TextView, with no variables or
 * expressions. The constructor finds both views, passes the TextView to the parent, clears the
 * root's tag and requests one pass; executeBindings only clears the pending flag and changes no
 * view.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class SimpleTextBindingImpl extends SimpleTextBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slot 1 is found by the id textViewRideIndicationId, and slot 0, the root, by its binding tag.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.textViewRideIndicationId, 1);
  }
  // dirty flag
  private long pendingFlags = -1L;
  // views
  private final ConstraintLayout container;

    public SimpleTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }

    private SimpleTextBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, view, 0, (TextView) objects[1]);
        container = (ConstraintLayout) objects[0];
        container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
