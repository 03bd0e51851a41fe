/*
 * Binds a switch-service settings screen to a SwitchServiceViewModel. An included title binding
 * receives a fixed title, a notification flag and the view model's settings object, and a progress
 * bar is shown or hidden from the view model's loading LiveData. Changes are recorded as bits in
 * dirtyFlags under a lock on this: 1 means the loading value changed, 2 means the view model was
 * replaced, and 4 means full invalidation. executeBindings takes and clears those bits at once,
 * then updates only the views whose mask matches. The title binding is registered as contained, so
 * pending work, invalidation and the lifecycle owner pass on to it.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.switchService.SwitchServiceViewModel;
import via.driver.v2.settings.SettingsClickable;
import via.viavan.driver.R;

public class SwitchServiceSelectionV2BindingImpl extends SwitchServiceSelectionV2Binding {
    /**
     * Four slots in the mapped view array; the include declared under slot 0 places the title
     * binding at slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll replaces the value with 4.
     */
    private long dirtyFlags = -1L;
    private final SettingsToolbarBinding titleInclude;

    static {
        sIncludes.setIncludes(0, new String[]{"settings_v2_screens_title"}, new int[]{2}, new int[]{R.layout.settings_v2_screens_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.switchServiceList, 3);
    }

    public SwitchServiceSelectionV2BindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Reached for local field 0, the loading LiveData. fieldId 0 marks a change of its value,
     * which sets bit 1 so the next pass re-reads the loading state, and returning true asks for
     * that pass.
     */
    private boolean onChangeLoadingData(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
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
        if (this.titleInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 4 lies inside every mask tested in executeBindings (7,
            // 6 and 4), so the next pass refreshes all views.
            this.dirtyFlags = 4L;
        }
        this.titleInclude.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeLoadingData((LiveData) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(SwitchServiceViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing in one locked step means a change arriving while views are
            // updated sets fresh bits for the following pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SwitchServiceViewModel switchServiceViewModel = this.mViewModel;
        long changedMask = dirtyFlags & 7L;
        SettingsClickable settings = null;
        int loadingVisibility = 0;
        if (changedMask != 0L) {
            // Settings are read only when bit 2 or 4 is set. On a loading-only change (bit 1) the
            // value stays null, but it is also not applied, because the title binding receives it
            // under the same mask 6.
            settings = (dirtyFlags & 6L) != 0L && switchServiceViewModel != null ? switchServiceViewModel.getSettings() : null;
            LiveData<Boolean> loadingState;
            if (switchServiceViewModel != null) {
                loadingState = switchServiceViewModel.getLoadingState();
            } else {
                loadingState = null;
            }
            // Points the observer at index 0 to the current view model's LiveData, so its later
            // changes reach onChangeLoadingData.
            updateLiveDataRegistration(0, loadingState);
            // A missing view model, LiveData or value unboxes to false. Example: a null value
            // gives visible false, so loadingVisibility becomes 8 (View.GONE) and the bar is
            // hidden; true keeps it 0 (View.VISIBLE).
            boolean visible = ViewDataBinding.safeUnbox(loadingState != null ? loadingState.getValue() : null);
            if (changedMask != 0L) {
                dirtyFlags |= visible ? 16L : 8L;
            }
            if (!visible) {
                loadingVisibility = 8;
            }
        }
        if ((dirtyFlags & 4L) != 0L) {
            // Fixed values, so they are set only on full invalidation.
            this.titleInclude.setTitle(getRoot().getResources().getString(R.string.switch_service));
            this.titleInclude.setNotification(Boolean.TRUE);
        }
        if ((dirtyFlags & 6L) != 0L) {
            this.titleInclude.setSettingsViewModel(settings);
        }
        if ((dirtyFlags & 7L) != 0L) {
            this.loadingIndicator.setVisibility(loadingVisibility);
        }
        // Runs the title binding's pending updates in this pass instead of waiting for its own
        // scheduled rebind.
        ViewDataBinding.executeBindingsOn(this.titleInclude);
    }

    private SwitchServiceSelectionV2BindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 1 is the number of observable local fields; the root layout, progress bar and list come
        // from slots 0, 1 and 3.
        super(bindingComponent, view, 1, (ProgressBar) bindings[1], (ConstraintLayout) bindings[0], (RecyclerView) bindings[3]);
        this.titleInclude = (SettingsToolbarBinding) bindings[2];
        setContainedBinding(this.titleInclude);
        this.loadingIndicator.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller can tell this layout has no such variable.
        if (286 == variableId) {
            setViewModel((SwitchServiceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
