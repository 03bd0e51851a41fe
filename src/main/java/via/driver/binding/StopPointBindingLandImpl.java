/*
 * Binds the landscape variant of the route stop card, with the same setters and setVariable ids as
 * the portrait binding but its own bit layout in mDirtyFlags. Each setter stores a value, ORs a
 * bit under the lock, notifies and requests a rebind. executeBindings snapshots and clears the
 * bits, derives visibilities, padding and backgrounds only for dirty inputs, pushes most values
 * into the included collapsed-view binding riderIcon, and finally rebinds it. It sets no click
 * listener.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.model.route.StopPoint;
import via.driver.ui.RouteStopCardPresenter;
import via.driver.ui.adapter.BindingAdapters;
import via.viavan.driver.R;

public class StopPointBindingLandImpl extends StopPointBinding {

    private static final IncludedLayouts includes;
    static {
        // Seven slots: the content layout at index 3 hosts stop_point_collapsed_view, whose
        // binding fills slot 6; no ids are mapped, so sViewsWithIds is null and the constructor
        // casts every slot by index.
        includes = new IncludedLayouts(7);
        includes.setIncludes(3,
            new String[] {"stop_point_collapsed_view"},
            new int[] {6},
            new int[] {R.layout.stop_point_collapsed_view});
    }
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout container;
    private final ImageView iconView;
    private final ConstraintLayout contentLayout;
    public StopPointBindingLandImpl(DataBindingComponent d, View root) {
        this(d, root, mapBindings(d, root, 7, includes, sViewsWithIds));
    }

    private StopPointBindingLandImpl(DataBindingComponent d, View root, Object[] bindings) {
        // Slot 1 goes to the superclass as the card, slot 6 as the included binding, and slots 5
        // and 4 as the list and the title; the 1 is the count of observed field slots.
        super(d, root, 1
            , null, (StopPointCollapsedBinding) bindings[6], (CardView) bindings[1]
            , (RecyclerView) bindings[5], (TextView) bindings[4]);
        // Registers this as the container binding, so rebinds requested by the included binding
        // are routed through this one.
        this.setContainedBinding(this.riderIcon);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[3];
        this.contentLayout.setTag(null);
        this.actionButton.setTag(null);
        this.indicationsList.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // mDirtyFlags gets its all-ones initializer after the superclass constructor returns and
        // before this body runs; invalidateAll then narrows it to the full-rebind bit and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, since executeBindings ends by
        // rebinding it.
        if (riderIcon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2000 is part of every mask that executeBindings tests against the snapshot, so
                // this single bit reruns every step.
                mDirtyFlags = 0x2000L;
        }
        riderIcon.invalidateAll();
        requestRebind();
    }

    @Override
    public void setExpansionState(StopPoint.ExpansionState ExpansionState) {
        // Bits in mDirtyFlags: 0x1 included binding, 0x2 mIsHighlighted, 0x4 mIsEnabled, 0x8
        // mIsSelected, 0x10 mCancelEnabled, 0x20 mIsNoShow, 0x40 mNoShowEnabled, 0x80
        // mIsCollapsed, 0x100 mExpansionState, 0x400 mHasAlert, 0x800 mViewModel, 0x1000
        // mIsPickedUp, and 0x2000 for a full rebind.
        this.mExpansionState = ExpansionState;
        synchronized(this) {
                mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void setCancelEnabled(boolean Collapsed) {
        // Stores into mIsCollapsed with bit 0x80; no mask in executeBindings includes that bit.
        this.mIsCollapsed = Collapsed;
        synchronized(this) {
                mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    public void setNoShowEnabled(boolean CancelEnabled) {
        // Stores into mCancelEnabled with bit 0x10, which sets the icon and content visibility and
        // the card background.
        this.mCancelEnabled = CancelEnabled;
        synchronized(this) {
                mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    public void setNoShow(boolean Alert) {
        // Stores into mHasAlert with bit 0x400, which goes to riderIcon.setShowTime and to the
        // card background.
        this.mHasAlert = Alert;
        synchronized(this) {
                mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public void setPickedUp(boolean NoShowEnabled) {
        // Stores into mNoShowEnabled with bit 0x40, which sets the container shadow and padding,
        // the riderIcon ETA flag and the card background.
        this.mNoShowEnabled = NoShowEnabled;
        synchronized(this) {
                mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean Selected) {
        // Stores into mIsSelected with bit 0x8, which is used only for the title visibility.
        this.mIsSelected = Selected;
        synchronized(this) {
                mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(146);
        super.requestRebind();
    }

    @Override
    public void setCollapsed(boolean PickedUp) {
        // Stores into mIsPickedUp with bit 0x1000; the riderIcon.setHasTasks step tests 0x3000,
        // which is this bit plus the full-rebind bit.
        this.mIsPickedUp = PickedUp;
        synchronized(this) {
                mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(149);
        super.requestRebind();
    }

    @Override
    public void setAlert(boolean NoShow) {
        // Stores into mIsNoShow with bit 0x20, which goes to riderIcon.setTimeDisplay.
        this.mIsNoShow = NoShow;
        synchronized(this) {
                mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(162);
        super.requestRebind();
    }

    @Override
    public void setHighlighted(boolean Highlighted) {
        this.mIsHighlighted = Highlighted;
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(167);
        super.requestRebind();
    }

    @Override
    public void setEnabled(boolean Enabled) {
        this.mIsEnabled = Enabled;
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(246);
        super.requestRebind();
    }

    @Override
    public void setViewModel(RouteStopCardPresenter ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
                // In this variant the view model is passed on to the included binding through
                // setPresenter under mask 0x2800.
                mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(257);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the included collapsed-view binding; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onStopPointChanged((StopPointCollapsedBinding) object, fieldId);
        }
        return false;
    }
    private boolean onStopPointChanged(StopPointCollapsedBinding StopPoint, int fieldId) {
        // fieldId 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 appears in no mask below; it only keeps hasPendingBindings true
                    // until the next pass clears it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        riderIcon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter called during the pass leaves a bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isHighlighted = mIsHighlighted;
        boolean isEnabled = mIsEnabled;
        boolean isSelected = mIsSelected;
        boolean cancelEnabled = mCancelEnabled;
        boolean isNoShow = mIsNoShow;
        boolean noShowEnabled = mNoShowEnabled;
        boolean isCollapsed = mIsCollapsed;
        StopPoint.ExpansionState expansionState = mExpansionState;
        boolean hasAlert = mHasAlert;
        RouteStopCardPresenter viewModel = mViewModel;
        boolean isPickedUp = mIsPickedUp;
        // The locals default to 0 or false, and each one is applied only by a step that tests the
        // mask under which it was computed.
        float titleTextAndroidDimenBottomControlsTopPaddingForShadowContainerGetResourcesGetDimensionTitleTextAndroidDimenNone = 0f;
        int containerBackgroundResource = 0;
        int iconViewVisibility = 0;
        int contentLayoutVisibility = 0;
        boolean viewModelStopPointExpansionStateOPENED = false;
        int indicationsListVisibility = 0;
        int titleTextVisibility = 0;
        // Marks 0x8000000 when mIsSelected is true and selection, expansion or a full rebind is
        // dirty; the title logic is the only reader of that high bit.
        if ((dirtyFlags & 0x2108L) != 0) {
            if(isSelected) {
                    dirtyFlags |= 0x8000000L;
            }
            else {
                    dirtyFlags |= 0x4000000L;
            }
        }
        // 0x2450 covers mCancelEnabled, mNoShowEnabled and mHasAlert; the other high bits set here
        // only record branches in the local copy.
        if ((dirtyFlags & 0x2450L) != 0) {
            if((dirtyFlags & 0x2010L) != 0) {
                if(cancelEnabled) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x2040L) != 0) {
                if(noShowEnabled) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
            }


            // Example: mCancelEnabled true gives the content layout 8 (View.GONE) and the icon 0
            // (View.VISIBLE); false swaps them.
            if((dirtyFlags & 0x2010L) != 0) {
                    // read !cancelEnabled
                    boolean cancelDisabled = !cancelEnabled;
                    // read cancelEnabled ? View.GONE : View.VISIBLE
                    contentLayoutVisibility = ((cancelEnabled) ? (View.GONE) : (View.VISIBLE));
                if((dirtyFlags & 0x2010L) != 0) {
                    if(cancelDisabled) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                    // read !cancelEnabled ? View.GONE : View.VISIBLE
                    iconViewVisibility = ((cancelDisabled) ? (View.GONE) : (View.VISIBLE));
            }
            // mNoShowEnabled true selects the shadow padding dimension and the card_list_shadow
            // drawable; false selects the none dimension and black_alpha50.
            if ((dirtyFlags & 0x2040L) != 0) {

                    // read noShowEnabled ? @dimen/bottom_controls_top_padding_for_shadow : @dimen/none
                    titleTextAndroidDimenBottomControlsTopPaddingForShadowContainerGetResourcesGetDimensionTitleTextAndroidDimenNone = this.container.getResources().getDimension(noShowEnabled
                            ? R.dimen.bottom_controls_top_padding_for_shadow
                            : R.dimen.none
                        );
                    // read noShowEnabled ? R.drawable.card_list_shadow : R.color.black_alpha50
                    containerBackgroundResource = ((noShowEnabled) ? (R.drawable.card_list_shadow) : (R.color.black_alpha50));
            }
        }
        boolean titleTextShown = true;
        // The OPENED test runs only when expansion is dirty; otherwise the flag stays false.
        if ((dirtyFlags & 0x2100L) != 0) {


                // read expansionState == ExpansionState.OPENED
                viewModelStopPointExpansionStateOPENED = (expansionState) == (StopPoint.ExpansionState.OPENED);
            if((dirtyFlags & 0x2100L) != 0) {
                if(viewModelStopPointExpansionStateOPENED) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
                // read expansionState == ExpansionState.OPENED ? View.VISIBLE : View.GONE
                indicationsListVisibility = ((viewModelStopPointExpansionStateOPENED) ? (View.VISIBLE) : (View.GONE));
        }
        // With the selected bit set, the title tests OPENED directly, so a selection change alone
        // still sees the current expansion state; otherwise it reuses the value computed above.
        if ((dirtyFlags & 0x8000000L) != 0) {

                // read expansionState == ExpansionState.OPENED
                if (expansionState != StopPoint.ExpansionState.OPENED) {
                    titleTextShown = false;
                }
            if((dirtyFlags & 0x2100L) != 0) {
                if(titleTextShown) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
        }
        else {
            titleTextShown = viewModelStopPointExpansionStateOPENED;
        }
        // Clearing the flag for an unselected stop means the title shows only for a selected stop
        // in OPENED: selected and OPENED give View.VISIBLE, and unselected gives View.GONE.
        if ((dirtyFlags & 0x2108L) != 0) {
                // read selected && expansionState == ExpansionState.OPENED
                if (!isSelected) {
                    titleTextShown = false;
                }
            if((dirtyFlags & 0x2108L) != 0) {
                if(titleTextShown) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
                // read selected && expansionState == ExpansionState.OPENED ? View.VISIBLE : View.GONE
                titleTextVisibility = ((titleTextShown) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x2100L) != 0) {

            this.riderIcon.setExpansionState(expansionState);
            this.indicationsList.setVisibility(indicationsListVisibility);
        }
        if ((dirtyFlags & 0x2040L) != 0) {

            this.riderIcon.setEtaShown(noShowEnabled);
            ViewBindingAdapter.setPadding(this.container, titleTextAndroidDimenBottomControlsTopPaddingForShadowContainerGetResourcesGetDimensionTitleTextAndroidDimenNone);
            this.container.setBackgroundResource(containerBackgroundResource);
        }
        if ((dirtyFlags & 0x2004L) != 0) {

            this.riderIcon.setCardVisible(isEnabled);
        }
        // 0x3000 is the mIsPickedUp bit 0x1000 plus the full-rebind bit.
        if ((dirtyFlags & 0x3000L) != 0) {

            this.riderIcon.setHasTasks(isPickedUp);
        }
        if ((dirtyFlags & 0x2400L) != 0) {

            this.riderIcon.setShowTime(hasAlert);
        }
        if ((dirtyFlags & 0x2020L) != 0) {

            this.riderIcon.setTimeDisplay(isNoShow);
        }
        if ((dirtyFlags & 0x2002L) != 0) {

            this.riderIcon.setPlanned(isHighlighted);
        }
        if ((dirtyFlags & 0x2800L) != 0) {

            this.riderIcon.setPresenter(viewModel);
        }
        if ((dirtyFlags & 0x2010L) != 0) {

            this.iconView.setVisibility(iconViewVisibility);
            this.contentLayout.setVisibility(contentLayoutVisibility);
        }
        if ((dirtyFlags & 0x2450L) != 0) {

            // The card background combines three inputs, so a dirty bit for any of them reruns it.
            BindingAdapters.setCardBackground(this.actionButton, cancelEnabled, noShowEnabled, hasAlert);
        }
        if ((dirtyFlags & 0x2108L) != 0) {

            this.titleText.setVisibility(titleTextVisibility);
        }
        // Runs on every pass so the included binding applies its own pending changes together with
        // this one.
        ViewDataBinding.executeBindingsOn(riderIcon);
    }

    @Override
    public void setVisible(boolean Visible) {}

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false; a value of the wrong type throws ClassCastException, and
        // null for a boolean id throws NullPointerException on unboxing.
        boolean variableSet = true;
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
}
