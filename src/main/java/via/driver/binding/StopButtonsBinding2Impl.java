/*
 * Drives four action buttons and their container from a StopPointDetailsViewModel and a
 * StudentsScanningViewModel. The stop view model supplies two LiveData sources, observed in local
 * field slot 0 (the add-rider title) and slot 1 (an ActionButtonsVisibility). Their change
 * callbacks and both setters only set dirty bits and request a rebind. executeBindings takes and
 * clears the bits under the lock and re-registers the LiveData its bits call for. It then works
 * out the title and five visibility values and applies each group only when its mask matches.
 * Click forwarders are attached on a full rebind and look up the view models only when a tap
 * arrives.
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
import via.driver.v2.analytics.events.LeaveStationButtonTrigger;
import via.driver.viewmodel.stops.ActionButtonsVisibility;
import via.driver.viewmodel.stops.StopPointDetailsViewModel;
import via.driver.viewmodel.stops.StudentsScanningViewModel;

/**
 * Binds four action buttons. Click sources: 1 fourthButton to onOpenScannerTapped, 2 firstButton to
 * onAddRiderClicked, 3 secondButton to onLeaveStationButtonTapped(MAIN), 4 thirdButton to onMoreOptionsTapped.
 * Dirty bits: 1 title, 2 visibility, 4 stopDetailsViewModel, 8 stopViewModel, 16 full rebind.
 */
public class StopButtonsBinding2Impl extends StopButtonsBinding2 implements ClickForwarder.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = null;

    /**
     * Set to -1 in the constructor and then narrowed to 16 by invalidateAll; zero means nothing is
     * pending.
     */
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    /**
     * The action a tap triggers depends only on the source id given to each forwarder in the
     * constructor, not on the field that holds it.
     */
    private final View.OnClickListener leaveStationListener;
    private final View.OnClickListener stopPointListener;
    private final View.OnClickListener detailsListener;
    private final View.OnClickListener dismissListener;

    public StopButtonsBinding2Impl(DataBindingComponent bindingComponent, View view) {
        // Five slots: the root at 0 and the four buttons at 1 to 4, all found through binding tags
        // since VIEW_IDS is null.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, INCLUDES, VIEW_IDS));
    }

    private StopButtonsBinding2Impl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 2 reserves the two local field slots for the title and visibility LiveData; the buttons
        // are passed in base-class order, with bindings[1] last.
        super(bindingComponent, view, 2, (MaterialButton) bindings[2], (MaterialButton) bindings[3], (MaterialButton) bindings[4], (MaterialButton) bindings[1]);
        this.dirtyFlags = -1;
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        setRootTag(view);
        this.leaveStationListener = new ClickForwarder(this, 3);
        this.stopPointListener = new ClickForwarder(this, 1);
        this.detailsListener = new ClickForwarder(this, 2);
        this.dismissListener = new ClickForwarder(this, 4);
        // Runs after the forwarders exist, because bit 16 is what attaches them.
        invalidateAll();
    }

    private boolean onChangeStopInfo(LiveData<ActionButtonsVisibility> liveData, int fieldId) {
        // Only fieldId 0, the LiveData value itself, marks the visibility bit 2; returning true
        // lets the base class schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeTitle(LiveData<String> liveData, int fieldId) {
        // As with visibility, only a change of the title value marks bit 1.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops any pending bits, but 16 alone passes every mask tested in
            // executeBindings: 0x1b, 0x19, 0x1a and 0x10.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the title LiveData and slot 1 the visibility LiveData, matching the
        // updateLiveDataRegistration calls; any other slot is ignored.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onChangeStopInfo((LiveData) object, fieldId);
        }
        return onChangeTitle((LiveData) object, fieldId);
    }

    @Override
    public void setStopDetailsViewModel(StudentsScanningViewModel studentsScanningViewModel) {
        // The scanning view model is read only when a tap arrives, so no view is rewritten for bit
        // 4.
        this.mStopDetailsViewModel = studentsScanningViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(263);
        super.requestRebind();
    }

    @Override
    public void setStopViewModel(StopPointDetailsViewModel stopPointViewModel) {
        this.mStopViewModel = stopPointViewModel;
        synchronized (this) {
            // Bit 8 lies in both the 0x19 title mask and the 0x1a visibility mask, so replacing
            // the view model re-reads both LiveData sources.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        boolean hasViewModel = false;
        StopPointDetailsViewModel stopPointViewModel;
        StudentsScanningViewModel studentsScanningViewModel;
        // Every branch reads its view model at tap time, so a tap before the matching setter has
        // run, or with an unknown source id, does nothing.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId != 3) {
                    if (sourceId == 4) {
                        stopPointViewModel = this.mStopViewModel;
                        if (stopPointViewModel != null) {
                            hasViewModel = true;
                        }
                        if (hasViewModel) {
                            stopPointViewModel.onMoreOptionsTapped();
                        }
                    }
                } else {
                    stopPointViewModel = this.mStopViewModel;
                    if (stopPointViewModel != null) {
                        hasViewModel = true;
                    }
                    if (hasViewModel) {
                        stopPointViewModel.onLeaveStationButtonTapped(LeaveStationButtonTrigger.MAIN);
                    }
                }
            } else {
                stopPointViewModel = this.mStopViewModel;
                if (stopPointViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    stopPointViewModel.onAddRiderClicked();
                }
            }
            return;
        }
        // Source 1 is the only one that uses the scanning view model.
        studentsScanningViewModel = this.mStopDetailsViewModel;
        if (studentsScanningViewModel != null) {
            hasViewModel = true;
        }
        if (hasViewModel) {
            studentsScanningViewModel.onOpenScannerTapped();
        }
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        StopPointDetailsViewModel stopPointViewModel = this.mStopViewModel;
        Boolean dismissVisible = null;
        String title = null;
        int firstButtonVisibility = 0;
        int containerVisibility;
        int fourthButtonVisibility;
        int secondButtonVisibility;
        int thirdButtonVisibility;
        // The labeled block lets the visibility branch leave with its computed values; every other
        // path falls through to the defaults at the end.
        visibility: {
            // 0x1b is the union of the title mask 0x19 and the visibility mask 0x1a.
            if ((0x1bL & dirty) != 0L) {
                if ((dirty & 0x19L) != 0L) {
                    LiveData<String> titleData;
                    if (stopPointViewModel != null) {
                        titleData = stopPointViewModel.getAddRiderTitle();
                    } else {
                        titleData = null;
                    }
                    // Registering every time moves the slot-0 observer to the current view model's
                    // title LiveData, or clears the slot when there is none.
                    updateLiveDataRegistration(0, titleData);
                    if (titleData != null) {
                        title = titleData.getValue();
                    } else {
                        title = null;
                    }
                } else {
                    title = null;
                }
                // Mask 0x1a: a visibility LiveData change (2), a new stop view model (8) or a full
                // rebind (16).
                long visibilityDirty = dirty & 0x1aL;
                if (visibilityDirty != 0L) {
                    LiveData<ActionButtonsVisibility> visibilityData;
                    if (stopPointViewModel != null) {
                        visibilityData = stopPointViewModel.getActionButtonsVisibility();
                    } else {
                        visibilityData = null;
                    }
                    // The same re-registration for slot 1, so a new view model's visibility
                    // LiveData replaces the old one.
                    updateLiveDataRegistration(1, visibilityData);
                    ActionButtonsVisibility actionButtonsVisibility;
                    if (visibilityData != null) {
                        actionButtonsVisibility = visibilityData.getValue();
                    } else {
                        actionButtonsVisibility = null;
                    }
                    Boolean stopPointVisible;
                    boolean containerVisible;
                    Boolean leaveStationVisible;
                    boolean detailsVisible;
                    if (actionButtonsVisibility != null) {
                        dismissVisible = actionButtonsVisibility.getMoreOptionsButtonVisible();
                        stopPointVisible = actionButtonsVisibility.getOpenScannerButtonVisible();
                        containerVisible = actionButtonsVisibility.isAnyButtonVisible();
                        leaveStationVisible = actionButtonsVisibility.getLeaveStationButtonVisible();
                        detailsVisible = actionButtonsVisibility.isRiderCountersWithoutScanner();
                    } else {
                        // With no visibility value, every Boolean stays null and both flags are
                        // false, so all four buttons and the container end up GONE.
                        stopPointVisible = null;
                        leaveStationVisible = null;
                        detailsVisible = false;
                        containerVisible = false;
                    }
                    if (visibilityDirty != 0L) {
                        dirty |= containerVisible ? 1024L : 512L;
                    }
                    if ((dirty & 0x1aL) != 0L) {
                        dirty |= detailsVisible ? 256L : 128L;
                    }
                    // safeUnbox maps a null Boolean from ActionButtonsVisibility to false, which
                    // hides that button.
                    boolean showDismiss = ViewDataBinding.safeUnbox(dismissVisible);
                    boolean showStopPoint = ViewDataBinding.safeUnbox(stopPointVisible);
                    // 0 is View.VISIBLE and 8 is View.GONE. For example, isAnyButtonVisible false
                    // hides the whole root layout whatever the individual button flags say.
                    containerVisibility = containerVisible ? 0 : 8;
                    boolean showLeaveStation = ViewDataBinding.safeUnbox(leaveStationVisible);
                    int detailsVisibility = detailsVisible ? 0 : 8;
                    if ((dirty & 0x1aL) != 0L) {
                        dirty |= showDismiss ? 4096L : 2048L;
                    }
                    if ((dirty & 0x1aL) != 0L) {
                        dirty |= showStopPoint ? 64L : 32L;
                    }
                    if ((dirty & 0x1aL) != 0L) {
                        dirty |= showLeaveStation ? 16384L : 8192L;
                    }
                    thirdButtonVisibility = showDismiss ? 0 : 8;
                    fourthButtonVisibility = showStopPoint ? 0 : 8;
                    secondButtonVisibility = showLeaveStation ? 0 : 8;
                    // firstButton's visibility follows isRiderCountersWithoutScanner, and it also carries the
                    // title text.
                    firstButtonVisibility = detailsVisibility;
                    break visibility;
                }
            }
            // Reached only when no visibility bit is set. These defaults are not applied, because
            // the 0x1a check below fails as well.
            secondButtonVisibility = 0;
            thirdButtonVisibility = 0;
            fourthButtonVisibility = 0;
            containerVisibility = 0;
        }
        // Bit 16 comes only from invalidateAll, so listeners are attached after construction and
        // after each full invalidation.
        if ((dirty & 0x10L) != 0L) {
            this.firstButton.setOnClickListener(this.detailsListener);
            this.secondButton.setOnClickListener(this.leaveStationListener);
            this.thirdButton.setOnClickListener(this.dismissListener);
            this.fourthButton.setOnClickListener(this.stopPointListener);
        }
        // The title is written for a title change (1), a new stop view model (8) or a full rebind
        // (16). For example, a visibility change alone (2) leaves the text untouched.
        if ((0x19L & dirty) != 0L) {
            TextViewBindingAdapter.setText(this.firstButton, title);
        }
        // All five visibilities are written together, so one ActionButtonsVisibility value updates
        // the buttons and container at once.
        if ((dirty & 0x1aL) != 0L) {
            this.firstButton.setVisibility(firstButtonVisibility);
            this.secondButton.setVisibility(secondButtonVisibility);
            this.rootLayout.setVisibility(containerVisibility);
            this.thirdButton.setVisibility(thirdButtonVisibility);
            this.fourthButton.setVisibility(fourthButtonVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 263 and 286 match the ids the two setters notify. A value of the wrong type throws
        // ClassCastException, and null clears that view model.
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
