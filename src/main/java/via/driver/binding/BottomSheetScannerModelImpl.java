/*
 * Binds an upcoming-stops view model's LiveData to the enabled state, visibility, icon and text of
 * two MaterialButtons, and forwards their clicks to two view models. A LiveData change reaches
 * onFieldChange, whose handler ORs a dirty bit into mDirtyFlags under the instance lock. Each view
 * model setter does the same and requests a rebind. executeBindings then takes and clears those
 * bits, re-reads and re-registers only the LiveData covered by each mask, and calls each view
 * setter only under the mask that computed its value. Clicks go through two ClickForwarder
 * instances into onItemClick, which reads whichever view models are set at that moment.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.viewmodel.stops.ImHereState;
import via.driver.viewmodel.stops.StopButtonType;
import via.driver.viewmodel.stops.StudentsScanningViewModel;
import via.driver.viewmodel.stops.UpcomingStopsViewModel;

/**
 * Binds an UpcomingStopsViewModel to a primary and a secondary button. Bits: 0x1 imHereState, 0x2
 * busy, 0x4 description, 0x8 stopType, 0x10 itemListener, 0x20 viewModel, 0x40 full rebind.
 */
public class BottomSheetScannerModelImpl extends BottomSheetScannerModel implements ClickForwarder.OnItemClickListener {

    /**
     * Both lookup tables are null, so mapBindings gets no included layouts and no id map for
     * locating the three views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Both listeners are created once in the private constructor and attached to the buttons only
     * during a full rebind.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    // long field to hold ored bit flags for dirty fields
    private long mDirtyFlags = -1L;

    /**
     * Collects the three bound views from root into an array, then delegates to the private
     * constructor that wires them.
     */
    public BottomSheetScannerModelImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * fieldId 0 means the LiveData value itself changed. Returning true makes the framework
     * schedule executeBindings, and returning false for any other id skips a rebind. The three
     * handlers below follow the same pattern with their own bit.
     */
    private boolean onChangeViewModelStopType(LiveData<StopButtonType> viewModelStopType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDescription(LiveData<String> viewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1 feeds only the 0x69 enablement mask, so an ImHereState change recomputes the primary
     * button's enabled state but not its icon, text or visibility.
     */
    private boolean onChangeViewModelStop(LiveData<ImHereState> viewModelStop, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBusy(LiveData<Boolean> viewModelBusy, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Any leftover bit counts as pending, including 0x10, which setScanningViewModel sets even
     * though no view depends on it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns rather than ORs, because 0x40 alone already satisfies every mask in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Casts are unchecked. Each slot holds only the LiveData type registered for it in
     * executeBindings, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot numbers match the updateLiveDataRegistration indices in executeBindings: 0
            // imHereState, 1 busy, 2 description, 3 stopType.
            case 0:
                return onChangeViewModelStop((LiveData<ImHereState>) object, fieldId);
            case 1:
                return onChangeViewModelBusy((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelDescription((LiveData<String>) object, fieldId);
            case 3:
                return onChangeViewModelStopType((LiveData<StopButtonType>) object, fieldId);
        }
        return false;
    }

    /**
     * 263 is the same variable id that setVariable routes here.
     */
    @Override
    public void setScanningViewModel(@Nullable StudentsScanningViewModel ItemListener) {
        this.mScanningViewModel = ItemListener;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // Bit 0x10 is outside every mask in executeBindings. itemListener is read only at click
        // time, in onItemClick.
        notifyPropertyChanged(263);
        super.requestRebind();
    }

    /**
     * 0x20 is inside the 0x62, 0x64, 0x68 and 0x69 masks. A new view model therefore causes every
     * LiveData slot to be read again from that model.
     */
    @Override
    public void setUpcomingStopsViewModel(@Nullable UpcomingStopsViewModel ViewModel) {
        this.mUpcomingStopsViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    /**
     * The flags are copied and zeroed inside one lock. A change that arrives during this pass sets
     * new bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so the whole pass uses one view model even if the setter runs
        // during binding. A null view model makes every LiveData read null.
        UpcomingStopsViewModel viewModel = this.mUpcomingStopsViewModel;
        boolean primaryButtonEnabled = false;
        int viewModelBusyVisibility;
        String viewModelDescriptionGet;
        StopButtonType viewModelStopTypeGet;
        int stopTypeIcon;
        boolean viewModelStopTypeEqualsImHere;
        int viewModelStopTypeVisibility;

        // 0x6f covers every input bit except itemListener (0x10).
        if ((dirtyFlags & 0x6fL) != 0) {
            // Defaults to GONE. It becomes VISIBLE only when the stop type is not NONE. A null
            // stop type also counts as not NONE.
            viewModelStopTypeVisibility = View.GONE;
            // 0x62 covers a busy change, a view model swap or a full rebind. A null LiveData or a
            // null value unboxes to false.
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData<Boolean> viewModelBusy = null;
                if (viewModel != null) {
                    // read viewModel.busy
                    viewModelBusy = viewModel.getLoadingLive();
                }
                updateLiveDataRegistration(1, viewModelBusy);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.busy.get())
                boolean viewModelBusyGet = ViewDataBinding.safeUnbox(viewModelBusy != null ? viewModelBusy.getValue() : null);
                if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModelBusyGet) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // The secondary button is shown only while busy is true.
                viewModelBusyVisibility = viewModelBusyGet ? View.VISIBLE : View.GONE;
            } else {
                // Values from skipped branches are never applied, because each setter below is
                // guarded by the same mask.
                viewModelBusyVisibility = 0;
            }
            // When no view model is set, the text becomes null and the primary button's text is
            // set to null.
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData<String> viewModelDescription = null;
                if (viewModel != null) {
                    // read viewModel.description
                    viewModelDescription = viewModel.getActionButtonText();
                }
                updateLiveDataRegistration(2, viewModelDescription);
                if (viewModelDescription != null) {
                    viewModelDescriptionGet = viewModelDescription.getValue();
                } else {
                    viewModelDescriptionGet = null;
                }
            } else {
                viewModelDescriptionGet = null;
            }
            // 0x69 includes imHereState (0x1) because button enablement depends on both the type
            // and that state.
            if ((dirtyFlags & 0x69L) != 0) {
                LiveData<StopButtonType> viewModelStopType = null;
                if (viewModel != null) {
                    // read viewModel.stopType
                    viewModelStopType = viewModel.getActionButtonType();
                }
                updateLiveDataRegistration(3, viewModelStopType);
                if (viewModelStopType != null) {
                    viewModelStopTypeGet = viewModelStopType.getValue();
                } else {
                    viewModelStopTypeGet = null;
                }
                // 0x68 leaves out 0x1. An ImHereState change alone therefore keeps the existing
                // icon and visibility and recomputes only enablement.
                if ((dirtyFlags & 0x68L) != 0) {
                    // read viewModel.stopType != StopButtonType.NONE
                    boolean viewModelStopTypeNotNone = viewModelStopTypeGet != StopButtonType.NONE;
                    if ((dirtyFlags & 0x68L) != 0) {
                        if (viewModelStopTypeNotNone) {
                            dirtyFlags |= 0x1000L;
                        } else {
                            dirtyFlags |= 0x800L;
                        }
                    }
                    // read viewModel.stopType.getIcon()
                    Integer stopTypeIconJavaLangObjectNull = viewModelStopTypeGet != null ? viewModelStopTypeGet.getIconRes() : null;
                    if (viewModelStopTypeNotNone) {
                        viewModelStopTypeVisibility = View.VISIBLE;
                    }
                    // A null type or a null icon unboxes to 0. For example, a null stop type gives
                    // a VISIBLE button with icon 0.
                    stopTypeIcon = ViewDataBinding.safeUnbox(stopTypeIconJavaLangObjectNull);
                } else {
                    stopTypeIcon = 0;
                    viewModelStopTypeVisibility = 0;
                }
                // read viewModel.stopType == StopButtonType.IM_HERE
                viewModelStopTypeEqualsImHere = viewModelStopTypeGet == StopButtonType.IM_HERE;
                if ((dirtyFlags & 0x69L) != 0) {
                    if (viewModelStopTypeEqualsImHere) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            } else {
                stopTypeIcon = 0;
                viewModelStopTypeEqualsImHere = false;
                viewModelStopTypeVisibility = 0;
                viewModelStopTypeGet = null;
            }
        } else {
            viewModelBusyVisibility = 0;
            stopTypeIcon = 0;
            viewModelStopTypeEqualsImHere = false;
            viewModelStopTypeVisibility = 0;
            viewModelDescriptionGet = null;
            viewModelStopTypeGet = null;
        }
        // read viewModel.stopType == StopButtonType.START_BREAK_NOT_ARRIVED
        boolean viewModelStopTypeNeedsImHereState = (dirtyFlags & 0x80L) != 0 && viewModelStopTypeGet == StopButtonType.START_BREAK_NOT_ARRIVED;
        // Once this block has run, the flag is true for IM_HERE or START_BREAK_NOT_ARRIVED. For
        // example, any other type gets 0x2000, skips ImHereState, and enables the button.
        if ((dirtyFlags & 0x69L) != 0) {
            if (viewModelStopTypeEqualsImHere) {
                viewModelStopTypeNeedsImHereState = true;
            }
            if ((dirtyFlags & 0x69L) != 0) {
                if (viewModelStopTypeNeedsImHereState) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            viewModelStopTypeNeedsImHereState = false;
        }
        boolean viewModelImHereStateValid;
        // Slot 0 is registered only for the two gated types. When the block is skipped, slot 0's
        // earlier registration stays in place, and its changes keep setting 0x1.
        if ((dirtyFlags & 0x4000L) != 0) {
            LiveData<ImHereState> viewModelStop = null;
            if (viewModel != null) {
                // read viewModel.imHereState
                viewModelStop = viewModel.getImHereState();
            }
            updateLiveDataRegistration(0, viewModelStop);
            ImHereState viewModelStopGet;
            if (viewModelStop != null) {
                viewModelStopGet = viewModelStop.getValue();
            } else {
                viewModelStopGet = null;
            }
            // A missing state counts as invalid. For example, IM_HERE with a null ImHereState
            // value gives a disabled primary button.
            if (viewModelStopGet != null) {
                viewModelImHereStateValid = viewModelStopGet.isValid();
            } else {
                viewModelImHereStateValid = false;
            }
        } else {
            viewModelImHereStateValid = false;
        }
        // Example: type NONE gives enabled true but visibility GONE. START_BREAK_NOT_ARRIVED with
        // isValid() false gives enabled false.
        if ((dirtyFlags & 0x69L) != 0) {
            // I'm-here and break stops are enabled only by a valid state
            primaryButtonEnabled = !viewModelStopTypeNeedsImHereState ? true : viewModelImHereStateValid;
        }
        if ((dirtyFlags & 0x69L) != 0) {
            this.manualButton.setEnabled(primaryButtonEnabled);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Primary forwards id 2, which calls viewModel.onPrimaryButtonClick. Secondary
            // forwards id 1, which calls itemListener.onSecondaryButtonClick.
            this.manualButton.setOnClickListener(mCallback2);
            this.closeButton.setOnClickListener(mCallback1);
        }
        // Visibility and icon share the 0x68 mask because both are derived from the same stop type
        // read.
        if ((dirtyFlags & 0x68L) != 0) {
            this.manualButton.setVisibility(viewModelStopTypeVisibility);
            BindingAdapters.setIcon(this.manualButton, stopTypeIcon);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.manualButton, viewModelDescriptionGet);
        }
        // Only the busy flag controls the secondary button's visibility.
        if ((dirtyFlags & 0x62L) != 0) {
            this.closeButton.setVisibility(viewModelBusyVisibility);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int which, View arg0) {
        // viewModel
        UpcomingStopsViewModel viewModel = this.mUpcomingStopsViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // itemListener
        StudentsScanningViewModel itemListener = this.mScanningViewModel;
        // itemListener != null
        boolean itemListenerJavaLangObjectNull = false;

        // which is the id given to each ClickForwarder in the constructor. A null target makes the
        // click a no-op.
        switch (which) {
            // Id 2 comes from mCallback2, which is attached to manualButton. It calls
            // onActionButtonClicked on the upcoming-stops view model.
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onActionButtonClicked()
                    viewModel.onActionButtonClicked();
                }
                break;
            }
            // Id 1 comes from mCallback1, which is attached to closeButton. It opens the manual id
            // dialog on the scanning view model. Any other id does nothing.
            case 1: {
                itemListenerJavaLangObjectNull = (itemListener) != (null);
                if (itemListenerJavaLangObjectNull) {
                    // itemListener.showManualIdDialog()
                    itemListener.showManualIdDialog();
                }
                break;
            }
        }
    }

    /**
     * bindings[0] is the container, [1] the secondary button and [2] the primary button. The 4
     * local fields match onFieldChange slots 0 to 3.
     */
    private BottomSheetScannerModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots. It must match the highest
        // updateLiveDataRegistration index plus one.
        super(bindingComponent, root, 4
                , (MaterialButton) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (MaterialButton) bindings[1]
        );
        // Clears the binding tags that mapBindings used to find these views, so they are not left
        // on the views.
        this.manualButton.setTag(null);
        this.rootLayout.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickForwarder(this, 2);
        mCallback1 = new ClickForwarder(this, 1);
        invalidateAll();
    }

    /**
     * Returns false for an unknown id so the caller knows the variable was not taken. A value of
     * the wrong type for 263 or 286 throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (263 == variableId) {
            setScanningViewModel((StudentsScanningViewModel) variable);
        } else if (286 == variableId) {
            setUpcomingStopsViewModel((UpcomingStopsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
