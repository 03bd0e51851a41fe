/*
 * Binds a rider-notes layout whose one variable, expanded, shows or hides the divider and the
 * included view_ride_indications content together. Changing expanded, or calling invalidateAll,
 * sets bits in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the lock and applies the visibility. The included contentView binding is registered
 * as contained, and invalidation, pending checks, lifecycle owner and binding execution are each
 * passed down to it.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import via.driver.ui.TouchInterceptorConstraintLayout;
import via.driver.util.ui.StaticTextZoomWebView;
import via.viavan.driver.R;

public class RiderNotesBindingImpl extends RiderNotesBinding {
    /**
     * Describes the one include: it is attached under the view in slot 1 (the container), and its
     * binding lands in slot 3 of the bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps layout ids of views with no bound expressions to slots 4 to 9, so mapBindings can place
     * them.
     */
    private static final SparseIntArray sViewsWithIds;


    // fields
    private long mDirtyFlags;


    public RiderNotesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects all 10 views into one array before the private constructor casts them: the root
        // in slot 0, tagged views in 1 and 2, the include in 3, and id-only views in 4 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[]{"view_ride_indications"}, new int[]{3}, new int[]{R.layout.view_ride_indications});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rider_notes_title, 4);
        sViewsWithIds.put(R.id.closeButton, 5);
        sViewsWithIds.put(R.id.headerText, 6);
        sViewsWithIds.put(R.id.phoneCallIcon, 7);
        sViewsWithIds.put(R.id.headerBorder, 8);
        sViewsWithIds.put(R.id.webView, 9);
    }

    private RiderNotesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The literal 1 is the count of observed local fields; field 0 is the contained
        // contentView, whose changes reach onFieldChange.
        super(bindingComponent, root, 1
                , (ImageView) bindings[5]
                , (View) bindings[2]
                , (View) bindings[8]
                , (ConstraintLayout) bindings[1]
                , (TextView) bindings[6]
                , (ImageButton) bindings[7]
                , (TouchInterceptorConstraintLayout) bindings[0]
                , (RelativeLayout) bindings[4]
                , (UntouchableListBinding) bindings[3]
                , (StaticTextZoomWebView) bindings[9]
        );
        // Every bit set keeps hasPendingBindings true; invalidateAll at the end of the constructor
        // narrows this to 4.
        this.mDirtyFlags = -1L;
        // Clears the layout tags that mapBindings used to locate these views.
        this.divider.setTag(null);
        this.container.setTag(null);
        this.touchLayout.setTag(null);
        // Registers contentView as a child binding so it is rebound along with this one.
        setContainedBinding(this.contentView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-invalidation bit; executeBindings masks with 6, so this bit alone
            // makes the visibility be reapplied.
            this.mDirtyFlags = 4L;
        }
        this.contentView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding counts too, so waiting on this binding also waits
        // for the child.
        if (this.contentView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private boolean onChangeNotesViewModel(UntouchableListBinding untouchableListBinding, int fieldId) {
        // Only field id 0 marks bit 1; that bit is outside the 6 mask, so it changes no view here.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeNotesViewModel((UntouchableListBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.contentView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setExpanded(boolean Expanded) {
        // The field is written before the dirty bit is set, so executeBindings, which reads
        // this.expanded after taking the bits, sees the new value.
        this.expanded = Expanded;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // 245 is the same id that setVariable accepts for expanded.
        notifyPropertyChanged(245);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes arriving during binding set fresh bits
            // for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int expandedViewVisibility = 0;
        boolean expanded = this.expanded;
        // Bit 2 (expanded set) and bit 4 (full invalidation) both require the visibility to be
        // recomputed.
        long j = dirtyFlags & 6L;
        if (j != 0L) {
            if (j != 0L) {
                if (expanded) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            // For example, expanded true gives View.VISIBLE (0), and false gives View.GONE (8).
            expandedViewVisibility = expanded ? View.VISIBLE : View.GONE;
        }
        if ((6L & dirtyFlags) != 0) {
            this.divider.setVisibility(expandedViewVisibility);
            // Hides the included layout's root too, so the notes body collapses with the divider.
            this.contentView.getRoot().setVisibility(expandedViewVisibility);
        }

        // Runs the child binding in the same pass, so its own pending changes apply now.
        ViewDataBinding.executeBindingsOn(this.contentView);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller that no field here holds that variable.
        if (245 == variableId) {
            setExpanded((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
