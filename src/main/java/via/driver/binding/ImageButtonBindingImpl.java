/*
 * Connects a promotion layout's root RelativeLayout, two image views, a promotion button and an
 * exit image button to the base binding. It declares no variables, so setVariable rejects every
 * id, and its only state is a dirty flag that invalidateAll sets and executeBindings clears.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;

public class ImageButtonBindingImpl extends ImageButtonBinding {
    /**
     * Slot numbers for the four id-tagged views; mapBindings gets 5 slots because slot 0 holds the
     * root layout.
     */
    private static final SparseIntArray PROMOTION_VIEW_IDS;
    private static final ViewDataBinding.IncludedLayouts SUB_BINDINGS = null;

    static {
        PROMOTION_VIEW_IDS = new SparseIntArray();
        PROMOTION_VIEW_IDS.put(R.id.buttonPromotion, 1);
        PROMOTION_VIEW_IDS.put(R.id.imageViewPromoAnimation, 2);
        PROMOTION_VIEW_IDS.put(R.id.imageViewPromoBanner, 3);
        PROMOTION_VIEW_IDS.put(R.id.buttonExitToDriverApp, 4);
    }

    private long mDirtyFlags = -1L;
    private final RelativeLayout root;

    public ImageButtonBindingImpl(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 5, SUB_BINDINGS, PROMOTION_VIEW_IDS));
    }

    private ImageButtonBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // The base constructor takes the views in a different order than their slots: the exit
        // button from slot 4 comes first, then slots 1 to 3.
        super(bindingComponent, rootView, 0, (ImageButton) bindings[4], (Button) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3]);
        this.root = (RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings read from the root before setRootTag attaches
        // this binding to it.
        this.root.setTag(null);
        this.setRootTag(rootView);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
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
