/*
 * Binds a no-show reasons screen to a NoShowReasonViewModel. The rider task title goes into
 * titleText, a selected reason enables confirmButton, and the confirm-enabled value decides which
 * of messageText and container is shown. Setters and LiveData callbacks only set bits in
 * dirtyFlags and ask for a rebind. executeBindings later takes and clears those bits and updates
 * only the views whose inputs changed. Clicks on iconView and confirmButton go through two
 * ClickForwarder instances into onItemClick, which calls dismissReason or confirmReason. Until a
 * view model is set, the title is null, the button stays disabled and clicks do nothing.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.ReasonWrapper;
import via.driver.viewmodel.stops.StopTaskUiData;
import via.driver.v2.tasks.NoShowReasonViewModel;
import via.viavan.driver.R;

public class NoShowReasonsLayoutV2BindingImpl extends NoShowReasonsLayoutV2Binding implements ClickForwarder.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views that have ids but no bound expressions; the static block fills it so that
     * mapBindings places them in slots 6 to 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Pending-change bits, read and written only inside synchronized(this). Zero means the views
     * already match the current data.
     */
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    /**
     * ClickForwarder with id 1. It is built in the private constructor and attached to iconView on
     * the first full rebind.
     */
    private final View.OnClickListener warningClickListener;
    /**
     * ClickForwarder with id 2, attached to confirmButton on a full rebind.
     */
    private final View.OnClickListener retryClickListener;

    public NoShowReasonsLayoutV2BindingImpl(DataBindingComponent component, View view) {
        // Maps the inflated tree into nine view slots, 0 to 8, and passes them to the private
        // constructor.
        this(component, view, mapBindings(component, view, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so any pending bits are replaced by 8. Every mask in
            // executeBindings (15, 12, 13, 14 and 8) includes that bit, so the next pass rebinds
            // all views and reattaches the listeners.
            this.dirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Local field 0 is the selected-reason LiveData and local field 1 is the confirm-enabled
        // LiveData, as registered in executeBindings. Any other id reports no change.
        switch(localFieldId) {
            case 0:
                changed = this.onTaskDataChanged((LiveData)object, fieldId);
                break;
            case 1:
                changed = this.onEnabledChanged((LiveData)object, fieldId);
        }

        return changed;
    }

    private boolean onTaskDataChanged(LiveData<ReasonWrapper> liveData, int fieldId) {
        // Only fieldId 0 marks bit 1. Any other id returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Works like onTaskDataChanged for local field 1. It marks bit 2 so that the visibilities of
     * messageText and container are recomputed.
     */
    private boolean onEnabledChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void setViewModel(NoShowReasonViewModel task) {
        this.viewModel = task;
        synchronized(this) {
            // Bit 4 appears in masks 12, 13 and 14, so a new view model refreshes the title, the
            // button's enabled state and both visibilities.
            this.dirtyFlags |= 4L;
        }

        // Announces a change to the same variable id that setVariable accepts, then schedules
        // executeBindings.
        this.notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Position 1 comes from iconView's listener and 2 from confirmButton's. With no view
        // model, either click does nothing.
        switch(position) {
            case 1: {
                NoShowReasonViewModel viewModel = this.viewModel;
                boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.dismissReason();
                }
                break;
            }
            case 2: {
                NoShowReasonViewModel viewModel = this.viewModel;
                boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.confirmReason();
                }
            }
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Takes and clears the bits in one locked step. A change that arrives while the views
            // are being bound then sets fresh bits for the next pass and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        NoShowReasonViewModel viewModel = this.viewModel;
        boolean hasSelectedReason = false;
        String title;
        int helperVisibility;
        int actionVisibility;
        // bit 1: selected reason, bit 2: confirm enabled, bit 4: view model, bit 8: listeners
        if ((15L & dirtyFlags) != 0L) {
            // The title depends only on the view model, so it is read when bit 4 or bit 8 is set.
            // A null view model or null rider task data gives a null title.
            if ((dirtyFlags & 12L) != 0L) {
                StopTaskUiData.RiderTaskUiData riderTaskData;
                if (viewModel != null) {
                    riderTaskData = viewModel.getRiderTaskData();
                } else {
                    riderTaskData = null;
                }

                if (riderTaskData != null) {
                    title = riderTaskData.getTitle();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }

            boolean reasonSelected;
            if ((dirtyFlags & 13L) != 0L) {
                LiveData<ReasonWrapper> selectedReason;
                if (viewModel != null) {
                    selectedReason = viewModel.getSelectedReason();
                } else {
                    selectedReason = null;
                }

                // Points local field 0 at the current view model's selected-reason LiveData, so
                // that its later changes reach onTaskDataChanged.
                this.updateLiveDataRegistration(0, selectedReason);
                // Only presence counts: any non-null ReasonWrapper means a reason is selected. A
                // missing LiveData or a null value leaves the button disabled.
                reasonSelected = (selectedReason != null ? (ReasonWrapper)selectedReason.getValue() : null) != null;
            } else {
                reasonSelected = false;
            }

            long enabledFlags = dirtyFlags & 14L;
            if (enabledFlags != 0L) {
                LiveData<Boolean> confirmEnabled;
                if (viewModel != null) {
                    confirmEnabled = viewModel.getConfirmEnabled();
                } else {
                    confirmEnabled = null;
                }

                this.updateLiveDataRegistration(1, confirmEnabled);
                // safeUnbox turns a missing or null value into false. Example: if confirmEnabled
                // holds true, container gets 0 (VISIBLE) and messageText gets 8 (GONE); if it
                // holds null, the values are reversed.
                boolean enabled = safeUnbox(confirmEnabled != null ? confirmEnabled.getValue() : null);
                if (enabledFlags != 0L) {
                    if (enabled) {
                        dirtyFlags = dirtyFlags | 32L | 128L;
                    } else {
                        dirtyFlags = dirtyFlags | 16L | 64L;
                    }
                }

                actionVisibility = enabled ? 0 : 8;
                helperVisibility = enabled ? 8 : 0;
                hasSelectedReason = reasonSelected;
            } else {
                // When only bit 1 changed, the visibilities default to 0. They are not applied,
                // because the mask 14 check below is false.
                helperVisibility = 0;
                actionVisibility = 0;
                hasSelectedReason = reasonSelected;
            }
        } else {
            // No relevant bit is set, so none of these defaults reach a view.
            helperVisibility = 0;
            actionVisibility = 0;
            title = null;
        }

        // Bits 1, 4 or 8 mean hasSelectedReason was computed above, so the button state applied
        // here is current.
        if ((dirtyFlags & 13L) != 0L) {
            this.confirmButton.setEnabled(hasSelectedReason);
        }

        // Listeners are attached only on a full rebind, which the constructor triggers through
        // invalidateAll.
        if ((dirtyFlags & 8L) != 0L) {
            this.confirmButton.setOnClickListener(this.retryClickListener);
            this.iconView.setOnClickListener(this.warningClickListener);
        }

        if ((dirtyFlags & 12L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }

        if ((dirtyFlags & 14L) != 0L) {
            this.messageText.setVisibility(helperVisibility);
            this.container.setVisibility(actionVisibility);
        }

    }

    private NoShowReasonsLayoutV2BindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 0 is the root, slots 1 to 5 are the bound views, and slots 6 to 8 come from
        // sViewsWithIds. The 2 is the number of LiveData fields tracked through onFieldChange.
        super(bindingComponent, view, 2, (MaterialButton)bindings[5], (ImageView)bindings[1], (RecyclerView)bindings[6], (TextView)bindings[2], (TextView)bindings[4], (LinearLayout)bindings[3], (ImageView)bindings[7], (TextView)bindings[8]);
        // Starts with every bit set; the invalidateAll call at the end of this constructor narrows
        // this to 8.
        this.dirtyFlags = -1L;
        // Clears the tags that mapBindings used to locate the bound views.
        this.confirmButton.setTag((Object)null);
        this.iconView.setTag((Object)null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.messageText.setTag((Object)null);
        this.container.setTag((Object)null);
        this.setRootTag(view);
        // Each forwarder carries its id to onItemClick, so the ids here must match the cases
        // there.
        this.warningClickListener = new ClickForwarder(this, 1);
        this.retryClickListener = new ClickForwarder(this, 2);
        this.invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.recyclerViewReasons, 6);
        sViewsWithIds.put(R.id.warningIcon, 7);
        sViewsWithIds.put(R.id.warningTextView, 8);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 286 is the view model variable id. Any other id returns false, which signals that this
        // binding does not know that variable.
        if (286 == variableId) {
            setViewModel((NoShowReasonViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
