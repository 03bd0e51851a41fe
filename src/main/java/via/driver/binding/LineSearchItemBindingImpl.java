/*
 * Binds one row of a line search list: an included plate row shows the fixed line's name, and a
 * tap on the row container hands that fixed line to the bus route listeners. Each setter ORs a
 * dirty bit and requests a rebind. executeBindings later takes and clears those bits under the
 * lock, writes only the views they select, and then runs the included row's pending work. Bit 0x1
 * marks a change reported by the included row, 0x2 the listeners, 0x4 the fixed line and 0x8 a
 * full invalidation.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.busroute.BusRouteListeners;
import via.driver.v2.model.shift.FixedLineData;
import via.viavan.driver.R;

public class LineSearchItemBindingImpl extends LineSearchItemBinding implements ClickForwarder.OnItemClickListener {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener rowClickListener;
    private long dirtyFlags = -1;

    static {
        // Sized for the three slots that mapBindings fills. Slot 0 (the root) includes
        // plate_option_row_layout, whose binding is stored at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"plate_option_row_layout"}, new int[]{1}, new int[]{R.layout.plate_option_row_layout});
        sViewsWithIds = new SparseIntArray();
        // The divider is found by ID and stored at index 2, which the private constructor reads as
        // array[2].
        sViewsWithIds.put(R.id.itemSearchDivider, 2);
    }

    public LineSearchItemBindingImpl(final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings walks the root once and returns the views and the included binding in the
        // slot order set up in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, LineSearchItemBindingImpl.sIncludes, LineSearchItemBindingImpl.sViewsWithIds));
    }

    private LineSearchItemBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // The 1 reserves one local observed field, which onFieldChange receives as id 0 for the
        // included row.
        super(bindingComponent, root, 1, (View) array[2], (PlateOptionRowBinding3) array[1], (LinearLayout) array[0]);
        // Registers the included row as a child of this binding so that its rebinds are driven
        // from here.
        this.setContainedBinding(this.plateRow);
        this.rowContainer.setTag(null);
        this.setRootTag(root);
        // One listener is built once and reused. The id 1 is passed back to onItemClick, which
        // ignores it.
        this.rowClickListener = new ClickForwarder(this, 1);
        // Leaves only bit 0x8 set, so the first pass writes the plate text and installs the click
        // listener.
        this.invalidateAll();
    }

    /**
     * Only field id 0 marks this binding dirty. Any other id returns false and triggers no rebind.
     */
    private boolean onChangeOptionRow(final PlateOptionRowBinding3 plateOptionRowBinding3, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included row also counts, or this binding could report clean while
        // the plate text is still unapplied.
        if (this.plateRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 8 alone reaches every branch of executeBindings because
            // it lies inside both the 0xC text mask and the 0x8 listener mask.
            this.dirtyFlags = 8L;
        }
        // The included row is invalidated as well, so it redraws fully on the next pass.
        this.plateRow.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeOptionRow((PlateOptionRowBinding3) o, n2);
            }
        }
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.plateRow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setFixedLine(@Nullable final FixedLineData fixedLine) {
        this.fixedLine = fixedLine;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        // 52 is the same id that setVariable routes to this setter.
        this.notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public void setBusRouteListeners(@Nullable final BusRouteListeners busRouteHandler) {
        this.busRouteListeners = busRouteHandler;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(188);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int n, final View view) {
        // Both fields are read at tap time, so listeners set after binding still receive the tap.
        // A null fixedLine is passed through unchanged.
        final BusRouteListeners busRouteHandler = this.busRouteListeners;
        final FixedLineData fixedLine = this.fixedLine;
        final boolean b = busRouteHandler != null;
        if (b) {
            busRouteHandler.notifyItemClicked(fixedLine);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing the flags under the lock means that a setter called during this
            // pass sets fresh bits for the next pass instead of having them wiped.
            this.dirtyFlags = 0L;
        }
        String plateText = null;
        final FixedLineData fixedLine = this.fixedLine;
        // 0xC selects a fixed line change (0x4) or a full invalidation (0x8). For example, after
        // only setBusRouteListeners the flags are 0x2, so n is 0 and no view is touched.
        final long n = dirtyFlags & 0xCL;
        if (n != 0L && fixedLine != null) {
            plateText = fixedLine.getLineName();
        }
        if (n != 0L) {
            // A null fixedLine writes null as the plate text.
            this.plateRow.setPlateText(plateText);
        }
        if ((dirtyFlags & 0x8L) != 0x0L) {
            this.rowContainer.setOnClickListener(this.rowClickListener);
        }
        // Runs the included row's pending bindings now, so the plate text set above is applied in
        // this same pass.
        ViewDataBinding.executeBindingsOn(this.plateRow);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so that the caller can tell the variable does not belong to
        // this layout.
        if (52 == variableId) {
            setFixedLine((FixedLineData) variable);
        } else if (188 == variableId) {
            setBusRouteListeners((BusRouteListeners) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
