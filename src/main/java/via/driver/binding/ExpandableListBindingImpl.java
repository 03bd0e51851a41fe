/*
 * Switches a layout between two views that are never shown together, driven by one boolean: when
 * expanded the container is visible and the recycler view gone, otherwise the reverse. setExpanded
 * stores the value, sets bit 1 and requests a rebind. executeBindings takes a snapshot of the
 * flags under the lock, clears them and applies both visibilities whenever bit 1 or the
 * full-invalidation bit 2 is set. Views with no expression are located through the id map in the
 * static block.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.viavan.driver.R;

public class ExpandableListBindingImpl extends ExpandableListBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks expanded changed and bit 2 a full invalidation; bits 4 to 32 are set only in
     * executeBindings' local copy.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutInboxToolbar, 3);
        sViewsWithIds.put(R.id.imageViewCloseBtn, 4);
        sViewsWithIds.put(R.id.imageView, 5);
        sViewsWithIds.put(R.id.textViewEmptyInboxTitle, 6);
    }

    public ExpandableListBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The array has seven slots: root 0, recycler view 1, container 2 and the four id-mapped
        // views 3 to 6.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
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
            // Mask 3 in executeBindings includes bit 2, so a full invalidation reapplies the
            // visibility from the current mExpanded.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int b) {
        return false;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.mExpanded = expanded;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean expanded = this.mExpanded;

        boolean isContainerVisible = false;
        boolean isRecyclerViewVisible = false;
        // Mask 3 covers both the value bit and the full-invalidation bit.
        long expandedDirty = dirtyFlags & 3L;
        if (expandedDirty != 0L) {
            if (expandedDirty != 0L) {
                if (expanded) {
                    dirtyFlags |= 8L;
                    dirtyFlags = dirtyFlags | 32L;
                } else {
                    dirtyFlags |= 4L;
                    dirtyFlags = dirtyFlags | 16L;
                }
            }
            // For example, expanded true gives the container VISIBLE and the recycler view GONE,
            // and false gives the reverse, so exactly one of the two is shown.
            isContainerVisible = expanded;
            isRecyclerViewVisible = !expanded;
        }

        if ((dirtyFlags & 3L) != 0L) {
            // Both visibilities are written together, so neither view keeps a state left over from
            // the other value.
            this.container.setVisibility(isContainerVisible ? View.VISIBLE : View.GONE);
            this.recyclerView.setVisibility(isRecyclerViewVisible ? View.VISIBLE : View.GONE);
        }
    }

    private ExpandableListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objs) {
        super(bindingComponent, view, 0, (ImageView)objs[5], (ImageView)objs[4], (LinearLayout)objs[2], (RelativeLayout)objs[3], (RecyclerView)objs[1], (TextView)objs[6]);
        this.container.setTag(null);
        this.rootLayout = (RelativeLayout)objs[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(view);
        // Replaces the initial -1 with bit 2 and schedules the first bind.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (108 == variableId) {
            // The cast unboxes a Boolean, so a null or a value of another type throws before any
            // state changes.
            setExpanded((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
