/*
 * The row's values flow one way: setItem stores the item and sets bit 2, a change in the observed
 * divider binding sets bit 1, and invalidateAll sets bit 4. Each of these requests a rebind.
 * executeBindings snapshots and clears the bits under the object lock and applies the item only
 * when bit 2 or 4 is set. It then runs the divider's own pending bindings. The constructor ends in
 * invalidateAll, so the first pass applies the item even if none was set.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.util.ui.CapacityTypeTextUiData;
import via.viavan.driver.R;

/**
 * Binds one indication row. The title text and colour come from the item, and the included divider
 * is hidden for the first item.
 */
public class StopHeaderBindingImpl extends StopHeaderBinding {

    /**
     * Filled in the static block at the end of the class, so it is ready before any constructor
     * runs.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private final ConstraintLayout rootLayout;
    /**
     * Bits: 1 is the divider binding, 2 the item, 4 everything.
     */
    private long dirtyFlags;


    public StopHeaderBindingImpl(final DataBindingComponent bindingComponent, View root) {
        // Maps the view tree once into 3 slots. The casts in the private constructor rely on this
        // count and on the include layout in INCLUDES.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private StopHeaderBindingImpl(DataBindingComponent bindingComponent, View root, final Object[] bindings) {
        // The 1 is the number of observed local fields and must match the single case in
        // onFieldChange. Slot 2 is the included divider and slot 1 the title view.
        super(bindingComponent, root, 1
                , (via.driver.binding.IntValueBinding) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        // Starts as all ones, but invalidateAll below replaces it with 4 before any bind.
        this.dirtyFlags = -1L;
        // Registering the divider as a child lets it take part in this row's rebinding and pending
        // checks.
        this.setContainedBinding(this.headerView);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The layout tags were needed only by mapBindings, so they are cleared once the fields
        // hold the views.
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Executed masks use 6 = 4 | 2, so a full invalidation refreshes the same views as a
            // new item.
            this.dirtyFlags = 4L;
        }

        // The divider is invalidated too, so its own next pass rebinds all of its views.
        this.headerView.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // The lock covers only this row's own flags. The divider reports its own pending state.
        if (this.headerView.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        switch(localFieldId) {
            case 0:
                result = onIndicationDividerChanged((IntValueBinding)object, fieldId);
                break;
            default:
                result = false;
        }

        return result;
    }

    private boolean onIndicationDividerChanged(IntValueBinding object, int fieldId) {
        // Only field id 0, the catch-all id, marks bit 1 and reports a change. Bit 1 is outside
        // the mask of 6, so it triggers a rebind without recomputing any item value.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The divider gets the same owner, so any observation inside it follows this row's
        // lifecycle.
        this.headerView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setItem(CapacityTypeTextUiData item) {
        // The field is set before the bit, so the pass that the bit triggers reads the new item.
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        // Id 31 is the same id that setVariable accepts for the item.
        this.notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long DirtyFlags;
        // Snapshot and clear under the lock. A setter called during the pass sets fresh bits and
        // schedules another pass instead of being lost.
        synchronized (this) {
            DirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // A null item leaves the title text null, the colour 0 and the divider visible.
        CapacityTypeTextUiData RideIndication = this.item;
        String pageTitle = null;

        int DividerVisibility = 0;
        int pageBarColor = 0;
        if ((DirtyFlags & 6L) != 0L) {
            boolean IsFirstElement = false;
            if (RideIndication != null) {
                pageTitle = RideIndication.getDisplayText();
                IsFirstElement = RideIndication.isFirst();
                pageBarColor = RideIndication.getTextColor();
            }

            if ((DirtyFlags & 6L) != 0L) {
                if (IsFirstElement) {
                    DirtyFlags |= 16L;
                } else {
                    DirtyFlags |= 8L;
                }
            }

            // The first element shows no divider (GONE). All others show it.
            DividerVisibility = IsFirstElement ? 8 : 0;
        }

        if ((DirtyFlags & 6L) != 0L) {
            this.headerView.getRoot().setVisibility(DividerVisibility);
            // The same colour goes to the divider value and the title text.
            this.headerView.setValue(pageBarColor);
            TextViewBindingAdapter.setText(this.titleView, pageTitle);
            BindingAdapters.setTextColorRes(this.titleView, pageBarColor);
        }

        executeBindingsOn(this.headerView);
    }

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(3);
        // Slot 2 holds the included divider under root slot 0. No views are mapped by id.
        INCLUDES.setIncludes(0, new String[]{"ride_indication_divider"}, new int[]{2}, new int[]{R.layout.ride_indication_divider});
        VIEWS_WITH_IDS = null;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 31 leaves the binding unchanged and returns false.
        if (31 == variableId) {
            setItem((CapacityTypeTextUiData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
