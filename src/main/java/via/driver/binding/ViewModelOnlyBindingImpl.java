/*
 * Fills a header row from a MenuHeaderUiData. setViewModel and invalidateAll raise a dirty bit and
 * request a rebind. executeBindings then reads the status text and the icon resource and writes
 * them to the label and the icon, with the icon going through
 * BindingAdapters.setImageResourceFallback. The dirty bits, guarded by the instance lock, are the
 * only state that the setters and the rebind pass share.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.menu.MenuViewModel.MenuHeaderUiData;

/**
 * Binds an icon and a label from MenuHeaderUiData. It observes no LiveData, so values are read
 * only when the view model is set or on invalidateAll.
 */
public class ViewModelOnlyBindingImpl extends ViewModelOnlyBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 1 view model set, 2 full rebind.
     */
    private long dirtyFlags = -1L;
    /**
     * The root view in slot 0. It is kept only so that its tag can be reset.
     */
    private final LinearLayout container;
    private final ImageView iconView;
    private final TextView labelView;

    public ViewModelOnlyBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Three slots, all found through layout tags because there is no id map: 0 is the
        // container, 1 the icon and 2 the label.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is kept and a pending model bit is dropped. Nothing is
            // lost, because both bits lead to the same writes.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(MenuHeaderUiData viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // This is the same id that setVariable accepts for this model.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Example: setViewModel on a bound row leaves 1, and 1 & 3 is non-zero, so both views
            // are refreshed. There is no finer split, because both values come from the one model.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String str = null;
        int headerIconRes = 0;
        MenuHeaderUiData viewModel = this.mViewModel;
        long changedMask = dirtyFlags & 3L;
        // A null view model still reaches the setters below, with icon resource 0 and null text.
        if (changedMask != 0L && viewModel != null) {
            str = viewModel.getStatusText();
            headerIconRes = viewModel.getHeaderIconRes();
        }
        if (changedMask != 0L) {
            BindingAdapters.setImageResourceFallback(iconView, headerIconRes);
            TextViewBindingAdapter.setText(labelView, str);
        }
    }

    private ViewModelOnlyBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 0 observed slots, matching onFieldChange always returning false.
        super(bindingComponent, view, 0);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.labelView = (TextView) bindings[2];
        this.labelView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change can need a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Other ids return false and leave the model unchanged.
        if (31 == variableId) {
            setViewModel((MenuHeaderUiData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
