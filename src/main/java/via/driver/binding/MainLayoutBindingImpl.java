/*
 * Binds a screen layout with one included toolbar binding and twelve views located by id, turning
 * nine flags and a break view model into visibilities, a bottom padding and the toolbar's vehicle.
 * Each setter stores its value, ORs its own dirty bit and requests a rebind, and setVariable
 * routes the same numeric ids to those setters. executeBindings takes and clears the mask under
 * the lock, ORs outcome markers above 0x800 into its local copy so later steps can test conditions
 * combined from several flags, then writes only views whose masks meet a dirty bit. The break
 * LiveData is registered as local field 0, so a new value sets bit 0x1 and reruns the padding and
 * bottom-layout steps.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.v2.breaks.SpontaneousBreakUiData;
import via.driver.v2.breaks.SpontaneousBreakViewModel;
import via.viavan.driver.R;

public class MainLayoutBindingImpl extends MainLayoutBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 7 receives the single included layout used as the toolbar, and
        // slots 8 to 19 are views located only by id.
        sIncludes = new IncludedLayouts(20);
        String[] layouts = new String[]{"spontaneous_break_result_heads_up_notification_layout"};
        int[] indexes = new int[]{7};
        int[] layoutIds = new int[]{R.layout.spontaneous_break_result_heads_up_notification_layout};
        sIncludes.setIncludes(0, layouts, indexes, layoutIds);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navigation_instructions, 8);
        sViewsWithIds.put(R.id.imageViewDirection, 9);
        sViewsWithIds.put(R.id.textViewDirection, 10);
        sViewsWithIds.put(R.id.textViewDirectionsTitle, 11);
        sViewsWithIds.put(R.id.textViewDirectionsSubTitle, 12);
        sViewsWithIds.put(R.id.imageViewNextDirection, 13);
        sViewsWithIds.put(R.id.textViewNextDirection, 14);
        sViewsWithIds.put(R.id.autoActionProgressBar, 15);
        sViewsWithIds.put(R.id.buttonCloseAutoAction, 16);
        sViewsWithIds.put(R.id.textViewAutoAction, 17);
        sViewsWithIds.put(R.id.imageViewAutoAction, 18);
        sViewsWithIds.put(R.id.autoActionStripeTransitionArea, 19);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x800 before the
     * first bind.
     */
    private long mDirtyFlags = -1L;

    public MainLayoutBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private MainLayoutBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] variables) {
        // The 2 passed up is the number of local observable fields: field 0 is the break LiveData
        // and field 1 the toolbar binding; the other slots are cast by position.
        super(bindingComponent, root, 2, (ConstraintLayout) variables[5], (ProgressBar) variables[15], (View) variables[19], (ImageView) variables[16], (View) variables[3], (ImageView) variables[18], (ImageView) variables[9], (ImageView) variables[13], (ConstraintLayout) variables[8], (VehicleBinding) variables[7], (TextView) variables[17], (TextView) variables[10], (TextView) variables[12], (TextView) variables[11], (TextView) variables[14], (TextView) variables[4], (TextView) variables[2], (View) variables[0], (ConstraintLayout) variables[1], (ImageButton) variables[6]);
        // Clears the binding tags that mapBindings used to locate these bound views.
        contentLayout.setTag(null);
        dividerView.setTag(null);
        setContainedBinding(toolbar);
        footerText.setTag(null);
        counterText.setTag(null);
        overlayView.setTag(null);
        bottomLayout.setTag(null);
        backButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Called through onFieldChange when the registered break LiveData emits; bit 0x1 belongs to
     * the 0x881 padding mask and the 0xDB1 bottom-layout mask, so exactly those two steps rerun.
     */
    private boolean onChangeStateLiveData(LiveData<SpontaneousBreakUiData> stateLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Field id 0 from the toolbar sets bit 0x2, which keeps hasPendingBindings true until the next
     * pass clears the mask.
     */
    private boolean onChangeLayoutModel(VehicleBinding layoutModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites rather than ORs: 0x800 lies in every view mask tested in executeBindings, so one
     * pass refreshes every view, and the toolbar is invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2048L;
        }

        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStateLiveData((LiveData<SpontaneousBreakUiData>) object, fieldId);
            case 1:
                return onChangeLayoutModel((VehicleBinding) object, fieldId);
        }

        return false;
    }

    /**
     * The lifecycle owner also governs the LiveData registered in executeBindings, and is
     * forwarded so the toolbar uses the same one.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Every setter keeps the same order: store the value, OR its bit under the lock, notify the
     * property id that setVariable also accepts, then request a rebind. Header bit 0x20 feeds the
     * counter, footer, divider and bottom-layout masks.
     */
    @Override
    public void setShowHeader(boolean showHeader) {
        this.mShowHeader = showHeader;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    /**
     * Bit 0x40 is tested only by the 0x840 mask, so this setter affects contentLayout alone.
     */
    @Override
    public void setShowFooter(boolean showFooter) {
        this.mShowFooter = showFooter;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }

    /**
     * Bit 0x200 reaches only the 0xA00 overlay mask.
     */
    @Override
    public void setShowProgress(boolean showProgress) {
        this.mShowProgress = showProgress;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(130);
        super.requestRebind();
    }

    /**
     * Bit 0x4 feeds the footer mask 0x824 and the divider mask 0x834.
     */
    @Override
    public void setShowEmpty(boolean showEmpty) {
        // This setter writes mShowEmpty, and 0x4 is the bit executeBindings tests for it.
        this.mShowEmpty = showEmpty;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    /**
     * Bit 0x100 is tested only by the 0xDB1 bottom-layout mask.
     */
    @Override
    public void setShowError(boolean showError) {
        this.mShowError = showError;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(134);
        super.requestRebind();
    }

    /**
     * Bit 0x400 likewise reaches only the 0xDB1 mask.
     */
    @Override
    public void setRetryEnabled(boolean retryEnabled) {
        this.mRetryEnabled = retryEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(141);
        super.requestRebind();
    }

    /**
     * Bit 0x10 is in the divider mask 0x834 and the bottom-layout mask 0xDB1.
     */
    @Override
    public void setLoadingEnabled(boolean loadingEnabled) {
        this.mLoadingEnabled = loadingEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(174);
        super.requestRebind();
    }

    /**
     * Bit 0x8 drives only the back button, through mask 0x808.
     */
    @Override
    public void setHasData(boolean hasData) {
        this.mHasData = hasData;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(182);
        super.requestRebind();
    }

    /**
     * Bit 0x80 reruns the toolbar vehicle, the overlay padding and the bottom layout, and makes
     * executeBindings register the LiveData of the new model.
     */
    @Override
    public void setState(@Nullable SpontaneousBreakViewModel state) {
        this.mState = state;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(252);
        super.requestRebind();
    }

    /**
     * Setters never set bits above 0x800; this method ORs such bits into its local copy as markers
     * of a value's outcome, and later steps test those markers to combine several flags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        boolean emptyVisible = this.mShowEmpty;
        boolean hasData = this.mHasData;
        boolean loadingEnabled = this.mLoadingEnabled;
        boolean showHeader = this.mShowHeader;
        boolean showFooter = this.mShowFooter;
        SpontaneousBreakViewModel state = this.mState;
        boolean showError = this.mShowError;
        boolean showProgress = this.mShowProgress;
        boolean retryEnabled = this.mRetryEnabled;

        // Marks showEmpty true with 0x80000 or false with 0x40000, and for the footer mask true
        // with 0x800000000 or false with 0x400000000; the header-hidden step depends on these
        // markers.
        long emptyFlags = dirtyFlags & 0x834L;
        if (emptyFlags != 0L) {
            if (emptyFlags != 0L) {
                if (emptyVisible) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x824L) != 0L) {
                dirtyFlags |= emptyVisible ? 0x800000000L : 0x400000000L;
            }
        }

        // Back button is VISIBLE (0) when hasData is true and GONE (8) otherwise; gone holds 8 for
        // the bottom layout.
        long hasDataFlags = dirtyFlags & 0x808L;
        int gone = 8;
        boolean bottomPadding = false;
        int backButtonVisibility;
        if (hasDataFlags != 0L) {
            if (hasDataFlags != 0L) {
                dirtyFlags |= hasData ? 0x800000L : 0x400000L;
            }
            if (!hasData) {
                backButtonVisibility = 8;
            } else {
                backButtonVisibility = 0;
            }
        } else {
            backButtonVisibility = 0;
        }

        // Counter text inverts the header flag: showHeader true gives GONE, false gives VISIBLE.
        long showHeaderFlags = dirtyFlags & 0x820L;
        int counterTextVisibility;
        if (showHeaderFlags != 0L) {
            if (showHeaderFlags != 0L) {
                if (showHeader) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x1000000000L) != 0L) {
                if (showHeader) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            counterTextVisibility = showHeader ? 8 : 0;
        } else {
            counterTextVisibility = 0;
        }

        // Content layout follows showFooter: true gives VISIBLE, false GONE.
        long showFooterFlags = dirtyFlags & 0x840L;
        int contentLayoutVisibility;
        if (showFooterFlags != 0L) {
            if (showFooterFlags != 0L) {
                dirtyFlags |= showFooter ? 0x2000000L : 0x1000000L;
            }
            if (!showFooter) {
                contentLayoutVisibility = 8;
            } else {
                contentLayoutVisibility = 0;
            }
        } else {
            contentLayoutVisibility = 0;
        }

        // Mask 0xDB1 covers the state, break LiveData, header, loading, error and retry bits,
        // which all feed the bottom layout.
        long stateFlags = dirtyFlags & 0xDB1L;
        boolean showBottomLayout = true;
        boolean breakDataHidden;
        if (stateFlags != 0L) {
            SpontaneousBreakUiData breakData = null;
            LiveData<SpontaneousBreakUiData> displayData;
            if (state != null) {
                displayData = state.getDisplayData();
            } else {
                displayData = null;
            }
            // Registration runs on each such pass: a new model's LiveData replaces the previous
            // one as field 0, and null removes the observer.
            this.updateLiveDataRegistration(0, displayData);
            if (displayData != null) {
                breakData = displayData.getValue();
            }
            // A null model, a null LiveData or a null current value all count as hidden, the same
            // as isVisible returning false.
            breakDataHidden = !(breakData != null ? breakData.isVisible() : false);
            if (stateFlags != 0L) {
                if (breakDataHidden) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            // Padding stays false unless a break value exists; then hasBottomPadding picks between
            // the gap_16_dp dimension and zero, applied near the end.
            if ((dirtyFlags & 0x881L) != 0L && breakData != null) {
                bottomPadding = breakData.hasBottomPadding();
            }
        } else {
            breakDataHidden = false;
        }

        // Overlay follows showProgress: true gives VISIBLE, false GONE.
        long showProgressFlags = dirtyFlags & 0xA00L;
        int overlayVisibility;
        if (showProgressFlags != 0L) {
            if (showProgressFlags != 0L) {
                dirtyFlags |= showProgress ? 0x20000000L : 0x10000000L;
            }
            if (!showProgress) {
                overlayVisibility = 8;
            } else {
                overlayVisibility = 0;
            }
        } else {
            overlayVisibility = 0;
        }

        // With the reset in the block after the retry step, this yields headerHidden as showEmpty
        // true and showHeader false, since marker 0x80000 exists only when showEmpty is true.
        boolean headerHidden;
        if ((dirtyFlags & 0x400080000L) != 0L) {
            if ((dirtyFlags & 0x820L) != 0L) {
                if (showHeader) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x1000000000L) != 0L) {
                if (showHeader) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags & 0x80000L) != 0L) {
                headerHidden = !showHeader;
            } else {
                headerHidden = false;
            }
        } else {
            headerHidden = false;
        }

        // retryDisabled becomes !retryEnabled only when the break data was hidden (marker
        // 0x200000); the block after the header step forces it false otherwise.
        boolean retryDisabled;
        if ((dirtyFlags & 0x200000L) != 0L) {
            retryDisabled = !retryEnabled;
        } else {
            retryDisabled = false;
        }

        long emptyHeaderFlags = dirtyFlags & 0x834L;
        if (emptyHeaderFlags != 0L) {
            if (!emptyVisible) {
                headerHidden = false;
            }
            if (emptyHeaderFlags != 0L) {
                if (headerHidden) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
        } else {
            headerHidden = false;
        }

        // Sets 0x2000 when retryDisabled holds, which enables the error and loading checks for the
        // bottom layout below.
        long hiddenRetryFlags = dirtyFlags & 0xDB1L;
        if (hiddenRetryFlags != 0L) {
            if (!breakDataHidden) {
                retryDisabled = false;
            }
            if (hiddenRetryFlags != 0L) {
                if (retryDisabled) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        } else {
            retryDisabled = false;
        }

        // Footer text is VISIBLE when showEmpty or showHeader is true and GONE only when both are
        // false.
        long footerTextFlags = dirtyFlags & 0x824L;
        int footerTextVisibility;
        if (footerTextFlags != 0L) {
            boolean emptyOrHeader;
            if (emptyVisible) {
                emptyOrHeader = true;
            } else {
                emptyOrHeader = showHeader;
            }
            if (footerTextFlags != 0L) {
                dirtyFlags |= emptyOrHeader ? 0x8000000L : 0x4000000L;
            }
            if (!emptyOrHeader) {
                footerTextVisibility = 8;
            } else {
                footerTextVisibility = 0;
            }
        } else {
            footerTextVisibility = 0;
        }

        // For the divider, notLoading is !loadingEnabled only when headerHidden set marker
        // 0x200000000.
        boolean notLoading;
        if ((dirtyFlags & 0x200000000L) != 0L) {
            notLoading = !loadingEnabled;
        } else {
            notLoading = false;
        }

        // Under 0x2000, marks showError true with 0x2000000000 or false with 0x1000000000.
        long showErrorFlags = dirtyFlags & 0x2000L;
        if (showErrorFlags != 0L && showErrorFlags != 0L) {
            if (showError) {
                dirtyFlags |= 0x2000000000L;
            } else {
                dirtyFlags |= 0x1000000000L;
            }
        }

        // Divider is VISIBLE only with showEmpty true, showHeader false and loadingEnabled false;
        // any other mix gives GONE.
        long dividerFlags = dirtyFlags & 0x834L;
        int dividerVisibility;
        if (dividerFlags != 0L) {
            boolean showDivider;
            if (headerHidden) {
                showDivider = notLoading;
            } else {
                showDivider = false;
            }
            if (dividerFlags != 0L) {
                dirtyFlags |= showDivider ? 0x8000L : 0x4000L;
            }
            dividerVisibility = showDivider ? 0 : 8;
        } else {
            dividerVisibility = 0;
        }

        // When showError is false, marks a true showHeader with 0x80000000 so notLoading is
        // recomputed for the bottom layout.
        if ((dirtyFlags & 0x1000000000L) != 0L) {
            if ((dirtyFlags & 0x820L) != 0L) {
                if (showHeader) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x1000000000L) != 0L) {
                if (showHeader) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
        }
        if ((dirtyFlags & 0x80000000L) != 0L) {
            notLoading = !loadingEnabled;
        }
        // Clears notLoading unless showError is false and showHeader is true, discarding the value
        // computed for the divider.
        if ((dirtyFlags & 0x1000000000L) == 0L || !showHeader) {
            notLoading = false;
        }
        // Without 0x2000 the bottom layout is hidden; with it, showError true keeps it shown,
        // otherwise notLoading decides.
        if ((dirtyFlags & 0x2000L) != 0L) {
            if (!showError) {
                showBottomLayout = notLoading;
            }
        } else {
            showBottomLayout = false;
        }

        // Net rule: the bottom layout is VISIBLE when break data is hidden, retryEnabled is false,
        // and either showError is true or showHeader is true with loadingEnabled false. Example:
        // null state, retry off, error on gives 0; turning retry on gives 8.
        long bottomLayoutFlags = dirtyFlags & 0xDB1L;
        int bottomLayoutVisibility;
        if (bottomLayoutFlags != 0L) {
            if (!retryDisabled) {
                showBottomLayout = false;
            }
            if (bottomLayoutFlags != 0L) {
                dirtyFlags |= showBottomLayout ? 0x8000000000L : 0x4000000000L;
            }
            bottomLayoutVisibility = showBottomLayout ? 0 : gone;
        } else {
            bottomLayoutVisibility = 0;
        }

        // Views are written only when their own mask meets a dirty bit, so an unchanged flag
        // leaves its view untouched.
        if ((dirtyFlags & 0x840L) != 0L) {
            this.contentLayout.setVisibility(contentLayoutVisibility);
        }

        if ((dirtyFlags & 0x834L) != 0L) {
            this.dividerView.setVisibility(dividerVisibility);
        }

        // The whole view model goes to the toolbar on state or invalidate bits; a null model is
        // passed through as null.
        if ((dirtyFlags & 0x880L) != 0L) {
            toolbar.setVehicle(state);
        }

        if ((dirtyFlags & 0x824L) != 0L) {
            this.footerText.setVisibility(footerTextVisibility);
        }

        if ((dirtyFlags & 0x820L) != 0L) {
            this.counterText.setVisibility(counterTextVisibility);
        }

        // overlayView is typed as View and cast to MotionLayout here, so slot 3 of the layout has
        // to be a MotionLayout.
        if ((dirtyFlags & 0xA00L) != 0L) {
            ((MotionLayout) this.overlayView).setVisibility(overlayVisibility);
        }

        // Zero padding is applied whenever no break value asks for bottom padding, including when
        // the model is null.
        if ((dirtyFlags & 0x881L) != 0L) {
            BindingAdapters.setBottomPadding((MotionLayout) this.overlayView, bottomPadding ? this.overlayView.getResources().getDimension(R.dimen.gap_16_dp) : 0);
        }

        if ((dirtyFlags & 0xDB1L) != 0L) {
            this.bottomLayout.setVisibility(bottomLayoutVisibility);
        }

        if ((dirtyFlags & 0x808L) != 0L) {
            this.backButton.setVisibility(backButtonVisibility);
        }
        // The toolbar binding applies its own pending work after this layout's views are set.
        ViewDataBinding.executeBindingsOn(toolbar);
    }

    /**
     * Accepts the same ids the setters notify; flag values are unboxed to boolean, so a null or
     * non-Boolean value for a flag id throws.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (87 == variableId) {
            setShowHeader((boolean) variable);
        } else if (89 == variableId) {
            setShowFooter((boolean) variable);
        } else if (130 == variableId) {
            setShowProgress((boolean) variable);
        } else if (133 == variableId) {
            setShowEmpty((boolean) variable);
        } else if (134 == variableId) {
            setShowError((boolean) variable);
        } else if (141 == variableId) {
            setRetryEnabled((boolean) variable);
        } else if (174 == variableId) {
            setLoadingEnabled((boolean) variable);
        } else if (182 == variableId) {
            setHasData((boolean) variable);
        } else if (252 == variableId) {
            setState((SpontaneousBreakViewModel) variable);
        } else {
            // Unknown ids change nothing and return false.
            variableSet = false;
        }
        return variableSet;
    }
}
