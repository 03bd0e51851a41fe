/*
 * Binds the map layout for the data binding library. The root view and the MapView are located
 * once at construction, and no variables are bound, so a rebind only clears a pending flag.
 */
package com.pelvevan.mapboxmapprovider.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mapbox.mapboxsdk.maps.MapView;
import com.pelvevan.mapboxmapprovider.MapIds;

public class MapViewBindingImpl extends MapViewBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final RelativeLayout root;
    /**
     * Starts at -1 so bindings count as pending until the first executeBindings sets it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        // Puts the MapView at index 1 of the bindings array; index 0 holds the root.
        viewIds.put(MapIds.mapContainerId, 1);
    }

    public MapViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots are scanned: the root and the MapView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                includes, viewIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // the layout binds no variables
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
            return;
        }
    }

    private MapViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MapView)bindings[1]);
        // The layout's root must be a RelativeLayout, or this cast throws.
        this.root = (RelativeLayout)bindings[0];
        this.root.setTag(null);
        this.setRootTag(root);
        // Marks the bindings dirty and requests a rebind, which only resets dirtyFlags.
        this.invalidateAll();
    }
}
