/*
 * Binds a license-plate chooser layout whose only variable is a boolean loading flag that shows or
 * hides a message text. setLoading stores the flag, sets dirty bit 1, notifies property id 175 and
 * requests a rebind, and invalidateAll sets bit 2. executeBindings snapshots and clears the flags
 * under the lock. It applies visibility only when one of those two bits is set.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.viavan.driver.R;

public class RecyclerBindingImpl extends RecyclerBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only the title text and the recycler are found by id, in slots 2 and 3; the message text in
     * slot 1 and the root in slot 0 are reached through their layout tags, so four slots are
     * requested.
     */
    private static final SparseIntArray viewsIdMap = new SparseIntArray();

    static {
        viewsIdMap.put(R.id.textViewChooseLicensePlate, 2);
        viewsIdMap.put(R.id.recyclerViewPlateOptions, 3);
    }
    public RecyclerBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, includes, viewsIdMap));
    }
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    private RecyclerBindingImpl(DataBindingComponent component, View root, Object[] bindings)
    {
        super(component, root, 0, (RecyclerView)bindings[3], (TextView)bindings[2], (TextView)bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        // Set before invalidateAll, which then replaces it with 2, so the first pass runs as a
        // full invalidation.
        this.dirtyFlags = -1;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int bindableIndex) {
        return false;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(175);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // loading
        boolean loading = this.loading;
        // loading ? View.VISIBLE : View.GONE
        int loadingViewVISIBLEViewGONE = 0;

        // Mask 3 covers both a new loading value and a full invalidation; for example,
        // setLoading(false) leaves bit 1 set, the flag gives View.GONE, and the message text is
        // hidden.
        if ((dirtyFlags & 3) != 0) {
            if((dirtyFlags & 3)!= 0) {
                if(loading) {
                    dirtyFlags |= 8;
                }
                else {
                    dirtyFlags |= 4;
                }
            }
            loadingViewVISIBLEViewGONE = loading ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 3) != 0) {
            this.messageText.setVisibility(loadingViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (175 == variableId) {
            setLoading((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
