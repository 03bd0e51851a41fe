/*
 * Binds the no-show reasons screen to a NoShowViewModel and a RiderTask: submit-button and note
 * texts, the button's enabled state, the notes group visibility and the list's maximum height. Two
 * of the view model's LiveData values are observed as local fields 0 and 1, so their changes reach
 * onFieldChange, set a dirty bit and lead to a rebind just as the setters do. Clicks on the button
 * and the image go through ClickForwarder objects built with this binding and a source id, which
 * onItemClick maps to a view-model call. The rider task is read only when the image is clicked.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import via.viavan.driver.R;

import via.driver.clicks.ClickForwarder;
import via.driver.model.task.RiderTask;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.map.NoShowViewModel;

public class NoShowReasonsBindingImpl extends NoShowReasonsBinding implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Untagged views located by id get fixed slots in the bindings array: title at 6, the note
        // image at 7 and the note background at 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(via.viavan.driver.R.id.imageViewNote, 7);
        sViewsWithIds.put(via.viavan.driver.R.id.viewNoteBackground, 8);
    }

    private final ConstraintLayout rootLayout;

    private final View.OnClickListener acceptClickListener;

    private final View.OnClickListener submitClickListener;

    /**
     * Bits: 0x1 reasons-popup LiveData, 0x2 tooltip LiveData, 0x4 rider task, 0x8 view model, 0x10
     * full refresh.
     */
    private long mDirtyFlags = -1;

    public NoShowReasonsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is the size of the bindings array: indexes 0 to 5 are tagged views, and 6 to 8 come
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private NoShowReasonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of local observable fields, matching the two LiveData ids handled in
        // onFieldChange.
        super(bindingComponent, root, 2
                , (com.google.android.material.button.MaterialButton) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (androidx.constraintlayout.widget.Group) bindings[5]
                , (android.widget.ImageView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.view.View) bindings[8]
        );
        this.button.setTag(null);
        this.image.setTag(null);
        this.group.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // listeners
        acceptClickListener = new ClickForwarder(this, 2);
        submitClickListener = new ClickForwarder(this, 1);
        // End of listeners
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field ids come from updateLiveDataRegistration in executeBindings: 0 is the
                // reasons popup LiveData, 1 the tooltip LiveData.
                return onChangeLiveDataOne((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeLiveDataTwo((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLiveDataOne(LiveData<Boolean> LiveDataOne, int fieldId) {
        // Only fieldId 0, a change of the observed value as a whole, dirties the binding;
        // returning true tells the framework a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLiveDataTwo(LiveData<Boolean> LiveDataTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setRiderTask(RiderTask riderTask) {
        mRiderTask = riderTask;
        synchronized (this) {
            // No view update depends on bit 0x4, so this setter only stores the task for later
            // clicks.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(271);
        super.requestRebind();
    }

    @Override
    public void setViewModel(NoShowViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                RiderTask riderTask = mRiderTask;
                NoShowViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                // Clicks are ignored while no view model is set; for example source 1 with a view
                // model calls onNoShowDismissed with the current task, which may be null.
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if (viewModelJavaLangObjectNull) {
                    viewModel.onNoShowDismissed(riderTask);
                }
                break;
            }
            case 2: {
                NoShowViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if (viewModelJavaLangObjectNull) {
                    viewModel.confirmNoShowReason();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NoShowViewModel viewModel = mViewModel;
        String viewModelGetSubmitButtonText;
        String viewModelUnsuccessfulNote;
        boolean viewModelReasonsPopupVisible1;
        boolean viewModelTooltipVisible1;
        int notesGroupVisibility;

        // 0x1b groups every bit that feeds a computed value, so bit 0x4 alone skips all
        // computation.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                viewModelGetSubmitButtonText = viewModel.getSubmitButtonText();
                viewModelUnsuccessfulNote = viewModel.getUnsuccessfulNote();
            } else {
                viewModelGetSubmitButtonText = null;
                viewModelUnsuccessfulNote = null;
            }
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<Boolean> viewModelReasonsPopupVisible = null;
                if (viewModel != null) {
                    viewModelReasonsPopupVisible = viewModel.getReasonsPopupVisible();
                }
                // local field 0 tracks the reasons popup LiveData
                updateLiveDataRegistration(0, viewModelReasonsPopupVisible);
                // A missing LiveData or a null value unboxes to false, which disables the button.
                viewModelReasonsPopupVisible1 = ViewDataBinding.safeUnbox(
                        viewModelReasonsPopupVisible != null ? viewModelReasonsPopupVisible.getValue() : null);
            } else {
                viewModelReasonsPopupVisible1 = false;
            }
            long tooltipFlags = dirtyFlags & 0x1aL;
            if (tooltipFlags != 0) {
                LiveData<Boolean> viewModelTooltipVisible = null;
                if (viewModel != null) {
                    viewModelTooltipVisible = viewModel.getTooltipVisible();
                }
                // local field 1 tracks the tooltip LiveData
                updateLiveDataRegistration(1, viewModelTooltipVisible);
                viewModelTooltipVisible1 = ViewDataBinding.safeUnbox(
                        viewModelTooltipVisible != null ? viewModelTooltipVisible.getValue() : null);
                if (tooltipFlags != 0) {
                    dirtyFlags |= viewModelTooltipVisible1 ? 0x40L : 0x20L;
                }
                // For example a tooltip value of true gives VISIBLE for the notes group and true
                // for setMaxHeightByNote, while false or null gives GONE.
                notesGroupVisibility = viewModelTooltipVisible1 ? View.VISIBLE : View.GONE;
            } else {
                // Not applied: the group is updated only under 0x1a, which this branch excludes.
                notesGroupVisibility = 0;
                viewModelTooltipVisible1 = false;
            }
        } else {
            notesGroupVisibility = 0;
            viewModelTooltipVisible1 = false;
            viewModelReasonsPopupVisible1 = false;
            viewModelGetSubmitButtonText = null;
            viewModelUnsuccessfulNote = null;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.button, viewModelGetSubmitButtonText);
            TextViewBindingAdapter.setText(this.label, viewModelUnsuccessfulNote);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The button's enabled state follows the reasons-popup LiveData, so it updates
            // whenever that value changes while observed.
            this.button.setEnabled(viewModelReasonsPopupVisible1);
        }
        // Listeners are attached only on a full refresh, since they are final and stay the same
        // after construction.
        if ((dirtyFlags & 0x10L) != 0) {
            this.button.setOnClickListener(acceptClickListener);
            this.image.setOnClickListener(submitClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.group.setVisibility(notesGroupVisibility);
            // The recycler view's maximum height is set from the same tooltip flag that drives the
            // notes group's visibility.
            BindingAdapters.setMaxHeightByNote(this.recyclerView, viewModelTooltipVisible1);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 271 routes to setRiderTask and 286 to setViewModel, the same ids the setters notify; any
        // other id returns false.
        if (271 == variableId) {
            setRiderTask((RiderTask) variable);
        } else if (286 == variableId) {
            setViewModel((NoShowViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
