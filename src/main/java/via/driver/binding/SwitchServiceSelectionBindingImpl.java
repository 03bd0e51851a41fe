/*
 * Binds the service-switch selection screen to a SwitchServiceViewModel: the view model's loading
 * LiveData controls the progress bar, and a tap on the close image calls requestRestart. Besides
 * the view model setter, the LiveData is observed through local field 0; when it emits,
 * onFieldChange sets bit 1, so the next executeBindings reads the value again. executeBindings
 * registers that observation again on each pass, so it follows whichever LiveData the current view
 * model returns.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.clicks.ClickForwarder;
import via.driver.switchService.SwitchServiceViewModel;
import via.viavan.driver.R;

public class SwitchServiceSelectionBindingImpl extends SwitchServiceSelectionBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * The header and list have ids but no bound expressions; they take slots 3 and 4 of the
     * five-slot array.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.changeCitySelectionHeader, 3);
        viewIdMap.put(R.id.changeCitySelectionList, 4);
    }

    private final View.OnClickListener clickListener;

    /**
     * Bit 1 is the loading LiveData, 2 the view model and 4 a full rebind. The value -1 keeps all
     * bits pending until invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public SwitchServiceSelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private SwitchServiceSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed here reserves one observable local field, slot 0, which the loading
        // LiveData uses.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (ConstraintLayout) bindings[0], (View) bindings[3], (RecyclerView) bindings[4], (ProgressBar) bindings[2]);
        this.closeImage.setTag(null);
        this.container.setTag(null);
        this.progressBar.setTag(null);
        this.setRootTag(root);
        this.clickListener = new ClickForwarder(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field 0 is the only registered field, so its changes go to onSwitchChanged.
                return onSwitchChanged((LiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onSwitchChanged(LiveData<Boolean> isLoading, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks bit 1; any other id reports no change.
            case 0: {
                synchronized(this) {
                    dirtyFlags = dirtyFlags | 1L;
                }
                // Returning true tells the caller that a rebind is needed.
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(@Nullable SwitchServiceViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id, View ignoredVar) {
        SwitchServiceViewModel viewModel = this.mViewModel;
        // True when a view model is set; without one the tap does nothing.
        boolean viewModelNull = (viewModel) != (null);
        if (viewModelNull) {
            viewModel.requestRestart();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        int progressVisibility = 0;
        boolean isLoading = false;
        Boolean isLoadingValue = null;
        LiveData<Boolean> viewModel = null;
        SwitchServiceViewModel viewModel2 = this.mViewModel;

        // Mask 7 covers all three bits, so a LiveData emission, a new view model or a full rebind
        // each cause the loading state to be read again.
        if ((dirtyFlags & 7L) != 0) {

            if (viewModel2 != null) {
                // read viewModel.getLoadingState()
                viewModel = viewModel2.getLoadingState();
            }
            // Registering on every pass, even with null, moves the observation to the current
            // LiveData, or removes it when no view model is set.
            updateLiveDataRegistration(0, viewModel);


            if (viewModel != null) {
                // read viewModel.getLoadingState().getValue()
                isLoadingValue = viewModel.getValue();
            }
            // safeUnbox turns a null value into false, so a LiveData that has no value yet hides
            // the progress bar.
            isLoading = ViewDataBinding.safeUnbox(isLoadingValue);

            if((dirtyFlags & 7L) != 0) {
                if(isLoading) {
                    dirtyFlags |= 16L;
                }
                else {
                    dirtyFlags |= 8L;
                }
            }

            // For example, a value of true gives View.VISIBLE (0), while false or null gives
            // View.GONE (8).
            progressVisibility = isLoading ? View.VISIBLE : View.GONE;
        }
        // Only the full-rebind bit attaches the close listener, because that listener never
        // changes.
        if ((dirtyFlags & 4L) != 0) {
            this.closeImage.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 7L) != 0) {
            this.progressBar.setVisibility(progressVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 286 belongs to this layout; any other id returns false.
        if (286 == variableId) {
            setViewModel((SwitchServiceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
