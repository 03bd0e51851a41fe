/*
 * Binds the plate entry fragment's views to a ShiftViewModel, which supplies whether a plate is
 * chosen and the chosen plate's text, and to a PlateV2ViewModel, which supplies the closeRequested
 * flag and a search state message. Setters and LiveData callbacks only OR bits into mDirtyFlags
 * and schedule a rebind. executeBindings later takes and clears those bits, re-reads the LiveData
 * whose masks match, re-registers each one in its fixed slot, writes the views, and ends by
 * running the included toolbar binding. Clicks reach onItemClick through four ClickForwarder
 * instances and are routed by id to the PlateV2ViewModel. invalidateAll, hasPendingBindings and
 * setLifecycleOwner are all passed on to the toolbar binding so that it stays in step.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.location.StringUtils;
import via.viavan.driver.R;

/**
 * Plate entry screen. Dirty bits: 0x1 toolbarHost, 0x2 hasPlate, 0x4 selected plate, 0x8 loading,
 * 0x10 closeRequested, 0x20 search state, 0x40 viewModel, 0x80 plateState, 0x100 full refresh.
 * Bits from 0x200 up only record branch results within one pass.
 */
public class FragmentPlateV2BindingImpl extends FragmentPlateV2Binding implements ClickForwarder.OnItemClickListener {

    /**
     * Records one included layout: the start_shift_v2_background_and_titles layout, placed under
     * the root view and stored in binding slot 7.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Null because no view is looked up by id. mapBindings fills all eight slots from layout tags
     * and the include.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 content root, 1 secondary button, 2 subtitle, 3 title, 4 image, 5 primary
        // button, 6 progress bar, 7 included toolbar host.
        sIncludes = new IncludedLayouts(8);
        // The 0 is the index of the parent view (the root), and {7} is the slot that receives the
        // included binding. The constructor casts that slot to
        // StartShiftV2BackgroundAndTitlesBinding.
        sIncludes.setIncludes(
            0
            , new String[] {"start_shift_v2_background_and_titles"}
            , new int[] {7}
            , new int[] {R.layout.start_shift_v2_background_and_titles});
        sViewsWithIds = null;
    }
    /**
     * The four forwarders are created once in the constructor and attached only on a full refresh:
     * onEditClick on imageView, onConfirmClick on the secondary button, onSelectClick on the
     * primary button and onClearClick on the subtitle.
     */
    private final View.OnClickListener onEditClick;
    private final View.OnClickListener onConfirmClick;
    private final View.OnClickListener onSelectClick;
    private final View.OnClickListener onClearClick;
    /**
     * Guarded by synchronized(this). The all-ones start value lasts only until the constructor's
     * invalidateAll replaces it with 0x100.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the root view and returns eight slots, with the included toolbar binding
     * already built in slot 7.
     */
    public FragmentPlateV2BindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentPlateV2BindingImpl(DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
        // Six local fields, ids 0 to 5: the toolbar host plus five LiveData, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 6
            , (StartShiftV2BackgroundAndTitlesBinding) bindings[7]
            , (MaterialButton) bindings[5]
            , (MaterialButton) bindings[1]
            , (ImageView) bindings[4]
            , (ProgressBar) bindings[6]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            );
        // Registers toolbarHost as a child of this binding, so a rebind that toolbarHost requests
        // is scheduled through this binding.
        setContainedBinding(toolbarHost);
        // Clears the tags that mapBindings used to find each view.
        this.buttonPrimary.setTag(null);
        this.buttonSecondary.setTag(null);
        this.imageView.setTag(null);
        this.progressBar.setTag(null);
        this.textViewTitle.setTag(null);
        this.layoutContent.setTag(null);
        this.textViewSubtitle.setTag(null);
        // Stores this binding on the root view so that the binding can be found again from that
        // view.
        setRootTag(root);
        // The id given to each forwarder selects its case in onItemClick. Image 3 and subtitle 2
        // call onTextBoxTapped, secondary button 1 calls onSkip, and primary button 4 calls
        // onSubmit.
        this.onEditClick = new ClickForwarder(this, 3);
        this.onConfirmClick = new ClickForwarder(this, 1);
        this.onSelectClick = new ClickForwarder(this, 4);
        this.onClearClick = new ClickForwarder(this, 2);
        // Sets the refresh bit and schedules the first pass, which attaches the listeners and
        // reads every LiveData.
        invalidateAll();
    }

    /**
     * Also reports pending work when only the included toolbar has pending bindings, even though
     * this binding's own flags are clear.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarHost.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x100 alone triggers every branch, because each mask in executeBindings includes it.
            mDirtyFlags = 0x100L;
        }
        // The toolbar gets its own full refresh, which runs at the end of this binding's next
        // executeBindings.
        toolbarHost.invalidateAll();
        requestRebind();
    }

    /**
     * Bit 0x1 is in no mask tested by executeBindings, so a toolbar change only leads to a pass
     * whose effect is to run executeBindingsOn(toolbarHost).
     */
    private boolean onChangeToolbarHost(StartShiftV2BackgroundAndTitlesBinding toolbarHost, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Like each handler below, it returns true only for fieldId 0, a new value from the observed
     * LiveData; the true result makes the base class schedule a rebind. Slot 1 holds
     * viewModel.getHasPlateLive().
     */
    private boolean onChangeViewModelNextEnabled(LiveData<java.lang.Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 holds viewModel.getSelectedPlateLive(), which drives the subtitle text.
     */
    private boolean onChangeViewModelTextTitle(LiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 is registered only inside the 0x10000 branch of executeBindings, with
     * plateState.getCloseRequested().
     */
    private boolean onChangePlateStateLoading(LiveData<java.lang.Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 holds plateState.getCloseRequested(). It is registered in two branches of
     * executeBindings, both times with the same LiveData.
     */
    private boolean onChangePlateStateVisible(LiveData<java.lang.Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 holds plateState.getSearchState(), which drives the title text and its visibility.
     */
    private boolean onChangeViewModelStops(LiveData<via.driver.v2.shift.ShiftErrorUiData> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration, and it selects the cast
     * and the handler. An unknown slot returns false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarHost((StartShiftV2BackgroundAndTitlesBinding) object, fieldId);
            case 1 :
                return onChangeViewModelNextEnabled((LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTextTitle((LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangePlateStateLoading((LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangePlateStateVisible((LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelStops((LiveData<via.driver.v2.shift.ShiftErrorUiData>) object, fieldId);
        }
        return false;
    }

    /**
     * The toolbar binding gets the same owner, so LiveData inside the included layout is observed
     * alongside this binding's own.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarHost.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Nothing is bound here. Bit 0x40 re-reads hasPlate and the selected plate from the new model
     * on the next pass. setVariable routes id 241 here.
     */
    @Override
    public void setViewModel(@Nullable via.driver.v2.shift.ShiftViewModel ViewModel) {
        this.mPlateViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags = mDirtyFlags | 0x40L;
        }
        notifyPropertyChanged(241);
        super.requestRebind();
    }

    /**
     * Bit 0x80 re-reads closeRequested and the search state from the new model on the next pass.
     * setVariable routes id 286 here.
     */
    @Override
    public void setPlateState(@Nullable via.driver.v2.plate.PlateV2ViewModel plateState) {
        this.mPlateState = plateState;
        synchronized(this) {
            mDirtyFlags = mDirtyFlags | 0x80L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    /**
     * With no plateState, every click does nothing. Case 4 submits the subtitle as shown, which is
     * the placeholder text when no plate is selected.
     */
    @Override
    public final void onItemClick(int position, View view) {
        // The field is read once, so every check and call in this click uses the same model even
        // if setPlateState runs meanwhile.
        via.driver.v2.plate.PlateV2ViewModel plateState = mPlateState;
        boolean plateStateJavaLangObjectNull = (plateState) != (null);
        switch(position) {
            case 1: {
                if (plateStateJavaLangObjectNull) {
                    plateState.onSkip();
                }
                break;
            }
            case 2: {
                if (plateStateJavaLangObjectNull) {
                    plateState.onTextBoxTapped();
                }
                break;
            }
            case 3: {
                if (plateStateJavaLangObjectNull) {
                    plateState.onTextBoxTapped();
                }
                break;
            }
            case 4: {
                // Example: the subtitle shows "AB123", so onSubmit receives "AB123". A null text
                // from getText skips the submit.
                boolean textViewSubtitleJavaLangObjectNull = (textViewSubtitle) != (null);
                if (plateStateJavaLangObjectNull && textViewSubtitleJavaLangObjectNull) {
                    if (textViewSubtitle.getText() != null) {
                        plateState.onSubmit(((textViewSubtitle.getText()).toString()));
                    }
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        // The flags are taken and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so the whole pass uses one pair of models.
        via.driver.v2.shift.ShiftViewModel viewModel = this.mPlateViewModel;
        via.driver.v2.plate.PlateV2ViewModel plateState = this.mPlateState;
        // Locals start at these defaults and are filled only by the branches whose masks match the
        // dirty bits.
        boolean viewModelNextEnabledGetSafe = false;
        boolean viewModelSelectedPlateTextViaDriverUtilsStringUtilsIsBlank = false;
        java.lang.String viewModelSelectedPlateText = null;
        LiveData<java.lang.Boolean> plateState_Editing = null;
        java.lang.Boolean plateStateEditingValue = null;
        int plateStateVisibleGetSafeViewVISIBLEViewGONE = 0;
        boolean plateStateNotEditing = false;
        boolean plateStateNotEditingGetSafe = false;
        java.lang.String viewModelStopsMessage = null;
        int textViewTitleVisibleViewModelStopsGetSafeIsVisibleViewVISIBLEViewGONE = 0;

        // 0x1de is the union of the two inner masks below, 0x1da and 0x144.
        if ((dirtyFlags & 0x1deL) != 0) {
            // 0x1da = hasPlate 0x2 | loading 0x8 | closeRequested 0x10 | viewModel 0x40 |
            // plateState 0x80 | refresh 0x100. The primary button's enabled state depends on all
            // of these.
            long dirtyFlagsPartialEnabled_1_0 = dirtyFlags & 0x1daL;
            if (dirtyFlagsPartialEnabled_1_0 != 0) {
                LiveData<Boolean> viewModel_NextEnabled = null;
                // A null viewModel leaves the LiveData null, so the registration below clears slot
                // 1 and hasPlate unboxes to false.
                if (viewModel != null) {
                    viewModel_NextEnabled = viewModel.getHasPlateLive();
                }
                // Slot 1 follows the current viewModel's LiveData. Replacing viewModel drops the
                // old observer.
                updateLiveDataRegistration(1, viewModel_NextEnabled);

                // safeUnbox turns a null Boolean into false.
                viewModelNextEnabledGetSafe = ViewDataBinding.safeUnbox(viewModel_NextEnabled != null ? viewModel_NextEnabled.getValue() : null);
                if (dirtyFlagsPartialEnabled_1_0 != 0) {
                    // Only 0x40000 (hasPlate true) is tested later, to decide whether
                    // closeRequested must be read again. 0x20000 is not read.
                    if(viewModelNextEnabledGetSafe) {
                            dirtyFlags |= 0x40000L;
                    } else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            // 0x144 = selected plate 0x4 | viewModel 0x40 | refresh 0x100.
            long dirtyFlagsPartialEnabled_1_1 = dirtyFlags & 0x144L;
            if (dirtyFlagsPartialEnabled_1_1 != 0) {
                LiveData<String> viewModel_SelectedPlate = null;
                if (viewModel != null) {
                    viewModel_SelectedPlate = viewModel.getSelectedPlateLive();
                }
                updateLiveDataRegistration(2, viewModel_SelectedPlate);

                // A null viewModel or an unset value leaves the text null, which then selects the
                // placeholder.
                viewModelSelectedPlateText = viewModel_SelectedPlate != null ? viewModel_SelectedPlate.getValue() : null;

                viewModelSelectedPlateTextViaDriverUtilsStringUtilsIsBlank = StringUtils.isBlank(viewModelSelectedPlateText);
                if (dirtyFlagsPartialEnabled_1_1 != 0) {
                    if(viewModelSelectedPlateTextViaDriverUtilsStringUtilsIsBlank) {
                            dirtyFlags |= 0x4000L;
                    } else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
        }
        // 0x1b0 = closeRequested 0x10 | search state 0x20 | plateState 0x80 | refresh 0x100.
        if ((dirtyFlags & 0x1b0L) != 0) {
            // 0x190 = closeRequested | plateState | refresh.
            long dirtyFlagsPartialEnabled_2_0 = dirtyFlags & 0x190L;
            if (dirtyFlagsPartialEnabled_2_0 != 0) {
                if (plateState != null) {
                    // A null plateState leaves the LiveData null. The registration then clears
                    // slot 4, and the value counts as false.
                    plateState_Editing = plateState.getCloseRequested();
                }
                updateLiveDataRegistration(4, plateState_Editing);

                if (plateState_Editing != null) {
                    plateStateEditingValue = plateState_Editing.getValue();
                }
                // A true closeRequested shows the progress bar and disables the secondary button
                // and the subtitle. A null value counts as false.
                boolean plateStateVisibleGetSafe = ViewDataBinding.safeUnbox(plateStateEditingValue);
                if (dirtyFlagsPartialEnabled_2_0 != 0) {
                    if(plateStateVisibleGetSafe) {
                            dirtyFlags |= 0x1000L;
                    } else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // Example: closeRequested true gives View.VISIBLE for the progress bar and false
                // for the two enabled flags.
                plateStateVisibleGetSafeViewVISIBLEViewGONE = plateStateVisibleGetSafe ? View.VISIBLE : View.GONE;
                plateStateNotEditing = !plateStateVisibleGetSafe;
                plateStateNotEditingGetSafe = ViewDataBinding.safeUnbox(plateStateNotEditing);
            }
            // 0x1a0 = search state | plateState | refresh.
            long dirtyFlagsPartialEnabled_2_1 = dirtyFlags & 0x1a0L;
            if (dirtyFlagsPartialEnabled_2_1 != 0) {
                LiveData<via.driver.v2.shift.ShiftErrorUiData> plateState_Stops = null;
                if (plateState != null) {
                    // A null plateState or a null state value leaves the title message null and
                    // the title GONE.
                    plateState_Stops = plateState.getSearchState();
                }
                updateLiveDataRegistration(5, plateState_Stops);

                via.driver.v2.shift.ShiftErrorUiData plateStateStopsGetSafe = plateState_Stops != null ? plateState_Stops.getValue() : null;

                boolean viewModelStopsGetSafe = false;
                // With no search state, the title is hidden and its text is set to null.
                if (plateStateStopsGetSafe != null) {
                    viewModelStopsMessage = plateStateStopsGetSafe.getMessage();
                    viewModelStopsGetSafe = plateStateStopsGetSafe.isVisible();
                }
                if (dirtyFlagsPartialEnabled_2_1 != 0) {
                    if(viewModelStopsGetSafe) {
                            dirtyFlags |= 0x400L;
                    } else {
                            dirtyFlags |= 0x200L;
                    }
                }
                textViewTitleVisibleViewModelStopsGetSafeIsVisibleViewVISIBLEViewGONE = viewModelStopsGetSafe ? View.VISIBLE : View.GONE;
            }
        }
        // Blank plate text shows passwordless_choose_plate_placeholder in its place.
        java.lang.String textViewSubtitleViaDriverUtilsStringUtilsIsBlankViewModelSelectedPlateTextViewSubtitleGetResourcesGetString = (dirtyFlags & 0x144L) != 0
                ? viewModelSelectedPlateTextViaDriverUtilsStringUtilsIsBlank ? textViewSubtitle.getResources().getString(R.string.passwordless_choose_plate_placeholder) : viewModelSelectedPlateText
                : null;
        if ((dirtyFlags & 0x40000L) != 0) {
            // the "next" state also depends on the editing flag, so it is read here as well
            if (plateState != null) {
                // Registers the same closeRequested LiveData in slot 4 again, so that slot follows
                // the current plateState even when the 0x190 branch was skipped.
                plateState_Editing = plateState.getCloseRequested();
            }
            updateLiveDataRegistration(4, plateState_Editing);

            // When there is no LiveData, the fallback is the earlier value, which is also null in
            // that case, so the result is false.
            boolean plateStateVisibleGetSafe = ViewDataBinding.safeUnbox(plateState_Editing != null ? plateState_Editing.getValue() : plateStateEditingValue);
            // The branch bits are recorded only when a closeRequested-related bit is dirty,
            // matching the 0x190 branch above.
            if ((dirtyFlags & 0x190L) != 0) {
                if(plateStateVisibleGetSafe) {
                        dirtyFlags |= 0x1000L;
                } else {
                        dirtyFlags |= 0x800L;
                }
            }
            // Example: if only 0x2 is dirty, the block above is skipped and plateStateNotEditing
            // stays false. This recomputes it, so hasPlate=true with closeRequested=false still
            // enables the button.
            plateStateNotEditing = !plateStateVisibleGetSafe;
        }
        long dirtyFlagsPartialEnabled_3 = dirtyFlags & 0x1daL;
        boolean viewModelNextEnabledGetSafeAndPlateStateNotEditing = false;
        if (dirtyFlagsPartialEnabled_3 != 0) {
            // Example: hasPlate true and closeRequested false give true and set 0x10000. Either
            // one failing sets 0x8000, and the loading read below is skipped.
            viewModelNextEnabledGetSafeAndPlateStateNotEditing = viewModelNextEnabledGetSafe && plateStateNotEditing;
            if (dirtyFlagsPartialEnabled_3 != 0) {
                if(viewModelNextEnabledGetSafeAndPlateStateNotEditing) {
                        dirtyFlags |= 0x10000L;
                } else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        boolean plateStateNotLoading = false;
        // Loading is read only when hasPlate is true and closeRequested is false. Otherwise the
        // primary button is disabled whatever loading holds.
        if ((dirtyFlags & 0x10000L) != 0) {
            LiveData<java.lang.Boolean> plateState_Loading = null;
            if (plateState != null) {
                // The value in slot 3 comes from getCloseRequested(), and a null LiveData or value
                // unboxes to false, making plateStateNotLoading true.
                plateState_Loading = plateState.getCloseRequested();
            }
            updateLiveDataRegistration(3, plateState_Loading);

            plateStateNotLoading = !ViewDataBinding.safeUnbox(plateState_Loading != null ? plateState_Loading.getValue() : null);
        }
        long dirtyFlagsPartialEnabled_4 = dirtyFlags & 0x1daL;
        // Primary enabled = hasPlate && !closeRequested && !loading. Example: true, false, true
        // gives a disabled button.
        boolean viewModelNextEnabledGetSafeIsEnabledPlateStateLoadingGetSafeAndViewModelNextEnabledNotGetSafe = dirtyFlagsPartialEnabled_4 != 0 && viewModelNextEnabledGetSafeAndPlateStateNotEditing && plateStateNotLoading;
        // These listeners and toolbar strings depend on no variable, so they are set only on a
        // full refresh.
        if ((dirtyFlags & 0x100L) != 0) {
            // These strings become toolbarHost variables, which the executeBindingsOn call at the
            // end applies.
            this.toolbarHost.setSubtitle(getRoot().getResources().getString(R.string.plate_number_title));
            this.toolbarHost.setTitle(getRoot().getResources().getString(R.string.login_passwordless_enter_license_number));
            this.buttonPrimary.setOnClickListener(this.onSelectClick);
            this.buttonSecondary.setOnClickListener(this.onConfirmClick);
            this.imageView.setOnClickListener(this.onEditClick);
            this.textViewSubtitle.setOnClickListener(this.onClearClick);
        }
        if (dirtyFlagsPartialEnabled_4 != 0) {
            // The enabled state is written whenever any input it depends on is dirty, including
            // after a model is replaced with null, which disables the button.
            this.buttonPrimary.setEnabled(viewModelNextEnabledGetSafeIsEnabledPlateStateLoadingGetSafeAndViewModelNextEnabledNotGetSafe);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // While closeRequested is true, the secondary button and the subtitle are disabled and
            // the progress bar is shown. The imageView stays clickable.
            this.buttonSecondary.setEnabled(plateStateNotEditingGetSafe);
            this.progressBar.setVisibility(plateStateVisibleGetSafeViewVISIBLEViewGONE);
            this.textViewSubtitle.setEnabled(plateStateNotEditingGetSafe);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // The text and visibility are written together, so a null message is paired with GONE.
            TextViewBindingAdapter.setText(this.textViewTitle, viewModelStopsMessage);
            this.textViewTitle.setVisibility(textViewTitleVisibleViewModelStopsGetSafeIsVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            // The subtitle text is written only when the selected plate, viewModel or refresh bit
            // is dirty.
            TextViewBindingAdapter.setText(this.textViewSubtitle, textViewSubtitleViaDriverUtilsStringUtilsIsBlankViewModelSelectedPlateTextViewSubtitleGetResourcesGetString);
        }
        // Runs the toolbar last, so it binds the title and subtitle set above.
        ViewDataBinding.executeBindingsOn(toolbarHost);
    }

    /**
     * Returns true only for ids 241 and 286. Any other id leaves both models and the flags
     * unchanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (241 == variableId) {
            setViewModel((via.driver.v2.shift.ShiftViewModel) variable);
        } else if (286 == variableId) {
            setPlateState((via.driver.v2.plate.PlateV2ViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
