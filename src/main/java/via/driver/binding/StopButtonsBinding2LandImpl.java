/*
 * Binds a stop view model's two LiveData values, a title string and an ActionButtonsVisibility, to
 * four MaterialButtons in a ConstraintLayout root, and sends button clicks to one of two view
 * models. The setters and the LiveData change callbacks set bits in dirtyFlags and ask for a
 * rebind. executeBindings takes a snapshot of the flags and clears them under the object lock,
 * moves its observers to the LiveData of the current stop model, and writes only the views covered
 * by the bits that were set. The constructor creates the click forwarders, then calls
 * invalidateAll, which schedules the first full pass that attaches them.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.analytics.events.LeaveStationButtonTrigger;
import via.driver.viewmodel.stops.ActionButtonsVisibility;
import via.driver.viewmodel.stops.StopPointDetailsViewModel;
import via.driver.viewmodel.stops.StudentsScanningViewModel;

/**
 * Four buttons. The first button's text comes from LiveData, the visibility of the buttons and the
 * root comes from LiveData, and clicks arrive through ClickForwarder ids in onItemClick.
 */
public class StopButtonsBinding2LandImpl extends StopButtonsBinding2 implements ClickForwarder.OnItemClickListener {

    /**
     * Binding slot 0; the base constructor takes only the four buttons, so the root is kept here.
     */
    private final ConstraintLayout rootLayout;
    /**
     * With no included layouts and no id-only views, every view is found by its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    /**
     * Each forwarder carries a fixed id, and executeBindings reuses the same instance on every
     * full pass.
     */
    private final View.OnClickListener fourthClickListener;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener thirdClickListener;
    private final View.OnClickListener firstClickListener;
    /**
     * Bits: 1 is the text LiveData, 2 the visibility LiveData, 4 stopDetailsViewModel, 8
     * stopViewModel, 16 everything.
     */
    private long dirtyFlags;

    public StopButtonsBinding2LandImpl(final DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root layout, and 1 to 4 are the buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private StopButtonsBinding2LandImpl(DataBindingComponent bindingComponent, View root, final Object[] bindings) {
        // 2 observed local fields: slot 0 holds the title LiveData and slot 1 the visibility
        // LiveData.
        super(bindingComponent, root, 2
                , (com.google.android.material.button.MaterialButton) bindings[1]
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (com.google.android.material.button.MaterialButton) bindings[2]
                , (com.google.android.material.button.MaterialButton) bindings[4]
        );
        // Every bit is set until invalidateAll below narrows them to 16.
        this.dirtyFlags = -1L;
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.setRootTag(root);
        // The forwarders are created once. Their ids 1 to 4 are the cases in onItemClick.
        this.fourthClickListener = new ClickForwarder(this, 4);
        this.secondClickListener = new ClickForwarder(this, 2);
        this.thirdClickListener = new ClickForwarder(this, 3);
        this.firstClickListener = new ClickForwarder(this, 1);
        // Runs last, so the first pass finds the forwarders and the root tag already in place.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 lies inside every mask tested in executeBindings (27, 25, 26, 16), so one pass
            // rewrites text, visibility and listeners.
            this.dirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that the setters and change callbacks use to write.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result tells the framework that this binding marked itself dirty and needs a
        // rebind.
        boolean result;
        switch(localFieldId) {
            case 0:
                // Local field ids 0 and 1 match the updateLiveDataRegistration slots used in
                // executeBindings.
                result = onTitleChanged((LiveData)object, fieldId);
                break;
            case 1:
                result = onStopInfoChanged((LiveData)object, fieldId);
                break;
            // Only slots 0 and 1 are ever registered, so any other id is ignored.
            default:
                result = false;
        }

        return result;
    }

    private boolean onTitleChanged(LiveData<String> object, int fieldId) {
        // Only fieldId 0, which is how LiveData changes are reported, counts as a change.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                // Bit 1 falls only inside mask 25, so a new title refreshes the text and leaves
                // visibility alone.
                this.dirtyFlags |= 1L;
            }

            return true;
        }
    }

    private boolean onStopInfoChanged(LiveData<ActionButtonsVisibility> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                // Bit 2 falls only inside mask 26, so a visibility emission rewrites the five
                // visibilities and not the text.
                this.dirtyFlags |= 2L;
            }

            return true;
        }
    }

    /**
     * Bit 4 is in none of the masks executeBindings tests (27, 25, 26, 16). This model is only
     * read in onItemClick, at click time.
     */
    @Override
    public void setStopDetailsViewModel(StudentsScanningViewModel StopDetailsViewModel) {
        this.mStopDetailsViewModel = StopDetailsViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }

        // 263 is the id that setVariable routes to this setter.
        this.notifyPropertyChanged(263);
        super.requestRebind();
    }

    @Override
    public void setStopViewModel(StopPointDetailsViewModel StopViewModel) {
        // Bit 8 is inside both 25 and 26, so a new stop model re-registers both LiveData slots.
        // Example: setStopViewModel(null) leaves both slots unobserved, sets the text to null and
        // makes every view GONE.
        this.mStopViewModel = StopViewModel;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(286);
        super.requestRebind();
    }

    /**
     * Each case reads the view model when the click happens, and a null model ignores the click.
     * Ids: 1 calls onAddRiderClicked, 2 onMoreOptionsTapped, 3 onLeaveStationButtonTapped(MAIN), 4
     * onOpenScannerTapped on the details model.
     */
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        StopPointDetailsViewModel StopViewModel;
        StudentsScanningViewModel StopDetailsViewModel;
        switch(sourceId) {
            case 1:
                StopViewModel = this.mStopViewModel;
                if (StopViewModel != null) {
                    StopViewModel.onAddRiderClicked();
                }
                break;
            case 2:
                StopViewModel = this.mStopViewModel;
                if (StopViewModel != null) {
                    StopViewModel.onMoreOptionsTapped();
                }
                break;
            case 3:
                StopViewModel = this.mStopViewModel;
                if (StopViewModel != null) {
                    StopViewModel.onLeaveStationButtonTapped(LeaveStationButtonTrigger.MAIN);
                }
                break;
            case 4:
                StopDetailsViewModel = this.mStopDetailsViewModel;
                if (StopDetailsViewModel != null) {
                    StopDetailsViewModel.onOpenScannerTapped();
                }
        }

    }

    @Override
    protected void executeBindings() {
        long DirtyFlags;
        synchronized (this) {
            DirtyFlags = this.dirtyFlags;
            // Clearing under the lock means a change that arrives during this pass sets its bit
            // again and schedules a new pass.
            this.dirtyFlags = 0L;
        }

        // The model is read once, so this pass uses one instance throughout even if a setter runs
        // meanwhile.
        StopPointDetailsViewModel StopViewModel = this.mStopViewModel;
        String firstButtonText = null;
        // 0 is View.VISIBLE. These defaults reach the views only when mask 26 is set, and then the
        // visibility branch has already overwritten them.
        int firstButtonVisibility = 0;
        int secondButtonVisibility = 0;
        int rootVisibility = 0;
        int thirdButtonVisibility = 0;
        int fourthButtonVisibility = 0;
        // 27 = 16 | 8 | 2 | 1.
        if ((DirtyFlags & 27L) != 0L) {
            // 25 = 16 | 8 | 1: the text is refreshed on full invalidation, on a new stop model, or
            // when the text LiveData emits.
            if ((DirtyFlags & 25L) != 0L) {
                LiveData<String> textData;
                if (StopViewModel != null) {
                    textData = StopViewModel.getAddRiderTitle();
                } else {
                    textData = null;
                }

                // Registration is redone on every such pass, so the observed LiveData follows the
                // current stop model.
                this.updateLiveDataRegistration(0, textData);
                if (textData != null) {
                    // getValue can be null before the first emission, and then the button text is
                    // set to null.
                    firstButtonText = textData.getValue();
                } else {
                    firstButtonText = null;
                }
            }

            // 26 = 16 | 8 | 2: visibility is refreshed on full invalidation, on a new stop model,
            // or when the visibility LiveData emits.
            long visibilityFlags = DirtyFlags & 26L;
            if (visibilityFlags != 0L) {
                LiveData<ActionButtonsVisibility> visibilityData;
                if (StopViewModel != null) {
                    visibilityData = StopViewModel.getActionButtonsVisibility();
                } else {
                    visibilityData = null;
                }

                // Moves slot 1's observer to the current visibility LiveData, so later emissions
                // reach onStopInfoChanged.
                this.updateLiveDataRegistration(1, visibilityData);
                ActionButtonsVisibility buttonsVisibility;
                if (visibilityData != null) {
                    buttonsVisibility = visibilityData.getValue();
                } else {
                    buttonsVisibility = null;
                }

                // Stays null when there is no visibility value, and then it unboxes to false.
                Boolean thirdButtonVisible = null;
                Boolean fourthButtonVisible;
                boolean rootVisible;
                Boolean secondButtonVisible;
                boolean firstButtonVisible;
                if (buttonsVisibility != null) {
                    thirdButtonVisible = buttonsVisibility.getMoreOptionsButtonVisible();
                    fourthButtonVisible = buttonsVisibility.getOpenScannerButtonVisible();
                    rootVisible = buttonsVisibility.isAnyButtonVisible();
                    secondButtonVisible = buttonsVisibility.getLeaveStationButtonVisible();
                    firstButtonVisible = buttonsVisibility.isRiderCountersWithoutScanner();
                } else {
                    // Without a visibility value, every button and the root end up GONE.
                    fourthButtonVisible = null;
                    secondButtonVisible = null;
                    firstButtonVisible = false;
                    rootVisible = false;
                }

                if (visibilityFlags != 0L) {
                    if (rootVisible) {
                        DirtyFlags |= 1024L;
                    } else {
                        DirtyFlags |= 512L;
                    }
                }

                if ((DirtyFlags & 26L) != 0L) {
                    if (firstButtonVisible) {
                        DirtyFlags |= 256L;
                    } else {
                        DirtyFlags |= 128L;
                    }
                }

                // safeUnbox turns a null Boolean into false, so a missing value hides that button.
                boolean IsThirdVisible = ViewDataBinding.safeUnbox(thirdButtonVisible);
                boolean IsFourthVisible = ViewDataBinding.safeUnbox(fourthButtonVisible);
                // 8 is View.GONE. Example: isAnyButtonVisible true and getMoreOptionsButtonVisible
                // null give rootVisibility 0 and thirdButtonVisibility 8.
                rootVisibility = rootVisible ? 0 : 8;
                boolean IsSecondVisible = ViewDataBinding.safeUnbox(secondButtonVisible);
                firstButtonVisibility = firstButtonVisible ? 0 : 8;
                if ((DirtyFlags & 26L) != 0L) {
                    if (IsThirdVisible) {
                        DirtyFlags |= 4096L;
                    } else {
                        DirtyFlags |= 2048L;
                    }
                }

                if ((DirtyFlags & 26L) != 0L) {
                    if (IsFourthVisible) {
                        DirtyFlags |= 64L;
                    } else {
                        DirtyFlags |= 32L;
                    }
                }

                if ((DirtyFlags & 26L) != 0L) {
                    if (IsSecondVisible) {
                        DirtyFlags |= 16384L;
                    } else {
                        DirtyFlags |= 8192L;
                    }
                }

                // Example: getMoreOptionsButtonVisible TRUE, getOpenScannerButtonVisible FALSE and
                // getLeaveStationButtonVisible null give thirdButton 0, fourthButton 8 and
                // secondButton 8.
                thirdButtonVisibility = IsThirdVisible ? 0 : 8;
                fourthButtonVisibility = IsFourthVisible ? 0 : 8;
                secondButtonVisibility = IsSecondVisible ? 0 : 8;
            }
        }

        // Listeners are attached only on full invalidation, because the forwarders never change.
        // secondButton gets id 3 (onLeaveStationButtonTapped) and thirdButton gets id 2.
        if ((DirtyFlags & 16L) != 0L) {
            this.firstButton.setOnClickListener(this.firstClickListener);
            this.secondButton.setOnClickListener(this.thirdClickListener);
            this.thirdButton.setOnClickListener(this.secondClickListener);
            this.fourthButton.setOnClickListener(this.fourthClickListener);
        }

        // Mask 25 matches the condition under which firstButtonText was computed, so the value
        // written is never left over from an earlier pass.
        if ((DirtyFlags & 25L) != 0L) {
            TextViewBindingAdapter.setText(this.firstButton, firstButtonText);
        }

        // A GONE root hides every button, whatever its own visibility.
        if ((DirtyFlags & 26L) != 0L) {
            // All five are written together whenever any visibility input changed, even those
            // whose value stays the same.
            this.firstButton.setVisibility(firstButtonVisibility);
            this.secondButton.setVisibility(secondButtonVisibility);
            this.rootLayout.setVisibility(rootVisibility);
            this.thirdButton.setVisibility(thirdButtonVisibility);
            this.fourthButton.setVisibility(fourthButtonVisibility);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false and stores nothing; a value of the wrong type fails at the
        // cast.
        boolean variableSet = true;
        if (263 == variableId) {
            setStopDetailsViewModel((StudentsScanningViewModel) variable);
        } else if (286 == variableId) {
            setStopViewModel((StopPointDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
