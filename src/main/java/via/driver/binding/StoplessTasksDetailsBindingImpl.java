/*
 * Binds a StoplessTasksDetailsViewModel to a details screen. The text from getSearchText() sets
 * the title and its visibility. The ToggleCounter from getSkeletonState() shows either the task
 * list or a loading animation. The view model is also passed to an included header binding.
 * Setters and LiveData callbacks only OR bits into dirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits under the lock and writes only to the views
 * whose bits are set. The header is a contained binding, so its changes, invalidation, lifecycle
 * owner and pending work all pass through this binding.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel;
import via.driver.viewmodel.stops.ToggleCounter;
import via.viavan.driver.R;

public class StoplessTasksDetailsBindingImpl extends StoplessTasksDetailsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the root ConstraintLayout, includes the header layout, and its binding is stored
        // in slot 5 of the seven-entry bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[] { "stopless_tasks_bottemsheet_title_layout" }, new int[] { 5 }, new int[] { R.layout.stopless_tasks_bottemsheet_title_layout });
        sViewsWithIds = new SparseIntArray();
        // topBarrier has no binding tag, so mapBindings finds it by id and stores it in slot 6.
        sViewsWithIds.put(R.id.topBarrier, 6);
    }

    /**
     * Bits are 0x1 for the header binding, 0x2 for the title LiveData, 0x4 for the skeleton state
     * LiveData, 0x8 for the view model and 0x10 for a full rebind; the constructor's invalidateAll
     * replaces the initial -1 with 0x10.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout root;

    public StoplessTasksDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private StoplessTasksDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields: 0 is the header binding, 1 the title LiveData
        // and 2 the skeleton state LiveData, matching onFieldChange.
        super(bindingComponent, root, 3
                , (TextView) bindings[3]
                , (CoordinatorLayout) bindings[0]
                , (RecyclerView) bindings[4]
                , (LottieAnimationView) bindings[2]
                , (AppBarEditBinding) bindings[5]
                , (Barrier) bindings[6]
        );
        this.root = (ConstraintLayout) bindings[1];
        this.root.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout.setTag(null);
        this.tasksList.setTag(null);
        this.loadingAnimation.setTag(null);
        // Registers the header as local field 0, so its changes arrive through onFieldChange and
        // set bit 0x1.
        setContainedBinding(headerBinding);
        // Here root is the constructor parameter, the inflated view, which hides the field of the
        // same name.
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings fills every view and gives the
        // header its fixed values.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header also counts, since its bindings run from this binding's
        // executeBindings.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because every mask tested in executeBindings includes
            // 0x10.
            dirtyFlags = 16;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match those used by setContainedBinding and updateLiveDataRegistration; any
        // other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChildChanged((AppBarEditBinding) object, fieldId);
            case 1 :
                return onTitleChanged((LiveData<String>) object, fieldId);
            case 2 :
                return onStopChanged((LiveData<ToggleCounter>) object, fieldId);
        }
        return false;
    }

    // Field id 0 marks a change of the whole observed object
    private boolean onChildChanged(AppBarEditBinding Child, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(LiveData<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onStopChanged(LiveData<ToggleCounter> Stop, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header's LiveData observers follow the same lifecycle as this binding.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(StoplessTasksDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 makes executeBindings read both LiveData again from the new view model and
            // pass the model to the header.
            dirtyFlags |= 0x8L;
        }
        // 286 is the same variable id that setVariable accepts.
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a change that arrives while
            // views are being updated sets fresh bits for another pass and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StoplessTasksDetailsViewModel viewModel = this.viewModel;
        int listVisibility;
        String title;
        int animationVisibility;
        int titleVisibility;
        int animationRes;

        // 0x1e covers title, state, view model and full rebind, so a change in the header alone
        // (0x1) goes straight to running the header.
        if ((dirtyFlags & 0x1eL) != 0) {
            // 0x1a covers the title LiveData, the view model or a full rebind.
            long titleMask = dirtyFlags & 0x1aL;
            if (titleMask != 0) {
                LiveData<String> titleData;
                if (viewModel != null) {
                    titleData = viewModel.getSearchText();
                } else {
                    titleData = null;
                }
                // Moves the slot-1 observation to the current LiveData, so a replaced view model
                // no longer drives the title.
                updateLiveDataRegistration(1, titleData);
                if (titleData != null) {
                    title = titleData.getValue();
                } else {
                    title = null;
                }
                boolean titleEmpty;
                // A null title counts as non-empty, so the view stays visible with no text.
                // Example: "" gives 8 (GONE), while "abc" or null gives 0 (VISIBLE).
                if (title != null) {
                    titleEmpty = title.isEmpty();
                } else {
                    titleEmpty = false;
                }
                if (titleMask != 0) {
                    dirtyFlags |= titleEmpty ? 0x400L : 0x200L;
                }
                if (titleEmpty) {
                    titleVisibility = 8;
                } else {
                    titleVisibility = 0;
                }
            } else {
                titleVisibility = 0;
                title = null;
            }
            // 0x1c covers the skeleton state LiveData, the view model or a full rebind.
            long stateMask = dirtyFlags & 0x1cL;
            if (stateMask != 0) {
                LiveData<ToggleCounter> stateData;
                if (viewModel != null) {
                    stateData = viewModel.getSkeletonState();
                } else {
                    stateData = null;
                }
                updateLiveDataRegistration(2, stateData);
                ToggleCounter state;
                if (stateData != null) {
                    state = stateData.getValue();
                } else {
                    state = null;
                }
                boolean loading;
                // With no state, the animation value is 0 and loading is false, so the list is
                // shown and the animation is gone.
                if (state != null) {
                    // The counter's count is the value later passed to
                    // BindingAdapters.playAnimation.
                    animationRes = state.getCount();
                    loading = state.isEnabled();
                } else {
                    loading = false;
                    animationRes = 0;
                }
                if (stateMask != 0) {
                    long withListFlag;
                    long withAnimationFlag;
                    if (loading) {
                        withListFlag = dirtyFlags | 0x40L;
                        withAnimationFlag = 0x100L;
                    } else {
                        withListFlag = dirtyFlags | 0x20L;
                        withAnimationFlag = 0x80L;
                    }
                    dirtyFlags = withListFlag | withAnimationFlag;
                }
                // While loading, the animation replaces the task list
                listVisibility = loading ? 8 : 0;
                animationVisibility = loading ? 0 : 8;
            } else {
                animationRes = 0;
                animationVisibility = 0;
                listVisibility = 0;
            }
        } else {
            animationRes = 0;
            title = null;
            titleVisibility = 0;
            animationVisibility = 0;
            listVisibility = 0;
        }
        // Uses the same mask as the read above, so the title is written only when title and
        // titleVisibility were really computed; the defaults in the other branches never reach the
        // view.
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
            this.titleView.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.tasksList.setVisibility(listVisibility);
            // playAnimation is called on every state change, including when loading is false and
            // the animation view is being hidden.
            BindingAdapters.playAnimation(this.loadingAnimation, animationRes);
            this.loadingAnimation.setVisibility(animationVisibility);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // A fixed value, set only on a full rebind.
            this.headerBinding.setVisible(Boolean.TRUE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The header gets the view model whenever it is replaced or everything is invalidated.
            this.headerBinding.setStoplessTask(viewModel);
        }
        // Runs the header's pending bindings in the same pass, after its variables were set above.
        executeBindingsOn(this.headerBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the view model id is handled; any other id returns false and changes nothing.
        if (286 == variableId) {
            setViewModel((StoplessTasksDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
