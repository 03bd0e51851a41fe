/*
 * Binds a route stop card in portrait. Each setter stores one value, ORs its own bit into
 * dirtyFlags under the object lock, reports its property id and requests a rebind. executeBindings
 * then snapshots and clears the bits and recomputes only the views whose mask matches. The
 * included collapsed-view binding, held by the superclass as riderIcon, receives most values and
 * is invalidated, given the lifecycle owner and rebound together with this binding. expandButton
 * gets a ClickForwarder built on this binding, whose onItemClick asks the view model, when one is
 * set, to arrive if located.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.model.route.StopPoint;
import via.driver.ui.RouteStopCardPresenter;
import via.driver.ui.adapter.BindingAdapters;
import via.viavan.driver.R;

public class StopPointBindingImpl extends StopPointBinding implements ClickForwarder.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        // Ten slots in all: the content layout at index 3 hosts the included
        // stop_point_collapsed_view, whose binding fills slot 8, and the card found by id fills
        // slot 9; the constructor casts the rest by index.
        INCLUDES = new ViewDataBinding.IncludedLayouts(10);
        INCLUDES.setIncludes(3, new String[] {"stop_point_collapsed_view"}, new int[] {8}, new int[] {R.layout.stop_point_collapsed_view});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.stopPointCard, 9);
    }

    /**
     * One bit per input: 1 included binding, 2 mIsEnabled, 4 mExpansionState, 16 mHasAlert, 32
     * mIsPickedUp, 64 mIsHighlighted, 128 mIsSelected, 256 mCancelEnabled, 512 mIsNoShow, 1024
     * mNoShowEnabled, 2048 mIsCollapsed, 4096 mViewModel, and 8192 (0x2000) for a full rebind.
     */
    private long dirtyFlags;
    private final FrameLayout cardFrame;
    private final View.OnClickListener clickListener;
    private final ConstraintLayout contentLayout;
    private final ImageView chevronView;
    private final FrameLayout shadowFrame;
    private final ProgressBar progressBar;

    public StopPointBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, INCLUDES, VIEW_IDS));
    }

    private StopPointBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the number of observed field slots; onFieldChange maps slot 0 to the included
        // binding passed here from slot 8.
        super(bindingComponent, view, 1, (MaterialButton) bindings[6], (StopPointCollapsedBinding) bindings[8], (CardView) bindings[9], (RecyclerView) bindings[5], (TextView) bindings[4]);
        this.dirtyFlags = -1L;
        // Each view found by index has its tag cleared, and the root gets the binding's own tag
        // through setRootTag.
        this.expandButton.setTag(null);
        // Registers this binding as the container of the included one, so a rebind the included
        // binding requests is routed through this binding.
        setContainedBinding(this.riderIcon);
        this.shadowFrame = (FrameLayout) bindings[0];
        this.shadowFrame.setTag(null);
        this.cardFrame = (FrameLayout) bindings[1];
        this.cardFrame.setTag(null);
        this.chevronView = (ImageView) bindings[2];
        this.chevronView.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[3];
        this.contentLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[7];
        this.progressBar.setTag(null);
        this.indicationsList.setTag(null);
        this.titleText.setTag(null);
        setRootTag(view);
        // ClickForwarder receives this binding as its listener together with source id 1;
        // executeBindings attaches it to expandButton only on a full rebind, because its mask
        // tests bit 8192 alone.
        this.clickListener = new ClickForwarder(this, 1);
        // Replaces the all-ones start value with the full-rebind bit and schedules the first pass.
        invalidateAll();
    }

    private boolean onChangeCollapsedView(StopPointCollapsedBinding stopPointBindingBase, int fieldId) {
        // Only a whole-object change (field id 0) of the included binding counts; it sets bit 1,
        // which no update step tests but which keeps hasPendingBindings true until the next pass
        // clears it.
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
        }
        // Pending work in the included binding also counts, since executeBindings ends by
        // rebinding it.
        if (this.riderIcon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 8192 is part of every mask that guards a view update in
            // executeBindings, so this one bit makes every update step run.
            this.dirtyFlags = 8192;
        }
        this.riderIcon.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the included collapsed-view binding; any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeCollapsedView((StopPointCollapsedBinding) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding observes with the same lifecycle as this one.
        this.riderIcon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setExpansionState(StopPoint.ExpansionState expansionState) {
        // Every setter follows this order: store the value, OR its bit under the lock so the
        // snapshot in executeBindings sees it either now or on the next pass, notify the id that
        // setVariable dispatches on, then request a rebind; here the bit is 4.
        this.mExpansionState = expansionState;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void setCancelEnabled(boolean isCollapsed) {
        // Stores into mIsCollapsed with bit 2048, which only the riderIcon.setHasTasks step tests.
        this.mIsCollapsed = isCollapsed;
        synchronized (this) {
            this.dirtyFlags |= 2048;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    public void setNoShowEnabled(boolean cancelEnabled) {
        // Stores into mCancelEnabled with bit 256, which drives the chevron, the content layout
        // and the card background.
        this.mCancelEnabled = cancelEnabled;
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    public void setNoShow(boolean hasAlert) {
        // Stores into mHasAlert with bit 16, which drives the button text and the card background.
        this.mHasAlert = hasAlert;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // sourceId and view are ignored; with no view model set, a click does nothing.
        RouteStopCardPresenter routeStopCardPresenter = this.mViewModel;
        boolean hasViewModel = false;
        if (routeStopCardPresenter != null) {
            hasViewModel = true;
        }
        if (hasViewModel) {
            routeStopCardPresenter.arriveIfLocated();
        }
    }

    @Override
    public void setPickedUp(boolean noShowEnabled) {
        // Stores into mNoShowEnabled with bit 1024, which feeds the shadow frame, the riderIcon
        // ETA flag, the card background and the button and progress visibility.
        this.mNoShowEnabled = noShowEnabled;
        synchronized (this) {
            this.dirtyFlags |= 1024;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }

    // This layout does not bind this variable.
    public void setExtraFlag(boolean extraFlag) {
    }

    @Override
    public void setSelected(boolean isSelected) {
        // Stores into mIsSelected with bit 128, which is tested only together with the expansion
        // bit for the title visibility.
        this.mIsSelected = isSelected;
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        notifyPropertyChanged(146);
        super.requestRebind();
    }

    @Override
    public void setCollapsed(boolean isPickedUp) {
        // Stores into mIsPickedUp with bit 32, which sets the button's enabled state and text
        // color, riderIcon's time flag and the progress bar.
        this.mIsPickedUp = isPickedUp;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(149);
        super.requestRebind();
    }

    @Override
    public void setAlert(boolean isNoShow) {
        // Stores into mIsNoShow with bit 512; a true value hides both the button and the progress
        // bar.
        this.mIsNoShow = isNoShow;
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        notifyPropertyChanged(162);
        super.requestRebind();
    }

    @Override
    public void setHighlighted(boolean isHighlighted) {
        // Stores into mIsHighlighted with bit 64, which is passed on through riderIcon.setPlanned.
        this.mIsHighlighted = isHighlighted;
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(167);
        super.requestRebind();
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        // Stores into mIsEnabled with bit 2, which is passed on through riderIcon.setCardVisible.
        this.mIsEnabled = isEnabled;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(246);
        super.requestRebind();
    }

    @Override
    public void setViewModel(RouteStopCardPresenter routeStopCardPresenter) {
        // Stores the view model with bit 4096; no mask in executeBindings includes that bit, and
        // onItemClick is the only reader of the model.
        this.mViewModel = routeStopCardPresenter;
        synchronized (this) {
            this.dirtyFlags |= 4096;
        }
        notifyPropertyChanged(257);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Snapshot and clear under the lock: a setter that runs during the pass sets a fresh bit
        // that starts the next pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean isEnabled = this.mIsEnabled;
        StopPoint.ExpansionState expansionState = this.mExpansionState;
        boolean hasAlert = this.mHasAlert;
        boolean isPickedUp = this.mIsPickedUp;
        boolean isHighlighted = this.mIsHighlighted;
        boolean isSelected = this.mIsSelected;
        boolean cancelEnabled = this.mCancelEnabled;
        boolean isNoShow = this.mIsNoShow;
        boolean noShowEnabled = this.mNoShowEnabled;
        boolean isCollapsed = this.mIsCollapsed;
        // 0x2004 is the expansion bit plus the full-rebind bit. Higher bits ORed into the local
        // copy record which way a condition went; only 0x200000, 0x8000000, 0x8000 and 0x200000000
        // are read again.
        long expansionDirty = dirty & 0x2004L;
        boolean showButton = true;
        int listVisibility;
        boolean opened;
        if (expansionDirty != 0L) {
            opened = expansionState == StopPoint.ExpansionState.OPENED;
            if (expansionDirty != 0L) {
                if (opened) {
                    dirty |= 0x20000000000L;
                } else {
                    dirty |= 0x10000000000L;
                }
            }
            // Example: OPENED gives 0 (View.VISIBLE) for the indications list, and any other
            // state, null included, gives 8 (View.GONE).
            listVisibility = opened ? 0 : 8;
        } else {
            opened = false;
            listVisibility = 0;
        }
        String buttonText;
        int chevronVisibility;
        int contentVisibility;
        // 0x2510 covers mCancelEnabled (256), mNoShowEnabled (1024) and mHasAlert (16); the text
        // and each visibility are computed only when their own bit is in the snapshot.
        if ((dirty & 0x2510L) != 0L) {
            if ((dirty & 0x2010L) != 0L) {
                dirty |= hasAlert ? 2147483648L : 1073741824L;
            }
            if ((dirty & 0x2100L) != 0L) {
                dirty |= cancelEnabled ? 8388608L : 4194304L;
            }
            // mHasAlert true gives start_your_break and false gives infobar_button_i_am_here; the
            // null case is never applied, because the setText step tests the same mask.
            buttonText = (dirty & 0x2010L) != 0L
                    ? this.expandButton.getResources()
                    .getString(hasAlert ? R.string.start_your_break : R.string.infobar_button_i_am_here) : null;
            long cancelDirty = dirty & 0x2100L;
            if (cancelDirty != 0L) {
                // mCancelEnabled true hides the content layout and shows the chevron; false does
                // the reverse.
                contentVisibility = cancelEnabled ? 8 : 0;
                boolean cancelDisabled = !cancelEnabled;
                if (cancelDirty != 0L) {
                    dirty |= cancelDisabled ? 34359738368L : 17179869184L;
                }
                chevronVisibility = cancelDisabled ? 8 : 0;
            } else {
                chevronVisibility = 0;
                contentVisibility = 0;
            }
        } else {
            chevronVisibility = 0;
            contentVisibility = 0;
            buttonText = null;
        }
        long pickedUpDirty = dirty & 0x2020L;
        int buttonTextColor;
        boolean buttonEnabled;
        if (pickedUpDirty != 0L) {
            if (pickedUpDirty != 0L) {
                if (isPickedUp) {
                    dirty |= 0x80000L;
                } else {
                    dirty |= 0x40000L;
                }
            }
            // A picked-up stop disables expandButton and dims its text to white_alpha20; otherwise
            // the button is enabled with white text.
            buttonEnabled = !isPickedUp;
            buttonTextColor = ViewDataBinding.getColorFromResource(this.expandButton,
                    isPickedUp ? R.color.white_alpha20 : R.color.white);
        } else {
            buttonEnabled = false;
            buttonTextColor = 0;
        }
        long selectedDirty = dirty & 0x2084L;
        if (selectedDirty != 0L && selectedDirty != 0L) {
            if (isSelected) {
                dirty |= 0x8000000L;
            } else {
                dirty |= 0x4000000L;
            }
        }
        float shadowPadding;
        int shadowBackground;
        // 0x2734 gathers every input of the shadow and extras logic; inside it, a dirty 0x2624
        // with mNoShowEnabled true marks 0x200000, which the showExtras step reads.
        if ((dirty & 0x2734L) != 0L) {
            if ((dirty & 0x2400L) != 0L) {
                if (noShowEnabled) {
                    dirty = dirty | 0x20000L | 536870912L;
                } else {
                    dirty = dirty | 0x10000L | 268435456L;
                }
            }
            if ((dirty & 0x2624L) != 0L) {
                if (noShowEnabled) {
                    dirty |= 0x200000L;
                } else {
                    dirty |= 0x100000L;
                }
            }
            if ((dirty & 0x2400L) != 0L) {
                // mNoShowEnabled true gives the shadow frame the card_list_shadow drawable and the
                // shadow padding dimension; false gives black_alpha50 and the none dimension.
                shadowBackground = noShowEnabled ? R.drawable.card_list_shadow : R.color.black_alpha50;
                shadowPadding = this.shadowFrame.getResources()
                        .getDimension(noShowEnabled ? R.dimen.bottom_controls_top_padding_for_shadow : R.dimen.none);
            } else {
                shadowBackground = 0;
                shadowPadding = 0.0F;
            }
        } else {
            shadowBackground = 0;
            shadowPadding = 0.0F;
        }
        // The expansion state is needed again when only the selection changed.
        if ((dirty & 0x8000000L) != 0L) {
            opened = expansionState == StopPoint.ExpansionState.OPENED;
            if ((dirty & 0x2004L) != 0L) {
                if (opened) {
                    dirty |= 0x20000000000L;
                } else {
                    dirty |= 0x10000000000L;
                }
            }
        }
        boolean showExtras;
        // showExtras ends up as mNoShowEnabled && !mIsNoShow and is computed only when 0x2624 is
        // dirty; e.g. true and false give true, which marks 0x8000 and 0x200000000 for the button
        // and progress steps.
        if ((dirty & 0x200000L) != 0L) {
            showExtras = !isNoShow;
        } else {
            showExtras = false;
        }
        if ((dirty & 0x2624L) != 0L) {
            if (!noShowEnabled) {
                showExtras = false;
            }
            if ((dirty & 0x2604L) != 0L) {
                if (showExtras) {
                    dirty |= 0x8000L;
                } else {
                    dirty |= 0x4000L;
                }
            }
            if ((dirty & 0x2620L) != 0L) {
                if (showExtras) {
                    dirty |= 0x200000000L;
                } else {
                    dirty |= 0x100000000L;
                }
            }
        } else {
            showExtras = false;
        }
        long titleDirty = dirty & 0x2084L;
        int titleVisibility;
        if (titleDirty != 0L) {
            // The title shows only when the stop is selected and the state is OPENED: selected and
            // OPENED give 0 (visible), and unselected gives 8 (gone) whatever the state.
            if (!isSelected) {
                opened = false;
            }
            if (titleDirty != 0L) {
                dirty |= opened ? 33554432L : 16777216L;
            }
            titleVisibility = opened ? 0 : 8;
        } else {
            titleVisibility = 0;
        }
        // The button starts visible and is hidden when 0x8000 is unset (showExtras false) or the
        // state is COLLAPSED; a null state does not hide it. Example: mNoShowEnabled true,
        // mIsNoShow false and OPENED give 0 (visible).
        if ((dirty & 0x8000L) == 0L || expansionState == StopPoint.ExpansionState.COLLAPSED) {
            showButton = false;
        }
        if ((dirty & 0x200000000L) != 0L && (dirty & 0x2020L) != 0L) {
            if (isPickedUp) {
                dirty |= 0x80000L;
            } else {
                dirty |= 0x40000L;
            }
        }
        long buttonDirty = dirty & 0x2604L;
        int buttonVisibility;
        if (buttonDirty != 0L) {
            if (!showExtras) {
                showButton = false;
            }
            if (buttonDirty != 0L) {
                dirty |= showButton ? 549755813888L : 274877906944L;
            }
            buttonVisibility = showButton ? 0 : 8;
        } else {
            buttonVisibility = 0;
        }
        long progressDirty = dirty & 0x2620L;
        int progressVisibility;
        if (progressDirty != 0L) {
            boolean showProgress;
            // The progress bar shows only when showExtras holds and the stop is picked up.
            if (showExtras) {
                showProgress = isPickedUp;
            } else {
                showProgress = false;
            }
            if (progressDirty != 0L) {
                dirty |= showProgress ? 137438953472L : 68719476736L;
            }
            progressVisibility = showProgress ? 0 : 8;
        } else {
            progressVisibility = 0;
        }
        if ((dirty & 0x2000L) != 0L) {
            // Runs only on a full rebind, so the listener is attached once per invalidateAll.
            this.expandButton.setOnClickListener(this.clickListener);
        }
        if ((dirty & 0x2020L) != 0L) {
            this.expandButton.setEnabled(buttonEnabled);
            this.expandButton.setTextColor(buttonTextColor);
            this.riderIcon.setShowTime(isPickedUp);
        }
        if ((dirty & 0x2010L) != 0L) {
            TextViewBindingAdapter.setText(this.expandButton, buttonText);
        }
        if ((dirty & 0x2604L) != 0L) {
            this.expandButton.setVisibility(buttonVisibility);
        }
        if ((dirty & 0x2004L) != 0L) {
            this.riderIcon.setExpansionState(expansionState);
            this.indicationsList.setVisibility(listVisibility);
        }
        if ((0x2800L & dirty) != 0L) {
            this.riderIcon.setHasTasks(isCollapsed);
        }
        if ((dirty & 0x2400L) != 0L) {
            this.riderIcon.setEtaShown(noShowEnabled);
            ViewBindingAdapter.setPadding(this.shadowFrame, shadowPadding);
            this.shadowFrame.setBackgroundResource(shadowBackground);
        }
        if ((0x2002L & dirty) != 0L) {
            this.riderIcon.setCardVisible(isEnabled);
        }
        if ((0x2040L & dirty) != 0L) {
            this.riderIcon.setPlanned(isHighlighted);
        }
        if ((dirty & 0x2510L) != 0L) {
            // The card background combines three inputs, so a dirty bit for any of them reruns it.
            BindingAdapters.setCardBackground(this.cardFrame, cancelEnabled, noShowEnabled, hasAlert);
        }
        if ((dirty & 0x2100L) != 0L) {
            this.chevronView.setVisibility(chevronVisibility);
            this.contentLayout.setVisibility(contentVisibility);
        }
        if ((dirty & 0x2620L) != 0L) {
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((dirty & 0x2084L) != 0L) {
            this.titleText.setVisibility(titleVisibility);
        }
        // Runs on every pass so the included binding applies its own pending changes in the same
        // pass.
        ViewDataBinding.executeBindingsOn(this.riderIcon);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids match those each setter passes to notifyPropertyChanged. An unknown id returns
        // false, a value of the wrong type throws ClassCastException, and null for a boolean id
        // throws NullPointerException on unboxing.
        if (47 == variableId) {
            setExpansionState((StopPoint.ExpansionState) variable);
        } else if (69 == variableId) {
            setCancelEnabled((boolean) variable);
        } else if (85 == variableId) {
            setNoShowEnabled((boolean) variable);
        } else if (96 == variableId) {
            setNoShow((boolean) variable);
        } else if (103 == variableId) {
            setPickedUp((boolean) variable);
        } else if (146 == variableId) {
            setSelected((boolean) variable);
        } else if (149 == variableId) {
            setCollapsed((boolean) variable);
        } else if (162 == variableId) {
            setAlert((boolean) variable);
        } else if (167 == variableId) {
            setHighlighted((boolean) variable);
        } else if (246 == variableId) {
            setEnabled((boolean) variable);
        } else if (257 == variableId) {
            setViewModel((RouteStopCardPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsCurrent(boolean isCurrent) {
        // No view of this layout variant is bound to isCurrent.
    }

    @Override
    public void setVisible(boolean visible) {
        // No view of this layout variant is bound to visible.
    }
}
