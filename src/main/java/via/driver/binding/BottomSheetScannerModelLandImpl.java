/*
 * Keeps a bottom-sheet layout's action button and its container in step with an
 * UpcomingStopsViewModel's LiveData, and sends clicks on them to two view models. Setters and
 * LiveData change callbacks only OR bits into dirtyFlags under the object lock and ask for a
 * rebind. executeBindings later takes and clears those bits in one step, reads the current
 * LiveData values, re-registers observers in slots 0 to 3, and writes only the view properties
 * whose bits were set. The button type decides whether the ImHereState LiveData is read at all,
 * and so whether it can disable the button. onItemClick reads the view model fields when the click
 * happens, so a model set after binding is still the one called.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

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
 * Binds a stop view model's LiveData into manualButton and rootLayout. Dirty bits: 0x1
 * ImHereState, 0x2 scanner visibility, 0x4 button text, 0x8 button type, 0x10 stopPointViewModel,
 * 0x20 stopViewModel, 0x40 full rebind. Higher bits are set only during executeBindings for that
 * pass.
 */
public class BottomSheetScannerModelLandImpl extends BottomSheetScannerModel implements ClickForwarder.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to the
     * full-rebind bit 0x40.
     */
    private long dirtyFlags = -1L;
    /**
     * Both listeners are built once and attached only on a full rebind; the source id each carries
     * picks the branch taken in onItemClick.
     */
    private final View.OnClickListener stopPointClickListener;
    private final View.OnClickListener stopActionClickListener;

    public BottomSheetScannerModelLandImpl(DataBindingComponent bindingComponent, View root) {
        // Three view slots: 0 rootLayout, 1 manualButton, 2 closeButton. No id map is passed,
        // so every view is found through its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    /**
     * The 4 given to the super constructor is the number of LiveData slots used by onFieldChange
     * and updateLiveDataRegistration; bindings[1], [0] and [2] become manualButton, rootLayout and
     * closeButton.
     */
    private BottomSheetScannerModelLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
                , (MaterialButton) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (MaterialButton) bindings[2]
                );
        this.manualButton.setTag(null);
        this.closeButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The ids 2 and 1 are the sourceId values onItemClick switches on: 2 opens the scanning
        // model's confirm dialog (rootLayout), 1 runs the upcoming-stops action (manualButton).
        this.stopPointClickListener = new ClickForwarder(this, 2);
        this.stopActionClickListener = new ClickForwarder(this, 1);
        // Requesting a full rebind here makes the first executeBindings attach the listeners and
        // read every LiveData.
        invalidateAll();
    }

    /**
     * True while any dirty bit, including a full-rebind request, has not yet been consumed by
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot that executeBindings passed to updateLiveDataRegistration: 0
     * ImHereState, 1 scanner visibility, 2 button text, 3 button type. Unknown slots report no
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStopPoint((LiveData<ImHereState>) object, fieldId);
            case 1 :
                return onChangeStopEnabled((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeStopText((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeStopAction((LiveData<StopButtonType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStopPoint(LiveData<ImHereState> stopPoint, int fieldId) {
        // Only fieldId 0, a change of the LiveData value itself, marks the bit; any other field id
        // returns false so no rebind is scheduled. The three handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStopEnabled(LiveData<Boolean> stopEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStopText(LiveData<String> stopText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStopAction(LiveData<StopButtonType> stopAction, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * The scanning model only serves rootLayout clicks, where onItemClick reads it when the click
     * happens; none of the view properties written in executeBindings depend on it.
     */
    @Override
    public void setScanningViewModel(StudentsScanningViewModel stopPointViewModel) {
        this.mScanningViewModel = stopPointViewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(263);
        super.requestRebind();
    }
    /**
     * Bit 0x20 is in every mask that reads a LiveData, so the next pass re-registers the scanner,
     * text and type observers against the new model, and the ImHereState observer too when the new
     * type needs it.
     */
    @Override
    public void setUpcomingStopsViewModel(UpcomingStopsViewModel stopViewModel) {
        this.mUpcomingStopsViewModel = stopViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    /**
     * A null model for the clicked source turns the click into a no-op; any other source id does
     * nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        StudentsScanningViewModel stopPointViewModel = this.mScanningViewModel;
        boolean stopPointViewModelJavaLangObjectNull = false;
        UpcomingStopsViewModel stopViewModel = this.mUpcomingStopsViewModel;
        boolean stopViewModelJavaLangObjectNull = false;

        switch(sourceId) {
            case 1: {
                stopViewModelJavaLangObjectNull = (stopViewModel) != (null);
                if (stopViewModelJavaLangObjectNull) {
                    stopViewModel.onActionButtonClicked();
                }
                break;
            }
            case 2: {
                stopPointViewModelJavaLangObjectNull = (stopPointViewModel) != (null);
                if (stopPointViewModelJavaLangObjectNull) {
                    stopPointViewModel.showConfirmDialog();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits under the lock means a change that arrives while views are
        // being written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        UpcomingStopsViewModel viewModel = mUpcomingStopsViewModel;
        boolean actionButtonEnabled = false;
        int scannerVisibility;
        String actionButtonText;
        StopButtonType actionButtonType;
        int actionButtonIcon;
        boolean imHere;
        int actionButtonVisibility;
        // 0x6f covers every input that feeds a button or container property; when none is set (for
        // example only 0x10), nothing below is written.
        if ((dirtyFlags & 0x6fL) != 0L) {
            long scannerFlags = dirtyFlags & 0x62L;
            // GONE is the default so that a NONE type hides the button; only a type other than
            // NONE turns it VISIBLE below.
            actionButtonVisibility = View.GONE;
            if (scannerFlags != 0L) {
                LiveData<Boolean> scannerVisible;
                if (viewModel != null) {
                    scannerVisible = viewModel.getOpenScannerVisible();
                } else {
                    scannerVisible = null;
                }
                // Registering the current LiveData in slot 1 is what makes its later changes reach
                // onFieldChange as bit 0x2.
                updateLiveDataRegistration(1, scannerVisible);
                // A missing model, LiveData or value unboxes to false, so the container is GONE
                // unless the value is true.
                boolean scannerVisibleValue = ViewDataBinding.safeUnbox(scannerVisible != null ? scannerVisible.getValue() : null);
                if (scannerFlags != 0L) {
                    dirtyFlags |= scannerVisibleValue ? 0x400L : 0x200L;
                }
                if (!scannerVisibleValue) {
                    scannerVisibility = View.GONE;
                } else {
                    scannerVisibility = View.VISIBLE;
                }
            } else {
                scannerVisibility = 0;
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                LiveData<String> text;
                if (viewModel != null) {
                    text = viewModel.getActionButtonText();
                } else {
                    text = null;
                }
                updateLiveDataRegistration(2, text);
                if (text != null) {
                    actionButtonText = text.getValue();
                } else {
                    actionButtonText = null;
                }
            } else {
                actionButtonText = null;
            }
            // 0x1 belongs in this mask because whether ImHereState matters is decided by the type
            // read here.
            if ((dirtyFlags & 0x69L) != 0L) {
                LiveData<StopButtonType> type;
                if (viewModel != null) {
                    type = viewModel.getActionButtonType();
                } else {
                    type = null;
                }
                updateLiveDataRegistration(3, type);
                if (type != null) {
                    actionButtonType = type.getValue();
                } else {
                    actionButtonType = null;
                }
                long typeFlags = dirtyFlags & 0x68L;
                if (typeFlags != 0L) {
                    // A null type also counts as having an action, which gives a VISIBLE button
                    // with icon 0 from safeUnbox of the null icon.
                    boolean hasAction = actionButtonType != StopButtonType.NONE;
                    if (typeFlags != 0L) {
                        dirtyFlags |= hasAction ? 4096L : 2048L;
                    }
                    Integer icon = actionButtonType != null ? actionButtonType.getIconRes() : null;
                    if (hasAction) {
                        actionButtonVisibility = View.VISIBLE;
                    }
                    actionButtonIcon = ViewDataBinding.safeUnbox(icon);
                } else {
                    actionButtonIcon = 0;
                    actionButtonVisibility = 0;
                }
                // The type decides whether enabling depends on ImHereState: IM_HERE directly, and
                // START_BREAK_NOT_ARRIVED through the 0x80 (not IM_HERE) branch below.
                imHere = actionButtonType == StopButtonType.IM_HERE;
                if ((dirtyFlags & 0x69L) != 0L) {
                    if (imHere) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            } else {
                actionButtonIcon = 0;
                imHere = false;
                actionButtonVisibility = 0;
                actionButtonType = null;
            }
        } else {
            scannerVisibility = 0;
            actionButtonIcon = 0;
            imHere = false;
            actionButtonVisibility = 0;
            actionButtonText = null;
            actionButtonType = null;
        }
        // Ends up true exactly when a type-related bit is set and the type is IM_HERE or
        // START_BREAK_NOT_ARRIVED; 0x4000 then gates the ImHereState read.
        boolean breakOrImHere;
        if ((dirtyFlags & 0x80L) != 0L && actionButtonType == StopButtonType.START_BREAK_NOT_ARRIVED) {
            breakOrImHere = true;
        } else {
            breakOrImHere = false;
        }
        long stateFlags = dirtyFlags & 0x69L;
        if (stateFlags != 0L) {
            if (imHere) {
                breakOrImHere = true;
            }
            if (stateFlags != 0L) {
                if (breakOrImHere) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            breakOrImHere = false;
        }
        boolean imHereStateValid;
        // ImHereState is read and observed in slot 0 only for those two types; for any other type
        // its value cannot change the button.
        if ((dirtyFlags & 0x4000L) != 0L) {
            LiveData<ImHereState> state;
            if (viewModel != null) {
                state = viewModel.getImHereState();
            } else {
                state = null;
            }
            updateLiveDataRegistration(0, state);
            ImHereState stateValue;
            if (state != null) {
                stateValue = state.getValue();
            } else {
                stateValue = null;
            }
            // A missing state counts as not valid, which disables the button for those two types.
            if (stateValue != null) {
                imHereStateValid = stateValue.isValid();
            } else {
                imHereStateValid = false;
            }
        } else {
            imHereStateValid = false;
        }
        long enabledFlags = 0x69L & dirtyFlags;
        if (enabledFlags != 0L) {
            // Example: type IM_HERE with a state whose isValid() is false gives enabled false;
            // type NONE gives enabled true whatever the state holds.
            actionButtonEnabled = !breakOrImHere ? true : imHereStateValid;
        }

        if (enabledFlags != 0L) {
            this.manualButton.setEnabled(actionButtonEnabled);
        }
        // The listeners never change after construction, so they are attached only on a full
        // rebind.
        if ((dirtyFlags & 0x40L) != 0) {
            this.manualButton.setOnClickListener(stopActionClickListener);
            this.rootLayout.setOnClickListener(stopPointClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.manualButton.setVisibility(actionButtonVisibility);
            BindingAdapters.setIcon(this.manualButton, actionButtonIcon);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.manualButton, actionButtonText);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.rootLayout.setVisibility(scannerVisibility);
        }
    }

    /**
     * Ids 263 and 286 match the ones each setter passes to notifyPropertyChanged; any other id
     * returns false. A value of the wrong type makes the cast throw ClassCastException.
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
