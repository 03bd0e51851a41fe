/*
 * Binds a bus-line selection screen to two view models: a ShiftViewModel supplies the selected
 * line and a same-line flag, and a LineSelectionViewModel supplies loading, error and menu state
 * and receives clicks. Setters and LiveData change callbacks only OR bits into mDirtyFlags under
 * the instance lock and request a rebind. executeBindings then snapshots and clears those bits,
 * re-reads only the sources whose bits are set, re-registers their LiveData, and writes the
 * results into the views. Clicks on five views pass through ClickForwarder instances into
 * onItemClick, which dispatches by source id, and the included title layout is rebound at the end
 * of every pass.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.busroute.LineSelectionViewModel;
import via.driver.v2.model.shift.FixedLineData;
import via.driver.v2.shift.ShiftErrorUiData;
import via.driver.v2.shift.ShiftViewModel;
import via.viavan.driver.R;

public class FragmentBusRouteInputBindingImpl extends FragmentBusRouteInputBinding
        implements
        ClickForwarder.OnItemClickListener {

    /**
     * sLayouts records the one included layout, set up in the static block; sViews stays null, so
     * mapBindings collects only views that carry binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sLayouts;
    private static final SparseIntArray sViews;

    /**
     * Each listener is a ClickForwarder carrying the source id that onItemClick switches on; the
     * id does not follow the field's digit (mCallback2 carries 5, mCallback5 carries 2).
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;

    /**
     * Bits 1, 2, 4, 8, 16 and 32 mark local fields 0 to 5 as changed, 64 the driver handler, 128
     * the bus route and 256 a full rebind; executeBindings adds bits 0x200 and above during a pass
     * to hold the branch each derived boolean took.
     */
    private long mDirtyFlags;

    /**
     * mapBindings walks the root and returns nine slots, in the index order the private
     * constructor casts them.
     */
    public FragmentBusRouteInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 9, sLayouts, sViews)
        );
    }

    private FragmentBusRouteInputBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The 6 is the number of observable local field ids, 0 to 5, which onFieldChange and
        // updateLiveDataRegistration use.
        super(
                bindingComponent,
                root,
                6,
                (ImageView) bindings[2],
                (StartShiftV2BackgroundAndTitlesBinding) bindings[8],
                (MaterialButton) bindings[1],
                (TextView) bindings[4],
                (ConstraintLayout) bindings[0],
                (MaterialButton) bindings[6],
                (ImageView) bindings[5],
                (ProgressBar) bindings[7],
                (TextView) bindings[3]
        );
        // Every bit starts set; invalidateAll at the end of this constructor replaces the value
        // with 256.
        this.mDirtyFlags = -1L;
        // Clears the tags mapBindings used to locate each view, so the root keeps the only binding
        // tag.
        this.logo.setTag(null);
        this.setContainedBinding(this.inputField);
        this.cancelButton.setTag(null);
        this.messageText.setTag(null);
        this.contentLayout.setTag(null);
        this.submitButton.setTag(null);
        this.iconView.setTag(null);
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
        this.setRootTag(root);
        this.mCallback1 = new ClickForwarder(this, 1);
        this.mCallback2 = new ClickForwarder(this, 5);
        this.mCallback3 = new ClickForwarder(this, 3);
        this.mCallback4 = new ClickForwarder(this, 4);
        this.mCallback5 = new ClickForwarder(this, 2);
        // Bit 256 is part of every mask in executeBindings, so the first pass writes every view
        // and registers every LiveData.
        this.invalidateAll();
    }

    /**
     * Only fieldId 0 marks the binding dirty; any other id returns false, so the change does not
     * trigger a rebind.
     */
    private boolean onChangeIncludedBinding(StartShiftV2BackgroundAndTitlesBinding binding, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        }
    }

    private boolean onChangeLineData(LiveData<FixedLineData> lineData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        }
    }

    private boolean onChangeLineActive(LiveData<Boolean> lineActive, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        }
    }

    private boolean onChangeStopInfo(LiveData<ShiftErrorUiData> stopInfo, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }

            return true;
        }
    }

    private boolean onChangeSelectedFlag(LiveData<Boolean> selectedFlag, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        }
    }

    private boolean onChangeEnabledFlag(LiveData<Boolean> enabledFlag, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        }
    }

    /**
     * Pending work in the included binding counts too, so a clean outer binding can still report
     * true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.inputField.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        // Assignment rather than OR, so partial bits already pending are subsumed by the
        // full-rebind bit.
        synchronized (this) {
            this.mDirtyFlags = 256L;
        }

        this.inputField.invalidateAll();
        this.requestRebind();
    }

    /**
     * Local ids follow the registration calls in executeBindings: 1 is the selected line, 2 the
     * same-line flag, 3 the menu flag, 4 the completed flag and 5 the error data; 0 is the
     * included binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeIncludedBinding(
                        (StartShiftV2BackgroundAndTitlesBinding) object,
                        fieldId
                );
            case 1:
                return this.onChangeLineData((LiveData) object, fieldId);
            case 2:
                return this.onChangeLineActive((LiveData) object, fieldId);
            case 3:
                return this.onChangeSelectedFlag((LiveData<Boolean>) object, fieldId);
            case 4:
                return this.onChangeEnabledFlag((LiveData<Boolean>) object, fieldId);
            case 5:
                return this.onChangeStopInfo((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The included binding needs its own owner so its LiveData is observed with the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.inputField.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Bit 64 feeds the selected-line and same-line masks, so a new handler refreshes the title
     * text and the submit button but not the loading or error views.
     */
    @Override
    public void setDriverHandler(ShiftViewModel driverHandler) {
        this.handler = driverHandler;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }

        // 241 is the same id setVariable routes here, so observers of that property are told of
        // the change.
        this.notifyPropertyChanged(241);
        super.requestRebind();
    }

    @Override
    public void setBusRoute(LineSelectionViewModel busRoute) {
        // Bit 128 falls in the loading, error and next-button masks, not the title mask 0x142, so
        // the title text is left as it was.
        this.busRoute = busRoute;
        synchronized (this) {
            this.mDirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Each case reads the field once into a local and skips the call when no bus route is
        // bound.
        LineSelectionViewModel busRoute;
        switch (sourceId) {
            case 1:
                busRoute = this.busRoute;
                if (busRoute != null) {
                    busRoute.onSkipClicked();
                }

                return;
            case 2:
                busRoute = this.busRoute;
                if (busRoute != null) {
                    busRoute.onBackClicked();
                }

                return;
            case 3:
                busRoute = this.busRoute;
                if (busRoute != null) {
                    busRoute.onSearchToggleClicked();
                }

                return;
            case 4:
                busRoute = this.busRoute;
                if (busRoute != null) {
                    busRoute.onSearchToggleClicked();
                }

                return;
            case 5:
                // Both view models must be bound; the selected line's current value is passed as
                // is and can be null.
                ShiftViewModel driverHandler = this.handler;
                busRoute = this.busRoute;
                if (busRoute != null && driverHandler != null) {
                    LiveData<FixedLineData> selectedLineLive = driverHandler.getSelectedLineLive();
                    if (selectedLineLive != null) {
                        busRoute.onNextClicked(selectedLineLive.getValue());
                    }
                }
            default:
        }
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared inside the lock, so a change arriving during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ShiftViewModel driverHandler = this.handler;
        LineSelectionViewModel busRoute = this.busRoute;
        String lineName;
        boolean sameLine;
        // 0x1de holds every bit that can change the title or the same-line flag; when none is set
        // both stay at their defaults.
        if ((0x1deL & dirtyFlags) != 0L) {
            // 0x142 is invalidate, handler and selected-line change; for example only bit 64 gives
            // 0x40 & 0x142 = 0x40, so the line name is read again.
            if ((dirtyFlags & 0x142L) != 0L) {
                LiveData<FixedLineData> selectedLineLive;
                if (driverHandler != null) {
                    selectedLineLive = driverHandler.getSelectedLineLive();
                } else {
                    selectedLineLive = null;
                }
                this.updateLiveDataRegistration(1, selectedLineLive);
                FixedLineData selectedLine;
                if (selectedLineLive != null) {
                    selectedLine = selectedLineLive.getValue();
                } else {
                    selectedLine = null;
                }
                if (selectedLine != null) {
                    lineName = selectedLine.getLineName();
                } else {
                    lineName = null;
                }
            } else {
                lineName = null;
            }
            long sameLineFlags = dirtyFlags & 0x1dcL;
            if (sameLineFlags != 0L) {
                LiveData<Boolean> sameLineLive;
                if (driverHandler != null) {
                    sameLineLive = driverHandler.getSameLineLive();
                } else {
                    sameLineLive = null;
                }
                // Registering even a null LiveData drops the observer on whatever was held at slot
                // 2 before.
                this.updateLiveDataRegistration(2, sameLineLive);
                // safeUnbox maps a missing value to false, so an unset flag counts as not the same
                // line.
                sameLine = ViewDataBinding.safeUnbox(sameLineLive != null ? sameLineLive.getValue() : null);
                if (sameLineFlags != 0L) {
                    if (sameLine) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            } else {
                sameLine = false;
            }
        } else {
            sameLine = false;
            lineName = null;
        }

        LiveData<Boolean> loadingLive;
        Boolean loadingValue;
        int progressVisibility;
        boolean notLoading;
        String errorMessage;
        int errorVisibility;
        boolean controlsEnabled;
        // 0x1b0 covers invalidate, bus route, completed flag and error data, the only inputs of
        // the loading and error views.
        if ((dirtyFlags & 0x1b0L) != 0L) {
            long loadingFlags = dirtyFlags & 0x190L;
            if (loadingFlags != 0L) {
                if (busRoute != null) {
                    loadingLive = busRoute.isCompleted();
                } else {
                    loadingLive = null;
                }
                this.updateLiveDataRegistration(4, loadingLive);
                if (loadingLive != null) {
                    loadingValue = loadingLive.getValue();
                } else {
                    loadingValue = null;
                }
                boolean loading = ViewDataBinding.safeUnbox(loadingValue);
                if (loadingFlags != 0L) {
                    if (loading) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // Loading shows the progress bar (VISIBLE) and hides it otherwise (GONE), while
                // every control gets the opposite enabled state.
                progressVisibility = loading ? 0 : 8;
                notLoading = !loading;
                controlsEnabled = ViewDataBinding.safeUnbox(notLoading);
            } else {
                progressVisibility = 0;
                notLoading = false;
                controlsEnabled = false;
                loadingLive = null;
                loadingValue = null;
            }
            // 0x1a0 leaves out bit 16, so a change to the completed flag alone does not rewrite
            // the message text.
            long errorFlags = dirtyFlags & 0x1a0L;
            if (errorFlags != 0L) {
                LiveData<ShiftErrorUiData> errorLive;
                if (busRoute != null) {
                    errorLive = busRoute.getErrorData();
                } else {
                    errorLive = null;
                }
                this.updateLiveDataRegistration(5, errorLive);
                ShiftErrorUiData error;
                if (errorLive != null) {
                    error = errorLive.getValue();
                } else {
                    error = null;
                }
                boolean errorShown;
                if (error != null) {
                    errorMessage = error.getMessage();
                    errorShown = error.isVisible();
                } else {
                    errorShown = false;
                    errorMessage = null;
                }
                if (errorFlags != 0L) {
                    dirtyFlags |= errorShown ? 16384L : 8192L;
                }
                // A null error or one not marked visible hides the message view.
                errorVisibility = errorShown ? 0 : 8;
            } else {
                errorVisibility = 0;
                errorMessage = null;
            }
        } else {
            progressVisibility = 0;
            errorVisibility = 0;
            notLoading = false;
            controlsEnabled = false;
            errorMessage = null;
            loadingLive = null;
            loadingValue = null;
        }

        // The next button also depends on the loading state when the same line is selected
        if ((0x1000L & dirtyFlags) != 0L) {
            // This recomputes notLoading when the loading block above was skipped, for example
            // when only bit 8 changed: 8 & 0x1b0 is zero, so notLoading would otherwise stay false
            // and disable the submit button.
            if (busRoute != null) {
                loadingLive = busRoute.isCompleted();
            }
            this.updateLiveDataRegistration(4, loadingLive);
            boolean loading = ViewDataBinding.safeUnbox(loadingLive != null ? loadingLive.getValue() : loadingValue);
            if ((dirtyFlags & 0x190L) != 0L) {
                if (loading) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            notLoading = !loading;
        }

        boolean sameLineNotLoading;
        // The submit button is enabled only when the line is the same, nothing is loading and the
        // menu is not visible.
        long nextFlags = dirtyFlags & 0x1dcL;
        if (nextFlags != 0L) {
            sameLineNotLoading = sameLine && notLoading;
            if (nextFlags != 0L) {
                if (sameLineNotLoading) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
        } else {
            sameLineNotLoading = false;
        }

        boolean notBlocked;
        // Bit 0x10000 is set only when the same-line and not-loading checks pass, so the menu
        // LiveData is read and registered only then.
        if ((dirtyFlags & 0x10000L) != 0L) {
            LiveData<Boolean> blockedLive;
            if (busRoute != null) {
                blockedLive = busRoute.getMenuVisible();
            } else {
                blockedLive = null;
            }
            this.updateLiveDataRegistration(3, blockedLive);
            notBlocked = !ViewDataBinding.safeUnbox(blockedLive != null ? blockedLive.getValue() : null);
        } else {
            notBlocked = false;
        }

        long nextEnabledFlags = 0x1dcL & dirtyFlags;
        // Parsed as (mask set and sameLineNotLoading) ? notBlocked : false, so a false in either
        // earlier check disables the button without reading the menu.
        boolean nextEnabled = nextEnabledFlags != 0L && sameLineNotLoading ? notBlocked : false;

        if ((dirtyFlags & 0x190L) != 0L) {
            // setOnClick also sets clickable to controlsEnabled, so the logo ignores taps while
            // loading.
            ViewBindingAdapter.setOnClick(this.logo, this.mCallback5, controlsEnabled);
            this.cancelButton.setEnabled(controlsEnabled);
            this.progressBar.setVisibility(progressVisibility);
            this.titleText.setEnabled(controlsEnabled);
        }

        // Bit 0x100 is only set by invalidateAll
        if ((dirtyFlags & 256L) != 0L) {
            this.inputField.setSubtitle(
                    this.getRoot().getResources()
                            .getString(R.string.line_selection_title)
            );
            // Source ids: cancel 1 (skip), submit 5 (next), icon 4 and title 3 (both toggle
            // search), logo 2 (back).
            this.cancelButton.setOnClickListener(this.mCallback1);
            this.submitButton.setOnClickListener(this.mCallback2);
            this.iconView.setOnClickListener(this.mCallback4);
            this.titleText.setOnClickListener(this.mCallback3);
        }

        // Message text and visibility are written together, so a hidden error view keeps no stale
        // text.
        if ((dirtyFlags & 0x1a0L) != 0L) {
            TextViewBindingAdapter.setText(this.messageText, errorMessage);
            this.messageText.setVisibility(errorVisibility);
        }

        if (nextEnabledFlags != 0L) {
            this.submitButton.setEnabled(nextEnabled);
        }

        // A null line name clears the title text.
        if ((dirtyFlags & 0x142L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, lineName);
        }

        // Runs last so the included layout sees the subtitle set above in the same pass.
        ViewDataBinding.executeBindingsOn(this.inputField);
    }

    static {
        // Nine binding slots; the include "start_shift_v2_background_and_titles" goes into slot 8
        // and hangs off the root view at slot 0.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(
                9);
        sLayouts = includedLayouts;
        includedLayouts.setIncludes(
                0,
                new String[]{"start_shift_v2_background_and_titles"},
                new int[]{8},
                new int[]{R.layout.start_shift_v2_background_and_titles}
        );
        sViews = null;
    }

    /**
     * Returns false for any other id, so the caller can tell this binding has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (241 == variableId) {
            setDriverHandler((ShiftViewModel) variable);
        } else if (286 == variableId) {
            setBusRoute((LineSelectionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
