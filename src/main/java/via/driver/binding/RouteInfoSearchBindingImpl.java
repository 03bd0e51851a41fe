/*
 * Drives a line-selection search screen: a MotionLayout root with an included search binding whose
 * hint, title, navigation actions, selected flag and subtitle come from a LineSelectionViewModel.
 * setViewModel and changes in observed fields set bits in mDirtyFlags and request a rebind.
 * executeBindings snapshots and clears those bits, reads the view model and its LiveData values,
 * and pushes them into searchFragment. LiveData are registered in slots 1 and 2 during binding, so
 * their later changes come back through onFieldChange. Invalidation, pending checks, lifecycle
 * owner and execution are also passed on to the included binding.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import via.viavan.driver.R;
import via.driver.v2.busroute.LineSelectionViewModel;
import via.driver.v2.search.SearchActionListeners;

public class RouteInfoSearchBindingImpl extends RouteInfoSearchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);

    /**
     * There are no id-only views, so mapBindings needs no id map.
     */
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // Slot 0 is the root container. The included fragment_search_v2 binding sits in slot 1,
        // which the constructor casts to SearchFragmentBindingImpl.
        sIncludes.setIncludes(0, new String[]{"fragment_search_v2"}, new int[]{1},
                new int[]{R.layout.fragment_search_v2});
    }

    /**
     * Starts fully dirty; the constructor's invalidateAll narrows this to 0x10.
     */
    private long mDirtyFlags = -1;

    public RouteInfoSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fills a two-slot array: slot 0 holds the root MotionLayout, and slot 1 holds the
        // included search binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RouteInfoSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3
        , (SearchFragmentBindingImpl) bindings[1]
        , (MotionLayout) bindings[0]
        );
        setContainedBinding(searchFragment);
        this.motionLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchFragment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidation bit: every mask in executeBindings (0x18, 0x1a,
                // 0x1c, 0x10) contains it, so all values are recomputed and the fixed hint and
                // title are set.
                mDirtyFlags = 0x10L;
        }
        searchFragment.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the included binding; its changes set bit 0x1, which only reaches the
                // child's own execution.
                return onChangeSearchItem((SearchFragmentBindingImpl) object, fieldId);
            case 1 :
                // Slot 1 holds the empty-message LiveData registered in executeBindings; its
                // changes set bit 0x2.
                return onChangeSearchText((LiveData<java.lang.String>) object, fieldId);
            case 2 :
                // Slot 2 holds the validity LiveData registered in executeBindings; its changes
                // set bit 0x4.
                return onChangeLoading((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchItem(SearchFragmentBindingImpl SearchItem, int fieldId) {
        // Field id 0 means the observed object as a whole changed; any other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchText(LiveData<java.lang.String> SearchText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(LiveData<java.lang.Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so its LiveData-backed expressions are observed against
        // the same lifecycle.
        searchFragment.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(LineSelectionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 marks a new view model; each view-model mask (0x18, 0x1a, 0x1c) contains it,
            // so all derived values are read again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNoResultsMessageGetValue = null;
        SearchActionListeners viewModelCreateNavigationActions = null;
        java.lang.Boolean viewModelHasResultsGetValue = null;
        LineSelectionViewModel viewModel = this.viewModel;
        LiveData<java.lang.Boolean> viewModelHasResults = null;
        LiveData<java.lang.String> viewModelNoResultsMessage = null;

        // 0x1e is the union of 0x2, 0x4, 0x8 and 0x10; bit 0x1 alone skips the whole block.
        if ((dirtyFlags & 0x1eL) != 0) {


                // Navigation actions depend only on the view model itself, so only bits 0x8 or
                // 0x10 rebuild them; a null view model gives null.
                if ((dirtyFlags & 0x18L) != 0) {
                    // read viewModel.createNavigationActions()
                    viewModelCreateNavigationActions = ((viewModel) != null) ? viewModel.createNavigationActions() : null;
                }
                if ((dirtyFlags & 0x1aL) != 0) {


                    // read viewModel.noResultsMessage
                    viewModelNoResultsMessage = ((viewModel) != null) ? viewModel.getEmptyMessage() : null;
                    // Swaps the LiveData watched in slot 1 for the current one, or for none when
                    // null, so an old view model's updates stop arriving.
                    updateLiveDataRegistration(1, viewModelNoResultsMessage);


                    // A null LiveData leaves the subtitle null rather than failing.
                    if (viewModelNoResultsMessage != null) {
                        // read viewModel.noResultsMessage.getValue()
                        viewModelNoResultsMessageGetValue = viewModelNoResultsMessage.getValue();
                    }
                }
                // For example, a dirty value of 0x4 gives 0x4 & 0x1c = 0x4, so only the validity
                // is reread and the subtitle block is skipped.
                if ((dirtyFlags & 0x1cL) != 0) {


                    // read viewModel.hasResults
                    viewModelHasResults = ((viewModel) != null) ? viewModel.isValid() : null;
                    updateLiveDataRegistration(2, viewModelHasResults);


                    if (viewModelHasResults != null) {
                        // read viewModel.hasResults.getValue()
                        viewModelHasResultsGetValue = viewModelHasResults.getValue();
                    }
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.searchFragment.setStateModel(viewModelCreateNavigationActions);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Hint and title are fixed strings, so only a full invalidation sets them, not a new
            // view model.
            this.searchFragment.setHint(getRoot().getResources().getString(R.string.line_hint));
            this.searchFragment.setTitle(getRoot().getResources().getString(R.string.line_selection_title));
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The Boolean may be null when there is no view model or no value yet; it is passed on
            // as is.
            this.searchFragment.setSelected(viewModelHasResultsGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.searchFragment.setSubtitle(viewModelNoResultsMessageGetValue);
        }
        // Runs the child's bindings after its variables were set above, so they take effect in
        // this pass.
        ViewDataBinding.executeBindingsOn(searchFragment);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 286 is the id that setViewModel notifies; any other id returns false.
        if (286 == variableId) {
            setViewModel((LineSelectionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
